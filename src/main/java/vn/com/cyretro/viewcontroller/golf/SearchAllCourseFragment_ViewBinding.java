/*
 * Wires SearchAllCourseFragment's view fields to views in an inflated layout and later clears
 * them, following ButterKnife's Unbinder contract. The constructor looks up each id under the
 * given root view and assigns the result to the matching fragment field. Utils.findRequiredView
 * and findRequiredViewAsType throw if a view is missing or has the wrong class. unbind nulls every
 * field the constructor set, and it can succeed only once per binding.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class SearchAllCourseFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind treats null as "already released" and
     * refuses a second call.
     */
    private SearchAllCourseFragment target;

    public SearchAllCourseFragment_ViewBinding(SearchAllCourseFragment target, View source) {
        this.target = target;

        target.tvDeleteHistory = Utils.findRequiredViewAsType(source, R.id.tvDeleteHistory, "field 'tvDeleteHistory'", TextView.class);
        target.lnHistory = Utils.findRequiredViewAsType(source, R.id.lnHistory, "field 'lnHistory'", LinearLayout.class);
        // Looked up with findRequiredView, so no cast to a specific view class is checked for this
        // field.
        target.viewSaparator = Utils.findRequiredView(source, R.id.viewSaparator, "field 'viewSaparator'");
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
        target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
        target.tvConfirmSearch = Utils.findRequiredViewAsType(source, R.id.tvConfirmSearch, "field 'tvConfirmSearch'", TextView.class);
        target.btnAddNewCourse = Utils.findRequiredViewAsType(source, R.id.btnAddNewCourse, "field 'btnAddNewCourse'", LinearLayout.class);
        target.btnReportCourse = Utils.findRequiredViewAsType(source, R.id.btnReportCourse, "field 'btnReportCourse'", LinearLayout.class);
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", LinearLayout.class);
        target.lnRecentSearch = Utils.findRequiredViewAsType(source, R.id.lnRecentSearch, "field 'lnRecentSearch'", RelativeLayout.class);
        // This id comes from the com.facebook R class rather than the app's own R, so the layout
        // must contain a view carrying that library id.
        target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The field ivBack is filled from the view with id tvCancle and checked as a TextView.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'ivBack'", TextView.class);
        target.edKeyWord = Utils.findRequiredViewAsType(source, R.id.edKeyWord, "field 'edKeyWord'", EditText.class);
        target.clearTextButton = Utils.findRequiredViewAsType(source, R.id.clear_text_button, "field 'clearTextButton'", LinearLayout.class);
        target.lnSeachGoler = Utils.findRequiredViewAsType(source, R.id.lnSeachGoler, "field 'lnSeachGoler'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchAllCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding drops its fragment reference.
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object itself may live
        // on.
        target.tvDeleteHistory = null;
        target.lnHistory = null;
        target.viewSaparator = null;
        target.rvHistory = null;
        target.courseList = null;
        target.tvConfirmSearch = null;
        target.btnAddNewCourse = null;
        target.btnReportCourse = null;
        target.emptyList = null;
        target.lnRecentSearch = null;
        target.progressBar = null;
        target.ivBack = null;
        target.edKeyWord = null;
        target.clearTextButton = null;
        target.lnSeachGoler = null;
        target.container = null;
    }
}
