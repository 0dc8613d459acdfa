/*
 * Shows a boost-post button whose background and label follow the item's adsStatus. Clicks go to
 * INewsFeedAdapterv4.onBoostPostClick with the journal id, the status value and the golfer name.
 * The listener is attached once in the constructor and reads feedBoostPostItem, which bindData
 * replaces on each bind, so a click uses the most recently bound item.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv4;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedBoostPostItem;

public class FeedBoostPostViewHolder extends BaseViewHolder {
    private Context context;
    private INewsFeedAdapterv4 newsFeedv4Listener;
    private LinearLayout btnBoostPost;
    private TextView tvBoostButton;
    /**
     * Null until the first bind; a click before then throws, and the catch in the listener handles
     * it.
     */
    private FeedBoostPostItem feedBoostPostItem;
    public FeedBoostPostViewHolder(View view, Context context, INewsFeedAdapterv4 newsFeedListener) {
        super(view);
        this.newsFeedv4Listener = newsFeedListener;
        this.context = context;
        btnBoostPost = (LinearLayout) view.findViewById(R.id.ln_boost_post);
        btnBoostPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Forwards only positive journal ids, and only when a listener exists.
                    if(feedBoostPostItem.journalID > 0 && newsFeedv4Listener != null)
                    {
                        newsFeedv4Listener.onBoostPostClick(feedBoostPostItem.journalID,feedBoostPostItem.adsStatus.getValue(),feedBoostPostItem.golferName);
                    }
                }catch (Exception ex)
                {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        tvBoostButton = view.findViewById(R.id.tv_boost_button);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        feedBoostPostItem = (FeedBoostPostItem) feedItem;
        // adsStatus supplies both the background drawable id and the string id for the label.
        btnBoostPost.setBackgroundResource(((FeedBoostPostItem) feedItem).adsStatus.getBackgroundButtonID());
        int sizeInpixel = GolfHCPCommon.dpToPx(context,12);
        // Padding of 12dp is set after setBackgroundResource, because setting a background
        // drawable can change the view's padding.
        btnBoostPost.setPadding(sizeInpixel,sizeInpixel,sizeInpixel,sizeInpixel);
        tvBoostButton.setText(context.getResources().getString(feedBoostPostItem.adsStatus.getStringResourceID()));
    }
}
