/*
 * A feed item with no fields, identified only by the type code 3 it returns.
 */
package vn.com.cyretro.viewcontroller.findplayer.data;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Mục đích
 * Data empty
 */
public class ScheduleNodata extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        return 3;
    }
}
