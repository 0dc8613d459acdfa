/*
 * Feed item marker that reports the fixed type code 9.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class ViewMoreItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 9;
    }
}
