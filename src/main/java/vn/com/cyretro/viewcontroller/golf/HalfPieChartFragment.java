/*
 * Draws a half-circle pie of the fairway hit percentage for a list of scorecard holes, with text
 * labels for the hit and miss percentages. newInstance stores the list, and bindUI first tallies
 * hits over holes with par above 3 and then configures the chart, relying on the views bound in
 * initView. If no hole records a fairway as hit or missed, a single grey slice with a no-data
 * label is drawn instead of the two-slice chart.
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
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * fragment hiển thị pic chart phan whole diện ma Score
 */
public class HalfPieChartFragment extends BaseFragmentV2 {

    @BindView(R.id.pieChart)
    PieChart pieChart;

    @BindView(R.id.tvFairHit)
    TextView tvFairHit;

    @BindView(R.id.tvFairMiss)
    TextView tvFairMiss;

    @BindView(R.id.lnHitPercent)
    LinearLayout lnHitPercent;

    @BindView(R.id.lnMissPercent)
    LinearLayout lnMissPercent;


    /**
     * Holes to chart; set through newInstance and read by both the tally and the no-data check.
     */
    private List<ScoreCardDetail> listScoreCardDetails;

    /**
     * Number of counted holes whose fairway is HIT; reset at the start of each tally.
     */
    private int fairwayHit = 0;
    private int fairwayMiss = 0;
    /**
     * Number of holes with par above 3; the denominator of the hit percentage.
     */
    private int numberHole;

    private Unbinder unbinder;


    /**
     * Ham khoi tao
     *
     * @param listScore du lieu score
     * @return HalfPieChartFragment
     */
    public static HalfPieChartFragment newInstance(List<ScoreCardDetail> listScore) {
        HalfPieChartFragment fragment = new HalfPieChartFragment();
        fragment.setListScoreCardDetails(listScore);
        return fragment;
    }

    @Override
    protected void bindUI() {
        // The tally must run before drawing because addDataSet divides by numberHole.
        calculateScoreFairwayHit();
        drawPieChart();
    }

    /**
     * Ham cal data fairway hit
     */
    private void calculateScoreFairwayHit() {
        try {
            // Counters are reset so a repeated bindUI does not add onto the previous totals.
            numberHole = 0;
            fairwayHit = 0;
            if (listScoreCardDetails != null && listScoreCardDetails.size() > 0) {
                for (ScoreCardDetail item : listScoreCardDetails) {
                    if (item != null) {
                        // Only par 4 and above count; e.g. 18 holes with four par-3s give
                        // numberHole 14, and 7 HIT fairways among those 14 give 50%.
                        if (item.getPar() > 3) {
                            numberHole = numberHole + 1;
                            if (item.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                                fairwayHit = this.fairwayHit + 1;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    protected void initView(View view) {
        unbinder=ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_half_pie_chart;
    }

    private void drawPieChart() {
        try {
            pieChart.setDescription(null);
            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
            pieChart.setDrawEntryLabels(false);
            pieChart.setEntryLabelColor(Color.parseColor("#ffffff"));
            pieChart.setDragDecelerationEnabled(false);
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            // Percent mode is on, but the two entries already sum to 100, so each slice's share
            // equals its entry value.
            pieChart.setUsePercentValues(true);
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setHoleRadius(0.5f);
            // A 180-degree sweep starting at the 180-degree position draws the chart as a half
            // circle running from the left edge to the right.
            pieChart.setMaxAngle(180f);
            pieChart.setRotationAngle(180f);
            // Any hole with HIT or MISS counts as data; otherwise the grey placeholder is drawn.
            if (!isNoData()) {
                addDataSet();
            } else {
                addDataSetNoData();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cài đặt dữ liệu vào  pie chart
     */
    private void addDataSet() {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // The float cast keeps the division fractional: 2 hits over 3 holes gives 66.67 before
        // rounding, instead of the integer 66.
        String sFairHit = GolfHCPCommon.roundDouble((float) fairwayHit * 100 / numberHole);
        tvFairHit.setText(String.format(getString(R.string.hit_percent), sFairHit));
        // Miss is derived from the already rounded hit string, so both labels come from one
        // number, e.g. 70 hit gives 30 miss.
        tvFairMiss.setText(String.format(getString(R.string.miss_percent), GolfHCPCommon.roundDouble(100 - Float.parseFloat(sFairHit))));
        // Entry order matters: the first (hit) slice takes the first color below and the second
        // (miss) slice takes the second.
        pieEntries.add(new PieEntry(Float.parseFloat(sFairHit), "1"));
        pieEntries.add(new PieEntry(100 - Float.parseFloat(sFairHit), "2"));

        PieDataSet dataSet = new PieDataSet(pieEntries, "ScoreCard");
        dataSet.setSliceSpace(0f);
        dataSet.setValueTextSize(10f);
        dataSet.setValueTextColor(Color.WHITE);
        // Slice values are not drawn; the percentages appear only in the two text views.
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#00c24e"));
        colors.add(Color.parseColor("#ff7c24"));
        dataSet.setColors(colors);

        Legend legend2 = pieChart.getLegend();
        legend2.setForm(Legend.LegendForm.CIRCLE);

        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.invalidate();
    }

    /**
     * Hiển thị chart màu xám
     */
    private void addDataSetNoData() {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        tvFairHit.setText(String.format(getString(R.string.hit_percent_2), "--"));
        tvFairMiss.setText(String.format(getString(R.string.miss_percent_2), "--"));

        // One slice of 100 fills the whole half circle as a grey placeholder.
        pieEntries.add(new PieEntry(100, "1"));

        PieDataSet dataSet = new PieDataSet(pieEntries, "ScoreCard");
        dataSet.setSliceSpace(0f);
        dataSet.setValueTextSize(12f);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setDrawValues(true);
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#80c6c6c6"));
        dataSet.setColors(colors);
        // Only a value of 0 or 100 gets the no-data text, which with a single full slice labels
        // that slice; any other value gets an empty label.
        dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == 0 || value == 100) return getString(R.string.no_data_2);
            return "";
        });

        Legend legend2 = pieChart.getLegend();
        legend2.setForm(Legend.LegendForm.CIRCLE);

        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.invalidate();

    }

    /**
     * Ham kiem tra da co data hay chua
     *
     * @return boolean
     */
    public boolean isNoData() {
        boolean isNoData = true;
        // Stops at the first non-null hole with HIT or MISS; an empty list leaves the result true.
        for (ScoreCardDetail item : listScoreCardDetails) {
            if (item != null) {
                if (item.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()
                        || item.getFairway() == GolfHCPEnum.FairwayEnum.MISS.getValue()) {
                    isNoData = false;
                    break;
                }
            }
        }
        return isNoData;
    }

    public void setListScoreCardDetails(List<ScoreCardDetail> listScoreCardDetails) {
        this.listScoreCardDetails = listScoreCardDetails;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the bound views; the binder throws if it was already cleared, and the catch
            // absorbs that.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
