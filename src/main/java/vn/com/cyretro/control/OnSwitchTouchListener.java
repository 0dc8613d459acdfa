/*
 * Turns touches on a view into left or right swipe callbacks. onTouch passes each event to a
 * GestureDetector. The detector's inner listener classifies a fling by its horizontal travel and
 * speed, then calls the subclass's onSwipeLeft or onSwipeRight. The subclass's result becomes the
 * touch result.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Nhận biết thao tác vuốt sang trái / phải trên một view.
 */
public abstract class OnSwitchTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwitchTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * @return true nếu đã xử lý thao tác vuốt
     */
    public abstract boolean onSwipeLeft();

    public abstract boolean onSwipeRight();

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event claims the gesture, so the view keeps receiving
            // the move and up events that let onFling fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // If the start or end event is missing, no swipe is reported.
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // A fling counts only when it is mostly horizontal and both its distance and its x
            // speed exceed 100. For example, a 150 px drag to the right with 40 px of vertical
            // drift at 500 px/s calls onSwipeRight.
            if (Math.abs(diffX) > Math.abs(diffY)
                    && Math.abs(diffX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    return onSwipeRight();
                } else {
                    return onSwipeLeft();
                }
            }
            return false;
        }
    }
}
