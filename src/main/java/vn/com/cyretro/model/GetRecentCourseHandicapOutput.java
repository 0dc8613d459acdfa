/*
 * Typed output wrapper whose payload is a list of CourseHandicapResponse entries.
 */
package vn.com.cyretro.model;

import java.util.List;

public class GetRecentCourseHandicapOutput extends BaseUtilityServiceOutput<List<CourseHandicapResponse>> {}
