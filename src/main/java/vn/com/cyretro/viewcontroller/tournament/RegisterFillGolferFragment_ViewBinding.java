/*
 * Connects a RegisterFillGolferFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's fields. It gives the back icon,
 * save button and add-golfer text a debouncing click listener, and each listener forwards the
 * tapped view to the fragment's onViewClicked. unbind undoes both steps and works only once.
 * Fields must be bound before the fragment reads them, and they are null again after unbind.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class RegisterFillGolferFragment_ViewBinding implements Unbinder {
  private RegisterFillGolferFragment target;

  /**
   * Keeps the clickable view so unbind can detach its listener. This is separate from the fragment
   * field, which unbind clears earlier.
   */
  private View ivBackView;

  private View btnSaveView;

  private View tvAddGolferView;

  public RegisterFillGolferFragment_ViewBinding(final RegisterFillGolferFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvInfoGolfer = Utils.findRequiredViewAsType(source, R.id.rvInfoGolfer, "field 'rvInfoGolfer'", RecyclerView.class);
    target.tvNumberRegister = Utils.findRequiredViewAsType(source, R.id.tvNumberRegister, "field 'tvNumberRegister'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAddGolfer has a click handler but no fragment field. tvAddGolferView is therefore the only
    // reference unbind has for removing its listener.
    view = Utils.findRequiredView(source, R.id.tvAddGolfer, "method 'onViewClicked'");
    tvAddGolferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFillGolferFragment target = this.target;
    // A second unbind, or an unbind after the target is cleared, fails here instead of calling
    // setOnClickListener on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvInfoGolfer = null;
    target.tvNumberRegister = null;
    target.tvTitleName = null;
    target.btnSave = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvAddGolferView.setOnClickListener(null);
    tvAddGolferView = null;
  }
}
