/*
 * Plain carrier for a booking's id, course name and image, an integer action type and a tenant id.
 * Each field has its own getter and setter with no checks. Ints stay 0 and strings stay null until
 * set.
 */
package vn.com.cyretro.model;

public class ExtraDataBooking {

	private int BookingId;
	private String CourseName;
	private String CourseImage;
	private int actionType;
	private String TenantId;

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getBookingId() {
		return BookingId;
	}

	public void setBookingId(int bookingId) {
		BookingId = bookingId;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getCourseImage() {
		return CourseImage;
	}

	public void setCourseImage(String courseImage) {
		CourseImage = courseImage;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

}
