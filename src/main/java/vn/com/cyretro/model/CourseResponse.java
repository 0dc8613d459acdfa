/*
 * Holds a result whose Data is a String, along with Message, Status and Value; toString prints
 * every field except Data.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum;

public class CourseResponse {

	String Data;
	String Message;
	int Status;
	int Value;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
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

	public CourseResponse() {
		super();
	}

	@Override
	public String toString() {
		return "ObjectResult [Message=" + Message + ", Value=" + Value + ", Status=" + Status + "]";
	}

	/**
	 * Returns true only when the given CourseResult's status equals STATUS_OK's value and its
	 * value also equals VALUE_TRUE's value. Either mismatch gives false, and a null argument
	 * throws NullPointerException.
	 */
	public static boolean isSuccess(CourseResult result) {
		if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue())
			return true;
		return false;
	}
}
