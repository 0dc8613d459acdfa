/*
 * Binds views from the fragment's layout into the fragment's fields and routes clicks on the join
 * and leave buttons to its onViewClicked handler, then undoes all of it in unbind. The constructor
 * looks up each view by id in the given source view and stores it on the target fragment. The join
 * and leave views are also kept in this object so their click listeners can be removed later.
 * unbind works once per binding; a second call throws because the target reference is cleared
 * first.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class DetailScheduleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private DetailScheduleFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment's own btnJoin field is
   * nulled before that step.
   */
  private View btnJoinView;

  private View btnLeaveView;

  public DetailScheduleFragment_ViewBinding(final DetailScheduleFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView; the string names
    // the field in that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvNumberHole = Utils.findRequiredViewAsType(source, R.id.tvNumberHole, "field 'tvNumberHole'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.rvListJoinIn = Utils.findRequiredViewAsType(source, R.id.rvListJoinIn, "field 'rvListJoinIn'", RecyclerView.class);
    // Fetched untyped first so the same view can be cast into the field and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnJoin, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btnJoin, "field 'btnJoin'", LinearLayout.class);
    btnJoinView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons call the same handler with the clicked view, which lets it tell join from
        // leave by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeave, "field 'btnLeave' and method 'onViewClicked'");
    target.btnLeave = Utils.castView(view, R.id.btnLeave, "field 'btnLeave'", LinearLayout.class);
    btnLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFullSlot = Utils.findRequiredViewAsType(source, R.id.tvFullSlot, "field 'tvFullSlot'", TextView.class);
    target.tvRemainSlot = Utils.findRequiredViewAsType(source, R.id.tvRemainSlot, "field 'tvRemainSlot'", TextView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.lnContent, "field 'lnContent'", LinearLayout.class);
    target.tvIsBooked = Utils.findRequiredViewAsType(source, R.id.tvIsBooked, "field 'tvIsBooked'", TextView.class);
    target.lnDescription = Utils.findRequiredViewAsType(source, R.id.lnDescription, "field 'lnDescription'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.lnRemainSlot = Utils.findRequiredViewAsType(source, R.id.lnRemainSlot, "field 'lnRemainSlot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailScheduleFragment target = this.target;
    // Fails loudly on a second unbind instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views that are being destroyed.
    target.tvDate = null;
    target.tvNameCourse = null;
    target.tvAddress = null;
    target.tvNumberHole = null;
    target.tvDescription = null;
    target.rvListJoinIn = null;
    target.btnJoin = null;
    target.btnLeave = null;
    target.tvFullSlot = null;
    target.tvRemainSlot = null;
    target.swRefresh = null;
    target.lnContent = null;
    target.tvIsBooked = null;
    target.lnDescription = null;
    target.ivStatus = null;
    target.lnRemainSlot = null;

    // Removing the listener drops the view's hold on the anonymous listener, which in turn refers
    // to the fragment.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    btnLeaveView.setOnClickListener(null);
    btnLeaveView = null;
  }
}
