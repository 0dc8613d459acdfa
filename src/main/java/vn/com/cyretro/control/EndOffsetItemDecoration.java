/*
 * Adds space after the last item of a linearly laid-out RecyclerView and paints a color while that
 * item is attached. getItemOffsets puts mOffsetPx to the right of the last item in a horizontal
 * list, or below it in a vertical one. onDraw uses the given color, or the separator color
 * resource when none was given.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;

public class EndOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private int mOffsetPx;

    private Context context;

    /**
     * Null when the two-argument constructor is used, which makes onDraw use the separator color.
     */
    private Integer color;

    public EndOffsetItemDecoration(int dividerHeight, Context context) {
        super();
        mOffsetPx = dividerHeight;
        this.context = context;
    }

    public EndOffsetItemDecoration(int dividerHeight, Context context, Integer color) {
        super();
        mOffsetPx = dividerHeight;
        this.context = context;
        this.color = color;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Add the end offset only after the last item
        int itemCount = state.getItemCount();
        if (parent.getChildAdapterPosition(view) == itemCount - 1) {
            // The layout manager must be a LinearLayoutManager or a subclass, or this cast throws.
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL)
                outRect.right = mOffsetPx;
            else
                outRect.bottom = mOffsetPx;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            // drawColor fills the whole canvas behind the items, not just the offset. The loop
            // stops at the first match because only one child can be the last item.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) == state.getItemCount() - 1) {
                if (color != null)
                    c.drawColor(color);
                else
                    c.drawColor(GolfHCPApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_separator_news_feed));
                break;
            }
        }


    }
}
