/*
 * Finds the views of the email login screen under a root view and assigns eighteen of them to the
 * activity's fields. It also routes clicks on eight of those views to the activity's handler
 * methods. The private View fields keep those eight clickable views so that unbind can detach
 * their listeners. unbind clears the activity's fields and these references. It may run only once
 * per binding, because it clears the target first and a second call finds it null.
 */
package vn.com.cyretro.golfhcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LoginEmailActivity target;

  /**
   * Each View field keeps a clickable view of its own, so unbind can still reach it after the
   * matching activity field has been set to null.
   */
  private View view7f0903aa;

  private View view7f090561;

  private View view7f09011f;

  private View view7f090b12;

  private View view7f090120;

  private View view7f090c91;

  private View view7f090405;

  private View view7f090415;

  public LoginEmailActivity_ViewBinding(LoginEmailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set. If it is not, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and throw on the first view that is absent or of the wrong type. Fields
   * assigned before that point keep their values.
   */
  public LoginEmailActivity_ViewBinding(final LoginEmailActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view is needed three times:
    // for the field, for the stored reference and for the listener. The description string is used
    // only in the error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0903aa = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the click to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClicked();
      }
    });
    // Views without a click handler are looked up and cast in one call, and no reference is kept
    // for them.
    target.logoMisa = Utils.findRequiredViewAsType(source, R.id.logo_misa, "field 'logoMisa'", ImageView.class);
    target.tvMisaGolfHcp = Utils.findRequiredViewAsType(source, R.id.tv_misa_golf_hcp, "field 'tvMisaGolfHcp'", TextView.class);
    target.lnEmail = Utils.findRequiredViewAsType(source, R.id.lnEmail, "field 'lnEmail'", LinearLayout.class);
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
    target.lnPhone = Utils.findRequiredViewAsType(source, R.id.lnPhone, "field 'lnPhone'", LinearLayout.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    // The login button is bound as a LinearLayout; a click listener works on any View type.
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
    // tvLoginPhone gets no listener. The phone-login click handler is attached to btn_LoginPhone
    // below.
    target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tvLoginPhone, "field 'tvLoginPhone'", TextView.class);
    target.svMainContent = Utils.findRequiredViewAsType(source, R.id.svMainContent, "field 'svMainContent'", LinearLayout.class);
    // The field btn_LoginPhone and the handler onTvLoginPhoneClicked keep the names used by the
    // activity, even though the two names differ.
    view = Utils.findRequiredView(source, R.id.btn_LoginPhone, "field 'btn_LoginPhone' and method 'onTvLoginPhoneClicked'");
    target.btn_LoginPhone = Utils.castView(view, R.id.btn_LoginPhone, "field 'btn_LoginPhone'", LinearLayout.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLoginPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClickRegister'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    view7f090c91 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFB, "field 'ivFB' and method 'onFBClicked'");
    target.ivFB = Utils.castView(view, R.id.ivFB, "field 'ivFB'", ImageView.class);
    view7f090405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFBClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGG, "field 'ivGG' and method 'onGGClicked'");
    target.ivGG = Utils.castView(view, R.id.ivGG, "field 'ivGG'", ImageView.class);
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGGClicked();
      }
    });
    target.tvTermsService = Utils.findRequiredViewAsType(source, R.id.tvTermsService, "field 'tvTermsService'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginEmailActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on references
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so the binding counts as released even if
    // a later step throws.
    this.target = null;

    target.ivBack = null;
    target.logoMisa = null;
    target.tvMisaGolfHcp = null;
    target.lnEmail = null;
    target.ivFlagCountry = null;
    target.tvCodeCountry = null;
    target.lnCountry = null;
    target.lnPhone = null;
    target.textView14 = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.tvLoginPhone = null;
    target.svMainContent = null;
    target.btn_LoginPhone = null;
    target.tvRegister = null;
    target.ivFB = null;
    target.ivGG = null;
    target.tvTermsService = null;

    // All eight stored views are non-null here, because the constructor assigns each one before it
    // returns. Removing the listeners drops each view's reference to a listener that holds the
    // activity.
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f090b12.setOnClickListener(null);
    view7f090b12 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090c91.setOnClickListener(null);
    view7f090c91 = null;
    view7f090405.setOnClickListener(null);
    view7f090405 = null;
    view7f090415.setOnClickListener(null);
    view7f090415 = null;
  }
}
