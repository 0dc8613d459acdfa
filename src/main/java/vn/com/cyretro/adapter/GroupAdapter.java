/*
 * Shows groups as rows with a name, a member count and a cover image, and reports taps through the
 * ISelectedGroup listener passed to the constructor. onBindViewHolder fills each row from the
 * group at that position and attaches a fresh click handler for that group. The member-count text
 * picks a plural or singular string by the count. Groups without a cover image show the default
 * avatar.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.group.GroupFragment;

/**
 * adapter list group
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    /**
     * Must not be null, because getItemCount and binding read it without a check.
     */
    List<Group> groupList;
    Activity activity;
    LayoutInflater inflater;
    private GroupFragment.ISelectedGroup selectedGroupListener;

    public GroupAdapter(List<Group> groupList, Activity activity, GroupFragment.ISelectedGroup listener) {
        this.groupList = groupList;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.selectedGroupListener = listener;
    }

    @Override
    public GroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupAdapter.ViewHolder(inflater.inflate(R.layout.item_group_more, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupAdapter.ViewHolder holder, int position) {
        // Declared final so the click handler below can capture the group bound to this row.
        final Group group = groupList.get(position);
        holder.tvGroupName.setText(group.getGroupName());

        // Example: 3 members use the plural string, while 1 or 0 members use the singular one.
        if(group.getMemberCount() >= 2){
            holder.tvCountMember.setText(String.format(activity.getString(R.string.group_multi_member_count), group.getMemberCount()));
        } else{
            holder.tvCountMember.setText(String.format(activity.getString(R.string.group_member_count), group.getMemberCount()));
        }

        if(!GolfHCPCommon.isNullOrEmpty(group.getCoverImage())){
            // Loading is delegated with the group ID along with the image path.
            GolfHCPCommon.loadCoverGroupImage(activity, holder.ivGroupCover, group.getCoverImage(), group.getGroupID());
        }else{
            // Setting the default image in this branch replaces any cover left on a recycled row.
            holder.ivGroupCover.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_avatar));
        }
        holder.vSeparator.setVisibility(View.VISIBLE);

        // A new handler is attached on every bind, replacing the old one, so a recycled row
        // reports the group it now shows.
        holder.lnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(selectedGroupListener != null){
                        selectedGroupListener.onSelectedGroup(group);
                    }
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return groupList.size();
    }

    /**
     * The fields are public and set once from the row layout, so binding does not search the views
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnContent;
        public CircleImageView ivGroupCover;
        public TextView tvGroupName, tvCountMember;
        public View vSeparator;
        public ViewHolder(View itemView) {
            super(itemView);
            lnContent = itemView.findViewById(R.id.lnContent);
            ivGroupCover = itemView.findViewById(R.id.ivGroupCover);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            tvCountMember = itemView.findViewById(R.id.tvCountMember);
            vSeparator = itemView.findViewById(R.id.vSeparator);
        }
    }
}
