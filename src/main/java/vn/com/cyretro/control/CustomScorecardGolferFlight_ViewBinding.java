/*
 * Assigns each annotated view field of CustomScorecardGolferFlight the view with the matching id
 * found under a source view, and sets those fields back to null when unbound. ButterKnife.bind
 * reaches this class from the scorecard's init after the layout is inflated, so every lookup runs
 * against the inflated children.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class CustomScorecardGolferFlight_ViewBinding implements Unbinder {
  private CustomScorecardGolferFlight target;

  /**
   * Uses the target as its own source, which works because the layout is inflated directly into
   * the target.
   */
  public CustomScorecardGolferFlight_ViewBinding(CustomScorecardGolferFlight target) {
    this(target, target);
  }

  public CustomScorecardGolferFlight_ViewBinding(CustomScorecardGolferFlight target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and these ids must stay in step.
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
    target.ivAvatarBefore = Utils.findRequiredViewAsType(source, R.id.ivAvatarBefore, "field 'ivAvatarBefore'", CircleImageView.class);
    // The separator is bound as a plain View, so no type check applies to it.
    target.viewSaparator = Utils.findRequiredView(source, R.id.viewSaparator, "field 'viewSaparator'");
  }

  @Override
  public void unbind() {
    CustomScorecardGolferFlight target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.ivAvatarBefore = null;
    target.viewSaparator = null;
  }
}
