/*
 * Turns single taps on RecyclerView rows into callbacks with the row view and its adapter
 * position. Each intercepted event is fed to a GestureDetector whose listener returns true only on
 * single-tap-up. If that fires over a row with a known position, the callback runs and the event
 * is consumed.
 */
package vn.com.cyretro.viewcontroller.newsfeed.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Bắt sự kiện chạm (single tap) vào một dòng của RecyclerView và trả về view cùng vị trí của dòng đó.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            // Skips taps on a row whose adapter position cannot be determined, such as one pending
            // removal.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
                // Returning true claims the touch for this listener; the following events go to
                // its onTouchEvent, which ignores them.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
