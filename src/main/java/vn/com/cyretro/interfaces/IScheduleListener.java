/*
 * Schedule list callbacks: create one, join one by int id, or show details from the ScheduleInfo
 * object itself.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.ScheduleInfo;

public interface IScheduleListener {
    void createSchedule();
    void joinSchedule(int scheduleID,int position );
    void showDetail(ScheduleInfo scheduleID, int position);
}
