/*
 * Shows a mixed schedule list in which each item's feed item type, 0 to 6, picks a history,
 * upcoming, separator, no-data, title, view-more or load-more holder. setData replaces the whole
 * list and redraws it. The history, no-data and view-more holders receive the IScheduleListener
 * when they are created, so setListener must come before rows are built.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IScheduleListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.findplayer.viewholder.LoadMoreViewHolder;
import vn.com.cyretro.viewcontroller.findplayer.viewholder.ScheduleHistoryViewHolder;
import vn.com.cyretro.viewcontroller.findplayer.viewholder.ScheduleNodataViewHolder;
import vn.com.cyretro.viewcontroller.findplayer.viewholder.ScheduleTitleViewHolder;
import vn.com.cyretro.viewcontroller.findplayer.viewholder.ScheduleUpcomingViewHolder;
import vn.com.cyretro.viewcontroller.findplayer.viewholder.ScheduleViewMoreViewholder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.FeedSeparatorViewHolder;

public class FindingPartnerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Null until the first setData call; until then getItemCount reports 0.
     */
    private List<BaseFeedItem> lstData;
    private IScheduleListener listener;

    public FindingPartnerAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type outside 0 to 6 returns null, so every item must carry one of these types.
        switch (viewType) {
            case 0:
                // The listener is passed in when the holder is created, so a later setListener
                // call does not reach holders that already exist.
                return new ScheduleHistoryViewHolder(inflater.inflate(R.layout.item_schedule_history, parent, false), activity, listener);
            case 1:
                return new ScheduleUpcomingViewHolder(inflater.inflate(R.layout.item_schedule_upcoming, parent, false), activity);
            case 2:
                return new FeedSeparatorViewHolder(inflater.inflate(R.layout.item_feed_separator, parent, false));
            case 3:
                return new ScheduleNodataViewHolder(inflater.inflate(R.layout.item_schedule_nodata, parent, false), activity, listener);
            case 4:
                return new ScheduleTitleViewHolder(inflater.inflate(R.layout.item_title_schedule, parent, false), activity);
            case 5:
                return new ScheduleViewMoreViewholder(inflater.inflate(R.layout.item_schedule_view_more, parent, false), activity, listener);
            case 6:
                return new LoadMoreViewHolder(inflater.inflate(R.layout.view_load_more, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            // Errors from a holder's bindData are handled here, so one bad item does not stop the
            // list from drawing.
            holder.bindData(lstData.get(position));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lstData.get(position).getFeedItemType();
    }

    @Override
    public int getItemCount() {
        return lstData != null ? lstData.size() : 0;
    }

    /**
     * Copies the given items into the adapter's own list with clear and addAll, so later changes
     * to the caller's list are not seen until setData is called again. A null argument throws
     * inside the try and goes to the handler. notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<BaseFeedItem> lstSchedule) {
        try {
            if (this.lstData == null) {
                this.lstData = new ArrayList<>();
            }
            this.lstData.clear();
            this.lstData.addAll(lstSchedule);
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Takes effect only for holders created after this call.
     */
    public void setListener(IScheduleListener listener) {
        this.listener = listener;
    }
}
