/*
 * Fills a feed row with the item's attached images and frames the row for shared-journal display.
 * bindData casts the item to FeedAttachmentItem and hands it to ItemFrameImageNewsfeed.
 * setLayoutForShareJournal then sets the background, margins and bottom padding of
 * lnLayoutShareJournal from the item's isShareJournal and resBorderShareJournal fields. Exceptions
 * from either step go to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.ItemFrameImageNewsfeed;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;

public class FeedAttachmentViewHolder extends BaseViewHolder {
    Context context;

    private ItemFrameImageNewsfeed itemFrameImageNewsfeed;
    private LinearLayout lnLayoutShareJournal;
    INewsFeedAdapterv3 newsFeedListener;

    public FeedAttachmentViewHolder(View view, Context context, INewsFeedAdapterv3 listener) {
        super(view);
        this.context = context;
        newsFeedListener = listener;
        itemFrameImageNewsfeed = (ItemFrameImageNewsfeed) view.findViewById(R.id.itemFrameImageNewsfeed);
        lnLayoutShareJournal = (LinearLayout) view.findViewById(R.id.lnLayoutShareJournal);
    }

    /**
     * Sets margins and bottom padding on every call, so values left by an earlier item are
     * overwritten. The casts to LinearLayout.LayoutParams need both views to sit inside
     * LinearLayout parents.
     */
    private void setLayoutForShareJournal(BaseFeedItem baseFeedItem) {
        /**
         Chia sẻ nhật ký
         */
        int margin = 0, paddingBottom = 0;
        LinearLayout.LayoutParams layoutParams;
        // Shared journal: the border drawable is applied only when its resource id is positive,
        // and side margins come from margin_share_journal. Only the end-border drawable also takes
        // that margin as bottom padding. For example, 16px on a journal_share_end_border item
        // gives left and right margins of 16 and a bottom padding of 16.
        if (baseFeedItem.isShareJournal) {
            if (baseFeedItem.resBorderShareJournal > 0) {
                lnLayoutShareJournal.setBackgroundResource(baseFeedItem.resBorderShareJournal);
            }
            margin = context.getResources().getDimensionPixelSize(R.dimen.margin_share_journal);
            context.getResources().getDimensionPixelSize(R.dimen.padding_share_journal);
            if (baseFeedItem.resBorderShareJournal == R.drawable.journal_share_end_border) {
                paddingBottom = margin;
            }
            // Inside a shared journal the image frame sits flush, with all margins zero.
            layoutParams = (LinearLayout.LayoutParams) itemFrameImageNewsfeed.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            itemFrameImageNewsfeed.setLayoutParams(layoutParams);
        } else {
            // Normal item: white background, and margin and paddingBottom stay 0. The image frame
            // gets margin_normal on top.
            lnLayoutShareJournal.setBackgroundColor(context.getResources().getColor(R.color.white));
            int margin_normal = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
            layoutParams = (LinearLayout.LayoutParams) itemFrameImageNewsfeed.getLayoutParams();
            layoutParams.setMargins(0, margin_normal, 0, 0);
            itemFrameImageNewsfeed.setLayoutParams(layoutParams);
        }
        /*Padding*/
        layoutParams = (LinearLayout.LayoutParams) lnLayoutShareJournal.getLayoutParams();
        // margin is 0 here unless the shared-journal branch set it.
        layoutParams.setMargins(margin, 0, margin, 0);
        lnLayoutShareJournal.setPadding(0, 0, 0, paddingBottom);
        lnLayoutShareJournal.setLayoutParams(layoutParams);
        lnLayoutShareJournal.requestLayout();
    }

    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            FeedAttachmentItem item = (FeedAttachmentItem) baseFeedItem;

            // A non-FeedAttachmentItem fails at the cast, so neither the images nor the layout are
            // touched.
            itemFrameImageNewsfeed.setImageForFrame(item);
            setLayoutForShareJournal(baseFeedItem);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
