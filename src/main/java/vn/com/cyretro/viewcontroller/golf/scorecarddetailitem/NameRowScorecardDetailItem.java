package vn.com.cyretro.viewcontroller.golf.scorecarddetailitem;

/**
 * Dòng tên
 */

public class NameRowScorecardDetailItem extends BaseScorecardDetailItem {
    /**
     * Code 2 must stay distinct from the other item classes.
     */
    @Override
    public int getFeedItemType() {
        // Kiểu dòng tên
        return 2;
    }
}
