/*
 * Finds the title bar and spinner of SynProcessActivity by ID and assigns them to its fields. The
 * one-argument constructor searches the window's decor view, so it needs the content view already
 * set. unbind nulls both fields, and a second call throws IllegalStateException.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class SynProcessActivity_ViewBinding implements Unbinder {
  private SynProcessActivity target;

  public SynProcessActivity_ViewBinding(SynProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SynProcessActivity_ViewBinding(SynProcessActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view is not a GolfHCPTitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    SynProcessActivity target = this.target;
    // The null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.spin_kit = null;
  }
}
