/*
 * Callback contract for a news feed adapter. The adapter reports item clicks, like, share and more
 * presses, scorecard views, schedule actions and navigation requests, and the implementer carries
 * them out. Most methods receive the Journal or BaseFeedItem behind the row, while the goto
 * methods take no arguments. The interface holds no state and requires no order of calls.
 */
package vn.com.cyretro.interfaces;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;

public interface INewsFeedAdapterv3 {
    /**
     * Click golfer được gợi ý
     *
     * @param SuggestedGolfer SuggestedGolfer
     */
    void onSuggestItemClickListener(SuggestedGolfer SuggestedGolfer);

    /**
     * Ẩn item sugest
     *
     * @param SuggestItem SuggestItem
     */
    void onHideSuggestItemClickListener(SuggestItem SuggestItem);

    /**
     * Click nút action phía trên
     *
     * @param baseFeedItem BaseFeedItem
     */
    void onActionTopButtonClickListener(BaseFeedItem baseFeedItem);

    /**
     * Same as onActionTopButtonClickListener, but also passes the clicked View.
     */
    void onActionTopButtonClickListenerv2(BaseFeedItem baseFeedItem, View view);

    /**
     * Xử lý click link
     *
     * @param link  link cần mở
     */
    void onClickLink(String link);

    /**
     * Preview view image
     */
    void onViewImageClickListener(Journal journal, String[] urls, int positon);

    /**
     * Cilck tên golfer
     *
     * @param memberID Memberid
     */
    void onViewGolferNameClickListener(String memberID);

    void enterScorecard();

    void loadListFriend(FeedHeaderItem feedHeaderItem);

    void findPlayerTogether();

    void gotoBooking();

    void gotoTournament();

    void gotoNews();

    void gotoMisaGolf();

    void gotoGolfShop();

    void gotoRanking();

    void gotoFriendFrament();

    void onClickFeedback(Journal journal);

    /**
     * Position comes before scheduleID here but after it in joinSchedule. Because both are int,
     * swapping them still compiles.
     */
    void showDetail(int position, int scheduleID);

    void viewCaddieInfo(String caddieID);

    /**
     * Takes a boxed Integer, unlike the int ids elsewhere, so implementers can receive null.
     */
    void onViewPageGolfEdit(Integer pageID);

    void onViewScoreDetailClickListener(JournalScoreCard journalScoreCard, Journal journal);

    void onViewScoreDetailFlightClickListener(JournalScoreCard journalScoreCard, Journal journal);

    void joinSchedule(int scheduleID, int positionInList);

    /**
     * Xem danh sách scorecard tính HCP
     */
    void onViewListScoreCardCalculateHCPListener(Journal journal);

    /**
     * Gets the like count as an int but the journal id as a long.
     */
    void onJournalLikeNumberClickListener(int like, long journalID, View view);

    void onFeedHolderClickListener(Journal journal, BaseFeedItem baseFeedItem, boolean isClickComment);

    void onLikeButtonClickListener(Journal journal);

    void onShareButtonClickListener(Journal journal);

    void onMoreButtonClickListener(Journal journal);

    /**
     * Receives the remind flag together with the RemindButtonTypeEnum value of the pressed button.
     */
    void onRemindButtonClickListener(boolean isRemindMe, GolfHCPEnum.RemindButtonTypeEnum typeEnum);

}
