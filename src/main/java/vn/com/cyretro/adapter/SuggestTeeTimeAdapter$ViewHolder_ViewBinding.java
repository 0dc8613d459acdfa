/*
 * Fills the tee-time row holder's price, time, promotion and description fields with views found
 * by id in the row view, and clears them on unbind. The constructor runs when the holder is built,
 * before bind reads the fields.
 */
package vn.com.cyretro.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.golfhcp.R;

public class SuggestTeeTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestTeeTimeAdapter.ViewHolder target;

  public SuggestTeeTimeAdapter$ViewHolder_ViewBinding(SuggestTeeTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with the stated view class; otherwise
    // it fails at construction with the given field name.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.lnPrice = Utils.findRequiredViewAsType(source, R.id.lnPrice, "field 'lnPrice'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTextView.class);
    target.tvPercentPromotion = Utils.findRequiredViewAsType(source, R.id.tvPercentPromotion, "field 'tvPercentPromotion'", CustomTextView.class);
    target.lnPromotion = Utils.findRequiredViewAsType(source, R.id.lnPromotion, "field 'lnPromotion'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", CustomTextViewRegular.class);
  }

  @Override
  public void unbind() {
    SuggestTeeTimeAdapter.ViewHolder target = this.target;
    // unbind works once per binding, since target is nulled below and a repeat call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvOldPrice = null;
    target.lnPrice = null;
    target.tvTime = null;
    target.tvPercentPromotion = null;
    target.lnPromotion = null;
    target.tvDescription = null;
  }
}
