/*
 * Binds one attached-image item into an ImageView, either drawing an in-memory bitmap directly or
 * loading a file path through Glide. Items that are not an AttachImageItem are ignored, and any
 * error during binding is only printed.
 */
package vn.com.cyretro.viewcontroller.notifications.report_caddie;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AttachImageItem;

public class AttachImageHolder extends BaseViewHolder {

    private Activity activity;
    private AttachImageItem entity;

    private ImageView ivAttachImage;

    public AttachImageHolder(View itemView, Activity mActivity) {
        super(itemView);
        this.activity = mActivity;
        ivAttachImage = itemView.findViewById(R.id.ivAttachImage);
        itemView.setOnClickListener(v -> {

        });
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            if(data instanceof AttachImageItem) {
                entity = (AttachImageItem) data;
                // A bitmap takes priority over the storage path. If neither is set, the view is
                // cleared.
                Glide.clear(ivAttachImage);
                if(entity.getImageBitmap() != null) {
                    ivAttachImage.setImageBitmap(entity.getImageBitmap());
                } else if(entity.getSdCardPath() != null && !entity.getSdCardPath().isEmpty()) {
                    Uri imgUri = Uri.parse("file://" + entity.getSdCardPath());
                    Glide.with(activity).load(imgUri).into(ivAttachImage);
                } else {
                    ivAttachImage.setImageDrawable(null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
