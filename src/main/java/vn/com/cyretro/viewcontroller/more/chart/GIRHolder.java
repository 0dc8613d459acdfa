/*
 * Shows green-in-regulation statistics for one feed item as a ring chart, with hit and miss
 * percentages, a count of scored rounds and a hole-count filter. The constructor finds the views,
 * wires the item click and filter popup, and sizes the layout through calViewSize. It then records
 * the resulting visibility of the average-score text so that later binds can restore it. bindData
 * casts the item to GirChartItem and runs calculateScore, drawPieChart and bindView in that order,
 * because addDataSet reads the hitPercent field that calculateScore sets. initHole labels the hole
 * filter from the static MoreFragment.chooseHole2, which the filter popup also writes.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * Lớp Holder chứa data GIR
 */
public class GIRHolder extends BaseViewHolder {

    private IHeaderTimelineListener listener;
    private IStatisticChartListener chartListener;
    private LinearLayoutManager linearLayoutManager;
    private GirChartItem item;
    /**
     * Treated as a percentage, because the miss share is computed as 100 minus this value.
     */
    private float hitPercent;
    private PieChart pieChart;
    private Activity activity;
    /**
     * True when the holder is shown in the larger layout, which has the filter row, hit/miss rows
     * and bigger text.
     */
    private boolean isFullView;
    private final LinearLayout lnContain;
    private LinearLayout lnFilterHole;
    private LinearLayout lnFilter;
    private LinearLayout lnHitPercent;
    private LinearLayout lnMissPercent;
    private TextView tvHitPercent;
    private TextView tvMissPercent;
    private TextView tvHole;
    private TextView tvAverageScore;
    private TextView tvTitle;
    private TextView tvNodata;
    /**
     * Visibility of tvAverageScore as left by calViewSize, so a data bind can undo the hiding done
     * by an earlier no-data bind.
     */
    private int averageScoreVisibility;


    public GIRHolder(View itemView, Activity activity, boolean isMoreFragment,
                     final IHeaderTimelineListener itemListener, final IStatisticChartListener chartListener, LinearLayoutManager linearLayoutManager) {
        super(itemView);
        this.activity = activity;
        this.listener = itemListener;
        this.isFullView = isMoreFragment;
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
        tvNodata = itemView.findViewById(R.id.tvNodata);


        // A tap anywhere on the item reports the GIR chart type to the header listener.
        itemView.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.clickItem(GolfHCPEnum.TypeChartStatistic.GIR.getValue());
            }
        });
        // One popup per holder, reused by every filter tap and dismissed by each handled choice.
        ListPopupWindow popup = new ListPopupWindow(activity);
        // Choices 0, 1 and 2 select 18 holes, 9 holes and both. Each choice notifies the chart
        // listener, updates the static MoreFragment selection shared with other screens, posts
        // EventNotifyChart so other charts can refresh, and relabels this holder.
        lnFilter.setOnClickListener(v -> GolfHCPCommon.showPopupNumberHole(popup, activity, lnFilter, true, (adapterView, view, i, l) -> {
            switch (i) {
                case 0:
                    if (chartListener != null) {
                        chartListener.filter18Hole();
                    }
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    popup.dismiss();
                    break;
                case 1:
                    if (chartListener != null) {
                        chartListener.filter9Hole();
                    }
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    popup.dismiss();
                    break;
                case 2:
                    if (chartListener != null) {
                        chartListener.filter9And18Hole();
                    }
                    // Only chooseHole2 is set here, so chooseHole1 keeps whatever value it held
                    // before.
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.All.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    popup.dismiss();
                    break;
                default:
                    break;
            }
        }));
        // Must run before the next line, because it sets the average-score visibility that is
        // captured there.
        calViewSize(itemView);
        averageScoreVisibility = tvAverageScore.getVisibility();
    }

    /**
     * khởi tạo dữ liệu cho phần số hố chơi
     */
    private void initHole() {
        try {
            // The 18-hole value and All have their own labels; any other value, including the
            // 9-hole value, is shown as 9 holes.
            if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.Eighteen_hole.getValue()) {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(18)));
            } else if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.All.getValue()) {
                tvHole.setText(activity.getString(R.string.nine_and_18_hole));
            } else {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(9)));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Bind view biểu đồ
     *
     * @param fairwayHit thông tin GIR
     */
    private void bindView(FairwayHit fairwayHit) {
        try {
            // A null value leaves the previous text in place.
            if (fairwayHit != null) {
                // The scored-round count is formatted into statistic_match, and that string is
                // formatted into avarage_score_by_2.
                tvAverageScore.setText(String.format(activity.getString(R.string.avarage_score_by_2), String.format(activity.getString(R.string.statistic_match), String.valueOf(fairwayHit.getCountScore()))));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Thiết lập kích thước cho view
     *
     * @param itemView view item
     */
    private void calViewSize(View itemView) {
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
            // Two cards fit side by side with three margins around them. For example, a 1080 px
            // screen with a 24 px margin gives (1080 - 72) / 2 = 504 px.
            int containWidth = (GolfHCPCommon.getScreenWidth(activity) - margin * 3) / 2;
            int containHeight = GolfHCPCommon.getScreenHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            // GridLayoutManager extends LinearLayoutManager, so it is checked first, and the grid
            // layout wins even when isFullView is true. This branch leaves the filter row, title
            // size and average-score text as the layout inflated them.
            if (linearLayoutManager instanceof GridLayoutManager) {
                layoutParams.width = containWidth;
                // Each card takes a third of the screen height left below the title bar.
                layoutParams.height = containHeight / 3;
                layoutParams.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                layoutParams.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                lnContain.setLayoutParams(layoutParams);
                lnHitPercent.setVisibility(View.GONE);
                lnMissPercent.setVisibility(View.GONE);

            } else if (isFullView) {
                // These margins are raw pixels, not dimension resources. In this mode the params
                // go on the whole item view, not on lnContain.
                layoutParams.leftMargin = 50;
                layoutParams.rightMargin = 50;
                itemView.setLayoutParams(layoutParams);

                lnContain.setBackgroundResource(0);
                lnFilterHole.setVisibility(View.VISIBLE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                lnHitPercent.setVisibility(View.VISIBLE);
                lnMissPercent.setVisibility(View.VISIBLE);
                tvAverageScore.setVisibility(View.VISIBLE);


            } else {
                layoutParams.width = containWidth;
                layoutParams.height = containHeight / 3;
                layoutParams.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                lnContain.setLayoutParams(layoutParams);

                lnFilterHole.setVisibility(View.GONE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                lnHitPercent.setVisibility(View.GONE);
                lnMissPercent.setVisibility(View.GONE);
                tvAverageScore.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Bind data vào biểu đồ
     *
     * @param feedItem item GIR
     */
    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            // A feed item of another type throws here, and the exception goes to handleException.
            this.item = (GirChartItem) feedItem;
            // When the item itself is null, nothing is drawn, but the hole label below is still
            // refreshed.
            if (item != null && this.item.getGreenInRegulation() != null) {
                calculateScore(this.item.getGreenInRegulation());
                drawPieChart();
                bindView(this.item.getGreenInRegulation());
            } else if (item != null) {
                // No GIR: draw the no-data chart rather than keep the previous item's.
                drawPieChart();
            }

            initHole();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Tính tỉ lệ hit và miss trong GIR
     *
     * @param fairwayHit thông tin Fairway
     */
    private void calculateScore(FairwayHit fairwayHit) {
        try {
            // The hits value is taken directly as the hit percentage. For example, 60 shows a 60
            // hit and a 40 miss.
            hitPercent = fairwayHit.getHits();
            tvHitPercent.setText(String.format(activity.getString(R.string.hit_percent), GolfHCPCommon.roundDouble(hitPercent)));
            tvMissPercent.setText(String.format(activity.getString(R.string.miss_percent), GolfHCPCommon.roundDouble(100 - hitPercent)));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Vẽ biểu đồ văn vòng tròn và thiết lập thông số biểu đồ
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
            pieChart.setHoleRadius(0.50f);
            // Touch is off, so the rotation and highlight settings above cannot be triggered by
            // the user.
            pieChart.setTouchEnabled(false);
            // With no data, a grey full ring and "--" texts are shown. The average score becomes
            // INVISIBLE in the full view, keeping its space, and GONE otherwise. The no-data label
            // uses 14 sp or 10 sp to match.
            if (!isNoData()) {
                addDataSet();
                // Restores the visibility captured after sizing, which a previous no-data bind may
                // have changed.
                tvAverageScore.setVisibility(averageScoreVisibility);
                tvNodata.setVisibility(View.GONE);
            } else {
                addDataSetNoData();
                tvAverageScore.setVisibility(isFullView ? View.INVISIBLE : View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
                tvNodata.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFullView ? 14 : 10);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Thêm dữ liệu vào biểu đồ khi hiển thị mặc định
     */
    private void addDataSetNoData() {
        try {
            tvHitPercent.setText(String.format(activity.getString(R.string.hit_percent_2), "--"));
            tvMissPercent.setText(String.format(activity.getString(R.string.miss_percent_2), "--"));

            ArrayList<PieEntry> yEntrys = new ArrayList<>();
            // A single entry of 100 fills the whole ring with one colour.
            yEntrys.add(new PieEntry(100, "1"));

            //create the data set
            PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
            pieDataSet.setSliceSpace(0);
            pieDataSet.setValueTextSize(isFullView ? 12 : 8);
            pieDataSet.setValueTextColor(Color.BLACK);
            pieDataSet.setDrawValues(false);

            //add colors to dataset
            ArrayList<Integer> colors = new ArrayList<>();
            // A half-transparent grey, so the empty ring reads as a placeholder.
            colors.add(Color.parseColor("#80c6c6c6"));
            pieDataSet.setColors(colors);

            //add legend to chart
            Legend legend = pieChart.getLegend();
            legend.setForm(Legend.LegendForm.CIRCLE);
            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieChart.invalidate();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Thêm dữ liệu vào biểu đồ khi có data
     */
    private void addDataSet() {
        try {
            ArrayList<PieEntry> yEntrys = new ArrayList<>();
            // The hit value is rounded, then parsed back, so the slices match the text shown. For
            // example, if 62.4 is the rounded text, the slices are 62.4 and 37.6.
            String average = GolfHCPCommon.roundDouble(hitPercent);
            yEntrys.add(new PieEntry(Float.parseFloat(average), "1"));
            yEntrys.add(new PieEntry(100 - Float.parseFloat(average), "2"));

            //create the data set
            PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
            pieDataSet.setSliceSpace(0);
            pieDataSet.setValueTextSize(10);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setDrawValues(false);

            //add colors to dataset
            ArrayList<Integer> colors = new ArrayList<>();
            // Colours follow entry order: the first goes to the hit slice and the second to the
            // miss slice.
            colors.add(Color.parseColor("#00c24e"));
            colors.add(Color.parseColor("#ff7c24"));
            pieDataSet.setColors(colors);

            //add legend to chart
            Legend legend = pieChart.getLegend();
            legend.setForm(Legend.LegendForm.CIRCLE);
            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieChart.invalidate();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Kiểm tra xem có data không
     *
     * @return true nếu không có data, false nếu có data
     */
    public boolean isNoData() {
        // Requires a non-null item, which drawPieChart has only after bindData. A GIR with 5
        // scored rounds but 0 hits and 0 misses still counts as no data.
        return item.getGreenInRegulation() == null
                || item.getGreenInRegulation().getCountScore() == 0
                || (item.getGreenInRegulation().getHits() == 0
                && item.getGreenInRegulation().getMiss() == 0);
    }
}
