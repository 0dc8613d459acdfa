/*
 * Draws an inflated layout as a header above the RecyclerView's first adapter item without making
 * it an adapter row. The constructor measures the layout once with unbounded specs. getItemOffsets
 * reserves that measured height above position 0, and onDraw lays the header out at the list's
 * width and paints it into that gap. The header therefore scrolls with the first item and is not
 * drawn while that item has no attached child.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderDecoration  extends RecyclerView.ItemDecoration {
    private View mLayout;

    public HeaderDecoration(Context context, RecyclerView parent, int layout) {
        // inflate header layout from XML
        mLayout = LayoutInflater.from(context).inflate(layout, parent, false);

        // set layout size unlimited
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView view, RecyclerView.State state) {
        super.onDraw(c, view, state);
        // update header layout position and size
        mLayout.layout(view.getLeft(), 0, view.getRight(), mLayout.getMeasuredHeight());

        for (int i=0; i<view.getChildCount(); i++) {
            View child = view.getChildAt(i);

            // draw header layout above the first adapter item
            if (view.getChildAdapterPosition(child) == 0) {
                c.save();
                final int height = mLayout.getMeasuredHeight();
                // The canvas is moved to sit the header just above the child: with a 60 px header
                // and the first item's top at 60, the header is drawn from 0.
                final int top = child.getTop() - height;
                c.translate(0, top);
                mLayout.draw(c);
                c.restore();
                // Only one attached child can have adapter position 0, so the search stops here.
                break;
            }
        }

    }

    @Override
    public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        // reserve space above the first item for the header
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.set(0, mLayout.getMeasuredHeight(), 0, 0);
        else
            outRect.setEmpty();
    }
}
