/*
 * Result of an image upload: the image URL, a message and an int status code. It is serializable
 * and prints its fields through toString.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ImageUploadResult implements Serializable{
	
	
	private static final long serialVersionUID = 8647107060264901062L;
	private String ImageURL;
	private String Message;
	/**
	 * Raw int status whose meaning this class does not define.
	 */
	private int Status;
	
	public String getImageURL() {
		return ImageURL;
	}
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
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
	/**
	 * Prints all three fields, so it can be used for logging.
	 */
	@Override
	public String toString() {
		return "ImageUploadResult [ImageURL=" + ImageURL + ", Message="
				+ Message + ", Status=" + Status + "]";
	}
	
	
	
}
