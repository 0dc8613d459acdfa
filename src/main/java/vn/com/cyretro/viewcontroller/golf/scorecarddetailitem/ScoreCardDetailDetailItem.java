/*
 * Holds one scored round shown as a row in the scorecard detail list: course names in two forms,
 * tee color, position, played date, gross and adjusted gross totals, handicap differential, slope
 * and course ratings, plus second values for the adjusted total and the differential. Every field
 * is set and read through plain accessors with no validation or derived values, so whatever the
 * caller fills in is shown as is. It reports item type 1, between the header's 0 and the name and
 * help rows' 2 and 3.
 */
package vn.com.cyretro.viewcontroller.golf.scorecarddetailitem;

import java.util.Date;

public class ScoreCardDetailDetailItem extends BaseScorecardDetailItem {
    /**
     * Kept as a String, so any numbering or formatting of the position is up to whoever sets it.
     */
    private String position;
    private String courseName;
    private String courseNameEN;
    /**
     * A double, unlike the int gross total below, so it can hold a fractional value.
     */
    private double totalAdjustedGrossScore;
    private double handicapDifferential;
    private Date playedDate;
    private int totalGrossScore;
    private String teeColor;

    public double getHandicapDifferentialV2() {
        return handicapDifferentialV2;
    }

    public void setHandicapDifferentialV2(double handicapDifferentialV2) {
        this.handicapDifferentialV2 = handicapDifferentialV2;
    }

    /**
     * Declared after its accessors; the V2 values are separate fields that nothing here derives
     * from the plain ones, so each must be set on its own.
     */
    private double handicapDifferentialV2;

    public double getSlopeRating() {
        return slopeRating;
    }

    public void setSlopeRating(double slopeRating) {
        this.slopeRating = slopeRating;
    }

    public double getCourseRating() {
        return courseRating;
    }

    public void setCourseRating(double courseRating) {
        this.courseRating = courseRating;
    }

    private double slopeRating;
    private double courseRating;

    public int getTotalGrossScore() {
        return totalGrossScore;
    }

    public void setTotalGrossScore(int totalGrossScore) {
        this.totalGrossScore = totalGrossScore;
    }

    public String getTeeColor() {
        return teeColor;
    }

    public void setTeeColor(String teeColor) {
        this.teeColor = teeColor;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNameEN() {
        return courseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        this.courseNameEN = courseNameEN;
    }

    public double getTotalAdjustedGrossScore() {
        return totalAdjustedGrossScore;
    }

    public void setTotalAdjustedGrossScore(double totalAdjustedGrossScore) {
        this.totalAdjustedGrossScore = totalAdjustedGrossScore;
    }

    public double getHandicapDifferential() {
        return handicapDifferential;
    }

    public void setHandicapDifferential(double handicapDifferential) {
        this.handicapDifferential = handicapDifferential;
    }

    public Date getPlayedDate() {
        return playedDate;
    }

    public void setPlayedDate(Date playedDate) {
        this.playedDate = playedDate;
    }

    public double getTotalAdjustedGrossScoreV2() {
        return totalAdjustedGrossScoreV2;
    }

    public void setTotalAdjustedGrossScoreV2(double totalAdjustedGrossScoreV2) {
        this.totalAdjustedGrossScoreV2 = totalAdjustedGrossScoreV2;
    }

    private double totalAdjustedGrossScoreV2;

    /**
     * Get lấy kiểu feed item
     */
    @Override
    public int getFeedItemType() {
        // Type code 1 marks a per-round detail row.
        return 1;
    }
}
