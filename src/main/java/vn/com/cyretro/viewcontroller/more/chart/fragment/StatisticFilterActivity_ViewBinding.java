/*
 * Binds StatisticFilterActivity's title bar, filter list and the two date fields to its fields by
 * resource id. It routes taps on both date fields to the activity's onViewClicked handler through
 * debouncing listeners. unbind() clears the fields and the listeners and refuses to run twice.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class StatisticFilterActivity_ViewBinding implements Unbinder {
  private StatisticFilterActivity target;

  private View tvStartDateView;

  private View tvEndDateView;

  public StatisticFilterActivity_ViewBinding(StatisticFilterActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticFilterActivity_ViewBinding(final StatisticFilterActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
    target.rvStatisticFilter = Utils.findRequiredViewAsType(source, R.id.rvStatisticFilter, "field 'rvStatisticFilter'", RecyclerView.class);
    // Each date field is kept in a binder field as well, so unbind() can remove its listener after
    // the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticFilterActivity target = this.target;
    // Clearing target first makes any repeated unbind() throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvStatisticFilter = null;
    target.tvStartDate = null;
    target.tvEndDate = null;

    // Removing the listeners drops their captured reference to the activity.
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
  }
}
