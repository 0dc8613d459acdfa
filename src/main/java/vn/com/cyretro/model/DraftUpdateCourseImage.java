/*
 * Holds one in-memory bitmap for a course update draft, together with the draft's string ID, the
 * golfer ID, a course ID and a sort order.
 */
package vn.com.cyretro.model;

import android.graphics.Bitmap;

public class  DraftUpdateCourseImage{
	int DraftUpdateCourseImageID;
	String DraftUpdateCourseID;
	String GolferID;
	/**
	 * Kept as an Android Bitmap, so the object holds the decoded image itself rather than bytes or
	 * a path.
	 */
	Bitmap ImageData;
	int CourseID;
	/**
	 * Stored as given; nothing here checks it against the order of other images.
	 */
	int SortOrder;
	public int getDraftUpdateCourseImageID() {
		return DraftUpdateCourseImageID;
	}
	public void setDraftUpdateCourseImageID(int draftUpdateCourseImageID) {
		DraftUpdateCourseImageID = draftUpdateCourseImageID;
	}
	public String getDraftUpdateCourseID() {
		return DraftUpdateCourseID;
	}
	public void setDraftUpdateCourseID(String draftUpdateCourseID) {
		DraftUpdateCourseID = draftUpdateCourseID;
	}
	public Bitmap getImageData() {
		return ImageData;
	}
	public void setImageData(Bitmap imageData) {
		ImageData = imageData;
	}
	public int getCourseID() {
		return CourseID;
	}
	public void setCourseID(int courseID) {
		CourseID = courseID;
	}
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	public String getGolferID() {
		return GolferID;
	}
	public void setGolferID(String golferID) {
		GolferID = golferID;
	}
	
}
