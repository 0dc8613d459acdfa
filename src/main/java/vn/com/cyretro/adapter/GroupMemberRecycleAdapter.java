/*
 * Shows a group's members as RecyclerView rows with avatar, name, handicap index, an optional
 * course handicap with a tee badge, a friend-status button and, for group admins, a menu icon.
 * Click handling lives in the ViewHolder. Tapping a row reports the member to
 * ISelectedMemberGroup, tapping the status button routes to IChangeFriendStatus by the member's
 * block and friend state, and the menu icon opens AdminPermissionGroupDialog. The adapter keeps
 * the list object passed in, so remove() edits the caller's list in place. setCurrentGroup has to
 * be called before rows bind, and exceptions are passed to GolfHCPCommon.handleException rather
 * than thrown out.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.control.AdminPermissionGroupDialog;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.enums.TeeTypeEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IChangeFriendStatus;
import vn.com.cyretro.interfaces.ISelectedMemberGroup;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class GroupMemberRecycleAdapter extends RecyclerView.Adapter<GroupMemberRecycleAdapter.ViewHolder> {
    /**
     * Optional: while it is null, row taps are ignored.
     */
    private ISelectedMemberGroup selectedMemberListener;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The same list object given to the constructor, so removals made by remove() are visible to
     * the caller, and the caller's additions count in getItemCount.
     */
    List<GolferMini> golferMinis;
    /**
     * Set through setiChangeFriendStatus; while it is null, the status button does nothing.
     */
    private IChangeFriendStatus iChangeFriendStatus;
    /**
     * onBindViewHolder and the menu dialog both read this group, so it must be set before the
     * first bind or binding throws and falls into the handler.
     */
    private Group currentGroup;
    /**
     * Read once when the adapter is built; its golfer ID decides which row hides the friend
     * button, so later cache changes are not seen here.
     */
    private Golfer mCacheGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

    public GroupMemberRecycleAdapter(ISelectedMemberGroup selectedMemberListener, Activity activity,
                                     List<GolferMini> golferMinis) {
        this.selectedMemberListener = selectedMemberListener;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.golferMinis = golferMinis;
    }

    public void setSelectedMemberListener(ISelectedMemberGroup selectedMemberListener) {
        this.selectedMemberListener = selectedMemberListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnContent;
        public CircleImageView ivAvatar;
        public TextView tvGolferName;
        public TextView tvIDX;
        public LinearLayout lnTee;
        public ImageView ivTee;
        public TextView tvTee;
        public TextView tvCourseHCP;
        private TextView tvStatusFriend;
        private ImageView ivMoreMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener fields below are initialized right after super(), before this body
            // runs, so they are already non-null when attached here; a view missing from the
            // layout makes the attach throw and leaves the later listeners unset.
            try {
                this.lnContent = itemView.findViewById(R.id.lnContent);
                this.ivAvatar = itemView.findViewById(R.id.ivAvatar);
                this.tvGolferName = itemView.findViewById(R.id.tvGolferName);
                this.tvIDX = itemView.findViewById(R.id.tvIDX);
                this.lnTee = itemView.findViewById(R.id.lnTee);
                this.ivTee = itemView.findViewById(R.id.ivTee);
                this.tvTee = itemView.findViewById(R.id.tvTee);
                this.tvCourseHCP = itemView.findViewById(R.id.tvCourseHCP);
                this.tvStatusFriend = itemView.findViewById(R.id.tvStatusFriend);
                this.ivMoreMenu = itemView.findViewById(R.id.ivMoreMenu);
                this.tvStatusFriend.setOnClickListener(onClickFriendStatus);
                this.lnContent.setOnClickListener(onClickContent);
                this.ivMoreMenu.setOnClickListener(onClickMenu);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        /**
         * Opens the admin bottom sheet for this row's member within the current group, and hands
         * the row position to the dialog.
         */
        private View.OnClickListener onClickMenu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AdminPermissionGroupDialog sheetDialog = new AdminPermissionGroupDialog(activity, R.style.BottomSheetDialogTheme,
                            golferMinis.get(getAdapterPosition()), currentGroup);
                    sheetDialog.setPosition(getAdapterPosition());
                    sheetDialog.show();
                } catch (Exception e) {
                    try {
                        GolfHCPCommon.handleException(e);
                    } catch (Exception e1) {
                        GolfHCPCommon.handleException(e1);
                    }
                }
            }
        };
        private View.OnClickListener onClickContent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (selectedMemberListener != null) {
                        // getAdapterPosition returns -1 once the holder is detached or being
                        // removed; get(-1) then throws and the tap ends in the handler.
                        selectedMemberListener.onSelectedMember(golferMinis.get(getAdapterPosition()));
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
        private View.OnClickListener onClickFriendStatus = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GolferMini golferMini = golferMinis.get(getAdapterPosition());
                    if (golferMini != null && iChangeFriendStatus != null) {
                        if (golferMini.isBlock()) {
                            iChangeFriendStatus.unBlock(getAdapterPosition());
                        } else {
                            if (golferMini.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                                iChangeFriendStatus.responseRequest(getAdapterPosition());
                            } else {
                                iChangeFriendStatus.addFriend(getAdapterPosition());
                            }
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
    }

    @NonNull
    @Override
    public GroupMemberRecycleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies its layout params.
        return new GroupMemberRecycleAdapter.ViewHolder(inflater.inflate(R.layout.item_group_member, parent, false));
    }

    /**
     * Matches by golfer ID rather than object identity and removes only the first match; a member
     * not in the list leaves it unchanged, and a null ID throws and is handled.
     */
    public void remove(GolferMini golferMini) {
        try {
            for (int i = 0; i < this.golferMinis.size(); i++) {
                if (this.golferMinis.get(i).getGolferID().equals(golferMini.getGolferID())) {
                    this.notifyItemRemoved(i);
                    this.golferMinis.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMemberRecycleAdapter.ViewHolder holder, int position) {
        try {
            GolferMini golferMini = golferMinis.get(position);
            // load avatar
            GolfHCPCommon.loadAvatar(activity, holder.ivAvatar,
                    golferMini.getAvatarURL(),
                    golferMini.getGolferID(),
                    activity.getResources().getDimension(R.dimen.width_image_avatar_normal_small));

            holder.tvGolferName.setText(golferMini.getFullName());

            // The course label, tee icon and tee name share one switch, so a recycled row never
            // keeps another member's tee showing when this member has no course handicap.
            holder.tvCourseHCP.setVisibility(golferMini.isCourseHDCP() ? View.VISIBLE : View.GONE);
            holder.ivTee.setVisibility(golferMini.isCourseHDCP() ? View.VISIBLE : View.GONE);
            holder.tvTee.setVisibility(golferMini.isCourseHDCP() ? View.VISIBLE : View.GONE);
            if (golferMini.isCourseHDCP()) {
                holder.tvCourseHCP.setText("Course " + golferMini.getCourseHandicap());
                // Both branches write the IDX label, so a recycled row always shows this member's
                // index.
                holder.tvIDX.setText("IDX " + GolfHCPCommon.convertDoubleToFloatString(golferMini.getHandicapIndex()));
                TeeTypeEnum.getType(golferMini.getCourseTee().getTeeID());
                onBindTeeColor(holder, golferMini);
            } else {
                holder.tvIDX.setText("IDX " + GolfHCPCommon.convertDoubleToFloatString(golferMini.getHandicapIndex()));
            }
            // Hides the friend button only on the row of the golfer stored in the GolfHCPCache
            // preferences; every other row shows it.
            if (golferMini.getGolferID().equals(mCacheGolfer.getGolferID())) {
                holder.tvStatusFriend.setVisibility(View.GONE);
            } else {
                holder.tvStatusFriend.setVisibility(View.VISIBLE);
                // show friend status
                onBindStatusFriend(golferMini, holder);
            }
            // Non-admins get INVISIBLE rather than GONE so the icon keeps its slot, and the next
            // line shrinks that slot to the margin width, while admins get the full icon width.
            holder.ivMoreMenu.setVisibility(currentGroup.isAdmin() ? View.VISIBLE : View.INVISIBLE);
            holder.ivMoreMenu.getLayoutParams().width = (int) (currentGroup.isAdmin() ? activity.getResources().getDimension(R.dimen.icon_left_size) : activity.getResources().getDimension(R.dimen.margin_normal));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * White tees get a dedicated drawable; any other color is parsed from the hex string and
     * painted onto the existing background, and the tee name is set last.
     */
    private void onBindTeeColor(@NonNull final ViewHolder vm, GolferMini golferMini) {
        try {
            //process set icon Tee
            if (golferMini.getCourseTee().getTeeColor().equalsIgnoreCase("#ffffff")) {
                vm.ivTee.setBackgroundResource(R.drawable.bg_tee_white);
            } else {
                // mutate() gives this view its own drawable state, so recoloring does not spread
                // to other views built from the same background resource.
                GradientDrawable gradientDrawable = (GradientDrawable) vm.ivTee.getBackground().mutate();
                // Color.parseColor throws IllegalArgumentException on a string it cannot read;
                // that is handled, and the tee name below is then not set.
                gradientDrawable.setColor(Color.parseColor(golferMini.getCourseTee().getTeeColor()));
                vm.ivTee.setBackground(gradientDrawable);
            }
            vm.tvTee.setText(golferMini.getCourseTee().getTeeName());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * xử lý hiển thị trạng thái kết bạn của player
     *
     * @param golferMini
     * @param vm
     */
    private void onBindStatusFriend(GolferMini golferMini, @NonNull final ViewHolder vm) {
        try {
            if (golferMini == null || vm == null) {
                return;
            }
            if (golferMini.isBlock()) {
                vm.tvStatusFriend.setVisibility(View.VISIBLE);
                vm.tvStatusFriend.setText(activity.getString(R.string.blocked));
                vm.tvStatusFriend.setTextColor(ActivityCompat.getColor(activity, R.color.color_red_2));
                vm.tvStatusFriend.setBackgroundResource(R.color.white);
            } else if (golferMini.isBlockMe()) {
                vm.tvStatusFriend.setVisibility(View.GONE);
            } else {
                vm.tvStatusFriend.setVisibility(View.VISIBLE);
                if (golferMini.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                    vm.tvStatusFriend.setText(activity.getString(R.string.friend_label));
                    vm.tvStatusFriend.setTextColor(ActivityCompat.getColor(activity, R.color.color_gray_2));
                    vm.tvStatusFriend.setBackgroundResource(R.drawable.shape_radius_gray);
                } else if (golferMini.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                    vm.tvStatusFriend.setText(activity.getString(R.string.send_request_add_friend));
                    GolfHCPCommon.setTextColorSelector(vm.tvStatusFriend, activity, R.color.selector_text_color_primary);
                    vm.tvStatusFriend.setBackgroundResource(R.drawable.selector_button_color_white_border_blue);
                } else if (golferMini.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                    /// show button add friend
                    vm.tvStatusFriend.setText(activity.getString(R.string.add_friend_2));
                    vm.tvStatusFriend.setTextColor(ActivityCompat.getColor(activity, R.color.white));
                    vm.tvStatusFriend.setBackgroundResource(R.drawable.selector_button_color_light);
                } else {
                    vm.tvStatusFriend.setText(activity.getString(R.string.add_friend_2));
                    vm.tvStatusFriend.setTextColor(ActivityCompat.getColor(activity, R.color.white));
                    vm.tvStatusFriend.setBackgroundResource(R.drawable.selector_button_color_light);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        // golferMinis must be non-null; the count follows the shared list, including changes the
        // caller makes to it.
        return golferMinis.size();
    }

    public void setiChangeFriendStatus(IChangeFriendStatus iChangeFriendStatus) {
        this.iChangeFriendStatus = iChangeFriendStatus;
    }

    public void setCurrentGroup(Group mCurrentGroup) {
        this.currentGroup = mCurrentGroup;
    }
}
