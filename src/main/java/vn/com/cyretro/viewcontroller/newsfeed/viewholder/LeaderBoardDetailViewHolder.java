/*
 * Fills one leaderboard-award card in the news feed from a FeedLeaderBoardDetailItem. The
 * constructor looks up the child views once, and bindData picks the award wording, badge and
 * period text from the item's journal type and level, then loads the avatar and flag. The two
 * click listeners are fields that read detailItem only when tapped, so they act on whichever item
 * was bound last; before the first bind detailItem is null and both do nothing. Taps go to the
 * INewsFeedAdapterv3 given at construction: the avatar opens the golfer by ID, and the course row
 * opens a score card.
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
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardDetailItem;

public class LeaderBoardDetailViewHolder extends BaseViewHolder {

    private ImageView imgAvatar;
    private TextView tvNotification;
    private TextView tvCourseName;
    private TextView tvTime;
    private TextView tvDivisionName;
    private TextView tvAwardLevel;
    private ImageView ivAwardLevel;
    private ImageView ivContryFlag;
    private LinearLayout lnCourseName;

    private Activity activity;
    private INewsFeedAdapterv3 newsFeedListener;
    /**
     * Set by each bindData call and read later by both click listeners, so a recycled holder's
     * taps always refer to its current item.
     */
    private FeedLeaderBoardDetailItem detailItem;

    public LeaderBoardDetailViewHolder(View itemView, Activity activity, INewsFeedAdapterv3 newsFeedListener) {
        super(itemView);
        this.activity = activity;
        this.newsFeedListener = newsFeedListener;
        tvAwardLevel = itemView.findViewById(R.id.tvAwardLevel);
        tvDivisionName = itemView.findViewById(R.id.tvDivisionName);
        tvNotification = itemView.findViewById(R.id.tvNotification);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvCourseName = itemView.findViewById(R.id.tvCourseName);
        ivContryFlag = itemView.findViewById(R.id.ivContryFlag);
        imgAvatar = itemView.findViewById(R.id.imgAvatar);
        ivAwardLevel = itemView.findViewById(R.id.ivAwardLevel);
        lnCourseName = itemView.findViewById(R.id.lnCourseName);
    }

    /**
     * * Bind data item to layout
     *
     * @param item
     */
    @Override
    public void bindData(final BaseFeedItem item) {
        // The cast throws ClassCastException if any other BaseFeedItem subtype is bound to this
        // holder.
        detailItem = (FeedLeaderBoardDetailItem) item;
        GolferLeaderboard golferLeaderboard = detailItem.getGolferLeaderboard();

        // Any gender value other than FEMALE, including unexpected ones, gets the male wording.
        String gender = golferLeaderboard.getGender() == GolfHCPEnum.GenderEnum.FEMALE.getValue() ? activity.getString(R.string.leader_board_female_lower) : activity.getString(R.string.leader_board_male_lower);
        // The gross score is cast to int and passed as the first format argument, with the English
        // course name as the second.
        String courseName = String.format(activity.getString(R.string.leader_board_course_name_format), (int) golferLeaderboard.getTotalGrossScore(), golferLeaderboard.getCourseNameEN());
        String month = GolfHCPCommon.getFullMonthName(golferLeaderboard.getMonth(), false);
        String award;
        String time;
        // Starts as the best-gross logo; only the weekly branch with level 1, 2 or 3 replaces it.
        int imageID = R.drawable.detail_logo_bestgross;

        // Month best-gross cards have no division, so the division line is hidden and the period
        // reads as month and year.
        if (detailItem.getJounalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()) {
            tvDivisionName.setVisibility(View.GONE);
            award = activity.getString(R.string.leader_board_best_gross);
            time = activity.getString(R.string.leader_board_label_month_format, month, golferLeaderboard.getYear());
        } else {
            // Visibility is set back explicitly because a recycled view may have been hidden by an
            // earlier month best-gross bind.
            tvDivisionName.setVisibility(View.VISIBLE);
            tvDivisionName.setText(activity.getString(R.string.leader_board_table) + " " + detailItem.getDivisionName());
            if (detailItem.getLevel() == 1) {
                award = activity.getString(R.string.leader_board_champion);
                imageID = R.drawable.detail_logo_champion;
            } else if (detailItem.getLevel() == 2) {
                award = activity.getString(R.string.leader_board_first_run_up);
                imageID = R.drawable.detail_logo_second;
            } else if (detailItem.getLevel() == 3) {
                award = activity.getString(R.string.leader_board_second_run_up);
                imageID = R.drawable.detail_logo_third;
            } else {
                // With a level outside 1 to 3, both the notification text and the award label get
                // an empty award string.
                award = "";
            }
            // Weekly cards show the week index together with the month name from getFullMonthName.
            time = activity.getString(R.string.leader_board_label_week_format, golferLeaderboard.getWeekIndex(), month);
        }
        //avatar
        GolfHCPCommon.loadAvatar(activity, imgAvatar, golferLeaderboard.getAvatarURL(), golferLeaderboard.getGolferID(), activity.getResources().getDimension(R.dimen.width_image_avatar));

        //country
        if (!GolfHCPCommon.isNullOrEmpty(golferLeaderboard.getGolferCountryIconUrl())) {
            // The flag is shown again explicitly for the same reason as the division line: a
            // reused view may have hidden it.
            ivContryFlag.setVisibility(View.VISIBLE);
            GolfHCPCommon.loadCountryFlag(activity, ivContryFlag, golferLeaderboard.getGolferCountryIconUrl());
        } else {
            ivContryFlag.setVisibility(View.GONE);
        }

        ivAwardLevel.setImageDrawable(activity.getResources().getDrawable(imageID));
        // Arguments are passed as gender, full name, award, so the placeholders in the format
        // resource must take them in that order.
        String notify = String.format(activity.getString(R.string.leader_board_norify_format), gender, golferLeaderboard.getFullName(), award);

        tvNotification.setText(notify);
        tvCourseName.setText(courseName);
        tvTime.setText(time);
        tvAwardLevel.setText(award.toUpperCase());

        // Reassigned on every bind, but both are the same field objects, so only the detailItem
        // they read changes.
        imgAvatar.setOnClickListener(gotoTimeLineListener);
        lnCourseName.setOnClickListener(viewCourseHandicapListener);
    }

    /**
     * Click course name: view score card detail
     */
    View.OnClickListener viewCourseHandicapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against a tap arriving before any bind or on an item with no leaderboard
            // entry.
            if (detailItem != null && detailItem.getGolferLeaderboard() != null) {
                // A new JournalScoreCard carrying only the score card ID is enough for the
                // listener to open the detail; the second argument is passed as null.
                JournalScoreCard jounalScoreCard = new JournalScoreCard();
                jounalScoreCard.setScoreCardID(detailItem.getGolferLeaderboard().getScoreCardID());
                newsFeedListener.onViewScoreDetailClickListener(jounalScoreCard, null);
            }

        }
    };

    View.OnClickListener gotoTimeLineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (detailItem != null && detailItem.getGolferLeaderboard() != null) {
                // Only the golfer ID is passed on.
                newsFeedListener.onViewGolferNameClickListener(detailItem.getGolferLeaderboard().getGolferID());
            }
        }
    };


}
