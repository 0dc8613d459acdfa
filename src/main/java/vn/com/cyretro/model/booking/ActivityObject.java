/*
 * Holds one activity record as a plain mutable bean: each private field has a matching getter and
 * setter that store and return the value unchanged, with no validation or conversion.
 */
package vn.com.cyretro.model.booking;

public class ActivityObject {

    private String Id;
    /**
     * ActivityDate is kept as raw text, so its format is whatever the setter receives; nothing
     * here parses or checks it.
     */
    private String ActivityDate;
    private String ActivityType;
    private int MISAId;
    private int CourseId;
    private String Data;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public int getMISAId() {
        return MISAId;
    }

    public void setMISAId(int MISAId) {
        this.MISAId = MISAId;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
