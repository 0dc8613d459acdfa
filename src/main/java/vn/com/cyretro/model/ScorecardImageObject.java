/*
 * Describes one scorecard image in the editor: its type code, path and URL, status, the original
 * image bytes, the edited Bitmap, the chosen frame and an editor flag. Android's Bitmap isn't
 * Serializable, so the edited bitmap is held transient. writeObject and readObject carry it as PNG
 * bytes after the default fields, and the two methods must keep that same order.
 */
package vn.com.cyretro.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import vn.com.cyretro.util.GolfHCPEnum;

public class ScorecardImageObject implements Serializable {
	// TypeImage:
	// 1 Url
	// 2 Default
	private int TypeImage;
	/**
	 * Public static but not final, so these codes are shared class-wide and can be reassigned; 0
	 * marks gallery images, in addition to the two codes listed above.
	 */
	public static int IMAGE_TYPE_URL = 1;
	public static int IMAGE_TYPE_DEFAULT = 2;
	public static int IMAGE_TYPE_GALLERY = 0;
	private String ImagePath;
	GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;
	/**
	 * Kept as a byte array, so default serialization writes it directly.
	 */
	private byte[] rootImageBitmap;
	private transient Bitmap editorImageBitmap;
	private String imageUrl;
	private boolean isEdittor;

	public int getTypeFrame() {
		return TypeFrame;
	}

	public void setTypeFrame(int typeFrame) {
		TypeFrame = typeFrame;
	}

	private int TypeFrame;

	public String getFrameNameChose() {
		return frameNameChose;
	}

	public void setFrameNameChose(String frameNameChose) {
		this.frameNameChose = frameNameChose;
	}

	private String frameNameChose;

	public Object getBeforeEditorImageBitmap() {
		return beforeEditorImageBitmap;
	}

	public void setBeforeEditorImageBitmap(Object beforeEditorImageBitmap) {
		this.beforeEditorImageBitmap = beforeEditorImageBitmap;
	}

	/**
	 * Written by defaultWriteObject like the other non-transient fields, so whatever object is
	 * stored here must be Serializable, or writing throws NotSerializableException.
	 */
	private Object beforeEditorImageBitmap;

	public int getTypeImage() {
		return TypeImage;
	}

	public boolean isEdittor() {
		return isEdittor;
	}

	public void setEdittor(boolean isEdittor) {
		this.isEdittor = isEdittor;
	}

	public void setTypeImage(int typeImage) {
		TypeImage = typeImage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public byte[] getRootImageBitmap() {
		return rootImageBitmap;
	}

	public void setRootImageBitmap(byte[] rootImageBitmap) {
		this.rootImageBitmap = rootImageBitmap;
	}

	public Bitmap getEditorImageBitmap() {
		return editorImageBitmap;
	}

	public void setEditorImageBitmap(Bitmap editorImageBitmap) {
		this.editorImageBitmap = editorImageBitmap;
	}

	public GolfHCPEnum.ScorecardStatusEnum getScorecardStatusEnum() {
		return scorecardStatusEnum;
	}

	public void setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
		this.scorecardStatusEnum = scorecardStatusEnum;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		byte[] bytes = null;
		// When there is no bitmap, null is still written, so readObject always finds exactly one
		// object after the default fields.
		if (editorImageBitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so a quality of 100 does not change the output.
			editorImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			bytes = stream.toByteArray();
		}
		out.writeObject(bytes);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		byte[] bytes = (byte[]) in.readObject();
		// A null array restores a null bitmap; otherwise the PNG bytes are decoded into a new
		// Bitmap.
		editorImageBitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
