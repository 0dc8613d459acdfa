/*
 * Load-more row carrying the Journal it belongs to; view type 15.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;

public class LoadmoreItem extends BaseFeedItem {
	public Journal feedJournal;

    @Override
    public int getFeedItemType() {
        return 15;
    }
}
