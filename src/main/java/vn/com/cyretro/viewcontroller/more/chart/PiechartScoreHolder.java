/*
 * Shows a golf score distribution as a pie chart inside a list row, either as a compact grid tile
 * or as a full-width view with a hole filter and a match count. The constructor looks up the
 * views, wires the row click and the 18/9-hole popup, and sizes the layout once. bindData then
 * folds the distribution into four category counts, draws either the four-slice chart or a grey
 * placeholder, and refreshes the hole label. The counts and totalScore are shared fields that
 * calScore or the empty branch must set before drawPieChart reads them. The hole choice is read
 * from and written to static fields on MoreFragment.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import vn.com.cyretro.model.ScoreDistribution;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.MoreFragment;

/**
 * View holder for the score distribution pie chart in statistics
 */
public class PiechartScoreHolder extends BaseViewHolder {
    private PieChartItem item; // item
    /**
     * Sum of the better-than-birdie and birdie counts, set in calScore.
     */
    private float birdieAndAboveBirdie; // count birdie and above birdie
    private float par; // count par
    private float bogey; // count bogey
    private float doubleBogeyAndBelow; // count double bogey and below
    /**
     * Sum of the four counts: drawPieChart picks the real chart over the placeholder only when it
     * is above 0, and addDataSet divides by it.
     */
    private double totalScore; // total score
    /**
     * Set once in the constructor; picks the full-width layout with filter, comment block and
     * slice value labels over the compact tile.
     */
    private boolean isFullView; // is full view or not

    // click item
    private IHeaderTimelineListener listener;
    private PieChart pieChart; // chart
    private LinearLayout lnContain; // background + view
    private LinearLayout lnCommentBlock; // detail view
    private LinearLayout lnFilterHole; // filter hole
    private LinearLayout lnFilter; // filter hole
    private TextView tvTitle; // title
    private TextView tvHole; // hole
    private TextView tvAverageScore; // count score
    private TextView tvNodata; // no data
    private Activity activity;
    private IStatisticChartListener chartListener; // listener filter hole
    /**
     * Only its type is used: a GridLayoutManager forces tile sizing in calViewSize whatever
     * isFullView is.
     */
    private LinearLayoutManager linearLayoutManager;

    public PiechartScoreHolder(View itemView, final Activity activity, boolean isFullView, IHeaderTimelineListener listener, IStatisticChartListener chartListener, LinearLayoutManager linearLayoutManager) {
        super(itemView);
        this.listener = listener;
        this.isFullView = isFullView;
        this.activity = activity;
        this.chartListener = chartListener;
        this.linearLayoutManager = linearLayoutManager;
        pieChart = (PieChart) itemView.findViewById(R.id.pieChart);
        lnContain = (LinearLayout) itemView.findViewById(R.id.lnContain);
        lnCommentBlock = (LinearLayout) itemView.findViewById(R.id.lnCommentBlock);
        lnFilterHole = (LinearLayout) itemView.findViewById(R.id.lnFilterHole);
        lnFilter = (LinearLayout) itemView.findViewById(R.id.lnFilter);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvHole = (TextView) itemView.findViewById(R.id.tvHole);
        tvAverageScore = (TextView) itemView.findViewById(R.id.tvAverageScore);
        tvNodata = (TextView) itemView.findViewById(R.id.tvNodata);
        // click view
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItem(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue());
            }
        });
        // One popup per holder, reused by every filter tap, so each choice has to dismiss it.
        ListPopupWindow lpopup = new ListPopupWindow(activity);
        lnFilter.setOnClickListener(view -> GolfHCPCommon.showPopupNumberHole(lpopup, activity, lnFilter, false, (parent, view1, position, id) -> {
            // Position 0 means 18 holes and 1 means 9; other positions do nothing. Both static
            // choices get the same value, an EventNotifyChart is posted so other chart rows can
            // refresh, and this row's label is updated at once.
            switch (position) {
                case 0:
                    if (chartListener != null) {
                        chartListener.filter18Hole();
                    }
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole(); // init hole
                    lpopup.dismiss();
                    break;
                case 1:
                    if (chartListener != null) {
                        chartListener.filter9Hole();
                    }
                    MoreFragment.chooseHole1 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    MoreFragment.chooseHole2 = GolfHCPEnum.HoleType.Nine_hole.getValue();
                    EventBus.getDefault().post(new EventNotifyChart());
                    initHole(); // init hole
                    lpopup.dismiss();
                    break;
            }
        }));

        // Sizing runs only here, not in bindData, so a recycled row keeps the layout chosen when
        // it was built.
        calViewSize(itemView);

    }

    /**
     * init data
     *
     * @param item
     */
    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // An item of another type throws ClassCastException, which is caught below and passed
            // to handleException, leaving the previous chart on screen.
            PieChartItem pieChartItem = (PieChartItem) item;

            this.item = pieChartItem;
            // With no item or no distribution, the counts are cleared and the chart shows the
            // empty placeholder.
            if (this.item != null && this.item.getScoreDistribution() != null) {
                calScore(this.item.getScoreDistribution()); // cal score
                drawPieChart(); //  draw pie chart
                bindView(this.item);
            } else {
                // The counts are reset so that drawPieChart sees totalScore 0 and draws the
                // placeholder instead of the previous item's slices.
                birdieAndAboveBirdie = 0;
                par = 0;
                bogey = 0;
                doubleBogeyAndBelow = 0;
                totalScore = 0;
                tvAverageScore.setText("");
                drawPieChart(); //  draw empty pie chart
            }
            // Runs on both branches, so the hole label follows the current static choice even when
            // there is no data.
            initHole(); // init hole
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind view
     *
     * @param item
     */
    private void bindView(PieChartItem item) {
        try {
            // Formats getCountScore into the statistic_match string, then nests that inside
            // avarage_score_by_2; without a distribution the text is left as it was.
            if (item != null && item.getScoreDistribution() != null)
                tvAverageScore.setText(String.format(activity.getString(R.string.avarage_score_by_2), String.format(activity.getString(R.string.statistic_match), String.valueOf(item.getScoreDistribution().getCountScore()))));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * init hole
     */
    private void initHole() {
        try {
            // Any value other than the 18-hole value, the 9-hole value included, shows 9.
            if (MoreFragment.chooseHole1 == GolfHCPEnum.HoleType.Eighteen_hole.getValue()) {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(18)));
            } else {
                tvHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(9)));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * cal score
     *
     * @param scoreDistribution
     */
    private void calScore(ScoreDistribution scoreDistribution) {
        try {
            // Example: biggerBirdie 1, birdie 2, par 5, bogey 6, lessBogey 4 gives counts 3, 5, 6,
            // 4 and totalScore 18. If a getter throws, the fields not yet reached keep their
            // earlier values.
            birdieAndAboveBirdie = scoreDistribution.getBiggerBirdie() + scoreDistribution.getBirdie();
            par = scoreDistribution.getPar();
            bogey = scoreDistribution.getBogey();
            doubleBogeyAndBelow = scoreDistribution.getLessBogey();
            totalScore = birdieAndAboveBirdie + par + bogey + doubleBogeyAndBelow;

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Description calculator view size
     *
     * @param itemView itemview
     */
    private void calViewSize(View itemView) {
        try {
            LinearLayout.LayoutParams linearLayoutParamswrapcontent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int marginTop = activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
            // Fits two tiles across the screen: the width minus three medium margins (left,
            // between, right), halved. Example: 1080 px wide with a 32 px margin gives (1080 - 96)
            // / 2 = 492.
            int widthItem = (GolfHCPCommon.getScreenWidth(activity) - 3 * marginTop) / 2;
            // Screen height minus the title bar; a tile takes a third of it.
            int heightContent = GolfHCPCommon.getScreenHeight(activity) - activity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            if (linearLayoutManager instanceof GridLayoutManager) {
                // set width
                linearLayoutParamswrapcontent.width = widthItem; // view size
                // set chiều cao của view
                linearLayoutParamswrapcontent.height = heightContent / 3;
                linearLayoutParamswrapcontent.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
                lnContain.setLayoutParams(linearLayoutParamswrapcontent);
            } else {
                // The full view keeps MATCH_PARENT in both directions with 50 px side margins on
                // the whole row, drops the container background, and shows the filter, the comment
                // block and the count text.
                if (isFullView) {
                    linearLayoutParamswrapcontent.leftMargin = 50;
                    linearLayoutParamswrapcontent.rightMargin = 50;
                    itemView.setLayoutParams(linearLayoutParamswrapcontent);
                    lnContain.setBackgroundResource(0);
                    lnFilterHole.setVisibility(View.VISIBLE);
                    lnCommentBlock.setVisibility(View.VISIBLE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tvAverageScore.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutParamswrapcontent.width = widthItem; // view size
                    // set chiều cao của view
                    linearLayoutParamswrapcontent.height = heightContent / 3;
                    linearLayoutParamswrapcontent.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.padding_booking);
                    lnContain.setLayoutParams(linearLayoutParamswrapcontent);
                    lnFilterHole.setVisibility(View.GONE);
                    lnCommentBlock.setVisibility(View.GONE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tvAverageScore.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Description draw pie chart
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
            // With data the no-data text is hidden. Without data, full view makes the count text
            // INVISIBLE so it keeps its space, while the tile view uses GONE.
            if (totalScore > 0) {
                addDataSet(); // add data chart
                tvNodata.setVisibility(View.GONE);
                tvAverageScore.setVisibility(isFullView ? View.VISIBLE : View.GONE);
            } else {
                addDataSetNoData(); // add view empty
                tvNodata.setVisibility(View.VISIBLE);
                // ẩn tvaverage
                tvAverageScore.setVisibility(isFullView ? View.INVISIBLE : View.GONE);
                tvNodata.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFullView ? 14 : 10);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * add data chart
     */
    private void addDataSet() {
        try {
            // Each slice is its share in percent; counts 3, 5, 6, 4 of 18 give about 16.67, 27.78,
            // 33.33 and 22.22. The entry order (birdie, par, bogey, double bogey) must match the
            // colour order below.
            if (totalScore > 0) {
                ArrayList<PieEntry> yEntrys = new ArrayList<>(); // value
                yEntrys.add(new PieEntry((float) (birdieAndAboveBirdie * 100 / totalScore), "2"));
                yEntrys.add(new PieEntry((float) (par * 100 / totalScore), "1"));
                yEntrys.add(new PieEntry((float) (bogey * 100 / totalScore), "3"));
                yEntrys.add(new PieEntry((float) (doubleBogeyAndBelow * 100 / totalScore), "4"));
                // piedataset
                PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
                pieDataSet.setSliceSpace(0);
                pieDataSet.setValueTextSize(10);
                pieDataSet.setValueTextColor(Color.WHITE); // color value in view
                // Entries already sum to 100, so the value here is the slice percentage, and
                // multiplying by totalScore/100 recovers the count, for example 16.67 * 18 / 100 ≈
                // 3 before roundDouble. Zero slices and the tile view get no label.
                pieDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                    try {
                        if (isFullView) {
                            return value == 0 ? "" : GolfHCPCommon.roundDouble((value * totalScore) / 100);
                        } else return "";
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        return "";
                    }
                });

                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#0f519f"));
                colors.add(Color.parseColor("#14a1ff"));
                colors.add(Color.parseColor("#ffbf10"));
                colors.add(Color.parseColor("#ff7c24"));
                pieDataSet.setColors(colors);
                // legend
                pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
                PieData pieData = new PieData(pieDataSet);
                // set data
                pieChart.setData(pieData);
                pieChart.invalidate(); // refresh
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Description add data set no data chart
     */
    private void addDataSetNoData() {
        try {
            ArrayList<PieEntry> yEntrys = new ArrayList<>(); // value
            // A single full slice in translucent grey, with values hidden, draws an empty disc
            // behind the no-data text.
            yEntrys.add(new PieEntry(100, "1"));
            // piedataset
            PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
            pieDataSet.setSliceSpace(0);
            pieDataSet.setValueTextSize(10);
            pieDataSet.setValueTextColor(Color.BLACK); // color value in view
            pieDataSet.setDrawValues(false);
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#80c6c6c6"));
            pieDataSet.setColors(colors);
            // legend
            pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            PieData pieData = new PieData(pieDataSet);
            // set data
            pieChart.setData(pieData);
            pieChart.invalidate(); // refresh
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

}
