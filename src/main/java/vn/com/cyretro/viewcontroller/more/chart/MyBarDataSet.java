/*
 * Bar data set whose bars alternate between its first two colours by entry index.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Lớp custome color cho bar chart
 */
public class MyBarDataSet extends BarDataSet {
    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        // Even indices take the first colour and odd ones the second, so at least two colours must
        // be set.
        if (index % 2 == 0) {
            return mColors.get(0);
        } else {
            return mColors.get(1);
        }
    }
}
