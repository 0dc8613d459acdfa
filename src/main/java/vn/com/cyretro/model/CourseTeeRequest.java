/*
 * Bundles four tee values, course ID, course rating, course-tee ID and slope rating, either set at
 * once through the four-argument constructor or field by field after the empty one.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class CourseTeeRequest implements Serializable {

	private int CourseID;
	private double CourseRating;
	private int CourseTeeID;
	private double SlopeRating;


	public CourseTeeRequest() {
		super();
	}
	/**
	 * Unlike CourseTee, it carries no tee ID, name or color.
	 */
	public CourseTeeRequest(int courseID, double courseRating, int courseTeeID, double slopeRating) {
		super();
		this.CourseID = courseID;
		this.CourseRating = courseRating;
		this.CourseTeeID = courseTeeID;
		this.SlopeRating = slopeRating;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public double getCourseRating() {
		return CourseRating;
	}

	public void setCourseRating(double courseRating) {
		CourseRating = courseRating;
	}

	public int getCourseTeeID() {
		return CourseTeeID;
	}

	public void setCourseTeeID(int courseTeeID) {
		CourseTeeID = courseTeeID;
	}

	public double getSlopeRating() {
		return SlopeRating;
	}

	public void setSlopeRating(double slopeRating) {
		SlopeRating = slopeRating;
	}

}
