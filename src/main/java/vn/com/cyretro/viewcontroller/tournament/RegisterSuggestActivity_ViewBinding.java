/*
 * Attaches debouncing click listeners to the two back controls of a RegisterSuggestActivity, and
 * each listener forwards to onViewClicked. No view fields are assigned. unbind removes the
 * listeners once and throws on any later call.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class RegisterSuggestActivity_ViewBinding implements Unbinder {
  private RegisterSuggestActivity target;

  private View ivBackView;

  private View btnBackView;

  public RegisterSuggestActivity_ViewBinding(RegisterSuggestActivity target) {
    // With no source given, views are searched from the activity window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSuggestActivity_ViewBinding(final RegisterSuggestActivity target, View source) {
    this.target = target;

    View view;
    // Only a click method needs this view, so the lookup message names no field. It still throws
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuggestActivity target = this.target;
    // Clearing target first makes any repeat call throw here before touching the views it nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
