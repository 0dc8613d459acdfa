/*
 * Supplies a LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller at a
 * fixed 350 ms per inch, scaled by screen density. Each call builds a new scroller aimed at the
 * given position and starts it, which stops any smooth scroll already running.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowSmoothLayoutManager extends LinearLayoutManager {
    /**
     * Time to scroll one inch; a larger value gives slower scrolling.
     */
    public static final float MILISECOND_PER_INCH = 350f;

    public SlowSmoothLayoutManager(Context context) {
        super(context);
    }

    public SlowSmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SlowSmoothLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // This controls the direction in which smoothScroll looks
            // for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates unchanged to the default direction lookup.
                return super.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 420 dpi this is 350 / 420 ≈ 0.83 ms per pixel, so a 1000-pixel scroll takes
                // about 833 ms.
                return MILISECOND_PER_INCH / (float) displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
