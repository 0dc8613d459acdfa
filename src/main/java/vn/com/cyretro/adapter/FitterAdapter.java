/*
 * Shows a list of Group objects as rows in a RecyclerView, each with a name, a header label, a
 * check mark and a cover picture. The adapter keeps the caller's list by reference, so changes to
 * it appear once the caller notifies the adapter. Each bind wires the row's sort button to the
 * listener with that row's Group, and the caller decides what the tap does.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class FitterAdapter extends RecyclerView.Adapter<FitterAdapter.ViewHolder> {

    Activity activity;
    private final LayoutInflater inflater;
    List<Group> newFeedTypes;
    OnSortNewFeedByGroupListener onSortNewFeedByGroupListener;

    public FitterAdapter(Activity activity, List<Group> newFeedTypes,OnSortNewFeedByGroupListener onSortNewFeedByGroupListener) {
        this.activity = activity;
        this.newFeedTypes = newFeedTypes;
        inflater = activity.getLayoutInflater();
        this.onSortNewFeedByGroupListener = onSortNewFeedByGroupListener;
    }

    @Override
    public FitterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FitterAdapter.ViewHolder(inflater.inflate(R.layout.item_group_fitter, parent, false));
    }

    /**
     * Each visible part is set on every bind, including both branches of each choice, because a
     * recycled holder keeps whatever an earlier group left in it.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Group group = newFeedTypes.get(position);
            holder.tvTitle.setText(group.getGroupName());
            // The header label appears only for groups whose isFirst flag is set; all other rows
            // hide it with GONE, so it takes no space.
            holder.tvGroup.setVisibility(group.isFirst() == true ? View.VISIBLE : View.GONE);
            holder.imgChecked.setVisibility(group.isSelect() == true ? View.VISIBLE : View.GONE);
            // With no cover image the row falls back to the default avatar drawable, which also
            // replaces any picture a recycled row still holds.
            if (!GolfHCPCommon.isNullOrEmpty(group.getCoverImage())) {
                GolfHCPCommon.loadCoverGroupImage(activity, holder.civGroup, group.getCoverImage(), group.getGroupID());
            } else {
                holder.civGroup.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_avatar));
            }
            // A new listener is attached on every bind and captures this position's Group, so a
            // recycled row reports the group it shows now, not an earlier one.
            holder.btnSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSortNewFeedByGroupListener != null) {
                        onSortNewFeedByGroupListener.onSortNewFeedByGroup(group);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding goes to the shared handler and is not rethrown, so the row
            // may stay partly filled.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size is called on it directly.
        return newFeedTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView civGroup;
        RelativeLayout btnSort;
        TextView tvTitle;
        private final TextView tvGroup;
        private final ImageView imgChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            civGroup = (ImageView) itemView.findViewById(R.id.civGroup);
            tvGroup = (TextView) itemView.findViewById(R.id.tvGroup);
            btnSort = (RelativeLayout) itemView.findViewById(R.id.btnSort);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imgChecked = (ImageView) itemView.findViewById(R.id.imgChecked);
        }
    }

    public  interface OnSortNewFeedByGroupListener{
        public void onSortNewFeedByGroup(Group group);
    }
}
