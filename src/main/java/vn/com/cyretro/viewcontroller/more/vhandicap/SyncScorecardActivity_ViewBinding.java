/*
 * Binds the views of a SyncScorecardActivity layout to that activity's fields and connects three
 * click handlers, then undoes it all on unbind. The constructor looks up each view by id under the
 * given root and casts it to the field's type. For ivBack, lnTick and btnContinue it also keeps
 * the view and installs a debouncing listener that calls the matching activity method. unbind may
 * run only once: it nulls the target's fields, removes the three listeners and drops the kept
 * views, and a second call throws.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class SyncScorecardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared by unbind, which treats null as
   * proof that unbinding already happened.
   */
  private SyncScorecardActivity target;

  /**
   * Back-icon view kept only so unbind can remove the click listener attached to it.
   */
  private View view7f0903aa;

  /**
   * Tick-all row view, kept so that unbind can detach its listener.
   */
  private View view7f0906c8;

  /**
   * Continue button view, kept so that unbind can detach its listener.
   */
  private View view7f0900d5;

  public SyncScorecardActivity_ViewBinding(SyncScorecardActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // hierarchy; the layout must already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SyncScorecardActivity_ViewBinding(final SyncScorecardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found. The description names both the field and the
    // click method, so the error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onIvBackClicked'");
    // castView checks that the found view really is an ImageView and fails with the same kind of
    // description if it is not.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0903aa = view;
    // The listener captures the final target, so a click calls onIvBackClicked on this activity
    // for as long as the listener stays attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    target.RnHistory = Utils.findRequiredViewAsType(source, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    target.lnToolbar = Utils.findRequiredViewAsType(source, R.id.lnToolbar, "field 'lnToolbar'", LinearLayout.class);
    target.lnBkTeeTime = Utils.findRequiredViewAsType(source, R.id.lnBkTeeTime, "field 'lnBkTeeTime'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.rnIndicator = Utils.findRequiredViewAsType(source, R.id.rnIndicator, "field 'rnIndicator'", RelativeLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    // view1 and view2 are bound as plain View with no cast, so any view type with that id is
    // accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.radioCheckAll = Utils.findRequiredViewAsType(source, R.id.radioCheckAll, "field 'radioCheckAll'", RadioButton.class);
    target.tvScorecard = Utils.findRequiredViewAsType(source, R.id.tvScorecard, "field 'tvScorecard'", TextView.class);
    // Same pattern as the back icon: one lookup serves both the lnTick field and its
    // onLnTickClicked listener.
    view = Utils.findRequiredView(source, R.id.lnTick, "field 'lnTick' and method 'onLnTickClicked'");
    target.lnTick = Utils.castView(view, R.id.lnTick, "field 'lnTick'", LinearLayout.class);
    view7f0906c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLnTickClicked();
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    // The continue button is looked up once, cast to Button, kept for unbind, and wired to
    // onBtnContinueClicked.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnContinueClicked();
      }
    });
    target.processBar = Utils.findRequiredViewAsType(source, R.id.processBar, "field 'processBar'", ProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lnNodata = Utils.findRequiredViewAsType(source, R.id.lnNodata, "field 'lnNodata'", LinearLayout.class);
    target.tvScorecardDuplicated = Utils.findRequiredViewAsType(source, R.id.tvScorecardDuplicated, "field 'tvScorecardDuplicated'", TextView.class);
    target.RnData = Utils.findRequiredViewAsType(source, R.id.RnData, "field 'RnData'", RelativeLayout.class);
    target.tvNoDataNotDuplicated = Utils.findRequiredViewAsType(source, R.id.tvNoDataNotDuplicated, "field 'tvNoDataNotDuplicated'", TextView.class);
  }

  @Override
  public void unbind() {
    SyncScorecardActivity target = this.target;
    // A null target means unbind already ran; failing here stops a second call from dereferencing
    // the kept views, which were nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding no longer holds the
    // activity, even if a later step throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.lnToolbar = null;
    target.lnBkTeeTime = null;
    target.divider = null;
    target.rnIndicator = null;
    target.tvNote = null;
    target.view1 = null;
    target.radioCheckAll = null;
    target.tvScorecard = null;
    target.lnTick = null;
    target.view2 = null;
    target.rcvData = null;
    target.btnContinue = null;
    target.processBar = null;
    target.tvNoData = null;
    target.lnNodata = null;
    target.tvScorecardDuplicated = null;
    target.RnData = null;
    target.tvNoDataNotDuplicated = null;

    // Removing the listeners stops the views from keeping listener objects that still refer to the
    // activity.
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
