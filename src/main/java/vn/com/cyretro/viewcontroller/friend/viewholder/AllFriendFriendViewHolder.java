/*
 * Row for one existing friend: shows the golfer's name and avatar, and hands a tap anywhere on the
 * row to IHomeFriendListener.directToTimeline. The constructor wires the row click once. That
 * handler reads golferID at tap time, and bindData replaces golferID on every bind, so a recycled
 * holder opens the timeline of the friend it currently shows. Avatars load through Glide at a size
 * taken from a dimension resource.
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
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.friend.data.AllFriendItem;

public class AllFriendFriendViewHolder extends BaseViewHolder implements View.OnClickListener {
    private TextView tvFullName;
    /**
     * Set by bindData and read by the row click handler; null until the first bind with a golfer.
     */
    private String golferID;
    private CircleImageView ivAvatar;
    private ImageView ivMore;
    private IHomeFriendListener listener;
    private Activity activity;

    public AllFriendFriendViewHolder(View v, Activity activity, IHomeFriendListener listener) {
        super(v);
        // A failure while finding views goes to handleException instead of propagating, so the
        // holder is still built.
        try {
            ivAvatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
            tvFullName = (TextView) v.findViewById(R.id.tvFullName);
            ivMore = (ImageView) v.findViewById(R.id.ivMore);
            this.listener = listener;
            this.activity = activity;
            v.setOnClickListener(view -> {
                if (listener != null) {
                    listener.directToTimeline(golferID);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public void bindData(BaseFeedItem item) {
        // A non-AllFriendItem throws ClassCastException here, and this method does not catch it. A
        // null item casts to null and is skipped by the check below.
        AllFriendItem friendItem = (AllFriendItem) item;
        if (friendItem != null && friendItem.getGolfer() != null) {
            Golfer golfer = friendItem.getGolfer();
            golferID = golfer.getGolferID();
            // A null name shows as empty text instead of the literal "null".
            tvFullName.setText(golfer.getFullName() != null ? golfer.getFullName() : "");

            if (!GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL())) {
                ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String avatarUrl = GolfHCPCommon.getAvatarURL(golfer.getAvatarURL(), golfer.getGolferID());
                int avatarDimen = activity.getResources().getDimensionPixelSize(R.dimen.width_request_avatar);
                // The size pair is appended with a leading ampersand; with a 120 px dimension the
                // suffix is "&width=120&height=120".
                String myUrl = avatarUrl + String.format("&width=%d&height=%d", avatarDimen, avatarDimen);
                Glide.with(activity).
                        load(myUrl).
                        asBitmap().
                        placeholder(R.drawable.default_avatar)
                        .into(ivAvatar);
            } else {
                // Golfers without an avatar URL get the bundled default image.
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }
        }
    }
}
