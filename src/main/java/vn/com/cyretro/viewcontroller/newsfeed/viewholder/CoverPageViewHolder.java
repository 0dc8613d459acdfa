/*
 * Shows a golf page's cover image in a feed row. bindData casts the item to CoverPageItem and
 * builds the image URL from its avatar path with the CoverGolfPages path value. It then loads that
 * URL into imgTLCover with Glide and sets a click that passes the raw avatar path back through the
 * adapter's OnClickCoverPager callback.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.CoverPageItem;

public class CoverPageViewHolder extends BaseViewHolder {
    /**
     * Ảnh cover
     */
    private ImageView imgTLCover;
    /**
     * Activity that Glide uses as the owner of each image load.
     */
    private Activity activity;
    /**
     * May be null; the click handler checks it before each call.
     */
    private NewsFeedAdapterv2.OnClickCoverPager onClickCoverPager;

    public CoverPageViewHolder(View itemView, Activity act, NewsFeedAdapterv2.OnClickCoverPager listener) {
        super(itemView);
        activity = act;
        onClickCoverPager = listener;
        /**
         * Khởi tạo ảnh cover
         */
        imgTLCover = (ImageView) itemView.findViewById(R.id.imgTLCover);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            final CoverPageItem coverPageItem = (CoverPageItem) feedItem;
            // The cast runs first, so an item of another type throws ClassCastException, which the
            // outer catch handles. A null or empty avatar path skips both the load and the
            // listener, leaving imgTLCover as an earlier bind set it.
            if (coverPageItem != null && !TextUtils.isEmpty(coverPageItem.getAvartarUrl())) {
                String avatarURL = GolfHCPCommon.getUrlImage(coverPageItem.getAvartarUrl(), GolfHCPEnum.PhotoPathEnum.CoverGolfPages.getValue());
                // R.drawable.cover shows until the bitmap arrives.
                Glide.with(activity)
                        .load(avatarURL)
                        .asBitmap()
                        .placeholder(R.drawable.cover)
                        .into(imgTLCover);
                imgTLCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (onClickCoverPager != null) {
                                // Passes the stored avatar path, not the URL built for loading.
                                onClickCoverPager.onClickCoverPager(coverPageItem.getAvartarUrl());
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
