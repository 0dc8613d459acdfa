/*
 * Links the booking screen's view fields to the views in its layout, and later clears those links.
 * The one-argument constructor passes the activity's window decor view to the two-argument
 * constructor. That constructor looks up each id under the root and assigns the typed view to the
 * matching field on the activity. unbind undoes this by nulling the same fields and its own target
 * reference. It works only once per binding: a second call throws.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class BookingTeetimeNowActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. unbind sets it to null, and that null is how a later
   * unbind call detects that the bindings are already gone.
   */
  private BookingTeetimeNowActivity target;

  /**
   * Searches the whole window hierarchy of the activity. The activity's content must already be
   * set, or the required lookups below fail.
   */
  public BookingTeetimeNowActivity_ViewBinding(BookingTeetimeNowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up. Passing a smaller view limits the search
   * to that subtree.
   */
  public BookingTeetimeNowActivity_ViewBinding(BookingTeetimeNowActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, ButterKnife
    // raises an error whose message includes the quoted field description. Binding therefore stops
    // at the first absent view.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvToPlay = Utils.findRequiredViewAsType(source, R.id.tvToPlay, "field 'tvToPlay'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvAmoutToPlay = Utils.findRequiredViewAsType(source, R.id.tvAmoutToPlay, "field 'tvAmoutToPlay'", TextView.class);
    target.tvPriceServiceTitle = Utils.findRequiredViewAsType(source, R.id.tvPriceServiceTitle, "field 'tvPriceServiceTitle'", TextView.class);
    target.tvAmountService = Utils.findRequiredViewAsType(source, R.id.tvAmountService, "field 'tvAmountService'", TextView.class);
    target.tvConvenienceFee = Utils.findRequiredViewAsType(source, R.id.tvConvenienceFee, "field 'tvConvenienceFee'", TextView.class);
    target.tvTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountTitle, "field 'tvTotalAmountTitle'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvTitleContact = Utils.findRequiredViewAsType(source, R.id.tvTitleContact, "field 'tvTitleContact'", TextView.class);
    target.tvChangeContact = Utils.findRequiredViewAsType(source, R.id.tvChangeContact, "field 'tvChangeContact'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvInputInfor = Utils.findRequiredViewAsType(source, R.id.tvInputInfor, "field 'tvInputInfor'", TextView.class);
    target.tvNumberGolfer = Utils.findRequiredViewAsType(source, R.id.tvNumberGolfer, "field 'tvNumberGolfer'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.rlInputInfoGolfer = Utils.findRequiredViewAsType(source, R.id.rlInputInfoGolfer, "field 'rlInputInfoGolfer'", RelativeLayout.class);
    // The special-requests list is bound only as a view here. Its adapter and layout manager are
    // not set by this binding.
    target.rvSpecialRequired = Utils.findRequiredViewAsType(source, R.id.rvSpecialRequired, "field 'rvSpecialRequired'", RecyclerView.class);
    target.ivArrow22 = Utils.findRequiredViewAsType(source, R.id.ivArrow22, "field 'ivArrow22'", ImageView.class);
    target.lnSpecialRequired = Utils.findRequiredViewAsType(source, R.id.lnSpecialRequired, "field 'lnSpecialRequired'", LinearLayout.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    target.titlePayment = Utils.findRequiredViewAsType(source, R.id.titlePayment, "field 'titlePayment'", TextView.class);
    target.ivCardTypeVisa = Utils.findRequiredViewAsType(source, R.id.ivCardTypeVisa, "field 'ivCardTypeVisa'", ImageView.class);
    target.ivCardTypeMastercard = Utils.findRequiredViewAsType(source, R.id.ivCardTypeMastercard, "field 'ivCardTypeMastercard'", ImageView.class);
    // lbEmptyCard and lbShowCard are separate containers for the payment area, and both are always
    // bound. Which one is visible is not decided here.
    target.lbEmptyCard = Utils.findRequiredViewAsType(source, R.id.lbEmptyCard, "field 'lbEmptyCard'", LinearLayout.class);
    target.titlePayment2 = Utils.findRequiredViewAsType(source, R.id.titlePayment2, "field 'titlePayment2'", TextView.class);
    target.ivCardTypeVisa2 = Utils.findRequiredViewAsType(source, R.id.ivCardTypeVisa2, "field 'ivCardTypeVisa2'", ImageView.class);
    target.tvNumberCard2 = Utils.findRequiredViewAsType(source, R.id.tvNumberCard2, "field 'tvNumberCard2'", TextView.class);
    target.lbShowCard = Utils.findRequiredViewAsType(source, R.id.lbShowCard, "field 'lbShowCard'", LinearLayout.class);
    target.ivArrowChoosePayment = Utils.findRequiredViewAsType(source, R.id.ivArrowChoosePayment, "field 'ivArrowChoosePayment'", ImageView.class);
    target.lnChoosePaymentMethod = Utils.findRequiredViewAsType(source, R.id.lnChoosePaymentMethod, "field 'lnChoosePaymentMethod'", LinearLayout.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    target.lnBgPaymentCard = Utils.findRequiredViewAsType(source, R.id.lnBgPaymentCard, "field 'lnBgPaymentCard'", LinearLayout.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btnContact, "field 'btnContact'", Button.class);
    target.rlBgButton = Utils.findRequiredViewAsType(source, R.id.rlBgButton, "field 'rlBgButton'", RelativeLayout.class);
  }

  /**
   * Releases the views so the activity no longer keeps references to them. Every field assigned in
   * the constructor is set back to null.
   */
  @Override
  public void unbind() {
    // Copies target to a local first so the field can be cleared before the view fields are reset.
    // Any repeated call then sees null.
    BookingTeetimeNowActivity target = this.target;
    // Guards against double unbinding. A second call fails with an exception instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments. A view field added there must also be
    // nulled here, or the activity keeps a reference to that view after unbinding.
    target.titleBar = null;
    target.tvCourseName = null;
    target.tvTime = null;
    target.tvToPlay = null;
    target.tvFee = null;
    target.tvAmoutToPlay = null;
    target.tvPriceServiceTitle = null;
    target.tvAmountService = null;
    target.tvConvenienceFee = null;
    target.tvTotalAmountTitle = null;
    target.tvTotalAmount = null;
    target.tvTitleContact = null;
    target.tvChangeContact = null;
    target.tvInfo = null;
    target.tvInputInfor = null;
    target.tvNumberGolfer = null;
    target.ivArrow = null;
    target.rlInputInfoGolfer = null;
    target.rvSpecialRequired = null;
    target.ivArrow22 = null;
    target.lnSpecialRequired = null;
    target.tvPrivacy = null;
    target.titlePayment = null;
    target.ivCardTypeVisa = null;
    target.ivCardTypeMastercard = null;
    target.lbEmptyCard = null;
    target.titlePayment2 = null;
    target.ivCardTypeVisa2 = null;
    target.tvNumberCard2 = null;
    target.lbShowCard = null;
    target.ivArrowChoosePayment = null;
    target.lnChoosePaymentMethod = null;
    target.tvTerm = null;
    target.lnBgPaymentCard = null;
    target.btnContact = null;
    // The last field cleared. After this the activity holds no bound views, and this binding
    // object holds no activity.
    target.rlBgButton = null;
  }
}
