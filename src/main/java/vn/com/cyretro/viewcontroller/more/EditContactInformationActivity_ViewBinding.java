/*
 * Connects EditContactInformationActivity to its layout: each annotated field is looked up by id
 * and assigned. The two rows and the save button get debounced click listeners that forward to
 * onViewClicked. Required lookups throw when an id is missing from the layout. unbind reverses
 * this by nulling the fields and removing the listeners, and it may run only once.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class EditContactInformationActivity_ViewBinding implements Unbinder {
  private EditContactInformationActivity target;

  private View lnPhoneNumberView;
  private View lnEmailView;
  private View btnSaveView;

  public EditContactInformationActivity_ViewBinding(EditContactInformationActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditContactInformationActivity_ViewBinding(final EditContactInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    // This row is both a field and a click target, so it is fetched as a plain View, kept for
    // unbind, then cast.
    view = Utils.findRequiredView(source, R.id.lnPhoneNumber, "field 'lnPhoneNumber' and method 'onViewClicked'");
    target.lnPhoneNumber = Utils.castView(view, R.id.lnPhoneNumber, "field 'lnPhoneNumber'", LinearLayout.class);
    lnPhoneNumberView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnEmail, "field 'lnEmail' and method 'onViewClicked'");
    target.lnEmail = Utils.castView(view, R.id.lnEmail, "field 'lnEmail'", LinearLayout.class);
    lnEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivEditEmail = Utils.findRequiredViewAsType(source, R.id.ivEditEmail, "field 'ivEditEmail'", ImageView.class);
    target.tvNoteEmail = Utils.findRequiredViewAsType(source, R.id.tvNoteEmail, "field 'tvNoteEmail'", TextView.class);
    target.tvNotePhone = Utils.findRequiredViewAsType(source, R.id.tvNotePhone, "field 'tvNotePhone'", TextView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.ivEditPhone, "field 'ivEditPhone'", ImageView.class);
    // The save button has no field; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditContactInformationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.tvEmail = null;
    target.titleBar = null;
    target.lnPhoneNumber = null;
    target.lnEmail = null;
    target.ivEditEmail = null;
    target.tvNoteEmail = null;
    target.tvNotePhone = null;
    target.ivEditPhone = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    lnPhoneNumberView.setOnClickListener(null);
    lnPhoneNumberView = null;
    lnEmailView.setOnClickListener(null);
    lnEmailView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
