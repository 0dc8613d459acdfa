/*
 * Tee row tied to a course update request, carrying tee ID, name, TeeSort, color and both ratings;
 * clone turns CourseTee rows into these.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CourseUpdateRequestCourseTee {
	int CourseUpdateRequestTeeID;
	int CourseUpdateRequestID;
	int TeeID;
	String TeeName;
	int TeeSort;
	String TeeColor;
	double CourseRating;
	double SlopeRating;

	public int getCourseUpdateRequestTeeID() {
		return CourseUpdateRequestTeeID;
	}

	public void setCourseUpdateRequestTeeID(int courseUpdateRequestTeeID) {
		CourseUpdateRequestTeeID = courseUpdateRequestTeeID;
	}

	public int getCourseUpdateRequestID() {
		return CourseUpdateRequestID;
	}

	public void setCourseUpdateRequestID(int courseUpdateRequestID) {
		CourseUpdateRequestID = courseUpdateRequestID;
	}

	public int getTeeID() {
		return TeeID;
	}

	public void setTeeID(int teeID) {
		TeeID = teeID;
	}

	public String getTeeName() {
		return TeeName;
	}

	public void setTeeName(String teeName) {
		TeeName = teeName;
	}

	public int getTeeSort() {
		return TeeSort;
	}

	public void setTeeSort(int teeSort) {
		TeeSort = teeSort;
	}

	public String getTeeColor() {
		return TeeColor;
	}

	public void setTeeColor(String teeColor) {
		TeeColor = teeColor;
	}

	public double getCourseRating() {
		return CourseRating;
	}

	public void setCourseRating(double courseRating) {
		CourseRating = courseRating;
	}

	public double getSlopeRating() {
		return SlopeRating;
	}

	public void setSlopeRating(double slopeRating) {
		SlopeRating = slopeRating;
	}

	/**
	 * Converts through Gson JSON, so only same-named keys survive: TeeID, TeeName, TeeColor,
	 * CourseRating and SlopeRating are copied. CourseID, CourseTeeID, isSelected and isExpense are
	 * dropped, and TeeSort stays 0 because CourseTee has no such field. Gson skips the static
	 * serialVersionUID. Both request IDs are then set to 0 on every element.
	 */
	public static List<CourseUpdateRequestCourseTee> clone(List<CourseTee> tees) {
		String json = new Gson().toJson(tees);
		Type listType = new TypeToken<List<CourseUpdateRequestCourseTee>>() {
		}.getType();
		List<CourseUpdateRequestCourseTee> list = new Gson().fromJson(json, listType);
		for (CourseUpdateRequestCourseTee tee : list) {
			tee.setCourseUpdateRequestID(0);
			tee.setCourseUpdateRequestTeeID(0);
		}
		return list;
	}

}
