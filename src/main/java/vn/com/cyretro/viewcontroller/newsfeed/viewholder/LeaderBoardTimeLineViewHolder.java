/*
 * Shows one compact timeline row for a leaderboard award and opens that award when tapped.
 * bindData chooses award text, badge and period text from the journal type; unlike the detail
 * card, the rank comes from golferLeaderboard.getIndex() and the division name from
 * getTableName(). Each bind installs a new listener on lnContent that captures this row's
 * leaderboard entry. On tap it builds a Journal from the entry's journal ID, rank and the item's
 * journal type and hands it to onFeedHolderClickListener together with the item.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardTimeLineItem;

public class LeaderBoardTimeLineViewHolder extends BaseViewHolder {
    private TextView tvDivisionName;
    private TextView tvAwardLevel;
    private TextView tvTime;
    private LinearLayout lnContent;
    private ImageView ivAwardLevel;

    private Activity activity;
    private INewsFeedAdapterv3 newsFeedListener;
    /**
     * Replaced by each bind; the click listener reads its journal type when tapped.
     */
    private FeedLeaderBoardTimeLineItem detailItem;


    public LeaderBoardTimeLineViewHolder(View itemView, Activity activity, INewsFeedAdapterv3 newsFeedListener) {
        super(itemView);
        this.activity = activity;
        this.newsFeedListener = newsFeedListener;
        lnContent = itemView.findViewById(R.id.lnContent);
        tvAwardLevel = itemView.findViewById(R.id.tvAwardLevel);
        tvDivisionName = itemView.findViewById(R.id.tvDivisionName);
        tvTime = itemView.findViewById(R.id.tvTime);
        ivAwardLevel = itemView.findViewById(R.id.ivAwardLevel);
    }

    /**
     * * Bind data item to layout
     *
     * @param item
     */
    @Override
    public void bindData(BaseFeedItem item) {
        // The cast throws ClassCastException if a different feed item type is bound here.
        detailItem = (FeedLeaderBoardTimeLineItem) item;

        //bindingType only for case BestGross- WeekChampion
        final GolferLeaderboard golferLeaderboard = detailItem.getGolferLeaderboard();

        String month = GolfHCPCommon.getFullMonthName(golferLeaderboard.getMonth(), false);
        String award;
        String time;
        // 0 means no badge. The badge is set when imageID > 0 and cleared otherwise, so a reused
        // view shows no badge when the rank is above 3.
        int imageID = 0;
        if (detailItem.getJounalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()) {
            tvDivisionName.setVisibility(View.GONE);
            award = activity.getString(R.string.leader_board_best_gross);
            time = activity.getString(R.string.leader_board_label_month_format, month, golferLeaderboard.getYear());
            // Month best-gross rows always get the medal, whatever the rank.
            imageID = R.drawable.ic_medal_90x90;
        } else {
            // Restored explicitly because a recycled row may have been hidden by an earlier month
            // best-gross bind.
            tvDivisionName.setVisibility(View.VISIBLE);
            tvDivisionName.setText(activity.getString(R.string.leader_board_table) + " " + golferLeaderboard.getTableName());
            if (golferLeaderboard.getIndex() == 1) {
                award = activity.getString(R.string.leader_board_champion);
                imageID = R.drawable.star_champion;
            } else if (golferLeaderboard.getIndex() == 2) {
                award = activity.getString(R.string.leader_board_first_run_up);
                imageID = R.drawable.star_first_runnerup;
            } else if (golferLeaderboard.getIndex() == 3) {
                award = activity.getString(R.string.leader_board_second_run_up);
                imageID = R.drawable.star_second_runnerup;
            } else {
                // Ranks other than 1 to 3 leave the award label empty and imageID at 0.
                award = "";
            }
            // The week index and month name fill the weekly format resource in that order.
            time = activity.getString(R.string.leader_board_label_week_format, golferLeaderboard.getWeekIndex(), month);
        }
        if (imageID > 0) {
            ivAwardLevel.setImageDrawable(activity.getResources().getDrawable(imageID));
        } else {
            ivAwardLevel.setImageDrawable(null);
        }
        tvTime.setText(time);
        tvAwardLevel.setText(award.toUpperCase());

        // A new listener is set on every bind and replaces the one from the previous bind, so a
        // tap uses the golferLeaderboard captured here.
        lnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener supplied at construction, taps do nothing.
                if (newsFeedListener != null) {
                    Journal journal = new Journal(golferLeaderboard.getJournalID());
                    journal.setAwardIndex(golferLeaderboard.getIndex());
                    journal.setJournalType(detailItem.getJounalType());
                    newsFeedListener.onFeedHolderClickListener(journal, detailItem, false);
                }
            }
        });
    }


}
