/*
 * Binds the gender dialog's two check icons and two labels by id and clears those fields again on
 * unbind. Binding fails if any view is missing or has the wrong type.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ChooseGenderBottomDialog_ViewBinding implements Unbinder {
  private ChooseGenderBottomDialog target;

  @UiThread
  public ChooseGenderBottomDialog_ViewBinding(ChooseGenderBottomDialog target) {
    // Searches the dialog window's decor view, so the dialog's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGenderBottomDialog_ViewBinding(ChooseGenderBottomDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view isn't of the requested class. The quoted
    // field name goes into that error message.
    target.ivCheckMale = Utils.findRequiredViewAsType(source, R.id.ivCheckMale, "field 'ivCheckMale'", ImageView.class);
    target.ivCheckFemale = Utils.findRequiredViewAsType(source, R.id.ivCheckFemale, "field 'ivCheckFemale'", ImageView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGenderBottomDialog target = this.target;
    // A second unbind throws. Clearing target first means the binding no longer refers to the
    // dialog afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckMale = null;
    target.ivCheckFemale = null;
    target.tvMale = null;
    target.tvFemale = null;
  }
}
