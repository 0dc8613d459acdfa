/*
 * Draws a single-series bar chart of five score values on a fixed vertical scale from 0 to 10.
 * After binding the chart view, drawBarChart turns off touch, the legend and the right-axis
 * labels, and then addDataSet builds five entries. The entries sit at half-unit x positions inside
 * an x range of 0 to 5 and are wrapped in MyBarDataSet before the chart is redrawn. The bar values
 * are fixed in addDataSet.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.chart.MyBarDataSet;

public class ChartScoreFragment extends BaseFragment {
    @BindView(R.id.barChart)
    BarChart barChart;
    private Unbinder unbinder;
    private List<ScoreCardDetail> scoreCardDetails;

    public static ChartScoreFragment newInstance(List<ScoreCardDetail> scoreCardDetails) {
        ChartScoreFragment chartScoreFragment = new ChartScoreFragment();
        chartScoreFragment.setScoreCardDetails(scoreCardDetails);
        return chartScoreFragment;
    }


    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Binding must come first because barChart is null until it runs; any exception goes
            // to handleException and skips drawing.
            unbinder = ButterKnife.bind(this, view);
            drawBarChart();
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
            barChart.setTouchEnabled(false);
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // Together with the minimum of 0 set in addDataSet, this fixes the left scale at 0 to
            // 10 whatever the bar values are.
            barChart.getAxisLeft().setAxisMaximum(10f);
            addDataSet();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void addDataSet() {
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisLeft().setGridColor(ActivityCompat.getColor(getContext(), R.color.liteGrayDark));
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisRight().setDrawAxisLine(false);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // Centres at 0.5 to 4.5 with a bar width of 0.4 put each bar in the middle of its unit
        // slot, e.g. the first spans 0.3 to 0.7.
        barEntries.add(new BarEntry(0.5f, 3.0f));
        barEntries.add(new BarEntry(1.5f, 4.0f));
        barEntries.add(new BarEntry(2.5f, 3.5f));
        barEntries.add(new BarEntry(3.5f, 4.5f));
        barEntries.add(new BarEntry(4.5f, 4.0f));

        MyBarDataSet barDataSet = new MyBarDataSet(barEntries, "ScoreCard");
        barDataSet.setValueTextSize(10f);
        barDataSet.setValueTextColor(Color.parseColor("#FF0A642A"));

        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#32ce6b"));
        // A single colour, so every bar is drawn the same green.
        barDataSet.setColors(colorList);
        ArrayList<IBarDataSet> listDataset = new ArrayList<>();
        listDataset.add(barDataSet);


        BarData data = new BarData(barDataSet);
        data.setBarWidth(0.4f);
        barChart.setData(data);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMinimum(0);
        // A range of 0 to 5 matches the five unit slots the bars are centred in.
        xAxis.setAxisMaximum(5f);
        xAxis.setLabelCount(5);

        // X labels are hidden, so only the bars, values and left-axis grid show.
        xAxis.setDrawLabels(false);

        barChart.invalidate();
    }


    public void setScoreCardDetails(List<ScoreCardDetail> scoreCardDetails) {
        this.scoreCardDetails = scoreCardDetails;
    }

    @Override
    public int getFragmentID() {
        // The layout must contain a BarChart with id barChart for the binding lookup to succeed.
        return R.layout.fragment_chart_score;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
