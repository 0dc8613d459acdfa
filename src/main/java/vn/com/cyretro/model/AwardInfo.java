/*
 * Serializable record of a golfer's award information. It combines golfer details (ID, name,
 * gender, city, handicap, country, images) with round details (journal and scorecard IDs, scores,
 * played date, course name), period values (month, year, week index) and an index, table name and
 * state. Each member is a plain field with matching getter and setter that store values unchanged,
 * so the object carries whatever a caller or deserializer puts in it.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

/**
 * AwardInfo lưu thông tin cúp của golfer
 */
public class AwardInfo implements Serializable{

    /**
     * GolferID
     */
    private String GolferID;

    /**
     * Fullname
     */
    private String FullName;

    /**
     * Gender
     */
    private int    Gender;

    /**
     * City
     */
    private String City;

    /**
     * HandicapIndex
     */
    private double HandicapIndex;

    /**
     * CountryID
     */
    private String CountryID;

    /**
     * CountryName
     */
    private String CountryName;

    /**
     * CountryIconUrl
     */
    private String CountryIconUrl;

    /**
     * AvatarURL
     */
    private String AvatarURL;


    /**
     * CoverImage
     */
    private String CoverImage;

    /**
     * JournalID
     */
    private long JournalID;

    /**
     * OverScore
     */
    private int OverScore;

    /**
     * TotalGrossScore
     */
    private double TotalGrossScore;

    /**
     * PlayedDate
     */
    private Date PlayedDate;

    /**
     * Month
     */
    private int Month;

    /**
     * Year
     */
    private int Year;

    /**
     * Index
     */
    private int Index;
    
    /**
     * A double, unlike the int OverScore, so fractional values survive here but not in OverScore.
     */
    private double OverVsHCP;
    /**
     * An int, whereas JournalID is a long; the two IDs are held independently.
     */
    private int ScoreCardID;
    /**
     * Stored as given; nothing in this class reads or interprets TableName or State.
     */
    private String TableName;
    private String State;
    private String CourseNameEN;
    /**
     * Separate from CountryIconUrl; each has its own setter, and no code copies one into the
     * other.
     */
    private String GolferCountryIconUrl;
    /**
     * Month, Year, WeekIndex and Index are plain ints with no range checks, so a month of 0 or 13
     * is accepted as is.
     */
    private int WeekIndex;
    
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

	/**
	 * Returns the stored Date reference itself, so a caller that mutates it changes this record.
	 */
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

    /**
     * TotalGrossScore is a double here, although the score fields of BodyCaddieNotification use
     * int.
     */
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

    /**
     * GolferID is a String rather than a numeric ID, as in CaddieFlightGolfer.
     */
    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    /**
     * HandicapIndex is a double, so values such as 12.4 keep their decimal.
     */
    public double getHandicapIndex() {
        return HandicapIndex;
    }

    public void setHandicapIndex(double handicapIndex) {
        HandicapIndex = handicapIndex;
    }
}
