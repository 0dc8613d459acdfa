/*
 * Feed row with no data whose feed item type is always 36.
 */
package vn.com.cyretro.viewcontroller.friend.data;

import vn.com.cyretro.base.BaseFeedItem;

public class NoFriendItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 36;
    }
}
