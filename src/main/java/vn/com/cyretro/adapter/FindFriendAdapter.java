/*
 * Binds global golfer search results into a RecyclerView, where an item of type 1 shows a progress
 * bar instead of golfer info and any other item shows name, avatar and a friend-status control.
 * Blocked golfers are dimmed and show no control. Otherwise UNFRIEND shows an add-friend label,
 * REQUESTING a sent icon, IS_FRIEND a friend label, and any other status none. Tapping the row or
 * the add-friend label calls OnGolferGlobalListener, passing the result and, for a request, its
 * position. setMakeRequestVisibility fetches a golfer by ID on a new thread and sets the same
 * controls back on the UI thread.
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

public class FindFriendAdapter extends RecyclerView.Adapter<FindFriendAdapter.ViewHolder> {

    /**
     * The caller's list by reference; getItemCount and getItemViewType read it directly, so the
     * caller must notify the adapter after changing it.
     */
    List<SearchGlobal> golferList;
    LayoutInflater inflater;
    OnGolferGlobalListener listener;
    FragmentActivity activity;

    public FindFriendAdapter(List<SearchGlobal> golferList, FragmentActivity activity, OnGolferGlobalListener listener) {
        this.golferList = golferList;
        this.activity = activity;
        this.listener = listener;
        inflater = activity.getLayoutInflater();
    }

    public void setListener(OnGolferGlobalListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewTpe ) {
        // The same layout serves loading and golfer rows; passing false for attachToParent lets
        // RecyclerView add the view itself.
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_find_golfer, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FindFriendAdapter.ViewHolder holder, final int position) {
        final SearchGlobal golfer = golferList.get(position);
        // Any value other than 1, including unknown types, is drawn as a golfer row.
        switch (golfer.getTypeItem()){
            case 1: // item dang tai
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.lnGolferInfo.setVisibility(View.GONE);
                break;
            default:
                holder.progressBar.setVisibility(View.GONE);
                holder.lnGolferInfo.setVisibility(View.VISIBLE);
                // Blocked wins over friend status: the row is dimmed to 0.4 alpha and all three
                // controls are hidden whatever the status.
                if (golfer.isBlocked()) {
                    holder.lnGolfer.setAlpha(0.4f);
                    holder.tvAddFriend.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.tvFriend.setVisibility(View.GONE);
                } else {
                    // Alpha is reset to 1 because a recycled holder may still be dimmed from a
                    // blocked golfer.
                    holder.lnGolfer.setAlpha(1f);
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
                    } else {
                        holder.tvAddFriend.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Runs for loading rows too, so their item still supplies avatar URL and name; the crop
        // request is square, with width and height both taken from 90 dp converted to pixels.
        int avatarWidth = (int) GolfHCPCommon.convertDpToPixel(activity, 90);
        int avatarHeight = avatarWidth;
        String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(), golfer.getGolferID(), avatarWidth, avatarHeight);
        // Glide shows the default avatar until the cropped image loads.
        Glide.with(activity).load(avatarURL).asBitmap().placeholder(R.drawable.default_avatar).into(holder.ivAvatar);
        holder.tvName.setText(golfer.getFullName());

        // Listeners are set again on every bind, replacing those of whatever item this holder
        // showed before.
        holder.lnGolfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null listener makes the row tap do nothing.
                    if (listener != null)
                        listener.onViewDetailGolferListener(golfer);
                }catch (Exception ex){
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        holder.tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the position captured at bind time, which is the item's place when
                    // this row was last bound.
                    listener.onSendAddFriendRequestListener(golfer, position);
                }catch (Exception ex){
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    /**
     * Only UNFRIEND versus any other status is distinguished here, with other statuses showing the
     * sent icon and the friend label left alone; blocked comes from the fetched golfer while
     * status comes from the argument.
     */
    private void setMakeRequestVisibility(final int friendStatus, final String golferID, final LinearLayout lnGolfer, final View tvAddFriend, final ImageView tvSend) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HDCMobileService mService = new HDCMobileService();
                try {
                    // The service call runs on the new thread, and view changes are posted back
                    // with runOnUiThread because views may only be touched on the main thread.
                    final Golfer golfer = mService.getGolferByID(golferID);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null golfer from the service throws here and goes to
                                // handleException, leaving the views unchanged.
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
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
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
    public int getItemViewType(int position){
        // Returning typeItem makes RecyclerView recycle loading and golfer rows in separate pools,
        // although both inflate the same layout.
        return golferList.get(position).getTypeItem();
    }

    @Override
    public int getItemCount() {
        return golferList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ivAvatar;
        TextView tvName;
        LinearLayout lnGolfer;

        LinearLayout lnGolferInfo;
        ProgressBar progressBar;

        ImageView ivSend;
        TextView tvAddFriend;
        TextView tvFriend;

        public ViewHolder(View view) {
            super(view);
            ivAvatar  = (CircleImageView) view.findViewById(R.id.ivAvatar);
            tvName = (TextView)view.findViewById(R.id.tvName);
            lnGolfer = (LinearLayout) view.findViewById(R.id.lnGolfer);

            lnGolferInfo = (LinearLayout)view.findViewById(R.id.lnGolferInfo);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

            //trang thai ban be
            tvFriend = (TextView)view.findViewById(R.id.tvFriend);
            ivSend = (ImageView) view.findViewById(R.id.ivSend);
            tvAddFriend = (TextView)view.findViewById(R.id.tvAddFriend);
        }
    }

    public interface OnGolferGlobalListener{
        void onSendAddFriendRequestListener(SearchGlobal golfer, int position);
        void onViewDetailGolferListener(SearchGlobal golfer);
    }
}
