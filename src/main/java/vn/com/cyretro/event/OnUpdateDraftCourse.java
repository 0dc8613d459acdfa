package vn.com.cyretro.event;

/**
 * Mô tả: sửa 1 sân
 **/

public class OnUpdateDraftCourse {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnUpdateDraftCourse() {
    }
}
