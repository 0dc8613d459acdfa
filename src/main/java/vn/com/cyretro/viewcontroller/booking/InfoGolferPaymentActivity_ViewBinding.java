/*
 * Finds the four views of the golfer payment screen by id, stores them in
 * InfoGolferPaymentActivity's fields and clears them on unbind. The one-argument constructor
 * searches the activity's decor view, and the other searches any given root. A missing view or one
 * of the wrong class makes the lookup throw.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class InfoGolferPaymentActivity_ViewBinding implements Unbinder {
  private InfoGolferPaymentActivity target;

  @UiThread
  public InfoGolferPaymentActivity_ViewBinding(InfoGolferPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoGolferPaymentActivity_ViewBinding(InfoGolferPaymentActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", CustomSearchControl.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoGolferPaymentActivity target = this.target;
    // Because target is nulled before the fields, a second unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edSearch = null;
    target.rcvData = null;
    target.btnSave = null;
  }
}
