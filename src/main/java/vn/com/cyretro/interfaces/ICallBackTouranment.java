/*
 * Same shape as the play-schedule callback: one int unread count to display.
 */
package vn.com.cyretro.interfaces;

public interface ICallBackTouranment {
    void showNumberUnread(int number);
}
