/*
 * Wraps a service result whose payload arrives as a string in Data, with an untyped extra payload
 * in customData, plus Message, Value and Status codes that isSuccess checks.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;

public class ObjectResult {
	/**
	 * Gson reads and writes this field under the key CustomData, not under the field name
	 * customData.
	 */
	@SerializedName("CustomData")
	private
	Object customData;
	String Data;
	String Message;
	int Value;
	int Status;
	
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

	public Object getCustomData() {
		return customData;
	}

	public void setCustomData(Object customData) {
		this.customData = customData;
	}

	@Override
	public String toString() {
		return "ObjectResult [Message=" + Message + ", Value=" + Value
				+ ", Status=" + Status + "]";
	}
	
	/**
	 * Same rule as the other result wrappers: true only when Status matches STATUS_OK and Value
	 * matches VALUE_TRUE; Data and customData are ignored.
	 */
	public static boolean isSuccess(ObjectResult data){
		return (data.getStatus() == ObjectResultStatus.STATUS_OK.getValue())
				&& (data.getValue()==ObjectResultValue.VALUE_TRUE.getValue());
	}
	
	
}
