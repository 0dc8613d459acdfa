/*
 * Builds a course-booking feed from BaseFeedItem entries: each item's feed type picks a
 * view-holder class, and the holder then binds the item itself. Booking settings are passed to the
 * tee-time holders at two moments. The buggy limit and the suggested list go in when a holder is
 * created, and the minimum player count goes in on every bind. Setters that change the data or
 * settings do not rebind rows, except setListSuggestTeetime.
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
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.CalendarViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.TeeTimeGroupViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.TeeTimeListTheBestViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.TeeTimeViewHolder;

public class DetailCourseBookingAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<BaseFeedItem> data;
    LayoutInflater inflater;
    FragmentActivity activity;
    private IBookTeeTimeListener listener;
    private List<TeeTimeInfo> listSuggestTeetime;

    /**
     * Zero means "not set", and holders then keep their own value. It is read only in
     * onCreateViewHolder, so it must be set before rows are created to reach them.
     */
    private int MaxPersonPerBuggy;

    public int getMaxPersonPerBuggy() {
        return MaxPersonPerBuggy;
    }

    public void setMaxPersonPerBuggy(int maxPersonPerBuggy) {
        MaxPersonPerBuggy = maxPersonPerBuggy;
    }

    public DetailCourseBookingAdapter(FragmentActivity activity, List<BaseFeedItem> data, IBookTeeTimeListener listener) {
        this.data = data;
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getFeedItemType. Types 4, 3, 2 and 0 map to holders, and any
        // other type falls through to return null.
        switch (viewType) {
            case 4:
                return new TeeTimeListTheBestViewHolder(inflater.inflate(R.layout.item_teetime_list_the_best, parent, false), listener, activity);
            case 3:
                TeeTimeGroupViewHolder teeTimeGroupViewHolder = new TeeTimeGroupViewHolder(inflater.inflate(R.layout.item_tee_times_group, parent, false), listener, activity);
                if (MaxPersonPerBuggy != 0)
                    teeTimeGroupViewHolder.setMaxPersonPerBuggy(MaxPersonPerBuggy);
                return teeTimeGroupViewHolder;
            case 2:
                // The current listSuggestTeetime reference is passed. It is null until
                // setListSuggestTeetime has been called once.
                TeeTimeViewHolder viewHolder = new TeeTimeViewHolder(inflater.inflate(R.layout.item_tee_times, parent, false), listener, activity, listSuggestTeetime);
                if (MaxPersonPerBuggy != 0)
                    viewHolder.setMaxPersonPerBuggy(MaxPersonPerBuggy);
                return viewHolder;
            case 0:
                return new CalendarViewHolder(inflater.inflate(R.layout.item_tabbar_course_booking, parent, false), activity);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // minPlayer is pushed on every bind, unlike the buggy limit, so a new value reaches each
        // row the next time it is bound.
        if (holder instanceof TeeTimeViewHolder) {
            ((TeeTimeViewHolder) holder).setMinPlayer(minPlayer);
        }
        if (holder instanceof TeeTimeGroupViewHolder) {
            ((TeeTimeGroupViewHolder) holder).setMinPlayer(minPlayer);
        }
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getFeedItemType();
    }

    /**
     * Only swaps the reference. The caller must call a notify method for the rows to change.
     */
    public void setData(List<BaseFeedItem> data) {
        this.data = data;
    }

    public void setListSuggestTeetime(List<TeeTimeInfo> teeTimeList) {
        try {
            // After the first call, the same list instance is cleared and refilled, so holders
            // that already hold the reference see the new contents. A null argument makes addAll
            // throw, which handleException then receives.
            if (listSuggestTeetime == null) {
                listSuggestTeetime = new ArrayList<>();
            }
            listSuggestTeetime.clear();
            listSuggestTeetime.addAll(teeTimeList);
            notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private int minPlayer;

    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }
}
