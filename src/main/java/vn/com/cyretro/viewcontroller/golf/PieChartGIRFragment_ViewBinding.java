/*
 * Connects PieChartGIRFragment's annotated view fields to the views of an inflated layout, and
 * later clears them. The constructor looks up each id in source as a required view of the given
 * type and assigns it straight into the fragment's field. unbind sets those fields and the stored
 * target back to null.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.golfhcp.R;

public class PieChartGIRFragment_ViewBinding implements Unbinder {
  private PieChartGIRFragment target;

  public PieChartGIRFragment_ViewBinding(PieChartGIRFragment target, View source) {
    this.target = target;

    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.tvHitPercent = Utils.findRequiredViewAsType(source, R.id.tvHitPercent, "field 'tvHitPercent'", TextView.class);
    target.tvMissPercent = Utils.findRequiredViewAsType(source, R.id.tvMissPercent, "field 'tvMissPercent'", TextView.class);
    target.lnHitPercent = Utils.findRequiredViewAsType(source, R.id.lnHitPercent, "field 'lnHitPercent'", LinearLayout.class);
    target.lnMissPercent = Utils.findRequiredViewAsType(source, R.id.lnMissPercent, "field 'lnMissPercent'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    PieChartGIRFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.tvHitPercent = null;
    target.tvMissPercent = null;
    target.lnHitPercent = null;
    target.lnMissPercent = null;
    target.tvNodata = null;
  }
}
