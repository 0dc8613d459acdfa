package vn.com.cyretro.enums;

/**
 * @description Enum dùng cho ViewPager
 */
public enum SwipeDirection {
    // enum này sẽ dùng để tắt(không cho viewPager scroll sang trái/phải)
	//hoặc bật(cho viewPager scroll sang trái/phải)
    ALL, RIGHT, LEFT, NONE
}
