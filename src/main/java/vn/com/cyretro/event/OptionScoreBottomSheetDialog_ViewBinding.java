/*
 * Looks up each required view of an OptionScoreBottomSheetDialog by its id and stores it in the
 * dialog's matching field, then sets those fields back to null on unbind. The one-argument
 * constructor searches the dialog window's decor view, and the two-argument one searches any root
 * it is given. Each binding can be unbound once.
 */
package vn.com.cyretro.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class OptionScoreBottomSheetDialog_ViewBinding implements Unbinder {
  private OptionScoreBottomSheetDialog target;

  /**
   * Uses the window's decor view as the root, so the dialog's content must already be set. A
   * missing id makes findRequiredView throw, with the quoted field name in the message.
   */
  public OptionScoreBottomSheetDialog_ViewBinding(OptionScoreBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OptionScoreBottomSheetDialog_ViewBinding(OptionScoreBottomSheetDialog target,
      View source) {
    this.target = target;

    target.lnHDCWhs = Utils.findRequiredViewAsType(source, R.id.lnHDCWhs, "field 'lnHDCWhs'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.llWrongScorecard = Utils.findRequiredViewAsType(source, R.id.llWrongScorecard, "field 'llWrongScorecard'", LinearLayout.class);
    target.lnHdcUsga = Utils.findRequiredViewAsType(source, R.id.lnHdcUsga, "field 'lnHdcUsga'", RelativeLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.lnAll = Utils.findRequiredViewAsType(source, R.id.lnAll, "field 'lnAll'", RelativeLayout.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'check1'", ImageView.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'check2'", ImageView.class);
    target.check3 = Utils.findRequiredViewAsType(source, R.id.check3, "field 'check3'", ImageView.class);
  }

  @Override
  public void unbind() {
    OptionScoreBottomSheetDialog target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnHDCWhs = null;
    target.view1 = null;
    target.llWrongScorecard = null;
    target.lnHdcUsga = null;
    target.view2 = null;
    target.view3 = null;
    target.lnAll = null;
    target.check1 = null;
    target.check2 = null;
    target.check3 = null;
  }
}
