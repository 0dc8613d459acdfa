/*
 * Shows a horizontally snapping carousel of statistic charts built from a
 * FeedStatisticTimelineItem, plus two links to the statistics screen and the score view. Each
 * bindData creates a new layout manager and StatisticChartAdapter, attaches a new
 * LinearSnapHelper, and fills the adapter through bindChart only when achievement data is present.
 * Both links call the IHeaderTimelineListener passed to the constructor, and taps do nothing when
 * it is null.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.StatisticChartAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.chart.BarChartAverageItem;
import vn.com.cyretro.viewcontroller.more.chart.BarChartScoreItem;
import vn.com.cyretro.viewcontroller.more.chart.FairwayhitChartItem;
import vn.com.cyretro.viewcontroller.more.chart.GirChartItem;
import vn.com.cyretro.viewcontroller.more.chart.PieChartItem;
import vn.com.cyretro.viewcontroller.more.chart.PutPerHoleChartItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedStatisticTimelineItem;

public class TimelineStatisticViewHolder extends BaseViewHolder {

    private IHeaderTimelineListener listener;
    private Activity activity;
    private RecyclerView rvStatistic;
    private LinearLayout lnViewStatistic;
    private LinearLayout lnAchievement;
    private StatisticChartAdapter adapter;
    private List<BaseFeedItem> statisticCharts;
    private FeedStatisticTimelineItem statisticItem;

    public TimelineStatisticViewHolder(@NonNull View itemView, Activity activity, IHeaderTimelineListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        rvStatistic = itemView.findViewById(R.id.rvStatistic);
        lnViewStatistic = itemView.findViewById(R.id.lnViewStatistic);
        lnAchievement = itemView.findViewById(R.id.lnAchievement);

        lnViewStatistic.setOnClickListener(view -> {
            if(listener!=null){
                listener.showStatisticActivity();
            }
        });

        lnAchievement.setOnClickListener(view -> {
            if(listener!=null){
                listener.gotoScoreFragment();
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            statisticItem = (FeedStatisticTimelineItem) baseFeedItem;

            // When the item is shown with a header, both link rows are hidden; otherwise both are
            // shown.
            if (statisticItem.isShowHeader()) {
                lnViewStatistic.setVisibility(View.GONE);
                lnAchievement.setVisibility(View.GONE);
            } else {
                lnViewStatistic.setVisibility(View.VISIBLE);
                lnAchievement.setVisibility(View.VISIBLE);
            }

            // Because each bind creates a new adapter, a row without achievement data shows an
            // empty carousel instead of the previous row's charts.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            adapter = new StatisticChartAdapter(activity, listener, layoutManager);
            rvStatistic.setLayoutManager(layoutManager);
            rvStatistic.setHasFixedSize(true);
            rvStatistic.setAdapter(adapter);
            SnapHelper linearSnapHelper = new LinearSnapHelper();
            // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already
            // set. A recycled holder still has the listener from its previous bind, so it is
            // cleared first.
            rvStatistic.setOnFlingListener(null);
            linearSnapHelper.attachToRecyclerView(rvStatistic);

            if (statisticItem.getDataArchievement() != null) {
                bindChart();
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the chart pages in a fixed order: the score bar chart only when scores exist, then
     * the score distribution pie, par averages, putts per hole, greens in regulation and fairway
     * hits. That gives five or six pages. getDataArchievement is checked for null again here,
     * although bindData already guards this call.
     */
    private void bindChart(){
        try {
            statisticCharts = new ArrayList<>();

            if(statisticItem.getDataArchievement()!=null && statisticItem.getDataArchievement().getScores()!=null){
                statisticCharts.add(new BarChartScoreItem(statisticItem.getDataArchievement().getScores()));
            }
            statisticCharts.add(new PieChartItem(statisticItem.getDataArchievement().getScoreDistribution()));
            statisticCharts.add(new BarChartAverageItem(statisticItem.getDataArchievement().getParAverages()));
            statisticCharts.add(new PutPerHoleChartItem(statisticItem.getDataArchievement().getPuttsPerHole()));
            statisticCharts.add(new GirChartItem(statisticItem.getDataArchievement().getGreenInRegulation()));
            statisticCharts.add(new FairwayhitChartItem(statisticItem.getDataArchievement().getFairwayHit()));
            adapter.setData(statisticCharts);

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }
}
