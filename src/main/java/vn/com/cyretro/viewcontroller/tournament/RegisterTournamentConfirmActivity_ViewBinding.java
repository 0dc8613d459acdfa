/*
 * Binds the labels of a RegisterTournamentConfirmActivity into its fields and wires the terms
 * text, back icon and save button to its onViewClicked through debouncing listeners. Each lookup
 * is required, so a missing id or wrong view type fails during construction. unbind clears the
 * seven fields and detaches the three listeners, and it can run only once.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class RegisterTournamentConfirmActivity_ViewBinding implements Unbinder {
  private RegisterTournamentConfirmActivity target;

  private View tvTermView;

  private View ivBackView;

  private View btnSaveView;

  public RegisterTournamentConfirmActivity_ViewBinding(RegisterTournamentConfirmActivity target) {
    // Uses the window decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterTournamentConfirmActivity_ViewBinding(
      final RegisterTournamentConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", CustomTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNumberGolfer = Utils.findRequiredViewAsType(source, R.id.tvNumberGolfer, "field 'tvNumberGolfer'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", CustomTextView.class);
    // tvTerm is both a field and a click target, so the view is fetched once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvTerm, "field 'tvTerm' and method 'onViewClicked'");
    target.tvTerm = Utils.castView(view, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    tvTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack and btnSave are only click targets here. The activity has no fields for them, so only
    // these references are kept.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterTournamentConfirmActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameCourse = null;
    target.tvLocation = null;
    target.tvDate = null;
    target.tvNumberGolfer = null;
    target.tvCost = null;
    target.tvTotal = null;
    target.tvTerm = null;

    // Listeners are removed so the views no longer refer to the released activity through the
    // forwarding callbacks.
    tvTermView.setOnClickListener(null);
    tvTermView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
