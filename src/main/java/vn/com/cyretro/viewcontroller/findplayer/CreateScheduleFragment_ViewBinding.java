/*
 * Connects a CreateScheduleFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's onViewClicked(View) or onClickHour(). Views that carry
 * a listener are also kept in this object's own fields so that unbind can later detach them.
 * unbind is meant to run once after construction: it clears every fragment field and listener the
 * constructor set, and a second call throws.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class CreateScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CreateScheduleFragment target;

  /**
   * This field and the other view-prefixed fields keep the views that were given click listeners,
   * so unbind can remove those listeners later.
   */
  private View view7f09050f;

  private View view7f090c0e;

  private View view7f0900d7;

  private View view7f0905e4;

  private View view7f0906b1;

  private View view7f0906b2;

  private View view7f0906b3;

  private View view7f090574;

  /**
   * Every lookup uses the required variant, so if the layout lacks any of these ids, construction
   * fails with the quoted description naming the field or method. The source must be the already
   * inflated root view to search.
   */
  public CreateScheduleFragment_ViewBinding(final CreateScheduleFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is first found untyped, so the
    // same instance can be cast into the fragment field and also registered for clicks.
    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnChooseCourse, "field 'lnChooseCourse' and method 'onViewClicked'");
    target.lnChooseCourse = Utils.castView(view, R.id.lnChooseCourse, "field 'lnChooseCourse'", LinearLayout.class);
    view7f09050f = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run the handler twice. The clicked view is passed on, which lets one shared onViewClicked
    // serve several controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNumberHole, "field 'tvNumberHole' and method 'onViewClicked'");
    target.tvNumberHole = Utils.castView(view, R.id.tvNumberHole, "field 'tvNumberHole'", TextView.class);
    view7f090c0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDesc = Utils.findRequiredViewAsType(source, R.id.edtDesc, "field 'edtDesc'", EditText.class);
    target.ivIconAdd = Utils.findRequiredViewAsType(source, R.id.ivIconAdd, "field 'ivIconAdd'", ImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'tvButton'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btnCreateSchedule, "field 'btnCreateSchedule' and method 'onViewClicked'");
    target.btnCreateSchedule = Utils.castView(view, R.id.btnCreateSchedule, "field 'btnCreateSchedule'", LinearLayout.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgNumberHole = Utils.findRequiredViewAsType(source, R.id.rgNumberHole, "field 'rgNumberHole'", RadioGroup.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Unlike the other clickable views, lnHour routes to onClickHour(), which takes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.lnHour, "field 'lnHour' and method 'onClickHour'");
    target.lnHour = Utils.castView(view, R.id.lnHour, "field 'lnHour'", LinearLayout.class);
    view7f0905e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHour();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSwitchBook, "field 'lnSwitchBook' and method 'onViewClicked'");
    target.lnSwitchBook = Utils.castView(view, R.id.lnSwitchBook, "field 'lnSwitchBook'", LinearLayout.class);
    view7f0906b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSwitchSendInvitation, "field 'lnSwitchSendInvitation' and method 'onViewClicked'");
    target.lnSwitchSendInvitation = Utils.castView(view, R.id.lnSwitchSendInvitation, "field 'lnSwitchSendInvitation'", LinearLayout.class);
    view7f0906b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSwitchShare, "field 'lnSwitchShare' and method 'onViewClicked'");
    target.lnSwitchShare = Utils.castView(view, R.id.lnSwitchShare, "field 'lnSwitchShare'", LinearLayout.class);
    view7f0906b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.swIsBooked = Utils.findRequiredViewAsType(source, R.id.swIsBooked, "field 'swIsBooked'", SwitchCompat.class);
    target.swAllowSendInvite = Utils.findRequiredViewAsType(source, R.id.swAllowSendInvite, "field 'swAllowSendInvite'", SwitchCompat.class);
    target.swAllowShare = Utils.findRequiredViewAsType(source, R.id.swAllowShare, "field 'swAllowShare'", SwitchCompat.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.oneGolfer = Utils.findRequiredViewAsType(source, R.id.oneGolfer, "field 'oneGolfer'", RadioButton.class);
    target.twoGolfer = Utils.findRequiredViewAsType(source, R.id.twoGolfer, "field 'twoGolfer'", RadioButton.class);
    target.threeGolfer = Utils.findRequiredViewAsType(source, R.id.threeGolfer, "field 'threeGolfer'", RadioButton.class);
    target.rgNumberHoleDisable = Utils.findRequiredViewAsType(source, R.id.rgNumberHoleDisable, "field 'rgNumberHoleDisable'", RadioGroup.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", LinearLayout.class);
    // lnDate is bound for clicks only: its description names no field, and this binding assigns it
    // to no fragment field.
    view = Utils.findRequiredView(source, R.id.lnDate, "method 'onViewClicked'");
    view7f090574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read and cleared before anything else, so a second call hits the null check and
    // throws instead of touching the views again.
    CreateScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these fragment fields following unbind surfaces as a
    // null reference.
    target.titlebar = null;
    target.tvNameCourse = null;
    target.lnChooseCourse = null;
    target.tvNumberHole = null;
    target.edtDesc = null;
    target.ivIconAdd = null;
    target.tvButton = null;
    target.btnCreateSchedule = null;
    target.rgNumberHole = null;
    target.tvDate = null;
    target.lnHour = null;
    target.lnSwitchBook = null;
    target.lnSwitchSendInvitation = null;
    target.lnSwitchShare = null;
    target.tvTime = null;
    target.swIsBooked = null;
    target.swAllowSendInvite = null;
    target.swAllowShare = null;
    target.rlProgress = null;
    target.oneGolfer = null;
    target.twoGolfer = null;
    target.threeGolfer = null;
    target.rgNumberHoleDisable = null;
    target.mFrame = null;

    // Listeners are detached before the references are dropped. Each anonymous listener holds the
    // fragment, so otherwise the fragment would stay reachable from the views.
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0905e4.setOnClickListener(null);
    view7f0905e4 = null;
    view7f0906b1.setOnClickListener(null);
    view7f0906b1 = null;
    view7f0906b2.setOnClickListener(null);
    view7f0906b2 = null;
    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;
    view7f090574.setOnClickListener(null);
    view7f090574 = null;
  }
}
