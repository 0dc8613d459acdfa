/*
 * A BaseFeedItem with no fields of its own that reports feed item type 14.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class ResulttItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 14;
    }
}
