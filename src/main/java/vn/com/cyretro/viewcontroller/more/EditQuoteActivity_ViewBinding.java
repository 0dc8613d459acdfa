/*
 * Connects EditQuoteActivity's annotated fields and its save click to views in a layout. The
 * constructor looks up the title bar, quote field and save button by ID, casts each one and
 * assigns it to the activity. It also routes clicks on the save button through a debouncing
 * listener to onViewClicked. unbind reverses this: it clears the fields and the listener, and it
 * may be called only once.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class EditQuoteActivity_ViewBinding implements Unbinder {
  private EditQuoteActivity target;

  private View btnSaveView;

  public EditQuoteActivity_ViewBinding(EditQuoteActivity target) {
    // With no source view given, the activity's window decor view is searched, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditQuoteActivity_ViewBinding(final EditQuoteActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.edtFavoriteQuote = Utils.findRequiredViewAsType(source, R.id.edtFavoriteQuote, "field 'edtFavoriteQuote'", EditText.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // detach the listener later.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
    btnSaveView = view;
    // A debouncing listener, so rapid repeated taps on save do not each start onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditQuoteActivity target = this.target;
    // Nulling target makes a second unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtFavoriteQuote = null;
    target.btnSave = null;

    // Detaches the listener so the button no longer holds a reference back to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
