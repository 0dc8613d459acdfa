/*
 * Connects BookingInfoActivity's view fields to views in a layout tree, and routes clicks on the
 * contact button to the activity's no-argument onClick. The constructor looks up every id with a
 * type check and writes the result directly into the activity's fields. unbind undoes this by
 * nulling those fields and removing the one click listener, and may run only once per binding.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class BookingInfoActivity_ViewBinding implements Unbinder {
  private BookingInfoActivity target;

  /**
   * Kept only so unbind can remove the contact button's listener.
   */
  private View view7f0900d4;

  /**
   * Views are searched under the window's decor view, so the activity's content view must be set
   * before this runs.
   */
  public BookingInfoActivity_ViewBinding(BookingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingInfoActivity_ViewBinding(final BookingInfoActivity target, View source) {
    this.target = target;

    // view is used only for btnContact, the single view here that needs both a field and a
    // listener.
    View view;
    // Here ivBack is only stored and gets no click listener, unlike in the contact-info binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    target.RnHistory = Utils.findRequiredViewAsType(source, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    target.fillInfo = Utils.findRequiredViewAsType(source, R.id.fillInfo, "field 'fillInfo'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.ivAvatarCourse = Utils.findRequiredViewAsType(source, R.id.ivAvatarCourse, "field 'ivAvatarCourse'", CircleImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", CustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", CustomTextView.class);
    target.tvStatePayment = Utils.findRequiredViewAsType(source, R.id.tvStatePayment, "field 'tvStatePayment'", CustomTextView.class);
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tvPayNow, "field 'tvPayNow'", TextView.class);
    target.progressBarBooking = Utils.findRequiredViewAsType(source, R.id.progressBarBooking, "field 'progressBarBooking'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    // Fetched untyped first because the same view needs a listener as well as a cast to
    // LinearLayout; a missing id or a view of another type throws from the constructor.
    view = Utils.findRequiredView(source, R.id.btnContact, "field 'btnContact' and method 'onClick'");
    target.btnContact = Utils.castView(view, R.id.btnContact, "field 'btnContact'", LinearLayout.class);
    view7f0900d4 = view;
    // Debounced so a fast double tap triggers onClick once; the clicked view is dropped because
    // onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    // Lookups run in sequence, so if one throws, the fields assigned before it stay set and the
    // rest stay unset.
    target.titlePayment = Utils.findRequiredViewAsType(source, R.id.titlePayment, "field 'titlePayment'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.lnContainView = Utils.findRequiredViewAsType(source, R.id.lnContainView, "field 'lnContainView'", LinearLayout.class);
    target.tvTitleConfirmPayment = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirmPayment, "field 'tvTitleConfirmPayment'", TextView.class);
    target.tvTitleDetailPayment = Utils.findRequiredViewAsType(source, R.id.tvTitleDetailPayment, "field 'tvTitleDetailPayment'", CustomTextView.class);
    target.ivCardTypeVisa = Utils.findRequiredViewAsType(source, R.id.ivCardTypeVisa, "field 'ivCardTypeVisa'", ImageView.class);
    target.lnFrameRuleCancleTeeTime = Utils.findRequiredViewAsType(source, R.id.lnFrameRuleCancleTeeTime, "field 'lnFrameRuleCancleTeeTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target first means a second unbind throws instead of touching the activity
    // again.
    BookingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set.
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.fillInfo = null;
    target.divider = null;
    target.ivAvatarCourse = null;
    target.tvCourseName = null;
    target.tvTime = null;
    target.tvTotalMoney = null;
    target.tvStatePayment = null;
    target.tvPayNow = null;
    target.progressBarBooking = null;
    target.rlProgress = null;
    target.btnContact = null;
    target.titlePayment = null;
    target.scrollView = null;
    target.lnContainView = null;
    target.tvTitleConfirmPayment = null;
    target.tvTitleDetailPayment = null;
    target.ivCardTypeVisa = null;
    target.lnFrameRuleCancleTeeTime = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // activity reachable.
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
