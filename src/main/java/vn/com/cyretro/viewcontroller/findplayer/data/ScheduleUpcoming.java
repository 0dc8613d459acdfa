/*
 * A feed item with no fields, identified only by type code 1.
 */
package vn.com.cyretro.viewcontroller.findplayer.data;

import vn.com.cyretro.base.BaseFeedItem;

public class ScheduleUpcoming extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 1;
    }
}
