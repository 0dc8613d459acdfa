/*
 * Connects ShareBottomSheetDialog to its views. It finds each required view under a source view,
 * stores it in the dialog's package-visible fields, and routes clicks on the four share rows to
 * clickShare. It keeps the dialog and the four clickable views so that unbind can null the fields
 * and detach the listeners. Binding happens once in the constructor, and unbind may succeed only
 * once.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ShareBottomSheetDialog_ViewBinding implements Unbinder {
  private ShareBottomSheetDialog target;

  private View lnShareToNewsfeedView;
  private View lnShareToGroupView;
  private View lnShareToFBView;
  private View lnShareToOtherView;

  public ShareBottomSheetDialog_ViewBinding(ShareBottomSheetDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's layout must already
    // be in that window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareBottomSheetDialog_ViewBinding(final ShareBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // A missing view makes findRequiredView throw, with the field and method named in the message;
    // the same view object is then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.lnShareToNewsfeed, "field 'lnShareToNewsfeed' and method 'clickShare'");
    target.lnShareToNewsfeed = Utils.castView(view, R.id.lnShareToNewsfeed, "field 'lnShareToNewsfeed'", LinearLayout.class);
    lnShareToNewsfeedView = view;
    // The debouncing listener drops a repeat click posted before the previous one has been
    // handled, so a quick double tap reaches clickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.lnShareToGroup, "field 'lnShareToGroup' and method 'clickShare'");
    target.lnShareToGroup = Utils.castView(view, R.id.lnShareToGroup, "field 'lnShareToGroup'", LinearLayout.class);
    lnShareToGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnShareToFB, "field 'lnShareToFB' and method 'clickShare'");
    target.lnShareToFB = Utils.castView(view, R.id.lnShareToFB, "field 'lnShareToFB'", LinearLayout.class);
    lnShareToFBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnShareToOther, "field 'lnShareToOther' and method 'clickShare'");
    target.lnShareToOther = Utils.castView(view, R.id.lnShareToOther, "field 'lnShareToOther'", LinearLayout.class);
    lnShareToOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareBottomSheetDialog target = this.target;
    // Nulling target first makes a second unbind throw here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lnShareToNewsfeed = null;
    target.imgAvatar = null;
    target.lnShareToGroup = null;
    target.lnShareToFB = null;
    target.lnShareToOther = null;

    // Detaching each listener drops the anonymous classes' references to the dialog before the
    // stored views are released.
    lnShareToNewsfeedView.setOnClickListener(null);
    lnShareToNewsfeedView = null;
    lnShareToGroupView.setOnClickListener(null);
    lnShareToGroupView = null;
    lnShareToFBView.setOnClickListener(null);
    lnShareToFBView = null;
    lnShareToOtherView.setOnClickListener(null);
    lnShareToOtherView = null;
  }
}
