/*
 * Carries a list position, the ScheduleInfo and a play-schedule ID, all fixed at construction.
 * Because the class is Serializable, serializing it also serializes scheduleInfo, whose class must
 * then be Serializable too or writing fails with NotSerializableException.
 */
package vn.com.cyretro.event;

import java.io.Serializable;

import vn.com.cyretro.model.ScheduleInfo;

/**
 * Mô tả: sự kiện cho phép người dùng tham gia lịch chơi
 **/

public class EventJoinSchedule implements Serializable {
    private int position;
    private ScheduleInfo scheduleInfo;
    private int PlayScheduleID;

    public int getPlayScheduleID() {
        return PlayScheduleID;
    }

    public int getPosition() {
        return position;
    }

    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public EventJoinSchedule(int position, ScheduleInfo scheduleInfo, int playScheduleID) {
        this.position = position;
        this.scheduleInfo = scheduleInfo;
        PlayScheduleID = playScheduleID;
    }
}
