/*
 * Connects InfoRankingActivity's view fields to the views inside a root view, and clears them
 * again. The constructors look up each id through Utils, which throws an exception naming the
 * field when a view is missing or has the wrong type. Each result is assigned straight into the
 * activity's package-visible fields. The three group headers get debounced click listeners that
 * call the activity's click handlers. unbind reverses all of this once and refuses a second call.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.golfhcp.R;

public class InfoRankingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target means the bindings were already
   * cleared.
   */
  private InfoRankingActivity target;

  /**
   * Header views kept only so unbind can remove the click listeners installed on them.
   */
  private View lnGroupBestGrossView;
  private View lnGroupNetView;
  private View lnGroupHandicapView;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's layout are found;
   * the content view must already be set when this runs.
   */
  public InfoRankingActivity_ViewBinding(InfoRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoRankingActivity_ViewBinding(final InfoRankingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.ivArrowBestGross = Utils.findRequiredViewAsType(source, R.id.ivArrowBookCourse, "field 'ivArrowBestGross'", ImageView.class);
    // view is reused for each header: found untyped first, then cast into the field, kept for
    // unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lnGroupBestGross, "field 'lnGroupBestGross' and method 'onLnGroupBestGrossClicked'");
    target.lnGroupBestGross = Utils.castView(view, R.id.lnGroupBestGross, "field 'lnGroupBestGross'", LinearLayout.class);
    lnGroupBestGrossView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap toggles the group once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLnGroupBestGrossClicked();
      }
    });
    target.tvBestGross1 = Utils.findRequiredViewAsType(source, R.id.tvBestGross1, "field 'tvBestGross1'", TextViewWithImages.class);
    target.tvBestGross2 = Utils.findRequiredViewAsType(source, R.id.tvBestGross2, "field 'tvBestGross2'", TextViewWithImages.class);
    target.tvBestGross3 = Utils.findRequiredViewAsType(source, R.id.tvBestGross3, "field 'tvBestGross3'", TextViewWithImages.class);
    target.tvBestGross4 = Utils.findRequiredViewAsType(source, R.id.tvBestGross4, "field 'tvBestGross4'", TextViewWithImages.class);
    target.lnBestGross = Utils.findRequiredViewAsType(source, R.id.lnBestGross, "field 'lnBestGross'", LinearLayout.class);
    target.ivArrowBestNet = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrowBestNet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnGroupNet, "field 'lnGroupNet' and method 'onLnGroupNetClicked'");
    target.lnGroupNet = Utils.castView(view, R.id.lnGroupNet, "field 'lnGroupNet'", LinearLayout.class);
    lnGroupNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLnGroupNetClicked();
      }
    });
    target.tvBestNet1 = Utils.findRequiredViewAsType(source, R.id.tvBestNet1, "field 'tvBestNet1'", TextViewWithImages.class);
    target.tvBestNet2 = Utils.findRequiredViewAsType(source, R.id.tvBestNet2, "field 'tvBestNet2'", TextViewWithImages.class);
    target.tvBestNet3 = Utils.findRequiredViewAsType(source, R.id.tvBestNet3, "field 'tvBestNet3'", TextViewWithImages.class);
    target.tvBestNet4 = Utils.findRequiredViewAsType(source, R.id.tvBestNet4, "field 'tvBestNet4'", TextViewWithImages.class);
    target.lnBestNet = Utils.findRequiredViewAsType(source, R.id.lnBestNet, "field 'lnBestNet'", LinearLayout.class);
    target.ivArrowHandicap = Utils.findRequiredViewAsType(source, R.id.ivArrowHandicap, "field 'ivArrowHandicap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnGroupHandicap, "field 'lnGroupHandicap' and method 'onLnGroupHandicapClicked'");
    target.lnGroupHandicap = Utils.castView(view, R.id.lnGroupHandicap, "field 'lnGroupHandicap'", LinearLayout.class);
    lnGroupHandicapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLnGroupHandicapClicked();
      }
    });
    target.tvHandicap1 = Utils.findRequiredViewAsType(source, R.id.tvHandicap1, "field 'tvHandicap1'", TextViewWithImages.class);
    target.tvHandicap2 = Utils.findRequiredViewAsType(source, R.id.tvHandicap2, "field 'tvHandicap2'", TextViewWithImages.class);
    target.tvHandicap3 = Utils.findRequiredViewAsType(source, R.id.tvHandicap3, "field 'tvHandicap3'", TextViewWithImages.class);
    target.tvHandicap4 = Utils.findRequiredViewAsType(source, R.id.tvHandicap4, "field 'tvHandicap4'", TextViewWithImages.class);
    target.lnHandicap = Utils.findRequiredViewAsType(source, R.id.lnHandicap, "field 'lnHandicap'", LinearLayout.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.lnContainer, "field 'lnContainer'", LinearLayout.class);
    // scrollView is looked up with an id from com.facebook.R rather than the app's own R, matching
    // the id in the activity's annotation.
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    InfoRankingActivity target = this.target;
    // Guards against unbinding twice; target is nulled right after, so any later call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the destroyed activity no longer holds its views; any read of
    // these fields after this point gets null.
    target.titleBar = null;
    target.ivArrowBestGross = null;
    target.lnGroupBestGross = null;
    target.tvBestGross1 = null;
    target.tvBestGross2 = null;
    target.tvBestGross3 = null;
    target.tvBestGross4 = null;
    target.lnBestGross = null;
    target.ivArrowBestNet = null;
    target.lnGroupNet = null;
    target.tvBestNet1 = null;
    target.tvBestNet2 = null;
    target.tvBestNet3 = null;
    target.tvBestNet4 = null;
    target.lnBestNet = null;
    target.ivArrowHandicap = null;
    target.lnGroupHandicap = null;
    target.tvHandicap1 = null;
    target.tvHandicap2 = null;
    target.tvHandicap3 = null;
    target.tvHandicap4 = null;
    target.lnHandicap = null;
    target.lnContainer = null;
    target.scrollView = null;

    // Removes the listeners from the kept header views, since each one captured target and would
    // otherwise keep a reference to the activity.
    lnGroupBestGrossView.setOnClickListener(null);
    lnGroupBestGrossView = null;
    lnGroupNetView.setOnClickListener(null);
    lnGroupNetView = null;
    lnGroupHandicapView.setOnClickListener(null);
    lnGroupHandicapView = null;
  }
}
