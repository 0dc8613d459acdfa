package vn.com.cyretro.model;

/**
 * Not Serializable, unlike most models here. PlayDate and PlayTime are plain text that is never
 * parsed or checked in this class. BookingId is 0 until set.
 */
public class SuggestTeeTimeNotification   {

	private int BookingId;
	private String CourseName ;
	private String PlayDate;
	private String PlayTime;
	private String CourseImage;
	/**
	 * @return the bookingId
	 */
	public int getBookingId() {
		return BookingId;
	}
	/**
	 * @return the playDate
	 */
	public String getPlayDate() {
		return PlayDate;
	}
	/**
	 * @return the courseImage
	 */
	public String getCourseImage() {
		return CourseImage;
	}
	/**
	 * @param courseImage the courseImage to set
	 */
	public void setCourseImage(String courseImage) {
		CourseImage = courseImage;
	}
	/**
	 * @param playDate the playDate to set
	 */
	public void setPlayDate(String playDate) {
		PlayDate = playDate;
	}
	/**
	 * @return the playTime
	 */
	public String getPlayTime() {
		return PlayTime;
	}
	/**
	 * @param playTime the playTime to set
	 */
	public void setPlayTime(String playTime) {
		PlayTime = playTime;
	}
	/**
	 * @param bookingId the bookingId to set
	 */
	public void setBookingId(int bookingId) {
		BookingId = bookingId;
	}
	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return CourseName;
	}
	/**
	 * @param courseName the courseName to set
	 */
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
}
