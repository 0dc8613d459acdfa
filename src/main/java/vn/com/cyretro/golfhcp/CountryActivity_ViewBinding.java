/*
 * Fills CountryActivity's five view fields by looking up each id in a view tree, and clears them
 * again on unbind.
 */
package vn.com.cyretro.golfhcp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MISAGolfRecyclerView;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  public CountryActivity_ViewBinding(CountryActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CountryActivity_ViewBinding(CountryActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the field
    // name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", CustomSearchControl.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", MISAGolfRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.svMainContent = Utils.findRequiredViewAsType(source, R.id.svMainContent, "field 'svMainContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountryActivity target = this.target;
    // unbind may run only once; the target is cleared before the fields are, so a second call
    // throws instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edSearch = null;
    target.rcvData = null;
    target.swipeRefresh = null;
    target.svMainContent = null;
  }
}
