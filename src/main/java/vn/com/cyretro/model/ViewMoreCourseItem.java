/*
 * Feed item marker that reports the fixed type code 38.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class ViewMoreCourseItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 38;
    }
}
