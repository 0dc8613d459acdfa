/*
 * Tracks a downward drag that begins while the list is scrolled to its top and, when the finger
 * lifts past a distance threshold, fires the refresh callback once. startY holds where the pull
 * began, or -1 when no pull is being tracked. isRefreshing stays true from that callback until the
 * caller invokes onRefreshComplete, which blocks further triggers in between. If the lock is on,
 * all touches are consumed while refreshing; otherwise every event still reaches ListView's own
 * scrolling.
 */
package vn.com.cyretro.ismaclibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView kéo xuống ở đầu danh sách để làm mới. Khi kéo quá ngưỡng rồi thả tay, gọi
 * OnRefreshListener.onRefresh; nơi dùng gọi onRefreshComplete khi xong.
 */
public class MISAPulltoRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private boolean isRefreshing;
    private boolean lockScrollWhileRefreshing;
    /**
     * Sentinel -1 means no pull is being tracked; ACTION_UP treats any value of 0 or more as a
     * pull start.
     */
    private float startY = -1;
    private final int pullThreshold;

    public MISAPulltoRefreshListView(Context context) {
        this(context, null);
    }

    public MISAPulltoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is eight times the system touch slop: for example, a slop of 8 px gives 64
        // px.
        pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setLockScrollWhileRefreshing(boolean lockScrollWhileRefreshing) {
        this.lockScrollWhileRefreshing = lockScrollWhileRefreshing;
    }

    public void onRefreshComplete() {
        // This only clears the flag so that a later pull can trigger again; until it is called, no
        // further onRefresh fires.
        isRefreshing = false;
    }

    private boolean isAtTop() {
        // The list counts as at its top when position 0 is the first visible row and that row's
        // top edge has not scrolled above the top padding; an empty list also counts.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes the event, so the list cannot scroll while
        // a locked refresh is running.
        if (isRefreshing && lockScrollWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the gesture starts at the top; otherwise the
                // sentinel is restored.
                startY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the gesture started mid-list and the list scrolls up to its top, the pull is
                // measured from the point where the top was reached.
                if (startY < 0 && isAtTop()) {
                    startY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The downward distance must be strictly greater than the threshold: with a
                // threshold of 64, startY of 100 and a release at 170, the distance is 70 and
                // triggers. The flag is set before the callback, so a listener that calls
                // onRefreshComplete synchronously leaves it cleared.
                if (startY >= 0 && !isRefreshing && event.getY() - startY > pullThreshold) {
                    isRefreshing = true;
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                startY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
