/*
 * Groups a Course with its per-tee hole data in two package-private fields that have no accessors.
 */
package vn.com.cyretro.model;

import java.util.List;

public class UpdateCourseInfoInput {
    Course course;
    List<HoleDataOfCourseTee> holeDataOfCourseTees;
}
