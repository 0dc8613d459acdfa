/*
 * A feed item with no fields, identified only by type code 6.
 */
package vn.com.cyretro.viewcontroller.findplayer.data;

import vn.com.cyretro.base.BaseFeedItem;

public class ScheduleLoadmoreItem extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 6;
    }
}
