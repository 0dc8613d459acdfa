/*
 * Wraps a server reply whose payload is one Golfer, alongside a message, a status code and a value
 * code.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class LinkOAuthResult implements Serializable{

	/**
	 * Explicit version ID, so serialized instances stay readable for as long as it is unchanged.
	 */
	private static final long serialVersionUID = -7897568726832310200L;
    /**
	 * the responsed data 
	 */
	private Golfer Data;
	/**
	 * the response message
	 */
	private String Message;
	/**
	 * the response status
	 */
	private int Status;
	/**
	 * the response value
	 */
	private int Value;
	
	public Golfer getData() {
		return Data;
	}
	public void setData(Golfer data) {
		Data = data;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getValue() {
		return Value;
	}
	public void setValue(int value) {
		Value = value;
	}
	
	/**
	 * Concatenates all four fields; Data is printed through its own toString, and null fields
	 * print as null.
	 */
	@Override
	public String toString() {
		return "LinkOAuthResult [Data=" + Data + ", Message=" + Message
				+ ", Status=" + Status + ", Value=" + Value + "]";
	}
	
}
