/*
 * Carries the data for one leaderboard card in the feed through plain accessors. It reports feed
 * item type 11, distinct from the 12 returned by FeedLeaderBoardDetailItem.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.enums.LeaderBoardTypeEnum;
import vn.com.cyretro.model.GolferLeaderboard;

/**
 * item bảng xếp hạng trên newsfeed: tiêu đề, loại bảng (tuần / tháng), tên bảng và danh sách golfer.
 */
public class FeedLeaderBoardItem extends BaseFeedItem {
    private String title;
    private LeaderBoardTypeEnum leaderBoardTypeEnum;
    private String divisionName;
    /**
     * The list is stored as given and is null until set.
     */
    private List<GolferLeaderboard> litsGolfer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LeaderBoardTypeEnum getLeaderBoardTypeEnum() {
        return leaderBoardTypeEnum;
    }

    public void setLeaderBoardTypeEnum(LeaderBoardTypeEnum leaderBoardTypeEnum) {
        this.leaderBoardTypeEnum = leaderBoardTypeEnum;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public List<GolferLeaderboard> getLitsGolfer() {
        return litsGolfer;
    }

    public void setLitsGolfer(List<GolferLeaderboard> litsGolfer) {
        this.litsGolfer = litsGolfer;
    }

    @Override
    public int getFeedItemType() {
        // Each feed item class returns its own fixed number; reusing one would make the two kinds
        // indistinguishable.
        return 11;
    }
}
