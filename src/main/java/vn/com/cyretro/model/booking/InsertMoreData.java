/*
 * Bundles one Course with a list of TeeBox entries so both travel together as a single object.
 */
package vn.com.cyretro.model.booking;

import java.util.List;

public class InsertMoreData {
    private Course course;
    private List<TeeBox> teeBoxList;

    public InsertMoreData() {
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show through
     * getTeeBoxList.
     */
    public InsertMoreData(Course course, List<TeeBox> teeBoxList) {
        this.course = course;
        this.teeBoxList = teeBoxList;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public List<TeeBox> getTeeBoxList() {
        return teeBoxList;
    }

    public void setTeeBoxList(List<TeeBox> teeBoxList) {
        this.teeBoxList = teeBoxList;
    }
}
