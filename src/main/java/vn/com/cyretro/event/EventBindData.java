package vn.com.cyretro.event;

/**
 * EventBus: dữ liệu ảnh đã sửa xong, màn danh sách ảnh cần gắn lại dữ liệu.
 */
public class EventBindData {
}
