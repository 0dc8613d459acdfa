package vn.com.cyretro.event;

/**
 * Mô tả: show badge notify on tab friend
 **/

public class OnEventNotify {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnEventNotify() {
    }
}
