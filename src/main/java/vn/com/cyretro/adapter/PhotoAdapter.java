/*
 * Binds a list of course photos to a RecyclerView, one image per row. Each bind formats an image
 * URL from a string resource and loads it with Glide. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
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

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    Activity activity;
    List<PhotoContent> photoContentList;
    LayoutInflater inflater;

    public PhotoAdapter(Activity activity, List<PhotoContent> photoContentList) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.photoContentList = photoContentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            PhotoContent photoContent = photoContentList.get(position);

            // The URL template is filled with the service address, course ID, photo type and photo
            // name, in that order.
            String url = activity.getString(R.string.image_handler, GolfHCPConstant.SERVICE_ADDRESS, photoContent.getCourseID(), photoContent.getPhotoType(), photoContent.getPhotoName());
            // Caches the downloaded source bitmap on disk and shows the default avatar until the
            // load finishes.
            Glide.with(activity).load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.ivPhoto);
        } catch (Exception e) {
            // Any failure while reading the item or starting the load goes to the shared handler
            // instead of crashing the list.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since its size is read directly.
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
