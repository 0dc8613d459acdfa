/*
 * Binds a list of BaseFeedItem entries to several kinds of friend rows in a RecyclerView. The
 * adapter picks the row kind from each item's getFeedItemType value. onCreateViewHolder maps each
 * known type code to a layout and a holder class; the holders that take the activity and the
 * IHomeFriendListener report user actions through that listener. The list stays null and empty
 * until notifyAdapter is first called. notifyAdapter replaces the whole contents, and removeItem
 * takes out one row with its animation.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHomeFriendListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.friend.viewholder.AllFriendFriendViewHolder;
import vn.com.cyretro.viewcontroller.friend.viewholder.NoFriendDataHolder;
import vn.com.cyretro.viewcontroller.friend.viewholder.QuickOptionViewHolder;
import vn.com.cyretro.viewcontroller.friend.viewholder.RequestFriendViewHolder;
import vn.com.cyretro.viewcontroller.friend.viewholder.SuggestFriendViewHolder;
import vn.com.cyretro.viewcontroller.friend.viewholder.TitleFriendViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;

/**
 * Description: Bind data cho danh sach ban be
 */
public class HomeFriendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and filled by copying in notifyAdapter, so later changes to the
     * caller's list have no effect here.
     */
    private List<BaseFeedItem> listFriend;
    private IHomeFriendListener listener;
    /**
     * One shared params object giving full width and content height. It is needed because views
     * inflated with a null parent get no layout params from their XML root.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public HomeFriendAdapter(Activity activity, IHomeFriendListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = activity.getLayoutInflater();
    }


    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so the list is already set at this point.
        return listFriend.get(position).getFeedItemType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolderBase = null;
        try {
            View view = null;
            // viewType is the feed item type of the bound item
            switch (viewType) {
                case 38:
                    view = inflater.inflate(R.layout.item_suggest_friend_v2, null);
                    view.setLayoutParams(lp);
                    viewHolderBase = new SuggestFriendViewHolder(view, activity, listener);
                    break;
                case 39:
                    view = inflater.inflate(R.layout.item_all_friend, null);
                    view.setLayoutParams(lp);
                    viewHolderBase = new AllFriendFriendViewHolder(view, activity, listener);
                    break;
                case 36:
                    view = inflater.inflate(R.layout.item_no_friend_data, null);
                    view.setLayoutParams(lp);
                    viewHolderBase = new NoFriendDataHolder(view);
                    break;
                case 41:
                    view = inflater.inflate(R.layout.item_suggest_friend_v2, null);
                    view.setLayoutParams(lp);
                    viewHolderBase = new RequestFriendViewHolder(view, activity, listener);
                    break;
                case 37:
                    // Unlike the other null-parent cases, this view gets no layout params here.
                    view = inflater.inflate(R.layout.item_friend_quick_option, null);
                    viewHolderBase = new QuickOptionViewHolder(view, activity, listener);
                    break;
                case 40:
                    view = inflater.inflate(R.layout.item_title_friend, null);
                    view.setLayoutParams(lp);
                    viewHolderBase = new TitleFriendViewHolder(view, activity, listener);
                    break;
                case 4:
                    // Inflated against the parent without attaching it, so its layout params come
                    // from the XML root.
                    view  = inflater.inflate(R.layout.progress_item, parent, false);
                    viewHolderBase = new ProgressViewHolder(view);
                    break;
            }
        } catch (Exception e) {
            // A failed inflate or an unknown type code returns null as the holder.
            e.printStackTrace();
        }
        return viewHolderBase;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The actual binding is done by each holder's bindData.
        if (listFriend != null && listFriend.size() > 0) {
            holder.bindData(listFriend.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listFriend != null ? listFriend.size() : 0;
    }

    /**
     * Ham chuyen data vao adapter
     */
    public void notifyAdapter(List<BaseFeedItem> listData) {
        try {
            // The list is created lazily on the first call, which makes getItemCount switch from 0
            // to the real size.
            if (this.listFriend == null) {
                this.listFriend = new ArrayList<>();
            }
            // If listData is null, addAll throws after the clear. The handler then catches it, the
            // adapter is left empty and it is not notified.
            this.listFriend.clear();
            this.listFriend.addAll(listData);
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xoa phan tu khoi list
     */
    public void removeItem(int position) {
        try {
            // An out-of-range position throws here. The exception goes to the handler and no
            // removal is reported.
            listFriend.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
