/*
 * Wraps a single typed item of type T with Message, Value and Status codes; isSuccess decides the
 * outcome from the two codes alone, ignoring Data and Message.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;

public class ObjectResultEntity<T> implements Serializable {
	T Data;
	String Message;
	int Value;
	int Status;
	
	public T getData() {
		return Data;
	}

	public void setData(T data) {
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
	 * Takes a raw ObjectResultEntity, so any T is accepted; a null argument throws
	 * NullPointerException on getStatus.
	 */
	public static boolean isSuccess(ObjectResultEntity data){
		return (data.getStatus() == ObjectResultStatus.STATUS_OK.getValue())
				&& (data.getValue()==ObjectResultValue.VALUE_TRUE.getValue());
	}
	
	
}
