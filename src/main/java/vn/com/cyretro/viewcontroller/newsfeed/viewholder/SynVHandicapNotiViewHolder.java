/*
 * Binds a newsfeed card showing a count of pending scorecards and routes its taps to an
 * ISyncVhandicap callback supplied by the host. The count from FeedSyncVhandicapItem is formatted
 * into a string resource. The close icon calls onCloseSyncVHandicap, while both lnMore and the
 * rnClick area call onPendingScorecard.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;

public class SynVHandicapNotiViewHolder extends BaseViewHolder {
    private ISyncVhandicap iSyncVhandicap;
    private TextView tvScorecardPendding;
    private RelativeLayout rnClick;
    private ImageView ivClose;
    /**
     * Used only to load string resources while binding.
     */
    private Activity activity;
    private LinearLayout lnMore;

    public SynVHandicapNotiViewHolder(View itemView,Activity activity,ISyncVhandicap iSyncVhandicap) {
        super(itemView);
        this.activity=activity;
        this.iSyncVhandicap=iSyncVhandicap;
        tvScorecardPendding=itemView.findViewById(R.id.tvScorecardPendding);
        lnMore=itemView.findViewById(R.id.lnMore);
        ivClose=itemView.findViewById(R.id.ivClose);
        rnClick=itemView.findViewById(R.id.rnClick);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try{
            FeedSyncVhandicapItem syncVhandicapItem=(FeedSyncVhandicapItem) data;
            // countSync fills the format placeholder in noti_pendding_scorecard. An item that is
            // not a FeedSyncVhandicapItem fails the cast and skips all the listener wiring below.
            tvScorecardPendding.setText(String.format(activity.getString(R.string.noti_pendding_scorecard), syncVhandicapItem.countSync));

            // Listeners are attached again on every bind. Each one checks for a null callback and
            // handles its own exceptions, since it runs later, outside this try block.
            ivClose.setOnClickListener(view -> {
                try{
                    if(iSyncVhandicap!=null){
                        iSyncVhandicap.onCloseSyncVHandicap();
                    }
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            });

            lnMore.setOnClickListener(view -> {
                try{
                    if(iSyncVhandicap!=null){
                        iSyncVhandicap.onPendingScorecard();
                    }
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            });

            rnClick.setOnClickListener(view -> {
                try{
                    if(iSyncVhandicap!=null){
                        iSyncVhandicap.onPendingScorecard();
                    }
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            });



        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Implemented by the host: onCloseSyncVHandicap is called for the close icon, and
     * onPendingScorecard for either of the two other tap targets.
     */
    public interface ISyncVhandicap{

        void onCloseSyncVHandicap();
        void onPendingScorecard();
    }
}
