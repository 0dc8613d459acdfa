/*
 * Fills BlockBookingDialog's message and image fields, connects its contact and close views to its
 * click methods, and undoes all of this in unbind.
 */
package vn.com.cyretro.golfhcp.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class BlockBookingDialog_ViewBinding implements Unbinder {
  private BlockBookingDialog target;

  private View btnContact;

  private View tvClose;

  public BlockBookingDialog_ViewBinding(BlockBookingDialog target, View source) {
    this.target = target;

    View view;
    // initView uses these fields right after ButterKnife.bind returns. A view that is missing or
    // of another type fails here.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnContact, "method 'onClickContact'");
    btnContact = view;
    // Debouncing ignores a tap that arrives before the previous one is handled, so the listener is
    // not called twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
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
    // The target is held in a local so its fields can still be cleared after this.target is set to
    // null to mark the binding as released.
    BlockBookingDialog target = this.target;
    // Calling unbind twice fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.ivImage = null;

    // Clearing the listeners stops the views from keeping the dialog reachable after it closes.
    btnContact.setOnClickListener(null);
    btnContact = null;
    tvClose.setOnClickListener(null);
    tvClose = null;
  }
}
