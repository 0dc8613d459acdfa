/*
 * Feed row with no data that only reports view type 36.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NoDataItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 36;
    }
}
