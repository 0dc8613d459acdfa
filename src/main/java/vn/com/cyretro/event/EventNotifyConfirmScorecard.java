package vn.com.cyretro.event;

/**
 * Mô tả: dùng event để đẩy lên timeline
 **/
public class EventNotifyConfirmScorecard {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public EventNotifyConfirmScorecard() {
    }
}
