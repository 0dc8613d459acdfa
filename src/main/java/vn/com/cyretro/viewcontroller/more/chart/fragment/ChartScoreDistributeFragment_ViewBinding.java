/*
 * Finds the view with id pieChart in the given root view and assigns it to the fragment's pieChart
 * field; unbind nulls that field and drops the target, so a second unbind call throws
 * IllegalStateException.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.golfhcp.R;

public class ChartScoreDistributeFragment_ViewBinding implements Unbinder {
  private ChartScoreDistributeFragment target;

  public ChartScoreDistributeFragment_ViewBinding(ChartScoreDistributeFragment target,
      View source) {
    this.target = target;

    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    ChartScoreDistributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
  }
}
