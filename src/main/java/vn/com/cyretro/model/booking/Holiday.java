/*
 * Holds one holiday: an ID, a name, a FromDate to ToDate span and a course group ID, each exposed
 * through a plain getter and setter pair.
 */
package vn.com.cyretro.model.booking;

import java.util.Date;

public class Holiday {
    private Integer Id;
    private String Name;
    private Date FromDate;
    private Date ToDate;
    private Integer CourseGroupId;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this
     * holiday's span.
     */
    public Date getFromDate() {
        return FromDate;
    }

    public void setFromDate(Date fromDate) {
        FromDate = fromDate;
    }

    public Date getToDate() {
        return ToDate;
    }

    public void setToDate(Date toDate) {
        ToDate = toDate;
    }

    public Integer getCourseGroupId() {
        return CourseGroupId;
    }

    public void setCourseGroupId(Integer courseGroupId) {
        CourseGroupId = courseGroupId;
    }
}
