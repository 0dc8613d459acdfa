package vn.com.cyretro.control.photo;

import android.view.MotionEvent;

/**
 * Its signature matches GestureDetector's onFling, so those arguments can be passed straight
 * through.
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive notifying when a single fling event has occurred
     *
     * @return if the listener consumed the event
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
