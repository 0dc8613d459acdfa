/*
 * Pairs a course id with a string of GPS data. courseID is a boxed Integer, so it is null until
 * set and must be checked before unboxing.
 */
package vn.com.cyretro.model;

public class CourseGPSRequest {

	private Integer courseID;

	private String gpsData;

	public Integer getCourseID() {
		return courseID;
	}

	public void setCourseID(final Integer courseID) {
		this.courseID = courseID;
	}

	public String getGpsData() {
		return gpsData;
	}

	public void setGpsData(final String gpsData) {
		this.gpsData = gpsData;
	}
}
