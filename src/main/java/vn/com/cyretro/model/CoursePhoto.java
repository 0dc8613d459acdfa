/*
 * Links one photo to one course by CourseID and PhotoID, plus an int SortOrder.
 * CourseUpdateCoursePhoto.clone takes only the PhotoID from it, because Gson copies values between
 * same-named fields.
 */
package vn.com.cyretro.model;

public class CoursePhoto {
	int CoursePhotoID;
	int CourseID;
	long PhotoID;
	int SortOrder;

	public int getCoursePhotoID() {
		return CoursePhotoID;
	}

	public void setCoursePhotoID(int coursePhotoID) {
		CoursePhotoID = coursePhotoID;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public long getPhotoID() {
		return PhotoID;
	}

	public void setPhotoID(long photoID) {
		PhotoID = photoID;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}

}
