/*
 * Looks up the fragment's views inside a given root view, stores them in the fragment's fields and
 * wires seven of them to the fragment's single onViewClicked handler. The constructor does every
 * lookup in one pass, so it throws as soon as any required id is missing or its view has the wrong
 * widget type. The private fields ending in Clickable keep the click-wired views, so unbind can
 * still detach their listeners after it has nulled the fragment's fields. unbind may run only once
 * per binding, because a second call throws.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class TournamentDetailFragmentV2_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private TournamentDetailFragmentV2 target;

  /**
   * Click-wired views are held here, apart from the fragment's fields, so unbind can reach them to
   * clear listeners even after the fragment's fields are nulled.
   */
  private View ivCoverClickable;

  private View tvListflightClickable;

  private View tvRankingClickable;

  private View btnRegisterClickable;

  private View btnRegisterGoneClickable;

  private View rootViewClickable;

  /**
   * Only reference to the lnMemberTournament view, since the fragment has no field for it.
   */
  private View memberTournamentClickable;

  /**
   * source is the inflated root of the fragment's layout; a missing id or mismatched type throws
   * IllegalStateException with the quoted description naming the field or method, so the layout
   * and the fragment's fields must be kept in step.
   */
  public TournamentDetailFragmentV2_ViewBinding(final TournamentDetailFragmentV2 target,
      View source) {
    this.target = target;

    // Reused for each click-wired view: found as a plain View, then cast for the field, then given
    // a listener.
    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
    // Found untyped first because the same view serves both a field and a click listener; the
    // description names both uses, so an error points at each of them.
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
    ivCoverClickable = view;
    // The debouncing listener passes a click on to doClick only while it is enabled, and it
    // re-enables on the main thread after each click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every click-wired view calls the same handler with the clicked view, so the fragment has
        // to tell them apart, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Plain field bindings: each view is found and cast in one call, and no listener is attached.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.lnRegisterComplete = Utils.findRequiredViewAsType(source, R.id.lnRegisterComplete, "field 'lnRegisterComplete'", LinearLayout.class);
    target.tvTournamentName = Utils.findRequiredViewAsType(source, R.id.tvTournamentName, "field 'tvTournamentName'", CustomTextView.class);
    target.tvOrganizational = Utils.findRequiredViewAsType(source, R.id.tvOrganizational, "field 'tvOrganizational'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvListflight, "field 'tvListflight' and method 'onViewClicked'");
    target.tvListflight = Utils.castView(view, R.id.tvListflight, "field 'tvListflight'", TextView.class);
    tvListflightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRanking, "field 'tvRanking' and method 'onViewClicked'");
    target.tvRanking = Utils.castView(view, R.id.tvRanking, "field 'tvRanking'", TextView.class);
    tvRankingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lnFlightResult = Utils.findRequiredViewAsType(source, R.id.lnFlightResult, "field 'lnFlightResult'", LinearLayout.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tvCourse, "field 'tvCourse'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", CustomTextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'tvGift'", TextView.class);
    target.tvNumberRegister = Utils.findRequiredViewAsType(source, R.id.tvNumberRegister, "field 'tvNumberRegister'", CustomTextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'tvButton'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    // btnRegister and btnRegisterGone are both click-wired LinearLayouts, so onViewClicked
    // receives whichever one was tapped.
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", LinearLayout.class);
    btnRegisterClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvEndate = Utils.findRequiredViewAsType(source, R.id.tvEndate, "field 'tvEndate'", TextView.class);
    target.lnRegister = Utils.findRequiredViewAsType(source, R.id.lnRegister, "field 'lnRegister'", LinearLayout.class);
    target.lnInformation = Utils.findRequiredViewAsType(source, R.id.lnInformation, "field 'lnInformation'", LinearLayout.class);
    target.lnReward = Utils.findRequiredViewAsType(source, R.id.lnReward, "field 'lnReward'", LinearLayout.class);
    target.lnGiftTournament = Utils.findRequiredViewAsType(source, R.id.lnGiftTournament, "field 'lnGiftTournament'", LinearLayout.class);
    target.lnGift = Utils.findRequiredViewAsType(source, R.id.lnGift, "field 'lnGift'", LinearLayout.class);
    target.lnRule = Utils.findRequiredViewAsType(source, R.id.lnRule, "field 'lnRule'", LinearLayout.class);
    target.lnTournamentInfo = Utils.findRequiredViewAsType(source, R.id.lnTournamentInfo, "field 'lnTournamentInfo'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // btnRegisterDown is bound as a field only, with no click listener.
    target.btnRegisterDown = Utils.findRequiredViewAsType(source, R.id.btnRegisterDown, "field 'btnRegisterDown'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterGone, "field 'btnRegisterGone' and method 'onViewClicked'");
    target.btnRegisterGone = Utils.castView(view, R.id.btnRegisterGone, "field 'btnRegisterGone'", LinearLayout.class);
    btnRegisterGoneClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvEndDateGone = Utils.findRequiredViewAsType(source, R.id.tvEndDateGone, "field 'tvEndDateGone'", TextView.class);
    target.lnRegisterGone = Utils.findRequiredViewAsType(source, R.id.lnRegisterGone, "field 'lnRegisterGone'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnRootView, "field 'lnRootView' and method 'onViewClicked'");
    target.lnRootView = Utils.castView(view, R.id.lnRootView, "field 'lnRootView'", RelativeLayout.class);
    rootViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitleNumberRegister = Utils.findRequiredViewAsType(source, R.id.tvTitleNumberRegister, "field 'tvTitleNumberRegister'", TextView.class);
    // Click wiring only: the description names just the method, and the view is kept in
    // memberTournamentClickable instead of a fragment field.
    view = Utils.findRequiredView(source, R.id.lnMemberTournament, "method 'onViewClicked'");
    memberTournamentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy keeps a usable reference for the null check and the clearing after this.target is
    // reset.
    TournamentDetailFragmentV2 target = this.target;
    // A second unbind finds target already null and throws here before touching any field or
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy; fragment code
    // reading these fields afterwards sees null until a new binding is made.
    target.titlebar = null;
    target.ivCover = null;
    target.tvStatus = null;
    target.tvStartDate = null;
    target.lnRegisterComplete = null;
    target.tvTournamentName = null;
    target.tvOrganizational = null;
    target.tvListflight = null;
    target.tvRanking = null;
    target.lnFlightResult = null;
    target.tvCourse = null;
    target.tvDate = null;
    target.tvCost = null;
    target.tvGift = null;
    target.tvNumberRegister = null;
    target.tvButton = null;
    target.btnRegister = null;
    target.tvEndate = null;
    target.lnRegister = null;
    target.lnInformation = null;
    target.lnReward = null;
    target.lnGiftTournament = null;
    target.lnGift = null;
    target.lnRule = null;
    target.lnTournamentInfo = null;
    target.scrollview = null;
    target.swipeRefresh = null;
    target.btnRegisterDown = null;
    target.btnRegisterGone = null;
    target.tvEndDateGone = null;
    target.lnRegisterGone = null;
    target.tvNodata = null;
    target.lnRootView = null;
    target.tvTitleNumberRegister = null;

    // Listeners are removed because each anonymous listener holds the fragment as target, so a
    // view that outlives the binding would otherwise keep the fragment reachable and keep
    // forwarding clicks to it.
    ivCoverClickable.setOnClickListener(null);
    ivCoverClickable = null;
    tvListflightClickable.setOnClickListener(null);
    tvListflightClickable = null;
    tvRankingClickable.setOnClickListener(null);
    tvRankingClickable = null;
    btnRegisterClickable.setOnClickListener(null);
    btnRegisterClickable = null;
    btnRegisterGoneClickable.setOnClickListener(null);
    btnRegisterGoneClickable = null;
    rootViewClickable.setOnClickListener(null);
    rootViewClickable = null;
    memberTournamentClickable.setOnClickListener(null);
    memberTournamentClickable = null;
  }
}
