/*
 * Binds the title bar, course list and empty-message views of ChildCourseActivity by id into its
 * fields, and clears them again on unbind.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class ChildCourseActivity_ViewBinding implements Unbinder {
  private ChildCourseActivity target;

  public ChildCourseActivity_ViewBinding(ChildCourseActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChildCourseActivity_ViewBinding(ChildCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.rvChildCourse = Utils.findRequiredViewAsType(source, R.id.rvChildCourse, "field 'rvChildCourse'", RecyclerView.class);
    target.tvNoTeeTime = Utils.findRequiredViewAsType(source, R.id.tvNoTeeTime, "field 'tvNoTeeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildCourseActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvChildCourse = null;
    target.tvNoTeeTime = null;
  }
}
