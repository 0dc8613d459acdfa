/*
 * Binds the payment-method screen's views onto PaymentMethodTournamentActivity fields and sends
 * taps on nine of them to the activity's single onViewClicked handler. The one-argument
 * constructor uses the window's decor view as the search root. The two-argument constructor looks
 * up each id, checks its widget type, and keeps every clickable view in its own field so unbind
 * can detach the listener later. unbind works only once: it clears target first, then nulls each
 * view field on the activity, then removes every listener. Three rows (lnPaymentInternational,
 * lnPaymentDomestic, lnNearly) get a listener but no activity field.
 */
package vn.com.cyretro.viewcontroller.tournament;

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

public class PaymentMethodTournamentActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is also how a repeated
   * unbind is detected.
   */
  private PaymentMethodTournamentActivity target;

  /**
   * References to the views that carry click listeners. Three of them have no matching activity
   * field, so these are the only handles unbind has for removing those listeners.
   */
  private View ivBackClickable;
  private View lnNearlyPaymentClickable;
  private View lnOtherCardDomesticClickable;
  private View lnOtherCardClickable;
  private View lnAddNewNationalClickable;
  private View lnPaymentNewDomesticClickable;
  private View lnPaymentInternationalClickable;
  private View lnPaymentDomesticClickable;
  private View lnNearlyClickable;

  public PaymentMethodTournamentActivity_ViewBinding(PaymentMethodTournamentActivity target) {
    // Uses the whole window as the root, so any id in the activity's current content can be found.
    // The activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMethodTournamentActivity_ViewBinding(final PaymentMethodTournamentActivity target,
      View source) {
    // Each required lookup below throws if the id is missing from source. The description string
    // names the field or method in that error message.
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first. The same reference is then cast for the
    // activity field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickable = view;
    // Each listener forwards the tapped view to the same onViewClicked, so the activity tells the
    // buttons apart by view id. The debouncing base class drops taps that come in a rapid burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and type-checked in one call. They get no listener, so
    // unbind only has to null them.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    target.RnHistory = Utils.findRequiredViewAsType(source, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    target.tvTitleConfirmPayment = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirmPayment, "field 'tvTitleConfirmPayment'", TextView.class);
    target.fillInfo = Utils.findRequiredViewAsType(source, R.id.fillInfo, "field 'fillInfo'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnNearlyPayment, "field 'lnNearlyPayment' and method 'onViewClicked'");
    target.lnNearlyPayment = Utils.castView(view, R.id.lnNearlyPayment, "field 'lnNearlyPayment'", LinearLayout.class);
    lnNearlyPaymentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnChoosePaymentMethod = Utils.findRequiredViewAsType(source, R.id.lnChoosePaymentMethod, "field 'lnChoosePaymentMethod'", LinearLayout.class);
    target.lnChooseOtherPaymentMethod = Utils.findRequiredViewAsType(source, R.id.lnChooseOtherPaymentMethod, "field 'lnChooseOtherPaymentMethod'", LinearLayout.class);
    target.tvNearlyCardNumber = Utils.findRequiredViewAsType(source, R.id.tvNearlyCardNumber, "field 'tvNearlyCardNumber'", TextView.class);
    target.rvNationalCard = Utils.findRequiredViewAsType(source, R.id.rvNationalCard, "field 'rvNationalCard'", RecyclerView.class);
    target.rvDomesticCard = Utils.findRequiredViewAsType(source, R.id.rvDomesticCard, "field 'rvDomesticCard'", RecyclerView.class);
    target.ivDomesticCard = Utils.findRequiredViewAsType(source, R.id.ivDomesticCard, "field 'ivDomesticCard'", ImageView.class);
    target.noDataNationalCard = Utils.findRequiredViewAsType(source, R.id.noDataNationalCard, "field 'noDataNationalCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnOtherCardDomestic, "field 'lnOtherCardDomestic' and method 'onViewClicked'");
    target.lnOtherCardDomestic = Utils.castView(view, R.id.lnOtherCardDomestic, "field 'lnOtherCardDomestic'", LinearLayout.class);
    lnOtherCardDomesticClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNearlyVisa = Utils.findRequiredViewAsType(source, R.id.ivNearlyVisa, "field 'ivNearlyVisa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnOtherCard, "field 'lnOtherCard' and method 'onViewClicked'");
    target.lnOtherCard = Utils.castView(view, R.id.lnOtherCard, "field 'lnOtherCard'", LinearLayout.class);
    lnOtherCardClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrowDomestic = Utils.findRequiredViewAsType(source, R.id.ivArrowDomestic, "field 'ivArrowDomestic'", ImageView.class);
    target.ivArrowNational = Utils.findRequiredViewAsType(source, R.id.ivArrowNational, "field 'ivArrowNational'", ImageView.class);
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
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    // This row, like the next two, has no activity field. The stored reference exists only so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.lnPaymentInternational, "method 'onViewClicked'");
    lnPaymentInternationalClickable = view;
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
    view = Utils.findRequiredView(source, R.id.lnNearly, "method 'onViewClicked'");
    lnNearlyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the lines below can still clear
    // the activity's references.
    PaymentMethodTournamentActivity target = this.target;
    // A second call fails here and does not touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be released while the activity object
    // itself lives on.
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.tvTitleConfirmPayment = null;
    target.fillInfo = null;
    target.divider = null;
    target.lnNearlyPayment = null;
    target.lnChoosePaymentMethod = null;
    target.lnChooseOtherPaymentMethod = null;
    target.tvNearlyCardNumber = null;
    target.rvNationalCard = null;
    target.rvDomesticCard = null;
    target.ivDomesticCard = null;
    target.noDataNationalCard = null;
    target.lnOtherCardDomestic = null;
    target.ivNearlyVisa = null;
    target.lnOtherCard = null;
    target.ivArrowDomestic = null;
    target.ivArrowNational = null;
    target.lnAddNewNational = null;
    target.lnPaymentNewDomestic = null;
    target.scrollview = null;
    target.rlProgress = null;
    target.tvTerm = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity. Every stored clickable view is cleared, including the three with no
    // activity field.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    lnNearlyPaymentClickable.setOnClickListener(null);
    lnNearlyPaymentClickable = null;
    lnOtherCardDomesticClickable.setOnClickListener(null);
    lnOtherCardDomesticClickable = null;
    lnOtherCardClickable.setOnClickListener(null);
    lnOtherCardClickable = null;
    lnAddNewNationalClickable.setOnClickListener(null);
    lnAddNewNationalClickable = null;
    lnPaymentNewDomesticClickable.setOnClickListener(null);
    lnPaymentNewDomesticClickable = null;
    lnPaymentInternationalClickable.setOnClickListener(null);
    lnPaymentInternationalClickable = null;
    lnPaymentDomesticClickable.setOnClickListener(null);
    lnPaymentDomesticClickable = null;
    lnNearlyClickable.setOnClickListener(null);
    lnNearlyClickable = null;
  }
}
