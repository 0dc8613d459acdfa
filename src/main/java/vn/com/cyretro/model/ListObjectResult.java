/*
 * Generic server reply carrying a list of T plus a message, a status code and a value code.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.util.GolfHCPEnum;

/**
 * data result
 *
 */
public class ListObjectResult<T> implements Serializable {
	List<T> ListData;
	String Message;
	int Status;
	int Value;
	
	public List<T> getListData() {
		return ListData;
	}
	public void setListData(List<T> listData) {
		ListData = listData;
	}
	/**
	 * the message from server
	 */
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
	
	/**
	 * Prints only Message, Value and Status, under the label ObjectResult; the list is left out.
	 */
	@Override
	public String toString() {
		return "ObjectResult [Message=" + Message + ", Value=" + Value
				+ ", Status=" + Status + "]";
	}
	
	/**
	 * True only when Status equals the STATUS_OK value and Value equals the VALUE_TRUE value from
	 * GolfHCPEnum; an OK status with any other value returns false, and a null result throws
	 * NullPointerException.
	 */
	public static boolean isSuccess(ListObjectResult result){
		return result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
				&& result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue(); 
	}
}
