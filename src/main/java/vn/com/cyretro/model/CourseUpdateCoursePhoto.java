/*
 * Photo row tied to a course update request by CourseUpdateRequestID; clone turns CoursePhoto rows
 * into these.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CourseUpdateCoursePhoto {
	int CourseUpdateCoursePhotoID;
	int CourseUpdateRequestID;
	int PhotoID;

	public int getCourseUpdateCoursePhotoID() {
		return CourseUpdateCoursePhotoID;
	}

	public void setCourseUpdateCoursePhotoID(int courseUpdateCoursePhotoID) {
		CourseUpdateCoursePhotoID = courseUpdateCoursePhotoID;
	}

	public int getCourseUpdateRequestID() {
		return CourseUpdateRequestID;
	}

	public void setCourseUpdateRequestID(int courseUpdateRequestID) {
		CourseUpdateRequestID = courseUpdateRequestID;
	}

	public int getPhotoID() {
		return PhotoID;
	}

	public void setPhotoID(int photoID) {
		PhotoID = photoID;
	}

	/**
	 * Converts through Gson JSON, so only same-named keys carry over: PhotoID is copied, while
	 * CoursePhotoID, CourseID and SortOrder are dropped. Both ID fields are then set to 0 on every
	 * copy. The result is a new list of new objects, separate from the input list.
	 */
	public static List<CourseUpdateCoursePhoto> clone(List<CoursePhoto> photos) {
		String json = new Gson().toJson(photos);
		Type listType = new TypeToken<List<CourseUpdateCoursePhoto>>() {
		}.getType();
		List<CourseUpdateCoursePhoto> list = new Gson().fromJson(json, listType);
		for (CourseUpdateCoursePhoto coursePhoto : list) {
			coursePhoto.setCourseUpdateRequestID(0);
			coursePhoto.setCourseUpdateCoursePhotoID(0);
		}
		return list;
	}
}
