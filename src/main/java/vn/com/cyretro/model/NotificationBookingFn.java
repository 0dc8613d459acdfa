/*
 * Carries the details attached to a booking notification: tee time, course name and image, tenant,
 * notification type and booking ID. Each field is a plain value with a getter and setter and no
 * logic.
 */
package vn.com.cyretro.model;

public class NotificationBookingFn {

	private String TeeTime;
	private String CourseName;
	private String CourseImage;
	private String TenantId;
	/**
	 * These Integer wrappers stay null when unset, so callers must check them before unboxing into
	 * an int.
	 */
	private Integer NotificationType;
	private Integer BookingId;

	public String getTeeTime() {
		return TeeTime;
	}

	public void setTeeTime(String teeTime) {
		TeeTime = teeTime;
	}

	public Integer getBookingId() {
		return BookingId;
	}

	public void setBookingId(Integer bookingId) {
		BookingId = bookingId;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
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

	public Integer getNotificationType() {
		return NotificationType;
	}

	public void setNotificationType(Integer notificationType) {
		NotificationType = notificationType;
	}

}
