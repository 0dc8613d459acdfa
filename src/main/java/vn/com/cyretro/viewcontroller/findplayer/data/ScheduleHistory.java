/*
 * A feed item with type code 0 that pairs one ScheduleInfo with an incoming flag. The constructor
 * sets both, and setters can replace either later.
 */
package vn.com.cyretro.viewcontroller.findplayer.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.ScheduleInfo;

/**
 * Mục đích
 * data item chung cho lịch sử chơi golf
 */
public class ScheduleHistory extends BaseFeedItem {
    private ScheduleInfo scheduleInfo;
    /**
     * Stored and returned exactly as passed in. Nothing in this class derives it from the
     * schedule.
     */
    private boolean isIncoming;

    public ScheduleHistory(ScheduleInfo scheduleInfo, boolean isIncoming) {
        this.scheduleInfo = scheduleInfo;
        this.isIncoming = isIncoming;
    }

    @Override
    public int getFeedItemType() {
        return 0;
    }

    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public boolean isIncoming() {
        return isIncoming;
    }

    public void setIncoming(boolean incoming) {
        isIncoming = incoming;
    }
}
