/*
 * Butter Knife binding for the payment method screen. The constructor looks up each id under the
 * source view, stores the typed views in the activity's fields and attaches click listeners;
 * unbind undoes both. Lookups go through Utils helpers, which throw with the given description
 * when an id is missing or the view has the wrong type. The layout must therefore contain every id
 * used here. Views that take clicks are also kept in the Clickable fields. Their listeners all
 * forward to the single target.onViewClicked, which has to tell them apart by the view it
 * receives.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

/**
 * Binds the views of PaymentMethodActivity to its fields and sends every bound click to one
 * onViewClicked method. unbind() clears the fields and detaches the listeners again.
 */
public class PaymentMethodActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind sets it to null and uses that to refuse a
   * second call.
   */
  private PaymentMethodActivity target;

  /**
   * These references exist only so unbind can remove the listeners. lnNearly, lnPaymentDomestic and
   * lnPaymentInternational have no field on the activity, so these are the only handles on them.
   */
  private View RnHistoryClickable;
  private View ivBackClickable;
  private View lnOtherCardClickable;
  private View lnOtherCardDomesticClickable;
  private View lnAddNewNationalClickable;
  private View lnPaymentNewDomesticClickable;
  private View lnNearlyClickable;
  private View lnPaymentDomesticClickable;
  private View lnPaymentInternationalClickable;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the one-argument constructor passes the window's
   * decor view.
   */
  public PaymentMethodActivity_ViewBinding(final PaymentMethodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, for fields that take no clicks.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // A clickable view that also has a field is first found as a plain View and cast separately.
    // The same reference is kept for the listener and for unbind. The description names both uses,
    // so an error for a missing id mentions the field and the method.
    view = Utils.findRequiredView(source, R.id.RnHistory, "field 'RnHistory' and method 'onViewClicked'");
    target.RnHistory = Utils.castView(view, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    RnHistoryClickable = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onViewClicked once. The listener captures target, which is why unbind
    // removes it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button follows the same pattern: the ivBack field plus a click routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvTitleConfirmPayment = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirmPayment, "field 'tvTitleConfirmPayment'", TextView.class);
    target.ivNearlyVisa = Utils.findRequiredViewAsType(source, R.id.ivNearlyVisa, "field 'ivNearlyVisa'", ImageView.class);
    target.tvNearlyCardNumber = Utils.findRequiredViewAsType(source, R.id.tvNearlyCardNumber, "field 'tvNearlyCardNumber'", TextView.class);
    target.ivDomesticCard = Utils.findRequiredViewAsType(source, R.id.ivDomesticCard, "field 'ivDomesticCard'", ImageView.class);
    target.lnNearlyPayment = Utils.findRequiredViewAsType(source, R.id.lnNearlyPayment, "field 'lnNearlyPayment'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.lnChoosePaymentMethod = Utils.findRequiredViewAsType(source, R.id.lnChoosePaymentMethod, "field 'lnChoosePaymentMethod'", LinearLayout.class);
    target.rvNationalCard = Utils.findRequiredViewAsType(source, R.id.rvNationalCard, "field 'rvNationalCard'", RecyclerView.class);
    target.rvDomesticCard = Utils.findRequiredViewAsType(source, R.id.rvDomesticCard, "field 'rvDomesticCard'", RecyclerView.class);
    target.noDataNationalCard = Utils.findRequiredViewAsType(source, R.id.noDataNationalCard, "field 'noDataNationalCard'", LinearLayout.class);
    // lnOtherCard and lnOtherCardDomestic below are each bound both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.lnOtherCard, "field 'lnOtherCard' and method 'onViewClicked'");
    target.lnOtherCard = Utils.castView(view, R.id.lnOtherCard, "field 'lnOtherCard'", LinearLayout.class);
    lnOtherCardClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnOtherCardDomestic, "field 'lnOtherCardDomestic' and method 'onViewClicked'");
    target.lnOtherCardDomestic = Utils.castView(view, R.id.lnOtherCardDomestic, "field 'lnOtherCardDomestic'", LinearLayout.class);
    lnOtherCardDomesticClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fillInfo = Utils.findRequiredViewAsType(source, R.id.fillInfo, "field 'fillInfo'", LinearLayout.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.ivArrowNational = Utils.findRequiredViewAsType(source, R.id.ivArrowNational, "field 'ivArrowNational'", ImageView.class);
    target.ivArrowDomestic = Utils.findRequiredViewAsType(source, R.id.ivArrowDomestic, "field 'ivArrowDomestic'", ImageView.class);
    // lnAddNewNational and lnPaymentNewDomestic are likewise both a field and a click source.
    view = Utils.findRequiredView(source, R.id.lnAddNewNational, "field 'lnAddNewNational' and method 'onViewClicked'");
    target.lnAddNewNational = Utils.castView(view, R.id.lnAddNewNational, "field 'lnAddNewNational'", LinearLayout.class);
    lnAddNewNationalClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPaymentNewDomestic, "field 'lnPaymentNewDomestic' and method 'onViewClicked'");
    target.lnPaymentNewDomestic = Utils.castView(view, R.id.lnPaymentNewDomestic, "field 'lnPaymentNewDomestic'", LinearLayout.class);
    lnPaymentNewDomesticClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnChooseOtherPaymentMethod = Utils.findRequiredViewAsType(source, R.id.lnChooseOtherPaymentMethod, "field 'lnChooseOtherPaymentMethod'", LinearLayout.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    // The activity has no field for this view, so the description names only the method and the
    // Clickable reference is the only handle on it.
    view = Utils.findRequiredView(source, R.id.lnNearly, "method 'onViewClicked'");
    lnNearlyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPaymentDomestic, "method 'onViewClicked'");
    lnPaymentDomesticClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPaymentInternational, "method 'onViewClicked'");
    lnPaymentInternationalClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so a second unbind throws
    // IllegalStateException instead of running on with a null target.
    PaymentMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding the view hierarchy after unbind.
    // Activity code that reads these fields afterwards gets null.
    target.scrollview = null;
    target.RnHistory = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvTitleConfirmPayment = null;
    target.ivNearlyVisa = null;
    target.tvNearlyCardNumber = null;
    target.ivDomesticCard = null;
    target.lnNearlyPayment = null;
    target.divider = null;
    target.lnChoosePaymentMethod = null;
    target.rvNationalCard = null;
    target.rvDomesticCard = null;
    target.noDataNationalCard = null;
    target.lnOtherCard = null;
    target.lnOtherCardDomestic = null;
    target.fillInfo = null;
    target.tvTerm = null;
    target.rlProgress = null;
    target.ivArrowNational = null;
    target.ivArrowDomestic = null;
    target.lnAddNewNational = null;
    target.lnPaymentNewDomestic = null;
    target.lnChooseOtherPaymentMethod = null;
    target.tvConfirmCount = null;

    // Removing each listener drops the view's reference to the listener and, through it, to the
    // activity. The reference is then cleared, so this binding holds no views either.
    RnHistoryClickable.setOnClickListener(null);
    RnHistoryClickable = null;
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    lnOtherCardClickable.setOnClickListener(null);
    lnOtherCardClickable = null;
    lnOtherCardDomesticClickable.setOnClickListener(null);
    lnOtherCardDomesticClickable = null;
    lnAddNewNationalClickable.setOnClickListener(null);
    lnAddNewNationalClickable = null;
    lnPaymentNewDomesticClickable.setOnClickListener(null);
    lnPaymentNewDomesticClickable = null;
    lnNearlyClickable.setOnClickListener(null);
    lnNearlyClickable = null;
    lnPaymentDomesticClickable.setOnClickListener(null);
    lnPaymentDomesticClickable = null;
    lnPaymentInternationalClickable.setOnClickListener(null);
    lnPaymentInternationalClickable = null;
  }
}
