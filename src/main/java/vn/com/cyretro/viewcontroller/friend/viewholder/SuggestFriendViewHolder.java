/*
 * Row for a suggested golfer. It has an add-friend button and a second button that reads "not now"
 * or "cancel request", depending on whether a request was already sent. Confirming notifies the
 * listener, hides the add button, relabels the second button and sets the golfer's sent-request
 * flag. Tapping the second button notifies the listener and, if a request was sent, reverses those
 * changes. bindData rebuilds the same button state from that flag, so a recycled row matches its
 * golfer. Each button tap logs an analytics event first.
 */
package vn.com.cyretro.viewcontroller.friend.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHomeFriendListener;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.friend.data.SuggestFriendItem;

public class SuggestFriendViewHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView tvFullName;
    private TextView btnConfirm;
    private TextView btnDelete;
    private CircleImageView ivAvatar;
    private IHomeFriendListener listener;
    /**
     * Set from the suggested golfer ID on each bind; the row click ignores null or empty values.
     */
    private String golferID;
    private SuggestFriendItem item;
    private Activity activity;

    public SuggestFriendViewHolder(View v, Activity activity, IHomeFriendListener listener) {
        super(v);
        tvFullName = (TextView) v.findViewById(R.id.tvFullName);
        btnConfirm = (TextView) v.findViewById(R.id.btnConfirm);
        btnDelete = (TextView) v.findViewById(R.id.btnDelete);
        ivAvatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
        this.listener = listener;
        this.activity = activity;
        v.setOnClickListener(view -> {
            if (listener != null && golferID != null && !golferID.isEmpty()) {
                listener.directToTimeline(golferID);
            }
        });
        // Initial labels; bindData overwrites the second button's label from the golfer's flag.
        btnConfirm.setText(activity.getString(R.string.add_friend_2));
        btnDelete.setText(activity.getString(R.string.requests_notnow));
        btnConfirm.setOnClickListener(v12 -> {
            try {
                // The event is logged before the listener check, so it is recorded even when no
                // listener is set.
                GolfHCPCommon.analysticFunction(FireBaseConstant.k_xac_nhan_bb);
                // Captured before the listener call, so the listener receives the row's index at
                // the moment of the tap.
                int adapterPosition = getAdapterPosition();
                if (listener != null) {
                    // item is used without a check. Before any bind the resulting
                    // NullPointerException is caught below and only passed to handleException.
                    listener.onConfirmRequest(item.getGolfer(), adapterPosition);
                    btnConfirm.setVisibility(View.GONE);
                    btnDelete.setText(activity.getString(R.string.confirmation_dialog_cancel_request_title));
                    // The flag is set on the shared SuggestedGolfer, so a later bindData of this
                    // golfer keeps the add button hidden.
                    item.getGolfer().setIsSentRequest(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        btnDelete.setOnClickListener(v1 -> {
            try {
                GolfHCPCommon.analysticFunction(FireBaseConstant.k_xoa_bb);
                if (listener != null) {
                    // The listener is told in both states. The local reset below runs only when a
                    // request had been sent, and it restores the add button and the "not now"
                    // label.
                    listener.onDeleteSuggestFriend(item.getGolfer(), getAdapterPosition());
                    if (item.getGolfer().isIsSentRequest()) {
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnDelete.setText(activity.getString(R.string.requests_notnow));
                        item.getGolfer().setIsSentRequest(false);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            this.item = (SuggestFriendItem) item;
            if (this.item != null && this.item.getGolfer() != null) {
                SuggestedGolfer golfer = this.item.getGolfer();
                golferID = golfer.getSuggestedGolferID();
                tvFullName.setText(golfer.getSuggestedFullName() != null ? golfer.getSuggestedFullName() : "");
                // For example, a golfer with isSentRequest true shows only the second button,
                // labelled with the cancel-request string.
                if (golfer.isIsSentRequest()) {
                    btnConfirm.setVisibility(View.GONE);
                    btnDelete.setText(activity.getString(R.string.confirmation_dialog_cancel_request_title));
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnDelete.setText(activity.getString(R.string.requests_notnow));
                }
                if (!GolfHCPCommon.isNullOrEmpty(golfer.getSuggestedAvatar())) {
                    ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A one-pixel gray border is drawn only around loaded avatars; the default
                    // image gets width 0 below.
                    ivAvatar.setBorderColor(ContextCompat.getColor(activity, R.color.gray));
                    ivAvatar.setBorderWidth(1);

                    String avatarUrl = GolfHCPCommon.getAvatarURL(golfer.getSuggestedAvatar(), golfer.getSuggestedGolferID());
                    int avatarDimen = activity.getResources().getDimensionPixelSize(R.dimen.width_request_avatar);
                    // With a 96 px dimension this appends "&width=96&height=96" to the avatar URL.
                    String myUrl = avatarUrl + String.format("&width=%d&height=%d", avatarDimen, avatarDimen);
                    Glide.with(activity).
                            load(myUrl).
                            asBitmap().
                            placeholder(R.drawable.default_avatar)
                            .into(ivAvatar);
                } else {
                    // Cancels any load still pending from the previous golfer, so a late result
                    // cannot cover the default avatar.
                    Glide.clear(ivAvatar);
                    ivAvatar.setBorderWidth(0);
                    ivAvatar.setImageResource(R.drawable.default_avatar);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
}
