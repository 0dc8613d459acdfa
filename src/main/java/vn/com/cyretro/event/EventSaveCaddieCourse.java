package vn.com.cyretro.event;

import vn.com.cyretro.model.Course;

/**
 * Mô tả: sự kiện check người dùng đã cập nhật sân gôn hay chưa
 **/

public class EventSaveCaddieCourse {

    private Course selectedCourse;

    public EventSaveCaddieCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    /**
     * Replaces the course on this instance, so later readers of the same event see the new value.
     */
    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }
}
