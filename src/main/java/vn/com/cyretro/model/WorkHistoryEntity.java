/*
 * Record of one caddie's work at a course, holding caddie and course identifiers, the course name
 * and a date string.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

public class WorkHistoryEntity {

	/**
	 * Gson maps this field from the JSON key WorkHistoryID. The other fields have no annotation,
	 * so Gson uses their Java field names as keys.
	 */
	@SerializedName("WorkHistoryID")
	private String WorkHistoryID;
	private String CaddieID;
	private String CaddieCode;
	private int CourseID;
	private String CourseName;
	/**
	 * Kept as raw text; nothing in this class parses or checks the date.
	 */
	private String WorkDate;

	public WorkHistoryEntity() {

	}

	/**
	 * Fills only the caddie and course fields. WorkHistoryID and WorkDate stay null until their
	 * setters run.
	 */
	public WorkHistoryEntity(String _CaddieID, String _CaddieCode, int courseID, String CourseName) {
		this.CaddieID = _CaddieID;
		this.CaddieCode = _CaddieCode;
		this.CourseID = courseID;
		this.CourseName = CourseName;
	}

	public String getWorkHistoryID() {
		return WorkHistoryID;
	}

	public void setWorkHistoryID(String workHistoryID) {
		WorkHistoryID = workHistoryID;
	}	
	
	
	public String getCaddieID() {
		return CaddieID;
	}

	public void setCaddieID(String caddieID) {
		CaddieID = caddieID;
	}

	public String getCaddieCode() {
		return CaddieCode;
	}

	public void setCaddieCode(String caddieCode) {
		CaddieCode = caddieCode;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getWorkDate() {
		return WorkDate;
	}

	public void setWorkDate(String workDate) {
		WorkDate = workDate;
	}

}
