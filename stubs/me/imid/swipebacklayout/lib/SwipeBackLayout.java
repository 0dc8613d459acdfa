// Stand-in for SwipeBackLayout by ikew0ng (not served by any registry here): only the members this app calls.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that dragging it from a tracked edge moves it along; released
 * past a third of the screen, the activity finishes, otherwise the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    /** Dragging up from the bottom edge. */
    public static final int EDGE_BOTTOM = 1 << 3;

    private int trackedEdges;
    private Activity activity;
    private View content;
    private float downY;
    private boolean dragging;
    private final int edgeSize;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackedEdges = edgeFlags;
    }

    /** Moves the activity's content view into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((trackedEdges & EDGE_BOTTOM) == 0 || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = downY >= getHeight() - edgeSize;
        }
        return dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.min(0f, ev.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (-content.getTranslationY() > getHeight() / 3f && activity != null) {
                    content.animate().translationY(-getHeight()).setDuration(200)
                            .withEndAction(activity::finish).start();
                } else {
                    content.animate().translationY(0f).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
