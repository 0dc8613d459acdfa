/*
 * Carries the input for a course-handicap request over all tees of one course: the viewed golfer's
 * ID, stored by the parent constructor, plus a course ID.
 */
package vn.com.cyretro.model;

public class GetCourseHandicapWithAllTeeInput extends GetRecentCourseHandicapInput {

	private int CourseID;

	public GetCourseHandicapWithAllTeeInput(String viewGolferID, int courseID) {
		super(viewGolferID);
		this.CourseID = courseID;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

}
