/*
 * Connects SelectCountryActivity's annotated view fields to the views with matching ids, and sets
 * them back to null when the screen is done. Every lookup is required, so a layout without one of
 * these ids fails at bind time.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.IndexableListView;
import vn.com.cyretro.golfhcp.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity layout.
   */
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted field name is
    // used only in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.stepProgressbar = Utils.findRequiredViewAsType(source, R.id.stepProgressbar, "field 'stepProgressbar'", CircularProgressBar.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
    target.rlStepper = Utils.findRequiredViewAsType(source, R.id.rlStepper, "field 'rlStepper'", RelativeLayout.class);
    target.toastStep = Utils.findRequiredViewAsType(source, R.id.toastStep, "field 'toastStep'", TextView.class);
    target.rlStepProgress = Utils.findRequiredViewAsType(source, R.id.rlStepProgress, "field 'rlStepProgress'", RelativeLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.search_bar, "field 'searchBar'", CustomSearchBar.class);
    target.listCountryIndexable = Utils.findRequiredViewAsType(source, R.id.list_country_indexable, "field 'listCountryIndexable'", IndexableListView.class);
  }

  @Override
  public void unbind() {
    SelectCountryActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.stepProgressbar = null;
    target.tvStep = null;
    target.rlStepper = null;
    target.toastStep = null;
    target.rlStepProgress = null;
    target.searchBar = null;
    target.listCountryIndexable = null;
  }
}
