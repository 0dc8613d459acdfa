/*
 * Lists statistic preview images in a RecyclerView, highlights the chosen one and reports taps by
 * adapter position to an optional listener. Items are appended through addList. focusPreview moves
 * the choice by setting it on one item and clearing it on all the others before refreshing.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PreviewStatistic;
import vn.com.cyretro.util.GolfHCPCommon;

public class PreviewStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first addList call, so the item count is zero before then.
     */
    private List<PreviewStatistic> previews;
    private IPreviewListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_statistic, parent, false);
        return new PreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewHolder previewHolder = (PreviewHolder)holder;
        previewHolder.bind();
    }

    @Override
    public int getItemCount() {
        return previews == null ? 0 : previews.size();
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPreview;
        private LinearLayout lnContain;

        public PreviewHolder(View itemView) {
            super(itemView);
            try {
                ivPreview = itemView.findViewById(R.id.ivPreview);
                lnContain = itemView.findViewById(R.id.lnContain);

                // Taps report the holder's current adapter position; without a listener they do
                // nothing.
                itemView.setOnClickListener(v -> {
                    try {
                        if (listener != null){
                            listener.clickPreview(getAdapterPosition());
                        }
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        public void bind(){
            try {
                // Reads by adapter position rather than by a bind argument; a null entry leaves
                // the row's previous image and selection untouched.
                PreviewStatistic previewStatistic = previews.get(getAdapterPosition());

                if (previewStatistic != null){
                    ivPreview.setImageResource(previewStatistic.getPreview());

                    // The chosen flag sets the container's selected state on every bind, so a
                    // recycled row never keeps another item's highlight.
                    if (previewStatistic.isChoose()){
                        lnContain.setSelected(true);
                    }else {
                        lnContain.setSelected(false);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Appends to the existing items rather than replacing them, so calling it twice with the same
     * list shows each entry twice; a null argument only refreshes.
     */
    public void addList(List<PreviewStatistic> previews){
        if (this.previews == null){
            this.previews = new ArrayList<>();
        }

        if (previews != null){
            this.previews.addAll(previews);
        }

        notifyDataSetChanged();
    }

    /**
     * With four items and position 2, items 0, 1 and 3 are cleared and item 2 is chosen. A
     * position at or beyond the size changes nothing, while a negative one passes the check and
     * clears every item.
     */
    public void focusPreview(int position){
        try {
            if (previews != null && previews.size() > 0 && position < previews.size()){
                for (int i = 0; i < previews.size(); i++) {
                    if (i == position){
                        previews.get(i).setChoose(true);
                    }else {
                        previews.get(i).setChoose(false);
                    }
                }

                notifyDataSetChanged();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setListener(IPreviewListener listener) {
        this.listener = listener;
    }

    public interface IPreviewListener{
        void clickPreview(int position);
    }
}
