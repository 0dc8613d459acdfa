package vn.com.cyretro.event;

/**
 * Mô tả: sự kiện cho phép người dùng tạo lịch mới chơi gôn
 **/

public class EventCreateSchedule {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public EventCreateSchedule() {
    }
}
