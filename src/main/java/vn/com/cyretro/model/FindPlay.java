/*
 * Carries one play schedule entry: schedule and course ids, the course name in Vietnamese and
 * English, a full name, and the play date and time. The accessors pass values through unchanged,
 * so any date or time parsing happens in the caller.
 */
package vn.com.cyretro.model;

public class FindPlay {

	private int PlayScheduleID;
	private int CourseID;
	private String CourseNameVI;
	private String CourseNameEN;

	private String FullName;

	/**
	 * Kept as text rather than a Date, so its format is whatever the source supplied.
	 */
	private String PlayDate;

	private String PlayTime;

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

	public int getPlayScheduleID() {
		return PlayScheduleID;
	}

	public void setPlayScheduleID(int playScheduleID) {
		PlayScheduleID = playScheduleID;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		this.CourseID = courseID;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		this.FullName = fullName;
	}

	public String getPlayDate() {
		return PlayDate;
	}

	public void setPlayDate(String playDate) {
		this.PlayDate = playDate;
	}

	public String getPlayTime() {
		return PlayTime;
	}

	public void setPlayTime(String playTime) {
		this.PlayTime = playTime;
	}

}
