/*
 * Binds the same four layout IDs as the home friend binding into ListResultFriendFragment. The
 * swipe_refresh_home_friend view lands in a field named swipeRefreshLayout here. Lookups throw if
 * a view is absent or of another class. unbind nulls every bound field and may run only once.
 */
package vn.com.cyretro.viewcontroller.friend;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomSearchHomeFriend;
import vn.com.cyretro.golfhcp.R;

public class ListResultFriendFragment_ViewBinding implements Unbinder {
  private ListResultFriendFragment target;

  public ListResultFriendFragment_ViewBinding(ListResultFriendFragment target, View source) {
    this.target = target;

    target.searchbar = Utils.findRequiredViewAsType(source, R.id.searchbar, "field 'searchbar'", CustomSearchHomeFriend.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'rvFriend'", RecyclerView.class);
    // The layout ID matches the home screen's, so both fragments expect a view with this ID in
    // their layouts.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_home_friend, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.processBar = Utils.findRequiredViewAsType(source, R.id.processBar, "field 'processBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ListResultFriendFragment target = this.target;
    // Calling unbind twice throws here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchbar = null;
    target.rvFriend = null;
    target.swipeRefreshLayout = null;
    target.processBar = null;
  }
}
