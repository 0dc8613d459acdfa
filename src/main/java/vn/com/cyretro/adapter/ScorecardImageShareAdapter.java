/*
 * Shows photos that can be shared with a scorecard, one row per PhotoContent. Row 0 always shows
 * the URL stored by setDefaultImage. Every other row loads a cropped image URL built from the
 * photo's fields. Selection and deletion taps go out through OnScoreCardShareListener, and the
 * list itself is left for the caller to change. setDefaultImage does not rebind anything, so it
 * has to be called before row 0 is bound, or be followed by a notify call.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ScorecardImageShareAdapter extends RecyclerView.Adapter<ScorecardImageShareAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. getItemCount and the index-0 check read it directly, so a
     * caller that changes it must also call the adapter's notify methods.
     */
    private List<PhotoContent> photoContents;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * May be null. Both click handlers check it before calling, so a null listener only makes taps
     * do nothing.
     */
    OnScoreCardShareListener OnScoreCardShareListener;
    private String defaultImage;

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public ScorecardImageShareAdapter(Activity activity, List<PhotoContent> photoContents,
                                      OnScoreCardShareListener OnScoreCardShareListener) {
        this.photoContents = photoContents;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.OnScoreCardShareListener = OnScoreCardShareListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image_scorecard, parent, false);
        ViewHolder pvh = new ViewHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            PhotoContent photoItem = photoContents.get(position);

            // The request width is the screen width minus a 20dp margin converted to pixels. For
            // example, if the helper turns 20dp into 60 pixels, a 1080-pixel-wide screen asks for
            // a 1020-pixel-wide crop.
            int marginPixels = (int) GolfHCPCommon.convertDpToPixel(activity, 20.0F);
            int width = (activity.getResources().getDisplayMetrics().widthPixels - marginPixels);

            // Row 0 loads defaultImage with no request listener, so tvImageDefault is simply hidden
            // for it.
            if (position == 0) {
                holder.tvImageDefault.setVisibility(View.GONE);
                Glide.with(activity).load(defaultImage).placeholder(R.drawable.backgroud_gray).into(holder.ivImage);
            } else {
                // The crop size sent with the URL is the computed width by the image_pager_height
                // dimension, so the server-side crop matches the row's space.
                String url = GolfHCPCommon.getGolfImageURLWithCropSize(photoItem.getPhotoName(), photoItem.getGolferID(), photoItem.getAlbumID(), photoItem.getGroupID(), photoItem.getCourseID(), photoItem.getPhotoType(), width, activity.getResources().getDimensionPixelSize(R.dimen.image_pager_height));
                // The listener only toggles the fallback label: shown when loading fails, hidden
                // when the image arrives. Both callbacks return false, so Glide still applies its
                // normal placeholder and result handling to ivImage.
                Glide.with(activity).load(url).placeholder(R.drawable.backgroud_gray).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.tvImageDefault.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.tvImageDefault.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.ivImage);
            }
            // A selected photo shows the check mark and is dimmed to 70% alpha. An unselected one
            // hides the mark and is fully opaque.
            holder.ivSelect.setVisibility(photoItem.isSelected() ? View.VISIBLE : View.GONE);
            holder.ivImage.setAlpha(photoItem.isSelected() ? 0.7f : 1);
            // Reports the photo and the position captured when this row was bound, not a position
            // looked up at tap time.
            holder.relSelectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnScoreCardShareListener != null) {
                        OnScoreCardShareListener.onSelectedImage(photoItem, position);
                    }
                }
            });
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OnScoreCardShareListener != null) {
                        OnScoreCardShareListener.onDeletedImage(photoItem);
                    }
                }
            });
            // The close button is hidden for the list's first element, found with indexOf and so
            // by equals, and for any selected photo. For example, an unselected photo at index 2
            // shows it, while the same photo once selected hides it.
            holder.ivClose.setVisibility(photoContents.indexOf(photoItem) == 0 ? View.GONE : (photoItem.isSelected() ? View.GONE :
                    View.VISIBLE));
        } catch (Exception e) {
            // Any failure while binding is passed to the shared handler, and the row keeps
            // whatever was set before the failure.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return photoContents.size();
    }

    /**
     * Implemented by the screen that owns the list. Deleting and selecting are only reported here,
     * so the implementer must change the list and refresh the adapter itself.
     */
    public interface OnScoreCardShareListener {
        void onDeletedImage(PhotoContent photoContent);

        void onSelectedImage(PhotoContent photoContent, int position);
    }

    /**
     * Looks up the row's child views once, when the row is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage, ivSelect;
        private ImageView ivClose;
        private RelativeLayout relSelectImage;
        private TextView tvImageDefault;

        public ViewHolder(View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.ivClose);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvImageDefault = itemView.findViewById(R.id.tvImageDefault);
            relSelectImage = itemView.findViewById(R.id.relSelectImage);

        }
    }
}
