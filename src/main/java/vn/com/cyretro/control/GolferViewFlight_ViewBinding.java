/*
 * Fills the six annotated view fields of a GolferViewFlight by looking up each ID in a source
 * view, and clears them again in unbind.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class GolferViewFlight_ViewBinding implements Unbinder {
  private GolferViewFlight target;

  /**
   * Searches the target itself, as when ButterKnife.bind is given the view.
   */
  public GolferViewFlight_ViewBinding(GolferViewFlight target) {
    this(target, target);
  }

  public GolferViewFlight_ViewBinding(GolferViewFlight target, View source) {
    this.target = target;

    // Each lookup fails if the ID is missing or has another type, and the description string names
    // the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHDCGross = Utils.findRequiredViewAsType(source, R.id.tvHDCGross, "field 'tvHDCGross'", TextView.class);
    target.lnTeeColor = Utils.findRequiredViewAsType(source, R.id.lnTeeColor, "field 'lnTeeColor'", LinearLayout.class);
    target.lnStroke = Utils.findRequiredViewAsType(source, R.id.lnStroke, "field 'lnStroke'", LinearLayout.class);
    target.tvTeeName = Utils.findRequiredViewAsType(source, R.id.tvTeeName, "field 'tvTeeName'", TextView.class);
    target.lnGolfer = Utils.findRequiredViewAsType(source, R.id.lnGolfer, "field 'lnGolfer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GolferViewFlight target = this.target;
    // Works only once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHDCGross = null;
    target.lnTeeColor = null;
    target.lnStroke = null;
    target.tvTeeName = null;
    target.lnGolfer = null;
  }
}
