/*
 * Describes one picture frame option: id, frame and preview image strings, type, index, text
 * colour and name, plus a flag for each image recording whether it was fetched. An int
 * frameResource and an isSelected flag sit alongside these. Every accessor reads or writes one
 * field directly.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * 
 * model: hình khung ảnh
 * 
 * 
 */
public class FrameImage implements Serializable {


	private int ID;
	private String FrameImage;
	private int FrameType;
	private int FrameIndex;
	private String TextColor;
	private String PreviewImage;
	private String FrameName;
	/**
	 * Both success flags start false and change only through their setters, so nothing in this
	 * class marks an image as loaded on its own.
	 */
	private boolean IsGetSuccessFrameImage;
	private boolean IsGetSuccessPreviewImage;

	/**
	 * Zero until setFrameResource is called.
	 */
	private int frameResource;
	private boolean isSelected;

	/**
	 * Selection is a plain per-object flag. Nothing here clears other frames' flags, so keeping a
	 * single selection is up to the caller.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getFrameResource() {
		return frameResource;
	}

	public void setFrameResource(int frameResource) {
		this.frameResource = frameResource;
	}

	public int getFrameType() {
		return FrameType;
	}

	public void setFrameType(int frameType2) {
		this.FrameType = frameType2;
	}

	public int getFrameIndex() {
		return FrameIndex;
	}

	public void setFrameIndex(int frameIndex2) {
		this.FrameIndex = frameIndex2;
	}

	public String getTextColor() {
		return TextColor;
	}

	public void setTextColor(String textColor) {
		this.TextColor = textColor;
	}

	public boolean isGetSuccessFrameImage() {
		return IsGetSuccessFrameImage;
	}

	public void setGetSuccessFrameImage(boolean isGetSuccessFrameImage) {
		this.IsGetSuccessFrameImage = isGetSuccessFrameImage;
	}

	public boolean isGetSuccessPreviewImage() {
		return IsGetSuccessPreviewImage;
	}

	public void setGetSuccessPreviewImage(boolean isGetSuccessPreviewImage) {
		this.IsGetSuccessPreviewImage = isGetSuccessPreviewImage;
	}

	public String getFrameImage() {
		return FrameImage;
	}

	public void setFrameImage(String frameImage) {
		this.FrameImage = frameImage;
	}

	public String getFrameName() {
		return FrameName;
	}

	public void setFrameName(String frameName) {
		this.FrameName = frameName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public String getPreviewImage() {
		return PreviewImage;
	}

	public void setPreviewImage(String previewImage) {
		this.PreviewImage = previewImage;
	}

}
