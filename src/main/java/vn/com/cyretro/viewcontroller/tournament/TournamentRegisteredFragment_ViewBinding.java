/*
 * Binds the fragment's three view fields to views found by id under the given root view, and
 * clears them again on unbind.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class TournamentRegisteredFragment_ViewBinding implements Unbinder {
  private TournamentRegisteredFragment target;

  public TournamentRegisteredFragment_ViewBinding(TournamentRegisteredFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // field description is used in that message.
    target.rvTournament = Utils.findRequiredViewAsType(source, R.id.rvTournament, "field 'rvTournament'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.lnNoTournament = Utils.findRequiredViewAsType(source, R.id.lnNoTournament, "field 'lnNoTournament'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TournamentRegisteredFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    // Nulling the fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTournament = null;
    target.swipeRefresh = null;
    target.lnNoTournament = null;
  }
}
