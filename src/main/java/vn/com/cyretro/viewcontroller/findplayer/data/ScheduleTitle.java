/*
 * A feed item with type code 4 holding one title string. The constructor sets it, and with no
 * setter it cannot change afterward.
 */
package vn.com.cyretro.viewcontroller.findplayer.data;

import vn.com.cyretro.base.BaseFeedItem;

public class ScheduleTitle extends BaseFeedItem {
    private String title;

    public ScheduleTitle(String title) {
        this.title = title;
    }

    @Override
    public int getFeedItemType() {
        return 4;
    }

    public String getTitle() {
        return title;
    }
}
