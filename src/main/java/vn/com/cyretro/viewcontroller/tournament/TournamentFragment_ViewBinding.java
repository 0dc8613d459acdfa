/*
 * Binds the tournament list fragment's RecyclerView, swipe layout and empty-state view from the
 * inflated layout by id, and throws with the field name if one is missing or of another type.
 * unbind clears those three fields and may run only once; a second call throws.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class TournamentFragment_ViewBinding implements Unbinder {
    private TournamentFragment target;

    public TournamentFragment_ViewBinding(TournamentFragment target, View source) {
        this.target = target;

        target.rvTournament = Utils.findRequiredViewAsType(source, R.id.rvTournament, "field 'rvTournament'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.lnNoTournament = Utils.findRequiredViewAsType(source, R.id.lnNoTournament, "field 'lnNoTournament'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TournamentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call hits the check above.
        this.target = null;

        target.rvTournament = null;
        target.swipeRefresh = null;
        target.lnNoTournament = null;
    }
}
