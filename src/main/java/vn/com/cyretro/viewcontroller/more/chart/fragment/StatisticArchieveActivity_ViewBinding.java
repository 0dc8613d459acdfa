/*
 * Binds the views of the statistics summary screen to StatisticArchieveActivity's fields by
 * resource id. It also routes clicks on seven row layouts to the activity's single
 * onViewClicked(View) handler. The constructor does all lookups at once, and unbind() undoes them.
 * The binder keeps its own references to the clickable rows so that unbind() can detach their
 * listeners after the activity's fields are cleared. Each lookup is required: if a view is missing
 * or has another type, the lookup throws and the screen fails to bind.
 */
package vn.com.cyretro.viewcontroller.more.chart.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class StatisticArchieveActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private StatisticArchieveActivity target;

  /**
   * Each of these seven fields holds a view that received a click listener, so unbind() can clear
   * that listener without reading the activity's fields.
   */
  private View lnBestMatchesView;

  private View lnTotalHIOView;

  private View lnTotalParView;

  private View lnTotalBirdieView;

  private View lnTotalEagleView;

  private View lnTotalAlbatrossView;

  private View lnTotalCondorView;

  public StatisticArchieveActivity_ViewBinding(StatisticArchieveActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticArchieveActivity_ViewBinding(final StatisticArchieveActivity target,
      View source) {
    // The parameter is final because the anonymous click listeners below capture it.
    this.target = target;

    View view;
    // Each plain field binding finds the view under source by id and casts it to the field's type;
    // the quoted text only names the field in the failure message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", GolfHCPTitleBar.class);
    target.tvTotalMatch = Utils.findRequiredViewAsType(source, R.id.tvTotalMatch, "field 'tvTotalMatch'", CustomTextView.class);
    target.tvBestDay = Utils.findRequiredViewAsType(source, R.id.tvBestDay, "field 'tvBestDay'", TextView.class);
    target.tvBestCourse = Utils.findRequiredViewAsType(source, R.id.tvBestCourse, "field 'tvBestCourse'", CustomTextView.class);
    target.tvBestScore = Utils.findRequiredViewAsType(source, R.id.tvBestScore, "field 'tvBestScore'", TextView.class);
    // Clickable rows are found first as a plain View, because the same object is both cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.lnBestMatches, "field 'lnBestMatches' and method 'onViewClicked'");
    target.lnBestMatches = Utils.castView(view, R.id.lnBestMatches, "field 'lnBestMatches'", LinearLayout.class);
    lnBestMatchesView = view;
    // The debouncing listener ignores other clicks until the main thread re-enables clicking, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards to the same handler, which must tell rows apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    // The rows and counters that follow repeat this pattern: a text counter is bound by type, and
    // the LinearLayout next to it gets the shared click handler.
    target.lnBestMatchesContainer = Utils.findRequiredViewAsType(source, R.id.lnBestMatchesContainer, "field 'lnBestMatchesContainer'", LinearLayout.class);
    target.tvNumberHIO = Utils.findRequiredViewAsType(source, R.id.tvNumberHIO, "field 'tvNumberHIO'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lnTotalHIO, "field 'lnTotalHIO' and method 'onViewClicked'");
    target.lnTotalHIO = Utils.castView(view, R.id.lnTotalHIO, "field 'lnTotalHIO'", LinearLayout.class);
    lnTotalHIOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberPar = Utils.findRequiredViewAsType(source, R.id.tvNumberPar, "field 'tvNumberPar'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lnTotalPar, "field 'lnTotalPar' and method 'onViewClicked'");
    target.lnTotalPar = Utils.castView(view, R.id.lnTotalPar, "field 'lnTotalPar'", LinearLayout.class);
    lnTotalParView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberBirdie = Utils.findRequiredViewAsType(source, R.id.tvNumberBirdie, "field 'tvNumberBirdie'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lnTotalBirdie, "field 'lnTotalBirdie' and method 'onViewClicked'");
    target.lnTotalBirdie = Utils.castView(view, R.id.lnTotalBirdie, "field 'lnTotalBirdie'", LinearLayout.class);
    lnTotalBirdieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberEagle = Utils.findRequiredViewAsType(source, R.id.tvNumberEagle, "field 'tvNumberEagle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lnTotalEagle, "field 'lnTotalEagle' and method 'onViewClicked'");
    target.lnTotalEagle = Utils.castView(view, R.id.lnTotalEagle, "field 'lnTotalEagle'", LinearLayout.class);
    lnTotalEagleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberAlbtross = Utils.findRequiredViewAsType(source, R.id.tvNumberAlbtross, "field 'tvNumberAlbtross'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lnTotalAlbatross, "field 'lnTotalAlbatross' and method 'onViewClicked'");
    target.lnTotalAlbatross = Utils.castView(view, R.id.lnTotalAlbatross, "field 'lnTotalAlbatross'", LinearLayout.class);
    lnTotalAlbatrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberCondor = Utils.findRequiredViewAsType(source, R.id.tvNumberCondor, "field 'tvNumberCondor'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lnTotalCondor, "field 'lnTotalCondor' and method 'onViewClicked'");
    target.lnTotalCondor = Utils.castView(view, R.id.lnTotalCondor, "field 'lnTotalCondor'", LinearLayout.class);
    lnTotalCondorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrow images are bound only; they get no listeners, so unbind() just nulls their fields.
    target.ivArrowHIO = Utils.findRequiredViewAsType(source, R.id.ivArrowHIO, "field 'ivArrowHIO'", ImageView.class);
    target.ivArrowPar = Utils.findRequiredViewAsType(source, R.id.ivArrowPar, "field 'ivArrowPar'", ImageView.class);
    target.ivArrowBirdie = Utils.findRequiredViewAsType(source, R.id.ivArrowBirdie, "field 'ivArrowBirdie'", ImageView.class);
    target.ivArrowEagle = Utils.findRequiredViewAsType(source, R.id.ivArrowEagle, "field 'ivArrowEagle'", ImageView.class);
    target.ivArrowAlbatross = Utils.findRequiredViewAsType(source, R.id.ivArrowAlbatross, "field 'ivArrowAlbatross'", ImageView.class);
    target.ivArrowCondor = Utils.findRequiredViewAsType(source, R.id.ivArrowCondor, "field 'ivArrowCondor'", ImageView.class);
  }

  @Override
  public void unbind() {
    StatisticArchieveActivity target = this.target;
    // A second unbind() fails fast here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means any later unbind() call throws, even if a step
    // below throws.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, so the views can
    // be collected after the activity is destroyed.
    target.titlebar = null;
    target.tvTotalMatch = null;
    target.tvBestDay = null;
    target.tvBestCourse = null;
    target.tvBestScore = null;
    target.lnBestMatches = null;
    target.lnBestMatchesContainer = null;
    target.tvNumberHIO = null;
    target.lnTotalHIO = null;
    target.tvNumberPar = null;
    target.lnTotalPar = null;
    target.tvNumberBirdie = null;
    target.lnTotalBirdie = null;
    target.tvNumberEagle = null;
    target.lnTotalEagle = null;
    target.tvNumberAlbtross = null;
    target.lnTotalAlbatross = null;
    target.tvNumberCondor = null;
    target.lnTotalCondor = null;
    target.ivArrowHIO = null;
    target.ivArrowPar = null;
    target.ivArrowBirdie = null;
    target.ivArrowEagle = null;
    target.ivArrowAlbatross = null;
    target.ivArrowCondor = null;

    // Listeners are removed through the binder's own view references because the activity fields
    // were nulled above; removing them lets the views drop the listeners that capture target.
    lnBestMatchesView.setOnClickListener(null);
    lnBestMatchesView = null;
    lnTotalHIOView.setOnClickListener(null);
    lnTotalHIOView = null;
    lnTotalParView.setOnClickListener(null);
    lnTotalParView = null;
    lnTotalBirdieView.setOnClickListener(null);
    lnTotalBirdieView = null;
    lnTotalEagleView.setOnClickListener(null);
    lnTotalEagleView = null;
    lnTotalAlbatrossView.setOnClickListener(null);
    lnTotalAlbatrossView = null;
    lnTotalCondorView.setOnClickListener(null);
    lnTotalCondorView = null;
  }
}
