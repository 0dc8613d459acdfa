/*
 * Binds the views of ResultSyncScorecardActivity to its fields by resource ID, starting from a
 * root view. Taps on ivBack and btnSync go through debounced listeners to the activity's single
 * onViewClicked method, so that method must tell the two apart by the clicked view. The
 * one-argument constructor searches the window's decor view, so it only finds the views once the
 * activity's content has been set. unbind nulls every bound field and detaches both listeners, and
 * a second call throws.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ResultSyncScorecardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared, which the guard
   * in unbind relies on.
   */
  private ResultSyncScorecardActivity target;

  /**
   * Kept apart from target.ivBack so unbind can still detach the listener after it has nulled the
   * activity's fields.
   */
  private View ivBackView;

  private View btnSyncView;

  public ResultSyncScorecardActivity_ViewBinding(ResultSyncScorecardActivity target) {
    // The decor view is the root of the whole window, so every ID below must exist somewhere in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public ResultSyncScorecardActivity_ViewBinding(final ResultSyncScorecardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the ID is missing, and the description
    // string is used in that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap on back
    // does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType also throws if the view exists but is not of the given class.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    target.RnHistory = Utils.findRequiredViewAsType(source, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    target.lnDuplicated = Utils.findRequiredViewAsType(source, R.id.lnDuplicated, "field 'lnDuplicated'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.tvTitleConfirmPayment = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirmPayment, "field 'tvTitleConfirmPayment'", TextView.class);
    target.fillInfo = Utils.findRequiredViewAsType(source, R.id.fillInfo, "field 'fillInfo'", LinearLayout.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tvTotalScore, "field 'tvTotalScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSync, "field 'btnSync' and method 'onViewClicked'");
    target.btnSync = Utils.castView(view, R.id.btnSync, "field 'btnSync'", LinearLayout.class);
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvScorecardDuplicated = Utils.findRequiredViewAsType(source, R.id.tvScorecardDuplicated, "field 'tvScorecardDuplicated'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultSyncScorecardActivity target = this.target;
    // A second unbind throws here instead of failing silently on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.lnDuplicated = null;
    target.divider = null;
    target.tvTitleConfirmPayment = null;
    target.fillInfo = null;
    target.tvTotalScore = null;
    target.btnSync = null;
    target.tvScorecardDuplicated = null;

    // The listeners capture target, so leaving them on the views would keep the activity reachable
    // from those views after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
  }
}
