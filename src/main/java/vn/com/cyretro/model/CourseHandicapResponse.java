/*
 * Holds one course-handicap result: course contact details, course and slope ratings, the played
 * date, tee name, colour and count, and two handicap values. Both handicaps are stored as doubles,
 * but their getters return them rounded to the nearest whole number as a long. The setter and
 * getter types therefore differ, and the fractional part is never exposed. heightItem is an extra
 * int carried with the data.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class CourseHandicapResponse implements Serializable {

	private String Address;
	private String Tel;
	private String Website;
	private String CountryIconUrl;
	private double CourseRating;
	private double SlopeRating;
	private int CourseID;
	private String CourseNameEN;
	/**
	 * A Date here, whereas ComplainEntity keeps PlayedDate as a String.
	 */
	private Date PlayedDate;
	private String TeeName;
	private String TeeColor;
	private int TeeCount;
	private double CourseHandicap;
	private double CourseHandicapV2;

	/**
	 * Not tied to any other field, and starts at 0.
	 */
	private int heightItem;

	public int getHeightItem() {
		return heightItem;
	}

	public void setHeightItem(int heightItem) {
		this.heightItem = heightItem;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getWebsite() {
		return Website;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public String getCountryIconUrl() {
		return CountryIconUrl;
	}

	public void setCountryIconUrl(String countryIconUrl) {
		CountryIconUrl = countryIconUrl;
	}

	public double getCourseRating() {
		return CourseRating;
	}

	public void setCourseRating(double courseRating) {
		CourseRating = courseRating;
	}

	public double getSlopeRating() {
		return SlopeRating;
	}

	public void setSlopeRating(double slopeRating) {
		SlopeRating = slopeRating;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public String getCourseNameEN() {
		return CourseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}

	public Date getPlayedDate() {
		return PlayedDate;
	}

	public void setPlayedDate(Date playedDate) {
		PlayedDate = playedDate;
	}

	public String getTeeName() {
		return TeeName;
	}

	public void setTeeName(String teeName) {
		TeeName = teeName;
	}

	public String getTeeColor() {
		return TeeColor;
	}

	public void setTeeColor(String teeColor) {
		TeeColor = teeColor;
	}

	public int getTeeCount() {
		return TeeCount;
	}

	public void setTeeCount(int teeCount) {
		TeeCount = teeCount;
	}

	/**
	 * Math.round rounds half toward positive infinity: 12.5 gives 13, 12.49 gives 12, -2.5 gives
	 * -2, and NaN gives 0.
	 */
	public long getCourseHandicap() {
		return Math.round(CourseHandicap);
	}

	public void setCourseHandicap(double courseHandicap) {
		CourseHandicap = courseHandicap;
	}

	/**
	 * Applies the same rounding as getCourseHandicap to the second value, independently of the
	 * first.
	 */
	public long getCourseHandicapV2() {
		return Math.round(CourseHandicapV2);
	}

	public void setCourseHandicapV2(double courseHandicapV2) {
		CourseHandicapV2 = courseHandicapV2;
	}
}
