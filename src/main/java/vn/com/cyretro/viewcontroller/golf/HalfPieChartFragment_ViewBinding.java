/*
 * Binds HalfPieChartFragment's chart, two percentage labels and two percentage rows from a layout
 * by id, and clears them again. The constructor requires each view to exist with the expected
 * type; unbind nulls all five fields and works only once.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.golfhcp.R;

public class HalfPieChartFragment_ViewBinding implements Unbinder {
  private HalfPieChartFragment target;

  public HalfPieChartFragment_ViewBinding(HalfPieChartFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type; the quoted field name
    // identifies the field in that error.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.tvFairHit = Utils.findRequiredViewAsType(source, R.id.tvFairHit, "field 'tvFairHit'", TextView.class);
    target.tvFairMiss = Utils.findRequiredViewAsType(source, R.id.tvFairMiss, "field 'tvFairMiss'", TextView.class);
    target.lnHitPercent = Utils.findRequiredViewAsType(source, R.id.lnHitPercent, "field 'lnHitPercent'", LinearLayout.class);
    target.lnMissPercent = Utils.findRequiredViewAsType(source, R.id.lnMissPercent, "field 'lnMissPercent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HalfPieChartFragment target = this.target;
    // The target reference is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.tvFairHit = null;
    target.tvFairMiss = null;
    target.lnHitPercent = null;
    target.lnMissPercent = null;
  }
}
