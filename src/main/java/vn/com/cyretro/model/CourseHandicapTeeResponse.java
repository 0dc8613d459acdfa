/*
 * Holds per-tee handicap data: course and slope ratings, two course handicap values, and the tee's
 * name and colour. Ratings are returned as stored, while both handicaps are kept as doubles and
 * returned through Math.round as longs, the same way CourseHandicapResponse does.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class CourseHandicapTeeResponse implements Serializable
{
    private double CourseRating;
    private double SlopeRating;
    private double CourseHandicap;
    private double CourseHandicapV2;
    private String TeeColor;
    private String TeeName;

    public double getCourseRating() {
        return CourseRating;
    }

    public void setCourseRating(double courseRating) {
        CourseRating = courseRating;
    }

    public double getSlopeRating() {
        return SlopeRating;
    }

    public void setSlopeRating(double slopeRating) {
        SlopeRating = slopeRating;
    }

    /**
     * A stored 7.5 reads back as 8 and 7.4 as 7, and the unrounded value cannot be read back.
     */
    public long getCourseHandicap() {
        return Math.round(CourseHandicap);
    }

    public void setCourseHandicap(double courseHandicap) {
        CourseHandicap = courseHandicap;
    }

    public long getCourseHandicapV2() {
        return Math.round(CourseHandicapV2);
    }

    public void setCourseHandicapV2(double courseHandicapV2) {
        CourseHandicapV2 = courseHandicapV2;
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
