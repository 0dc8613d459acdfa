/*
 * Shows a golf round's greens-in-regulation share as a two-slice pie chart with hit and miss
 * percentage labels, or else a single grey slice and a no-data message. A score-card list handed
 * in through newInstance or the setter is read when bindUI runs. First calculeScoreGIR fills the
 * hole and hit counters, then drawPieChart styles the chart and picks addDataSet or
 * addDataSetNoData according to isNoData. The chart and text views come from ButterKnife bindings
 * made in initView and released in onDestroyView.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class PieChartGIRFragment extends BaseFragmentV2 {
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.tvHitPercent)
    TextView tvHitPercent;
    @BindView(R.id.tvMissPercent)
    TextView tvMissPercent;
    @BindView(R.id.lnHitPercent)
    LinearLayout lnHitPercent;
    @BindView(R.id.lnMissPercent)
    LinearLayout lnMissPercent;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    private Unbinder unbinder;
    /**
     * Stays null when newInstance gets a null or empty list, which makes isNoData report no data.
     */
    private List<ScoreCardDetail> listScoreCardDetails;
    /**
     * Despite the name, holds a count of holes hit in regulation, not a percentage; addDataSet
     * turns it into one.
     */
    private int hitPercent;
    /**
     * Counts every non-null detail, with or without putts entered, and is the divisor for the hit
     * percentage.
     */
    private int totalHole;

    public static PieChartGIRFragment newInstance(List<ScoreCardDetail> listDetail) {
        PieChartGIRFragment f = new PieChartGIRFragment();
        if (listDetail != null && listDetail.size() > 0) {
            f.setListScoreCardDetails(listDetail);
        }
        return f;
    }

    @Override protected int getLayout() {
        return R.layout.fragment_pie_chart_gir;
    }

    @Override protected void bindUI() {
        // Order matters: drawPieChart reads the counters that calculeScoreGIR sets.
        calculeScoreGIR();
        drawPieChart();
    }

    /**
     * Counts the holes and the greens hit in regulation (score minus putts within par minus two).
     */
    private void calculeScoreGIR() {
        try {
            // Reset first so a repeated bindUI does not add to earlier counts.
            totalHole = 0;
            hitPercent = 0;
            if (listScoreCardDetails != null && listScoreCardDetails.size() > 0) {
                for (ScoreCardDetail item : listScoreCardDetails) {
                    if (item == null) {
                        continue;
                    }
                    totalHole = totalHole + 1;
                    // A putt of -1 or less means no putts were entered; such holes still count
                    // toward totalHole but never as hits.
                    if (item.getPutt() > -1) { // da chon putt
                        // Strokes to reach the green are score minus putts: par 3 needs exactly 1,
                        // par 4 at most 2 and par 5 at most 3. For example, par 4 with score 5 and
                        // 2 putts gives 3, a miss. Holes with any other par are never hits.
                        if (item.getPar() == 3 && item.getScore() - item.getPutt() == 1) {
                            hitPercent++;
                        } else if (item.getPar() == 4 && item.getScore() - item.getPutt() <= 2) {
                            hitPercent++;
                        } else if (item.getPar() == 5 && item.getScore() - item.getPutt() <= 3) {
                            hitPercent++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reports data as soon as one non-null detail has putts entered; a null list, or one whose
     * details all lack putts, counts as no data.
     */
    public boolean isNoData() {
        boolean isNoData = true;
        if (listScoreCardDetails == null) {
            return isNoData;
        }
        for (ScoreCardDetail item : listScoreCardDetails) {
            if (item == null) {
                continue;
            }
            if (item.getPutt() > -1) {
                isNoData = false;
                break;
            }
        }
        return isNoData;
    }

    @Override protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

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
            pieChart.setHoleRadius(50 * 1f / 100);
            // When this is false, some non-null detail exists, so totalHole is at least 1 and
            // addDataSet does not divide by zero.
            if (!isNoData()) {
                showPercent(true);
                addDataSet();
            } else {
                showPercent(false);
                addDataSetNoData();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void addDataSet() {
        try {
            ArrayList<PieEntry> yEntrys = new ArrayList<>();
            // For example, 7 hits out of 18 holes gives 38.88… before roundDouble. Its string is
            // parsed back so that the miss text and both slices derive from the same shown hit
            // value and add up to 100.
            String hitPercentS = GolfHCPCommon.roundDouble(1f * hitPercent / totalHole * 100);
            tvHitPercent.setText(String.format(getString(R.string.hit_percent), hitPercentS));
            float missPercent = 100 - Float.parseFloat(hitPercentS);
            tvMissPercent.setText(String.format(getString(R.string.miss_percent), GolfHCPCommon.roundDouble(missPercent)));
            // Entry order matches the color order set below, so the first color goes to the hit
            // slice and the second to the miss slice.
            yEntrys.add(new PieEntry(Float.parseFloat(hitPercentS), "1"));
            yEntrys.add(new PieEntry(100 - Float.parseFloat(hitPercentS), "2"));
            PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
            pieDataSet.setSliceSpace(0f);
            pieDataSet.setValueTextSize(10f);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setDrawValues(false); //set false khong ve text %
            //add color for dataset
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#00c24e"));
            colors.add(Color.parseColor("#ff7c24"));
            pieDataSet.setColors(colors);
            pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieChart.invalidate();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void addDataSetNoData() {
        try {
            tvHitPercent.setText(String.format(getString(R.string.hit_percent_2), "--"));
            tvMissPercent.setText(String.format(getString(R.string.miss_percent_2), "--"));
            ArrayList<PieEntry> yEntrys = new ArrayList<>();
            // A single full slice in a half-transparent grey fills the ring, so the chart keeps
            // its shape when there is nothing to show.
            yEntrys.add(new PieEntry(100, "1"));
            PieDataSet pieDataSet = new PieDataSet(yEntrys, "ScoreCard");
            pieDataSet.setSliceSpace(0f);
            pieDataSet.setValueTextSize(10f);
            pieDataSet.setValueTextColor(Color.BLACK);
            pieDataSet.setDrawValues(false); //set false khong ve text %
            //add color for dataset
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#80c6c6c6"));
            pieDataSet.setColors(colors);
            pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieChart.invalidate();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showPercent(boolean isShow) {
        // Only toggles the no-data message; the percent texts are not hidden here and show dashes
        // in the no-data case.
        tvNodata.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public void setListScoreCardDetails(List<ScoreCardDetail> listScoreCardDetails) {
        this.listScoreCardDetails = listScoreCardDetails;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unbinder stays null if initView never ran, and unbinding twice throws
        // IllegalStateException in the binding class.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
