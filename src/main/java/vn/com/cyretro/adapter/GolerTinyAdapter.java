/*
 * Shows golfers from a global search as small RecyclerView tiles, each with a cropped avatar and a
 * name. Tapping a tile hands its SearchGlobal entry to the listener. The avatar URL carries a crop
 * size equal to 90dp in pixels, and Glide loads it with the default avatar as a placeholder.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.util.GolfHCPCommon;

public class GolerTinyAdapter extends RecyclerView.Adapter<GolerTinyAdapter.ViewHolder> {
    List<SearchGlobal> golferList;
    FragmentActivity activity;
    OnViewDetailGolferListener listener;
    LayoutInflater inflater;


    public GolerTinyAdapter(List<SearchGlobal> golferList, FragmentActivity activity, OnViewDetailGolferListener listener) {
        this.golferList = golferList;
        this.activity = activity;
        this.listener = listener;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Replacing the listener also affects rows already bound, since each click reads this field
     * when it fires, not when the row was bound.
     */
    public void setListener(OnViewDetailGolferListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_golfer_tiny, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry must be non-null: this bind has no catch of its own, and only the click body
        // below passes errors to the handler.
        final SearchGlobal golfer = golferList.get(position);
        // The 90dp size is converted to pixels for this screen and passed as both width and
        // height, giving a square crop; if the conversion yields 270, the URL asks for 270 by 270.
        int width = (int) GolfHCPCommon.convertDpToPixel(activity, 90f);
        String urlString = GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(), golfer.getGolferID(), width, width);// define url Crop Avatar
        // The image is loaded as a still bitmap. The placeholder shows until it arrives and also
        // covers the picture a recycled tile last held.
        Glide.with(activity)
                .load(urlString)
                .asBitmap()
                .placeholder(R.drawable.default_avatar)
                .into(holder.ivAvatar);
        holder.tvName.setText(golfer.getFullName());
        // The listener is replaced on every bind and captures this tile's entry, so a recycled
        // tile reports the golfer it shows now.
        holder.lnGolfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null) {
                        listener.onViewTimeLineListener(golfer);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return golferList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivAvatar;
        TextView tvName;
        LinearLayout lnGolfer;

        public ViewHolder(View itemView) {
            super(itemView);

            ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            lnGolfer = (LinearLayout) itemView.findViewById(R.id.lnGolfer);
        }
    }

    /**
     * Receives the SearchGlobal entry of the tapped tile.
     */
    public interface OnViewDetailGolferListener {
        public void onViewTimeLineListener(final SearchGlobal golfer);
    }
}
