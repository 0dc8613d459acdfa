/*
 * Feed row with no data for phone contact sync, reporting view type 29.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;

public class FeedSyncPhoneContactItem extends BaseFeedItem {

    @Override
    public int getFeedItemType() {
        return 29;
    }
}
