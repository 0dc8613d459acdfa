/*
 * Serializable record of a course marked as a favourite: ids, Vietnamese and English names, played
 * and created dates, a handicap value, image names, location and contact fields. Every accessor
 * passes its value straight through, except the handicap getter, which rounds the stored double to
 * a whole number.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FavouriteCourse implements Serializable {

	/**
	 * Fixed version id. Serialized instances stay readable as long as it is unchanged; changing it
	 * makes previously serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = -2806997690117189849L;
	private long FavouriteCourseID;
	private int CourseID;
	private String CourseNameVI;
	private String CourseNameEN;
	private Date PlayedDate;
	private Date CreatedDate;
	private double CourseHCPAfter;
	private List<String> ImageNames;
	/**
	 * Boxed, so it stays null when never set, unlike the primitive fields, which start at 0.
	 */
	private Double Distance;
	private String ShortAddress;
	/**
	 * Null when never set, otherwise true or false. A caller that unboxes getSupportGPS() directly
	 * gets a NullPointerException on null.
	 */
	private Boolean IsSupportGPS;

	public String getShortAddress() {
		return ShortAddress;
	}

	public void setShortAddress(String shortAddress) {
		ShortAddress = shortAddress;
	}

	public Double getDistance() {
		return Distance;
	}

	public void setDistance(Double distance) {
		Distance = distance;
	}

	public List<String> getImageNames() {
		return ImageNames;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getImageNames().
	 */
	public void setImageNames(List<String> imageName) {
		this.ImageNames = imageName;
	}

	public String getCountryID() {
		return CountryID;
	}

	public void setCountryID(String ountryId) {
		this.CountryID = ountryId;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		this.CountryName = countryName;
	}

	private String CountryID;

	private String CountryName;

	private String Tel;

	private String Address;

	private String City;

	private String State;

	private String Country;

	private int HoleAmount;

	public FavouriteCourse() {
		super();
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		this.CourseID = courseID;
	}

	public String getCourseNameEN() {
		return CourseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		this.CourseNameEN = courseNameEN;
	}

	public String getCourseNameVI() {
		return CourseNameVI;
	}

	public void setCourseNameVI(String courseNameVI) {
		this.CourseNameVI = courseNameVI;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.CreatedDate = createdDate;
	}

	public long getFavouriteCourseID() {
		return FavouriteCourseID;
	}

	public void setFavouriteCourseID(long favouriteCourseID) {
		FavouriteCourseID = favouriteCourseID;
	}

	public Date getPlayedDate() {
		return PlayedDate;
	}

	public void setPlayedDate(Date playedDate) {
		this.PlayedDate = playedDate;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		this.Tel = tel;
	}

	/**
	 * Returns the stored handicap rounded by Math.round, which adds 0.5 and floors: 12.5 gives 13,
	 * 12.4 gives 12 and -2.5 gives -2. The setter keeps the full double.
	 */
	public long getCourseHCPAfter() {
		return Math.round(CourseHCPAfter);
	}

	public void setCourseHCPAfter(double courseHCPAfter) {
		CourseHCPAfter = courseHCPAfter;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public int getHoleAmount() {
		return HoleAmount;
	}

	public void setHoleAmount(int holeAmount) {
		HoleAmount = holeAmount;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Boolean getSupportGPS() {
		return IsSupportGPS;
	}

	public void setSupportGPS(Boolean supportGPS) {
		IsSupportGPS = supportGPS;
	}
}
