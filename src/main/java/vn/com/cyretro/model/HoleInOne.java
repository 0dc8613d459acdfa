/*
 * Serializable record of a hole-in-one: course name in English and Vietnamese, and the played
 * date.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class HoleInOne implements Serializable {
 /**
  * The fixed serialVersionUID keeps earlier serialized instances readable after field-compatible
  * changes.
  */
 private static final long serialVersionUID = -823138714019660310L;
	
	private String CourseNameEN;
	private String CourseNameVI;
	/**
	 * Null until setPlayedDate is called.
	 */
	private Date PlayedDate;
	
	public String getCourseNameEN() {
		return CourseNameEN;
	}
	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}
	public String getCourseNameVI() {
		return CourseNameVI;
	}
	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}
	
	public Date getPlayedDate() {
		return PlayedDate;
	}
	public void setPlayedDate(Date playedDate) {
		PlayedDate = playedDate;
	}
	
}
