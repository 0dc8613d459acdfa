package vn.com.cyretro.enums;

/**
 * @description luu tru trang thai cua payable trong chuc nang qua so tay diem
 */
public enum MISAEnum {
	/**
	 * Values start at 1, so no constant maps to 0.
	 */
	pending(1),mark(2),report(3),skip(4);
	int value;
	MISAEnum(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
