/*
 * Fills the header row holder's view fields with views looked up by id inside the given row view,
 * and nulls them again on unbind. The constructor must run before any header bind reads these
 * fields. unbind releases them and may run once per instance.
 */
package vn.com.cyretro.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class SuggestTeeTimeAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private SuggestTeeTimeAdapter.ViewHolderHeader target;

  public SuggestTeeTimeAdapter$ViewHolderHeader_ViewBinding(
      SuggestTeeTimeAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    // Each lookup passes a field description used in the error raised when the id is missing from
    // the layout or the view has a different class, so a layout change surfaces here rather than
    // as a later null.
    target.avatarCourse = Utils.findRequiredViewAsType(source, R.id.avatarCourse, "field 'avatarCourse'", CircleImageView.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", CustomTextView.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tvPlayDate, "field 'tvPlayDate'", TextView.class);
    target.tvHole = Utils.findRequiredViewAsType(source, R.id.tvHole, "field 'tvHole'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.lnCourse = Utils.findRequiredViewAsType(source, R.id.lnCourse, "field 'lnCourse'", LinearLayout.class);
    target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirm, "field 'tvTitleConfirm'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestTeeTimeAdapter.ViewHolderHeader target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the holder before clearing the holder's fields.
    this.target = null;

    target.avatarCourse = null;
    target.tvNameCourse = null;
    target.tvPlayDate = null;
    target.tvHole = null;
    target.tvPerson = null;
    target.tvAmount = null;
    target.lnCourse = null;
    target.tvTitleConfirm = null;
    target.tvStatus = null;
  }
}
