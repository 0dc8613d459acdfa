/*
 * Connects ChooseCountryActivity's view fields to the layout by ID and routes btnNext clicks to
 * its onClick(). unbind() then detaches the click listener and nulls those fields again.
 */
package vn.com.cyretro.golfhcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.MISAGolfRecyclerView;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
  private ChooseCountryActivity target;

  private View view7f0900fd;

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target) {
    // Uses the window's decor view as the lookup root, so every ID in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCountryActivity_ViewBinding(final ChooseCountryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has a different type, naming the field
    // in the message.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", CustomSearchControl.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", MISAGolfRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.svMainContent = Utils.findRequiredViewAsType(source, R.id.svMainContent, "field 'svMainContent'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", LinearLayout.class);
    view7f0900fd = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.processBar = Utils.findRequiredViewAsType(source, R.id.processBar, "field 'processBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChooseCountryActivity target = this.target;
    // A second unbind fails with IllegalStateException because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.rcvData = null;
    target.swipeRefresh = null;
    target.svMainContent = null;
    target.ivClose = null;
    target.btnNext = null;
    target.processBar = null;

    // Removing the listener stops the button from calling into the released activity.
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
