/*
 * Wires a FindCourseFragment to its layout. The constructor finds each required view under source,
 * stores it in the matching field of target, and attaches debounced click listeners that forward
 * to onViewClicked and onClickFloat. unbind nulls those fields and removes both listeners, and it
 * may run only once per binding.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.com.cyretro.control.CustomSearchPartner;
import vn.com.cyretro.golfhcp.R;

public class FindCourseFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private FindCourseFragment target;

    /**
     * Kept so unbind can still reach lnCalendar to detach its listener after the fragment's field
     * is nulled.
     */
    private View view2131296580;

    private View view2131296923;

    public FindCourseFragment_ViewBinding(final FindCourseFragment target, View source) {
        this.target = target;

        View view;
        // If the id is absent, findRequiredView throws with this description instead of leaving
        // the field null.
        view = Utils.findRequiredView(source, R.id.lnCalendar, "field 'lnCalendar' and method 'onViewClicked'");
        target.lnCalendar = Utils.castView(view, R.id.lnCalendar, "field 'lnCalendar'", LinearLayout.class);
        view2131296580 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvSearchPartner = Utils.findRequiredViewAsType(source, R.id.rvSearchPartner, "field 'rvSearchPartner'", RecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", CustomSearchPartner.class);
        // The swRefresh field is bound from the id swipe_layout_newsfeed, not from an id matching
        // its name.
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_layout_newsfeed, "field 'swRefresh'", SwipeRefreshLayout.class);
        target.lnNodata = Utils.findRequiredViewAsType(source, R.id.lnNodata, "field 'lnNodata'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.floatActionButton, "field 'floatActionButton' and method 'onClickFloat'");
        target.floatActionButton = Utils.castView(view, R.id.floatActionButton, "field 'floatActionButton'", FloatingActionButton.class);
        view2131296923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFloat();
            }
        });
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", LinearLayout.class);
    }

    public void unbind() {
        FindCourseFragment target = this.target;
        // The first call sets target to null, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnCalendar = null;
        target.rvSearchPartner = null;
        target.tvDate = null;
        target.edtSearch = null;
        target.swRefresh = null;
        target.lnNodata = null;
        target.floatActionButton = null;
        target.mFrame = null;

        // Listeners are removed through the saved view references because the fragment's own
        // fields were already nulled above.
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
        view2131296923.setOnClickListener(null);
        view2131296923 = null;
    }
}
