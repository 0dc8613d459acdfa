/*
 * Holds one rating record with its booking, course, golfer and author details, every value kept as
 * a String, and implements Serializable so instances can pass through Java serialization.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class LastestRating implements Serializable {
    private String BookingID;
    /**
     * The score is text here, not a number, so any comparison or averaging needs the caller to
     * parse it first.
     */
    private String Score;
    private String Description;
    private String CourseId;
    /**
     * The creation date is also raw text, and this class enforces no format on it.
     */
    private String CreatedDate;
    private String Id;
    private String GolferID;
    /**
     * AvatarUrl and FullName, like every other field, stay null until their setters run.
     */
    private String AvatarUrl;
    private String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }
}
