/*
 * Renders a top-three podium card for a leaderboard feed item and routes its taps. bindData first
 * hides every podium slot, then fills up to three from the item's golfer list in podium order: the
 * first golfer goes in the center, the second on the left and the third on the right. It writes
 * the rank 1, 2 or 3 into each GolferLeaderboard and attaches it as that slot's view tag, and the
 * shared detail listener later reads that tag to build a Journal. Month boards show a load-more
 * button that passes the whole golfer list to an IViewListBestScore; other boards show the
 * division row instead.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.enums.LeaderBoardTypeEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardItem;

public class LeaderBoardViewHolder extends BaseViewHolder {

    private TextView tvTitle;
    private TextView tvDivisionName;
    private TextView tvGolferNameLeft;
    private TextView tvGolferNameCenter;
    private TextView tvGolferNameRight;
    private ImageView ivHelp;
    private ImageView ivAvatarLeft;
    private ImageView ivAvatarCenter;
    private ImageView ivAvatarRight;
    private LinearLayout lnDivision;
    private LinearLayout lnLeft;
    private LinearLayout lnCenter;
    private LinearLayout lnRight;
    private LinearLayout lnLoadMore;

    private FeedLeaderBoardItem leaderBoardItem;
    private Activity activity;
    private INewsFeedAdapterv3 newsFeedListener;
    /**
     * Stays null until setViewListBestScore is called; until then the load-more tap does nothing.
     */
    private IViewListBestScore viewListBestScore;
    public void setViewListBestScore(IViewListBestScore viewListBestScore) {
        this.viewListBestScore = viewListBestScore;
    }

    public LeaderBoardViewHolder(View itemView, Activity activity, INewsFeedAdapterv3 newsFeedListener) {
        super(itemView);
        this.activity = activity;
        this.newsFeedListener = newsFeedListener;

        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvDivisionName = itemView.findViewById(R.id.tvDivisionName);
        tvGolferNameLeft = itemView.findViewById(R.id.tvGolferNameLeft);
        tvGolferNameCenter = itemView.findViewById(R.id.tvGolferNameCenter);
        tvGolferNameRight = itemView.findViewById(R.id.tvGolferNameRight);
        ivHelp = itemView.findViewById(R.id.ivHelp);
        ivAvatarLeft = itemView.findViewById(R.id.ivAvatarLeft);
        ivAvatarCenter = itemView.findViewById(R.id.ivAvatarCenter);
        ivAvatarRight = itemView.findViewById(R.id.ivAvatarRight);
        lnDivision = itemView.findViewById(R.id.lnDivision);
        lnLeft = itemView.findViewById(R.id.lnLeft);
        lnCenter = itemView.findViewById(R.id.lnCenter);
        lnRight = itemView.findViewById(R.id.lnRight);
        lnLoadMore = itemView.findViewById(R.id.lnLoadMore);
    }

    /**
     * * Bind data item to layout
     *
     * @param item
     */
    @Override
    public void bindData(BaseFeedItem item) {
        // Kept in a field because the detail and load-more listeners read its board type and
        // golfer list when tapped.
        leaderBoardItem = (FeedLeaderBoardItem) item;

        tvTitle.setText(leaderBoardItem.getTitle());

        // The division text is set for every board type, even when the month branch below hides
        // its row.
        tvDivisionName.setText(activity.getString(R.string.leader_board_table) + " " + leaderBoardItem.getDivisionName());
        //leaderBoardTypeEnum == BY_MONTH: show component button loadmore, hide divisionName
        if (leaderBoardItem.getLeaderBoardTypeEnum() == LeaderBoardTypeEnum.BY_MONTH) {
            // The load-more listener is attached only in this branch; for other board types the
            // row is hidden instead.
            lnLoadMore.setVisibility(View.VISIBLE);
            lnLoadMore.setOnClickListener(loadMoreListener);

            lnDivision.setVisibility(View.GONE);
        } else {
            lnLoadMore.setVisibility(View.GONE);

            lnDivision.setVisibility(View.VISIBLE);
        }

        //hide all position avatar
        lnLeft.setVisibility(View.GONE);
        lnCenter.setVisibility(View.GONE);
        lnRight.setVisibility(View.GONE);
        tvGolferNameCenter.setVisibility(View.GONE);
        tvGolferNameLeft.setVisibility(View.GONE);
        tvGolferNameRight.setVisibility(View.GONE);

        List<GolferLeaderboard> litsGolfer = leaderBoardItem.getLitsGolfer();
        if (litsGolfer != null && !litsGolfer.isEmpty()) {
            GolferLeaderboard golferLeaderboard;
            int totalGolfers = litsGolfer.size();
            // Caps the slots at three: a list of 5 fills all three, and a list of 1 fills only the
            // center.
            totalGolfers = totalGolfers > 3 ? 3 : totalGolfers;
            for (int i = 0; i < totalGolfers; i++) {
                golferLeaderboard = litsGolfer.get(i);
                // Rank 1 sits in the center with the larger top1 avatar size, while ranks 2 and 3
                // on the sides both use the top2 size.
                if (i == 0) {
                    lnCenter.setVisibility(View.VISIBLE);
                    tvGolferNameCenter.setVisibility(View.VISIBLE);
                    tvGolferNameCenter.setText(golferLeaderboard.getFullName());
                    GolfHCPCommon.loadAvatar(activity, ivAvatarCenter, golferLeaderboard.getAvatarURL(), golferLeaderboard.getGolferID(), activity.getResources().getDimension(R.dimen.leader_board_avatar_top1_size));
                    //set rank position for golfer
                    golferLeaderboard.setIndex(1);
                    // The tag is what a tap reads, so the slot opens the golfer and rank set here.
                    lnCenter.setTag(golferLeaderboard);
                } else if (i == 1) {
                    lnLeft.setVisibility(View.VISIBLE);
                    tvGolferNameLeft.setVisibility(View.VISIBLE);
                    tvGolferNameLeft.setText(golferLeaderboard.getFullName());
                    GolfHCPCommon.loadAvatar(activity, ivAvatarLeft, golferLeaderboard.getAvatarURL(), golferLeaderboard.getGolferID(), activity.getResources().getDimension(R.dimen.leader_board_avatar_top2_size));
                    //set rank position for golfer
                    golferLeaderboard.setIndex(2);
                    lnLeft.setTag(golferLeaderboard);
                } else if (i == 2) {
                    lnRight.setVisibility(View.VISIBLE);
                    tvGolferNameRight.setVisibility(View.VISIBLE);
                    tvGolferNameRight.setText(golferLeaderboard.getFullName());
                    GolfHCPCommon.loadAvatar(activity, ivAvatarRight, golferLeaderboard.getAvatarURL(), golferLeaderboard.getGolferID(), activity.getResources().getDimension(R.dimen.leader_board_avatar_top2_size));
                    //set rank position for golfer
                    golferLeaderboard.setIndex(3);
                    lnRight.setTag(golferLeaderboard);
                }
            }
        }


        ivHelp.setOnClickListener(helpListener);

        // One listener serves all three slots and tells them apart only by each view's tag.
        lnLeft.setOnClickListener(viewLeaderBoarđetailListener);
        lnCenter.setOnClickListener(viewLeaderBoarđetailListener);
        lnRight.setOnClickListener(viewLeaderBoarđetailListener);
    }

    /**
     * click view leaderboard detail
     */
    View.OnClickListener viewLeaderBoarđetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception while reading the tag or building the journal goes to handleException
            // instead of escaping the click handler.
            try {
                if (newsFeedListener != null) {
                    GolferLeaderboard golferLeaderboard = (GolferLeaderboard) v.getTag();
                    // A slot that was never filled carries no tag, so a tap on it does nothing.
                    if (golferLeaderboard != null) {
                        Journal journal = new Journal(golferLeaderboard.getJournalID());
                        journal.setAwardIndex(golferLeaderboard.getIndex());
                        // The journal type comes from the board type: BY_MONTH maps to month best
                        // gross, and every other type maps to week champion.
                        if (leaderBoardItem.getLeaderBoardTypeEnum() == LeaderBoardTypeEnum.BY_MONTH) {
                            journal.setJournalType(GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue());
                        } else {
                            journal.setJournalType(GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_WEEKCHAMPION.getValue());
                        }
                        newsFeedListener.onFeedHolderClickListener(journal, leaderBoardItem, false);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * click view help
     */
    View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the award-rules page whose address is stored in a string resource.
            GolfHCPCommon.startWebsite(activity, activity.getString(R.string.web_award_rule));

        }
    };

    /**
     * click load more
     */
    View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks again for a set callback, a month board and a non-empty list, since the
            // listener can outlive the bind that attached it.
            if (viewListBestScore != null && leaderBoardItem.getLeaderBoardTypeEnum() == LeaderBoardTypeEnum.BY_MONTH &&
                    leaderBoardItem.getLitsGolfer() != null && !leaderBoardItem.getLitsGolfer().isEmpty()) {
                viewListBestScore.viewListBestScore(leaderBoardItem.getLitsGolfer());
            }
        }
    };

    /**
     * Callback for showing the full best-score list; the holder passes the bound item's golfer
     * list unchanged.
     */
    public interface IViewListBestScore {
        void viewListBestScore(List<GolferLeaderboard> litsGolfer);
    }
}
