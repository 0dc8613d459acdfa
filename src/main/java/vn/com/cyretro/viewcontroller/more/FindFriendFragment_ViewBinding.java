/*
 * Binds the two views FindFriendFragment declares with BindView: the constructor looks up
 * rvFindFriend and processBar by id and type in the source view, and unbind nulls both fields.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class FindFriendFragment_ViewBinding implements Unbinder {
  private FindFriendFragment target;

  public FindFriendFragment_ViewBinding(FindFriendFragment target, View source) {
    this.target = target;

    target.rvFindFriend = Utils.findRequiredViewAsType(source, R.id.rvFindFriend, "field 'rvFindFriend'", RecyclerView.class);
    target.processBar = Utils.findRequiredViewAsType(source, R.id.processBar, "field 'processBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FindFriendFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindFriend = null;
    target.processBar = null;
  }
}
