/*
 * Serializable summary of one scorecard. It holds counts per score category (Albatross, Birdie,
 * Bogey, Condor, DoubleBogey, Eagle, Par, Others), an over-par figure and a total gross score,
 * plus the course name in two languages, the played date and a scorecard ID. Every member is a
 * plain getter or setter. Nothing checks that the category counts add up to the total or to a hole
 * count.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class StatScoreCard implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 3693201241007460447L;
	private int Albatross;
	private int Birdie;
	private int Bogey;
	private int Condor;
	/**
	 * The course name is kept as two separate strings, EN and VI, and nothing picks one by locale
	 * here.
	 */
	private String CourseNameEN;
	private String CourseNameVI;
	private int DoubleBogey;
	private int Eagle;
	private int Others;
	private int OverScore;
	private int Par;
	/**
	 * PlayedDate is a mutable Date that is stored and returned by reference, so a caller who
	 * changes it changes this object.
	 */
	private Date PlayedDate;
	private int TotalGrossScore;

	
	public Date getPlayedDate() {
		return PlayedDate;
	}
	public void setPlayedDate(Date playedDate) {
		PlayedDate = playedDate;
	}
	public int getAlbatross() {
		return Albatross;
	}
	public void setAlbatross(int albatross) {
		Albatross = albatross;
	}
	public int getBirdie() {
		return Birdie;
	}
	public void setBirdie(int birdie) {
		Birdie = birdie;
	}
	public int getBogey() {
		return Bogey;
	}
	public void setBogey(int bogey) {
		Bogey = bogey;
	}
	public int getCondor() {
		return Condor;
	}
	public void setCondor(int condor) {
		Condor = condor;
	}
	
	public int getDoubleBogey() {
		return DoubleBogey;
	}
	public void setDoubleBogey(int doubleBogey) {
		DoubleBogey = doubleBogey;
	}
	public int getEagle() {
		return Eagle;
	}
	public void setEagle(int eagle) {
		Eagle = eagle;
	}
	
	public int getOverScore() {
		return OverScore;
	}
	public void setOverScore(int overScore) {
		OverScore = overScore;
	}
	public int getPar() {
		return Par;
	}
	public void setPar(int par) {
		Par = par;
	}
	public int getTotalGrossScore() {
		return TotalGrossScore;
	}
	public void setTotalGrossScore(int totalGrossScore) {
		TotalGrossScore = totalGrossScore;
	}
	
	public int getOthers() {
		return Others;
	}
	public void setOthers(int others) {
		Others = others;
	}
	/**
	 * ScoreCardID sits among the methods but is an ordinary instance field, and it is serialized
	 * like the fields declared above.
	 */
	private int ScoreCardID;
	public String getCourseNameEN() {
		return CourseNameEN;
	}
	
	public int getScoreCardID() {
		return ScoreCardID;
	}
	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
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
