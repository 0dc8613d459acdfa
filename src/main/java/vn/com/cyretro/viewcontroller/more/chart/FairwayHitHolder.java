/*
 * Shows one fairway-hit statistic in a list row as a half-circle pie of hits against misses, with
 * hit and miss percentage text and a match count, or as a grey no-data arc when the model is
 * empty. The constructor fixes the row's layout once, choosing grid, full or compact mode. It also
 * wires a row click that reports the fairway-hit chart type, and a hole-count filter popup. The
 * filter writes the choice into MoreFragment's static chooseHole1/chooseHole2, calls the chart
 * listener, posts EventNotifyChart and refreshes the hole label. bindData must run calculateScore
 * before drawPieChart, because addDataSet reads the fairwayHit field that calculateScore sets.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.event.EventNotifyChart;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.IStatisticChartListener;
import vn.com.cyretro.model.FairwayHit;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.MoreFragment;

public class FairwayHitHolder extends BaseViewHolder {

    private PieChart pieChart;
    private final LinearLayout lnContain;
    private Activity activity;
    private boolean isFullView;
    /**
     * Hit percentage copied from the model by calculateScore and read by addDataSet; it only
     * changes when an item with data is bound.
     */
    private float fairwayHit;
    private IHeaderTimelineListener listener;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout lnFilterHole, lnFilter;
    private TextView tvTitle;
    private LinearLayout lnHitPercent, lnMissPercent;
    private TextView tvHitPercent, tvMissPercent, tvHole, tvAverageScore;
    /**
     * Item from the latest bindData; isNoData dereferences it, so it has to be assigned before
     * drawPieChart runs.
     */
    private FairwayhitChartItem item;
    private IStatisticChartListener chartListener;

    public FairwayHitHolder(View itemView, Activity activity, boolean isFullView, IHeaderTimelineListener listener, IStatisticChartListener chartListener, LinearLayoutManager linearLayoutManager) {
        super(itemView);
        this.activity = activity;
        this.isFullView = isFullView;
        this.listener = listener;
        this.chartListener = chartListener;
        this.linearLayoutManager = linearLayoutManager;

        pieChart = itemView.findViewById(R.id.pieChart);
        lnContain = itemView.findViewById(R.id.lnContain);
        lnFilterHole = itemView.findViewById(R.id.lnFilterHole);
        lnFilter = itemView.findViewById(R.id.lnFilter);
        tvTitle = itemView.findViewById(R.id.tvTitle);

        lnHitPercent = itemView.findViewById(R.id.lnHitPercent);
        lnMissPercent = itemView.findViewById(R.id.lnMissPercent);
        tvHitPercent = itemView.findViewById(R.id.tvHitPercent);
        tvMissPercent = itemView.findViewById(R.id.tvMissPercent);
        tvHole = itemView.findViewById(R.id.tvHole);
        tvAverageScore = itemView.findViewById(R.id.tvAverageScore);

        itemView.setOnClickListener(view -> {
            if(listener != null) {
                listener.clickItem(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue());
            }
        });

        // Created once per holder and reused on every filter tap; each handled choice dismisses
        // it.
        ListPopupWindow listPopUpWindow = new ListPopupWindow(activity);
        // Popup positions: 0 = 18 holes, 1 = 9 holes, 2 = both
        lnFilter.setOnClickListener(view -> GolfHCPCommon.showPopupNumberHole(listPopUpWindow, activity, lnFilter, true, (adapterView, view1, position, l) -> {
            switch (position) {
                case 0:
                    if(this.chartListener != null) {
                        this.chartListener.filter18Hole();
                    }

                    // Both static selections become 18 here and 9 in the next case, while the
                    // both-sizes case changes only chooseHole2, so chooseHole1 keeps its last
                    // single-size value.
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();

                    // Posted after the static fields are updated, so subscribers that read them on
                    // delivery see the new selection.
                    EventBus.getDefault().post(new EventNotifyChart());
                    // Refreshes this row's label at once from the new chooseHole2, without waiting
                    // for a rebind.
                    initHole();
                    listPopUpWindow.dismiss();
                    break;
                case 1:
                    if(this.chartListener != null) {
                        this.chartListener.filter9Hole();
                    }

                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Nine_hole.getValue();

                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    listPopUpWindow.dismiss();
                    break;
                case 2:
                    if(this.chartListener != null) {
                        this.chartListener.filter9And18Hole();
                    }

                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.All.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    listPopUpWindow.dismiss();
                    break;
                default:
                    break;

            }
        }));

        // Runs only at construction, so a holder keeps the grid, full or compact layout for its
        // whole life.
        calViewSize(itemView);
    }

    /**
     * Builds the hole label from the shared chooseHole2: Eighteen_hole fills the "hold" format
     * with 18, All uses the combined string, and any other value, Nine_hole included, fills it
     * with 9.
     */
    private void initHole(){
        try {
            if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.Eighteen_hole.getValue()){
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(18)));
            }else if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.All.getValue()){
                tvHole.setText(activity.getString(R.string.nine_and_18_hole));
            }else {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(9)));
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Nests the match count in two format strings: the count fills statistic_match, and that text
     * fills avarage_score_by_2. A null model leaves the previous text in place.
     */
    private void bindView(FairwayHit fairwayHit){
        if(fairwayHit!=null){
            try {
                tvAverageScore.setText(String.format(activity.getString(R.string.avarage_score_by_2), String.format(activity.getString(R.string.statistic_match), String.valueOf(fairwayHit.getCountScore()))));
            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Width leaves room for two columns and three gaps: a 1080 px screen with 30 px padding gives
     * (1080 - 90) / 2 = 495 px. Height is a third of the screen below the title bar: 1920 - 150 =
     * 1770, so 590 px per row.
     */
    private void calViewSize(View itemView){
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            int padding = activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
            int width = (GolfHCPCommon.getScreenWidth(activity) - padding * 3) / 2;
            int height = GolfHCPCommon.getScreenHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            // GridLayoutManager extends LinearLayoutManager, so this check is tested before
            // isFullView and a grid wins even in full view.
            if (linearLayoutManager instanceof GridLayoutManager) {
                layoutParams.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                layoutParams.width = width;
                layoutParams.height = height / 3;
                lnContain.setLayoutParams(layoutParams);
                lnHitPercent.setVisibility(View.GONE);
                lnMissPercent.setVisibility(View.GONE);
            } else if (isFullView) {
                // In full view the 50 px margins go on the whole itemView, not on lnContain, and
                // the card background is dropped.
                layoutParams.leftMargin = 50;
                layoutParams.rightMargin = 50;
                itemView.setLayoutParams(layoutParams);
                lnContain.setBackgroundResource(0);

                lnFilterHole.setVisibility(View.VISIBLE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                lnMissPercent.setVisibility(View.VISIBLE);
                lnHitPercent.setVisibility(View.VISIBLE);
                tvAverageScore.setVisibility(View.VISIBLE);
            } else {
                // The compact row hides the filter, the percentages and the match count, and
                // shrinks the title to 13 dp.
                layoutParams.width = width;
                layoutParams.height = height / 3;
                layoutParams.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                lnContain.setLayoutParams(layoutParams);
                lnFilterHole.setVisibility(View.GONE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                lnMissPercent.setVisibility(View.GONE);
                lnHitPercent.setVisibility(View.GONE);
                tvAverageScore.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * When the item has data, the score goes into the field, then the pie is drawn, then the count
     * is shown. Otherwise only the no-data pie is drawn. initHole runs on every bind, because the
     * hole choice is static and any holder's filter can change it while this row is off screen.
     */
    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            item = (FairwayhitChartItem) baseFeedItem;
            if (item != null&& item.getFairwayHit() != null) {
                calculateScore(item.getFairwayHit());
                drawPieChart();
                bindView(item.getFairwayHit());
            } else {
                drawPieChart();
            }
            initHole();
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hits is treated as a percentage and miss text is its complement: hits 62.5 gives 62.5 for
     * hit and 37.5 for miss, each passed through roundDouble.
     */
    private void calculateScore(FairwayHit fairwayHit) {
        try {
            this.fairwayHit = fairwayHit.getHits();
            tvHitPercent.setText(String.format(activity.getString(R.string.hit_percent), GolfHCPCommon.roundDouble(this.fairwayHit)));
            tvMissPercent.setText(String.format(activity.getString(R.string.miss_percent), GolfHCPCommon.roundDouble(100 - this.fairwayHit)));
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The chart is reconfigured on every bind, because a recycled holder may have drawn another
     * item's data before.
     */
    private void drawPieChart() {
        try {
            pieChart.setDescription(null);
            pieChart.getLegend().setEnabled(false);
            pieChart.setDrawEntryLabels(false);
            pieChart.setEntryLabelColor(Color.parseColor("#ffffff"));
            pieChart.setDragDecelerationEnabled(false);
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setUsePercentValues(true);
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setHoleRadius(0.5f);
            pieChart.setTouchEnabled(false);
            // Half-circle gauge
            pieChart.setMaxAngle(180);
            // The library measures angles clockwise from the right-hand side, so starting at 180
            // and sweeping 180 degrees draws the arc over the top half, from left to right.
            pieChart.setRotationAngle(180);

            if (!isNoData()) {
                addDataSet();
                // Undo the INVISIBLE state left by an earlier no-data bind.
                if (tvAverageScore.getVisibility() == View.INVISIBLE) {
                    tvAverageScore.setVisibility(View.VISIBLE);
                }
            } else {
                addDataSetNoData();
                // Full view keeps the count's space as INVISIBLE, which a later bind with data
                // reverses. Compact uses GONE, matching calViewSize's compact layout.
                tvAverageScore.setVisibility(isFullView ? View.INVISIBLE : View.GONE);

            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The value is rounded before parsing, so the two slices add up to exactly 100 around the
     * shown number: 62.5 gives slices of 62.5 and 37.5. The labels "1" and "2" are never drawn,
     * because drawPieChart turns off entry labels and the legend.
     */
    private void addDataSet() {
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        String scorePercent = GolfHCPCommon.roundDouble(fairwayHit);
        yEntrys.add(new PieEntry(Float.parseFloat(scorePercent) , "1"));
        yEntrys.add(new PieEntry(100 - Float.parseFloat(scorePercent), "2"));


        PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setValueTextSize(10f);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setDrawValues(false);



        // Colors are applied in entry order, so the first is the hit slice and the second the miss
        // slice.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#00c24e"));
        colors.add(Color.parseColor("#ff7c24"));


        pieDataSet.setColors(colors);
        Legend l = pieChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);

        PieData pieData = new PieData(pieDataSet);

        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * A single entry of 100 fills the whole arc in translucent grey, and the percentage texts show
     * "--" in place of numbers.
     */
    private void addDataSetNoData() {
        tvHitPercent.setText(String.format(activity.getString(R.string.hit_percent_2), "--"));
        tvMissPercent.setText(String.format(activity.getString(R.string.miss_percent_2), "--"));

        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        yEntrys.add(new PieEntry(100 , "1"));

        PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setValueTextSize(isFullView ? 12 : 8);
        pieDataSet.setValueTextColor(Color.BLACK);
        pieDataSet.setDrawValues(true);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#80c6c6c6"));

        // With percent values on, the single entry is reported as 100, so the no-data string is
        // drawn once on the arc and any other value draws nothing.
        pieDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == 0 || value == 100) {
                return activity.getString(R.string.no_data_2);
            }
            return "";
        });

        pieDataSet.setColors(colors);
        Legend l = pieChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);

        PieData pieData = new PieData(pieDataSet);

        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * No data means a null model, a zero match count, or zero hits together with zero misses. A
     * count of 3 with hits 0 and miss 0 counts as no data, while hits 0 and miss 5 draws a 0/100
     * pie.
     */
    public boolean isNoData() {
        return item.getFairwayHit()==null|| item.getFairwayHit().getCountScore()==0||(item.getFairwayHit().getHits()==0&& item.getFairwayHit().getMiss()==0);
    }
}
