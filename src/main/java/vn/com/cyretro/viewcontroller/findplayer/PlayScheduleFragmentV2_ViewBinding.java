/*
 * Binds a PlayScheduleFragmentV2 to its layout. The constructor finds five required views under
 * source, stores them in the fragment's fields, and gives btnCreateSchedule a debounced click
 * listener that calls onClickCreate. unbind nulls those fields, removes the listener, and throws
 * if the binding was already cleared.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class PlayScheduleFragmentV2_ViewBinding implements Unbinder {
    private PlayScheduleFragmentV2 target;

    /**
     * Saved so unbind can remove the click listener from btnCreateSchedule after the fragment's
     * field has been nulled.
     */
    private View view2131296471;

    public PlayScheduleFragmentV2_ViewBinding(final PlayScheduleFragmentV2 target, View source) {
        this.target = target;

        View view;
        target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rvSchedule, "field 'rvSchedule'", RecyclerView.class);
        target.lnContent = Utils.findRequiredViewAsType(source, R.id.lnContent, "field 'lnContent'", LinearLayout.class);
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
        // If btnCreateSchedule is missing, findRequiredView throws with this description instead
        // of leaving the field null.
        view = Utils.findRequiredView(source, R.id.btnCreateSchedule, "field 'btnCreateSchedule' and method 'onClickCreate'");
        target.btnCreateSchedule = Utils.castView(view, R.id.btnCreateSchedule, "field 'btnCreateSchedule'", LinearLayout.class);
        view2131296471 = view;
        // Debouncing drops a click that follows another too quickly, so a double tap pushes only
        // one create screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreate();
            }
        });
        target.lnNoData = Utils.findRequiredViewAsType(source, R.id.lnNoData, "field 'lnNoData'", LinearLayout.class);
    }

    public void unbind() {
        PlayScheduleFragmentV2 target = this.target;
        // target is set to null just below, so any second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSchedule = null;
        target.lnContent = null;
        target.swRefresh = null;
        target.btnCreateSchedule = null;
        target.lnNoData = null;

        view2131296471.setOnClickListener(null);
        view2131296471 = null;
    }
}
