/*
 * Wraps the chosen Course given to the constructor; the reference cannot be replaced afterwards.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.Course;

public class EventChooseCourse {

    private Course course;

    public EventChooseCourse(Course course) {
        this.course = course;
    }


    public Course getCourse() {
        return course;
    }
}
