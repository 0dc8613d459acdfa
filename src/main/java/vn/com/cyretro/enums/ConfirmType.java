/*
 * Lists dialog button layouts with stable int codes; getConfirmType maps a stored code back to a
 * constant.
 */
package vn.com.cyretro.enums;

public enum ConfirmType {
	ACCEPT_CANCEL(0),
	YES_NO(1),
	ONLY_ACCEPT(2),
	ONLY_CANCEL(3),
	RETRY_CANCEL(4),
	SAVE_CANCEL(5),
	UPDATE_CANCEL(6);

	private final int value;

	ConfirmType(int value){
		this.value = value;
	}

	public int getValue(){
		return value;
	}

	/**
	 * Any code outside 1–6, including 0 and negatives, falls back to ACCEPT_CANCEL.
	 */
	public static ConfirmType getConfirmType(int value){
		switch (value) {
		case 1:
			return YES_NO;
		case 2:
			return ONLY_ACCEPT;
		case 3:
			return ONLY_CANCEL;
		case 4:
			return RETRY_CANCEL;

		case 5:
			return SAVE_CANCEL;

		case 6:
			return UPDATE_CANCEL;
		default:
			return ACCEPT_CANCEL;
		}
	}
}
