/*
 * Binds the views of NewAllCourseFragment's layout into that fragment's fields and clears them
 * again, following ButterKnife's Unbinder contract. The constructor looks up each view by id in
 * the given root view and assigns it straight to the target's field. unbind then nulls the same
 * fields and drops the target, so it can run only once per binding.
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

public class NewAllCourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private NewAllCourseFragment target;

  public NewAllCourseFragment_ViewBinding(NewAllCourseFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view is not of the requested type, so the layout must contain every one of these views
    // with these types.
    target.tvDeleteHistory = Utils.findRequiredViewAsType(source, R.id.tvDeleteHistory, "field 'tvDeleteHistory'", TextView.class);
    target.lnHistory = Utils.findRequiredViewAsType(source, R.id.lnHistory, "field 'lnHistory'", LinearLayout.class);
    // viewSaparator is bound as a plain View, so no type check is applied to it.
    target.viewSaparator = Utils.findRequiredView(source, R.id.viewSaparator, "field 'viewSaparator'");
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.tvConfirmSearch = Utils.findRequiredViewAsType(source, R.id.tvConfirmSearch, "field 'tvConfirmSearch'", TextView.class);
    target.btnAddNewCourse = Utils.findRequiredViewAsType(source, R.id.btnAddNewCourse, "field 'btnAddNewCourse'", LinearLayout.class);
    target.btnReportCourse = Utils.findRequiredViewAsType(source, R.id.btnReportCourse, "field 'btnReportCourse'", LinearLayout.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", LinearLayout.class);
    target.lnRecentSearch = Utils.findRequiredViewAsType(source, R.id.lnRecentSearch, "field 'lnRecentSearch'", RelativeLayout.class);
    // This id is taken from com.facebook.R rather than the app's own R class, so the layout's
    // progress bar must carry that id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The ivBack field is filled from the tvCancle view and typed as TextView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'ivBack'", TextView.class);
    target.edKeyWord = Utils.findRequiredViewAsType(source, R.id.edKeyWord, "field 'edKeyWord'", EditText.class);
    target.clearTextButton = Utils.findRequiredViewAsType(source, R.id.clear_text_button, "field 'clearTextButton'", LinearLayout.class);
    target.lnSeachGoler = Utils.findRequiredViewAsType(source, R.id.lnSeachGoler, "field 'lnSeachGoler'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewAllCourseFragment target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views while the fragment object lives on; any code
    // touching these fields afterwards sees null.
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
