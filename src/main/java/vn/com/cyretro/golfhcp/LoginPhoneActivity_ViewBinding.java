/*
 * Finds the views of the phone login screen under a root view, assigns twelve of them to the
 * activity's fields, and wires clicks on five of them to the activity's handlers. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the activity's fields,
 * removes the five listeners through the stored View references and may run only once.
 */
package vn.com.cyretro.golfhcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which marks the binding as released.
   */
  private LoginPhoneActivity target;

  /**
   * These stored views keep the clickable controls reachable for listener removal after the
   * activity's fields are cleared.
   */
  private View view7f0903aa;

  private View view7f090561;

  private View view7f09011f;

  private View view7f090b12;

  private View view7f090bb0;

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws on an absent or mistyped view. Fields assigned before the failure stay set,
   * and no binding object is returned.
   */
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0903aa = view;
    // Clicks pass through the debouncing listener, which filters rapid repeats, then go to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClicked();
      }
    });
    target.logoMisa = Utils.findRequiredViewAsType(source, R.id.logo_misa, "field 'logoMisa'", ImageView.class);
    target.tvMisaGolfHcp = Utils.findRequiredViewAsType(source, R.id.tv_misa_golf_hcp, "field 'tvMisaGolfHcp'", TextView.class);
    target.ivFlagCountry = Utils.findRequiredViewAsType(source, R.id.ivFlagCountry, "field 'ivFlagCountry'", ImageView.class);
    target.tvCodeCountry = Utils.findRequiredViewAsType(source, R.id.tvCodeCountry, "field 'tvCodeCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnCountry, "field 'lnCountry' and method 'onLnCountryClicked'");
    target.lnCountry = Utils.castView(view, R.id.lnCountry, "field 'lnCountry'", LinearLayout.class);
    view7f090561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLnCountryClicked();
      }
    });
    // lnEdit is bound here in place of the email screen's lnEmail and lnPhone fields.
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_Login, "field 'btnLogin'", LinearLayout.class);
    view7f09011f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onTvForgotPasswordClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    view7f090b12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvForgotPasswordClicked();
      }
    });
    // tvLoginEmail is the only clickable view on this screen that the email binding lacks. It
    // routes to onTvLoginEmailClicked.
    view = Utils.findRequiredView(source, R.id.tvLoginEmail, "field 'tvLoginEmail' and method 'onTvLoginEmailClicked'");
    target.tvLoginEmail = Utils.castView(view, R.id.tvLoginEmail, "field 'tvLoginEmail'", TextView.class);
    view7f090bb0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLoginEmailClicked();
      }
    });
    target.svMainContent = Utils.findRequiredViewAsType(source, R.id.svMainContent, "field 'svMainContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // A second call throws here, before touching the stored references, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared only after the target reference has been released.
    target.ivBack = null;
    target.logoMisa = null;
    target.tvMisaGolfHcp = null;
    target.ivFlagCountry = null;
    target.tvCodeCountry = null;
    target.lnCountry = null;
    target.lnEdit = null;
    target.textView14 = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.tvLoginEmail = null;
    target.svMainContent = null;

    // Each of the five listeners is removed through its stored reference. Each reference is
    // non-null because the constructor assigned all five before returning.
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f090b12.setOnClickListener(null);
    view7f090b12 = null;
    view7f090bb0.setOnClickListener(null);
    view7f090bb0 = null;
  }
}
