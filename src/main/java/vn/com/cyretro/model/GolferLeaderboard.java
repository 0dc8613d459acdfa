/*
 * Holds one golfer's leaderboard row with several groups of fields: the period by year, month and
 * week index; rank, handicap index and table name; the scores; the golfer's profile fields;
 * country details; and the scorecard and played date behind the row. Every field has a plain
 * getter and setter pair with no checks or conversions, and the class is serializable.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class GolferLeaderboard implements Serializable {
	/**
	 * Numeric fields that are never set read as 0, so this class alone cannot tell a row with no
	 * week index from one whose week index is 0.
	 */
	private int Year;
	private int Month;
	private int WeekIndex;
	private String CourseNameEN;
	private int Index;// Rank.
	private double HandicapIndex;
	private String TableName;

	/**
	 * Over vs Hcp and total gross score are doubles while the OVER count is an int, and no
	 * accessor converts between them.
	 */
	private double OverVsHCP;// Over vs Hcp
	private double TotalGrossScore;// Total gross score

	private int OverScore;// OVER

	private String GolferID;
	private String FullName;
	private int Gender;

	/**
	 * JournalID is a long while ScoreCardID is an int, so only JournalID can hold values above
	 * Integer.MAX_VALUE.
	 */
	private long JournalID;
	private String CoverImage;
	private String City;
	private String AvatarURL;
	/**
	 * This field and CountryIconUrl are independent, so setting one does not touch the other.
	 */
	private String GolferCountryIconUrl;

	private String CountryID;
	private String CountryName;
	private String CountryIconUrl;
	/**
	 * State is text here, not an int code as in some other models.
	 */
	private String State;
	/**
	 * The getter returns this Date object itself, not a copy.
	 */
	private Date PlayedDate;
	private int ScoreCardID;

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCourseNameEN() {
		return CourseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}

	public String getGolferCountryIconUrl() {
		return GolferCountryIconUrl;
	}

	public void setGolferCountryIconUrl(String golferCountryIconUrl) {
		GolferCountryIconUrl = golferCountryIconUrl;
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}

	public long getJournalID() {
		return JournalID;
	}

	public void setJournalID(long journalID) {
		JournalID = journalID;
	}

	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}

	public double getOverVsHCP() {
		return OverVsHCP;
	}

	public void setOverVsHCP(double overVsHCP) {
		OverVsHCP = overVsHCP;
	}

	public Date getPlayedDate() {
		return PlayedDate;
	}

	public void setPlayedDate(Date playedDate) {
		PlayedDate = playedDate;
	}

	public int getScoreCardID() {
		return ScoreCardID;
	}

	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getTableName() {
		return TableName;
	}

	public void setTableName(String tableName) {
		TableName = tableName;
	}

	public int getWeekIndex() {
		return WeekIndex;
	}

	public void setWeekIndex(int weekIndex) {
		WeekIndex = weekIndex;
	}

	public int getYear() {
		return Year;
	}

	public void setYear(int year) {
		Year = year;
	}

	public int getOverScore() {
		return OverScore;
	}

	public void setOverScore(int overScore) {
		OverScore = overScore;
	}

	public double getTotalGrossScore() {
		return TotalGrossScore;
	}

	public void setTotalGrossScore(double totalGrossScore) {
		TotalGrossScore = totalGrossScore;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getCountryIconUrl() {
		return CountryIconUrl;
	}

	public void setCountryIconUrl(String countryIconUrl) {
		CountryIconUrl = countryIconUrl;
	}

	public String getCountryID() {
		return CountryID;
	}

	public void setCountryID(String countryID) {
		CountryID = countryID;
	}

	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public String getCoverImage() {
		return CoverImage;
	}

	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public double getHandicapIndex() {
		return HandicapIndex;
	}

	public void setHandicapIndex(double handicapIndex) {
		HandicapIndex = handicapIndex;
	}
}
