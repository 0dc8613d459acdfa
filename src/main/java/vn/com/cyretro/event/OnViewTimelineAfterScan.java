package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện sau khi scan thành công sẽ mở màn hình plan
 **/

public class OnViewTimelineAfterScan {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnViewTimelineAfterScan() {
    }
}
