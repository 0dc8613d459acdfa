/*
 * Drives a RecyclerView feed of booking rows, where each BaseFeedItem's feed item type chooses the
 * layout and view holder, and the holder's bindData fills it in. setData replaces the adapter's
 * own copy of the items and redraws everything. The constructor that takes a RecyclerView attaches
 * a scroll listener, but only when that view has a LinearLayoutManager. That listener asks
 * onLoadMoreListener for more rows near the end, then holds off until setLoaded is called. The
 * type value is handed to the two no-data holders, and the INotFilter and pager click callbacks go
 * to the holders that take them.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kcode.autoscrollviewpager.view.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.booking.NoDataViewHolder;
import vn.com.cyretro.viewcontroller.booking.holder.NoDataSuggestViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.CourseItemViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.CourseMyBookingWatingViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LoadMoreSuggestHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.NotFilterViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.QuickConfirmedHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.QuickLinkViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.QuickViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.QuickWaitConfirmHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.SuggestViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.TitleMyBookingViewHolder;

public class BookingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Number of rows left below the last visible one at which loading more begins.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    LayoutInflater inflater;
    IGolfBookingListener listener;
    FragmentActivity activity;
    List<BaseFeedItem> data;
    /**
     * True from the moment a load-more request fires until setLoaded clears it, so one scroll
     * burst asks only once.
     */
    private boolean loading;
    private int type;
    private OnLoadMoreListener onLoadMoreListener;
    private ICheckLoction iCheckLoction;
    private INotFilter iNotFilter;
    private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener OnAutoViewPagerItemClickListener;

    /**
     * This constructor leaves type at 0 and attaches no scroll listener, so load-more never fires
     * through it.
     */
    public BookingAdapter(FragmentActivity activity, IGolfBookingListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
    }

    public BookingAdapter(FragmentActivity activity, IGolfBookingListener listener, int type, ICheckLoction iCheckLoction, INotFilter iNotFilter, BaseViewPagerAdapter.OnAutoViewPagerItemClickListener onAutoViewPagerItemClickListener) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.iCheckLoction = iCheckLoction;
        this.iNotFilter = iNotFilter;
        this.OnAutoViewPagerItemClickListener = onAutoViewPagerItemClickListener;

    }

    public BookingAdapter(FragmentActivity activity, IGolfBookingListener listener, int type, ICheckLoction iCheckLoction, INotFilter iNotFilter, BaseViewPagerAdapter.OnAutoViewPagerItemClickListener onAutoViewPagerItemClickListener, RecyclerView recyclerView) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.iCheckLoction = iCheckLoction;
        this.iNotFilter = iNotFilter;
        this.OnAutoViewPagerItemClickListener = onAutoViewPagerItemClickListener;
        // The listener is wired only if the manager is already a LinearLayoutManager at
        // construction time; setting a manager later adds no load-more.
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: 20 items with the last visible row at position 15 gives 20
                            // <= 15 + 5, so the end counts as reached; at position 14 it does not.
                            // loading is set even when no listener is registered, so setLoaded is
                            // still needed to re-arm it.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        } catch (Exception exception) {
                            GolfHCPCommon.handleException(exception);
                        }
                    }
                });
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code that getItemViewType can return must be matched here. Codes 39 and 40 share
        // the title holder, and 41 and 42 share one layout but get different holders. An unmatched
        // code, or an inflation failure, falls through to the null return.
        try {
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.view_quick_link, parent, false);
                return new QuickLinkViewHolder(view, listener, activity);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_suggest, parent, false);
                return new SuggestViewHolder(view);
            } else if (viewType == 2) {
                View view = inflater.inflate(R.layout.view_item_course, parent, false);
                return new CourseItemViewHolder(view, activity, listener);
            } else if (viewType == 14) {
                View view = inflater.inflate(R.layout.item_result, parent, false);
                return new SuggestViewHolder(view);
            } else if (viewType == 17) {
                View view = inflater.inflate(R.layout.item_not_filter, parent, false);
                return new NotFilterViewHolder(view, iNotFilter);
            } else if (viewType == 38) {
                View view = inflater.inflate(R.layout.view_quick, parent, false);
                return new QuickViewHolder(view, listener, activity, OnAutoViewPagerItemClickListener);
            } else if (viewType == 10) {
                View view = inflater.inflate(R.layout.item_nodata_booking, parent, false);
                return new NoDataViewHolder(view, activity, type);
            } else if (viewType == 37) {
                View view = inflater.inflate(R.layout.view_my_booking_not_rating, parent, false);
                return new CourseMyBookingWatingViewHolder(view, activity, listener);
            } else if (viewType == 40 || viewType == 39) {
                View view = inflater.inflate(R.layout.view_title_my_booking, parent, false);
                return new TitleMyBookingViewHolder(view, activity);
            } else if (viewType == 42) {
                View view = inflater.inflate(R.layout.view_my_booking_wating, parent, false);
                return new QuickConfirmedHolder(view, activity, listener);
            } else if (viewType == 41) {
                View view = inflater.inflate(R.layout.view_my_booking_wating, parent, false);
                return new QuickWaitConfirmHolder(view, activity, listener);
            } else if (viewType == 43) {
                View view = inflater.inflate(R.layout.view_load_more, parent, false);
                return new LoadMoreSuggestHolder(view, activity, listener);
            } else if (viewType == 45) {
                View view = inflater.inflate(R.layout.item_nodata_suggest, parent, false);
                return new NoDataSuggestViewHolder(view, activity, type);
            }
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
        return null;
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's, so later changes
     * to the passed list are not seen until setData runs again. A null argument throws inside
     * addAll after the clear; that exception goes to handleException and leaves the list empty.
     */
    public void setData(List<BaseFeedItem> data) {
        try {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            // Binding is delegated to the holder built for this position's type; a missing holder
            // or a failing bind is reported through handleException.
            holder.bindData(data.get(position));
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData has run once.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the codes onCreateViewHolder handles. RecyclerView only asks
        // for positions below getItemCount, which stays 0 until setData has supplied rows.
        return data.get(position).getFeedItemType();
    }

    /**
     * Re-arms load-more once the caller has appended the fetched rows.
     */
    public void setLoaded() {
        loading = false;
    }

    public interface INotFilter {
        void notFilter();
    }

    public interface ICheckLoction {
        void checkLocation();
    }
}
