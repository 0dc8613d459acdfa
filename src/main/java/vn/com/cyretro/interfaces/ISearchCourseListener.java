/*
 * Reports a clicked course by its int course id.
 */
package vn.com.cyretro.interfaces;

public interface ISearchCourseListener {
    void clickCourse(int courseID);
}
