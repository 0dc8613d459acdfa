/*
 * Lists suggested golfers, each a SearchGlobal, with the item_find_golfer layout, and switches
 * each row between a loading spinner and golfer details. Rows whose item type is 1 show only the
 * progress bar. Other rows show name, avatar and a dimmed or normal friend-status area. Taps on
 * the row, on its info area or on the add-friend label all pass the golfer to the listener's
 * onSendAddFriendRequestListener. The adapter sends no request itself.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class FindFriendAdapterSugestFriends extends RecyclerView.Adapter<FindFriendAdapterSugestFriends.ViewHolder> {

    FragmentActivity activity;
    /**
     * The caller's list is kept by reference and must not be null, because getItemCount calls size
     * on it without a check.
     */
    List<SearchGlobal> golferList;
    LayoutInflater inflater;
    OnGolferGlobalListener listener;

    public FindFriendAdapterSugestFriends(List<SearchGlobal> golferList, FragmentActivity activity, OnGolferGlobalListener listener) {
        this.golferList = golferList;
        this.activity = activity;
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }

    public void setListener(OnGolferGlobalListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types use the same layout; the type only changes which parts onBindViewHolder
        // shows.
        return new ViewHolder(inflater.inflate(R.layout.item_find_golfer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            final SearchGlobal golfer = golferList.get(position);
            // Type 1 marks a loading row: the spinner shows and the golfer info is hidden, but the
            // avatar and name below are still bound.
            if (golfer.getTypeItem() != 1) {
                holder.lnGolferInfo.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                // Blocked golfers are dimmed to 40% opacity, and all three status views are
                // hidden.
                if (golfer.isBlocked()) {
                    holder.lnGolfer.setAlpha(0.4f);
                    holder.tvAddFriend.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.tvFriend.setVisibility(View.GONE);
                } else {
                    holder.lnGolfer.setAlpha(1f);
                    // Only UNFRIEND, REQUESTING and IS_FRIEND set the status views; any other
                    // status leaves them as the recycled holder last had them.
                    if (golfer.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                        holder.tvAddFriend.setVisibility(View.VISIBLE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.GONE);
                    } else if (golfer.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                        holder.tvAddFriend.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.VISIBLE);
                        holder.tvFriend.setVisibility(View.GONE);
                    } else if (golfer.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                        holder.tvAddFriend.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.lnGolferInfo.setVisibility(View.GONE);
            }
            // Crops the avatar to a 90 dp square in pixels. Glide shows the default avatar as a
            // placeholder while the image loads.
            final int avatarSize = (int) GolfHCPCommon.convertDpToPixel(activity, 90);
            final String sofAvatarURL = GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(), golfer.getGolferID(), avatarSize, avatarSize);
            Glide.with(activity)
                    .load(sofAvatarURL)
                    .asBitmap()
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.ivAvatar);
            holder.tvName.setText(golfer.getFullName());
            // This handler checks for a missing listener. The two below call it directly, so
            // without a listener the resulting exception goes to handleException.
            holder.lnGolfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            listener.onSendAddFriendRequestListener(golfer);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Tapping the add-friend label sends the same callback as tapping the whole row.
            holder.tvAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listener.onSendAddFriendRequestListener(golfer);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listener.onSendAddFriendRequestListener(golfer);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads the golfer on a new thread, then on the UI thread dims blocked golfers and chooses
     * between the add and sent views. Any status other than UNFRIEND shows the sent icon. An
     * IOException only prints its stack trace.
     */
    private void setMakeRequestVisibility(final int friendStatus, final String golferID, final LinearLayout lnGolfer,
                                          final View tvAddFriend, final ImageView tvSend) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HDCMobileService hdcMobileService = new HDCMobileService();
                try {
                    final Golfer golfer = hdcMobileService.getGolferByID(golferID);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (golfer.isBlocked()) {
                                    lnGolfer.setAlpha(0.4f);
                                    tvAddFriend.setVisibility(View.GONE);
                                    tvSend.setVisibility(View.GONE);
                                } else {
                                    lnGolfer.setAlpha(1f);
                                    if (friendStatus == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                                        tvAddFriend.setVisibility(View.VISIBLE);
                                        tvSend.setVisibility(View.GONE);
                                    } else {
                                        tvAddFriend.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public int getItemViewType(int position) {
        // The item type drives both this value and the spinner-or-details choice in
        // onBindViewHolder.
        return golferList.get(position).getTypeItem();
    }

    @Override
    public int getItemCount() {
        return golferList.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        LinearLayout lnGolfer;
        LinearLayout lnGolferInfo;
        ProgressBar progressBar;
        TextView tvFriend;
        ImageView ivSend;
        TextView tvAddFriend;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            lnGolfer = itemView.findViewById(R.id.lnGolfer);
            lnGolferInfo = itemView.findViewById(R.id.lnGolferInfo);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvFriend = itemView.findViewById(R.id.tvFriend);
            ivSend = itemView.findViewById(R.id.ivSend);
            tvAddFriend = itemView.findViewById(R.id.tvAddFriend);
        }
    }

    /**
     * onSendAddFriendRequestListener receives the SearchGlobal of the tapped row.
     */
    public interface OnGolferGlobalListener {
        void onSendAddFriendRequestListener(SearchGlobal golfer);

        void onViewDetailGolferListener(SearchGlobal golfer);
    }
}
