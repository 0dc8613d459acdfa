package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.LoadmoreItem;

/**
 * Footer row that offers to load more comments for a feed journal.
 */
public class LoadMoreCommentViewHolder extends BaseViewHolder {

    private Activity mActivity;
    private RelativeLayout load_more_layout;
    /**
     * Set true on a tap that sends the request, so later binds of this holder keep the row hidden.
     * A tap with no connection clears it again, so the row stays to be tapped once more.
     */
    private boolean isloadmore = false;
    LoadmoreItem loadmoreItem;
    TextView load_more;
    ProgressBar loading_bar;
    ImageView image_loadmore;

    INewsFeedAdapterv3 newsFeedAdapterListener;
    List<BaseFeedItem> journalItemList;
    OnLoadMore onLoadMore;

    /**
     * Ham tao
     *
     * @param itemView                :View
     * @param mActivity               :Activity
     * @param newsFeedAdapterListener :INewsFeedAdapterv3
     * @param journalItemList         :List<BaseFeedItem>
     * @param onLoadMore              :OnLoadMore
     */
    public LoadMoreCommentViewHolder(View itemView, Activity mActivity, INewsFeedAdapterv3 newsFeedAdapterListener, List<BaseFeedItem> journalItemList, OnLoadMore onLoadMore) {
        super(itemView);
        this.mActivity = mActivity;
        this.newsFeedAdapterListener = newsFeedAdapterListener;
        this.journalItemList = journalItemList;
        this.onLoadMore = onLoadMore;

        load_more_layout = itemView.findViewById(R.id.load_more_layout);

        loading_bar = itemView.findViewById(R.id.loading_bar);

        load_more = itemView.findViewById(R.id.load_more);

        image_loadmore = itemView.findViewById(R.id.image_loadmore);
    }

    /**
     * * Bind data item to layout
     *
     * @param item
     */
    @Override
    public void bindData(BaseFeedItem item) {
        try {
            loadmoreItem = (LoadmoreItem) item;
            if (!isloadmore) {
                // Shown only when there are more than 2 comments, e.g. 3 shows it and 2 hides it.
                if (loadmoreItem.feedJournal.getCommentCount() > 2) {
                    load_more_layout.setVisibility(View.VISIBLE);
                } else load_more_layout.setVisibility(View.GONE);
            } else load_more_layout.setVisibility(View.GONE);

            // Replaced on every bind so the tap uses this holder's current state.
            load_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isloadmore = true;
                    getMoreCommentAsync(true);
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Show loading state and request more comments
     *
     * @param isLoadmore : boolean passed to OnLoadMore
     */
    private void getMoreCommentAsync(boolean isLoadmore) {
        // With no connection only a toast is shown, and isloadmore goes back to false so the row
        // stays.
        try {
            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                // Shows the progress bar in place of the text and icon. Nothing here switches them
                // back.
                loading_bar.setVisibility(View.VISIBLE);
                load_more.setVisibility(View.GONE);
                image_loadmore.setVisibility(View.GONE);
                if (onLoadMore != null) {
                    onLoadMore.onLoadMore(isLoadmore);
                }
            } else {
                isloadmore = false;
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), mActivity.getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public interface OnLoadMore {
        void onLoadMore(boolean isloadmore);
    }
}
