/*
 * A RecyclerView that damps vertical flings by passing only 85 percent of the vertical velocity to
 * the normal fling handling; horizontal velocity is untouched.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MISAGolfRecyclerView extends RecyclerView {

    private final double FLING_SCALE_DOWN_FACTOR = 0.85;

    public MISAGolfRecyclerView(final Context context) {
        super(context);
    }

    public MISAGolfRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MISAGolfRecyclerView(final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        // The product is truncated toward zero, e.g. 4000 px/s becomes 3400 and -1001 becomes
        // -850.
        return super.fling(velocityX, (int) (velocityY * FLING_SCALE_DOWN_FACTOR));
    }
}
