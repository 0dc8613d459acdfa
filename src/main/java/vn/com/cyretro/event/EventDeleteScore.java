package vn.com.cyretro.event;

/**
 * Mô tả: dùng event để load lại scorecard
 **/
public class EventDeleteScore {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public EventDeleteScore() {
    }
}
