/*
 * Holds a caddie notification's content: caddie ID and name, course names in three forms, gross
 * scores, played date and a complaint flag. Only the flag has logic; the rest are plain accessors.
 */
package vn.com.cyretro.model;

import java.util.Date;

public class BodyCaddieNotification {
	private String CaddieID;
	private String CaddieName;
	private String CourseNameEN;
	private String CourseNameVI;
	/**
	 * Both score fields are ints, unlike the double TotalGrossScore in AwardInfo.
	 */
	private int OverGrossScore;
	private int TotalGrossScore;
	/**
	 * Kept as an int with no setter in this class; isComplain turns it into a boolean.
	 */
	private int IsComplain;
	private String CourseName;
	private Date PlayedDate;
	public Date getPlayedDate() {
		return PlayedDate;
	}

	public void setPlayedDate(Date playedDate) {
		PlayedDate = playedDate;
	}

	/**
	 * True only when the stored value is exactly 1; 0, 2 or -1 all give false.
	 */
	public boolean isComplain(){
		return IsComplain == 1;
	}
    public String getCaddieID() {
        return CaddieID;
    }
    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }
    public void setCaddieID(String caddieID) {
        CaddieID = caddieID;
    }
    public String getCaddieName() {
        return CaddieName;
    }

    public void setCaddieName(String caddieName) {
        CaddieName = caddieName;
    }

	public String getCourseNameEN() {
		return CourseNameEN;
	}
	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}
	public String getCourseNameVI() {
		return CourseNameVI;
	}
	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}
	public int getTotalGrossScore() {
		return TotalGrossScore;
	}
	public void setTotalGrossScore(int totalGrossScore) {
		TotalGrossScore = totalGrossScore;
	}
	public int getOverGrossScore() {
		return OverGrossScore;
	}
	public void setOverGrossScore(int overGrossScore) {
		OverGrossScore = overGrossScore;
	}
}
