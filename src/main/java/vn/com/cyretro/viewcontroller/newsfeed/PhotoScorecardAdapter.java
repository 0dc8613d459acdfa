/*
 * Shows the caller's list of selected photos as RecyclerView rows, each with a thumbnail and a
 * remove button. Only CustomGallery entries get an image, which Glide loads from a file URI built
 * from their sdcard path. Tapping remove passes the bound item back to IPhotoListener. The adapter
 * itself never changes the list.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IPhotoListener;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Danh sách ngang các ảnh đã chọn để gửi kèm (ảnh trong máy - CustomGallery); nút xoá báo cho IPhotoListener.
 * Danh sách là của nơi gọi, nơi gọi tự xoá phần tử và báo notify.
 */
public class PhotoScorecardAdapter extends RecyclerView.Adapter<PhotoScorecardAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes show up once the caller notifies the adapter.
     */
    private final List<Object> lstPhoto;
    private final Activity activity;
    private final IPhotoListener photoListener;

    public PhotoScorecardAdapter(List<Object> lstPhoto, Activity activity, IPhotoListener photoListener) {
        this.lstPhoto = lstPhoto;
        this.activity = activity;
        this.photoListener = photoListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_selected_photo_write_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            final Object item = lstPhoto.get(position);
            if (item instanceof CustomGallery) {
                Glide.with(activity).load(Uri.parse("file://" + ((CustomGallery) item).getSdcardPath())).into(holder.ivImage);
            }
            // The lambda captures the item rather than the position, so the listener gets the
            // object that was bound even if rows have shifted since.
            holder.btnRemove.setOnClickListener(v -> {
                try {
                    if (photoListener != null) {
                        photoListener.onRemoveImagePhoto(item);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return lstPhoto == null ? 0 : lstPhoto.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageButton btnRemove;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.image);
            btnRemove = itemView.findViewById(R.id.remove_photo);
        }
    }
}
