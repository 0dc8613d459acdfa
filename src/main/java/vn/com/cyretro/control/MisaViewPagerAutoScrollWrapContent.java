/*
 * Pages automatically using a main-thread handler. startAutoScroll posts scrollRunnable, which
 * moves one page and reposts itself; stopAutoScroll or detaching removes it. A touch down pauses
 * paging, and lifting the finger restarts it after one interval, but only if paging had been
 * running. At construction, reflection replaces the ViewPager's private scroller with one that
 * multiplies slide durations by a factor. onMeasure sizes the pager to its tallest child.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager tự chuyển trang sau mỗi khoảng thời gian, chiều cao theo trang cao nhất (wrap_content).
 */
public class MisaViewPagerAutoScrollWrapContent extends ViewPager {

    /**
     * setDirection maps any value other than LEFT to RIGHT.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private static final int DEFAULT_INTERVAL = 1500;

    /**
     * Milliseconds between page changes, counted after the slide animation.
     */
    private long interval = DEFAULT_INTERVAL;
    private int direction = RIGHT;
    /**
     * True from startAutoScroll until stopAutoScroll.
     */
    private boolean isAutoScroll = false;
    /**
     * Marks that the current pause came from a touch, so lifting the finger resumes only paging
     * that the touch stopped.
     */
    private boolean isStopByTouch = false;
    /**
     * Null when reflection failed; setScrollDurationFactor then does nothing and the runnable adds
     * no animation time.
     */
    private CustomDurationScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Waits for the slide plus the interval: interval 1500 and a 600 ms slide give the
            // next run in 2100 ms.
            sendScrollMessage(interval + (scroller != null ? scroller.getDuration() : 0));
        }
    };

    public MisaViewPagerAutoScrollWrapContent(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public MisaViewPagerAutoScrollWrapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    /**
     * @param direction LEFT: lùi trang, giá trị khác: sang trang tiếp theo
     */
    public void setDirection(int direction) {
        this.direction = direction == LEFT ? LEFT : RIGHT;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Hệ số nhân thời gian chạy hiệu ứng chuyển trang
     */
    public void setScrollDurationFactor(int scrollFactor) {
        // Affects only slides started after this call.
        if (scroller != null) {
            scroller.setScrollDurationFactor(scrollFactor);
        }
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Needs no adapter yet: scrollOnce returns while there are fewer than 2 pages, but the
        // runnable keeps reposting itself.
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * Removing first leaves exactly one pending run even if start is called twice.
     */
    private void sendScrollMessage(long delayTimeInMills) {
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, delayTimeInMills);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // The count is assigned only when an adapter exists; 0 or 1 page leaves nothing to page
        // to.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }
        // Wraps at both ends: with 5 pages, RIGHT from 4 gives 5 and goes to 0, and LEFT from 0
        // gives -1 and goes to 4.
        int nextItem = (direction == LEFT) ? --currentItem : ++currentItem;
        if (nextItem < 0) {
            setCurrentItem(totalCount - 1, true);
        } else if (nextItem == totalCount) {
            setCurrentItem(0, true);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    private void setViewPagerScroller() {
        try {
            // Uses ViewPager's private fields mScroller and sInterpolator. If either is missing,
            // the catch leaves scroller null and the default scroller stays. Reusing the pager's
            // interpolator keeps its easing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Người dùng chạm vào thì tạm dừng, nhấc tay thì chạy tiếp
        int action = ev.getActionMasked();
        // Pauses only running paging, so a touch never starts paging on a pager that was not
        // started.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            // Resumes after one full interval, not after the delay first passed to
            // startAutoScroll.
            startAutoScroll((int) interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an unspecified height to get its natural height; the
            // width spec is passed on unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // With no children, or only zero-height children, the parent's height spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending run but leaves isAutoScroll true, so reattaching does not restart
        // paging by itself.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    private static class CustomDurationScroller extends Scroller {
        /**
         * 1 keeps durations as they are; 2 turns a 250 ms slide into 500 ms.
         */
        private double scrollFactor = 1;

        CustomDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates, and the public setter passes only whole factors.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
