/*
 * Holds a service response as strings plus a numeric code, and decides success from the code and
 * the text of ResponseValue.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;

public class ObjectResponse implements Serializable {
	
	private String ResponseData;
	private int ResponseCode;
	private String ResponseDescription;
	private String ResponseValue;

	public String getResponseData() {
		return ResponseData;
	}

	public void setResponseData(String responseData) {
		ResponseData = responseData;
	}

	public int getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(int responseCode) {
		ResponseCode = responseCode;
	}

	public String getResponseDescription() {
		return ResponseDescription;
	}

	public void setResponseDescription(String responseDescription) {
		ResponseDescription = responseDescription;
	}

	public String getResponseValue() {
		return ResponseValue;
	}

	public void setResponseValue(String responseValue) {
		ResponseValue = responseValue;
	}

	/**
	 * Returns false for null; otherwise ResponseCode must equal STATUS_OK's value and
	 * ResponseValue must parse as true, which Boolean.parseBoolean gives only for "true" in any
	 * letter case, so "1", "yes" or null all fail.
	 */
	public static boolean isSuccess(ObjectResponse data) {
		return (data != null) && (data.getResponseCode() == ObjectResultStatus.STATUS_OK.getValue())
				&& Boolean.parseBoolean(data.getResponseValue());
	}

}
