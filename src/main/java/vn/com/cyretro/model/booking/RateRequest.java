package vn.com.cyretro.model.booking;

import java.io.Serializable;

/**
 * Đánh giá sân sau khi chơi (body of POST /mobapi/Course/Rate; also the Rating of a booking).
 */
public class RateRequest implements Serializable {

    private int CourseID;
    private double Score;
    private String Description;

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
