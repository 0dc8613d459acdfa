/*
 * Wraps a list response: the typed items in Data plus Message, Value and Status codes. toString
 * prints only the codes and the message, not the list.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;

public class ObjectListResult<T> implements Serializable {
	List<T> Data;
	String Message;
	int Value;
	int Status;
	
	public List<T> getData() {
		return Data;
	}

	public void setData(List<T> data) {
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

	@Override
	public String toString() {
		return "ObjectResult [Message=" + Message + ", Value=" + Value
				+ ", Status=" + Status + "]";
	}
	
	/**
	 * Success needs both checks: Status must equal STATUS_OK's value and Value must equal
	 * VALUE_TRUE's, so an OK status with any other Value returns false. A null argument throws on
	 * getStatus.
	 */
	public static boolean isSuccess(ObjectListResult data){
		return (data.getStatus() == ObjectResultStatus.STATUS_OK.getValue())
				&& (data.getValue()==ObjectResultValue.VALUE_TRUE.getValue());
	}
	
	
}
