package vn.com.cyretro.viewcontroller.milatro.utils;

/**
 * Action của các broadcast nội bộ (LocalBroadcastManager) về chat: hội thoại, tin nhắn, kết nối.
 */
public enum Notify {
    CONVERSATION_ADDED("vn.com.cyretro.milatro.CONVERSATION_ADDED"),
    CONVERSATION_UPDATED("vn.com.cyretro.milatro.CONVERSATION_UPDATED"),
    CONVERSATION_DELETED("vn.com.cyretro.milatro.CONVERSATION_DELETED"),
    MESSAGE_ADDED("vn.com.cyretro.milatro.MESSAGE_ADDED"),
    MESSAGE_UPDATED("vn.com.cyretro.milatro.MESSAGE_UPDATED"),
    CONNECTION_CONNECTED("vn.com.cyretro.milatro.CONNECTION_CONNECTED");

    private String value;

    Notify(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
