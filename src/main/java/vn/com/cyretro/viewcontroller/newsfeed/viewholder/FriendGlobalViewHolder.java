/*
 * Shows one SearchGlobal golfer with name, avatar and a check mark, and toggles the item's
 * selection on tap. bindData stores the item and draws the check from isChoose. The row click
 * reports the item and its adapter position to IFriendVerify and then flips the flag.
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
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.util.GolfHCPCommon;

public class FriendGlobalViewHolder extends BaseViewHolder {

    private CircleImageView ivAvatar;
    private TextView tvGolferName;
    private ImageView ivCheck;
    private Activity activity;
    private IFriendVerify listener;
    /**
     * Latest bound item, read by the click handler; a tap does nothing until bindData has set it.
     */
    private SearchGlobal item;

    // --------------------------------------------------------------------------------------------
    // METHOD
    // --------------------------------------------------------------------------------------------
    public FriendGlobalViewHolder(View v, Activity activity, IFriendVerify listener) {
        super(v);
        this.activity = activity;
        this.listener = listener;
        tvGolferName = v.findViewById(R.id.tvGolferName);
        ivCheck = v.findViewById(R.id.ivCheck);
        ivAvatar = (CircleImageView)v.findViewById(R.id.ivAvatar);

        itemView.setOnClickListener(v1 -> {
            if (listener != null){
                if (item != null){
                    // The listener runs before the flag flips, so it sees the choice as it was
                    // before the tap; the check icon is redrawn only on the next bindData.
                    listener.chooseFriendVerifyInListSearch(item, getAdapterPosition());
                    item.setChoose(!item.isChoose());
                }
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // Any other item type makes the cast throw, and the catch passes that to
            // handleException.
            this.item = (SearchGlobal)item;
            if (this.item != null){
                // A null name shows as empty text.
                tvGolferName.setText(this.item.getFullName() != null ? this.item.getFullName() : "");
                if (this.item.isChoose()){
                    ivCheck.setBackgroundResource(R.drawable.check_2);
                } else {
                    ivCheck.setBackgroundResource(R.drawable.ic_uncheck_2);
                }
                GolfHCPCommon.loadAvatar(activity, ivAvatar, this.item.getAvatarURL()
                        ,this.item.getGolferID(), activity.getResources().getDimension(R.dimen.width_image_avatar_normal_small));
            }
        } catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }
}
