/*
 * A sign-up screen that checks an email and password on the device, then sends a register request
 * in the background with a fixed starting handicap. If the server accepts it, the screen logs in
 * with the same credentials and loads the current golfer. It caches that golfer and the
 * credentials, sends the device registration id, and opens the golfer-name screen.
 * RegisterUserTask starts UserLoginTask, and both read the mEmail and mPassword fields that
 * callRegisterUser fills. bindUI uses views that initView looks up, so initView must run before
 * bindUI.
 */
package vn.com.cyretro.golfhcp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomPasswordEdittext;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.UserInfo;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;

public class NewRegisterActivity extends BaseActivity {

    private Golfer mGolfer;
    private int mChoosenLanguage;
    /**
     * A default Country instance; its getCountryID is sent with every register request, because
     * nothing on this screen changes it.
     */
    private Country mChoosenCountry = new Country();
    /**
     * The starting handicap sent with each registration. callRegisterUser formats it with "0.#",
     * so 36.4 becomes "36.4" and then the double 36.4.
     */
    private double mHandicap = 36.4;
    private CustomPasswordEdittext edPassword;

    private String mEmail;
    private String mPassword;

    private MISACache misaCache;
    private GolfHCPCache mCache;

    private TextView tvError;
    private EditText edEmail;
    private LinearLayout btn_done_register;
    private GolfHCPTitleBar titleBar;

    private TextView tvLogin;


    /**
     * The minimum password length. callRegisterUser rejects a 7-character password and accepts an
     * 8-character one.
     */
    private final int PASSWORD_LENGHT = 8;
    /**
     * Starts as "", not null, so the first sendRegistrationIdToBackEnd call passes "" as the old
     * token. After each send it holds the id that was just sent.
     */
    private String mOldDeviceToken = "";
    private TextView tvTempPrivacy;

    /**
     * The inner EditText of the custom password control. Validation, the Enter-key handler and the
     * cached password all read from this view, not from edPassword.
     */
    private EditText mPasswordView;

    @Override
    public int getLayout() {
        return R.layout.activity_new_register;
    }

    @Override
    public void bindUI() {
        // Everything below needs the saved language, so the cache is fetched first.
        mCache = GolfHCPCache.getInstance();
        mChoosenLanguage = mCache.getPreference_ChoosenLanguage();
        GolfHCPEnum.SelectedLanguageEnum selectedLanguageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChoosenLanguage);
        String str1 = GolfHCPConstant.WEBSITE_ADDRESS;
        // Builds each link as WEBSITE_ADDRESS plus a path and the language string. The two full
        // URLs fill the format arguments of the terms/privacy string resource.
        String url1 = "/TermsStatement?lang=" + selectedLanguageEnum.getStringLanguage();
        String url2 = "/PrivacyStatement?lang=" + selectedLanguageEnum.getStringLanguage();
        Spanned term_privacy = Html.fromHtml(getString(R.string.golfhcp_term_privacy, str1 + url1, str1 + url2));
        Spannable spannable1 = (Spannable) term_privacy;
        // Lays a span that turns underlining off over the exact range of each link. The links stay
        // clickable but the text is styled without an underline.
        for (URLSpan span : spannable1.getSpans(0, spannable1.length(), URLSpan.class)) {
            spannable1.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, spannable1.getSpanStart(span), spannable1.getSpanEnd(span), 0);
        }
        tvTempPrivacy.setText(spannable1);
        // Without LinkMovementMethod the URL spans would render but taps on them would not open
        // the links.
        tvTempPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // Plain text with suggestions off, combined with the password transformation on the next
        // line, masks the characters while keeping the keyboard from suggesting words.
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordView.setHint(R.string.password);
        mPasswordView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter submits and is consumed. The key-up and every other
                // key return false and pass through to the view.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    callRegisterUser();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        tvTempPrivacy = findViewById(R.id.tvTempPrivacy);
        edEmail = findViewById(R.id.edEmail);
        edPassword = findViewById(R.id.edPassword);
        btn_done_register = findViewById(R.id.btn_done_register);
        titleBar = findViewById(R.id.titleBar);
        tvError = findViewById(R.id.tvError);
        tvLogin = findViewById(R.id.tvLogin);
        // The password EditText sits inside the custom control, so it is found through edPassword
        // rather than the activity layout.
        mPasswordView = (EditText) edPassword.findViewById(R.id.custom_edit_text);
    }

    @Override
    public void onViewCreated() {
        btn_done_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the Enter key share this one entry point, so both run the same
                // validation.
                callRegisterUser();
            }
        });
        titleBar.setText(getString(R.string.register));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If navigation throws, the exception is handled here so the click does not crash
                // the activity.
                try {
                    gotoMainLoginActivity();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        });

    }

    /**
     * Copies the inputs into mEmail and mPassword, which both background tasks later read. The
     * checks run in a fixed order: empty email, email format, empty password, then length. Only
     * the first failure is shown, and it focuses the matching field. The request is sent only when
     * every check passes and a connection exists.
     */
    private void callRegisterUser() {
        mEmail = edEmail.getText().toString();
        mPassword = mPasswordView.getText().toString();
        // Hides the previous error first, so an old message does not stay on screen after the
        // input is fixed.
        tvError.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(mEmail)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_email_required));
            edEmail.requestFocus();
        } else if (!GolfHCPCommon.isEmailValid(mEmail)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_email_invalid));
            edEmail.requestFocus();
        } else if (TextUtils.isEmpty(mPassword)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_password_required));
            mPasswordView.requestFocus();
        } else if (mPasswordView.length() < PASSWORD_LENGHT) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_password_length));
            mPasswordView.requestFocus();
        } else {
            GolfHCPCommon.hideSoftKeyboard(NewRegisterActivity.this);
            if (GolfHCPCommon.checkConnection(this)) {
                try {
                    // DecimalFormat follows the default locale, so under a comma-decimal locale
                    // 36.4 formats as "36,4". Swapping the comma for a dot makes it "36.4", which
                    // Double.parseDouble can read.
                    DecimalFormat df = new DecimalFormat("0.#");
                    String stringHDC = df.format(mHandicap);
                    if (!GolfHCPCommon.isNullOrEmpty(stringHDC)) {
                        stringHDC = stringHDC.replace(',', '.');
                    }
                    double dHCP = Double.parseDouble(stringHDC);
                    UserInfo userInfo = new UserInfo(mEmail, "", mPassword, "", "", 1, dHCP);
                    // Registration runs off the main thread. The result is handled in
                    // RegisterUserTask.onPostExecute.
                    new RegisterUserTask().execute(userInfo);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }

        }
    }

    /**
     * Called from UserLoginTask.doInBackground, so it runs on the background thread. It takes the
     * first golfer in the list. It replaces any cached email, password and OAuth login data with
     * the values typed on this screen. If the list is empty, mGolfer stays null and UserLoginTask
     * reports a failure. A null list throws inside the try and is handled there.
     */
    private void getCurrentGolfer() {
        try {
            List<Golfer> listGolfer = new HDCMobileService().getCurrentGolfer();
            if (listGolfer.size() > 0) {
                mGolfer = listGolfer.get(0);
                cacheGolferInfo(mGolfer);
                String email = edEmail.getText().toString();
                String password = mPasswordView.getText().toString();
                // Clears the old credentials and OAuth data before saving the new ones, so a
                // previous account's login details are not left cached next to the new account's.
                mCache.clearCacheEmailNPass();
                mCache.clearCacheLoginOAuthInfo();
                mCache.setPreferences_UserName(email);
                mCache.setPreferences_Password(password);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cache thông tin của golf thủ lên thiết bị
     *
     * @param golfer
     */
    private void cacheGolferInfo(Golfer golfer) {
        mCache.setPreferences_Golfer(golfer);
    }

    /**
     * Registers this device in the background and throws away the returned result. params[0] is
     * the new id and params[1] is the previously sent token.
     */
    private void sendRegistrationIdToBackEnd(String regId, String oldDeviceToken) {
        new AsyncTask<String, Void, ObjectResult>() {

            @Override
            protected ObjectResult doInBackground(String... params) {
                HDCMobileService service = new HDCMobileService();
                ObjectResult result = null;
                try {
                    // When an old token exists and differs from the new id (case-insensitive), it
                    // is passed alongside the new one. Otherwise null goes in its place. For
                    // example, old "" and new "abc" take the first branch with "".
                    if (params[1] != null && !params[1].equalsIgnoreCase(params[0])) {
                        result = service
                                .registerDevice(
                                        params[0],
                                        GolfHCPEnum.DeviceTypeEnum.Android
                                                .getValue(),
                                        params[1],
                                        GolfHCPCommon
                                                .getAndroidID(NewRegisterActivity.this));
                    } else {
                        result = service
                                .registerDevice(
                                        params[0],
                                        GolfHCPEnum.DeviceTypeEnum.Android
                                                .getValue(),
                                        null,
                                        GolfHCPCommon
                                                .getAndroidID(NewRegisterActivity.this));
                    }
                    // Records the sent id in memory and in the cache only after registerDevice
                    // returns. If the call throws, both keep their earlier value.
                    mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(params[0]);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return result;
            }
        }.execute(regId, oldDeviceToken);
    }

    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog mLoginProgressDialog;
        private AuthSvcClient authClient;
        /**
         * Holds the login status code from doInBackground. onPostExecute branches on this value,
         * not on the Boolean result.
         */
        private int loginResult = 0;

        @Override
        protected void onPreExecute() {
            try {
                // Khoi tao progress dialog
                if (mLoginProgressDialog != null) {
                    mLoginProgressDialog.cancel();
                }
                mLoginProgressDialog = new ProgressDialog(NewRegisterActivity.this);
                mLoginProgressDialog.setMessage(getString(R.string.login_progress_dialog_message));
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
            // The shared auth client logs in with the credentials that callRegisterUser stored.
            authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            try {
                loginResult = authClient.loginJson(mEmail, mPassword, "", false);
                if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    // The golfer is loaded only after a successful login, while still on the
                    // background thread.
                    getCurrentGolfer();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Always returns true, even after an exception, so onPostExecute always checks
            // loginResult. If login threw, loginResult keeps its last value, which starts at 0.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                try {
                    if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS
                            .getValue()) {
                        // Gui reg id len server
                        String regId = mCache.getPreferences_RegId();

                        // The registration id is sent only when a connection exists and the cached
                        // id is non-empty. Navigation below does not depend on that.
                        if (GolfHCPCommon.checkConnection(NewRegisterActivity.this)) {
                            if (!GolfHCPCommon.isNullOrEmpty(regId)) {
                                sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                                    getString(R.string.no_connection), true);
                        }
                        // A null golfer means the golfer list was empty or loading it failed, so
                        // the screen shows a generic error and does not move on.
                        if (mGolfer != null) {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterSuccess);
                            gotoCreateUserActivity();
                        } else {
                            GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                                    getString(R.string.something_went_wrong),
                                    true);
                        }
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT
                            .getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                                getString(R.string.server_connection_failed),
                                true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT
                            .getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                                getString(R.string.incorrect_login_info), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR
                            .getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                                getString(R.string.login_error), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION
                            .getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                                getString(R.string.no_connection), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showBlockAccountDialog(NewRegisterActivity.this);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            // Runs on every path, including login codes that no branch above matches, so the
            // spinner is always dismissed.
            showProgress(false);
            super.onPostExecute(success);
        }

        @Override
        protected void onCancelled() {
            showProgress(false);
        }

        /**
         * Only the hide case does anything. Passing true leaves the dialog as it is.
         */
        private void showProgress(boolean isShow) {
            if (!isShow && mLoginProgressDialog != null
                    && mLoginProgressDialog.isShowing()) {
                mLoginProgressDialog.cancel();
            }
        }
    }

    private void gotoCreateUserActivity() {
        Intent intent = new Intent(NewRegisterActivity.this,
                EnterGolferNameActivity.class);
        // The same extra key and value are used in gotoMainLoginActivity. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target screen and removes the activities
        // above it, and finish removes this screen.
        intent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void gotoMainLoginActivity() {
        // Clears the whole cache before returning to the login screen, so the cached data is reset
        // on that screen.
        mCache.clearCache();
        Intent intent = new Intent(NewRegisterActivity.this,
                MainLoginActivity.class);
        intent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private class RegisterUserTask extends
            AsyncTask<UserInfo, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(UserInfo... params) {
            ObjectResult objResult = null;
            try {
                // Sends the chosen language and the default country's id, with empty strings for
                // the remaining arguments. If the call throws, null is returned and onPostExecute
                // shows the generic registration error.
                objResult = new HDCRegister().register(params[0],
                        mChoosenLanguage, mChoosenCountry.getCountryID(), "", "", "", "", "", "", "", "");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objResult;
        }

        /**
         * Each task instance starts with a null dialog, so onPreExecute creates and shows a new
         * non-cancelable spinner for every registration.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            if (pDialog != null) {
                pDialog.cancel();
            } else {
                pDialog = new ProgressDialog(NewRegisterActivity.this);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.register_progress_dialog_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            pDialog.cancel();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            // The dialog is dismissed before the result is examined, so it closes on success and
            // on every error path.
            pDialog.cancel();
            // Only status 1 with a non-null result is read further. A null result or any other
            // status shows the generic registration error toast.
            if (result != null && result.getStatus() == 1) {
                try {
                    // Set for every status-1 result, including the error codes handled in the
                    // switch below.
                    AppMainTabActivity.mIsRegisterNew = true;
                    int regStatus = result.getValue();
                    // The value is the registration code. 0 logs in with the same credentials. 6
                    // and 7 both show the duplicate-email message. 2 flags the password, and 5 and
                    // 1 flag the email field. Any other value changes nothing on screen.
                    switch (regStatus) {
                        case 0:
                            // Logging in straight after a successful registration is what leads on
                            // to the golfer-name screen.
                            new UserLoginTask().execute();
                            break;
                        case 6:
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.error_duplicate_email));
                            edEmail.requestFocus();
                            break;
                        case 2:
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.error_invalid_pass));
                            // Focus goes to the custom password control itself here, while local
                            // validation focuses its inner EditText.
                            edPassword.requestFocus();
                            break;
                        case 5:
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.error_invalid_email));
                            edEmail.requestFocus();
                            break;
                        case 1:
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.error_invalid_user));
                            edEmail.requestFocus();
                            break;
                        case 7:
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.error_duplicate_email));
                            edEmail.requestFocus();
                            break;
                    }
                } catch (Exception e) {
                    // An exception while showing the code result is handled here and ends with the
                    // same generic toast as a failed request.
                    GolfHCPCommon.handleException(e);
                    GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                            getString(R.string.register_went_wrong), true);
                }
            } else {
                GolfHCPCommon.showCustomToast(NewRegisterActivity.this,
                        getString(R.string.register_went_wrong), true);
            }
            super.onPostExecute(result);
        }
    }
}
