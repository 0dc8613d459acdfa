/*
 * Connects ScheduleConversationEmptyFragment to its layout. The constructor finds tvMessage and
 * tvButtonAction by id and stores them in the fragment. Clicks on the button go to onClickButton
 * through a listener that ignores rapid repeats.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class ScheduleConversationEmptyFragment_ViewBinding implements Unbinder {
  private ScheduleConversationEmptyFragment target;

  private View tvButtonActionView;

  public ScheduleConversationEmptyFragment_ViewBinding(
      final ScheduleConversationEmptyFragment target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvButtonAction, "field 'tvButtonAction' and method 'onClickButton'");
    target.tvButtonAction = Utils.castView(view, R.id.tvButtonAction, "field 'tvButtonAction'", TextView.class);
    tvButtonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleConversationEmptyFragment target = this.target;
    // Works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvButtonAction = null;

    // Removing the listener keeps clicks from reaching the fragment after unbinding.
    tvButtonActionView.setOnClickListener(null);
    tvButtonActionView = null;
  }
}
