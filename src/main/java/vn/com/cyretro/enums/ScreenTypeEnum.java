/*
 * Codes the draft course-update screens as 1–5 and maps a stored code back to a screen.
 */
package vn.com.cyretro.enums;

/**
 * @description Enum giữ thông tin loại màn hình draft update course
 */
public enum ScreenTypeEnum {
	ADD_OR_UPDATE_SCREEN(1),
	SCORE_CARD_SCREEN(2),
	ATTCH_IMAGE_SCREEN(3),
	UPDATE_PHOTO_SCREEN(4),
	CONFIRM_SCREEN(5);
	int value;
	ScreenTypeEnum(int value){
		this.value = value;
	}

	/**
	 * Any code other than 1–4 yields CONFIRM_SCREEN, so 0 or an out-of-range value reads as the
	 * confirm screen.
	 */
	public static ScreenTypeEnum getScreenType(int value){
		switch (value) {

		case 1:
			return ADD_OR_UPDATE_SCREEN;
		case 2:
			return ScreenTypeEnum.SCORE_CARD_SCREEN;
		case 3:
			return ScreenTypeEnum.ATTCH_IMAGE_SCREEN;
		case 4:
			return ScreenTypeEnum.UPDATE_PHOTO_SCREEN;
		default:
			return CONFIRM_SCREEN;
		}
	}

	public int getValue(){
		return value;
	}
}
