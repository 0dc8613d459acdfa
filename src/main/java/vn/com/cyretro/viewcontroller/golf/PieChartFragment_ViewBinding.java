/*
 * Binds the pie chart and the double-bogey label of PieChartFragment's layout into its fields and
 * nulls them on unbind, per ButterKnife's Unbinder contract; a missing or wrongly typed view makes
 * the constructor throw, naming the field.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.golfhcp.R;

public class PieChartFragment_ViewBinding implements Unbinder {
  private PieChartFragment target;

  public PieChartFragment_ViewBinding(PieChartFragment target, View source) {
    this.target = target;

    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.tvDoubleBogeyAndWorse = Utils.findRequiredViewAsType(source, R.id.tvDoubleBogeyAndWorse, "field 'tvDoubleBogeyAndWorse'", TextView.class);
  }

  @Override
  public void unbind() {
    PieChartFragment target = this.target;
    // Only one unbind is allowed; the cleared target marks a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.tvDoubleBogeyAndWorse = null;
  }
}
