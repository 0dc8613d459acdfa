package vn.com.cyretro.event;

/**
 * Mô tả: update new notification
 **/

public class OnUpdateListNotification {

    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnUpdateListNotification() {
    }
}
