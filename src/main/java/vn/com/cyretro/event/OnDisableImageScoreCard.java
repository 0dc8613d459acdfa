package vn.com.cyretro.event;

/**
 * Mô tả: mở hide icon cho phép xoá ảnh
 **/

public class OnDisableImageScoreCard {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnDisableImageScoreCard() {
    }
}
