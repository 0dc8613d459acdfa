/*
 * Has the same shape as CourseResponse, except that Data is an int; toString also leaves Data out.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum;

public class CourseResult {

	int Data;
	String Message;
	int Status;
	int Value;

	public int getData() {
		return Data;
	}

	public void setData(int data) {
		Data = data;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public CourseResult() {
		super();
	}

	@Override
	public String toString() {
		return "ObjectResult [Message=" + Message + ", Value=" + Value + ", Status=" + Status + "]";
	}

	/**
	 * Both checks must pass: status STATUS_OK with any value other than VALUE_TRUE returns false.
	 * The two codes come from GolfHCPEnum getValue(), so changing those enums changes what counts
	 * as success here.
	 */
	public static boolean isSuccess(CourseResult result) {
		if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue())
			return true;
		return false;
	}
}
