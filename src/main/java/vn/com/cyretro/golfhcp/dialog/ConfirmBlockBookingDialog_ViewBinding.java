/*
 * Fills ConfirmBlockBookingDialog's message and warning-icon fields, connects its continue and
 * close views to its click methods, and undoes all of this in unbind.
 */
package vn.com.cyretro.golfhcp.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ConfirmBlockBookingDialog_ViewBinding implements Unbinder {
  private ConfirmBlockBookingDialog target;

  private View btnContinue;

  private View tvClose;

  public ConfirmBlockBookingDialog_ViewBinding(ConfirmBlockBookingDialog target, View source) {
    this.target = target;

    View view;
    // These fields must be set before initView picks the icon and text. A missing or wrongly typed
    // view fails here, with the field named in the description.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.ivWarning, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClickContinue'");
    btnContinue = view;
    // Debouncing drops a tap that arrives before the previous one is handled, so one double tap
    // cannot send onAccept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClickClose'");
    tvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local because this.target is nulled first, to mark the binding
    // released, before its fields are cleared.
    ConfirmBlockBookingDialog target = this.target;
    // A second unbind fails here instead of reaching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.ivWarning = null;

    // Clearing the listeners stops the views from keeping the dialog reachable after it closes.
    btnContinue.setOnClickListener(null);
    btnContinue = null;
    tvClose.setOnClickListener(null);
    tvClose = null;
  }
}
