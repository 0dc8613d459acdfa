package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện cho phép enable button check scorrecard
 **/

public class OnGroupSelection {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnGroupSelection() {
    }
}
