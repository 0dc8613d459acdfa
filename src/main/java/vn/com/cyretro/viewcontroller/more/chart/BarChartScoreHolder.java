/*
 * Renders one score-history bar chart card in a RecyclerView. bindData turns the item's ScoreInfor
 * list into formatted date labels and ScoreByDate rows. It then configures the MPAndroidChart
 * BarChart with separate datasets for 18-hole and 9-hole rounds, or with a single placeholder bar
 * when there are no rounds. The constructor sizes the card once for a grid, list or detail screen
 * and wires the hole filter popup. The popup writes the chosen hole type into MoreFragment's
 * static chooseHole1 and chooseHole2 and posts EventNotifyChart. initHole reads that same static
 * state on every bind.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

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

public class BarChartScoreHolder extends BaseViewHolder {
    private BarChart barChart;
    private LinearLayout lnContain;
    private TextView tvTitle;
    private Activity activity;
    /**
     * One row per ScoreInfor, in input order, holding the formatted date, the score and the 9-hole
     * flag. It is rebuilt by calculateScore and must be filled before drawBarChart reads it.
     */
    private List<ScoreByDate> scoreByDate;
    /**
     * Holds the formatted dates in the same order as scoreByDate, so x value i+1 is labelled with
     * dates.get(i). Its size also picks the zoom level and bar width.
     */
    private List<String> dates;
    /**
     * True on the detail screen. It enables the x-axis date labels, the filter and comment rows
     * and the average score text.
     */
    private boolean isFullView;
    private IHeaderTimelineListener listener;
    private IStatisticChartListener chartListener;
    /**
     * Only its type is checked, in calViewSize, to tell the grid screen from the list and detail
     * screens.
     */
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout lnFilterHole;
    private LinearLayout lnComment;
    private LinearLayout lnFilter;
    private TextView tvHole;
    private TextView tvAverageScore;
    private TextView tvNodata;
    private LinearLayout lnComment18Hole;
    private LinearLayout lnComment9Hole;

    public BarChartScoreHolder(@NonNull View itemView, Activity activity,
                               boolean isFullView, IHeaderTimelineListener listener,
                               IStatisticChartListener chartListener, LinearLayoutManager linearLayoutManager) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.isFullView = isFullView;
        this.chartListener = chartListener;
        this.linearLayoutManager = linearLayoutManager;
        barChart = (BarChart) itemView.findViewById(R.id.barChart);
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

        // Tapping the card reports the SCORE chart type value to the header listener. Nothing
        // happens when the listener is null.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItem(GolfHCPEnum.TypeChartStatistic.SCORE.getValue());
            }
        });
        // One popup instance is created per holder and reused for every tap on the filter row.
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        lnFilter.setOnClickListener(v -> {
            // Position 0 selects 18 holes and position 1 selects 9 holes; any other position does
            // nothing. Each case notifies chartListener, sets both static fields to the same
            // value, posts the event, refreshes this holder's label and closes the popup.
            GolfHCPCommon.showPopupNumberHole(listPopupWindow, activity, lnFilter, false, (parent, view, position, id) -> {
                switch (position) {
                    case 0:
                        if (chartListener != null) {
                            chartListener.filter18Hole();
                        }
                        MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                        MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                        // The static fields are set before posting, so any receiver that reads
                        // them sees the new choice.
                        EventBus.getDefault().post(new EventNotifyChart());
                        initHole();
                        listPopupWindow.dismiss();
                        break;
                    case 1:
                        if (chartListener != null) {
                            chartListener.filter9Hole();
                        }
                        MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                        MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                        EventBus.getDefault().post(new EventNotifyChart());
                        initHole();
                        listPopupWindow.dismiss();
                        break;
                }
            });
        });

        // Sizing runs once per holder rather than on each bind, because it depends only on the
        // layout manager type and isFullView.
        calViewSize(itemView);
    }

    @Override
    public void bindData(BaseFeedItem items) {
        // The order matters: calculateScore fills scoreByDate and dates, which drawBarChart reads,
        // and then the texts are set. When the item or its scores are null, the chart and texts
        // keep their previous content, but the hole label is still refreshed from the static
        // choice. A failed cast is caught and passed to handleException.
        try {
            BarChartScoreItem barChartItem = (BarChartScoreItem) items;
            if (barChartItem != null &&
                    barChartItem.getScores() != null) {
                calculateScore(barChartItem.getScores());
                drawBarChart();
                bindView(barChartItem);
                checkNodata(barChartItem.getScores());
            }
            initHole();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Shows the no-data text when the ScoreInfor list is null or empty. On the detail screen the
     * average text then becomes INVISIBLE rather than GONE, so it keeps its space. Outside the
     * detail screen the average text is hidden in both cases.
     */
    private void checkNodata(PutPerHole scores) {
        try {
            if (scores != null && scores.getScoreInfor() != null && scores.getScoreInfor().size() > 0) {
                tvNodata.setVisibility(View.GONE);
                tvAverageScore.setVisibility(isFullView ? View.VISIBLE : View.GONE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
                tvAverageScore.setVisibility(isFullView ? View.INVISIBLE : View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindView(BarChartScoreItem barChartItem) {
        try {
            if (barChartItem.getScores() != null) {
                // The inner format puts the round count into the statistic_match string. That
                // result and the average score then fill avarage_score_by. For example, a count of
                // 5 and an average of 82.4 yield the match phrase containing "5" followed by
                // "82.4".
                tvAverageScore.setText(String.format(activity.getString(R.string.avarage_score_by), String.format(activity.getString(R.string.statistic_match), String.valueOf(barChartItem.getScores().getCountScore())), String.valueOf(barChartItem.getScores().getScoreAvg())));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initHole() {
        try {
            // Only chooseHole1 is read. Any value other than the 18-hole value is shown as 9
            // holes, with the 9-hole legend.
            if (MoreFragment.chooseHole1 == GolfHCPEnum.HoleType.Eighteen_hole.getValue()) {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(18)));
                lnComment18Hole.setVisibility(View.VISIBLE);
                lnComment9Hole.setVisibility(View.GONE);

            } else {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(9)));
                lnComment18Hole.setVisibility(View.GONE);
                lnComment9Hole.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void calViewSize(View itemView) {
        try {
            // Starts from MATCH_PARENT in both directions. The detail branch keeps that size and
            // only adds margins.
            LinearLayout.LayoutParams newParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int marginHorizotal = activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
            // Usable width is the screen width minus three medium margins, and usable height
            // subtracts the title bar. Grid and list cells take half that width and a third of
            // that height. For example, a 1080 px screen with a 32 px margin gives 984 px, so each
            // cell is 492 px wide.
            int widthScreen = GolfHCPCommon.getScreenWidth(activity) - marginHorizotal * 3;
            int heightScreen = GolfHCPCommon.getScreenHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            // Show màn hình gridview
            if (linearLayoutManager instanceof GridLayoutManager) {
                newParam.width = widthScreen / 2;
                newParam.height = heightScreen / 3;
                newParam.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                newParam.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                lnContain.setLayoutParams(newParam);
            }
            // Show màn hình detail
            else if (isFullView) {
                // These 50 px margins are raw pixels rather than dimension resources, and they are
                // applied to itemView instead of lnContain.
                newParam.leftMargin = 50;
                newParam.rightMargin = 50;
                itemView.setLayoutParams(newParam);
                lnFilterHole.setVisibility(View.VISIBLE);
                lnComment.setVisibility(View.VISIBLE);
                // Resource id 0 removes the card background on the detail screen.
                lnContain.setBackgroundResource(0);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                tvAverageScore.setVisibility(View.VISIBLE);
            }
            // Show màn hình list
            else {
                newParam.width = widthScreen / 2;
                newParam.height = heightScreen / 3;
                newParam.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                newParam.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                lnContain.setLayoutParams(newParam);

                lnFilterHole.setVisibility(View.GONE);
                lnComment.setVisibility(View.GONE);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                tvAverageScore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void calculateScore(PutPerHole data) {
        try {
            // Both lists are recreated on every call, so a null or empty input leaves them empty
            // and addDataSet draws the placeholder. If a date conversion throws partway through,
            // the lists keep only the rows added before the failure.
            scoreByDate = new ArrayList<>();
            dates = new ArrayList<>();
            List<ScoreInfor> lstScoreInfor = data.getScoreInfor();
            if (lstScoreInfor != null && lstScoreInfor.size() > 0) {
                for (ScoreInfor scoreInfor : lstScoreInfor) {
                    String date = GolfHCPCommon.convertDateToString(scoreInfor.getPlayDate(), activity.getString(R.string.format_date));
                    scoreByDate.add(new ScoreByDate(date, scoreInfor.getScore(), scoreInfor.isIs9Hole()));
                }
            }

            // Copies the dates in the same order, so x position i+1 maps to dates.get(i).
            for (ScoreByDate scoreDate : scoreByDate) {
                dates.add(scoreDate.getDate());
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
            // Touch and scaling start off. bindChartData turns touch back on only when there are
            // ten or more dates.
            barChart.setTouchEnabled(false);
            barChart.setScaleEnabled(false);

            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            addDataSet();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Styles the axes, then chooses real data or the placeholder by whether scoreByDate has rows.
     * invalidate makes the chart redraw with the new data.
     */
    private void addDataSet() {
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setGridColor(ActivityCompat.getColor(activity, R.color.journal_line));
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);
        // Leaves 30 percent of the range as headroom above the tallest bar on the left axis.
        barChart.getAxisLeft().setSpaceTop(30f);
        barChart.getAxisLeft().setTextColor(Color.parseColor("#6e6e6e"));
        barChart.getXAxis().setTextColor(Color.parseColor("#6e6e6e"));
        if (scoreByDate.size() > 0) {
            bindChartData();
        } else {
            bindChartNodata();
        }
        barChart.invalidate();
    }

    private void bindChartData() {
        try {
            //Cột
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            ArrayList<BarEntry> yVals2 = new ArrayList<>();
            // i and x advance together, so every round gets its own x slot, starting at 1 in date
            // order, whichever set it lands in. For example, rounds of 18, 9 and 18 holes put set1
            // entries at x=1 and x=3 and a set2 entry at x=2, so bars never share a slot.
            for (int i = 0, x = 0; i < scoreByDate.size(); i++, x++) {
                if (scoreByDate.get(i).isIs9Hole()) {
                    yVals2.add(new BarEntry(x + 1, scoreByDate.get(i).getScore()));
                } else {
                    yVals1.add(new BarEntry(x + 1, scoreByDate.get(i).getScore()));
                }
            }
            MyBarDataSet set1;
            MyBarDataSet set2;

            // set1 holds 18-hole rounds and set2 holds 9-hole rounds, each in its own color. Both
            // sets are added to the data even when one is empty.
            set1 = getMyBarDataSet(yVals1, "#32ce6b");
            set2 = getMyBarDataSet(yVals2, "#ff7c24");

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1);
            BarData data = new BarData();
            data.addDataSet(set1);
            data.addDataSet(set2);
            data.setBarWidth(0.4f);
            barChart.setData(data);
            // The left axis starts at zero, so bar heights stay proportional to the scores.
            barChart.getAxisLeft().setAxisMinimum(0f);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setLabelRotationAngle(300f);

            // With ten or more dates, the horizontal zoom factor is size*3/20: 10 dates give 1.5
            // and 20 give 3.0. Touch is enabled so the user can drag, while tap highlight and
            // double-tap zoom stay off.
            if (dates.size() >= 10) {
                float different = dates.size() * 3f / 20;
                // zoom multiplies the current scale, so the zero-factor call first brings the
                // scale down to the chart's minimum before the new factor is applied.
                barChart.zoom(0f, 0f, 0f, 0f);
                barChart.zoom(different, 0f, 0f, 0f);
                barChart.setTouchEnabled(true);
                barChart.setHighlightPerTapEnabled(false);
                barChart.setDoubleTapToZoomEnabled(false);
            } else {
                // Three or fewer dates use narrower bars plus one zoomIn step. Four to nine dates
                // use width 0.4 at the reset scale. Touch stays off in both cases.
                if (dates.size() <= 3) {
                    data.setBarWidth(0.2f);
                    barChart.zoom(0f, 0f, 0f, 0f);
                    barChart.zoomIn();
                } else {
                    data.setBarWidth(0.4f);
                    barChart.zoom(0, 0, 0, 0);
                }
                barChart.setTouchEnabled(false);
            }

            // One unit of space on each side keeps the bars at x=1 and x=size away from the chart
            // edges.
            xAxis.setSpaceMin(1f);
            xAxis.setSpaceMax(1f);
            xAxis.setValueFormatter((value, axis) -> {
                try {
                    // Labels appear only on the detail screen. A value v maps to dates.get(v-1),
                    // and values outside 1 to size, such as the side space, get an empty label.
                    if (isFullView && (int) value >= 1 && (int) value <= dates.size()) {
                        return dates.get((int) (value - 1));
                    } else {
                        return "";
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                return "";
            });
            xAxis.setTextSize(8f);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindChartNodata() {
        try {
            //Cột
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            // With no scores, a single bar of value 30 at x=1 is drawn in the placeholder color,
            // so the axes still render. Its x label is always empty.
            yVals1.add(new BarEntry(1, 30));
            MyBarDataSet set1;

            set1 = getMyBarDataSet(yVals1, "#00ff001c");

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1);
            BarData data = new BarData();
            data.addDataSet(set1);
            data.setBarWidth(0.4f);
            barChart.setData(data);
            barChart.getAxisLeft().setAxisMinimum(0f);

            barChart.getXAxis().setLabelRotationAngle(300f);

            barChart.getXAxis().setValueFormatter((value, axis) -> {
                return "";
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @NonNull
    private MyBarDataSet getMyBarDataSet(ArrayList<BarEntry> yVals1, String color) {
        MyBarDataSet set1;
        set1 = new MyBarDataSet(yVals1, "ScoreCard");
        float textSize = 10f;
        set1.setValueTextSize(textSize);
        set1.setValueTextColor(Color.parseColor("#FF0A642A"));
        set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            return "";
        });

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor(color));
        set1.setColors(colors);
        return set1;
    }
}
