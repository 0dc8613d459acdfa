// Stand-in for expandable-recycler-view by thoughtbot (the served 1.0 needs the old support library): only the members this app calls.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a group row. A click on the row toggles the group; the holder is then told expand or
 * collapse (animate = true), and on binding it is told the group's state (animate = false).
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** Toggles the group at a flat position; answers whether it is now expanded. */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (listener.onGroupClick(position)) {
                expand(true);
            } else {
                collapse(true);
            }
        }
    }

    public void expand(boolean animate) {
    }

    public void collapse(boolean animate) {
    }
}
