/*
 * Shows one golf statistics card: a bar chart of putts per hole by play date, split into 9-hole
 * and 18-hole bars, with an average line, a no-data label and a hole-type filter. bindData drives
 * each refresh: calculateScore turns the model's score list into the date-ordered puttsPerHole and
 * dates lists, drawBarChart and addDataSet build the chart from them, then bindView, checkNodata
 * and initHole update the text views. The filter popup writes the hole choice into MoreFragment's
 * static fields and posts an EventNotifyChart, and initHole reads chooseHole2 back to relabel the
 * card. calViewSize runs once in the constructor and sizes the card as a grid tile, a compact list
 * card or a full-screen view.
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
import vn.com.cyretro.model.PutPerHole;
import vn.com.cyretro.model.ScoreByDate;
import vn.com.cyretro.model.ScoreInfor;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.MoreFragment;

public class PutPerHoleHolder extends BaseViewHolder {
    private BarChart barChart;
    private LinearLayout lnContain;
    private Activity activity;
    private TextView tvHole;
    private TextView tvNodata;
    private IHeaderTimelineListener listener;
    private boolean isFullView;
    private TextView tvTitle;
    private LinearLayout lnComment;
    private LinearLayout lnFilter;
    private LinearLayout lnFilterHole;
    /**
     * Parallel to dates: entry k is the k-th score and dates.get(k) its formatted play date, so
     * bar x = k + 1 maps back to label k.
     */
    private List<ScoreByDate> puttsPerHole;
    private PutPerHoleChartItem item;
    private List<String> dates;
    private TextView tvAverageScore;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout lnComment9Hole;
    private LinearLayout lnComment18Hole;
    private IStatisticChartListener chartListener;

    /**
     * listener receives taps on the whole card; listener1 receives the chosen hole filter;
     * linearLayoutManager decides the sizing branch in calViewSize.
     */
    public PutPerHoleHolder(View itemView, Activity activity, boolean isFullView, IHeaderTimelineListener listener, IStatisticChartListener listener1, LinearLayoutManager linearLayoutManager) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.isFullView = isFullView;
        this.chartListener = listener1;
        this.linearLayoutManager = linearLayoutManager;
        barChart = itemView.findViewById(R.id.barChart);
        lnContain = itemView.findViewById(R.id.lnContain);
        lnFilterHole = itemView.findViewById(R.id.lnFilterHole);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        lnComment = itemView.findViewById(R.id.lnComment);
        lnFilter = itemView.findViewById(R.id.lnFilter);
        tvHole = itemView.findViewById(R.id.tvHole);
        tvAverageScore = itemView.findViewById(R.id.tvAverageScore);
        tvNodata = itemView.findViewById(R.id.tvNodata);
        lnComment18Hole = itemView.findViewById(R.id.lnComment18Hole);
        lnComment9Hole = itemView.findViewById(R.id.lnComment9Hole);
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickItem(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue());
            }
        });
        // One popup is created per holder and reused by every filter tap; each branch dismisses it
        // after handling the choice.
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        // Popup row 0 selects 18 holes, row 1 selects 9 holes and row 2 selects both; each row
        // notifies chartListener, stores the choice, posts the event and relabels the card.
        lnFilter.setOnClickListener(view -> GolfHCPCommon.showPopupNumberHole(listPopupWindow, activity, lnFilter, true, (adapterView, view1, i, l) -> {
            switch (i) {
                case 0:
                    if (chartListener != null)
                        chartListener.filter18Hole();
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    listPopupWindow.dismiss();
                    break;
                case 1:
                    if (chartListener != null)
                        chartListener.filter9Hole();
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    listPopupWindow.dismiss();
                    break;
                case 2:
                    if (chartListener != null)
                        chartListener.filter9And18Hole();
                    // Only chooseHole2 is set for the combined filter; chooseHole1 keeps whatever
                    // value it held before.
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.All.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole();
                    listPopupWindow.dismiss();
                    break;
            }
        }));
        calViewSize(itemView);
    }

    /**
     * Picks the hole label and which legend rows show from MoreFragment.chooseHole2: 18 holes
     * shows the 18-hole row only, All shows both rows, and any other value falls through to the
     * 9-hole label and row.
     */
    private void initHole() {
        try {
            if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.Eighteen_hole.getValue()) {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(18)));
                lnComment18Hole.setVisibility(View.VISIBLE);
                lnComment9Hole.setVisibility(View.GONE);
            } else {
                if (MoreFragment.chooseHole2 == GolfHCPEnum.HoleType.All.getValue()) {
                    tvHole.setText(activity.getString(R.string.nine_and_18_hole));
                    lnComment18Hole.setVisibility(View.VISIBLE);
                    lnComment9Hole.setVisibility(View.VISIBLE);
                } else {
                    tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(9)));
                    lnComment18Hole.setVisibility(View.GONE);
                    lnComment9Hole.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Width fits two cards and three margins across the screen, e.g. a 1080 px screen with 24 px
     * margins gives (1080 - 72) / 2 = 504 px. Height is one third of the screen below the title
     * bar.
     */
    private void calViewSize(View view) {
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
            int width = (GolfHCPCommon.getScreenWidth(activity) - (margin * 3)) / 2;
            int height = GolfHCPCommon.getScreenHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            // A grid always gets the compact tile size, whatever isFullView says, and keeps its
            // filter, legend and average views as inflated.
            if (linearLayoutManager instanceof GridLayoutManager) {
                params.width = width;
                params.height = height / 3;
                params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                lnContain.setLayoutParams(params);
            } else {
                // Full view stretches the item itself with 50 px side margins, drops the card
                // background and shows the filter, legend and average; the compact card hides them
                // and uses a smaller title.
                if (isFullView) {
                    params.leftMargin = 50;
                    params.rightMargin = 50;
                    view.setLayoutParams(params);
                    lnContain.setBackgroundResource(0);
                    lnFilterHole.setVisibility(View.VISIBLE);
                    lnComment.setVisibility(View.VISIBLE);
                    tvAverageScore.setVisibility(View.VISIBLE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    params.width = width;
                    params.height = height / 3;
                    params.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                    lnContain.setLayoutParams(params);
                    lnFilterHole.setVisibility(View.GONE);
                    lnComment.setVisibility(View.GONE);
                    tvAverageScore.setVisibility(View.GONE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Order matters: calculateScore must run before drawBarChart, because addDataSet and
     * bindChartData read the puttsPerHole and dates lists it builds. When the item or its data is
     * null, the chart and texts keep their previous state and only the hole label is refreshed.
     */
    @Override
    public void bindData(BaseFeedItem data) {
        try {
            this.item = (PutPerHoleChartItem) data;
            if (item != null && item.getPuttsPerHole() != null) {
                calculateScore(item.getPuttsPerHole());
                drawBarChart();
                bindView(item.getPuttsPerHole());
                checkNodata(item.getPuttsPerHole());
            }
            initHole();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * With no scores, the full view uses INVISIBLE for the average so its space stays reserved;
     * the compact card always keeps it GONE.
     */
    private void checkNodata(PutPerHole puttsPerHole) {
        try {
            if (puttsPerHole == null || puttsPerHole.getScoreInfor() == null || puttsPerHole.getScoreInfor().size() <= 0) {
                tvNodata.setVisibility(View.VISIBLE);
                tvAverageScore.setVisibility(isFullView ? View.INVISIBLE : View.GONE);
            } else {
                tvNodata.setVisibility(View.GONE);
                tvAverageScore.setVisibility(isFullView ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void bindView(PutPerHole puttsPerHole) {
        if (puttsPerHole != null) {
            try {
                // A negative average (such as -1) leaves the value blank; the match count is
                // formatted into its own string first and passed as the first argument of the
                // outer format.
                String avg = puttsPerHole.getScoreAvg() > -1 ? String.valueOf(puttsPerHole.getScoreAvg()) : "";
                tvAverageScore.setText(String.format(activity.getString(R.string.avarage_score_by), String.format(activity.getString(R.string.statistic_match), String.valueOf(puttsPerHole.getCountScore())), avg));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * Rebuilds both lists from scratch on each bind, so a recycled holder does not keep bars from
     * an earlier item. Scores are kept in the order the model returns them.
     */
    private void calculateScore(PutPerHole puttsPerHole) {
        try {
            if (puttsPerHole != null) {
                this.puttsPerHole = new ArrayList<>();
                dates = new ArrayList<>();
                List<ScoreInfor> scoreInfor = puttsPerHole.getScoreInfor();
                if (scoreInfor != null && scoreInfor.size() > 0) {
                    for (ScoreInfor score : scoreInfor) {
                        String date = GolfHCPCommon.convertDateToString(score.getPlayDate(), activity.getString(R.string.format_date));
                        ScoreByDate scoreByDate = new ScoreByDate(date, score.getScore(), score.isIs9Hole());
                        this.puttsPerHole.add(scoreByDate);
                    }
                }
            }
            // Runs after the conversion loop so dates.get(k) always matches puttsPerHole.get(k).
            for (ScoreByDate scoreByDate : this.puttsPerHole) {
                dates.add(scoreByDate.getDate());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void drawBarChart() {
        try {
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            barChart.setDragDecelerationEnabled(false);
            barChart.setHighlightPerTapEnabled(true);
            barChart.getAxisRight().setDrawLabels(false);
            barChart.getXAxis().setDrawLabels(true);
            // Touch starts disabled; bindChartData turns it back on only when there are enough
            // dates to need scrolling.
            barChart.setTouchEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            addDataSet();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Returns true when every score is -1 or lower, and also when the list is empty.
     */
    private boolean isNodata() {
        for (ScoreByDate item : puttsPerHole) {
            if (item.getScore() > -1) {
                return false;
            }
        }
        return true;
    }

    private void addDataSet() {
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setLabelCount(4);
        barChart.getAxisLeft().setGridColor(ActivityCompat.getColor(activity, R.color.journal_line));
        barChart.getAxisLeft().setTextColor(Color.parseColor("#6e6e6e"));
        // Adds headroom above the tallest bar on the left axis.
        barChart.getAxisLeft().setSpaceTop(100f);
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);

        // An empty list falls back to a placeholder chart so the axes and grid are still drawn.
        if (puttsPerHole != null && puttsPerHole.size() > 0) {
            bindChartData();
        } else {
            bindChartNodata();
        }
        barChart.invalidate();
    }

    /**
     * Each score gets x = position + 1 in the shared sequence, whichever data set it lands in, so
     * 9-hole and 18-hole bars stay in date order on one axis. E.g. scores [18-hole, 9-hole,
     * 18-hole] give 18-hole bars at x = 1 and 3 and a 9-hole bar at x = 2.
     */
    private void bindChartData() {
        try {
            ArrayList<BarEntry> entries = new ArrayList<>();
            ArrayList<BarEntry> entries9 = new ArrayList<>();
            int i = 0;
            for (ScoreByDate item : puttsPerHole) {
                float value = 0;
                // A missing score (-1 or lower) is drawn as a zero-height bar, which the value
                // formatter then shows as N/A in full view.
                if (item.getScore() > -1) {
                    value = item.getScore();
                }
                if (item.isIs9Hole()) {
                    entries9.add(new BarEntry(i + 1, value));
                } else
                    entries.add(new BarEntry(i + 1, value));
                i++;
            }
            MyBarDataSet barDataSet1 = getMyBarDataSet(entries, "#32ce6b");
            MyBarDataSet barDataSet2 = getMyBarDataSet(entries9, "#ff7c24");
            ArrayList<MyBarDataSet> dataSets = new ArrayList<>();
            // Only the first set goes into this list; the chart is built from the two addDataSet
            // calls below.
            dataSets.add(barDataSet1);

            BarData data = new BarData();
            data.addDataSet(barDataSet1);
            data.addDataSet(barDataSet2);
            data.setBarWidth(0.4f);
            barChart.setData(data);
            barChart.getAxisLeft().setAxisMinimum(0f);
            XAxis xAxis = barChart.getXAxis();
            // One unit of padding on each side keeps the first bar at x = 1 and the last bar off
            // the axis edges.
            xAxis.setSpaceMin(1f);
            xAxis.setSpaceMax(1f);
            xAxis.setLabelRotationAngle(300);
            // Ten or more dates zoom the x axis by dates * 3 / 20, e.g. 10 dates give 1.5 and 20
            // dates give 3.0. Touch is then enabled so the user can pan, with tap highlight and
            // double-tap zoom turned off.
            if (dates.size() >= 10) {
                float value = (float) dates.size() * 3f / 20f;
                barChart.zoom(0, 0, 0, 0);
                barChart.zoom((value), 0, 0, 0);
                barChart.setTouchEnabled(true);
                barChart.setHighlightPerTapEnabled(false);
                barChart.setDoubleTapToZoomEnabled(false);

            } else {
                // Three or fewer dates get half-width bars plus one zoomIn step; four to nine
                // dates use normal width with no extra zoom. Both keep touch off.
                if (dates.size() <= 3) {
                    data.setBarWidth(0.2f);
                    barChart.zoom(0, 0, 0, 0);
                    barChart.zoomIn();
                } else {
                    data.setBarWidth(0.4f);
                    barChart.zoom(0, 0, 0, 0);
                }
                barChart.setTouchEnabled(false);
            }
            // Labels appear only in full view. x values from 1 to dates.size() map to dates.get(x
            // - 1); any other axis position, such as the padding set above, gets an empty label.
            xAxis.setValueFormatter((value, axis) -> {
                try {
                    if (isFullView) {
                        int index = (int) value;
                        if (index >= 1 && index <= dates.size()) {
                            return dates.get((int) value - 1);
                        } else {
                            return "";
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return "";
            });
            xAxis.setTextSize(8f);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Draws one dummy bar at x = 1 with height 2.5, so the chart keeps a y range, grid and axes
     * while every x label stays blank.
     */
    private void bindChartNodata() {
        try {
            ArrayList<BarEntry> entries = new ArrayList<>();
            entries.add(new BarEntry(1, 2.5f));
            MyBarDataSet barDataSet = getMyBarDataSet(entries, "#00ff001c");
            ArrayList<MyBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData data = new BarData();
            data.addDataSet(barDataSet);
            data.setBarWidth(0.4f);
            barChart.setData(data);
            barChart.getAxisLeft().setAxisMinimum(0f);
            barChart.getXAxis().setLabelRotationAngle(300);
            barChart.getXAxis().setValueFormatter((value, axis) -> "");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Builds a single-colour set from the given hex string. The value formatter returns N/A only
     * in full view for 0 or -1, and an empty string otherwise, so real putt counts are never
     * printed above the bars.
     */
    private MyBarDataSet getMyBarDataSet(ArrayList<BarEntry> entries, String s) {
        MyBarDataSet barDataSet = new MyBarDataSet(entries, "ScoreCard");
        barDataSet.setValueTextSize(10);
        barDataSet.setValueTextColor(Color.parseColor("#FF0A642A"));
        barDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            try {
                if (isFullView) {
                    if (value == 0 || value == -1) {
                        return "N/A";
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return "";
        });
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor(s));
        barDataSet.setColors(colors);
        return barDataSet;
    }

}
