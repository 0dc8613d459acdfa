/*
 * Shows statistic charts in a RecyclerView, choosing one of six chart holders from each item's
 * feed item type. getItemViewType returns the type of the item at a position, onCreateViewHolder
 * maps that type to a layout and holder class, and onBindViewHolder hands the item to the holder's
 * bindData. At creation every holder receives the activity, the full-view flag, the header
 * listener, the shared static chart listener and the layout manager. Data arrives either through
 * the first constructor or through setData.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.IStatisticChartListener;
import vn.com.cyretro.model.StatisticFilter;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.chart.BarChartAverageHolder;
import vn.com.cyretro.viewcontroller.more.chart.BarChartScoreHolder;
import vn.com.cyretro.viewcontroller.more.chart.FairwayHitHolder;
import vn.com.cyretro.viewcontroller.more.chart.GIRHolder;
import vn.com.cyretro.viewcontroller.more.chart.PiechartScoreHolder;
import vn.com.cyretro.viewcontroller.more.chart.PutPerHoleHolder;

public class StatisticChartAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<BaseFeedItem> datasource;
    private Activity activity;
    private LayoutInflater inflater;
    private StatisticFilter objFilter;
    /**
     * This flag is read only when a holder is created, so setFullView affects holders built after
     * the call and not ones already on screen.
     */
    private boolean isFullView;
    private IHeaderTimelineListener listener;
    private LinearLayoutManager linearLayoutManager;
    /**
     * This field is static, so every instance of this adapter shares one value. It is passed to
     * holders when they are created, so it should be set before the list lays out.
     */
    public static IStatisticChartListener chartListener;

    /**
     * A non-null list is kept by reference, so a later setData clears and refills the caller's own
     * list. This constructor leaves linearLayoutManager null, and that null is passed on to every
     * holder.
     */
    public StatisticChartAdapter(Activity activity, List<BaseFeedItem> data, IHeaderTimelineListener listener) {
        Objects.requireNonNull(activity, "Activity is null");
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.datasource = data;
        this.listener = listener;
    }

    /**
     * The data source stays null here, so the adapter shows no rows until setData is called.
     */
    public StatisticChartAdapter(Activity activity, IHeaderTimelineListener listener, LinearLayoutManager linearLayoutManager) {
        Objects.requireNonNull(activity, "Activity is null");
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.linearLayoutManager = linearLayoutManager;

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            View chartView;
            // View types 0 to 5 map to chart layouts. Any other type falls through and throws,
            // and so does any exception while building the holder.
            switch (viewType) {
                case 1:
                    chartView = getViewChart(R.layout.item_statistic_pie_chart, parent);
                    return new PiechartScoreHolder(chartView, activity, isFullView, listener, chartListener, linearLayoutManager);
                case 0:
                    chartView = getViewChart(R.layout.item_statistic_bar_chart_score, parent);
                    return new BarChartScoreHolder(chartView, activity, isFullView, listener, chartListener, linearLayoutManager);
                case 2:
                    chartView = getViewChart(R.layout.item_statistic_bar_chart_average, parent);
                    return new BarChartAverageHolder(chartView, activity, isFullView, listener, chartListener, linearLayoutManager);
                case 3:
                    chartView = getViewChart(R.layout.item_statistic_put_per_hole, parent);
                    return new PutPerHoleHolder(chartView, activity, isFullView, listener, chartListener, linearLayoutManager);
                case 4:
                    chartView = getViewChart(R.layout.item_statistic_gir, parent);
                    return new GIRHolder(chartView, activity, isFullView, listener, chartListener, linearLayoutManager);
                case 5:
                    chartView = getViewChart(R.layout.item_statistic_fairwayhit, parent);
                    return new FairwayHitHolder(chartView, activity, isFullView, listener, chartListener, linearLayoutManager);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            // The failure is wrapped so that RecyclerView gets an exception instead of a missing
            // holder.
            throw new IllegalStateException("Cannot create chart holder for view type " + viewType, e);
        }
        throw new IllegalArgumentException("Unknown chart view type " + viewType);
    }

    /**
     * Returns an item view sized to half the screen width minus one padding_booking. On failure it
     * reports the error and returns null.
     */
    private View getViewChart(int layout, ViewGroup parent) {
        try {
            // Inflating against the parent without attaching gives the view layout params, which
            // the width change below needs.
            View itemView = inflater.inflate(layout, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // For example, with a 1080-pixel screen and a 16-pixel padding, each chart is 540 - 16
            // = 524 pixels wide, so two charts fit across the screen.
            params.width = GolfHCPCommon.getScreenWidth(activity) / 2 - activity.getResources().getDimensionPixelSize(R.dimen.padding_booking);
            itemView.setLayoutParams(params);
            return itemView;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        try {
            // With no data source the holder is left unbound.
            if (datasource != null) {
                holder.bindData(datasource.get(position));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        if (datasource != null)
            return datasource.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The feed item type doubles as the view type, so it must be 0 to 5 for onCreateViewHolder
        // to succeed.
        return datasource.get(position).getFeedItemType();
    }

    public void setData(List<BaseFeedItem> data) {
        try {
            if (datasource == null) {
                datasource = new ArrayList<>();
            }
            // A null or empty list keeps the previous items but still refreshes the view; for
            // example, setData with an empty list after three charts still shows three charts.
            if (data != null && !data.isEmpty()) {
                datasource.clear();
                datasource.addAll(data);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public StatisticFilter getObjFilter() {
        return objFilter;
    }

    public void setObjFilter(StatisticFilter objFilter) {
        this.objFilter = objFilter;
    }

    public void setFullView(boolean fullView) {
        isFullView = fullView;
    }



}
