/*
 * Shows a golfer's timeline photo frame and a link to all of their photos. bindData casts the item
 * to ImageTimelineItem and points the link at ViewImagesActivity with the item's golfer passed as
 * the "GOLFER_ID_VIEW" extra. It hands the whole item to the frame, which lays out the photos,
 * only when there are photos to show.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.ItemFrameImageTimeLine;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.ViewImagesActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.ImageTimelineItem;

/**
 * Dòng ảnh trên timeline của golfer: khung ảnh (ItemFrameImageTimeLine) chọn bố cục theo số ảnh.
 */
public class ImageTimelineHolder extends BaseViewHolder {

    private final ItemFrameImageTimeLine frameImage;
    private final View tvViewAllPhotos;
    private final Golfer currentGolfer;
    private final Activity activity;

    public ImageTimelineHolder(View itemView, Golfer currentGolfer, Activity activity) {
        super(itemView);
        this.currentGolfer = currentGolfer;
        this.activity = activity;
        frameImage = itemView.findViewById(R.id.frameImageTimeline);
        tvViewAllPhotos = itemView.findViewById(R.id.tvViewAllPhotos);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            final ImageTimelineItem item = (ImageTimelineItem) feedItem;
            // xem tất cả ảnh của golfer
            tvViewAllPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, ViewImagesActivity.class).putExtra("GOLFER_ID_VIEW", item.getGolferView()));
                }
            });
            // A null or empty list hides the frame and skips setImageForFrame. Visibility is set
            // in both branches because an earlier bind may have hidden or shown the frame.
            if (item.listPhoto == null || item.listPhoto.isEmpty()) {
                frameImage.setVisibility(View.GONE);
            } else {
                frameImage.setVisibility(View.VISIBLE);
                frameImage.setImageForFrame(item);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
