/*
 * Shows friend-search results of several row kinds, picked by each item's feed item type. The
 * adapter starts with no list; setData copies the given items into its own list and redraws.
 * onCreateViewHolder maps types to a verify-friend row, a global friend row, a progress row or an
 * empty placeholder. onBindViewHolder leaves display to the holder's bindData, and both friend
 * rows get the IFriendVerify listener.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFriendVerify;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FriendGlobalViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FriendVerifyViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;

public class SearchFriendVerifyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The feed item type that selects the verify-friend row layout and holder.
     */
    public final static int TYPE_SEARCH_VERIFY_FRIEND = 115;
    public final static int TYPE_SEARCH_GLOBAL = 117;
    /**
     * Null until the first setData call. getItemCount reports 0 while it is null, so RecyclerView
     * never asks for types or binds before then.
     */
    private List<BaseFeedItem> LstFriend;
    private Activity activity;
    private LayoutInflater inflater;
    private IFriendVerify listener;

    public SearchFriendVerifyAdapter(Activity activity, final IFriendVerify listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = activity.getLayoutInflater();
    }


    @Override
    public int getItemViewType(int position) {
        return LstFriend.get(position).getFeedItemType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SEARCH_VERIFY_FRIEND:
                try {
                    // Inflated with no parent, so the layout's own root layout_ attributes are
                    // dropped. The next line sets full width and content height explicitly.
                    View view = inflater.inflate(R.layout.item_friend_verify, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new FriendVerifyViewHolder(view, activity, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Type 4 is the progress row. It is inflated against the parent without attaching, so
            // its XML layout params are kept.
            case 4:
                try {
                    View view = inflater.inflate(R.layout.progress_item, parent, false);
                    return new ProgressViewHolder(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Type 2 reuses the verify-friend layout but binds through FriendGlobalViewHolder.
            case 2:
                try {
                    View view = inflater.inflate(R.layout.item_friend_verify, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new FriendGlobalViewHolder(view, activity, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 36:
                try {
                    View view = inflater.inflate(R.layout.nodata_item, parent, false);
                    // The empty-result placeholder is made to fill the list in both directions,
                    // replacing the params it was inflated with.
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return new NodataTournamentHolder(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unknown types, and any case whose inflation throws, end with a null holder.
            default:
                return null;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        try {
            // Binding is skipped while the list is null or empty.
            if (LstFriend != null && LstFriend.size() > 0) {
                holder.bindData(LstFriend.get(position));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return LstFriend != null ? LstFriend.size() : 0;
    }

    /**
     * Copies the elements into the adapter-owned list, so later changes to the caller's list have
     * no effect until setData is called again. The list is cleared before addAll, so a null
     * argument leaves it empty and skips the notify, because the exception is caught.
     */
    public void setData(List<BaseFeedItem> list) {
        try {
            if (LstFriend == null) {
                LstFriend = new ArrayList<>();
            }
            LstFriend.clear();
            LstFriend.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A holder for the static no-data layout. It has nothing to fill in, so bindData does nothing.
     */
    private class NodataTournamentHolder extends BaseViewHolder {

        NodataTournamentHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindData(BaseFeedItem obj) {

        }

    }
}
