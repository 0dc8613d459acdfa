/*
 * Sorts a list of score-card holes into four buckets by score relative to par and draws them as a
 * donut chart of percentages whose slices are labelled with hole counts. The list is supplied
 * through newInstance; bindUI then runs calculatePercent, which fills the bucket counters and
 * totalHole, before drawPieChart, which configures the chart and calls addDataSet to turn those
 * counters into slices. With no usable holes totalHole stays 0 and no data is set on the chart.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class PieChartFragment extends BaseFragmentV2 {

    @BindView(R.id.pieChart) PieChart pieChart;
    @BindView(R.id.tvDoubleBogeyAndWorse) TextView tvDoubleBogeyAndWorse;
    private List<ScoreCardDetail> listScoreCardDetails;

    /**
     * Bucket counters filled by calculatePercent and read by addDataSet and its value formatter;
     * totalHole counts only non-null holes.
     */
    private int birdieAndAboveBirdie, par, bogey, doubleBogeyAndBelow, totalHole;
    private Unbinder unbinder;

    /**
     * A null or empty list is not stored, so the field stays null and the chart gets no data.
     */
    public static PieChartFragment newInstance(List<ScoreCardDetail> listScoreCardDetails) {
        PieChartFragment pieChartFragment = new PieChartFragment();
        if (listScoreCardDetails != null && listScoreCardDetails.size() > 0) {
            pieChartFragment.setListScoreCardDetails(listScoreCardDetails);
        }
        return pieChartFragment;
    }

    @Override
    protected void bindUI() {
        tvDoubleBogeyAndWorse.setText(GolfHCPCommon.fromHtml(getString(R.string.double_bogey_and_below_double_bogey)));
        calculatePercent();
        drawPieChart();
    }

    private void calculatePercent() {
        try {
            totalHole = 0;
            if (listScoreCardDetails != null && listScoreCardDetails.size() > 0) {
                for (ScoreCardDetail item : listScoreCardDetails) {
                    if (item != null) {
                        totalHole++;
                        // Score minus par picks the bucket: on a par 4, a 3 or better (-1 or less)
                        // is birdie or better, 4 is par, 5 is bogey, and 6 or worse (2 or more)
                        // falls into the last bucket.
                        if (item.getScore() - item.getPar() <= -1) {
                            birdieAndAboveBirdie++;
                        } else if (item.getScore() - item.getPar() == 0) {
                            par++;
                        } else if (item.getScore() - item.getPar() == 1) {
                            bogey++;
                        } else {
                            doubleBogeyAndBelow++;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }



    @Override
    protected void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pie_chart;
    }



    private void drawPieChart() {
        try {
            pieChart.setDescription(null);
            pieChart.getLegend().setEnabled(false);
            //set default to hide entry name
            pieChart.setDrawEntryLabels(false);
            // The label colour matters only if entry labels are turned back on.
            pieChart.setEntryLabelColor(Color.parseColor("#ffffff"));
            pieChart.setDragDecelerationEnabled(false);
            //lock chart
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            // With percent values on, the formatter receives each slice's share of the total;
            // since the entries already hold percentages summing to about 100, that share matches
            // the entry value.
            pieChart.setUsePercentValues(true);
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setHoleRadius(50 * 0.01f);
            pieChart.setTouchEnabled(false);
            addDataSet();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void addDataSet() {
        try {
            // Guards the divisions below; with 0 holes nothing is added and the chart keeps no
            // data.
            if (totalHole > 0) {
                ArrayList<PieEntry> getGolfHoleAverageDataArrayList = new ArrayList<>();
                // Each value is the bucket's share in percent, e.g. 4 bogeys out of 18 holes gives
                // 4 * 100 / 18 ≈ 22.22; the string labels are not drawn.
                PieEntry birdieEntry = new PieEntry(birdieAndAboveBirdie * 100f / totalHole, "2");
                PieEntry parEntry = new PieEntry(par * 100f / totalHole, "1");
                PieEntry bogeyEntry = new PieEntry(bogey * 100f / totalHole, "3");
                PieEntry doubleBogeyEntry = new PieEntry(doubleBogeyAndBelow * 100f / totalHole, "4");
                // Colours below are assigned by position, so birdie, par, bogey and double bogey
                // take the first to fourth colours in this order.
                getGolfHoleAverageDataArrayList.add(birdieEntry);
                getGolfHoleAverageDataArrayList.add(parEntry);
                getGolfHoleAverageDataArrayList.add(bogeyEntry);
                getGolfHoleAverageDataArrayList.add(doubleBogeyEntry);
                PieDataSet dataSet = new PieDataSet(getGolfHoleAverageDataArrayList, "ScoreCard");
                dataSet.setSliceSpace(0);
                dataSet.setValueTextSize(10);
                dataSet.setValueTextColor(Color.WHITE);
                dataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                        // Turns the slice percentage back into a hole count, e.g. 27.78 * 18 / 100
                        // ≈ 5. The result is rounded to the nearest hole. Empty slices show no
                        // text.
                        if (v == 0.0f) {
                            return "";
                        } else {
                            return String.valueOf(Math.round((v * totalHole) / 100.0f));
                        }
                    }
                });
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#0f519f"));
                colors.add(Color.parseColor("#14a1ff"));
                colors.add(Color.parseColor("#ffbf10"));
                colors.add(Color.parseColor("#ff7c24"));
                dataSet.setColors(colors);
                // Has no visible effect while the legend is disabled in drawPieChart.
                pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
                //set data on chart
                PieData data = new PieData(dataSet);
                pieChart.setData(data);
                pieChart.invalidate();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void setListScoreCardDetails(List<ScoreCardDetail> listScoreCardDetails) {
        this.listScoreCardDetails = listScoreCardDetails;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Wrapped because unbind throws when called twice, and unbinder is null if initView
            // never ran.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
