/*
 * Binds the views of SearchFriendVerifyActivity by finding each required view under a root view
 * and assigning it to the matching activity field. Three of these views (lnSearchHome,
 * etSearchHome and btnPostScorecard) also get debounced click listeners, and each listener
 * forwards to target.onViewClicked. Those three views are kept in this object's fields so that
 * unbind can detach their listeners after the activity's fields are cleared. unbind may run only
 * once per binding, because a second call throws IllegalStateException.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

/**
 * Unbinder implementation whose only state is the bound activity and the three views that carry
 * listeners.
 */
public class SearchFriendVerifyActivity_ViewBinding implements Unbinder {
  private SearchFriendVerifyActivity target;

  /**
   * Kept separately from the activity's fields because unbind nulls those fields first and still
   * needs these views to remove their click listeners.
   */
  private View lnSearchHomeView;
  private View etSearchHomeView;
  private View btnPostScorecardView;

  public SearchFriendVerifyActivity_ViewBinding(SearchFriendVerifyActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendVerifyActivity_ViewBinding(final SearchFriendVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.ivLeftSearch = Utils.findRequiredViewAsType(source, R.id.ivLeftSearch, "field 'ivLeftSearch'", ImageView.class);
    // Field and id names differ here (edtSearch is bound to custom_edit_text), as they do for
    // rcvDataFriend, which is bound to rcvData.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.custom_edit_text, "field 'edtSearch'", EditText.class);
    target.lnClearButton = Utils.findRequiredViewAsType(source, R.id.clear_text_button, "field 'lnClearButton'", LinearLayout.class);
    target.lnSearch = Utils.findRequiredViewAsType(source, R.id.lnSearch, "field 'lnSearch'", LinearLayout.class);
    target.lnContainerFriend = Utils.findRequiredViewAsType(source, R.id.lnContainerFriend, "field 'lnContainerFriend'", LinearLayout.class);
    target.scrContainerFriend = Utils.findRequiredViewAsType(source, R.id.scrContainerFriend, "field 'scrContainerFriend'", HorizontalScrollView.class);
    target.rcvDataFriend = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvDataFriend'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_home_friend, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rcvDataSearch = Utils.findRequiredViewAsType(source, R.id.rcvDataSearch, "field 'rcvDataSearch'", RecyclerView.class);
    target.lnSearchResult = Utils.findRequiredViewAsType(source, R.id.lnSearchResult, "field 'lnSearchResult'", LinearLayout.class);
    // Lookup and cast are separate steps so that the same View can be stored in the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.lnSearchHome, "field 'lnSearchHome' and method 'onViewClicked'");
    target.lnSearchHome = Utils.castView(view, R.id.lnSearchHome, "field 'lnSearchHome'", LinearLayout.class);
    lnSearchHomeView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, so onViewClicked has to tell them
        // apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etSearchHome, "field 'etSearchHome' and method 'onViewClicked'");
    target.etSearchHome = Utils.castView(view, R.id.etSearchHome, "field 'etSearchHome'", EditText.class);
    etSearchHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.processBar = Utils.findRequiredViewAsType(source, R.id.processBar, "field 'processBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnPostScorecard, "field 'btnPostScorecard' and method 'onViewClicked'");
    target.btnPostScorecard = Utils.castView(view, R.id.btnPostScorecard, "field 'btnPostScorecard'", CustomTextView.class);
    btnPostScorecardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFriendVerifyActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated call fail at the check above.
    this.target = null;

    target.ivLeftSearch = null;
    target.edtSearch = null;
    target.lnClearButton = null;
    target.lnSearch = null;
    target.lnContainerFriend = null;
    target.scrContainerFriend = null;
    target.rcvDataFriend = null;
    target.swipeRefresh = null;
    target.rcvDataSearch = null;
    target.lnSearchResult = null;
    target.lnSearchHome = null;
    target.etSearchHome = null;
    target.rlSearch = null;
    target.titleBar = null;
    target.processBar = null;
    target.btnPostScorecard = null;
    target.tvNote = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // activity.
    lnSearchHomeView.setOnClickListener(null);
    lnSearchHomeView = null;
    etSearchHomeView.setOnClickListener(null);
    etSearchHomeView = null;
    btnPostScorecardView.setOnClickListener(null);
    btnPostScorecardView = null;
  }
}
