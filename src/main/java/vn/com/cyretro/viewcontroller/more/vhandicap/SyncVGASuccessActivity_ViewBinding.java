/*
 * Looks up tvContentNoti and tvDesc under a root view, assigns them to SyncVGASuccessActivity's
 * fields, and clears them on unbind. No click listeners are attached, so unbinding only nulls
 * these two fields.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class SyncVGASuccessActivity_ViewBinding implements Unbinder {
  private SyncVGASuccessActivity target;

  public SyncVGASuccessActivity_ViewBinding(SyncVGASuccessActivity target) {
    // Searches the activity's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SyncVGASuccessActivity_ViewBinding(SyncVGASuccessActivity target, View source) {
    this.target = target;

    target.tvContentNoti = Utils.findRequiredViewAsType(source, R.id.tvContentNoti, "field 'tvContentNoti'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    SyncVGASuccessActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentNoti = null;
    target.tvDesc = null;
  }
}
