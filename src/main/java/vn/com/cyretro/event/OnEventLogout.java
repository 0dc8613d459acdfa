package vn.com.cyretro.event;

/**
 * Mô tả: đẩy thông ịnf giôlfer đăng xuất
 **/

public class OnEventLogout {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnEventLogout() {
    }
}
