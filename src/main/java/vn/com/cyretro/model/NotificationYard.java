/*
 * Holds the booking details for a yard notification: play date and time, course name and image,
 * tee time, booking and tenant IDs, action type and number of golfers. Dates and times are kept as
 * strings exactly as supplied, so no parsing happens here.
 */
package vn.com.cyretro.model;

public class NotificationYard {

	private String PlayDate;
	private String PlayTime;
	private String CourseName;
	private String CourseImage;
	private String TeeTime;
	/**
	 * BookingId and GolferQuantity are primitive ints that default to 0, while actionType below is
	 * an Integer that defaults to null; code testing for an unset value must treat them
	 * differently.
	 */
	private int BookingId;
	private String TenantId;
	private Integer actionType;
	private int GolferQuantity;

	public String getTeeTime() {
		return TeeTime;
	}

	public void setTeeTime(String teeTime) {
		TeeTime = teeTime;
	}

	public int getGolferQuantity() {
		return GolferQuantity;
	}

	public void setGolferQuantity(int golferQuantity) {
		GolferQuantity = golferQuantity;
	}

	public Integer getActionType() {
		return actionType;
	}

	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getPlayTime() {
		return PlayTime;
	}

	public void setPlayTime(String playTime) {
		PlayTime = playTime;
	}

	public String getPlayDate() {
		return PlayDate;
	}

	public void setPlayDate(String playDate) {
		PlayDate = playDate;
	}

	public String getCourseImage() {
		return CourseImage;
	}

	public void setCourseImage(String courseImage) {
		CourseImage = courseImage;
	}

	public int getBookingId() {
		return BookingId;
	}

	public void setBookingId(int bookingId) {
		BookingId = bookingId;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

}
