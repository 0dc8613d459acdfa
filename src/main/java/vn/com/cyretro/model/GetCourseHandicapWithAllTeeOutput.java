/*
 * Typed output wrapper whose payload is a list of CourseHandicapTeeResponse entries.
 */
package vn.com.cyretro.model;

import java.util.List;

public class GetCourseHandicapWithAllTeeOutput extends BaseUtilityServiceOutput<List<CourseHandicapTeeResponse>> {

}
