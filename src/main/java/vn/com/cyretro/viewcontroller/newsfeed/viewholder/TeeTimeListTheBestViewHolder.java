/*
 * Shows a horizontal carousel of suggested tee times inside one feed row. The constructor creates
 * a single TeetimeBestAdapter on a horizontal LinearLayoutManager and keeps it for every later
 * bind. Each bindData casts the item to ListSuggestTeetime and passes its list and minimum player
 * count to that adapter.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.adapter.TeetimeBestAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.booking.ListSuggestTeetime;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class TeeTimeListTheBestViewHolder extends BaseViewHolder {
    private RecyclerView rvTeetime;
    private TeetimeBestAdapter adapter;
    private IBookTeeTimeListener listener;
    private Activity activity;
    private List<TeeTimeInfo> listSuggests;


    public TeeTimeListTheBestViewHolder(View itemView, IBookTeeTimeListener listener, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        rvTeetime = (RecyclerView) itemView.findViewById(R.id.rvTeetime);
        rvTeetime.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TeetimeBestAdapter(activity, listener);
        rvTeetime.setHasFixedSize(true);
        rvTeetime.setAdapter(adapter);

    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // Scrolls back to the first card, so a recycled row does not keep the previous list's
            // scroll offset.
            rvTeetime.smoothScrollToPosition(0);
            ListSuggestTeetime listSuggestTeetime = (ListSuggestTeetime) item;
            this.listSuggests = listSuggestTeetime.getListSuggest();
            // Set before setData, so the minimum is already in place when the new list is passed
            // to the adapter.
            adapter.setMinPlayer(listSuggestTeetime.getMinPlayer());
            adapter.setData(listSuggests);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
