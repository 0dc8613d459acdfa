/*
 * Looks up the fragment's views in a given root view and stores each one in a fragment field, with
 * no click handling. unbind later nulls those same fields. The constructor throws at the first id
 * that is missing or whose view is not of the requested type. unbind may run only once per
 * binding, since it marks itself cleared by nulling target.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class TournamentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding has already been cleared.
   */
  private TournamentDetailFragment target;

  /**
   * Lookups run in the order written, so an exception partway through leaves the fields assigned
   * before it already set on the fragment.
   */
  public TournamentDetailFragment_ViewBinding(TournamentDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.ivCoverTournament = Utils.findRequiredViewAsType(source, R.id.ivCoverTournament, "field 'ivCoverTournament'", ImageView.class);
    target.tvTournamentName = Utils.findRequiredViewAsType(source, R.id.tvTournamentName, "field 'tvTournamentName'", CustomTextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", LinearLayout.class);
    target.btncontactTouranment = Utils.findRequiredViewAsType(source, R.id.btncontactTouranment, "field 'btncontactTouranment'", LinearLayout.class);
    // Kept as a plain View, so no cast or type check is made for vSeparator.
    target.vSeparator = Utils.findRequiredView(source, R.id.vSeparator, "field 'vSeparator'");
    target.tvOrganizational = Utils.findRequiredViewAsType(source, R.id.tvOrganizational, "field 'tvOrganizational'", CustomTextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", CustomTextViewRegular.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'tvPlayTime'", CustomTextViewRegular.class);
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tvTimeRemaining, "field 'tvTimeRemaining'", TextView.class);
    target.tvPriceTournament = Utils.findRequiredViewAsType(source, R.id.tvPriceTournament, "field 'tvPriceTournament'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", CustomTextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvRegistrationExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvRegistrationExpiryDate, "field 'tvRegistrationExpiryDate'", CustomTextViewRegular.class);
    target.rvSuggestTournament = Utils.findRequiredViewAsType(source, R.id.rvSuggestTournament, "field 'rvSuggestTournament'", RecyclerView.class);
    target.tvPeopleInterested = Utils.findRequiredViewAsType(source, R.id.tvPeopleInterested, "field 'tvPeopleInterested'", TextView.class);
    target.tvContactToCreator = Utils.findRequiredViewAsType(source, R.id.tvContactToCreator, "field 'tvContactToCreator'", TextView.class);
    // The id comes from com.facebook.R rather than the app's R, so the layout's view must carry
    // that resource's id value for the lookup to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.lnOrganizer = Utils.findRequiredViewAsType(source, R.id.lnOrganizer, "field 'lnOrganizer'", LinearLayout.class);
    target.lnCoursename = Utils.findRequiredViewAsType(source, R.id.lnCoursename, "field 'lnCoursename'", LinearLayout.class);
    target.lnTimeRemain = Utils.findRequiredViewAsType(source, R.id.lnTimeRemain, "field 'lnTimeRemain'", LinearLayout.class);
    target.lnExpireDate = Utils.findRequiredViewAsType(source, R.id.lnExpireDate, "field 'lnExpireDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TournamentDetailFragment target = this.target;
    // Calling unbind twice throws IllegalStateException here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on the view hierarchy; fragment code
    // reading them after unbind sees null.
    target.titleBar = null;
    target.ivCoverTournament = null;
    target.tvTournamentName = null;
    target.btnRegister = null;
    target.btncontactTouranment = null;
    target.vSeparator = null;
    target.tvOrganizational = null;
    target.tvCourseName = null;
    target.tvPlayTime = null;
    target.tvTimeRemaining = null;
    target.tvPriceTournament = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvRegistrationExpiryDate = null;
    target.rvSuggestTournament = null;
    target.tvPeopleInterested = null;
    target.tvContactToCreator = null;
    target.scrollView = null;
    target.rlProgress = null;
    target.lnOrganizer = null;
    target.lnCoursename = null;
    target.lnTimeRemain = null;
    target.lnExpireDate = null;
  }
}
