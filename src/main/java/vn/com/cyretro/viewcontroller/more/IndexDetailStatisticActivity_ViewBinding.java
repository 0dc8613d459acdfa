/*
 * Binds the title bar and both recycler views of IndexDetailStatisticActivity to its fields, and
 * clears them again on unbind.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class IndexDetailStatisticActivity_ViewBinding implements Unbinder {
  private IndexDetailStatisticActivity target;

  public IndexDetailStatisticActivity_ViewBinding(IndexDetailStatisticActivity target) {
    // Without a source view, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IndexDetailStatisticActivity_ViewBinding(IndexDetailStatisticActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.rvPreviewChart = Utils.findRequiredViewAsType(source, R.id.rvPreviewChart, "field 'rvPreviewChart'", RecyclerView.class);
    target.rvStatistic = Utils.findRequiredViewAsType(source, R.id.rvStatistic, "field 'rvStatistic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexDetailStatisticActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvPreviewChart = null;
    target.rvStatistic = null;
  }
}
