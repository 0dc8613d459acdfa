/*
 * Connects PlayerContainerFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It also routes clicks on the back
 * icon and the header button to onViewClicked. unbind reverses all of this and may be called only
 * once.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class PlayerContainerFragment_ViewBinding implements Unbinder {
  private PlayerContainerFragment target;

  private View ivBackView;

  private View menuRightContainerView;

  public PlayerContainerFragment_ViewBinding(final PlayerContainerFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is not in the layout. The view is kept in
    // ivBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.menu_right_container, "field 'menuRightContainer' and method 'onViewClicked'");
    target.menuRightContainer = Utils.castView(view, R.id.menu_right_container, "field 'menuRightContainer'", LinearLayout.class);
    menuRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.coursePager = Utils.findRequiredViewAsType(source, R.id.coursePager, "field 'coursePager'", MISAViewPager.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayerContainerFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.menuRightContainer = null;
    target.tabLayout = null;
    target.coursePager = null;
    target.mFrame = null;

    // Detaching the listeners stops clicks from reaching the fragment after its view fields are
    // cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    menuRightContainerView.setOnClickListener(null);
    menuRightContainerView = null;
  }
}
