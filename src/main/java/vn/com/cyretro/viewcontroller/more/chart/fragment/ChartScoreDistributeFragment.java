/*
 * Draws a pie chart splitting holes into par, birdie-or-better, bogey and double-bogey-or-worse
 * counts. After binding the chart view it applies display settings, then builds four slices, each
 * a count expressed as a percentage of totalHole. The value formatter turns each slice's
 * percentage back into a hole count for its label. The counts and the hole total are field values
 * set when the fragment is created.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;

public class ChartScoreDistributeFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Hole counts per result; 4 + 6 + 4 + 4 equals the totalHole of 18, so the four slices add up
     * to 100 percent.
     */
    private int bogey = 4;
    private int doubleBogeyAndBelow = 6;
    private int par = 4;
    private int birdieAndAboveBirdie = 4;
    private int totalHole = 18;

    private List<ScoreCardDetail> scoreCardDetails;

    @BindView(R.id.pieChart)
    PieChart pieChart;

    public static ChartScoreDistributeFragment newInstance(List<ScoreCardDetail> scoreCardDetails) {
        ChartScoreDistributeFragment chartScoreDistributeFragment = new ChartScoreDistributeFragment();
        chartScoreDistributeFragment.setScoreCardDetails(scoreCardDetails);
        return chartScoreDistributeFragment;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Binding must come first so pieChart is set before drawPieChart uses it; failures go
            // to handleException and leave the chart without data.
            unbinder = ButterKnife.bind(this, view);
            drawPieChart();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void drawPieChart() {
        try {
            pieChart.setDescription(null);
            pieChart.getLegend().setEnabled(false);
            // Entry labels and the legend are both off, so slices show only their formatted
            // counts.
            pieChart.setDrawEntryLabels(false);
            pieChart.setEntryLabelColor(Color.parseColor("#ffffff"));
            pieChart.setDragDecelerationEnabled(false);
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            // With percent values on, the formatter receives each slice as a share of the total;
            // the entries already sum to 100, so the shares match the entry values.
            pieChart.setUsePercentValues(true);
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setHoleRadius(0.5f);
            pieChart.setTouchEnabled(false);
            addDataSet();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void addDataSet() {
        try {
            // Guards the divisions below; with a totalHole of 0 no data is set and the chart stays
            // empty.
            if (totalHole > 0) {
                ArrayList<PieEntry> entries = new ArrayList<>();

                // Each slice is its count scaled to percent, e.g. 4 × 100 / 18 ≈ 22.2 for par; the
                // labels "1" to "4" are not drawn because entry labels are off.
                entries.add(new PieEntry((par * 100f) / totalHole, "1"));
                entries.add(new PieEntry((birdieAndAboveBirdie * 100f) / totalHole, "2"));
                entries.add(new PieEntry((bogey * 100f) / totalHole, "3"));

                entries.add(new PieEntry((doubleBogeyAndBelow * 100f) / totalHole, "4"));
                PieDataSet pieDataSet = new PieDataSet(entries, "ScoreCard");
                pieDataSet.setSliceSpace(0f);
                pieDataSet.setValueTextSize(10f);
                pieDataSet.setValueTextColor(Color.WHITE);
                pieDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // A zero-size slice gets no text.
                        if (value == 0)
                            return "";
                        // Convert the percentage back to a hole count
                        int number = (int) (
                                (value
                                        * totalHole) / 100

                        );
                        // Worked: 6 of 18 holes is about 33.3 percent, and 33.3 × 18 / 100 is
                        // about 6; the int cast drops any fraction instead of rounding.
                        return String.valueOf(number);
                    }
                });
                ArrayList<Integer> colorList = new ArrayList<>();

                // Colours go to slices in entry order: par, birdie or better, bogey, double bogey
                // or worse.
                colorList.add(Color.parseColor("#14a1ff"));
                colorList.add(Color.parseColor("#00c24e"));
                colorList.add(Color.parseColor("#ffbf10"));
                colorList.add(Color.parseColor("#ff7c24"));

                pieDataSet.setColors(colorList);
                pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);

                PieData pieData = new PieData(pieDataSet);
                pieChart.setData(pieData);
                pieChart.invalidate();

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setScoreCardDetails(List<ScoreCardDetail> scoreCardDetails) {
        this.scoreCardDetails = scoreCardDetails;
    }

    @Override
    public int getFragmentID() {
        // The layout must contain a PieChart with id pieChart for the binding lookup to succeed.
        return R.layout.fragment_chart_score_distribute;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
