/*
 * Displays a list of mixed feed items, where each item's feed type decides its row layout: a
 * golfer-friend row or a loading spinner row. getItemViewType reads the type from the item at that
 * position, onCreateViewHolder picks the holder for that type, and onBindViewHolder hands the item
 * to the holder's bindData. The find-friend listener is only passed into golfer rows when they are
 * created, so setiFindFriendListener must run before those rows are first built.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FriendGolferViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;

/**
 * Find golfer use golfer friend adapter
 */

public class GolferFriendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Passed into each FriendGolferViewHolder at creation, so later changes do not reach rows that
     * already exist.
     */
    private FindFriendAdapter2.IFindFriendListener iFindFriendListener;

    private List<BaseFeedItem> datasource;
    private AppMainTabActivity activity;
    private LayoutInflater inflater;

    public GolferFriendAdapter(List<BaseFeedItem> datasource, AppMainTabActivity activity) {
        this.datasource = datasource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        // The type values here must match what getFeedItemType returns for the items in
        // datasource.
        switch (viewType) {
            // golfer item
            case 2:
                vh = new FriendGolferViewHolder(inflater.inflate(R.layout.item_golfer_friend, parent,false),activity,iFindFriendListener);
                break;
            // loading item
            case 4:
                vh = new ProgressViewHolder(inflater.inflate(R.layout.progress_item, parent,false));
                break;
            // Any other feed type gets no holder.
            default:
                vh = null;
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding reads the same list that getItemViewType read, so each item reaches a holder
        // built for its own type.
        holder.bindData(datasource.get(position));

    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    public void setiFindFriendListener(FindFriendAdapter2.IFindFriendListener iFindFriendListener) {
        this.iFindFriendListener = iFindFriendListener;
    }

    @Override
    public int getItemViewType(int position) {
        return datasource.get(position).getFeedItemType();
    }
}
