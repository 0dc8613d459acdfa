/*
 * Connects DetailPaymentOnlineActivity's view fields to the views in its window and clears them
 * again. It binds the same 19 ids as DetailPaymentActivity_ViewBinding plus seven more: two
 * TextViews, a LinearLayout, a CustomTextView, an ImageView and two plain Views. The constructors
 * assign each view they find straight into the activity's fields. unbind nulls all of them along
 * with the target, so it can succeed only once.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class DetailPaymentOnlineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  private DetailPaymentOnlineActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public DetailPaymentOnlineActivity_ViewBinding(DetailPaymentOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field from the description
   * string, if its id is absent or the view has the wrong class. Views found before the failure
   * stay assigned.
   */
  public DetailPaymentOnlineActivity_ViewBinding(DetailPaymentOnlineActivity target, View source) {
    this.target = target;

    target.menuLeftContainer = Utils.findRequiredViewAsType(source, R.id.menu_left_container, "field 'menuLeftContainer'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.menuRightContainer = Utils.findRequiredViewAsType(source, R.id.menu_right_container, "field 'menuRightContainer'", LinearLayout.class);
    target.avatarCourse = Utils.findRequiredViewAsType(source, R.id.avatarCourse, "field 'avatarCourse'", CircleImageView.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", CustomTextView.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tvPlayDate, "field 'tvPlayDate'", TextView.class);
    target.detailPayment = Utils.findRequiredViewAsType(source, R.id.detailPayment, "field 'detailPayment'", TextView.class);
    target.tvPriceUtilities = Utils.findRequiredViewAsType(source, R.id.tvPriceUtilities, "field 'tvPriceUtilities'", TextView.class);
    target.tvChoosePromotionCode = Utils.findRequiredViewAsType(source, R.id.tvChoosePromotionCode, "field 'tvChoosePromotionCode'", CustomTextView.class);
    target.tvPricePromotionCode = Utils.findRequiredViewAsType(source, R.id.tvPricePromotionCode, "field 'tvPricePromotionCode'", CustomTextView.class);
    target.lnPromotion = Utils.findRequiredViewAsType(source, R.id.lnPromotion, "field 'lnPromotion'", LinearLayout.class);
    target.tvPriceQuantity = Utils.findRequiredViewAsType(source, R.id.tvPriceQuantity, "field 'tvPriceQuantity'", CustomTextView.class);
    target.tvPriceCourse = Utils.findRequiredViewAsType(source, R.id.tvPriceCourse, "field 'tvPriceCourse'", CustomTextView.class);
    target.tvPriceOnline = Utils.findRequiredViewAsType(source, R.id.tvPriceOnline, "field 'tvPriceOnline'", CustomTextView.class);
    target.tvPriceReturn = Utils.findRequiredViewAsType(source, R.id.tvPriceReturn, "field 'tvPriceReturn'", CustomTextView.class);
    target.lnReturn = Utils.findRequiredViewAsType(source, R.id.lnReturn, "field 'lnReturn'", LinearLayout.class);
    target.tvPriceQuatity = Utils.findRequiredViewAsType(source, R.id.tvPriceQuatity, "field 'tvPriceQuatity'", CustomTextView.class);
    target.tvGolferAmount = Utils.findRequiredViewAsType(source, R.id.tvGolferAmount, "field 'tvGolferAmount'", TextView.class);
    target.titleUtil = Utils.findRequiredViewAsType(source, R.id.titleUtil, "field 'titleUtil'", CustomTextView.class);
    // These fields go beyond the ones DetailPaymentActivity binds, so the layout must supply these
    // ids as well.
    target.titlePayOnline = Utils.findRequiredViewAsType(source, R.id.titlePayOnline, "field 'titlePayOnline'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    target.lnTotal = Utils.findRequiredViewAsType(source, R.id.lnTotal, "field 'lnTotal'", LinearLayout.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tvPriceTotal, "field 'tvPriceTotal'", CustomTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    // findRequiredView returns a plain View without a cast, so any view class under these ids is
    // accepted.
    target.viewTotalPrice = Utils.findRequiredView(source, R.id.viewTotalPrice, "field 'viewTotalPrice'");
    target.viewReturn = Utils.findRequiredView(source, R.id.viewReturn, "field 'viewReturn'");
  }

  @Override
  public void unbind() {
    DetailPaymentOnlineActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLeftContainer = null;
    target.tvTitleName = null;
    target.menuRightContainer = null;
    target.avatarCourse = null;
    target.tvNameCourse = null;
    target.tvPlayDate = null;
    target.detailPayment = null;
    target.tvPriceUtilities = null;
    target.tvChoosePromotionCode = null;
    target.tvPricePromotionCode = null;
    target.lnPromotion = null;
    target.tvPriceQuantity = null;
    target.tvPriceCourse = null;
    target.tvPriceOnline = null;
    target.tvPriceReturn = null;
    target.lnReturn = null;
    target.tvPriceQuatity = null;
    target.tvGolferAmount = null;
    target.titleUtil = null;
    // The seven extra fields are cleared alongside the shared ones. Each field added to the
    // constructor needs a matching line here, or it keeps its view after unbind.
    target.titlePayOnline = null;
    target.tvPayment = null;
    target.lnTotal = null;
    target.tvPriceTotal = null;
    target.ivCard = null;
    target.viewTotalPrice = null;
    target.viewReturn = null;
  }
}
