/*
 * Serializable timeline row for quickly writing a post, holding the Golfer given to the
 * constructor; it reports view type 25.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;

public class FeedQuickWritePostTimelineItem extends BaseFeedItem implements Serializable{
    public Golfer golfer;

    public FeedQuickWritePostTimelineItem(Golfer golfer){
        this.golfer = golfer;
    }
    @Override
    public int getFeedItemType() {
        return 25;
    }
}
