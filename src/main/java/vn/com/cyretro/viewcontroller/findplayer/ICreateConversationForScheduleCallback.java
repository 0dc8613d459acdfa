package vn.com.cyretro.viewcontroller.findplayer;

import com.milatro.messaging.Conversation;

/**
 * Receives the outcome of creating a chat conversation for a schedule.
 */
public interface ICreateConversationForScheduleCallback {
    /**
     * xử lý khi tạo cuộc trò chuyện thành công
     *
     * @param conversation
     */
    void onCreateConversation(Conversation conversation);

    /**
     * xử lý khi tạo cuộc trò chuyện thất bại
     */
    void onError();
}
