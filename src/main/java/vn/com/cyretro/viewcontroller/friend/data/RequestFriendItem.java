/*
 * Holds one FriendRequestNotify as a feed row of type 41. TitleFriendViewHolder compares a title's
 * view-more type against this same value.
 */
package vn.com.cyretro.viewcontroller.friend.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.FriendRequestNotify;

public class RequestFriendItem extends BaseFeedItem {
    public RequestFriendItem(FriendRequestNotify golfer) {
        this.golfer = golfer;
    }

    /**
     * May be null; the holder's buttons then ignore taps.
     */
    private FriendRequestNotify golfer;

    public FriendRequestNotify getGolfer() {
        return golfer;
    }

    public void setGolfer(FriendRequestNotify golfer) {
        this.golfer = golfer;
    }
    @Override
    public int getFeedItemType() {
        return 41;
    }

}
