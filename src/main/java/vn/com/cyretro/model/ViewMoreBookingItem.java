/*
 * Feed item marker that reports the fixed type code 11.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class ViewMoreBookingItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 11;
    }
}
