/*
 * Section heading row. It shows the item's title and, for the request section, a view-more link
 * that asks the listener to open the full friend-request list. Whether the link shows depends on
 * the listener's request count, read at bind time, so a rebind is needed for the link to reflect a
 * new count.
 */
package vn.com.cyretro.viewcontroller.friend.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHomeFriendListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.friend.data.TitleFriendItem;

public class TitleFriendViewHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvViewMore;
    private IHomeFriendListener listener;
    private Activity activity;

    public TitleFriendViewHolder(View v, Activity activity, IHomeFriendListener listener) {
        super(v);
        this.listener = listener;
        this.activity = activity;
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvViewMore = (TextView) v.findViewById(R.id.tvViewMore);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // instanceof already rejects null; other item types leave the row unchanged.
            if (item != null && item instanceof TitleFriendItem) {
                TitleFriendItem titleItem = (TitleFriendItem) item;
                if (!GolfHCPCommon.isNullOrEmpty(titleItem.getTitle())) {
                    tvTitle.setText(titleItem.getTitle());
                }
                // 41 is the feed item type of a friend request
                if (titleItem.getViewMoreType() == 41) {
                    // Shown first, so with no listener the link stays visible. With a listener it
                    // shows only at five or more requests: a count of 4 hides it and 5 shows it.
                    tvViewMore.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        if (listener.getRequestFriendSize() >= 5) {
                            tvViewMore.setVisibility(View.VISIBLE);
                        } else {
                            tvViewMore.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvViewMore.setVisibility(View.GONE);
                }
                // Reinstalled on every bind, this handler always opens the request list. It can
                // only be reached while the link is visible, which happens only for the request
                // section.
                tvViewMore.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.directToListFriend(GolfHCPEnum.FriendScreenType.REQUEST_FRIEND.getValue());
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
