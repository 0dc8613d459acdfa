/*
 * Holds a result with a block status, an int code and a double ObjectData value, each behind a
 * plain getter and setter.
 */
package vn.com.cyretro.model;

public class CancleResult {
	private int BlockStatus;
	private int Code;
	private double ObjectData;

	public int getBlockStatus() {
		return BlockStatus;
	}

	public void setBlockStatus(int blockStatus) {
		BlockStatus = blockStatus;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public double getObjectData() {
		return ObjectData;
	}

	public void setObjectData(double objectData) {
		ObjectData = objectData;
	}

}
