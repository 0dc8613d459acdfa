/*
 * Pager that filters touch events by an allowed swipe direction and lets a listener decide
 * horizontal drags. Both onTouchEvent and onInterceptTouchEvent go through IsSwipeAllowed; when it
 * returns false, the event is dropped and the pager neither scrolls nor intercepts.
 */
package vn.com.cyretro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import vn.com.cyretro.control.OnSwitchTouchListener;
import vn.com.cyretro.enums.SwipeDirection;

public class MISAViewPager extends ViewPager {

    OnSwitchTouchListener mListener;

    private float initialXValue;

    /**
     * ALL by default; NONE blocks every touch event, and RIGHT or LEFT block one drag direction.
     */
    private SwipeDirection direction = SwipeDirection.ALL;

    public MISAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.IsSwipeAllowed(ev)) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.IsSwipeAllowed(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setListener(OnSwitchTouchListener onSwitchTouchListener) {
        mListener = onSwitchTouchListener;
    }

    private boolean IsSwipeAllowed(MotionEvent event) {
        if (this.direction == SwipeDirection.NONE)
            return false;

        // Without a listener, every event passes unless the direction is NONE; the direction
        // checks below need a listener.
        if (mListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The down position is the reference that later move events are measured against.
                initialXValue = event.getX();
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    // A positive difference means the finger moved right. Example: down at x 100,
                    // move at 130 gives 30; under RIGHT the move is dropped, and under ALL, since
                    // 30 > 20, onSwipeRight decides.
                    float difference = event.getX() - initialXValue;

                    if (difference > 0 && this.direction == SwipeDirection.RIGHT)
                        return false;
                    if (difference < 0 && this.direction == SwipeDirection.LEFT)
                        return false;
                    // Under ALL, moves within 20 pixels either way pass without asking the
                    // listener.
                    if (difference > 20 && this.direction == SwipeDirection.ALL) {
                        return mListener.onSwipeRight();
                    }
                    if (difference < -20 && this.direction == SwipeDirection.ALL) {
                        return mListener.onSwipeLeft();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Up, cancel and any other actions pass through, as do allowed moves.
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }
}
