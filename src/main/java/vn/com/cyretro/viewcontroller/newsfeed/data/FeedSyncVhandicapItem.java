/*
 * Serializable row holding pending scorecards, a sync count and a view type chosen by the caller.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.PendingScoreCard;

public class FeedSyncVhandicapItem extends BaseFeedItem implements Serializable {
    public int viewType;
    public List<PendingScoreCard> PendingScorecard;
    public int countSync;
    public FeedSyncVhandicapItem(List<PendingScoreCard> PendingScorecard){
        this.PendingScorecard = PendingScorecard;
    }

    @Override
    public int getFeedItemType() {
        // Returns whatever viewType the caller set, or 0 if none was set, so this one class can
        // render as different view types.
        return viewType;
    }
}
