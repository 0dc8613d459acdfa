/*
 * Averages the scores of par-3, par-4 and par-5 holes from the score-card details and draws each
 * average as a stacked bar, with a "Par" reference bar next to it. bindUI runs calculateScore
 * before drawBarChart, and drawBarChart configures the chart and then calls addDataSet. addDataSet
 * builds six bar entries in the same order as six StackBarChart records in list. The value
 * formatter finds each entry's record by that shared index. The sums, counts, titles and records
 * are only ever appended to, so they assume bindUI runs once per instance.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.graphics.Color;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.MarkerGroupChart;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.StackBarChart;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class BarChartFragment extends BaseFragmentV2 {
    @BindView(R.id.barChart)
    BarChart barChart;
    float total = 0;
    int step = 0;

    int count = 0;
    private Unbinder unbinder;
    /**
     * Holds the x-axis labels: index 0 is "Par" and indexes 1 to 3 are the par names, so a label
     * at x=2 reads "Par 4".
     */
    private List<String> pars = new ArrayList<>();
    /**
     * Holds one record per bar entry, in yEntry order. A score of -1 marks a reference column.
     */
    private List<StackBarChart> list = new ArrayList<>();
    /**
     * Must be set before bindUI runs. A null list throws inside calculateScore's try block, so all
     * averages stay 0.
     */
    private List<ScoreCardDetail> listScoreCardDetails;
    private int numPar3;
    private int numPar4;
    private int numPar5;

    private int par3;
    private int par4;
    private int par5;

    /**
     * Each average stays 0 when there are no holes of that par.
     */
    private float avgPar3, avgPar4, avgPar5;

    public static BarChartFragment newInstance(List<ScoreCardDetail> listScoreCardDetails) {
        BarChartFragment barChartFragment = new BarChartFragment();
        barChartFragment.setListScoreCardDetails(listScoreCardDetails);
        return barChartFragment;
    }

    @Override
    protected void bindUI() {
        calculateScore();
        drawBarChart();
    }

    private void calculateScore() {
        try {
            // Null details are skipped, and pars other than 3, 4 and 5 add nothing.
            for (ScoreCardDetail scoreCardDetail : listScoreCardDetails) {
                if (scoreCardDetail == null) continue;

                if (scoreCardDetail.getPar() == 3) {
                    par3 += scoreCardDetail.getScore();
                    numPar3++;
                } else if (scoreCardDetail.getPar() == 4) {
                    par4 += scoreCardDetail.getScore();
                    numPar4++;
                } else if (scoreCardDetail.getPar() == 5) {
                    par5 += scoreCardDetail.getScore();
                    numPar5++;
                }
            }

            // Dividing as float keeps the fraction before rounding. For example, par-3 scores 3, 4
            // and 4 give 11/3, about 3.667, where integer division would give 3. The string from
            // roundDouble is parsed back into a float.
            if (numPar3 > 0) avgPar3 = Float.parseFloat(GolfHCPCommon.roundDouble((float) par3 / numPar3));
            if (numPar4 > 0) avgPar4 = Float.parseFloat(GolfHCPCommon.roundDouble((float) par4 / numPar4));
            if (numPar5 > 0) avgPar5 = Float.parseFloat(GolfHCPCommon.roundDouble((float) par5 / numPar5));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    private void drawBarChart() {
        try {
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            barChart.setDragDecelerationEnabled(false);

            barChart.setHighlightPerTapEnabled(true);
            barChart.getAxisRight().setDrawLabels(false);
            barChart.getXAxis().setDrawLabels(true);
            barChart.setTouchEnabled(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            addDataSet();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void addMarkerView() {
        try {
            MarkerGroupChart marker = new MarkerGroupChart(getActivity(), R.layout.custom_marker_view);
            marker.setChartView(barChart);
            barChart.setMarker(marker);

            Highlight highlight = new Highlight(10f, 0, 0);
            barChart.highlightValues(new Highlight[]{highlight});
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds four stack segments: the filled average, the remainder up to par, a 0.05 marker and
     * the excess over par. For avg 2.6 the segments are {2.6, 0.35, 0.05, 0}, which top out at
     * 3.0. For avg 3.4 they are {2.95, 0, 0.05, 0.4}, so the marker sits just below the 3.0 line
     * and the excess rises to 3.4.
     */
    private BarEntry genColumnPar3() {
        if (avgPar3 >= GolfHCPEnum.TypePar.PAR_3.getValue()) {
            return new BarEntry(1, new float[]{2.95f, 0f, 0.05f, avgPar3 - 3});
        }
        return new BarEntry(1, new float[]{avgPar3, (float) (3 - avgPar3 - 0.05), 0.05f, 0});
    }

    /**
     * The reference columns sit 0.35 to the right of the score bars. Their whole height goes in
     * segment 1, which is 0.3 below par (2.7 for par 3), so they draw in the transparent colour
     * and carry only the "Par" label.
     */
    private BarEntry genColumnPar3Desc() {
        return new BarEntry(1.35f, new float[]{0f, 2.7f, 0f, 0});

    }

    private BarEntry genColumnPar4Desc() {
        return new BarEntry(2.35f, new float[]{0f, 3.7f, 0f, 0});

    }

    private BarEntry genColumnPar5Desc() {
        return new BarEntry(3.35f, new float[]{0f, 4.7f, 0f, 0});

    }

    private BarEntry genColumnPar4() {
        // +0.05f de luon luon hien thi ra dc
        if (avgPar4 >= GolfHCPEnum.TypePar.PAR_4.getValue()) {
            return new BarEntry(2, new float[]{3.95f, 0, 0.05f, avgPar4 - 4});
        }
        // For avg 0, when there are no par-4 holes, this gives {0, 3.95, 0.05, 0}, so only the
        // marker at the par line is visible.
        return new BarEntry(2, new float[]{avgPar4, (float) (4 - avgPar4 - 0.05), 0.05f, 0});

    }

    private BarEntry genColumnPar5() {
        if (avgPar5 >= GolfHCPEnum.TypePar.PAR_5.getValue()) {
            return new BarEntry(3, new float[]{4.95f, 0, 0.05f, avgPar5 - 5});
        }
        return new BarEntry(3, new float[]{avgPar5, (float) (5 - avgPar5 - 0.05), 0.05f, 0});
    }

    private void addDataSet() {
        initParTitle();
        list.add(new StackBarChart(3, avgPar3));
        // A score of -1 makes the value formatter label this column "Par".
        list.add(new StackBarChart(3, -1));
        list.add(new StackBarChart(4, avgPar4));
        list.add(new StackBarChart(4, -1));
        list.add(new StackBarChart(5, avgPar5));
        list.add(new StackBarChart(5, -1));

        ArrayList<BarEntry> yEntry = new ArrayList<>();

        yEntry.add(genColumnPar3());
        yEntry.add(genColumnPar3Desc());

        yEntry.add(genColumnPar4());
        yEntry.add(genColumnPar4Desc());

        yEntry.add(genColumnPar5());
        yEntry.add(genColumnPar5Desc());


        // bo grid duoi hinh`
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisLeft().setGridColor(ActivityCompat.getColor(getContext(), R.color.liteGrayDark));
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);

        BarDataSet set = new BarDataSet(yEntry, "ScoreCard");
        set.setValueTextSize(10);

        set.setValueTextColor(Color.parseColor("#FF0A642A"));
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                try {
                    // The record is found by the entry's position in yEntry, so list and yEntry
                    // must be built in the same order.
                    int position = yEntry.indexOf(entry);
                    StackBarChart stackBarChart = list.get(position);
                    if (stackBarChart.getScore() == -1)
                        return "Par";
                    // Score columns get text only when the value passed in equals the last nonzero
                    // segment. For avg 2.6 the stack is {2.6, 0.35, 0.05, 0}, so the "2.6" label
                    // goes with the 0.05 marker segment. For avg 3.4 it goes with the 0.4 excess
                    // segment.
                    float valueMax = 0;
                    float[] values = ((BarEntry) entry).getYVals();
                    for (int i = values.length - 1; i >= 0; i--) {
                        if (values[i] != 0) {
                            valueMax = values[i];
                            break;
                        }
                    }
                    if (value == valueMax) {
                        return GolfHCPCommon.roundDouble(stackBarChart.getScore());
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return "";
            }
        });


        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#32ce6b"));
        // This is an eight-digit #AARRGGBB colour with alpha 00, so segment 1 is fully
        // transparent. That hides the remainder up to par and the reference columns.
        colors.add(Color.parseColor("#00ff001c"));

        colors.add(Color.parseColor("#008134"));
        colors.add(Color.parseColor("#afedb3"));

        // Colours apply to the stack segments by index: fill, transparent remainder, dark marker,
        // light excess.
        set.setColors(colors);

        BarData data = new BarData(set);
        // With width 0.4, a score bar at x=1 spans 0.8 to 1.2 and its reference bar at 1.35 spans
        // 1.15 to 1.55.
        data.setBarWidth(0.4f);
        barChart.setData(data);

        barChart.getAxisLeft().setAxisMinimum(0);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMinimum(0);
        // The axis runs from 0 to 4 so the bars at 1, 2 and 3 and their offsets fit. Labels use
        // the integer part of the value, so 1.35 would also read "Par 3". Values outside 0 to 3
        // get empty text.
        xAxis.setAxisMaximum(4);
        xAxis.setLabelCount(4);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index >= 0 && index < pars.size()) {
                    return pars.get(index);
                }
                return "";
            }
        });

        barChart.invalidate();
    }

    private void initParTitle() {
        try {
            // Appends the four titles. Calling this again would add a second set after index 3,
            // and the axis formatter would never reach those labels.
            if (pars == null) pars = new ArrayList<>();
            pars.add("Par");
            pars.add("Par 3");
            pars.add("Par 4");
            pars.add("Par 5");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The unbinder is null if initView never ran. The resulting exception is caught here.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Uses the truncated axis value as the array index without a bounds check, so any value
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    public class LabelFormatter implements IAxisValueFormatter {


        private final String[] mLables;

        public LabelFormatter(String[] lables) {
            mLables = lables;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            return mLables[(int) value];
        }
    }


    public void setListScoreCardDetails(List<ScoreCardDetail> listScoreCardDetails) {
        this.listScoreCardDetails = listScoreCardDetails;
    }

    int positionValue = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_score_bar_chart;
    }
}
