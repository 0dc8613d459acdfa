/*
 * Notification details: a journal ID and the course name in English and Vietnamese. The fields are
 * package-private, so other model-package code can read them without the getters.
 */
package vn.com.cyretro.model;

public class InfoNotification {
	String CourseNameEN;
	String CourseNameVI;
	long journalID;

	public long getJournalID() {
		return journalID;
	}

	public void setJournalID(long journalID) {
		this.journalID = journalID;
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

}
