/*
 * Shows golfer search results in a RecyclerView, with load-more rows and a button on each row for
 * sending a friend request. The constructor adds a scroll listener that calls
 * OnLoadMoreListener.onLoadMore once when the list nears its end, then sets the loading flag. The
 * caller must call setLoaded after adding the new results, or no further load is requested. Each
 * item's feed item type picks either the empty LoadMoreViewHolder or ViewHolder. ViewHolder shows
 * the avatar, the name and one friend-status view. Its add button runs MakeFriendRequestAsyncTask,
 * and on success it marks the golfer as REQUESTING and refreshes that row.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * recyclerview to show all finding friend. Uses OnLoadMoreListener to load more results when scrolling near the end.
 * contain BASE_MODEL & LOADMORE_MODEL
 * item: item_find_friend
 */


public class FindFriendAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Number of rows between the last visible row and the end of the list that triggers a load.
     * For example, with 20 items and the last visible position at 15, the check 20 <= 15 + 5
     * passes and a load starts.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true as soon as a load is triggered, and cleared only by setLoaded, so a series of
     * scroll events asks for at most one load.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The constructor keeps the caller's list reference, so items the caller adds to or removes
     * from it are what the adapter shows after a notify call.
     */
    private List<BaseFeedItem> listFriendSearch;
    /**
     * May be null; every use checks it first.
     */
    private IFindFriendListener iFindFriendListener;

    /**
     * Callbacks to the host: onclickItem receives the row's adapter position when the row is
     * tapped, and onAutoScrollDownOneItem runs after a friend request has been accepted by the
     * server.
     */
    public interface IFindFriendListener {
        void onclickItem(int pos);

        void onAutoScrollDownOneItem();
    }

    /**
     * The load-more scroll listener is added only when recyclerView is non-null and already has a
     * LinearLayoutManager, so the layout manager must be set before this adapter is built.
     * Otherwise onLoadMore is never called.
     */
    public FindFriendAdapter2(Activity activity, List<BaseFeedItem> listFriendSearch, RecyclerView recyclerView) {
        this.activity = activity;
        this.listFriendSearch = listFriendSearch;
        this.inflater = activity.getLayoutInflater();
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                        try {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Compares the item count with the last visible position plus the
                            // threshold; when the last visible position is -1, the check passes
                            // only while the count is 4 or fewer.
                            if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no load-more listener is registered, so after that
                                // no load fires until setLoaded is called.
                                loading = true;
                            }
                        } catch (Exception ex) {
                            // Exceptions thrown while checking or calling the listener are passed
                            // to the shared handler instead of leaving the scroll callback.
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
        }
    }

    /**
     * Call after new results have been added, to allow the next load-more trigger.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A LOAD_MORE item gets an empty loading row and a view type of 2 gets an item_find_friend
        // row; any other type returns null, so every list item must carry one of these two types.
        if (viewType == GolfHCPEnum.ModelRang.LOAD_MORE.getValue()) {
            return new LoadMoreViewHolder(inflater.inflate(R.layout.item_loadmore, parent, false), activity);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_find_friend, parent, false);

            return new ViewHolder(itemView);
        } else {
            return null;
        }
    }

    /**
     * Binds nothing; the layout alone shows the loading state, and the activity argument is not
     * stored.
     */
    private class LoadMoreViewHolder extends BaseViewHolder {
        LoadMoreViewHolder(View itemView, Activity activity) {
            super(itemView);
        }

        @Override
        public void bindData(BaseFeedItem entity) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from each item's own getFeedItemType, which onCreateViewHolder then
        // matches.
        return listFriendSearch.get(position).getFeedItemType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(listFriendSearch.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listFriendSearch != null ? listFriendSearch.size() : 0;
    }

    /**
     * Row of a found golfer with its friend request state
     */
    class ViewHolder extends BaseViewHolder {
        ImageView imgAvatar;
        LinearLayout lnMakeRequest;
        TextView tvGolferName;
        TextView tvBlocked;
        TextView tvSend;
        TextView tvFriend;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                imgAvatar = itemView.findViewById(R.id.imgFindFriendAvatar);
                lnMakeRequest = itemView.findViewById(R.id.imgAddFriend);
                tvGolferName = itemView.findViewById(R.id.tvGolferName);
                tvBlocked = itemView.findViewById(R.id.tvBlocked);

                tvSend = itemView.findViewById(R.id.tvSend);
                tvFriend = itemView.findViewById(R.id.tvFriend);
                // Set once per holder; getAdapterPosition is read at click time, so the position
                // reported is the one the row currently has.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iFindFriendListener != null) {
                            iFindFriendListener.onclickItem(getAdapterPosition());
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void bindData(BaseFeedItem entity) {
            // Items shown with this holder must be SearchGlobal instances; the cast comes before
            // the try, so its failure is not caught here.
            SearchGlobal friend = (SearchGlobal) entity;
            try {
                // Clears any pending Glide load and resets the default image, so a recycled row
                // does not show the previous golfer's avatar while the new one loads or when there
                // is none.
                Glide.clear(imgAvatar);
                imgAvatar.setImageResource(R.drawable.default_avatar);
                if (friend.getAvatarURL() != null) {
                    // 90 dp is converted to pixels and used for both crop dimensions, giving a
                    // square crop.
                    int avatarSize = (int) GolfHCPCommon.convertDpToPixel(activity, 90);
                    String sofCode = friend.getGolferID();
                    String avatarURLWithSize = GolfHCPCommon.getAvatarURLWithCropSize(friend.getAvatarURL(), sofCode, avatarSize, avatarSize);
                    // The default avatar set above stays when the cropped URL is null or empty.
                    if (!GolfHCPCommon.isNullOrEmpty(avatarURLWithSize)) {
                        Glide.with(activity)
                                .load(avatarURLWithSize)
                                .placeholder(R.drawable.default_avatar)
                                .into(imgAvatar);
                    }
                }
                tvGolferName.setText(friend.getFullName());
                String friendId = friend.getGolferID();
                // Kept as a local so the request callback below can hide this exact view.
                View makeRequestView = lnMakeRequest;
                // A blocked golfer shows only the blocked label. Otherwise UNFRIEND shows the add
                // button, IS_FRIEND shows the friend label, and every other status shows the sent
                // label.
                if (friend.isBlocked()) {
                    tvBlocked.setVisibility(View.VISIBLE);
                    makeRequestView.setVisibility(View.GONE);
                    tvSend.setVisibility(View.GONE);
                    tvFriend.setVisibility(View.GONE);
                } else {
                    tvBlocked.setVisibility(View.GONE);
                    if (friend.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                        makeRequestView.setVisibility(View.VISIBLE);
                        tvSend.setVisibility(View.GONE);
                        tvFriend.setVisibility(View.GONE);
                    } else if (friend.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                        tvFriend.setVisibility(View.VISIBLE);
                        makeRequestView.setVisibility(View.GONE);
                        tvSend.setVisibility(View.GONE);
                    } else {
                        tvFriend.setVisibility(View.GONE);
                        makeRequestView.setVisibility(View.GONE);
                        tvSend.setVisibility(View.VISIBLE);
                    }
                }
                // Set again on each bind, so the click always uses this row's current friend and
                // friendId.
                lnMakeRequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MakeFriendRequestAsyncTask async = new MakeFriendRequestAsyncTask(friendId) {
                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                // Nothing is shown when the task reports false. When it reports
                                // true, a relation ID of 0 or less counts as a failed request and
                                // shows a toast.
                                if (aBoolean) {
                                    if (getFriendRelation().getFriendRelationID() > 0) {
                                        // The holder may have been recycled for another golfer
                                        // while the request ran. The button is hidden directly
                                        // only when the friend's list index still equals this
                                        // holder's position.
                                        int friendPos = listFriendSearch.indexOf(friend);
                                        if (friendPos == getAdapterPosition()) {
                                            makeRequestView.setVisibility(View.GONE);
                                        }
                                        // Updating the model first means the notifyItemChanged
                                        // rebind draws the row from the REQUESTING status.
                                        friend.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                                        // indexOf returns -1 when the friend is no longer in the
                                        // list, and then no row is refreshed.
                                        if (friendPos >= 0) {
                                            notifyItemChanged(friendPos);
                                        }
                                        if (iFindFriendListener != null) {
                                            iFindFriendListener.onAutoScrollDownOneItem();
                                        }
                                    } else {
                                        GolfHCPCommon.showCustomToast(activity, "Send request failed!", true);
                                    }
                                }
                                super.onPostExecute(aBoolean);
                            }
                        };
                        // The task runs only when a connection is available; otherwise the user
                        // sees the no-connection toast and nothing is sent.
                        if (GolfHCPCommon.checkConnection(activity)) {
                            async.execute();
                        } else {
                            GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.no_connection), true);
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Fetches the golfer on a new thread through HDCMobileService.getGolferByID, then applies
         * the same visibility rules as bindData. The blocked flag comes from the fetched golfer,
         * and the status from the friendStatus argument. On IOException the stack trace is printed
         * and the views stay as they are.
         */
        void setMakeRequestVisibility(final int friendStatus, final String golferID, final View makeRequestView,
                                      final TextView tvBlocked, final TextView tvSend, final TextView tvFriend) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    try {
                        Golfer golfer = hdcMobileService.getGolferByID(golferID);
                        // View changes must run on the UI thread, so the result is posted through
                        // runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (golfer.isBlocked()) {
                                    tvBlocked.setVisibility(View.VISIBLE);
                                    makeRequestView.setVisibility(View.GONE);
                                    tvSend.setVisibility(View.GONE);
                                    tvFriend.setVisibility(View.GONE);
                                } else {
                                    tvBlocked.setVisibility(View.GONE);
                                    if (friendStatus == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                                        makeRequestView.setVisibility(View.VISIBLE);
                                        tvSend.setVisibility(View.GONE);
                                        tvFriend.setVisibility(View.GONE);
                                    } else if (friendStatus == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                                        tvFriend.setVisibility(View.VISIBLE);
                                        makeRequestView.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.GONE);
                                    } else {
                                        tvFriend.setVisibility(View.GONE);
                                        makeRequestView.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Must be set for row taps and post-request scrolling to reach the host.
     */
    public void setiFindFriendListener(IFindFriendListener iFindFriendListener) {
        this.iFindFriendListener = iFindFriendListener;
    }
}
