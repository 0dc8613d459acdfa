/*
 * Finds the four views the activity marks with @BindView, assigns them to its fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set when it runs.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class TotalArchievementActivity_ViewBinding implements Unbinder {
  private TotalArchievementActivity target;

  public TotalArchievementActivity_ViewBinding(TotalArchievementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TotalArchievementActivity_ViewBinding(TotalArchievementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is absent or the view has another type, naming the
    // field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.rvListMatches = Utils.findRequiredViewAsType(source, R.id.rvListMatches, "field 'rvListMatches'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    TotalArchievementActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvListMatches = null;
    target.swRefresh = null;
    target.tvNodata = null;
  }
}
