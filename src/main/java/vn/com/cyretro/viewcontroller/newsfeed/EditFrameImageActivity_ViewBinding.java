/*
 * Looks up views inside a layout root and stores them into the fields of an
 * EditFrameImageActivity, and gives nine of them click listeners that all call the activity's
 * onViewClicked. The constructor does all the binding in one pass. unbind later clears the same
 * fields and detaches those listeners. The two must be paired: one construction, then at most one
 * unbind, since a second unbind throws. Every lookup is mandatory, so the layout must hold each
 * listed id with a matching view type.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.UTMTextAvoBold;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.viewcontroller.cropimage.imagecrop.view.ImageCropView;

public class EditFrameImageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private EditFrameImageActivity target;

  /**
   * Only views that got a click listener are kept here, so unbind can remove those listeners.
   * Views bound without a listener need no reference in this class.
   */
  private View view7f0903df;

  private View view7f090acd;

  private View view7f0902c9;

  private View view7f0902c5;

  private View view7f0902c6;

  private View view7f0902ca;

  private View view7f0902cb;

  private View view7f0902ce;

  private View view7f0902c7;

  /**
   * Uses the window's decor view as the search root. The activity's content view should already be
   * set before this runs, or the required lookups below will fail.
   */
  public EditFrameImageActivity_ViewBinding(EditFrameImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches the given root and throws if the id is absent or the view has another
   * type. A layout missing any one of these ids therefore stops binding part way, with the
   * description string naming the field.
   */
  public EditFrameImageActivity_ViewBinding(final EditFrameImageActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onViewClicked, so a failure message shows that the
    // view serves both roles.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view7f0903df = view;
    // The anonymous listener captures the final target, so the activity stays reachable from this
    // view until unbind clears the listener. The debouncing base class drops repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views route to this same method. It must tell them apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", TextView.class);
    view7f090acd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are located and type-checked in one call. Only the activity
    // field receives them.
    target.lnMain = Utils.findRequiredViewAsType(source, R.id.lnMain, "field 'lnMain'", LinearLayout.class);
    target.lnFrameScore = Utils.findRequiredViewAsType(source, R.id.lnFrameScore, "field 'lnFrameScore'", LinearLayout.class);
    target.lnFrame = Utils.findRequiredViewAsType(source, R.id.lnFrame, "field 'lnFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frameDefault, "field 'frameDefault' and method 'onViewClicked'");
    target.frameDefault = Utils.castView(view, R.id.frameDefault, "field 'frameDefault'", ImageView.class);
    view7f0902c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameBlack, "field 'frameBlack' and method 'onViewClicked'");
    target.frameBlack = Utils.castView(view, R.id.frameBlack, "field 'frameBlack'", ImageView.class);
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameBlue, "field 'frameBlue' and method 'onViewClicked'");
    target.frameBlue = Utils.castView(view, R.id.frameBlue, "field 'frameBlue'", ImageView.class);
    view7f0902c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameGold, "field 'frameGold' and method 'onViewClicked'");
    target.frameGold = Utils.castView(view, R.id.frameGold, "field 'frameGold'", ImageView.class);
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameGreen, "field 'frameGreen' and method 'onViewClicked'");
    target.frameGreen = Utils.castView(view, R.id.frameGreen, "field 'frameGreen'", ImageView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frameRed, "field 'frameRed' and method 'onViewClicked'");
    target.frameRed = Utils.castView(view, R.id.frameRed, "field 'frameRed'", ImageView.class);
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnChangeFrame = Utils.findRequiredViewAsType(source, R.id.lnChangeFrame, "field 'lnChangeFrame'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.tvGolferName = Utils.findRequiredViewAsType(source, R.id.tvGolferName, "field 'tvGolferName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.lnGolfLogo = Utils.findRequiredViewAsType(source, R.id.lnGolfLogo, "field 'lnGolfLogo'", LinearLayout.class);
    target.lnOldScore = Utils.findRequiredViewAsType(source, R.id.lnOldScore, "field 'lnOldScore'", LinearLayout.class);
    // Requires the layout element to be an ImageCropView. A plain ImageView under this id would
    // make the cast check throw.
    target.ivCropView = Utils.findRequiredViewAsType(source, R.id.ivCropView, "field 'ivCropView'", ImageCropView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDif = Utils.findRequiredViewAsType(source, R.id.tvDif, "field 'tvDif'", TextView.class);
    target.tvNameCourse = Utils.findRequiredViewAsType(source, R.id.tvNameCourse, "field 'tvNameCourse'", TextView.class);
    target.lnInfo = Utils.findRequiredViewAsType(source, R.id.lnInfo, "field 'lnInfo'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", HorizontalScrollView.class);
    target.lnContainFrame = Utils.findRequiredViewAsType(source, R.id.lnContainFrame, "field 'lnContainFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frameChervo, "field 'frameChervo' and method 'onViewClicked'");
    target.frameChervo = Utils.castView(view, R.id.frameChervo, "field 'frameChervo'", ImageView.class);
    view7f0902c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLocate = Utils.findRequiredViewAsType(source, R.id.ivLocate, "field 'ivLocate'", ImageView.class);
    // Requires the element under this id to be a UTMTextAvoBold rather than a plain TextView.
    // Otherwise the cast check fails.
    target.tvMISA = Utils.findRequiredViewAsType(source, R.id.tvMISA, "field 'tvMISA'", UTMTextAvoBold.class);
    target.rvPreview = Utils.findRequiredViewAsType(source, R.id.rvPreview, "field 'rvPreview'", RecyclerView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the field can be nulled right away while the activity's fields are
    // still cleared through it.
    EditFrameImageActivity target = this.target;
    if (target == null) {
      // A second unbind, or one after the target was already cleared, ends here instead of
      // silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling before the rest of the work means that even if a later step throws, another call
    // still sees the bindings as cleared.
    this.target = null;

    // Resets every view field that the constructor filled, 29 in all. After this the activity must
    // not touch these fields without binding again.
    target.ivClose = null;
    target.tvDone = null;
    target.lnMain = null;
    target.lnFrameScore = null;
    target.lnFrame = null;
    target.frameDefault = null;
    target.frameBlack = null;
    target.frameBlue = null;
    target.frameGold = null;
    target.frameGreen = null;
    target.frameRed = null;
    target.lnChangeFrame = null;
    target.rlContainer = null;
    target.tvGolferName = null;
    target.tvDate = null;
    target.lnGolfLogo = null;
    target.lnOldScore = null;
    target.ivCropView = null;
    target.tvTotal = null;
    target.tvDif = null;
    target.tvNameCourse = null;
    target.lnInfo = null;
    target.scrollview = null;
    target.lnContainFrame = null;
    target.frameChervo = null;
    target.ivLocate = null;
    target.tvMISA = null;
    target.rvPreview = null;
    target.ivFrame = null;

    // Removing each listener drops the listener's captured reference to the activity. Views that
    // outlive the activity then no longer keep it in memory. Each stored view is then nulled so
    // this binder holds no views either.
    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f090acd.setOnClickListener(null);
    view7f090acd = null;
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
  }
}
