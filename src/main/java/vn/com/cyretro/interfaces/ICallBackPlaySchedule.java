/*
 * Single callback that hands the implementer an int unread count to display.
 */
package vn.com.cyretro.interfaces;

public interface ICallBackPlaySchedule {
    void showNumberUnread(int number);
}
