/*
 * Row for an incoming friend request. It shows the requester's name and avatar and forwards
 * Confirm or Delete taps to IHomeFriendListener, together with the request and its adapter
 * position. A tap elsewhere on the row opens the requester's timeline. The constructor installs
 * all three handlers once. They read golferID and item at tap time, and bindData replaces both on
 * every bind, so a recycled holder acts on the request it currently shows.
 */
package vn.com.cyretro.viewcontroller.friend.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHomeFriendListener;
import vn.com.cyretro.model.FriendRequestNotify;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.friend.data.RequestFriendItem;

public class RequestFriendViewHolder extends BaseViewHolder {

    private TextView tvFullName;
    private TextView btnConfirm;
    private TextView btnDelete;
    private CircleImageView ivAvatar;
    private IHomeFriendListener listener;
    private String golferID;
    private int count = 0;
    private Activity activity;
    /**
     * Last bound item; while it is null, the Confirm and Delete handlers do nothing.
     */
    private RequestFriendItem item;

    public RequestFriendViewHolder(View v, Activity activity, IHomeFriendListener listener) {
        super(v);
        tvFullName = (TextView) v.findViewById(R.id.tvFullName);
        btnConfirm = (TextView) v.findViewById(R.id.btnConfirm);
        btnDelete = (TextView) v.findViewById(R.id.btnDelete);
        ivAvatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
        this.listener = listener;
        this.activity = activity;

        v.setOnClickListener(view -> {
            if (listener != null) {
                try {
                    // Skips navigation when no golfer ID has been bound yet or the ID is empty.
                    if (golferID != null && !golferID.isEmpty()) {
                        listener.directToTimeline(golferID);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        // Tap handling leaves the row's state to the listener; this holder changes nothing
        // locally.
        btnConfirm.setOnClickListener(view -> {
            if (listener != null) {
                if (item != null && item.getGolfer() != null) {
                    // getAdapterPosition is read at tap time, so the listener gets the row's
                    // current index. RecyclerView returns NO_POSITION (-1) while the row is being
                    // laid out or removed.
                    listener.onConfirmRequest(item.getGolfer(), getAdapterPosition());
                }

            }
        });
        btnDelete.setOnClickListener(view -> {
            if (listener != null) {
                if (item != null && item.getGolfer() != null) {
                    listener.onDeleteRequest(item.getGolfer(), getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // A wrong item type throws ClassCastException, which the catch below passes to
            // handleException; the row then keeps its previous contents.
            this.item = (RequestFriendItem) item;
            if (this.item != null && this.item.getGolfer() != null) {
                FriendRequestNotify golfer = this.item.getGolfer();
                golferID = golfer.getGolferID();
                tvFullName.setText(golfer.getFullName() != null ? golfer.getFullName() : "");
                // Labels are reset from string resources on each bind.
                btnConfirm.setText(activity.getString(R.string.confirm));
                btnDelete.setText(activity.getString(R.string.delete));

                if (!GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL())) {
                    ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String avatarUrl = GolfHCPCommon.getAvatarURL(golfer.getAvatarURL(), golfer.getGolferID());
                    int avatarDimen = activity.getResources().getDimensionPixelSize(R.dimen.width_request_avatar);
                    // With a 96 px dimension the URL gains "&width=96&height=96", so the requested
                    // image size matches the avatar view.
                    String myUrl = avatarUrl + String.format("&width=%d&height=%d", avatarDimen, avatarDimen);
                    Glide.with(activity).
                            load(myUrl).
                            asBitmap().
                            placeholder(R.drawable.default_avatar)
                            .into(ivAvatar);
                } else {
                    // Clearing first cancels any Glide load still pending for the previous request
                    // this holder showed, so a late image cannot replace the default avatar.
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageResource(R.drawable.default_avatar);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
}
