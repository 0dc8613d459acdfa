package vn.com.cyretro.viewcontroller.golf.scorecarddetailitem;

/**
 * Dòng hỗ trợ cho dòng tên
 */
public class HelpScorecardDetailItem extends BaseScorecardDetailItem {
    /**
     * Code 3 must stay distinct from the other item classes.
     */
    @Override
    public int getFeedItemType() {
        // Kiểu dòng hỗ trợ
        return 3;
    }
}
