/*
 * Binds the seven views of HistorySearchCourseFragment by id and clears them again. The
 * constructor assigns each field only after the lookup confirms that the view exists with the
 * expected type. unbind nulls all seven fields, so the fragment must not touch them after its
 * onDestroyView has run.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.golfhcp.R;

public class HistorySearchCourseFragment_ViewBinding implements Unbinder {
  private HistorySearchCourseFragment target;

  public HistorySearchCourseFragment_ViewBinding(HistorySearchCourseFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail; the quoted text names the
    // field in the error.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.lnSearchCourse = Utils.findRequiredViewAsType(source, R.id.lnSearchCourse, "field 'lnSearchCourse'", LinearLayout.class);
    target.lnToolbar = Utils.findRequiredViewAsType(source, R.id.lnToolbar, "field 'lnToolbar'", LinearLayout.class);
    target.tvDeleteHistory = Utils.findRequiredViewAsType(source, R.id.tvDeleteHistory, "field 'tvDeleteHistory'", TextView.class);
    target.rvHistoryCourse = Utils.findRequiredViewAsType(source, R.id.rvHistoryCourse, "field 'rvHistoryCourse'", RecyclerView.class);
    target.rvSearchCourse = Utils.findRequiredViewAsType(source, R.id.rvSearchCourse, "field 'rvSearchCourse'", RecyclerView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    HistorySearchCourseFragment target = this.target;
    // The target is nulled right after this check, so calling unbind a second time throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.lnSearchCourse = null;
    target.lnToolbar = null;
    target.tvDeleteHistory = null;
    target.rvHistoryCourse = null;
    target.rvSearchCourse = null;
    target.spin_kit = null;
  }
}
