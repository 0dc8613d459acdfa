/*
 * Shows tournament players as rows with a name, a handicap and an avatar, and reports row taps
 * through an optional listener. Each inner ViewHolder reads the adapter's list and listener
 * directly, so it looks up its player by adapter position, both when binding and when tapped.
 * Avatar URLs get a width and height sized from 60 dp before Glide loads them. Exceptions raised
 * while building or binding a row are passed to the shared handlers and never propagate.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * View list golfer
 *
 */

public class GolferInfoAdapter extends RecyclerView.Adapter<GolferInfoAdapter.ViewHolder> {

    /**
     * The activity supplies the inflater, the handicap format string and the Glide scope, and the
     * list is read live by every ViewHolder.
     */
    FragmentActivity activity;
    LayoutInflater inflater;
    List<TournamentPlayer> list;
    private IGolferInfoListener listener;

    public GolferInfoAdapter(FragmentActivity activity, List<TournamentPlayer> list) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.list = list;
    }

    @Override
    public GolferInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because the adapter has a single view type.
        return new GolferInfoAdapter.ViewHolder(inflater.inflate(R.layout.item_add_golfer_info, parent, false));
    }

    @Override
    public void onBindViewHolder(GolferInfoAdapter.ViewHolder holder, int position) {
        try {
            // bindData takes no position and looks up its player through getAdapterPosition
            // itself.
            holder.bindData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list and does not throw.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvHandicapIndex;
        private CircleImageView ivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvName = itemView.findViewById(R.id.tvName);
                tvHandicapIndex = itemView.findViewById(R.id.tvHandicapIndex);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                itemView.setOnClickListener(v -> {
                    // The position is read at tap time, so it matches the row's current place;
                    // taps during a layout change, which give NO_POSITION, are dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.clickGolferItem(list.get(position), position, list);
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        public void bindData() {
            try {
                TournamentPlayer golferFriend = list.get(getAdapterPosition());
                if (golferFriend != null) {
                    // A missing name shows as an empty string, so the row does not keep the text
                    // of a recycled player.
                    tvName.setText(golferFriend.getFullName() != null ? golferFriend.getFullName() : "");
                    // The handicap is converted with String.valueOf before formatting, so the
                    // format string gets text and not a number.
                    tvHandicapIndex.setText(String.format(activity.getString(R.string.handicap_v2), String.valueOf(golferFriend.getHandicap())));
                   String avatarUrl = GolfHCPCommon.getAvatarURL(golferFriend
                            .getAvatarURL(), golferFriend.getGolferID());
                    if (!GolfHCPCommon.isNullOrEmpty(avatarUrl)) {
                        float avatarSize = 60;
                        int newSize = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), avatarSize);
                        // Example: if convertDpToPixel gives 120 for 60 dp, the URL ends with
                        // "&width=120&height=120".
                        String url = avatarUrl + String.format("&width=%d&height=%d", newSize, newSize);
                        // The placeholder is shown while the image loads; if no URL is built, the
                        // image view keeps whatever it showed before.
                        Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    public void setListener(IGolferInfoListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the tapped player, its position and the whole list.
     */
    public interface IGolferInfoListener {
        void clickGolferItem(TournamentPlayer golferFriend, int position,List<TournamentPlayer> list);
    }
}
