/*
 * Renders the header row of a group timeline and forwards each button tap to the listener as a
 * GroupProfileTimelineActionEnum. The constructor wires every clickable view once, so tap handling
 * never depends on which group is bound. bindData only sets the name, the member count, the cover
 * and which buttons are visible, taken from the Group in a HeaderGroupTimelineItem. A MEMBER
 * status shows the post, photo, add-member and leave buttons and hides join. Any other status
 * shows only join, whose label reads cancel for PENDDING and join otherwise.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderGroupTimelineListener;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.GroupProfileTimelineActionEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.HeaderGroupTimelineItem;

/**
 * Dòng đầu timeline của group: ảnh bìa, tên group, số thành viên và các nút thao tác.
 * Thành viên thấy đăng bài / đăng ảnh / thêm thành viên / rời group; người ngoài thấy nút xin vào (hoặc huỷ yêu cầu).
 */
public class HeaderGroupTimelineViewHolder extends BaseViewHolder {

    private final ImageView ivCover;
    private final TextView tvGroupName;
    private final TextView tvGroupMember;
    private final LinearLayout lnAbout;
    private final LinearLayout lnPostJournal;
    private final LinearLayout lnPostPhoto;
    private final LinearLayout lnAddMember;
    private final LinearLayout lnLeaveGroup;
    private final LinearLayout lnJoinGroup;
    private final TextView tvJoinGroup;
    private final Activity activity;
    /**
     * May be null, in which case every tap is ignored by onAction.
     */
    private final IHeaderGroupTimelineListener listener;

    public HeaderGroupTimelineViewHolder(View itemView, Activity activity, IHeaderGroupTimelineListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        ivCover = itemView.findViewById(R.id.ivCover);
        tvGroupName = itemView.findViewById(R.id.tvGroupName);
        tvGroupMember = itemView.findViewById(R.id.tvGroupMember);
        lnAbout = itemView.findViewById(R.id.lnAbout);
        lnPostJournal = itemView.findViewById(R.id.lnPostJournal);
        lnPostPhoto = itemView.findViewById(R.id.lnPostPhoto);
        lnAddMember = itemView.findViewById(R.id.lnAddMember);
        lnLeaveGroup = itemView.findViewById(R.id.lnLeaveGroup);
        lnJoinGroup = itemView.findViewById(R.id.lnJoinGroup);
        tvJoinGroup = itemView.findViewById(R.id.tvJoinGroup);

        // Each view always sends the same action. The holder never passes the group to the
        // listener, so the listener must already know which group is shown.
        ivCover.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_VIEW_COVER));
        lnAbout.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_ABOUT));
        lnPostJournal.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_POST_JOURNAL));
        lnPostPhoto.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_POST_PHOTO));
        lnAddMember.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_ADD_MEMBER));
        lnLeaveGroup.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_LEAVE_GROUP));
        lnJoinGroup.setOnClickListener(v -> onAction(GroupProfileTimelineActionEnum.ACTION_REQUEST_JOIN_GROUP));
    }

    /**
     * Exceptions thrown by the listener go to handleException instead of escaping the click
     * dispatch.
     */
    private void onAction(GroupProfileTimelineActionEnum action) {
        try {
            if (listener != null) {
                listener.onActionClickListener(action);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            // A wrong item type throws here and is caught below, leaving the header as it was.
            Group group = ((HeaderGroupTimelineItem) feedItem).group;
            // A null group returns before any view changes.
            if (group == null) {
                return;
            }
            tvGroupName.setText(group.getGroupName());
            // Từ 2 thành viên trở lên dùng chuỗi số nhiều
            if (group.getMemberCount() >= 2) {
                tvGroupMember.setText(String.format(activity.getString(R.string.group_multi_member_count), group.getMemberCount()));
            } else {
                tvGroupMember.setText(String.format(activity.getString(R.string.group_member_count), group.getMemberCount()));
            }
            if (!GolfHCPCommon.isNullOrEmpty(group.getCoverImage())) {
                // The cover URL is built from the image name and the group ID. default_avatar
                // serves as both the loading placeholder and the fallback when there is no cover.
                Glide.with(activity).load(GolfHCPCommon.getCoverGroupPhotoURL(group.getCoverImage(), group.getGroupID()))
                        .placeholder(R.drawable.default_avatar).into(ivCover);
            } else {
                ivCover.setImageResource(R.drawable.default_avatar);
            }
            // Membership is true only when the status equals MEMBER's value. Every other status,
            // including pending, counts as outsider.
            boolean isMember = group.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.MEMBER.getValue();
            lnPostJournal.setVisibility(isMember ? View.VISIBLE : View.GONE);
            lnPostPhoto.setVisibility(isMember ? View.VISIBLE : View.GONE);
            lnAddMember.setVisibility(isMember ? View.VISIBLE : View.GONE);
            lnLeaveGroup.setVisibility(isMember ? View.VISIBLE : View.GONE);
            // Join is visible exactly when the four member buttons are hidden, so only one set
            // shows at a time.
            lnJoinGroup.setVisibility(isMember ? View.GONE : View.VISIBLE);
            // For a pending request the join button reads cancel but still sends
            // ACTION_REQUEST_JOIN_GROUP. The listener has to tell request from cancel by the
            // group's status.
            if (group.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.PENDDING.getValue()) {
                tvJoinGroup.setText(R.string.group_button_cancel);
            } else {
                tvJoinGroup.setText(R.string.join);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
