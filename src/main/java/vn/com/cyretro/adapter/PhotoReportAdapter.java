/*
 * Shows report photos in a RecyclerView and opens ViewImageActivity when one is tapped. Each bind
 * builds the image URL once and uses it both for the Glide load and for the viewer intent, so the
 * thumbnail and the opened image come from the same address.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.ViewImageActivity;

public class PhotoReportAdapter extends RecyclerView.Adapter<PhotoReportAdapter.ViewHolder> {

    Activity activity;
    List<PhotoContent> photoContentList;
    LayoutInflater inflater;

    public PhotoReportAdapter(Activity activity, List<PhotoContent> photoContentList) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.photoContentList = photoContentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_report_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            PhotoContent photoContent = photoContentList.get(position);

            // Fields are the service address, golfer ID, the photo type converted to text, and the
            // photo name; the result is final so the click listener can capture it.
            final String imageHandler = activity.getString(R.string.image_report_handler, GolfHCPConstant.SERVICE_ADDRESS,
                    photoContent.getGolferID(), String.valueOf(photoContent.getPhotoType()), photoContent.getPhotoName());
            // Loads the same way as the course photo list: the source bitmap is cached on disk,
            // and the default avatar shows while loading.
            Glide.with(activity).load(imageHandler)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.ivPhoto);

            // A new listener is set on every bind, replacing the one from the view's previous row,
            // so a recycled view opens its current photo.
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ViewImageActivity.newInstance(activity, imageHandler, "", "");
                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // A failure while building the URL or starting the load goes to the shared handler
            // instead of crashing the list.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return photoContentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
        }
    }
}
