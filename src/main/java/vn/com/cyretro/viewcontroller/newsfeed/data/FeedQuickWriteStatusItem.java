/*
 * Serializable feed row for quickly writing a status, holding the Golfer given to the constructor;
 * it reports view type 20.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;

public class FeedQuickWriteStatusItem extends BaseFeedItem implements Serializable{
    public Golfer golfer;

    public FeedQuickWriteStatusItem(Golfer golfer){
        this.golfer = golfer;
    }
    @Override
    public int getFeedItemType() {
        return 20;
    }
}
