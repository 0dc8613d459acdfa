/*
 * Binds UpdateActivity's four view fields by resource id and routes clicks on ivClose and
 * btnUpdate to the activity's handlers through debouncing listeners. The two views that carry
 * listeners are kept in fields so unbind can detach them. unbind also nulls the activity's fields
 * and may run only once.
 */
package vn.com.cyretro.golfhcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View view2131297247;

  private View view2131296538;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view with this id is not found.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onIvCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClicked();
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvChangLog = Utils.findRequiredViewAsType(source, R.id.tvChangLog, "field 'tvChangLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onBtnUpdateClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", LinearLayout.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUpdateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.textView2 = null;
    target.tvChangLog = null;
    target.btnUpdate = null;

    // Removing the listeners drops the references to target held by the anonymous click handlers.
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
