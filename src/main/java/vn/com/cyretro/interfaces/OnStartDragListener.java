package vn.com.cyretro.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the androidx RecyclerView holder, so only RecyclerView items can be dragged.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
