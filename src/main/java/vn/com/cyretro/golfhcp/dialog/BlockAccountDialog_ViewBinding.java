/*
 * Connects BlockAccountDialog's contact and close views to its click methods, and releases them
 * again in unbind. Each bind runs the constructor once, and unbind may follow at most once.
 */
package vn.com.cyretro.golfhcp.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class BlockAccountDialog_ViewBinding implements Unbinder {
  private BlockAccountDialog target;

  private View btnContact;

  private View tvClose;

  public BlockAccountDialog_ViewBinding(BlockAccountDialog target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes this fail at once, with the description naming the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btnContact, "method 'onClickContact'");
    btnContact = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, so a
    // double tap does not run onClickContact twice.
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
    // A second unbind fails here instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping the dialog reachable after it is gone.
    btnContact.setOnClickListener(null);
    btnContact = null;
    tvClose.setOnClickListener(null);
    tvClose = null;
  }
}
