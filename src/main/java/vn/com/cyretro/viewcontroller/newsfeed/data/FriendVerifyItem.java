/*
 * Row that pairs a Golfer with a chosen flag; it reports view type 115.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;

public class FriendVerifyItem extends BaseFeedItem {
    /**
     * Starts false and changes only through setChoose.
     */
    private boolean isChoose;
    private Golfer golfer;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public Golfer getGolfer() {
        return golfer;
    }

    public void setGolfer(Golfer golfer) {
        this.golfer = golfer;
    }

    public FriendVerifyItem(Golfer golfer){
        this.golfer   = golfer;
    }
    @Override
    public int getFeedItemType() {
        return 115;
    }
}
