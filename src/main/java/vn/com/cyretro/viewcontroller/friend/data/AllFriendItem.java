/*
 * Wraps one Golfer as a feed row; getFeedItemType returns 39 for every instance, and the golfer
 * can be replaced through its setter.
 */
package vn.com.cyretro.viewcontroller.friend.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;

public class AllFriendItem extends BaseFeedItem {
    public AllFriendItem(Golfer golfer) {
        this.golfer = golfer;
    }
    private Golfer golfer;

    public Golfer getGolfer() {
        return golfer;
    }

    public void setGolfer(Golfer golfer) {
        this.golfer = golfer;
    }
    @Override
    public int getFeedItemType() {
        return 39;
    }
}
