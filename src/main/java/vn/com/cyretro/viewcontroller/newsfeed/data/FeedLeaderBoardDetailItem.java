package vn.com.cyretro.viewcontroller.newsfeed.data;

/**
 * item leaderboard trong chi tiết bài viết: như item trên timeline, kèm tên bảng (division).
 */
public class FeedLeaderBoardDetailItem extends FeedLeaderBoardTimeLineItem {
    private String divisionName;

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    @Override
    public int getFeedItemType() {
        return 12;
    }
}
