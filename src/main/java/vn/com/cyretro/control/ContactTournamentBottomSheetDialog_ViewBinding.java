/*
 * Butter Knife view binding for ContactTournamentBottomSheetDialog. The constructor looks up four
 * required views under a root view and assigns them to the target's fields, and unbind sets those
 * fields back to null.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ContactTournamentBottomSheetDialog_ViewBinding implements Unbinder {
  private ContactTournamentBottomSheetDialog target;

  /**
   * Uses the target's window decor view as the root for the view lookups.
   */
  public ContactTournamentBottomSheetDialog_ViewBinding(
      ContactTournamentBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactTournamentBottomSheetDialog_ViewBinding(
      ContactTournamentBottomSheetDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // names the field in the message.
    target.tvCallTo = Utils.findRequiredViewAsType(source, R.id.tvCallTo, "field 'tvCallTo'",
        TextView.class);
    target.tvSendmail = Utils.findRequiredViewAsType(source, R.id.tvSendmail, "field 'tvSendmail'",
        TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'",
        LinearLayout.class);
    target.tvContactWith = Utils.findRequiredViewAsType(source, R.id.tvContactWith, "field 'tvContactWith'",
            CustomTextView.class);
  }

  @Override
  public void unbind() {
    ContactTournamentBottomSheetDialog target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCallTo = null;
    target.tvSendmail = null;
    target.btnClose = null;
    target.tvContactWith = null;
  }
}
