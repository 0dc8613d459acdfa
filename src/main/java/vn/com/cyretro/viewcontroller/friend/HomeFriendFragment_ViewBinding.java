/*
 * Looks up four views in the fragment's inflated layout by resource ID and assigns them to the
 * fragment's fields, then sets those fields back to null on unbind. The constructor must be given
 * a view that already contains every ID. Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong class. Each binding supports one unbind.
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

public class HomeFriendFragment_ViewBinding implements Unbinder {
  private HomeFriendFragment target;

  public HomeFriendFragment_ViewBinding(HomeFriendFragment target, View source) {
    this.target = target;

    target.searchbar = Utils.findRequiredViewAsType(source, R.id.searchbar, "field 'searchbar'", CustomSearchHomeFriend.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'rvFriend'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_home_friend, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.processBar = Utils.findRequiredViewAsType(source, R.id.processBar, "field 'processBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeFriendFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields stops this binding from keeping the
    // fragment alive.
    this.target = null;

    target.searchbar = null;
    target.rvFriend = null;
    target.mSwipeRefresh = null;
    target.processBar = null;
  }
}
