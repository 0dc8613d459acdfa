/*
 * Draws a stacked bar chart that compares the average strokes on par-3, par-4 and par-5 holes with
 * fixed par reference bars, and lets the user change the hole filter. The constructor sizes the
 * layout once for a grid cell, the full view or a compact list cell. bindData then copies the
 * three averages, rebuilds the chart data, sets the match-count text and its visibility, and
 * relabels the hole filter from the static MoreFragment.chooseHole2. Picking a filter writes that
 * shared static selection, notifies the chart listener, posts an EventNotifyChart on the default
 * EventBus and refreshes the label.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.event.EventNotifyChart;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.interfaces.IStatisticChartListener;
import vn.com.cyretro.model.ParAverages;
import vn.com.cyretro.model.StackBarChart;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.MoreFragment;

public class BarChartAverageHolder extends BaseViewHolder {

    private BarChart barChart;
    private LinearLayout lnContain;
    private TextView tvTitle, tvColumnName, tvHole, tvAverageScore;
    private LinearLayout lnFilterHole, lnFilter;

    /**
     * Filled only by calculateScore; addDataSet and checkNodata read these, so calculateScore must
     * run before both. They stay 0 until a bind with non-null ParAverages.
     */
    private float avgPar3 = 0f;
    private float avgPar4 = 0f;
    private float avgPar5 = 0f;
    private BarChartAverageItem item;
    /**
     * Parallel to the six bar entries built in addDataSet, in the same order; the value formatter
     * maps an entry back to its StackBarChart by index, and a score of -1 marks a par reference
     * bar.
     */
    private List<StackBarChart> list;
    /**
     * X-axis labels indexed by the integer x value; created lazily and refilled by initParTitle.
     */
    private List<String> pars;

    private IHeaderTimelineListener listener;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private boolean isFullView;
    private IStatisticChartListener chartListener;

    public BarChartAverageHolder(View itemView, Activity activity, boolean isFullView, IHeaderTimelineListener listener, IStatisticChartListener chartListener, LinearLayoutManager linearLayoutManager) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.isFullView = isFullView;
        this.chartListener = chartListener;
        this.linearLayoutManager = linearLayoutManager;

        barChart = itemView.findViewById(R.id.barChart);
        lnContain = itemView.findViewById(R.id.lnContain);
        lnFilterHole = itemView.findViewById(R.id.lnFilterHole);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvColumnName = itemView.findViewById(R.id.tvColumnName);
        lnFilter = itemView.findViewById(R.id.lnFilter);
        tvHole = itemView.findViewById(R.id.tvHole);
        tvAverageScore = itemView.findViewById(R.id.tvAverageScore);

        // Tapping anywhere on the item reports the PAR_AVERAGE chart type to the header listener.
        itemView.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.clickItem(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue());
            }
        });

        // One popup per holder, reused on every filter tap; each handled position dismisses it.
        ListPopupWindow popUp = new ListPopupWindow(activity);
        lnFilter.setOnClickListener(v -> GolfHCPCommon.showPopupNumberHole(popUp, activity, lnFilter, true, (parent, view1, position, id) -> {
            switch (position) {
                case 0:
                    if (this.chartListener != null) {
                        this.chartListener.filter18Hole();
                    }
                    // For 18 and 9 holes both static selections get the same value; the label in
                    // initHole reads only chooseHole2, and calling it here updates this holder
                    // without waiting for a rebind.
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    popUp.dismiss();
                    break;
                case 1:
                    if (this.chartListener != null) {
                        this.chartListener.filter9Hole();
                    }
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    popUp.dismiss();
                    break;
                // The combined 9-and-18 option sets only chooseHole2, leaving chooseHole1 at
                // whatever it held before.
                case 2:
                    if (this.chartListener != null) {
                        this.chartListener.filter9And18Hole();
                    }
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.All.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    popUp.dismiss();
                    break;
            }
        }));
        // Layout mode is decided once here from linearLayoutManager and isFullView, which never
        // change after construction.
        calViewSize(itemView);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        // A null data leaves item null, so the chart is skipped but the hole label is still set.
        // calculateScore runs first because the bars and checkNodata both read the cached
        // averages.
        this.item = (BarChartAverageItem) data;
        if (this.item != null && this.item.getParAverages() != null) {
            calculateScore(this.item.getParAverages());
            drawBarChart();
            bindView(this.item.getParAverages());
            checkNodata();
        }
        initHole();
    }

    /**
     * check show no data
     */
    private void checkNodata() {
        try {
            // With no scored matches, or all three averages zero, the text is hidden: INVISIBLE in
            // full view keeps its space, GONE elsewhere.
            if (this.item.getParAverages().getCountScore() == 0 || (avgPar3 == 0f && avgPar4 == 0f && avgPar5 == 0f)) {
                tvAverageScore.setVisibility(isFullView ? View.INVISIBLE : View.GONE);
            } else {
                tvAverageScore.setVisibility(isFullView ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view
     */
    private void bindView(ParAverages parAverage) {
        try {
            if (parAverage != null) {
                // Nested formatting: the match count fills statistic_match, and that result fills
                // avarage_score_by_2.
                tvAverageScore.setText(String.format(activity.getString(R.string.avarage_score_by_2), String.format(activity.getString(R.string.statistic_match), String.valueOf(parAverage.getCountScore()))));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * init textview hole
     */
    private void initHole() {
        try {
            // Any value other than the 18-hole or All value, including an unset one, falls through
            // to the 9-hole label.
            if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.Eighteen_hole.getValue()) {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(18)));
            } else if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.All.getValue()) {
                tvHole.setText(activity.getString(R.string.nine_and_18_hole));
            } else {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(9)));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * calculate size of layout wrap
     */
    private void calViewSize(View itemView) {
        try {
            LinearLayout.LayoutParams lnContainParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int paddingOther = activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium) ;
            // Half the screen width after three medium margins, e.g. a 1080 px screen with 32 px
            // margins gives (1080 - 96) / 2 = 492 px; cells use a third of the height left below
            // the title bar.
            int screenWidth = (GolfHCPCommon.getScreenWidth(activity) - paddingOther*3) / 2;
            int screenHeight = GolfHCPCommon.getScreenHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            // GridLayoutManager is itself a LinearLayoutManager, so it is tested first and the
            // grid layout wins even when isFullView is true.
            if (linearLayoutManager instanceof GridLayoutManager) {
                lnContainParam.width = screenWidth;
                lnContainParam.height = screenHeight / 3;
                lnContainParam.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                lnContainParam.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                lnContain.setLayoutParams(lnContainParam);
            } else if (isFullView) {
                // In full view the params go on itemView itself rather than lnContain, at
                // match-parent size with fixed 50 px side margins, and the card background is
                // removed.
                lnContainParam.leftMargin = 50;
                lnContainParam.rightMargin = 50;
                itemView.setLayoutParams(lnContainParam);
                lnContain.setBackgroundResource(0);
                lnFilterHole.setVisibility(View.VISIBLE);
                tvColumnName.setVisibility(View.VISIBLE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvAverageScore.setVisibility(View.VISIBLE);
            } else {
                lnContainParam.width = screenWidth;
                lnContainParam.height = screenHeight / 3;
                lnContainParam.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                lnContain.setLayoutParams(lnContainParam);
                tvColumnName.setVisibility(View.GONE);
                lnFilterHole.setVisibility(View.GONE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tvAverageScore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * draw bar chart
     */
    private void drawBarChart() {
        try {
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            barChart.setDragDecelerationEnabled(false);
            barChart.setHighlightPerTapEnabled(true);
            barChart.getAxisRight().setDrawLabels(false);
            barChart.getXAxis().setDrawLabels(true);
            // Touch is disabled, so the chart stays static whatever the other interaction settings
            // are.
            barChart.setTouchEnabled(false);
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            addDataSet();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * calculate score to draw chart
     */
    private void calculateScore(ParAverages parAverages) {
        try {
            avgPar3 = parAverages.getPar3();
            avgPar4 = parAverages.getPar4();
            avgPar5 = parAverages.getPar5();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * add data to bar chart
     */
    private void addDataSet() {
        initParTitle();
        // Rebuilt on every bind so indices stay aligned with yVals1 below.
        list = new ArrayList<>();
        list.add(new StackBarChart(3, avgPar3));
        list.add(new StackBarChart(3, -1f));
        list.add(new StackBarChart(4, avgPar4));
        list.add(new StackBarChart(4, -1f));
        list.add(new StackBarChart(5, avgPar5));
        list.add(new StackBarChart(5, -1f));

        // Average columns sit at x = 1, 2, 3 and par reference columns at 1.5, 2.5, 3.5, so each
        // pair stands side by side within the 0 to 4 axis range.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(genColumnPar3());
        yVals1.add(genColumnPar3Desc());
        yVals1.add(genColumnPar4());
        yVals1.add(genColumnPar4Desc());
        yVals1.add(genColumnPar5());
        yVals1.add(genColumnPar5Desc());

        barChart.getXAxis().setDrawGridLines(false);

        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setLabelCount(4);
        barChart.getAxisLeft().setTextColor(Color.parseColor("#6e6e6e"));
        barChart.getAxisLeft().setGridColor(ActivityCompat.getColor(activity, R.color.journal_line));
        barChart.getAxisLeft().setSpaceTop(40f);

        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);

        // Each entry is a four-segment stack; the four colors below are applied by segment
        // position, so segment i of every stack takes colors[i].
        BarDataSet set = new BarDataSet(yVals1, "ScoreCard");
        set.setValueTextSize(10);
        set.setValueTextColor(Color.parseColor("#FF0A642A"));
        // Labels appear only in full view. Par bars show "Par", and a zero average shows nothing.
        // Otherwise the formatter runs once per segment and labels only the segment equal to the
        // last non-zero value. For an average of 4.3, the stack {3.95, 0, 0.05, 0.3} is labelled
        // once, on the 0.3 segment, with the rounded score.
        set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            try {
                if(isFullView) {
                    // indexOf relies on yVals1 and list having been built in the same order.
                    int index = yVals1.indexOf(entry);
                    StackBarChart stackBarChart = list.get(index);
                    if (stackBarChart.getScore() == -1f) {
                        return "Par";
                    } else if (stackBarChart.getScore() == 0f) {
                        return "";
                    }
                    float[] val = ((BarEntry) entry).getYVals();
                    float desVal = 0.0f;
                    for (int i = val.length - 1; i >= 0; i--) {
                        if (val[i] != 0) {
                            desVal = val[i];
                            break;
                        }
                    }
                    if (value == desVal) {
                        return GolfHCPCommon.roundDouble(stackBarChart.getScore());
                    } else {
                        return "";
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return "";
        });
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#32ce6b"));
        colors.add(Color.parseColor("#00ff001c"));
        colors.add(Color.parseColor("#008134"));
        colors.add(Color.parseColor("#afedb3"));
        set.setColors(colors);

        BarData dataBarchart = new BarData(set);
        // A width of 0.4 makes the column at x = 1 span 0.8 to 1.2 and its par bar at 1.5 span 1.3
        // to 1.7, leaving a gap between them.
        dataBarchart.setBarWidth(0.4f);
        barChart.setData(dataBarchart);
        barChart.getAxisLeft().setAxisMinimum(0f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(4);
        xAxis.setLabelCount(4);
        // The axis value is cast to an index into pars: 0 gives "Par", 1 to 3 give the par names,
        // and 4 or any out-of-range value gives an empty label. Labels show only in full view.
        xAxis.setValueFormatter((value, axis) -> {
            if (isFullView && ((int) value >= 0) && ((int) value < pars.size())) {
                return pars.get((int) value);
            }
            return "";
        });
        barChart.invalidate();
    }

    /**
     * default bar par 3
     */
    private BarEntry genColumnPar3Desc() {
        // A reference bar with a fixed height, independent of the data, held in the second segment
        // so it takes the second color; its list entry's score of -1 makes the formatter label it
        // "Par".
        return new BarEntry(1.5f, new float[]{0.0f, 2.8f, 0.0f, 0.0f});
    }

    /**
     * default bar par 4
     */
    private BarEntry genColumnPar4Desc() {
        return new BarEntry(2.5f, new float[]{0.0f, 3.8f, 0.0f, 0.0f});
    }

    /**
     * default bar par 5
     */
    private BarEntry genColumnPar5Desc() {
        return new BarEntry(3.5f  , new float[]{0.0f, 4.8f, 0.0f, 0.0f});
    }

    /**
     * generate column Par3 for bar chart
     */
    private BarEntry genColumnPar3() {
        // At or above par, the stack is a 2.95 base, a 0.05 marker ending at par, then the excess:
        // 3.4 gives {2.95, 0, 0.05, 0.4}, totalling 3.4. Below par, the average sits at the bottom
        // with filler up to the marker, so the total is 3.0: 2.6 gives {2.6, 0.35, 0.05, 0}.
        if (avgPar3 >= GolfHCPEnum.TypePar.PAR_3.getValue()) {
            return new BarEntry(1f, new float[]{2.95f, 0, 0.05f, avgPar3 - 3f});
        } else {
            return new BarEntry(1f, new float[]{avgPar3, (float) (3f - avgPar3 - 0.05), 0.05f, 0});
        }
    }

    /**
     * generate column Par4 for bar chart
     */
    private BarEntry genColumnPar4() {
        // Same layout as genColumnPar3 with the marker ending at 4: 4.3 gives {3.95, 0, 0.05,
        // 0.3}, and 3.5 gives {3.5, 0.45, 0.05, 0}.
        if (avgPar4 >= GolfHCPEnum.TypePar.PAR_4.getValue()) {
            return new BarEntry(2f, new float[]{3.95f, 0, 0.05f, avgPar4 - 4f});
        } else {
            return new BarEntry(2f, new float[]{avgPar4, (float) (4f - avgPar4 - 0.05), 0.05f, 0});
        }
    }

    /**
     * generate column Par5 for bar chart
     */
    private BarEntry genColumnPar5() {
        // Same layout with the marker ending at 5: 5.6 gives {4.95, 0, 0.05, 0.6}, and 4.7 gives
        // {4.7, 0.25, 0.05, 0}.
        if (avgPar5 >= GolfHCPEnum.TypePar.PAR_5.getValue()) {
            return new BarEntry(3f, new float[]{4.95f, 0, 0.05f, avgPar5 - 5f});
        } else {
            return new BarEntry(3f, new float[]{avgPar5, (float) (5f - avgPar5 - 0.05), 0.05f, 0});
        }
    }

    /**
     * init par title
     */
    private void initParTitle() {
        try {
            if (pars == null) {
                pars = new ArrayList<>();
            }
            // Cleared before refilling so repeated binds keep exactly four labels at indices 0 to
            // 3.
            pars.clear();
            pars.add("Par");
            pars.add("Par 3");
            pars.add("Par 4");
            pars.add("Par 5");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
