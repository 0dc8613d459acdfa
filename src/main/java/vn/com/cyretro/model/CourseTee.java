/*
 * Describes one tee of a course: tee ID, name, hex color string, course rating and slope rating,
 * plus two flags, isSelected and isExpense, that no rating logic reads. Tees come from a
 * ScoreCard, from JSON, or from five presets that build a fresh object on each call. compare
 * matches two tees on ratings alone, and toString formats the name and ratings as text.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.util.GolfHCPCommon;

public class CourseTee implements Serializable {

	private static final long serialVersionUID = -1072135254262918729L;
	private int CourseID;
	private double CourseRating;
	private int CourseTeeID;
	private double SlopeRating;
	private int TeeID;
	private String TeeName;
	private String TeeColor;

	private boolean isSelected;
	private boolean isExpense;

	public CourseTee() {
		super();
	}

	/**
	 * Copies course ID, both ratings, tee ID, name and color from the score card; CourseTeeID
	 * stays 0 and both flags stay false.
	 */
	public CourseTee(ScoreCard scoreCard) {
		this.CourseID = scoreCard.getCourseID();
		this.CourseRating = scoreCard.getCourseRating();
		this.SlopeRating = scoreCard.getSlopeRating();
		this.TeeID = scoreCard.getTeeID();
		this.TeeName = scoreCard.getTeeName();
		this.TeeColor = scoreCard.getTeeColor();
	}

	/**
	 * Each preset returns a new object, so changing one caller's tee never alters another's. All
	 * five share course rating 72 and slope 113 and differ only in tee ID (1 to 5), name and
	 * color, with CourseID and CourseTeeID left at 0.
	 */
	public static CourseTee getBlue() {
		CourseTee tee = new CourseTee();
		tee.setTeeID(2);
		tee.setCourseRating(72);
		tee.setSlopeRating(113);
		tee.setTeeName("Blue");
		tee.setTeeColor("#0066CC");
		return tee;
	}

	public static CourseTee getBlack() {
		CourseTee tee = new CourseTee();
		tee.setTeeID(1);
		tee.setTeeName("Black");
		tee.setTeeColor("#000000");
		tee.setCourseRating(72);
		tee.setSlopeRating(113);
		return tee;
	}

	public static CourseTee getWhite() {
		CourseTee tee = new CourseTee();
		tee.setTeeID(3);
		tee.setTeeName("White");
		tee.setTeeColor("#FFFFFF");
		tee.setCourseRating(72);
		tee.setSlopeRating(113);
		return tee;
	}

	public static CourseTee getRed() {
		CourseTee tee = new CourseTee();
		tee.setTeeID(4);
		tee.setTeeName("Red");
		tee.setTeeColor("#FF0000");
		tee.setCourseRating(72);
		tee.setSlopeRating(113);
		return tee;
	}

	public static CourseTee getGold() {
		CourseTee tee = new CourseTee();
		tee.setTeeID(5);
		tee.setTeeName("Gold");
		tee.setTeeColor("#FFBB33");
		tee.setCourseRating(72);
		tee.setSlopeRating(113);
		return tee;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public double getCourseRating() {
		return CourseRating;
	}

	public void setCourseRating(double courseRating) {
		CourseRating = courseRating;
	}

	public int getCourseTeeID() {
		return CourseTeeID;
	}

	public void setCourseTeeID(int courseTeeID) {
		CourseTeeID = courseTeeID;
	}

	public double getSlopeRating() {
		return SlopeRating;
	}

	public void setSlopeRating(double slopeRating) {
		SlopeRating = slopeRating;
	}

	public int getTeeID() {
		return TeeID;
	}

	public void setTeeID(int teeID) {
		TeeID = teeID;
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

	/**
	 * Builds name - course rating/slope rating, with both numbers passed through
	 * GolfHCPCommon.getDisplayDoubleNumber; a null name prints as "null".
	 */
	@Override
	public String toString() {
		return TeeName + " - " + GolfHCPCommon.getDisplayDoubleNumber(CourseRating) + "/"
				+ GolfHCPCommon.getDisplayDoubleNumber(SlopeRating);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Ignores tee ID, name and color, so two tees with equal slope and course ratings match. A
	 * null argument is replaced by a tee whose ratings are both 0, so it matches only a tee with
	 * exactly 0 and 0. The doubles are compared with exact !=, so 72.0 against 72.00001 does not
	 * match.
	 */
	public boolean compare(CourseTee courseTeeBeingInput) {
		if (courseTeeBeingInput == null) {
			courseTeeBeingInput = new CourseTee();
		}
		if (getSlopeRating() != courseTeeBeingInput.getSlopeRating()) {
			return false;
		}
		if (getCourseRating() != courseTeeBeingInput.getCourseRating()) {
			return false;
		}
		return true;
	}

	public boolean isExpense() {
		return isExpense;
	}

	public void setExpense(boolean isExpense) {
		this.isExpense = isExpense;
	}

}
