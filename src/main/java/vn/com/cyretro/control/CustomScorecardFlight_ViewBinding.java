/*
 * Assigns the annotated view fields of a CustomScorecardFlight by looking up each id under a
 * source view, and sets them back to null on unbind. Each lookup is required: a missing id or a
 * view of another type throws, so the inflated layout must contain all eleven ids with matching
 * types.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class CustomScorecardFlight_ViewBinding implements Unbinder {
  private CustomScorecardFlight target;

  public CustomScorecardFlight_ViewBinding(CustomScorecardFlight target) {
    // Uses the target as its own source, for a view whose children are already attached to it.
    this(target, target);
  }

  public CustomScorecardFlight_ViewBinding(CustomScorecardFlight target, View source) {
    this.target = target;

    target.tvHoleBefore = Utils.findRequiredViewAsType(source, R.id.tvHoleBefore, "field 'tvHoleBefore'", TextView.class);
    target.tvHole = Utils.findRequiredViewAsType(source, R.id.tvHole, "field 'tvHole'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvHoleOut = Utils.findRequiredViewAsType(source, R.id.tvHoleOut, "field 'tvHoleOut'", TextView.class);
    target.tvHoleIn = Utils.findRequiredViewAsType(source, R.id.tvHoleIn, "field 'tvHoleIn'", TextView.class);
    target.tvHoleTotal = Utils.findRequiredViewAsType(source, R.id.tvHoleTotal, "field 'tvHoleTotal'", TextView.class);
    target.lnContainerFlight = Utils.findRequiredViewAsType(source, R.id.lnContainerFlight, "field 'lnContainerFlight'", LinearLayout.class);
    target.lnHole18 = Utils.findRequiredViewAsType(source, R.id.lnHole18, "field 'lnHole18'", LinearLayout.class);
    target.lnHole9 = Utils.findRequiredViewAsType(source, R.id.lnHole9, "field 'lnHole9'", LinearLayout.class);
    target.tvHoleOutBefore = Utils.findRequiredViewAsType(source, R.id.tvHoleOutBefore, "field 'tvHoleOutBefore'", TextView.class);
    // The separator is bound as a plain View, so no type check applies.
    target.viewSaparator = Utils.findRequiredView(source, R.id.viewSaparator, "field 'viewSaparator'");
  }

  @Override
  public void unbind() {
    CustomScorecardFlight target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled, so the target holds no views after this.
    target.tvHoleBefore = null;
    target.tvHole = null;
    target.ivAvatar = null;
    target.tvHoleOut = null;
    target.tvHoleIn = null;
    target.tvHoleTotal = null;
    target.lnContainerFlight = null;
    target.lnHole18 = null;
    target.lnHole9 = null;
    target.tvHoleOutBefore = null;
    target.viewSaparator = null;
  }
}
