/*
 * Looks up each view of the booking-detail screen by resource id and stores it in the matching
 * field of an InfoBookingActivity, then clears those fields again on unbind. One constructor takes
 * the activity alone and searches its window's decor view, and the other does the work against any
 * root view it is given. Each lookup goes through ButterKnife's Utils and throws when a view is
 * missing or has the wrong class, so the layout must be set on the activity before construction.
 * The instance keeps the activity in target until unbind, which can succeed only once.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.flexbox.FlexboxLayout;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.CustomRatingBar;

/**
 * Implementing Unbinder lets callers keep this object as the handle they later call unbind on.
 */
public class InfoBookingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and nulled by unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  private InfoBookingActivity target;

  @UiThread
  public InfoBookingActivity_ViewBinding(InfoBookingActivity target) {
    // Delegates with the window's decor view as root, so the search covers the whole activity
    // layout; the window and its content must already exist, which in practice means after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the binding against source, which can be the decor view or any other root that contains
   * these ids, such as an inflated layout.
   */
  @UiThread
  public InfoBookingActivity_ViewBinding(InfoBookingActivity target, View source) {
    // Stored before any lookup; if a later lookup throws, the constructor fails and no binding
    // object is returned to unbind.
    this.target = target;

    // Each line finds a view under source by id, checks it against the named class and writes it
    // into the field; the quoted field text only appears in the exception raised when the id is
    // absent or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", CustomTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivRate = Utils.findRequiredViewAsType(source, R.id.ivRate, "field 'ivRate'", ImageView.class);
    target.lnToolbar = Utils.findRequiredViewAsType(source, R.id.lnToolbar, "field 'lnToolbar'", LinearLayout.class);
    target.tvCodeTeeTime = Utils.findRequiredViewAsType(source, R.id.tvCodeTeeTime, "field 'tvCodeTeeTime'", CustomTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", CustomTextViewRegular.class);
    target.lnWaitConfirm = Utils.findRequiredViewAsType(source, R.id.lnWaitConfirm, "field 'lnWaitConfirm'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", CustomTextViewRegular.class);
    target.tvChooseTeetime = Utils.findRequiredViewAsType(source, R.id.tvChooseTeetime, "field 'tvChooseTeetime'", CustomTextViewRegular.class);
    target.lnCancle = Utils.findRequiredViewAsType(source, R.id.lnCancle, "field 'lnCancle'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", CustomRatingBar.class);
    target.edtRequired = Utils.findRequiredViewAsType(source, R.id.edtRequired, "field 'edtRequired'", CustomTextViewRegular.class);
    target.lnRating = Utils.findRequiredViewAsType(source, R.id.lnRating, "field 'lnRating'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", CustomTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", CustomTextViewRegular.class);
    target.lnCourseInfor = Utils.findRequiredViewAsType(source, R.id.lnCourseInfor, "field 'lnCourseInfor'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", CustomTextViewRegular.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FlexboxLayout.class);
    target.groupSpecical = Utils.findRequiredViewAsType(source, R.id.groupSpecical, "field 'groupSpecical'", CustomTextView.class);
    target.rvSpecialRequired = Utils.findRequiredViewAsType(source, R.id.rvSpecialRequired, "field 'rvSpecialRequired'", RecyclerView.class);
    target.lnContainerGift = Utils.findRequiredViewAsType(source, R.id.lnContainerGift, "field 'lnContainerGift'", LinearLayout.class);
    target.tvGiftDescription = Utils.findRequiredViewAsType(source, R.id.tvGiftDescription, "field 'tvGiftDescription'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", CustomTextView.class);
    target.tvAddressBooking = Utils.findRequiredViewAsType(source, R.id.tvAddressBooking, "field 'tvAddressBooking'", CustomTextViewRegular.class);
    target.ivStaticMap = Utils.findRequiredViewAsType(source, R.id.ivStaticMap, "field 'ivStaticMap'", ImageView.class);
    target.lnMaps = Utils.findRequiredViewAsType(source, R.id.lnMaps, "field 'lnMaps'", LinearLayout.class);
    target.lnRule = Utils.findRequiredViewAsType(source, R.id.lnRule, "field 'lnRule'", LinearLayout.class);
    target.lnWidgetAndService = Utils.findRequiredViewAsType(source, R.id.lnWidgetAndService, "field 'lnWidgetAndService'", LinearLayout.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btnBook, "field 'btnBook'", Button.class);
    target.btnCancelBook = Utils.findRequiredViewAsType(source, R.id.btnCancelBook, "field 'btnCancelBook'", Button.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btnContact, "field 'btnContact'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.lnContainer, "field 'lnContainer'", LinearLayout.class);
    target.lnPerson = Utils.findRequiredViewAsType(source, R.id.lnPerson, "field 'lnPerson'", LinearLayout.class);
    target.lnContanierPerson = Utils.findRequiredViewAsType(source, R.id.lnContanierPerson, "field 'lnContanierPerson'", LinearLayout.class);
    target.tvTitleRating = Utils.findRequiredViewAsType(source, R.id.tvTitleRating, "field 'tvTitleRating'", CustomTextView.class);
    // Unlike the other lookups this one passes no class, so lineSpecial receives a plain View and
    // only its presence is checked.
    target.lineSpecial = Utils.findRequiredView(source, R.id.lineSpecial, "field 'lineSpecial'");
    target.rlDetailPayment = Utils.findRequiredViewAsType(source, R.id.rlDetailPayment, "field 'rlDetailPayment'", RelativeLayout.class);
    target.lnFrameRuleBookTeeTime = Utils.findRequiredViewAsType(source, R.id.lnFrameRuleBookTeeTime, "field 'lnFrameRuleBookTeeTime'", LinearLayout.class);
    target.lnFrameRuleCancleTeeTime = Utils.findRequiredViewAsType(source, R.id.lnFrameRuleCancleTeeTime, "field 'lnFrameRuleCancleTeeTime'", LinearLayout.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBookingActivity target = this.target;
    // A second call finds target already null and throws, so each binding object can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the guard trips on any later call, while the local copy
    // still lets the loop reach the activity.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order; a field added to the
    // constructor needs a matching line here or it keeps its view after unbind.
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivShare = null;
    target.ivRate = null;
    target.lnToolbar = null;
    target.tvCodeTeeTime = null;
    target.tvStatus = null;
    target.lnWaitConfirm = null;
    target.tvCancel = null;
    target.tvChooseTeetime = null;
    target.lnCancle = null;
    target.ratingBar = null;
    target.edtRequired = null;
    target.lnRating = null;
    target.ivAvatar = null;
    target.tvNameCourse = null;
    target.tvAddress = null;
    target.lnCourseInfor = null;
    target.tvDay = null;
    target.tvDate = null;
    target.tvTime = null;
    target.container = null;
    target.groupSpecical = null;
    target.rvSpecialRequired = null;
    target.lnContainerGift = null;
    target.tvGiftDescription = null;
    target.tvTotalAmount = null;
    target.tvAddressBooking = null;
    target.ivStaticMap = null;
    target.lnMaps = null;
    target.lnRule = null;
    target.lnWidgetAndService = null;
    target.btnBook = null;
    target.btnCancelBook = null;
    target.btnContact = null;
    target.scrollView = null;
    target.spin_kit = null;
    target.lnContainer = null;
    target.lnPerson = null;
    target.lnContanierPerson = null;
    target.tvTitleRating = null;
    target.lineSpecial = null;
    target.rlDetailPayment = null;
    target.lnFrameRuleBookTeeTime = null;
    target.lnFrameRuleCancleTeeTime = null;
    target.tvPayment = null;
    target.tvNote = null;
  }
}
