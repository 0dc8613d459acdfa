package vn.com.cyretro.viewcontroller.milatro.utils;

public interface INotifyConversationUnread {
    /**
     * The unread count arrives as a plain int; this interface enforces no range.
     */
    void onNotify(int unreadCount);
}
