/*
 * Looks up the title bar and the statistics grid for IndexStatisticActivity and stores them in its
 * fields; unbind clears both and may run only once.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class IndexStatisticActivity_ViewBinding implements Unbinder {
  private IndexStatisticActivity target;

  public IndexStatisticActivity_ViewBinding(IndexStatisticActivity target) {
    // With no source view given, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IndexStatisticActivity_ViewBinding(IndexStatisticActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view found has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.rvStatistic = Utils.findRequiredViewAsType(source, R.id.rvStatistic, "field 'rvStatistic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexStatisticActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvStatistic = null;
  }
}
