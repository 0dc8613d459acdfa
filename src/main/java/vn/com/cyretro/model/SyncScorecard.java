/*
 * Holds one scorecard row for syncing: a long ID, course name, gross and over totals, tee color
 * and name, the play date as a string, and two flags. isCheck holds a selection state and
 * IsDuplicated marks a duplicate. Every member is a plain accessor, and nothing here sets either
 * flag from the other fields.
 */
package vn.com.cyretro.model;

public class SyncScorecard {

	private long VScorecardID;
	private String CourseName;
	private int TotalGross;
	private int TotalOver;
	private String TeeColor;
	private String TeeName;
	/**
	 * DatePlayed is kept as an unparsed string, so its format is whatever the setter received.
	 */
	private String DatePlayed;
	/**
	 * The two flags use different field naming, but both accessors follow the isX/setX pattern:
	 * isCheck/setCheck and isDuplicated/setDuplicated.
	 */
	private boolean isCheck;
	private boolean IsDuplicated;
	
	public boolean isDuplicated() {
		return IsDuplicated;
	}
	public void setDuplicated(boolean isDuplicated) {
		IsDuplicated = isDuplicated;
	}
	
	
	public String getDatePlayed() {
		return DatePlayed;
	}
	public void setDatePlayed(String datePlayed) {
		DatePlayed = datePlayed;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public long getVScorecardID() {
		return VScorecardID;
	}
	public void setVScorecardID(long vScorecardID) {
		VScorecardID = vScorecardID;
	}
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	public int getTotalGross() {
		return TotalGross;
	}
	public void setTotalGross(int totalGross) {
		TotalGross = totalGross;
	}
	public int getTotalOver() {
		return TotalOver;
	}
	public void setTotalOver(int totalOver) {
		TotalOver = totalOver;
	}
	public String getTeeColor() {
		return TeeColor;
	}
	public void setTeeColor(String teeColor) {
		TeeColor = teeColor;
	}
	public String getTeeName() {
		return TeeName;
	}
	public void setTeeName(String teeName) {
		TeeName = teeName;
	}



}
