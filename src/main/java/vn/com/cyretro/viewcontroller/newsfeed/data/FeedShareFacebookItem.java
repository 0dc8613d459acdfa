/*
 * Serializable share row for a journal, holding a golfer ID and a share flag that defaults to
 * true; view type 24.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;

public class FeedShareFacebookItem extends BaseFeedItem implements Serializable{
    public Journal feedJournal;
    public String golferID;
    public boolean isShowShare = true;

    @Override
    public int getFeedItemType() {
        return 24;
    }
}
