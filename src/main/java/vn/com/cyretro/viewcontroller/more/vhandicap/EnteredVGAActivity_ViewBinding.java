/*
 * Binds EnteredVGAActivity's four annotated views by ID, casting each to its field type. No click
 * listener is set here, because btnContact's click is wired in onViewCreated. unbind nulls the
 * fields and throws if called again.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomEditTextNumber;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class EnteredVGAActivity_ViewBinding implements Unbinder {
  private EnteredVGAActivity target;

  public EnteredVGAActivity_ViewBinding(EnteredVGAActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EnteredVGAActivity_ViewBinding(EnteredVGAActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", CustomEditTextNumber.class);
    target.tvErrorPhone = Utils.findRequiredViewAsType(source, R.id.tvErrorPhone, "field 'tvErrorPhone'", TextView.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btnContact, "field 'btnContact'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnteredVGAActivity target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtPhone = null;
    target.tvErrorPhone = null;
    target.btnContact = null;
  }
}
