package vn.com.cyretro.viewcontroller.findplayer;

import com.milatro.messaging.Conversation;

import vn.com.cyretro.model.ScheduleInfo;

/**
 * Reports joining or leaving a schedule's conversation, passing both the schedule and the
 * conversation.
 */
public interface IJoinConversationScheduleCallback {
    void onJoinComplete(ScheduleInfo schedule, Conversation conversation);


    void onLeaveComplete(ScheduleInfo schedule, Conversation conversation);

    /**
     * xử lý khi tạo cuộc trò chuyện thất bại
     */
    void onError();
}
