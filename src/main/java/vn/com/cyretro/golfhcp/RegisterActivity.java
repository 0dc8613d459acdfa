/*
 * Registers a new golfer account from an email and password form, then signs the new account in
 * and moves on to the golfer-name screen. initView looks up the views, bindUI configures them
 * along with the localized terms and privacy text, and onViewCreated wires up the register button,
 * the password field's Enter and Done keys, back navigation and the link to the login screen.
 * callRegisterUser validates the input and starts RegisterUserTask. On a success code that task
 * starts UserLoginTask, whose background work loads and caches the current golfer and whose result
 * step registers the push token and opens the next screen. Both tasks read and write the
 * activity's email, password, language, golfer and old device token fields.
 */
package vn.com.cyretro.golfhcp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomEditText;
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

public class RegisterActivity extends BaseActivity{
    public static final int APP_REQUEST_CODE = 99;
    public static final int APP_REQUEST_CODE_EMAIL = 100;
    public static final String CALL_FROM = "vn.com.cyretro.golfhcp.RegisterActivity.callFrom";
    private static final String CONTRY_NAME = "CONTRY_NAME";
    private static final String DISTRICT_NAME = "DISTRICT_NAME";
    private static final String PROVIDER_NAME = "PROVIDER_NAME";
    public static final String REGISTER_FLAG = "REGISTER_FLAG";
    private MISACache misaCache;
    private int mChoosenLanguage;
    private TextView tvTempPrivacy;

    private TextView tvError;
    private GolfHCPTitleBar titleBar;
    private ProgressDialog pDialog;
    /**
     * Set only by getCurrentGolfer after a successful login. If it is still null after login, the
     * golfer fetch threw or returned an empty list, and the move to the next screen is blocked.
     */
    private Golfer mGolfer;
    /**
     * Copied from the email field when registration is attempted and reused by UserLoginTask to
     * sign in, so the login uses exactly the text that was registered.
     */
    private String mEmail;
    private String mPassword;

    /**
     * Never replaced in this class, so every registration sends the country ID of a freshly
     * constructed Country.
     */
    private Country mChoosenCountry = new Country();
    /**
     * Default handicap sent with every registration. callRegisterUser formats and reparses it
     * rather than passing it directly.
     */
    private double mHandicap = 36.4;
    private CustomEditText edEmail;
    private CustomPasswordEdittext edPassword;
    private EditText mPasswordView;
    private EditText mEmailView;

    /**
     * Minimum password length in characters: a 7-character password is rejected and an 8-character
     * one is accepted.
     */
    private final int PASSWORD_LENGHT = 8;
    private TextView tvLogin;
    private LinearLayout btn_done_register;

    private GolfHCPCache mCache;

    /**
     * Token last sent to the backend. It starts empty, is updated by the registration-id task
     * after a registerDevice call that does not throw, and is passed back as the old token on a
     * later call.
     */
    private String mOldDeviceToken = "";

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_new_register;
    }

    @Override
    public void bindUI() {
        // Drops any names left in the shared cache by an earlier Google or Facebook sign-in before
        // this form is used.
        misaCache = MISACache.getInstance();
        misaCache.clear("NAME_GOOGLE");
        misaCache.clear("NAME_FACEBOOK");
        mCache = GolfHCPCache.getInstance();
        // The stored language code sets the lang parameter of both links and is also the language
        // passed to the register call.
        mChoosenLanguage = mCache.getPreference_ChoosenLanguage();
        GolfHCPEnum.SelectedLanguageEnum selectedLanguageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChoosenLanguage);
        String termLink = GolfHCPConstant.WEBSITE_ADDRESS + "/TermsStatement?lang="
                + selectedLanguageEnum.getStringLanguage();
        String privacyLink = GolfHCPConstant.WEBSITE_ADDRESS + "/PrivacyStatement?lang="
                + selectedLanguageEnum.getStringLanguage();
        // The format string receives the two links. The parsed result is cast to Spannable so that
        // spans can be added to it afterwards.
        final Spannable sp = (Spannable) Html.fromHtml(getString(R.string.golfhcp_term_privacy, termLink, privacyLink));
        // Each link span gets an UnderlineSpan whose draw state turns underlining off, so the
        // links stay clickable but are drawn without an underline.
        for (URLSpan urlSpan : sp.getSpans(0, sp.length(), URLSpan.class)) {
            sp.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), 0);
        }
        tvTempPrivacy.setText(sp);
        // Without LinkMovementMethod the links would render, but tapping them would do nothing.
        tvTempPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // mPasswordView is the inner EditText found inside the custom password control in
        // initView. bindUI dereferences it and the other views, so initView must have run first.
        mPasswordView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The transformation method masks the typed characters.
        mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordView.setHint(R.string.password_);

        edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edPassword.setHintText(R.string.password_);

        edEmail.setHintText(R.string.email_);

        // Same inner-view lookup as for the password field: the custom email control contains an
        // EditText with the id custom_edit_text, and callRegisterUser reads that inner view.
        View emailField = findViewById(R.id.edEmail);
        mEmailView = (EditText) emailField.findViewById(R.id.custom_edit_text);
        mEmailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEmailView.setHint(R.string.email_);
        // IME_ACTION_NEXT makes the keyboard action move to the next field instead of closing the
        // keyboard.
        mEmailView.setImeOptions(EditorInfo.IME_ACTION_NEXT);

    }

    @Override
    public void initView() {
        tvTempPrivacy = (TextView) findViewById(R.id.tvTempPrivacy);
        edEmail = (CustomEditText) findViewById(R.id.edEmail);
        edPassword = (CustomPasswordEdittext) findViewById(R.id.edPassword);
        btn_done_register = findViewById(R.id.btn_done_register);
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        tvError = (TextView) findViewById(R.id.tvError);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        View passwordField = findViewById(R.id.edPassword);
        // The password control and edPassword are the same view. This keeps a handle to the
        // EditText inside it, used to read the text and attach the key listeners.
        mPasswordView = (EditText) passwordField.findViewById(R.id.custom_edit_text);
    }

    @Override
    public void onViewCreated() {
        btn_done_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRegisterUser();
            }
        });
        titleBar.setText(getString(R.string.register));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    gotoMainLoginActivity();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        mPasswordView.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers registration, so one press does not
                // start two requests. Returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    callRegisterUser();
                    return true;
                }
                return false;
            }

        });

        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Soft keyboards that report DONE instead of sending an Enter key event also
                // submit the form.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    callRegisterUser();
                    return true;
                }
                return false;
            }
        });
    }

    public static final String COUNTRY_NAME = "vn.com.cyretro.golfhcp.RegisterActivity.countryName";
    public static final String KIND_LOCATION = "KIND_LOCATION";

    public static final int REQUEST_COUNTRY = 9900;
    public static final int REQUEST_PROVIDER = 9901;
    public static final int REQUEST_DISTRICT = 9902;
    public static final int REQUEST_WARD = 9903;

    /**
     * Reads both fields, then checks them in order: email present, email format, password present,
     * password length, then network. The first failing check shows its message in tvError and
     * moves focus and the keyboard to the field at fault, and no later check runs. A request is
     * sent only if every check passes.
     */
    private void callRegisterUser() {
        mEmail = mEmailView.getText().toString();
        mPassword = mPasswordView.getText().toString();

        // Reset errors.
        tvError.setVisibility(View.INVISIBLE);

        // Check for a valid email.
        if (TextUtils.isEmpty(mEmail)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_email_required));
            mEmailView.requestFocus();
            GolfHCPCommon.showSoftKeyboard(RegisterActivity.this, mEmailView);
        } else if (!GolfHCPCommon.isEmailValid(mEmail)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_email_invalid));
            mEmailView.requestFocus();
            GolfHCPCommon.showSoftKeyboard(RegisterActivity.this, mEmailView);
        } else  if (TextUtils.isEmpty(mPassword)){
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_password_required));
            mPasswordView.requestFocus();
            GolfHCPCommon.showSoftKeyboard(RegisterActivity.this, mPasswordView);
        } else if (mPasswordView.length() < PASSWORD_LENGHT){
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.error_password_length));
            mPasswordView.requestFocus();
            GolfHCPCommon.showSoftKeyboard(RegisterActivity.this, mPasswordView);
        } else if (GolfHCPCommon.checkConnection(this)) {
            try {
                // "0.#" keeps at most one decimal, so 36.4 becomes "36.4" and 36.0 becomes "36".
                // Where the locale's decimal separator is a comma, the formatter produces "36,4".
                // The replace turns that into "36.4" so that Double.parseDouble, which only
                // accepts a dot, does not throw.
                DecimalFormat df = new DecimalFormat("0.#");
                String handicapStr = df.format(mHandicap);
                if (!GolfHCPCommon.isNullOrEmpty(handicapStr)) {
                    handicapStr = handicapStr.replace(',', '.');
                }
                UserInfo userInfo = new UserInfo(mEmail, "", mPassword, "",
                        "", 1, Double.parseDouble(handicapStr));

                // The dialog is shown before the task starts and is dismissed in
                // RegisterUserTask's onPostExecute or onCancelled.
                showDialog();
                new RegisterUserTask().execute(userInfo);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        } else {
            // When offline, no request is made and only a toast is shown.
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }
    }

    /**
     * Creates the non-cancelable spinner dialog once and reuses it. If it already exists it is
     * cancelled and shown again, so repeated registrations never stack a second dialog.
     */
    private void showDialog() {
        try {
            if (pDialog != null) {
                pDialog.cancel();
            } else {
                pDialog = new ProgressDialog(RegisterActivity.this);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.register_progress_dialog_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            pDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Runs the registration call off the main thread and turns the server's answer into feedback
     * on the screen.
     */
    private class RegisterUserTask extends AsyncTask<UserInfo, Void, ObjectResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(UserInfo... params) {
            // Stays null if the register call throws, and onPostExecute then reports a generic
            // failure toast.
            ObjectResult objectResult = null;
            try {
                HDCRegister hdcRegister = new HDCRegister();
                // Language and country come from activity fields, and the empty strings fill the
                // remaining register parameters.
                objectResult = hdcRegister.register(params[0], mChoosenLanguage,
                        mChoosenCountry.getCountryID(), "", "", "", "", "", "", "", "");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onCancelled() {
            pDialog.cancel();
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // A null result shows the failure toast. A non-null result whose status is not 1 shows
            // nothing, and only the dialog is dismissed.
            if (objectResult != null) {
                if (objectResult.getStatus() == 1) {
                    try {
                        // Set for any value once the status is 1, before the switch decides
                        // whether the registration actually succeeded.
                        AppMainTabActivity.mIsRegisterNew = true;
                        // Value 0 starts the login. Values 6 and 7 both show the duplicate-email
                        // message, 1 shows invalid user, 2 invalid password and 5 invalid email,
                        // and any other value shows nothing. For example, status 1 with value 7
                        // shows the duplicate-email error and focuses the email control.
                        switch (objectResult.getValue()) {
                            case 0:
                                new UserLoginTask().execute();
                                break;

                            case 6:
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.error_duplicate_email));
                                edEmail.requestFocus();
                                break;

                            case 1:
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.error_invalid_user));
                                edEmail.requestFocus();
                                break;

                            case 2:
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.error_invalid_pass));
                                edPassword.requestFocus();
                                break;

                            case 7:
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.error_duplicate_email));
                                edEmail.requestFocus();
                                break;
                            case 5:
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.error_invalid_email));
                                edEmail.requestFocus();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        GolfHCPCommon.showCustomToast(RegisterActivity.this, getString
                                (R.string.register_went_wrong), true);
                    }
                }
            } else {
                GolfHCPCommon.showCustomToast(RegisterActivity.this, getString
                        (R.string.register_went_wrong), true);
            }
            // Runs on every path, including value 0, so the dialog closes while UserLoginTask is
            // still running in the background.
            pDialog.cancel();
            super.onPostExecute(objectResult);
        }
    }

    /**
     * Signs in with the credentials just registered and, on success, loads the golfer before the
     * result step decides where to go.
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        AuthSvcClient authClient;

        private int loginResult;

        @Override
        protected Boolean doInBackground(Void... dataCatch) {
            authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            // Reset before the call. If loginJson throws, loginResult keeps this value and
            // onPostExecute handles it like any other code.
            loginResult = 0;
            try {
                Integer result = authClient.loginJson(mEmail, mPassword, "", false);
                loginResult = result.intValue();
                if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    // Called on the background thread, so the golfer request also runs off the
                    // main thread and finishes before onPostExecute checks mGolfer.
                    getCurrentGolfer();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Always true, so onPostExecute always inspects loginResult. Failures are told apart
            // by that code, not by this flag.
            return true;
        }

        protected void onPostExecute(Boolean success) {
            if (success) {
                try {
                    if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                        // The stored push registration id is sent only when the device is online
                        // and the id is non-empty. A missing connection shows a toast but does not
                        // stop the move to the next screen.
                        String regid = mCache.getPreferences_RegId();
                        if (GolfHCPCommon.checkConnection(RegisterActivity.this)) {
                            if (!GolfHCPCommon.isNullOrEmpty(regid))
                                sendRegistrationIdToBackEnd(regid, mOldDeviceToken);
                        } else {
                            GolfHCPCommon.showCustomToast(RegisterActivity.this,
                                    getString(R.string.no_connection), true);
                        }
                        // A successful login still needs a golfer. If getCurrentGolfer failed or
                        // found none, the user stays on this screen with a generic error.
                        if (mGolfer != null) {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterSuccess);
                            gotoCreateUserActivity();
                        } else {
                            GolfHCPCommon.showCustomToast(RegisterActivity.this,
                                    getString(R.string.something_went_wrong), true);
                        }
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue()) {
                        GolfHCPCommon.showCustomToast(RegisterActivity.this,
                                getString(R.string.server_connection_failed), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                        GolfHCPCommon.showCustomToast(RegisterActivity.this,
                                getString(R.string.incorrect_login_info), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR.getValue()) {
                        GolfHCPCommon.showCustomToast(RegisterActivity.this,
                                getString(R.string.login_error), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION.getValue()) {
                        // A login code that matches none of these branches produces no message.
                        GolfHCPCommon.showCustomToast(RegisterActivity.this,
                                getString(R.string.no_connection), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            super.onPostExecute(success);
        }
    }

    /**
     * Fetches the signed-in account's golfers and keeps the first one. On a non-empty list it
     * caches that golfer and clears any previously cached email, password and OAuth login data. It
     * then stores the email and password read from the fields, so the cached credentials belong to
     * the new account. An empty list or any exception leaves mGolfer unchanged.
     */
    private void getCurrentGolfer() {
        try {
            HDCMobileService hdcMobileService = new HDCMobileService();
            List<Golfer> golfers = hdcMobileService.getCurrentGolfer();
            if (golfers.size() > 0) {
                mGolfer = golfers.get(0);
                cacheGolferInfo(mGolfer);
                String email = mEmailView.getText().toString();
                String password = mPasswordView.getText().toString();
                mCache.clearCacheEmailNPass();
                mCache.clearCacheLoginOAuthInfo();
                mCache.setPreferences_UserName(email);
                mCache.setPreferences_Password(password);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void cacheGolferInfo(Golfer golfer) {
        mCache.setPreferences_Golfer(golfer);
    }

    /**
     * Sends the push token to the backend on a background task whose result is not used. ids[0] is
     * the new token and ids[1] the previous one.
     */
    private void sendRegistrationIdToBackEnd(final String id, final String oldRegId) {

        final AsyncTask<String, Void, ObjectResult> setRegId = new AsyncTask<String, Void, ObjectResult>() {

            @Override
            protected ObjectResult doInBackground(String... ids) {
                ObjectResult objectResult = null;
                HDCMobileService mService = new HDCMobileService();
                try {
                    // If there is no previous token, or it equals the new one ignoring case, null
                    // is sent as the old token. Otherwise the old value is sent with the new one.
                    // With new "abc" and old "", the else branch runs and "" is sent as the old
                    // token.
                    if (ids[1] == null || ids[1].equalsIgnoreCase(ids[0])) {
                        objectResult = mService.registerDevice(ids[0],
                                GolfHCPEnum.DeviceTypeEnum.Android.getValue(),
                                null, GolfHCPCommon.getAndroidID(RegisterActivity.this));
                    } else {
                        objectResult = mService.registerDevice(ids[0],
                                GolfHCPEnum.DeviceTypeEnum.Android.getValue(),
                                ids[1], GolfHCPCommon.getAndroidID(RegisterActivity.this));
                    }
                    // Recorded only after registerDevice returns without throwing, so a failed
                    // call leaves the earlier token in place for the next attempt.
                    mOldDeviceToken = ids[0];
                    mCache.setPreferences_OldRegId(ids[0]);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                return objectResult;
            }
        };
        setRegId.execute(id, oldRegId);
    }

    private void gotoCreateUserActivity() {
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing Back on the next
        // screen does not return to registration.
        Intent createUserIntent = new Intent(RegisterActivity.this, EnterGolferNameActivity.class);
        createUserIntent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
        createUserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(createUserIntent);
        this.finish();
    }

    private void gotoMainLoginActivity() {
        Intent intent = new Intent(this, MainLoginActivity.class);
        intent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainLoginActivity in the stack to the front
        // and delivers the intent to it instead of creating another instance. Finishing this
        // activity then removes the form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }
}
