/*
 * Share-code callbacks: accept with the code string, ignore, or view the detail.
 */
package vn.com.cyretro.interfaces;

public interface IShareCodeListener {
    void onAcceptListener(String shareCode);

    void onIgnoreListener();

    void onViewDetail();
}
