/*
 * Lists scorecard frame previews in a RecyclerView and reports taps by adapter position to an
 * optional listener. Frames come in through addList, which replaces the current items. For the
 * built-in frame types, a row shows a bundled frame resource. For any other frame it loads a
 * remote preview bitmap through a per-row Glide target, which is cleared whenever the row is
 * rebound. Each frame's selected flag drives the image view's selected state.
 */
package vn.com.cyretro.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class PreviewScorecardAdapter extends RecyclerView.Adapter<PreviewScorecardAdapter.ViewHolder> {

    FragmentActivity activity;
    LayoutInflater inflater;
    private IPreviewImageListener listener;
    /**
     * Null until the first addList call, so the item count is zero before then.
     */
    private List<FrameImage> frameImages;

    public PreviewScorecardAdapter(FragmentActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_preview_scorecard, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return frameImages != null ? frameImages.size() : 0;
    }

    /**
     * Replaces the items only when the new list has at least one entry; a null or empty argument
     * keeps the current items but still refreshes the view.
     */
    public void addList(List<FrameImage> frameImages) {
        try {
            if (this.frameImages == null) {
                this.frameImages = new ArrayList<>();
            }

            if (frameImages != null && frameImages.size() > 0) {
                this.frameImages.clear();
                this.frameImages.addAll(frameImages);
            }

            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setListener(IPreviewImageListener listener) {
        this.listener = listener;
    }

    public interface IPreviewImageListener {
        void clickPreviewItem(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPreview;
        /**
         * Target of the row's pending remote load, kept so it can be cleared before the row shows
         * another frame.
         */
        private SimpleTarget<Bitmap> previewTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                ivPreview = itemView.findViewById(R.id.ivPreview);

                // The click listener field is already set here, because field initializers run
                // after super() and before the rest of the constructor body.
                itemView.setOnClickListener(clickPreview);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        private View.OnClickListener clickPreview = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null){
                        // Uses the holder's current adapter position, which is NO_POSITION (-1)
                        // while the row is being removed.
                        listener.clickPreviewItem(getAdapterPosition());
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };

        public void bindData() {
            try {
                FrameImage frameImage = frameImages.get(getAdapterPosition());
                // Cancels a remote load started for an earlier frame, so it cannot finish later
                // and overwrite this row's image.
                if (previewTarget != null) {
                    Glide.clear(previewTarget);
                    previewTarget = null;
                }
                // Clearing first leaves the row blank when the frame has no preview value, instead
                // of showing the recycled row's old image.
                ivPreview.setImageDrawable(null);
                if (!GolfHCPCommon.isNullOrEmpty(frameImage.getPreviewImage())) {
                    // The three built-in frame types show the frame's bundled drawable; any other
                    // value is turned into a link by buildImageLink with the preview image type
                    // and loaded as a bitmap.
                    if (GolfHCPCommon.compareString(frameImage.getPreviewImage(), GolfHCPEnum.TypeFrameDefault.NONE.getValue())) {
                        ivPreview.setImageResource(frameImage.getFrameResource());
                    } else if (GolfHCPCommon.compareString(frameImage.getPreviewImage(), GolfHCPEnum.TypeFrameDefault.BLUE.getValue())) {
                        ivPreview.setImageResource(frameImage.getFrameResource());
                    } else if(GolfHCPCommon.compareString(frameImage.getPreviewImage(), GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
                        ivPreview.setImageResource(frameImage.getFrameResource());
                    } else {
                        previewTarget = new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivPreview.setImageBitmap(resource);
                            }
                        };
                        Glide.with(activity).load(GolfHCPCommon.buildImageLink(frameImage.getPreviewImage(), GolfHCPEnum.TypeImage.PREVIEW.getValue()))
                                .asBitmap().into(previewTarget);
                    }
                }

                ivPreview.setSelected(frameImage.isSelected());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
