/*
 * Carries a list of Course objects with a message and Status and Value codes. The codes are boxed
 * Integers, so each is null when the source leaves it out, and callers must check for null before
 * unboxing.
 */
package vn.com.cyretro.model;

import java.util.List;

public class CoursePagingV2 {
	private List<Course> Data;
	private String Message;
	private Integer Status;

	private Integer Value;

	public List<Course> getData() {
		return Data;
	}

	public void setData(List<Course> data) {
		Data = data;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public Integer getStatus() {
		return Status;
	}

	public void setStatus(Integer status) {
		Status = status;
	}

	public Integer getValue() {
		return Value;
	}

	public void setValue(Integer value) {
		Value = value;
	}

}
