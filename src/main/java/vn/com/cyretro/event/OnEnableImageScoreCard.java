package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện cho phép xoá ảnh
 **/

public class OnEnableImageScoreCard {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnEnableImageScoreCard() {
    }
}
