/*
 * Shows the golfer of one FriendVerifyItem with name, avatar and a check mark, and toggles the
 * item's selection on tap. bindData draws from the item's Golfer. The row click reports the item
 * and its adapter position to IFriendVerify, then flips the choose flag.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFriendVerify;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FriendVerifyItem;

public class FriendVerifyViewHolder extends BaseViewHolder {

    private CircleImageView ivAvatar;
    private TextView tvGolferName;
    private ImageView ivCheck;
    private Activity activity;
    private IFriendVerify listener;
    /**
     * Latest bound item, read by the click handler; a tap does nothing before the first bind.
     */
    private FriendVerifyItem item;

    // --------------------------------------------------------------------------------------------
    // METHOD
    // --------------------------------------------------------------------------------------------
    public FriendVerifyViewHolder(View v, Activity activity, IFriendVerify listener) {
        super(v);
        this.activity = activity;
        this.listener = listener;
        tvGolferName = v.findViewById(R.id.tvGolferName);
        ivCheck = v.findViewById(R.id.ivCheck);
        ivAvatar = (CircleImageView)v.findViewById(R.id.ivAvatar);

        itemView.setOnClickListener(v1 -> {
            if (listener != null){
                if (item != null){
                    // The listener sees the state before the tap because the flag flips after it;
                    // the icon changes only on the next bind.
                    listener.chooseFriendVerify(item, getAdapterPosition());
                    item.setChoose(!item.isChoose());
                }
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            this.item = (FriendVerifyItem)item;
            // If the item or its golfer is null nothing is redrawn, so the views keep what an
            // earlier bind set; with a non-null item and a null golfer, the click still acts on
            // the new item.
            if (this.item != null && this.item.getGolfer() != null){
                Golfer golfer = this.item.getGolfer();
                // A null name shows as empty text.
                tvGolferName.setText(golfer.getFullName() != null ? golfer.getFullName() : "");
                if (this.item.isChoose()){
                    ivCheck.setBackgroundResource(R.drawable.check_2);
                } else {
                    ivCheck.setBackgroundResource(R.drawable.ic_uncheck_2);
                }
                GolfHCPCommon.loadAvatar(activity, ivAvatar, golfer.getAvatarURL()
                        ,golfer.getGolferID(), activity.getResources().getDimension(R.dimen.width_image_avatar_normal_small));
            }
        } catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }
}
