/*
 * Holds one SuggestedGolfer as a feed row of type 38. SuggestFriendViewHolder reads the golfer
 * through getGolfer and flips its sent-request flag in place.
 */
package vn.com.cyretro.viewcontroller.friend.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.SuggestedGolfer;

public class SuggestFriendItem extends BaseFeedItem {
    public SuggestFriendItem(SuggestedGolfer golfer) {
        this.golfer = golfer;
    }

    private SuggestedGolfer golfer;

    public SuggestedGolfer getGolfer() {
        return golfer;
    }

    public void setGolfer(SuggestedGolfer golfer) {
        this.golfer = golfer;
    }
    @Override
    public int getFeedItemType() {
        return 38;
    }
}
