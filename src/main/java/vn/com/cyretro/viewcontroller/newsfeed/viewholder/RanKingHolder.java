/*
 * Shows the top three golfers of a best-net ranking in a feed row, each as an avatar that opens
 * that golfer, plus a dot area that opens the full chart. bindData picks a layout from the list
 * size (three or more, two, one, or none) and loads avatars with GolfHCPCommon.loadAvatar. It
 * attaches a click listener for each golfer, built by onClickGolfer. The holder itself listens on
 * the dot area and acts only on the RnDot ID. Both click paths go through IChartsListener and do
 * nothing when it is null.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IChartsListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedRankingBestNetItem;

public class RanKingHolder extends BaseViewHolder implements View.OnClickListener {
    private LinearLayout lnRanking;
    private RelativeLayout RnTopOne;
    private RelativeLayout RnTopTwo;
    private RelativeLayout RnTopThree;
    private RelativeLayout RnDot;
    private CircleImageView ivTopThree;
    private CircleImageView ivTopTwo;
    private CircleImageView ivTopOne;
    /**
     * The context must be an Activity, because it is cast to Activity for every avatar load. Any
     * other context makes the cast throw, and binding stops in the catch.
     */
    private Context context;


    private IChartsListener iOnclickChartListener;

    public RanKingHolder(View itemView, Context context, IChartsListener iOnclickChartListener) {
        super(itemView);
        this.context = context;
        this.iOnclickChartListener = iOnclickChartListener;
        lnRanking = (LinearLayout) itemView.findViewById(R.id.lnRanking);
        RnTopOne = (RelativeLayout) itemView.findViewById(R.id.RnTopOne);
        RnTopTwo = (RelativeLayout) itemView.findViewById(R.id.RnTopTwo);
        RnTopThree = (RelativeLayout) itemView.findViewById(R.id.RnTopThree);
        RnDot = (RelativeLayout) itemView.findViewById(R.id.RnDot);
        ivTopThree = (CircleImageView) itemView.findViewById(R.id.ivTopThree);
        ivTopTwo = (CircleImageView) itemView.findViewById(R.id.ivTopTwo);
        ivTopOne = (CircleImageView) itemView.findViewById(R.id.ivTopOne);


    }

    @Override
    public void onClick(View view) {
        try {
            // Only the dot area uses this holder as its listener, and the ID check confirms the
            // click came from it.
            if (view.getId() == R.id.RnDot) {
                if (iOnclickChartListener != null) {
                    GolfHCPCommon.enableView(view);
                    iOnclickChartListener.onClickCharrt();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            FeedRankingBestNetItem mFeedRankingBestNetItem = (FeedRankingBestNetItem) item;
            // The section is made visible first because an earlier bind with an empty list may
            // have set it to GONE.
            lnRanking.setVisibility(View.VISIBLE);
            // The branches go from the largest size to the smallest: more than 2 entries show
            // three slots, more than 1 show two, and more than 0 show one. For example, a list of
            // 5 takes the first branch and only indices 0 to 2 are used, while a list of 2 takes
            // the second branch.
            if (mFeedRankingBestNetItem != null && mFeedRankingBestNetItem.getLstRanking() != null && mFeedRankingBestNetItem.getLstRanking().size() > 2) {
                // Whether the slots are shown or partly hidden depends only on the avatar URL at
                // index 2.
                if (mFeedRankingBestNetItem.getLstRanking().get(2).getAvatarUrl() != null) {
                    RnTopOne.setVisibility(View.VISIBLE);
                    RnTopTwo.setVisibility(View.VISIBLE);
                    RnTopThree.setVisibility(View.VISIBLE);
                    RnDot.setVisibility(View.VISIBLE);

                    // Avatars load in slot order three, two, one. Each is loaded at the
                    // width_image_avatar dimension size, and the golfer's ID goes along with it.
                    GolfHCPCommon.loadAvatar((Activity) context, ivTopThree, mFeedRankingBestNetItem.getLstRanking().get(2).getAvatarUrl(), mFeedRankingBestNetItem.getLstRanking().get(2).getGolferID(), context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                    GolfHCPCommon.loadAvatar((Activity) context, ivTopTwo, mFeedRankingBestNetItem.getLstRanking().get(1).getAvatarUrl(), mFeedRankingBestNetItem.getLstRanking().get(1).getGolferID(), context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                    GolfHCPCommon.loadAvatar((Activity) context, ivTopOne, mFeedRankingBestNetItem.getLstRanking().get(0).getAvatarUrl(), mFeedRankingBestNetItem.getLstRanking().get(0).getGolferID(), context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));

                    // Each slot gets a new listener that captures its golfer ID and replaces the
                    // listener from the previous bind.
                    RnTopOne.setOnClickListener(onClickGolfer(mFeedRankingBestNetItem.getLstRanking().get(0).getGolferID()));
                    RnTopTwo.setOnClickListener(onClickGolfer(mFeedRankingBestNetItem.getLstRanking().get(1).getGolferID()));
                    RnTopThree.setOnClickListener(onClickGolfer(mFeedRankingBestNetItem.getLstRanking().get(2).getGolferID()));
                } else {
                    RnTopThree.setVisibility(View.INVISIBLE);
                    RnDot.setVisibility(View.INVISIBLE);
                }
            } else if (mFeedRankingBestNetItem != null && mFeedRankingBestNetItem.getLstRanking() != null && mFeedRankingBestNetItem.getLstRanking().size() > 1) {
                if (mFeedRankingBestNetItem.getLstRanking().get(1).getAvatarUrl() != null) {
                    RnTopOne.setVisibility(View.VISIBLE);
                    RnTopTwo.setVisibility(View.VISIBLE);
                    // Slots are hidden with INVISIBLE rather than GONE, so they keep their layout
                    // space and the visible avatars stay in place.
                    RnTopThree.setVisibility(View.INVISIBLE);
                    RnDot.setVisibility(View.INVISIBLE);
                    GolfHCPCommon.loadAvatar((Activity) context, ivTopTwo, mFeedRankingBestNetItem.getLstRanking().get(1).getAvatarUrl(), mFeedRankingBestNetItem.getLstRanking().get(1).getGolferID(), context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                    GolfHCPCommon.loadAvatar((Activity) context, ivTopOne, mFeedRankingBestNetItem.getLstRanking().get(0).getAvatarUrl(), mFeedRankingBestNetItem.getLstRanking().get(0).getGolferID(), context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));

                    RnTopOne.setOnClickListener(onClickGolfer(mFeedRankingBestNetItem.getLstRanking().get(0).getGolferID()));
                    RnTopTwo.setOnClickListener(onClickGolfer(mFeedRankingBestNetItem.getLstRanking().get(1).getGolferID()));

                } else {
                    RnTopTwo.setVisibility(View.INVISIBLE);
                    RnDot.setVisibility(View.INVISIBLE);
                }
            } else if (mFeedRankingBestNetItem != null && mFeedRankingBestNetItem.getLstRanking() != null && mFeedRankingBestNetItem.getLstRanking().size() > 0) {
                if (mFeedRankingBestNetItem.getLstRanking().get(0).getAvatarUrl() != null) {
                    RnTopOne.setVisibility(View.VISIBLE);
                    RnTopTwo.setVisibility(View.INVISIBLE);
                    RnTopThree.setVisibility(View.INVISIBLE);
                    RnDot.setVisibility(View.INVISIBLE);

                    GolfHCPCommon.loadAvatar((Activity) context, ivTopOne, mFeedRankingBestNetItem.getLstRanking().get(0).getAvatarUrl(), mFeedRankingBestNetItem.getLstRanking().get(0).getGolferID(), context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));

                    RnTopOne.setOnClickListener(onClickGolfer(mFeedRankingBestNetItem.getLstRanking().get(0).getGolferID()));

                } else {

                    RnTopOne.setVisibility(View.INVISIBLE);
                    RnDot.setVisibility(View.INVISIBLE);
                }
            } else {
                // A missing or empty ranking hides the whole section, and it takes no layout
                // space.
                lnRanking.setVisibility(View.GONE);
            }
            // The dot listener is set on every path, even when the dot or the whole section is
            // hidden.
            RnDot.setOnClickListener(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns a click listener bound to one golfer ID, so each slot reports its own golfer.
     */
    private View.OnClickListener onClickGolfer(final String golferID) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (iOnclickChartListener != null) {
                        GolfHCPCommon.enableView(view);
                        iOnclickChartListener.onClickGolfer(golferID);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
    }
}
