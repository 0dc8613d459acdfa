/*
 * Serializable set of advertisement targeting values: ad and journal IDs, a country list, an age
 * range, gender, date and time windows, and a user ID. Each field has a getter and setter that
 * store and return the value unchanged.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class AdsParam implements Serializable{
	private String AdvertisementID;
	private long JournalID;
	/**
	 * The array is kept and returned by reference, so changing its elements after setCountries
	 * changes what getCountries returns.
	 */
	private String[] Countries;
	/**
	 * No check ties FromAge to ToAge; any pair of ints is accepted.
	 */
	private int FromAge;
	private int ToAge;
	private int Gender;
	/**
	 * Date values are stored by reference like Countries, so mutating a passed Date alters this
	 * object's state.
	 */
	private Date FromDate;
	private Date ToDate;
	private String UserID;
	private Date FromTime;
	private Date ToTime;

	public String getAdvertisementID() {
		return AdvertisementID;
	}

	public void setAdvertisementID(String advertisementID) {
		this.AdvertisementID = advertisementID;
	}

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		this.JournalID = journalID;
	}

	public String[] getCountries() {
		return Countries;
	}

	public void setCountries(String[] countries) {
		this.Countries = countries;
	}

	public int getFromAge() {
		return FromAge;
	}

	public void setFromAge(int fromAge) {
		this.FromAge = fromAge;
	}

	public int getToAge() {
		return ToAge;
	}

	public void setToAge(int toAge) {
		this.ToAge = toAge;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		this.Gender = gender;
	}
	
	public Date getFromDate() {
		return FromDate;
	}

	public void setFromDate(Date fromDate) {
		this.FromDate = fromDate;
	}

	public Date getToDate() {
		return ToDate;
	}

	public void setToDate(Date toDate) {
		this.ToDate = toDate;
	}

	/**
	 * userID
	 * @return
	 */
	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	/**
	 * fromTime
	 * @return
	 */
	public Date getFromTime() {
		return FromTime;
	}

	public void setFromTime(Date fromTime) {
		this.FromTime = fromTime;
	}

	/**
	 * toTime
	 * @return
	 */
	public Date getToTime() {
		return ToTime;
	}

	public void setToTime(Date toTime) {
		this.ToTime = toTime;
	}
}
