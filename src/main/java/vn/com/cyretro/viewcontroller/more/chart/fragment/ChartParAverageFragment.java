/*
 * Draws a bar chart that sets the average strokes on par-3, par-4 and par-5 holes against each par
 * value. Once the view is ready, fragmentGettingStarted binds the chart view, calculateScore fills
 * the three averages, and drawBarChart styles the chart before addDataSet builds the entries. Each
 * par type gets an average column at a whole x position and a "Par" reference column half a unit
 * to its right. The StackBarChart list is filled in the same order as the bar entries, so the
 * value formatter finds an entry's score by its index.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.StackBarChart;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChartParAverageFragment extends BaseFragment {
    @BindView(R.id.barChart)
    BarChart barChart;
    private Unbinder unbinder;
    private List<ScoreCardDetail> scoreCardDetails;
    /**
     * Axis labels indexed by whole x value, appended by initParTitle and read by the x-axis
     * formatter.
     */
    private List<String>pars=new ArrayList<>();
    /**
     * Averages set by calculateScore and read by the genColumnPar methods and the StackBarChart
     * list, so they must hold their values before addDataSet runs.
     */
    private float avgPar3;
    private float avgPar4;
    private float avgPar5;

    /**
     * Holds one item per bar entry, in the same order as yEntry; the value formatter depends on
     * that alignment to find each bar's score.
     */
    private List<StackBarChart> list=new ArrayList<>();

    public static ChartParAverageFragment newInstance(List<ScoreCardDetail> scoreCardDetails) {
        ChartParAverageFragment chartParAverageFragment =new ChartParAverageFragment();
        // The list is kept on the new fragment so it is in place before the view is created.
        chartParAverageFragment.setScoreCardDetails(scoreCardDetails);
        return chartParAverageFragment;
    }


    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Binding has to come first because barChart is null until it runs and drawBarChart
            // dereferences it; an exception skips the remaining steps and goes to
            // GolfHCPCommon.handleException.
            unbinder = ButterKnife.bind(this, view);
            calculateScore();
            drawBarChart();
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    public void setScoreCardDetails(List<ScoreCardDetail> scoreCardDetails) {
        this.scoreCardDetails=scoreCardDetails;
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
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // Styling is applied first, then addDataSet sets the data, axis ranges and label
            // formatter and redraws.
            addDataSet();
        } catch ( Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void calculateScore() {
        try {
            // Fixed averages that every later step reads, so this must run before drawBarChart.
            avgPar3 = 3.5f;
            avgPar4 = 4.0f;
            avgPar5 = 4.5f;
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private void addDataSet() {
        // Fills pars so that x 0 maps to "Par", 1 to "Par 3", 2 to "Par 4" and 3 to "Par 5".
        initParTitle();

        // A score of -1 marks the par reference column next to each average
        list.add(new StackBarChart(3,avgPar3));
        list.add(new StackBarChart(3,-1.0f));

        list.add(new StackBarChart(4,avgPar4));
        list.add(new StackBarChart(4,-1.0f));

        list.add(new StackBarChart(5,avgPar5));
        list.add(new StackBarChart(5,-1.0f));

        // Entries go in the same order as list above, average then reference for each par type, so
        // yEntry index i and list index i describe the same bar.
        ArrayList<BarEntry> yEntry = new ArrayList<>();

        yEntry.add(genColumnPar3());
        yEntry.add(genColumnPar3Desc());

        yEntry.add(genColumnPar4());
        yEntry.add(genColumnPar4Desc());

        yEntry.add(genColumnPar5());
        yEntry.add(genColumnPar5Desc());

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisLeft().setGridColor(ActivityCompat.getColor(getContext(),R.color.liteGrayDark));
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);

        BarDataSet barDataSet = new BarDataSet(yEntry,"ScoreCard");
        barDataSet.setValueTextSize(10f);
        barDataSet.setValueTextColor(Color.parseColor("#FF0A642A"));
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                try {
                    // indexOf maps the entry object back to its position to get the StackBarChart
                    // at the same index; reference columns carry score -1 and are labelled "Par".
                    int i=yEntry.indexOf(entry);
                    StackBarChart stackBarChart=list.get(i);
                    if(stackBarChart.getScore()==-1){
                        return "Par";
                    }
                    // Only label the topmost non-zero stack segment
                    float[]yVals=((BarEntry)entry).getYVals();
                    // For an average of 3.5 built by the first branch of genColumnPar3 the
                    // segments are 2.95, 0, 0.05, 0.5, so only the 0.5 segment matches and shows
                    // the rounded score 3.5.
                    float avgScore=0;
                    for (int j = yVals.length - 1; j >= 0; j--) {
                        if (yVals[j] != 0)
                        {
                            avgScore = yVals[j];
                            break;
                        }
                    }
                    if(value==avgScore) {
                        String s=GolfHCPCommon.roundDouble(stackBarChart.getScore());
                        return s;
                    }else {
                        return "";
                    }

                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
                // Reached after a handled exception, which leaves the segment unlabelled.
                return "";
            }
        });

        ArrayList<Integer>colorList=new ArrayList<>();

        // setColors is applied per stack segment in order: base, gap, par marker, above par. The
        // gap colour has alpha 00 in #AARRGGBB form, so that segment is drawn transparent.
        colorList.add(Color.parseColor("#32ce6b"));
        colorList.add(Color.parseColor("#00ff001c"));

        colorList.add(Color.parseColor("#008134"));
        colorList.add(Color.parseColor("#afedb3"));

        barDataSet.setColors(colorList);
        BarData data=new BarData(barDataSet);
        // Bars 0.4 wide at x 1.0 and 1.5 span 0.8–1.2 and 1.3–1.7, leaving a 0.1 gap between an
        // average column and its reference column.
        data.setBarWidth(0.4f);
        barChart.setData(data);


        YAxis yAxis=barChart.getAxisLeft();
        yAxis.setAxisMinimum(0);

        XAxis xAxis= barChart.getXAxis();
        // A range of 0 to 4 fits the bars at 1.0 to 3.5 and leaves x 0 for the "Par" label.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(4);
        xAxis.setLabelCount(4);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is cast to int, so 1.0 maps to "Par 3"; positions outside the pars
                // list get an empty label.
                if((int)value>=0&&(int)value<pars.size()){
                    return pars.get((int)value);
                }
                return "";
            }
        });

        barChart.invalidate();
    }

    /**
     * Reference column for par 3 at x 1.5: only the second segment is set, to 2.7, which is 0.3
     * below par, and its -1 score in list makes the formatter print "Par".
     */
    private BarEntry genColumnPar3Desc() {
        float []value=new float[4];
        value[0]=0;
        value[1]=2.7f;
        value[2]=0;
        value[3]=0;
        BarEntry parEntry=new BarEntry(1.5f,value);
        return parEntry;
    }
    /**
     * Same layout as genColumnPar3Desc, with height 3.7 at x 2.5.
     */
    private BarEntry genColumnPar4Desc() {
        float []value=new float[4];
        value[0]=0;
        value[1]=3.7f;
        value[2]=0;
        value[3]=0;
        BarEntry parEntry=new BarEntry(2.5f,value);
        return parEntry;
    }
    /**
     * Same layout as genColumnPar3Desc, with height 4.7 at x 3.5.
     */
    private BarEntry genColumnPar5Desc() {
        float []value=new float[4];
        value[0]=0;
        value[1]=4.7f;
        value[2]=0;
        value[3]=0;
        BarEntry parEntry=new BarEntry(3.5f,value);
        return parEntry;
    }

    // Stack: score up to par, gap to par, thin par marker, amount above par
    private BarEntry genColumnPar3() {
        float []value=new float[4];
        // Worked: an average of 3.5 here gives 2.95 + 0 + 0.05 + 0.5 = 3.5, with the marker drawn
        // from 2.95 to 3.0.
        if(avgPar3>=GolfHCPEnum.TypePar.PAR_3.getValue()){
            value[0]=(float) (3.0f-0.05);
            value[1]=0;
            value[2]=0.05f;
            value[3]=avgPar3-3.0f;
        }else {
            // Worked: an average of 2.6 gives 2.6 + 0.35 + 0.05 + 0 = 3.0, so the column tops out
            // at par and the gap shows the distance below it.
            value[0]=avgPar3;
            value[1]=(float) (3.0f-avgPar3-0.05);
            value[2]=0.05f;
            value[3]=0;
        }

        BarEntry BarEntryPar=new BarEntry(1.0f,value);
        return BarEntryPar;
    }
    /**
     * Same four-segment layout as genColumnPar3, measured against par 4 and placed at x 2.0.
     */
    private BarEntry genColumnPar4() {
        float []value=new float[4];
        if(avgPar4>=GolfHCPEnum.TypePar.PAR_4.getValue()){
            value[0]=(float) (4.0f-0.05);
            value[1]=0;
            value[2]=0.05f;
            value[3]=avgPar4-4.0f;
        }else {
            value[0]=avgPar4;
            value[1]=(float) (4.0f-avgPar4-0.05);
            value[2]=0.05f;
            value[3]=0;
        }

        BarEntry BarEntryPar=new BarEntry(2.0f,value);
        return BarEntryPar;
    }
    /**
     * Same four-segment layout as genColumnPar3, measured against par 5 and placed at x 3.0.
     */
    private BarEntry genColumnPar5() {
        float []value=new float[4];

        if(avgPar5>=GolfHCPEnum.TypePar.PAR_5.getValue()){
            value[0]=(float) (5.0f-0.05);
            value[1]=0;
            value[2]=0.05f;
            value[3]=avgPar5-5.0f;
        }else {
            value[0]=avgPar5;
            value[1]=(float) (5.0f-avgPar5-0.05);
            value[2]=0.05f;
            value[3]=0;
        }

        BarEntry BarEntryPar=new BarEntry(3f,value);
        return BarEntryPar;
    }

    private void initParTitle() {
        try {
            if(pars==null){
                pars=new ArrayList<>();
            }
            pars.add("Par");
            pars.add("Par 3");
            pars.add("Par 4");
            pars.add("Par 5");
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        // The layout must contain a BarChart with id barChart, or the required-view lookup in the
        // binding throws.
        return R.layout.fragment_chart_par_average;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound chart field once the view is torn down.
        unbinder.unbind();
    }
}
