package vn.com.cyretro.viewcontroller.findplayer.data;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Mục đích
 * Image Separator BackGround
 */
public class ScheduleSeparator extends BaseFeedItem {
    @Override
    public int getFeedItemType() {
        // Type code 2, distinct from the other schedule feed items.
        return 2;
    }
}
