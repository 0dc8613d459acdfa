/*
 * Connects ConfirmVHandicapActivity's annotated fields and click methods to its layout. The
 * constructor finds each view by ID, casts it to the field's type and assigns it into the
 * activity. It also wraps onBtnContinueClicked and onBtnFinishClicked in debouncing click
 * listeners on the two buttons. unbind reverses all of this and may be called only once.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class ConfirmVHandicapActivity_ViewBinding implements Unbinder {
  private ConfirmVHandicapActivity target;

  private View btnContinueView;
  private View btnFinishView;

  public ConfirmVHandicapActivity_ViewBinding(ConfirmVHandicapActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmVHandicapActivity_ViewBinding(final ConfirmVHandicapActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing or the view has the wrong type. The quoted text names the field
    // in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvVHandicapID = Utils.findRequiredViewAsType(source, R.id.tvVHandicapID, "field 'tvVHandicapID'", TextView.class);
    target.tvHDC = Utils.findRequiredViewAsType(source, R.id.tvHDC, "field 'tvHDC'", TextView.class);
    target.lnUser = Utils.findRequiredViewAsType(source, R.id.lnUser, "field 'lnUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    // Kept only so unbind can detach the listener later.
    btnContinueView = view;
    // The debouncing listener ignores extra clicks that arrive before it has re-armed itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onBtnFinishClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFinishClicked();
      }
    });
    target.lnBottom = Utils.findRequiredViewAsType(source, R.id.lnBottom, "field 'lnBottom'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ConfirmVHandicapActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvVHandicapID = null;
    target.tvHDC = null;
    target.lnUser = null;
    target.btnContinue = null;
    target.btnFinish = null;
    target.lnBottom = null;
    target.progressBar = null;

    // Detaching the listeners drops their captured reference to the activity.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
