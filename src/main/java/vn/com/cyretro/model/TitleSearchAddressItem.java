/*
 * Feed item with no data whose only behavior is reporting feed item type 7.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class TitleSearchAddressItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 7;
    }
}
