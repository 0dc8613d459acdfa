/*
 * Feed item marker whose type code is the constant 114.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class ViewAllRatingItem extends BaseFeedItem {

    @Override
    public int getFeedItemType() {
        return 114;
    }
}
