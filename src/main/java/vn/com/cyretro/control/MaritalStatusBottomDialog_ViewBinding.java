/*
 * Binds and releases MaritalStatusBottomDialog's six annotated view fields in the ButterKnife
 * manner. The constructor looks each view up by ID in the source view and assigns it, and unbind
 * clears them again.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class MaritalStatusBottomDialog_ViewBinding implements Unbinder {
  private MaritalStatusBottomDialog target;

  public MaritalStatusBottomDialog_ViewBinding(MaritalStatusBottomDialog target) {
    // Uses the dialog window's decor view as the search root, so the content must already be set
    // on the window.
    this(target, target.getWindow().getDecorView());
  }

  public MaritalStatusBottomDialog_ViewBinding(MaritalStatusBottomDialog target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the requested type; the quoted
    // text names the field in that message.
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tvSingle, "field 'tvSingle'", TextView.class);
    target.ivCheckSingle = Utils.findRequiredViewAsType(source, R.id.ivCheckSingle, "field 'ivCheckSingle'", ImageView.class);
    target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tvMarried, "field 'tvMarried'", TextView.class);
    target.ivCheckMarried = Utils.findRequiredViewAsType(source, R.id.ivCheckMarried, "field 'ivCheckMarried'", ImageView.class);
    target.tvUnknown = Utils.findRequiredViewAsType(source, R.id.tvUnknown, "field 'tvUnknown'", TextView.class);
    target.ivCheckUnknown = Utils.findRequiredViewAsType(source, R.id.ivCheckUnknown, "field 'ivCheckUnknown'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaritalStatusBottomDialog target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingle = null;
    target.ivCheckSingle = null;
    target.tvMarried = null;
    target.ivCheckMarried = null;
    target.tvUnknown = null;
    target.ivCheckUnknown = null;
  }
}
