/*
 * Schedule callbacks that take an id and a list position, in opposite order in each method.
 */
package vn.com.cyretro.interfaces;

public interface IFindPlayerListener {
    void joinSchedule(int scheduleID, int positionInList);

    void showDetail(int positionInList, int scheduleID);
}
