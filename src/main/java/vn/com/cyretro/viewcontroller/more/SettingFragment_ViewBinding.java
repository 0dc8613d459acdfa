/*
 * Binds SettingFragment's two @BindView fields from the inflated view and clears them again on
 * unbind. findRequiredView fails if either id is missing from the layout.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.vSeparator = Utils.findRequiredView(source, R.id.vSeparator, "field 'vSeparator'");
    target.menuLeftContainer = Utils.findRequiredViewAsType(source, R.id.menu_left_container, "field 'menuLeftContainer'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a repeated unbind be detected.
    this.target = null;

    target.vSeparator = null;
    target.menuLeftContainer = null;
  }
}
