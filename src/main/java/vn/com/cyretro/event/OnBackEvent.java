package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện click vào nút back ở actionbar
 **/

public class OnBackEvent {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnBackEvent() {
    }
}
