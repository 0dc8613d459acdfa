/*
 * Shows a mixed search list for addresses and courses, where each BaseFeedItem's feed item type
 * serves as its RecyclerView view type. getItemViewType hands that type to onCreateViewHolder,
 * which picks the layout and holder class. onBindViewHolder then leaves all display to the
 * holder's bindData. Listeners reach holders only when the holders are created, so
 * setiSearchCourseListener and setiRemoveHistory must be called before the rows that use them
 * first appear. resetData trims the list down to the suggestion items.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISearchCourseListener;
import vn.com.cyretro.model.SuggestAddressItem;
import vn.com.cyretro.model.SuggestTitleSearchItem;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.booking.AddressHolder;
import vn.com.cyretro.viewcontroller.booking.NoDataViewHolder;
import vn.com.cyretro.viewcontroller.booking.SearchSuggestHolder;
import vn.com.cyretro.viewcontroller.booking.TitleAddressHolder;
import vn.com.cyretro.viewcontroller.booking.ViewMoreAddressViewHolder;
import vn.com.cyretro.viewcontroller.booking.ViewMoreBookingViewHolder;

public class SearchAddressAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Shared by reference with the caller. resetData clears and refills this same list object, and
     * setData swaps it for another one.
     */
    List<BaseFeedItem> data;
    FragmentActivity activity;
    LayoutInflater inflater;
    private ViewMoreAddressViewHolder.OnViewMoreAddressListener viewMoreListener;
    private ViewMoreBookingViewHolder.OnViewMoreAddressListener viewMoreAddressListener;

    private AddressHolder.OnAddressClickListener listener;
    private ISearchCourseListener iSearchCourseListener;
    private IRemoveHistory iRemoveHistory;

    public SearchAddressAdapter(List<BaseFeedItem> data, FragmentActivity activity, AddressHolder.OnAddressClickListener listener,
                                ViewMoreAddressViewHolder.OnViewMoreAddressListener viewMoreListener,
                                ViewMoreBookingViewHolder.OnViewMoreAddressListener viewMoreAddressListener) {
        this.data = data;
        this.activity = activity;
        this.listener = listener;
        this.viewMoreListener = viewMoreListener;
        this.viewMoreAddressListener = viewMoreAddressListener;
        this.inflater = activity.getLayoutInflater();
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any type not listed below, and that null is what gets returned.
        BaseViewHolder holder = null;
        // viewType is the feed item type of the item
        switch (viewType) {
            // Types 9 and 38 share one view-more holder, which is also given the type so it can
            // tell the two apart.
            case 9:
            case 38:
                holder = new ViewMoreAddressViewHolder(inflater.inflate(R.layout.item_more, parent, false), viewMoreListener, viewType, activity);
                break;
            case 11:
                holder = new ViewMoreBookingViewHolder(inflater.inflate(R.layout.item_more_booking, parent, false), viewMoreAddressListener);
                break;
            case 7:
                holder = new SearchSuggestHolder(inflater.inflate(R.layout.item_title_result_address, parent, false));
                break;
            case 8:
                holder = new SearchSuggestHolder(inflater.inflate(R.layout.item_title_search_course, parent, false));
                break;
            // Gets whatever iSearchCourseListener holds right now. Holders that already exist do
            // not see a listener set later.
            case 6:
                holder = new SearchSuggestHolder(inflater.inflate(R.layout.item_search_suggest, parent, false), iSearchCourseListener);
                break;
            case 5:
                holder = new SearchSuggestHolder(inflater.inflate(R.layout.item_title_suggest_search, parent, false));
                break;
            case 4:
                holder = new AddressHolder(inflater.inflate(R.layout.item_address, parent, false), listener);
                break;
            // Like type 6, this captures iRemoveHistory at creation, so it must be set first.
            case 3:
                holder = new TitleAddressHolder(inflater.inflate(R.layout.item_title_recent_search, parent, false), iRemoveHistory);
                break;
            case 10:
                // The no-data row is given the ORTHER booking type value along with the activity.
                holder = new NoDataViewHolder(inflater.inflate(R.layout.item_nodata_booking, parent, false), activity, GolfHCPEnum.TypeBooking.ORTHER.getValue());

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own feed item type is the key onCreateViewHolder switches on, so every item
        // type in data needs a matching case.
        return data.get(position).getFeedItemType();
    }

    public void setiSearchCourseListener(ISearchCourseListener iSearchCourseListener) {
        this.iSearchCourseListener = iSearchCourseListener;
    }

    public void setiRemoveHistory(IRemoveHistory iRemoveHistory) {
        this.iRemoveHistory = iRemoveHistory;
    }

    /**
     * Only replaces the reference and does not notify, so the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<BaseFeedItem> data) {
        this.data = data;
    }

    /**
     * Keeps only SuggestTitleSearchItem and SuggestAddressItem entries, in their original order.
     * For example, a list of five items where two are suggestion items ends up with just those
     * two. It then redraws everything. A null list is left alone and nothing is notified.
     */
    public void resetData() {
        try {
            List<BaseFeedItem> items = new ArrayList<>();
            if (data != null) {
                for (BaseFeedItem item : data) {
                    if (item instanceof SuggestTitleSearchItem || item instanceof SuggestAddressItem) {
                        items.add(item);
                    }
                }
                // The list is cleared and refilled in place, rather than replaced, so any other
                // code holding the same list sees the trimmed contents.
                data.clear();
                data.addAll(items);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passed to the recent-search title holder, which can ask the owner to delete the search
     * history.
     */
    public interface IRemoveHistory {
        void deleteHistory();
    }
}
