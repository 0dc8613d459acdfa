package vn.com.cyretro.enums;

/**
 * Tee theo TeeID (Black 1, Blue 2, White 3, Red 4, Gold 5, as in the CourseTee factories).
 */
public enum TeeTypeEnum {
	TEE_BLACK(1, "Black"), TEE_BLUE(2, "Blue"), TEE_WHITE(3, "White"), TEE_RED(4, "Red"), TEE_GOLD(5, "Gold");
	int value;
	String teeName;

	TeeTypeEnum(int value, String teeName) {
		this.value = value;
		this.teeName = teeName;
	}

	/**
	 * Tee có TeeID bằng value; null khi không có tee nào.
	 */
	public static TeeTypeEnum getType(int value) {
		for (TeeTypeEnum type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Tên tee (Black, Blue, ...); rỗng khi type là null.
	 */
	public static String getTeeString(TeeTypeEnum type) {
		return type == null ? "" : type.teeName;
	}
}
