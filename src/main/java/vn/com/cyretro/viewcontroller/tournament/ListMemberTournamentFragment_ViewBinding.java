/*
 * Binds the three views of ListMemberTournamentFragment to its fields. The constructor looks up
 * each view by id as a required view of the stated type; unbind clears the fields and the target
 * and fails if called a second time.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class ListMemberTournamentFragment_ViewBinding implements Unbinder {
    private ListMemberTournamentFragment target;

    public ListMemberTournamentFragment_ViewBinding(ListMemberTournamentFragment target, View source) {
        this.target = target;

        // Lookups fail at once with the quoted field description when the layout lacks the id or
        // the view has another type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ListMemberTournamentFragment target = this.target;
        // A second unbind throws, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.rcvData = null;
        target.swipeRefresh = null;
    }
}
