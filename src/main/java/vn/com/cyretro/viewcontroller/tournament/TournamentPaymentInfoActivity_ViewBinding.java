/*
 * Links TournamentPaymentInfoActivity's annotated view fields to views looked up by id under a
 * root view. It also routes clicks on the save button to onViewClicked. The constructor sets the
 * fields and the listener, and unbind clears them in reverse.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class TournamentPaymentInfoActivity_ViewBinding implements Unbinder {
  private TournamentPaymentInfoActivity target;

  /**
   * Kept separately from target.btnSave so unbind can still remove the listener after the target's
   * fields are nulled.
   */
  private View btnSaveView;

  public TournamentPaymentInfoActivity_ViewBinding(TournamentPaymentInfoActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public TournamentPaymentInfoActivity_ViewBinding(TournamentPaymentInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", CustomTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", CustomTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", CustomTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, which limits
    // duplicate payment requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TournamentPaymentInfoActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvNameCourse = null;
    target.tvLocation = null;
    target.tvDate = null;
    target.tvTotalAmount = null;
    target.tvCardNumber = null;
    target.ivCard = null;
    target.btnSave = null;

    // Removing the listener stops the button from holding the activity through the anonymous class
    // after unbinding.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
