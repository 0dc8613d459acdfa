/*
 * Represents one course rating as a subclass of BaseFeedItem, carrying Integer IDs, a Float score
 * and String fields for the description, creation date, name and avatar URL.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class ListCourseRating extends BaseFeedItem implements Serializable {
    private Integer CourseId;
    private Integer Id;
    /**
     * Unlike LastestRating, the score here is a Float object and is null until setScore runs, so
     * unboxing it without a check throws NullPointerException.
     */
    private Float Score;
    private String Description;
    private String CreatedDate;
    private String FullName;
    private String AvatarUrl;

    /**
     * Returns the constant 113 whatever the field values are, so every instance reports the same
     * feed item type.
     */
    @Override
    public int getFeedItemType() {
        return 113;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getCourseId() {
        return CourseId;
    }

    public void setCourseId(Integer courseId) {
        CourseId = courseId;
    }

    public Float getScore() {
        return Score;
    }

    public void setScore(Float score) {
        Score = score;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
