package vn.com.cyretro.viewcontroller.golf.scorecarddetailitem;

/**
 * Item của danh sách feed
 */

abstract public class BaseScorecardDetailItem {
    /**
     * Lấy vè kiểu feed item
     */
    abstract public int getFeedItemType();
}
