/*
 * Wires ChooseCourseFragment's four annotated views from an inflated layout and clears them again.
 * The constructor looks up each view by id, checks its type, and stores it in the matching field
 * of the fragment. unbind sets those same fields to null and drops the target, so calling unbind a
 * second time throws.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomSearchPartner;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class ChooseCourseFragment_ViewBinding implements Unbinder {
    private ChooseCourseFragment target;

    public ChooseCourseFragment_ViewBinding(ChooseCourseFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message when the id is missing or the
        // view has the wrong type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rvCourse, "field 'rvCourse'", RecyclerView.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", CustomSearchPartner.class);
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChooseCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.titlebar = null;
        target.rvCourse = null;
        target.searchBar = null;
        target.swRefresh = null;
    }
}
