/*
 * Row of two shortcut labels that ask the listener to open the friend list screen. One passes the
 * suggested-friends screen type and the other the all-friends type, as FriendScreenType values.
 * Click handling is wired once in the constructor, and bindData has nothing to fill.
 */
package vn.com.cyretro.viewcontroller.friend.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHomeFriendListener;
import vn.com.cyretro.util.GolfHCPEnum;

public class QuickOptionViewHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView tvSuggest;
    private TextView tvAllFriend;
    private IHomeFriendListener listener;
    private Activity activity;

    public QuickOptionViewHolder(View v, Activity activity, IHomeFriendListener listener) {
        super(v);
        this.listener = listener;
        this.activity = activity;
        tvSuggest = (TextView) v.findViewById(R.id.tvSuggest);
        tvAllFriend = (TextView) v.findViewById(R.id.tvAllFriend);
        // Both labels share this holder as their listener, and onClick tells them apart by view
        // ID.
        tvSuggest.setOnClickListener(this);
        tvAllFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Other IDs fall through. listener is called without a null check, so it must be set
        // before either label is tapped.
        switch (view.getId()) {
            case R.id.tvSuggest:
                listener.directToListFriend(GolfHCPEnum.FriendScreenType.SUGGEST_FRIEND.getValue());
                break;
            case R.id.tvAllFriend:
                listener.directToListFriend(GolfHCPEnum.FriendScreenType.ALL_FRIEND.getValue());
                break;
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }
}
