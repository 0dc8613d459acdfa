/*
 * Holds empty left and right click hooks, each receiving a position, for subclasses to override.
 */
package vn.com.cyretro.viewcontroller.booking;

public class SwipeControllerActions {
    public void onLeftClicked(int position) {
    }

    public void onRightClicked(int position) {
    }
}
