/*
 * No-argument callback that asks the implementer to notify the news feed.
 */
package vn.com.cyretro.interfaces;

public interface IUpdatePhoneNumberListener {
    void notifyNewsfeed();
}
