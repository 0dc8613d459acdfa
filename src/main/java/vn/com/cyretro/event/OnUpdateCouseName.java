package vn.com.cyretro.event;

import vn.com.cyretro.model.Course;

/**
 * EventBus: sân của nhóm vừa được đổi.
 */
public class OnUpdateCouseName {

    private Course course;

    public OnUpdateCouseName(Course course) {
        this.course = course;
    }

    public Course getCourse() {
        return course;
    }
}
