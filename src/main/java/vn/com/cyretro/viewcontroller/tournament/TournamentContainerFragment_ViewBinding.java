/*
 * Binds TournamentContainerFragment's annotated view fields to views found under a root view and
 * routes clicks on the back icon and right menu to its onViewClicked. The constructor fills the
 * fields and fails through Utils when a required view is missing or has the wrong type. unbind
 * nulls the fields, detaches both click listeners and may run only once.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.golfhcp.R;

public class TournamentContainerFragment_ViewBinding implements Unbinder {
  private TournamentContainerFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View ivBackClickView;
  private View menuRightContainerClickView;

  @UiThread
  public TournamentContainerFragment_ViewBinding(final TournamentContainerFragment target,
      View source) {
    this.target = target;

    View ivBackView = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(ivBackView, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = ivBackView;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    View menuRightContainerView = Utils.findRequiredView(source, R.id.menu_right_container, "field 'menuRightContainer' and method 'onViewClicked'");
    target.menuRightContainer = Utils.castView(menuRightContainerView, R.id.menu_right_container, "field 'menuRightContainer'", LinearLayout.class);
    menuRightContainerClickView = menuRightContainerView;
    menuRightContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.coursePager = Utils.findRequiredViewAsType(source, R.id.coursePager, "field 'coursePager'", MISAViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentContainerFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.menuRightContainer = null;
    target.tabLayout = null;
    target.coursePager = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the fragment.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    menuRightContainerClickView.setOnClickListener(null);
    menuRightContainerClickView = null;
  }
}
