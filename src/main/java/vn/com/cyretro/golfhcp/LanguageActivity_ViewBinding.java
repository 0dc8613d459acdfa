/*
 * Binds the views of the language-selection layout to LanguageActivity's fields through
 * Butterknife, and sends clicks on five language rows and a continue button to the activity's
 * handler methods. The constructor looks up each view by id under the source view and stores it in
 * the target's field. For each clickable view it also keeps a reference in this class, so unbind
 * can later remove the listener. unbind must run once, after binding, to null the target's fields
 * and remove every listener; a second call throws.
 */
package vn.com.cyretro.golfhcp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomTextView;

public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private LanguageActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the click listener after those
   * fields are nulled.
   */
  private View btnEngClickView;
  private View btnViClickView;
  private View btnDeClickView;
  private View btnJaClickView;
  private View btnKoClickView;
  private View btnContinueClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    // The quoted text names the field and is used in the exception Butterknife throws when the id
    // is not found under source.
    target.imgEn = Utils.findRequiredViewAsType(source, R.id.imgEn, "field 'imgEn'", ImageView.class);
    target.imgCheckedEn = Utils.findRequiredViewAsType(source, R.id.imgCheckedEn, "field 'imgCheckedEn'", ImageView.class);
    // One lookup serves both the btnEng field and its click handler; castView then checks that the
    // view is a RelativeLayout.
    View view = Utils.findRequiredView(source, R.id.btnEng, "field 'btnEng' and method 'onBtnEngClicked'");
    target.btnEng = Utils.castView(view, R.id.btnEng, "field 'btnEng'", RelativeLayout.class);
    btnEngClickView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnEngClicked();
      }
    });
    target.imgVi = Utils.findRequiredViewAsType(source, R.id.imgVi, "field 'imgVi'", ImageView.class);
    target.imgCheckedVi = Utils.findRequiredViewAsType(source, R.id.imgCheckedVi, "field 'imgCheckedVi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnVi, "field 'btnVi' and method 'onBtnViClicked'");
    target.btnVi = Utils.castView(view, R.id.btnVi, "field 'btnVi'", RelativeLayout.class);
    btnViClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnViClicked();
      }
    });
    target.imgDe = Utils.findRequiredViewAsType(source, R.id.imgDe, "field 'imgDe'", ImageView.class);
    target.imgCheckedDe = Utils.findRequiredViewAsType(source, R.id.imgCheckedDe, "field 'imgCheckedDe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnDe, "field 'btnDe' and method 'onBtnDeClicked'");
    target.btnDe = Utils.castView(view, R.id.btnDe, "field 'btnDe'", RelativeLayout.class);
    btnDeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDeClicked();
      }
    });
    target.imgJa = Utils.findRequiredViewAsType(source, R.id.imgJa, "field 'imgJa'", ImageView.class);
    target.imgCheckedJa = Utils.findRequiredViewAsType(source, R.id.imgCheckedJa, "field 'imgCheckedJa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnJa, "field 'btnJa' and method 'onBtnJaClicked'");
    target.btnJa = Utils.castView(view, R.id.btnJa, "field 'btnJa'", RelativeLayout.class);
    btnJaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnJaClicked();
      }
    });
    target.imgKo = Utils.findRequiredViewAsType(source, R.id.imgKo, "field 'imgKo'", ImageView.class);
    target.imgCheckedKo = Utils.findRequiredViewAsType(source, R.id.imgCheckedKo, "field 'imgCheckedKo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnKo, "field 'btnKo' and method 'onBtnKoClicked'");
    target.btnKo = Utils.castView(view, R.id.btnKo, "field 'btnKo'", RelativeLayout.class);
    btnKoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnKoClicked();
      }
    });
    // The continue button is cast to Button, unlike the language rows, which are RelativeLayouts.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnContinueClicked();
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'tvToolbar'", CustomTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit a NullPointerException on the
    // already-nulled click views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEn = null;
    target.imgCheckedEn = null;
    target.btnEng = null;
    target.imgVi = null;
    target.imgCheckedVi = null;
    target.btnVi = null;
    target.imgDe = null;
    target.imgCheckedDe = null;
    target.btnDe = null;
    target.imgJa = null;
    target.imgCheckedJa = null;
    target.btnJa = null;
    target.imgKo = null;
    target.imgCheckedKo = null;
    target.btnKo = null;
    target.btnContinue = null;
    target.tvToolbar = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes' references to the target activity, which
    // nulling the target's fields alone does not release.
    btnEngClickView.setOnClickListener(null);
    btnEngClickView = null;
    btnViClickView.setOnClickListener(null);
    btnViClickView = null;
    btnDeClickView.setOnClickListener(null);
    btnDeClickView = null;
    btnJaClickView.setOnClickListener(null);
    btnJaClickView = null;
    btnKoClickView.setOnClickListener(null);
    btnKoClickView = null;
    btnContinueClickView.setOnClickListener(null);
    btnContinueClickView = null;
  }
}
