package vn.com.cyretro.viewcontroller.findplayer;

import vn.com.cyretro.model.ScheduleInfo;

/**
 * Both methods receive the schedule and the isJoin flag, so one handler can tell a join from a
 * quit in either outcome.
 */
public interface IJoinScheduleCallback {

    /**
     * Xử lý khi join/quit lịch khớp thành công
     *
     * @param schedule Lịch khớp muốn join/quit
     * @param isJoin   Join(true) hoặc quit(false)
     */
    void onComplete(ScheduleInfo schedule, boolean isJoin);

    /**
     * Xử lý khi join/quit lịch khớp thất bại
     *
     * @param schedule Lịch khớp muốn join/quit
     * @param isJoin   Join(true) hoặc quit(false)
     */
    void onError(ScheduleInfo schedule, boolean isJoin);
}
