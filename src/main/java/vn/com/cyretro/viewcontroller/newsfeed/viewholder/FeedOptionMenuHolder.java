/*
 * Menu row of shortcut tiles in the feed. The constructor looks up six LinearLayouts and makes
 * this holder the click listener of each, and onClick maps each view id to one INewsFeedAdapterv3
 * navigation call. bindData shows a tournament count badge when
 * FeedOptionMenuItem.countTournamentV2 is positive and hides it otherwise.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedOptionMenuItem;

public class FeedOptionMenuHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Interface ở ngoài
     */
    private INewsFeedAdapterv3 listener;

    /**
     * Optional badge; every access in bindData is null-guarded, so binding works whether or not it
     * is set.
     */
    private TextView tvCountTournament;

    public FeedOptionMenuHolder(View view, INewsFeedAdapterv3 ls) {
        super(view);
        listener = ls;
        LinearLayout lnNews = (LinearLayout) view.findViewById(R.id.lnNews);
        LinearLayout lnFindFriendTogether = (LinearLayout) view.findViewById(R.id.lnFindFriendTogether);
        LinearLayout lnRanking = (LinearLayout) view.findViewById(R.id.lnRanking);
        LinearLayout lnBooking = (LinearLayout) view.findViewById(R.id.lnBooking);
        LinearLayout lnMisaGolf = (LinearLayout) view.findViewById(R.id.lnMisaGolf);
        LinearLayout lnGolfShop = (LinearLayout) view.findViewById(R.id.lnGolfShop);
        lnNews.setOnClickListener(this);
        lnFindFriendTogether.setOnClickListener(this);
        lnRanking.setOnClickListener(this);
        lnBooking.setOnClickListener(this);
        lnMisaGolf.setOnClickListener(this);
        lnGolfShop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so each tile registered in the constructor needs a matching
        // case. An unmatched id falls to default and is ignored.
        switch (view.getId()) {
            case R.id.lnNews:
                if (listener != null) {
                    listener.gotoNews();
                }
                break;
            case R.id.lnBooking:
                if (listener != null) {
                    listener.gotoBooking();
                }
                break;
            case R.id.lnFindFriendTogether:
                if (listener != null) {
                    // Only this tile logs an analytics event, kFindPlayScheduleMenu, before
                    // navigating, and only when a listener is present.
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kFindPlayScheduleMenu);
                    listener.findPlayerTogether();
                }
                break;
            case R.id.lnMisaGolf:
                if (listener != null) {
                    listener.gotoMisaGolf();
                }
                break;
            case R.id.lnGolfShop:
                if (listener != null) {
                    listener.gotoGolfShop();
                }
                break;
            case R.id.lnRanking:
                if (listener != null) {
                    listener.gotoRanking();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            FeedOptionMenuItem item = (FeedOptionMenuItem) feedItem;
            // The badge is visible only for counts above zero: 3 shows it, while 0 or a negative
            // value hides it.
            if (item.countTournamentV2 > 0) {
                if(tvCountTournament != null){
                    tvCountTournament.setVisibility(View.VISIBLE);
                }
            } else {
                if(tvCountTournament != null){
                    tvCountTournament.setVisibility(View.GONE);
                }
            }
            if(tvCountTournament != null){
                // The text is set even when the badge is hidden, so it always holds the current
                // count, e.g. "3".
                tvCountTournament.setText(String.valueOf(item.countTournamentV2));
            }
        } catch (Exception ex) {
            // A wrong item type fails at the cast and is reported here, leaving the badge as it
            // was.
            GolfHCPCommon.handleException(ex);
        }
    }

}
