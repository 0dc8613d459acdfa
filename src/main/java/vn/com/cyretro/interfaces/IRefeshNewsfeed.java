/*
 * No-argument callback that asks the implementer to refresh its news feed.
 */
package vn.com.cyretro.interfaces;

public interface IRefeshNewsfeed {
    void refreshNewsfeed();
}
