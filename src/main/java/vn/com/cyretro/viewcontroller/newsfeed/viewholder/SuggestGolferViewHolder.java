/*
 * Shows a horizontally scrolling, snapping carousel of suggested golfers inside the newsfeed and
 * keeps it filled. bindData copies the golfers carried by a SuggestItem into a list the
 * SuggestFriendAdapter also holds, or asks the feed listener to hide the item when there are none.
 * Deleting a suggestion removes it locally and tells the server in the background to ignore that
 * golfer; once the list runs out, LoadSuggestGolferTask fetches a new batch for the cached golfer
 * ID. Whenever the list ends up empty, the hide handler on linearHideSuggest is triggered, which
 * clears the list and asks the feed listener to drop the item.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.SuggestFriendAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.event.SuggestGolfer;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.ISuggestFriendAdapterv2;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;

public class SuggestGolferViewHolder extends BaseViewHolder implements SuggestFriendAdapter.IClickItemFriend {

    private Context context;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * This is the same list instance handed to the adapter in the constructor, so clearing or
     * filling it and then calling notifyDataSetChanged updates the carousel. LoadSuggestGolferTask
     * later replaces the reference and pushes the new list through swapData.
     */
    private List<SuggestedGolfer> suggestedGolferList;
    private SuggestFriendAdapter suggestFriendAdapter;
    private String golferId;
    private LinearLayout linearHideSuggest;
    private ISuggestFriendAdapterv2 suggestListener;
    private INewsFeedAdapterv3 newsFeedAdapterv3Listener;
    /**
     * Holds the last bound item, which is passed back to onHideSuggestItemClickListener so the
     * feed knows which entry to remove; it is null until bindData runs.
     */
    private SuggestItem suggestItem;

    public SuggestGolferViewHolder(View view, Context context,
                                   ISuggestFriendAdapterv2 suggestListener, INewsFeedAdapterv3 newsFeedAdapterv3Listener) {
        super(view);
        try {
            this.context = context;
            this.suggestListener = suggestListener;
            this.newsFeedAdapterv3Listener = newsFeedAdapterv3Listener;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            progressBar = (ProgressBar) view.findViewById(R.id.progressLoadSuggestFriend);
            recyclerView = (RecyclerView) view.findViewById(R.id.suggestfriend_recyclerview);
            linearHideSuggest = (LinearLayout) view.findViewById(R.id.lnHideLayoutSuggested);
            suggestedGolferList = new ArrayList<>();
            recyclerView.setLayoutManager(layoutManager);
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView);
            suggestFriendAdapter = new SuggestFriendAdapter(suggestedGolferList, context, recyclerView, newsFeedAdapterv3Listener);
            recyclerView.setAdapter(suggestFriendAdapter);
            suggestFriendAdapter.setListenerDelete(deleteSuggestGolfer);
            // Starts in the loading state until bindData receives golfers: the spinner is shown
            // and the carousel is invisible but still laid out.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            // The hide handler is also fired programmatically through callOnClick whenever the
            // list is empty. Clearing the list first keeps the adapter's shared list in step with
            // the removed card.
            linearHideSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (suggestedGolferList != null && suggestedGolferList.size() > 0) {
                            suggestedGolferList.clear();
                        }
                        if (SuggestGolferViewHolder.this.newsFeedAdapterv3Listener != null) {
                            SuggestGolferViewHolder.this.newsFeedAdapterv3Listener.onHideSuggestItemClickListener(suggestItem);
                        }
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            // Read once at construction; LoadSuggestGolferTask uses it as the golfer whose
            // suggestions are fetched. If anything earlier in this block throws, the exception is
            // handled and golferId stays null.
            golferId = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private SuggestFriendAdapter.DeleteSuggestFriend deleteSuggestGolfer = new SuggestFriendAdapter.DeleteSuggestFriend() {
        @Override
        public void onDeleteSuggestFriend(SuggestedGolfer suggestedGolfer) {
            try {
                //Add log
                GolfHCPCommon.analysticFunction(FireBaseConstant.DeleteSuggestFriend);
                // This guard means a delete on an empty list neither removes anything nor sends an
                // ignore request. remove matches by equals, and the server call runs off the UI
                // thread with the deleted golfer's ID.
                if (suggestedGolferList.size() > 0) {
                    suggestedGolferList.remove(suggestedGolfer);
                    suggestFriendAdapter.swapData(suggestedGolferList);
                    IgnoreSuggestedFriend ignoreSuggestedFriend = new IgnoreSuggestedFriend();
                    ignoreSuggestedFriend.execute(suggestedGolfer.getSuggestedGolferID());
                }
                // Example: with one golfer left, deleting it takes the size from 1 to 0, so a
                // fresh batch is requested instead of leaving an empty carousel.
                if (suggestedGolferList.size() == 0) {
                    LoadSuggestGolferTask loadSuggestGolferTask = new LoadSuggestGolferTask();
                    loadSuggestGolferTask.execute();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            // An item that is not a SuggestItem throws ClassCastException here; it is caught, and
            // the views are left untouched.
            suggestItem = (SuggestItem)data;
            // Only a non-empty golfer list switches from the spinner to the carousel. Listeners
            // are attached again on each bind because RecyclerView reuses holders for other items.
            if (suggestItem.suggestGolferList != null && suggestItem.suggestGolferList.size() > 0) {
                if (suggestedGolferList != null && suggestedGolferList.size() > 0) {
                    suggestedGolferList.clear();
                }
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                suggestedGolferList.addAll(suggestItem.suggestGolferList);
                suggestFriendAdapter.setSuggestAdapterListener(suggestListener);
                suggestFriendAdapter.setiClickItemFriend(this);
                suggestFriendAdapter.notifyDataSetChanged();
            } else {
                if (newsFeedAdapterv3Listener != null) {
                    newsFeedAdapterv3Listener.onHideSuggestItemClickListener(suggestItem);
                }
            }
            // When the item carried no golfers and the local list is also empty, the hide callback
            // runs here as well as in the else branch above.
            if (suggestedGolferList.isEmpty()) {
                linearHideSuggest.callOnClick();
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fetches replacement suggestions off the UI thread. Only onPreExecute and onPostExecute,
     * which run on the UI thread, touch views.
     */
    public class LoadSuggestGolferTask extends AsyncTask<String, Void, Boolean> {

        private List<SuggestedGolfer> loadedList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                if (GolfHCPCommon.checkConnection(context)) {
                    HDCMobileService getSuggestedGolferList = new HDCMobileService();
                    loadedList = getSuggestedGolferList.getSuggestFriends(golferId, 10);
                    // Returns true only when the service returned a list, which may be empty. No
                    // connection or an exception yields false, and the carousel stays as it is.
                    return loadedList != null;
                }
                return false;
            } catch (Exception e) {
                MISACommon.handleException(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result) {
                    // Replaces the field reference. An empty result hides the item; otherwise the
                    // list is posted on the EventBus as a SuggestGolfer event and swapped into the
                    // adapter.
                    suggestedGolferList = loadedList;
                    if (suggestedGolferList.size() == 0) {
                        linearHideSuggest.callOnClick();
                    } else {
                        EventBus.getDefault().post(new SuggestGolfer(suggestedGolferList));
                        suggestFriendAdapter.swapData(suggestedGolferList);
                    }
                }
                // The spinner is hidden whether or not the fetch succeeded.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }


    // Clicked Add friend
    @Override
    public void addFriend(int postion) {
        try {
            // Advances the carousel one card past the golfer just added; for example, adding at
            // position 2 scrolls to position 3.
            recyclerView.smoothScrollToPosition(postion + 1);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bỏ qua k add bạn bè
     */
    public class IgnoreSuggestedFriend extends AsyncTask<String, Void, Boolean> {
        /**
         * strings[0] is the suggested golfer ID passed in by the delete callback. The service's
         * answer is returned as is, and null stands for a call that threw.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                HDCMobileService addSuggestedFriend = new HDCMobileService();
                return addSuggestedFriend.getIgnoreSuggestedFriend(strings[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Only an explicit false from the server shows the error toast. A null result,
                // from an exception already handled in the background, shows nothing.
                if (result != null) {
                    if (!result) {
                        GolfHCPCommon.showCustomToast(context, context.getString(R.string.something_went_wrong), true);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

}
