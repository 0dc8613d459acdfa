/*
 * Feed item with no data whose only behavior is reporting feed item type 3.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class TitleAddressItem extends BaseFeedItem {

    public int getFeedItemType() {
        return 3;
    }
}
