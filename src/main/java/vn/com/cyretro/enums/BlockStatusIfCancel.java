package vn.com.cyretro.enums;

/**
 * Hậu quả nếu huỷ đặt sân: chặn đặt sân 24 giờ hoặc khoá tài khoản (BlockStatusIfCancel of a
 * booking; 0 = no block).
 */
public enum BlockStatusIfCancel {
	BLOCK_BOOKING_24H(1), BLOCK_ACCOUNT(2);
	int value;

	BlockStatusIfCancel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
