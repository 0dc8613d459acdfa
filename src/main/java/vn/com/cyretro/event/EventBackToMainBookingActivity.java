package vn.com.cyretro.event;

/**
 * description: Sự kiện back về màn hình tìm kiếm sân gôn chính
 */
public class EventBackToMainBookingActivity {
    /**
     * Carries no data; posting an instance is the whole signal.
     */
    public EventBackToMainBookingActivity() {
    }
}
