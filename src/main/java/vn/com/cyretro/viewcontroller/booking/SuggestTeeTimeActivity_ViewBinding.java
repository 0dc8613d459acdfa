/*
 * Connects SuggestTeeTimeActivity's fields to its views and routes taps on two of them. The
 * constructor looks up each view by id under the source view and fails if one is missing or has
 * the wrong type. It hooks ivBack and lnCourse to onClickBack and onClickCourse through debounced
 * listeners. unbind reverses all of this and may run only once.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class SuggestTeeTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private SuggestTeeTimeActivity target;

  /**
   * Kept so that unbind can detach the back button's click listener.
   */
  private View ivBackView;

  /**
   * Kept so that unbind can detach the course row's click listener.
   */
  private View lnCourseView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public SuggestTeeTimeActivity_ViewBinding(SuggestTeeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestTeeTimeActivity_ViewBinding(final SuggestTeeTimeActivity target, View source) {
    this.target = target;

    target.tvHole = Utils.findRequiredViewAsType(source, R.id.tvHole, "field 'tvHole'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvConfirmCount = Utils.findRequiredViewAsType(source, R.id.tvConfirmCount, "field 'tvConfirmCount'", TextView.class);
    target.RnHistory = Utils.findRequiredViewAsType(source, R.id.RnHistory, "field 'RnHistory'", RelativeLayout.class);
    target.avatarCourse = Utils.findRequiredViewAsType(source, R.id.avatarCourse, "field 'avatarCourse'", CircleImageView.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", CustomTextView.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tvPlayDate, "field 'tvPlayDate'", TextView.class);
    target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tvTitleConfirm, "field 'tvTitleConfirm'", TextView.class);
    target.rcvTeeTime = Utils.findRequiredViewAsType(source, R.id.rcvTeeTime, "field 'rcvTeeTime'", RecyclerView.class);
    // lnCourse has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.lnCourse, "method 'onClickCourse'");
    lnCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCourse();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestTeeTimeActivity target = this.target;
    // A second call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHole = null;
    target.tvAmount = null;
    target.tvPerson = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivHistory = null;
    target.tvConfirmCount = null;
    target.RnHistory = null;
    target.avatarCourse = null;
    target.tvNameCourse = null;
    target.tvPlayDate = null;
    target.tvTitleConfirm = null;
    target.rcvTeeTime = null;

    // Removing the listeners drops their references to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lnCourseView.setOnClickListener(null);
    lnCourseView = null;
  }
}
