/*
 * Shows attached gallery images as square thumbnails, each with a cancel icon that hands the image
 * to OnDeleteListener. onBindViewHolder sizes the cell, wires up the cancel icon and loads the
 * file with Glide. The adapter itself never removes an item from data.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 *
 * Adapter ảnh đính kèm
 */
public class AttachImageAdapter extends RecyclerView.Adapter<AttachImageAdapter.ViewHolder> {
    List<CustomGallery> data;
    LayoutInflater inflater;
    OnDeleteListener onDeleteImage;
    Activity activity;

    public AttachImageAdapter(List<CustomGallery> data, Activity activity,OnDeleteListener onDeleteImage) {
        this.data = data;
        this.onDeleteImage = onDeleteImage;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public interface OnDeleteListener {
        public void onDelete(CustomGallery customGallery);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_select_image, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CustomGallery customGallery = data.get(position);
        try {
            // Each cell is a square one third of the screen width; on a 1080 px wide screen it is
            // 360 by 360 px. The size is written into the existing LayoutParams object and takes
            // effect at the next layout.
            int widthRatio = GolfHCPCommon.getScreenWidth(activity) / 3;
            holder.layoutParent.getLayoutParams().height = widthRatio;
            holder.layoutParent.getLayoutParams().width = widthRatio;
            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // With a null listener, the tap does nothing.
                        if (onDeleteImage != null) {
                            onDeleteImage.onDelete(customGallery);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            Glide.with(activity).load(Uri.parse("file://" + customGallery.getSdcardPath())).fitCenter().into(holder.ivAttachImage);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null, because there is no null check here.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layoutParent;
        ImageView ivAttachImage;
        ImageView ivCancel;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutParent = itemView.findViewById(R.id.layoutParent);
            ivCancel = (ImageView) itemView.findViewById(R.id.ivCancel);
            ivAttachImage = (ImageView) itemView.findViewById(R.id.ivAttachImage);
        }
    }
}
