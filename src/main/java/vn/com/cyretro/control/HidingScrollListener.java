/*
 * An abstract RecyclerView scroll listener that decides when to hide or show controls from the
 * accumulated vertical scroll. Subclasses supply onHide, onShow and onChange, and onChange fires
 * on every scroll state change.
 */
package vn.com.cyretro.control;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onChange();
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The test uses distance gathered on earlier calls, before this dy is added, so the switch
        // happens on the event after the threshold is passed; resetting to 0 starts counting again
        // for the other direction.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only movement that could toggle the state is added: three downward scrolls of 8 reach
        // 24, and the next call hides the controls.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }
    public abstract void onHide();
    public abstract void onShow();
    public abstract void onChange();
}
