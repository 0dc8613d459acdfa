/*
 * Describes a high-score notification: the journal entry and course it refers to, the course's
 * English name, the score and its type label, each exposed through a getter and setter.
 */
package vn.com.cyretro.model;

public class NotificationHighScore {

	/**
	 * All numbers here are Integer wrappers, so an absent value is null rather than 0.
	 */
	private Integer journalID;
	private Integer courseID;
	private String courseNameEN;
	private Integer score;
	private String typeScore;

	

	public Integer getJournalID() {
		return journalID;
	}

	public void setJournalID(Integer journalID) {
		this.journalID = journalID;
	}

	public String getCourseNameEN() {
		return courseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		this.courseNameEN = courseNameEN;
	}

	public Integer getCourseID() {
		return courseID;
	}

	public void setCourseID(Integer courseID) {
		this.courseID = courseID;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getTypeScore() {
		return typeScore;
	}

	public void setTypeScore(String typeScore) {
		this.typeScore = typeScore;
	}

}
