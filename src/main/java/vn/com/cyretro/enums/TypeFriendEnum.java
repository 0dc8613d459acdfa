package vn.com.cyretro.enums;

/**
 * @description enum dau nguoi choi
 */
public enum TypeFriendEnum {
	/**
	 * No explicit values, so ordinal() depends on declaration order.
	 */
	MARKER, REPORT
}
