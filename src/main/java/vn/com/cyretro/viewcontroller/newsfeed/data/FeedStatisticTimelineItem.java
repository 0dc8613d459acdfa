/*
 * Serializable timeline row for achievement statistics: a DataArchievement supplied by the setter
 * and a header flag fixed at construction. It reports view type 32.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.DataArchievement;

public class FeedStatisticTimelineItem extends BaseFeedItem implements Serializable{

    public DataArchievement getDataArchievement() {
        return dataArchievement;
    }

    public void setDataArchievement(DataArchievement dataArchievement) {
        this.dataArchievement = dataArchievement;
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    /**
     * Leaves isShowHeader false and dataArchievement null.
     */
    public FeedStatisticTimelineItem(){

    }

    public FeedStatisticTimelineItem(boolean isShowHeader){
        this.isShowHeader = isShowHeader;
    }
    /**
     * Has no setter, so only the constructor can change it.
     */
    private boolean isShowHeader;

    private DataArchievement dataArchievement;

    @Override
    public int getFeedItemType() {
        return 32;
    }
}
