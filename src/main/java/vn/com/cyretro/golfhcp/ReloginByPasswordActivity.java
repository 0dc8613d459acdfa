/*
 * A screen that lets a known account sign in again by retyping only its password. bindUI reads the
 * AccountInfor passed in the launching intent, fills in the avatar, name and provider logo, and
 * wires the login button, the Enter key and the forgot-password link. A valid password starts
 * UserLoginTask, which logs in and loads the current golfer into the shared GolfHCPCache off the
 * main thread. Back on the main thread it saves credentials and cookies, registers the push token
 * and opens the caddie or golfer main tab screen. bindUI uses the view fields that initView
 * assigns, so initView has to run first.
 */
package vn.com.cyretro.golfhcp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.apache.http.client.CookieStore;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Relogin by current password
 */
public class ReloginByPasswordActivity extends BaseActivity {
    /**
     * Read from the "ACCOUNT_INFOR" intent extra in bindUI; it supplies the displayed golfer and
     * the email used as the login name, while the password sent is the one typed on this screen.
     */
    AccountInfor accountInfor;

    GolfHCPTitleBar titleBar;
    ImageView ivAvatar;
    ImageView ivLogo;
    TextView tvGolferName;
    EditText edPassword;
    Button btnLogin;
    TextView tvForgotPassword;

    /**
     * Shared cache singleton set in bindUI; the login task, gotoMainActivity and the token
     * registration all read and write it.
     */
    private GolfHCPCache mCache;
    // Registration ID
    private String mOldDeviceToken = "";

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindUI() {
        // Posting the call 200 ms later lets the screen finish laying out before the keyboard is
        // requested for edPassword.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                GolfHCPCommon.showSoftKeyboard(ReloginByPasswordActivity.this, edPassword);
            }
        }, 200);

        mCache = GolfHCPCache.getInstance();
        // Stored email and password are dropped before the relogin; cacheUserLoginInfo writes them
        // again only after a successful login.
        mCache.clearCacheEmailNPass();

        // The extra and its golfer must be present, otherwise the avatar and name calls below
        // throw a NullPointerException.
        accountInfor = (AccountInfor) getIntent().getSerializableExtra("ACCOUNT_INFOR");
        // init toolbar
        titleBar.setText(getString(R.string.login));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //set avatar
        GolfHCPCommon.loadAvatar(this, ivAvatar, accountInfor.getGolfer().getAvatarURL(), accountInfor.getGolfer().getGolferID(), 90.0F);

        //set name luôn, email thì kh hiển thị
        tvGolferName.setText(accountInfor.getGolfer().getFullName());

        // The logo shows the provider of the last OAuth login: no provider, or a value that is
        // neither Facebook nor Google, hides it.
        if (accountInfor.getmLastOAuthProvider() == null) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            if (accountInfor.getmLastOAuthProvider() == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                ivLogo.setImageResource(R.drawable.ic_fb);
            } else if (accountInfor.getmLastOAuthProvider() == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                ivLogo.setImageResource(R.drawable.ic_gg);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
        }

        // The button path hides the keyboard and routes any exception to handleException; the
        // Enter key path below does neither.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (validateField()) {
                        GolfHCPCommon.hideSoftKeyboard(ReloginByPasswordActivity.this);
                        doLogin(accountInfor);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        //on enter key
        edPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the ACTION_DOWN of Enter is handled, so one press logs in once instead of
                // again on key up; returning true consumes Enter so the field gets no newline,
                // while other keys fall through.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) {
                    if (validateField()) {
                        doLogin(accountInfor);
                    }
                    return true;
                }
                return false;
            }
        });

        //click forgot password
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(ReloginByPasswordActivity.this, ForgetPasswordActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /**
     * validate field
     *
     * @return boolean
     */
    private boolean validateField() {
        // The text is trimmed, so "  abc  " counts as "abc"; doLogin sends the same trimmed text.
        String password = edPassword.getText().toString().trim();

        // Check for a password
        if (TextUtils.isEmpty(password)) {
            // Each failed check marks the field with an error, moves focus back to it and reopens
            // the keyboard before returning false.
            edPassword.setError(getString(R.string.error_password_required));
            edPassword.requestFocus();
            GolfHCPCommon.showSoftKeyboard(ReloginByPasswordActivity.this, edPassword);
            return false;
        }

        //Check password length
        if (password.length() < 8) {
            edPassword.setError(getString(R.string.error_password_length));
            edPassword.requestFocus();
            GolfHCPCommon.showSoftKeyboard(ReloginByPasswordActivity.this, edPassword);
            return false;
        }

        return true;
    }

    /**
     * login proccess
     *
     * @param info AccountInfor
     */
    private void doLogin(AccountInfor info) {
        // The stored email and password only act as a gate here; the password actually sent is the
        // one typed into edPassword.
        String email = info.getEmail();
        String password = info.getmPassword();
        // If the stored email or password is empty, or the account has no golfer, nothing happens
        // and no message is shown.
        if (!GolfHCPCommon.isNullOrEmpty(email) && !GolfHCPCommon.isNullOrEmpty(password)) {
            if (info.getGolfer() != null) {
                UserLoginTask userLoginTask = new UserLoginTask(ReloginByPasswordActivity.this, info.getEmail(), edPassword.getText().toString().trim());
                userLoginTask.execute();
            }
        }
    }

    /**
     * Represents a asynchronous login/registration task used to authenticate
     * the user.
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        String mEmail;
        String mPassword;

        private ProgressDialog mLoginProgressDialog;
        private AuthSvcClient authClient;

        /**
         * Stays 0 if loginJson throws, and onPostExecute then compares that 0 against the login
         * result constants.
         */
        private int loginResult = 0;

        public UserLoginTask(Context context, String email, String password) {
            this.context = context;
            this.mEmail = email;
            this.mPassword = password;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (mLoginProgressDialog != null) {
                    mLoginProgressDialog.cancel();
                }
                mLoginProgressDialog = new ProgressDialog(context);
                mLoginProgressDialog.setMessage(getString(R.string.login_progress_dialog_message));
                // The spinner cannot be dismissed by touching outside it, so the screen stays
                // blocked until the task hides it.
                mLoginProgressDialog.setCanceledOnTouchOutside(false);
                mLoginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mLoginProgressDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //get instance authClient - singleton java
            authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            try {
                loginResult = (int) authClient.loginJson(mEmail, mPassword, "", false);

                if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    // The golfer is fetched here, still on the background thread, so both network
                    // calls stay off the main thread.
                    getCurrentGolfer();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Always returns true, so onPostExecute always runs its branch; the outcome is carried
            // by loginResult instead.
            return true;
        }

        /**
         * load golfer
         */
        private void getCurrentGolfer() {
            try {
                HDCMobileService service = new HDCMobileService();
                List<Golfer> list = service.getCurrentGolfer();
                // Only the first golfer in the list is stored; an empty list leaves whatever
                // golfer the cache already held.
                if (list.size() > 0) {
                    Golfer golfer = list.get(0);
                    mCache.setPreferences_Golfer(golfer);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }


        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                try {
                    if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                        // Credentials and cookies are saved before navigation, so they are in the
                        // cache by the time the main screen opens.
                        cacheUserLoginInfo(mEmail, mPassword, authClient.getCookieStore());

                        //get token
                        String token = mCache.getPreferences_RegId();
                        // Token registration runs only with a connection and a non-empty token;
                        // without a connection a toast is shown but navigation still goes ahead.
                        if (GolfHCPCommon.checkConnection(context)) {
                            if (!GolfHCPCommon.isNullOrEmpty(token)) {
                                sendRegistrationIdToBackEnd(token, mOldDeviceToken);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
                        }

                        // Navigation depends on a golfer in the cache, which getCurrentGolfer set
                        // during doInBackground.
                        if (mCache.getPreferences_Golfer() != null) {
                            // logged in
                            gotoMainActivity();
                        } else {
                            GolfHCPCommon.showCustomToast(context, getString(R.string.something_went_wrong), true);
                        }

                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(context, getString(R.string.server_connection_failed), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(context, getString(R.string.incorrect_login_info), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(context, getString(R.string.login_error), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showBlockAccountDialog(ReloginByPasswordActivity.this);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            // The dialog is hidden on every path here, so the per-branch showProgress(false) calls
            // above are repeats.
            showProgress(false);
            super.onPostExecute(success);
        }


        @Override
        protected void onCancelled() {
            // If the task is cancelled, onPostExecute does not run, so the dialog is hidden here
            // instead.
            showProgress(false);
        }

        /**
         * show progess loading when play data in background.
         *
         * @param show boolean
         */
        private void showProgress(boolean show) {
            // Only hiding is handled; showProgress(true) does nothing because onPreExecute already
            // shows the dialog.
            if (!show) {
                if (mLoginProgressDialog != null && mLoginProgressDialog.isShowing())
                    mLoginProgressDialog.cancel();
            }
        }
    }

    //goto main activity
    private void gotoMainActivity() {
        try {
            // The cached golfer's caddie flag picks the target screen; CLEAR_TASK with NEW_TASK
            // empties the back stack so Back does not return to this login screen, and only the
            // golfer screen gets the startFromLogin extra.
            if (mCache.getPreferences_Golfer().isCaddie()) {
                Intent intent = new Intent(this, AppMainTabCaddieActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, AppMainTabActivity.class);
                intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Registers the device token with the back end, passing the old token
     * when it differs from the new one.
     *
     * @param token    The new token.
     * @param oldToken The previously registered token.
     */
    private void sendRegistrationIdToBackEnd(String token, String oldToken) {
        new AsyncTask<String, Void, ObjectResult>() {

            @Override
            protected ObjectResult doInBackground(String... strings) {
                ObjectResult obj = null;
                HDCMobileService service = new HDCMobileService();
                try {
                    // strings[0] is the new token and strings[1] the previous one; the old token
                    // is sent only when it is non-null and differs ignoring case, otherwise null
                    // goes in its place.
                    if (strings[1] != null && !strings[1].equalsIgnoreCase(strings[0])) {
                        obj = service.registerDevice(strings[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), strings[1], GolfHCPCommon.getAndroidID(ReloginByPasswordActivity.this));
                    } else {
                        obj = service.registerDevice(strings[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), null, GolfHCPCommon.getAndroidID(ReloginByPasswordActivity.this));
                    }
                    // The new token is remembered in the field and in the cache only after
                    // registerDevice returns; if it throws, both keep their earlier value.
                    mOldDeviceToken = strings[0];
                    mCache.setPreferences_OldRegId(mOldDeviceToken);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                // No onPostExecute is defined, so the returned result is not used.
                return obj;
            }
        }.execute(token, oldToken);

    }

    //cache email, pass intofile
    private void cacheUserLoginInfo(String email, String password, CookieStore cookieStore) {
        // The email is added to the saved login email list and also stored as the user name, next
        // to the password.
        mCache.setPreferences_LoginEmailList(email);
        mCache.setPreferences_UserName(email);
        mCache.setPreferences_Password(password);

        // Copies the cookies the auth client holds after login into the cache's shared
        // preferences.
        mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
    }

    @Override
    public void initView() {
        // Binds the view fields from the layout returned by getLayout.
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvGolferName = (TextView) findViewById(R.id.tvGolferName);
        edPassword = (EditText) findViewById(R.id.edPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_relogin_by_password;
    }
}
