/*
 * Finds the view with id barChart in the given root view and assigns it to the fragment's barChart
 * field; unbind nulls that field and drops the target, so a second unbind call throws
 * IllegalStateException.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import vn.com.cyretro.golfhcp.R;

public class ChartParAverageFragment_ViewBinding implements Unbinder {
  private ChartParAverageFragment target;

  public ChartParAverageFragment_ViewBinding(ChartParAverageFragment target, View source) {
    this.target = target;

    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    ChartParAverageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
  }
}
