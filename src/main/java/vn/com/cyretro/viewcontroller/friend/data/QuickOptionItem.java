/*
 * Feed row with no data that only reports feed item type 37.
 */
package vn.com.cyretro.viewcontroller.friend.data;

import vn.com.cyretro.base.BaseFeedItem;

public class QuickOptionItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 37;
    }
}
