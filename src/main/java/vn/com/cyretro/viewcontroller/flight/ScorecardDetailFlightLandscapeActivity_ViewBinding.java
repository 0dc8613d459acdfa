/*
 * Looks up the activity's views by id under a root view, stores them in the activity's fields, and
 * sends clicks on ivclose, radioGross, radioOver and lnComment to the activity's single onClick
 * method. The constructor does all the binding at once. Each clickable view is also kept in a
 * field here so that unbind can detach its listener. Calling unbind clears the activity's view
 * fields and those listeners, and it may succeed only once per binding.
 */
package vn.com.cyretro.viewcontroller.flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;

public class ScorecardDetailFlightLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means this binding has already been cleared.
   */
  private ScorecardDetailFlightLandscapeActivity target;

  /**
   * Keeps the ivclose view so unbind can remove its listener; the next three fields do the same
   * for radioGross, radioOver and lnComment.
   */
  private View view7f090492;

  private View view7f0907d6;

  private View view7f0907dd;

  private View view7f090522;

  public ScorecardDetailFlightLandscapeActivity_ViewBinding(
      ScorecardDetailFlightLandscapeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ScorecardDetailFlightLandscapeActivity_ViewBinding(
      final ScorecardDetailFlightLandscapeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.ivclose, "field 'ivclose' and method 'onClick'");
    target.ivclose = Utils.castView(view, R.id.ivclose, "field 'ivclose'", ImageView.class);
    view7f090492 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this one handler, so onClick must tell them apart by the
        // id of v.
        target.onClick(v);
      }
    });
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", CustomTextView.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tvPlayDate, "field 'tvPlayDate'", TextView.class);
    target.lnContainerGolfer = Utils.findRequiredViewAsType(source, R.id.lnContainerGolfer, "field 'lnContainerGolfer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.radioGross, "field 'radioGross' and method 'onClick'");
    target.radioGross = Utils.castView(view, R.id.radioGross, "field 'radioGross'", RadioButton.class);
    view7f0907d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioOver, "field 'radioOver' and method 'onClick'");
    target.radioOver = Utils.castView(view, R.id.radioOver, "field 'radioOver'", RadioButton.class);
    view7f0907dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The group gets no listener; selection changes arrive through the click handlers of
    // radioGross and radioOver.
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rgGroup, "field 'rgGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.lnComment, "field 'lnComment' and method 'onClick'");
    target.lnComment = Utils.castView(view, R.id.lnComment, "field 'lnComment'", LinearLayout.class);
    view7f090522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnHolebyHole = Utils.findRequiredViewAsType(source, R.id.lnHolebyHole, "field 'lnHolebyHole'", LinearLayout.class);
    target.lnContainerflight = Utils.findRequiredViewAsType(source, R.id.lnContainerflight, "field 'lnContainerflight'", LinearLayout.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    ScorecardDetailFlightLandscapeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivclose = null;
    target.tvCourseName = null;
    target.tvPlayDate = null;
    target.lnContainerGolfer = null;
    target.radioGross = null;
    target.radioOver = null;
    target.rgGroup = null;
    target.lnComment = null;
    target.lnHolebyHole = null;
    target.lnContainerflight = null;
    target.lnData = null;
    target.tvNodata = null;
    target.tvComment = null;

    // Removing the listeners stops these views from holding references to the activity through the
    // anonymous handlers.
    view7f090492.setOnClickListener(null);
    view7f090492 = null;
    view7f0907d6.setOnClickListener(null);
    view7f0907d6 = null;
    view7f0907dd.setOnClickListener(null);
    view7f0907dd = null;
    view7f090522.setOnClickListener(null);
    view7f090522 = null;
  }
}
