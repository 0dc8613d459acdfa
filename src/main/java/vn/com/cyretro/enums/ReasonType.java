package vn.com.cyretro.enums;

import java.io.Serializable;

/**
 * @description Enum Loai ly do bao cao sai
 */
public enum ReasonType implements Serializable {
	/**
	 * Java serializes enums by constant name, so renaming a constant breaks stored values.
	 */
	WRONG(1),NONE_TYPE(2);
	
	private int value;
	public int getValue() {
		return value;
	}
	
	ReasonType(int value){
		this.value = value;
	}
}
