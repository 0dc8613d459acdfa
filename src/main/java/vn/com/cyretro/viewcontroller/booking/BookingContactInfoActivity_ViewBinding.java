/*
 * Connects BookingContactInfoActivity's view fields to views in a layout tree, and sends taps on
 * the back icon and the continue button to the activity's onViewClicked. The constructor looks up
 * each view by resource id, checks it against the field's declared type and writes it straight
 * into the activity's fields, so every id must exist in the layout. The two clickable views are
 * kept in fields so that unbind can detach their listeners later. unbind may run once per binding,
 * and afterwards all the fields it set on the activity are null.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class BookingContactInfoActivity_ViewBinding implements Unbinder {
  private BookingContactInfoActivity target;

  /**
   * Held only so unbind can clear the back icon's click listener; it points at the same view
   * stored in target.ivBack.
   */
  private View view7f0903aa;

  /**
   * Held only so unbind can clear the continue button's listener; the activity has no field for
   * this button.
   */
  private View view7f0900d5;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public BookingContactInfoActivity_ViewBinding(BookingContactInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingContactInfoActivity_ViewBinding(final BookingContactInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // ivBack needs both a field and a click handler, so the view is fetched once untyped and then
    // cast; the description string ends up in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0903aa = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view on so onViewClicked can tell the back icon from the continue
        // button by id.
        target.onViewClicked(clickedView);
      }
    });
    // Each remaining lookup throws if the id is missing or the view has another class, so the
    // layout and these field types must stay in step.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    target.RnHistory = Utils.findRequiredViewAsType(source, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    target.fillInfo = Utils.findRequiredViewAsType(source, R.id.fillInfo, "field 'fillInfo'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.lnDivide2 = Utils.findRequiredViewAsType(source, R.id.lnDivide2, "field 'lnDivide2'", LinearLayout.class);
    target.tvTitleConfirmPayment = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirmPayment, "field 'tvTitleConfirmPayment'", TextView.class);
    target.titleConfirmPayment = Utils.findRequiredViewAsType(source, R.id.titleConfirmPayment, "field 'titleConfirmPayment'", LinearLayout.class);
    target.ivAvatarCourse = Utils.findRequiredViewAsType(source, R.id.ivAvatarCourse, "field 'ivAvatarCourse'", CircleImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", CustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.lnContainListPlayer = Utils.findRequiredViewAsType(source, R.id.lnContainListPlayer, "field 'lnContainListPlayer'", LinearLayout.class);
    target.lnListPlayer = Utils.findRequiredViewAsType(source, R.id.lnListPlayer, "field 'lnListPlayer'", LinearLayout.class);
    target.ivSendRequest = Utils.findRequiredViewAsType(source, R.id.ivSendRequest, "field 'ivSendRequest'", ImageView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", CustomTextView.class);
    target.inputLastname = Utils.findRequiredViewAsType(source, R.id.inputLastname, "field 'inputLastname'", CustomInputText.class);
    target.inputFirstname = Utils.findRequiredViewAsType(source, R.id.inputFirstname, "field 'inputFirstname'", CustomInputText.class);
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.inputPhoneNumber, "field 'inputPhoneNumber'", CustomInputText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.inputEmail, "field 'inputEmail'", CustomInputText.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.lnFrame = Utils.findRequiredViewAsType(source, R.id.lnFrame, "field 'lnFrame'", LinearLayout.class);
    target.tvTitleFirstname = Utils.findRequiredViewAsType(source, R.id.tvTitleFirstname, "field 'tvTitleFirstname'", TextView.class);
    target.tvTitleLastname = Utils.findRequiredViewAsType(source, R.id.tvTitleLastname, "field 'tvTitleLastname'", TextView.class);
    // btnContinue is looked up only to attach a listener; nothing is stored on the activity for
    // it.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Same handler as the back icon; the two are told apart by the view passed in.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind throw the exception below
    // instead of nulling the fields again.
    BookingContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds these views after
    // unbinding.
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.fillInfo = null;
    target.divider = null;
    target.lnDivide2 = null;
    target.tvTitleConfirmPayment = null;
    target.titleConfirmPayment = null;
    target.ivAvatarCourse = null;
    target.tvCourseName = null;
    target.tvTime = null;
    target.lnContainListPlayer = null;
    target.lnListPlayer = null;
    target.ivSendRequest = null;
    target.tvContinue = null;
    target.inputLastname = null;
    target.inputFirstname = null;
    target.inputPhoneNumber = null;
    target.inputEmail = null;
    target.scrollview = null;
    target.lnFrame = null;
    target.tvTitleFirstname = null;
    target.tvTitleLastname = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
