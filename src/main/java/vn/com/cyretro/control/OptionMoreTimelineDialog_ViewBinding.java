/*
 * Assigns OptionMoreTimelineDialog's five bound view fields from the views with matching ids under
 * a source view, and unbind clears them again.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class OptionMoreTimelineDialog_ViewBinding implements Unbinder {
  private OptionMoreTimelineDialog target;

  @UiThread
  public OptionMoreTimelineDialog_ViewBinding(OptionMoreTimelineDialog target) {
    // Without an explicit source the dialog window's decor view is searched, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionMoreTimelineDialog_ViewBinding(OptionMoreTimelineDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so binding
    // stops at the first such view.
    target.tvMisaID = Utils.findRequiredViewAsType(source, R.id.tvMisaID, "field 'tvMisaID'", TextView.class);
    target.lnCopyMisaID = Utils.findRequiredViewAsType(source, R.id.lnCopyMisaID, "field 'lnCopyMisaID'", LinearLayout.class);
    target.lnReport = Utils.findRequiredViewAsType(source, R.id.lnReport, "field 'lnReport'", LinearLayout.class);
    target.lnBlock = Utils.findRequiredViewAsType(source, R.id.lnBlock, "field 'lnBlock'", LinearLayout.class);
    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tvBlock, "field 'tvBlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionMoreTimelineDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMisaID = null;
    target.lnCopyMisaID = null;
    target.lnReport = null;
    target.lnBlock = null;
    target.tvBlock = null;
  }
}
