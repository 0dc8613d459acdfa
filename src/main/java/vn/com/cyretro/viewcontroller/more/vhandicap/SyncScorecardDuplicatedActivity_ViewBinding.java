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

/**
 * Binds the duplicated-list screen's views to its fields and wires the back, tick-all and continue
 * handlers. unbind reverses this.
 */
public class SyncScorecardDuplicatedActivity_ViewBinding implements Unbinder {
  private SyncScorecardDuplicatedActivity target;

  /**
   * Kept only so unbind can remove the listener from these three views.
   */
  private View view7f0903aa;

  private View view7f0906c8;

  private View view7f0900d5;

  public SyncScorecardDuplicatedActivity_ViewBinding(SyncScorecardDuplicatedActivity target) {
    // The window decor view becomes the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public SyncScorecardDuplicatedActivity_ViewBinding(final SyncScorecardDuplicatedActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup. It fails fast with a message naming the field and method if ivBack is
    // missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0903aa = view;
    // Debounced, so only one of two quick taps reaches onIvBackClicked.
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
    // tvBkTeeTime, lnDuplicated and divider3 must exist in this screen's layout. The sync screen's
    // binding looks up different ids here.
    target.tvBkTeeTime = Utils.findRequiredViewAsType(source, R.id.tvBkTeeTime, "field 'tvBkTeeTime'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.lnDuplicated = Utils.findRequiredViewAsType(source, R.id.lnDuplicated, "field 'lnDuplicated'", LinearLayout.class);
    target.divider3 = Utils.findRequiredViewAsType(source, R.id.divider3, "field 'divider3'", LinearLayout.class);
    target.rnIndicator = Utils.findRequiredViewAsType(source, R.id.rnIndicator, "field 'rnIndicator'", RelativeLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.radioCheckAll = Utils.findRequiredViewAsType(source, R.id.radioCheckAll, "field 'radioCheckAll'", RadioButton.class);
    target.tvScorecard = Utils.findRequiredViewAsType(source, R.id.tvScorecard, "field 'tvScorecard'", TextView.class);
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
  }

  @Override
  public void unbind() {
    SyncScorecardDuplicatedActivity target = this.target;
    // Calling unbind twice throws. The target reference is cleared first so that the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.lnToolbar = null;
    target.tvBkTeeTime = null;
    target.divider = null;
    target.lnDuplicated = null;
    target.divider3 = null;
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

    // Dropping the listeners breaks the path from each view back to the activity captured by the
    // anonymous classes.
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
