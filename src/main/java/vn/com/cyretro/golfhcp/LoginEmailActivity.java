/*
 * Runs the login screen, where a user signs in with an email or phone number plus a password, or
 * through Facebook or Google, and is then sent on to the main screen, a post editor holding
 * content shared into the app, or a follow-up registration screen. bindUI and initView wire the
 * views, the cached state, any share intent and the provider SDKs. UserLoginTask performs the
 * password login off the UI thread, while SignInOAuthTask and SignInOAuthTaskV2 exchange a
 * Facebook or Google token with the backend. Activity fields such as mGolfer, cookieStore,
 * mCachedAccessToken, mLastOAuthProvider and account carry state between provider callbacks,
 * background work and result handling. GolfHCPCache persists credentials, cookies, tokens and the
 * golfer, and an EventBus event aimed at this screen replays the last provider token through
 * SignInOAuthTaskV2.
 */
package vn.com.cyretro.golfhcp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.CookieStore;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomEditText;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.NetworkChangeReceiver;
import vn.com.cyretro.event.EventSignInGGOrFB;
import vn.com.cyretro.golfhcp.dialog.BlockAccountDialog;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.WorkHistoryEntity;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Implements OnConnectionFailedListener because doInitGoogleSignIn registers this activity with
 * enableAutoManage, so Google API connection failures arrive in onConnectionFailed.
 */
public class LoginEmailActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LoginEmailActivity";
    /**
     * Public request code whose result onActivityResult handles by reading a phone number extra
     * and checking it on the server with CheckPhoneAsystask.
     */
    public static final int APP_REQUEST_CODE = 99;
    /**
     * Shared by the Google sign-in intent, the recoverable-auth consent intent and connection
     * resolution, so every one of these results takes the same RC_SIGN_IN branch in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Request code for the media permission requests made from handleGotoWritePost;
     * onRequestPermissionsResult uses it to retry opening the post editor.
     */
    private final static int REQUEST_WRITE_STORAGE = 112;

    /**
     * Public static values that outlive this activity instance and can be read by other classes.
     * bindUI resets them, and the OAuth tasks fill them when a Google email replaces a random one
     * or a Facebook registration supplies a name.
     */
    public static String EMAIL_GOOGLE;
    public static String NAME_FB;
    @BindView(R.id.svMainContent)
    LinearLayout svMainContent;
    @BindView(R.id.logo_misa)
    ImageView logoMisa;
    @BindView(R.id.tv_misa_golf_hcp)
    TextView tvMisaGolfHcp;
    @BindView(R.id.tvCodeCountry)
    TextView tvCodeCountry;
    @BindView(R.id.ivFlagCountry)
    ImageView ivFlagCountry;
    @BindView(R.id.lnCountry)
    LinearLayout lnCountry;
    @BindView(R.id.btn_LoginPhone)
    LinearLayout btn_LoginPhone;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.ivFB)
    ImageView ivFB;
    @BindView(R.id.ivGG)
    ImageView ivGG;
    @BindView(R.id.btn_Login)
    LinearLayout btnLogin;
    @BindView(R.id.tvLoginPhone)
    TextView tvLoginPhone;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvTermsService)
    TextView tvTermsService;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnPhone)
    LinearLayout lnPhone;
    @BindView(R.id.lnEmail)
    LinearLayout lnEmail;
    /**
     * These three fields are the inner custom_edit_text views of the custom wrappers, found in
     * initView rather than bound by ButterKnife; bindUI and the listeners rely on them being set.
     */
    EditText edtEmail;
    EditText edtPassword;
    EditText edtPhone;

    /**
     * Intent extra keys read by checkForgetPass; a launch that carries them triggers an immediate
     * automatic login.
     */
    public static String KEY_REGISTER_GOLFER = "KEY_REGISTER_GOLFER";
    public static String KEY_REGISTER_PASSWORD = "KEY_REGISTER_PASSWORD";
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInAccount account;
    /**
     * True while a Google resolution activity is pending, so onConnectionFailed does not start a
     * second one; onActivityResult and the failure path of resolveSignInError reset it.
     */
    private boolean mIntentInProgress;
    /**
     * Latest resolvable Google connection failure, saved by onConnectionFailed for
     * resolveSignInError to act on.
     */
    private ConnectionResult mConnectionResult;
    /**
     * Golfer fetched by whichever login task ran last. It is written on a background thread in
     * doInBackground and read afterwards in onPostExecute and by cacheGolferInfo.
     */
    private Golfer mGolfer;
    /**
     * mEmail being empty selects the phone path in the login tasks and in cacheUserLoginInfo.
     * mOldDeviceToken holds the last push token sent, and mCachedAccessToken holds the last
     * provider token, which onEvent reuses.
     */
    private String mOldDeviceToken, mEmail, mPassword, mPhone, mCachedAccessToken;
    /**
     * Cookie store taken from the auth client or the OAuth service after a successful login;
     * cacheOAuthInfo and cacheUserLoginInfo persist its cookies.
     */
    private CookieStore cookieStore;
    private GolfHCPCache mCache;
    private AccessToken mAccessToken;
    private AccessTokenTracker mAccessTokenTracker;
    /**
     * Provider code of the last OAuth attempt. It is loaded from the cache in bindUI and updated
     * when a provider sign-in task is started; onEvent and the Facebook token tracker read it.
     */
    private int mLastOAuthProvider;
    private LoginManager mLoginManager;
    /**
     * The post-editor intent and mBundle collect the shared text or image extras that
     * handleGotoWritePost forwards after login.
     */
    private Intent mWritePostActivityIntent;
    private Bundle mBundle;
    /**
     * Set to true only when the launching share intent carried text or images; after a login it
     * routes the user to the post editor instead of HandlerActivity.
     */
    private boolean mIsSharedData;
    /**
     * Email addresses of earlier successful logins, loaded from the cache; this same list backs
     * the popup adapter.
     */
    private List<String> emailList;
    private ListPopupWindow listPopupWindow;
    /**
     * Holds the running password login. A new attempt cancels a running one first, and
     * onPostExecute sets it back to null.
     */
    private UserLoginTask mAuthTask;
    /**
     * Password passed in with KEY_REGISTER_PASSWORD, used by the automatic login after a password
     * reset.
     */
    private String password;
    private GolferMini golferMini;
    private Golfer tempGolfer;
    /**
     * If this country carries an ID, the login tasks send it to the server for a golfer whose
     * country ID is empty and copy it onto the cached golfer.
     */
    private Country mChosenCountry = new Country();
    /**
     * Request code for the CountryActivity picker; a RESULT_OK answer updates the flag, the dial
     * code and strPhoneCode.
     */
    private int REQUEST_CODE = 1;
    /**
     * onConnectionFailed starts a resolution only while this is true; onActivityResult clears it
     * when the Google sign-in result is not RESULT_OK.
     */
    private boolean isGoogleButtonClick = false;
    private CallbackManager mCallbackManager;
    /**
     * Set by the OAuth tasks after a successful sign-in; the token tracker persists a refreshed
     * Facebook token only while it is true.
     */
    private boolean isLastLoginByOAuth = false;
    /**
     * Facebook login callback registered in loginSocical. On success it reads the SDK's current
     * token rather than the LoginResult, caches the token and its expiry, and starts a backend
     * sign-in with the Facebook provider code.
     */
    private FacebookCallback<LoginResult> mFBLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            try {
                // With no current token nothing happens and no message is shown.
                if (AccessToken.getCurrentAccessToken() != null) {
                    mAccessToken = AccessToken.getCurrentAccessToken();
                    mCachedAccessToken = mAccessToken.getToken();
                    final Date tokenExpireDate = mAccessToken.getExpires();
                    mCache.setPref_AccessToken(mCachedAccessToken);
                    mCache.setPref_TokenExpireDate(tokenExpireDate);
                    new SignInOAuthTask(mAccessToken.getToken(), GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()).execute();
                    // The task received its provider code through the constructor, so recording it
                    // here after execute does not affect that task; the field serves the token
                    // tracker and onEvent.
                    mLastOAuthProvider = GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onCancel() {
            // Cancel and error only log; the user stays on the screen with no message.
            Log.i(TAG, "FacebookCallback_onCancel");
        }

        @Override
        public void onError(FacebookException ex) {
            Log.i(TAG, "FacebookCallback_onError. FacebookException: " + ex.getMessage());
        }
    };
    /**
     * Pressing Done on the password keyboard runs the same steps as the login button.
     */
    private final TextView.OnEditorActionListener onActionDown = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    v.clearFocus();
                    GolfHCPCommon.hideKeyboardInputDevice(v);
                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByEmail);
                    // Clearing cached OAuth info makes this attempt count as a password login
                    // rather than a provider login.
                    mCache.clearCacheLoginOAuthInfo();
                    // In phone mode mEmail is not read here and keeps the empty value set by
                    // onTvLoginPhoneClicked, so the tasks take the phone path.
                    if (lnEmail.getVisibility() == View.VISIBLE) {
                        mEmail = edtEmail.getText().toString().trim();
                    }
                    mPassword = edtPassword.getText().toString().trim();
                    attemptLogin();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            // Returning false leaves the action unconsumed, so the framework's default Done
            // handling still runs.
            return false;
        }
    };

    /**
     * Runs setup in dependency order. The cache is fetched first because later steps read it, and
     * listPopupWindow and emailList must exist before getPopupMenuEmail and eventEmail. mBundle
     * must exist before handleIntentData stores share extras, and the EditText fields from
     * initView must already be set.
     */
    @Override
    public void bindUI() {
        try {
            // Clears the static hand-off values so a previous session's Google email or Facebook
            // name is not carried into this one.
            EMAIL_GOOGLE = null;
            NAME_FB = null;
            mCache = GolfHCPCache.getInstance();
            mCache.setCurrentActivity(getClass().getName());
            mLastOAuthProvider = mCache.getPref_OAuthProvider();
            // Flips whichever of the email and phone rows is currently visible, so the screen
            // starts in the opposite mode to the layout; checkForgetPass may then set the mode
            // explicitly.
            onTvLoginPhoneClicked();
            checkForgetPass();
            tvForgotPassword.setText(getString(R.string.forgot_password));
            tvRegister.setText(Html.fromHtml(getString(R.string.register_v2)));
            mWritePostActivityIntent = new Intent(this, WritePostActivity.class);
            mBundle = new Bundle();
            listPopupWindow = new ListPopupWindow(LoginEmailActivity.this);
            emailList = mCache.getPreferences_LoginEmailList();
            getPopupMenuEmail();
            eventEmail();
            getLocalCountryCode();
            handleIntentData();
            loginSocical();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The Google button is hidden when Play Services are unavailable, yet the Google client is
     * still built. The Facebook LoginManager gets its callback, and a token tracker is created to
     * follow token refreshes.
     */
    private void loginSocical() {
        try {
            if (checkPlayServices()) {
                ivGG.setVisibility(View.VISIBLE);
            } else {
                ivGG.setVisibility(View.GONE);
            }
            doInitGoogleSignIn();
            AppEventsLogger.activateApp(this.getApplication());
            mCallbackManager = CallbackManager.Factory.create();
            // Logs out of any existing Facebook session before registering the callback, so a tap
            // on the Facebook button starts a new login request.
            getLoginManager().logOut();
            getLoginManager().registerCallback(mCallbackManager, mFBLoginCallback);

            // Acts only when both tokens exist and the old one equals the token this screen holds,
            // meaning a refresh of this screen's own token. The refreshed token and its expiry are
            // persisted only when the last login was Facebook OAuth.
            mAccessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                    try {
                        if (oldAccessToken != null && currentAccessToken != null) {
                            if (mAccessToken.getToken().equalsIgnoreCase(oldAccessToken.getToken())) {
                                AccessToken.setCurrentAccessToken(currentAccessToken);
                                mAccessToken = currentAccessToken;
                                mCachedAccessToken = mAccessToken.getToken();
                                final Date tokenExpireDate = mAccessToken.getExpires();
                                if (isLastLoginByOAuth && (mLastOAuthProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue())) {
                                    mCache.setPref_AccessToken(mCachedAccessToken);
                                    mCache.setPref_TokenExpireDate(tokenExpireDate);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            };
            // Seeds mAccessToken with the SDK's current token; the tracker compares refreshed
            // tokens against it.
            mAccessToken = AccessToken.getCurrentAccessToken();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds a Google API client that asks for the account email. enableAutoManage ties the client
     * to this activity's lifecycle and reports failures to onConnectionFailed.
     */
    private void doInitGoogleSignIn() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fetches the Facebook LoginManager singleton on first use and activates app event logging
     * once at that moment.
     */
    private LoginManager getLoginManager() {
        if (mLoginManager == null) {
            AppEventsLogger.activateApp(this.getApplication());
            mLoginManager = LoginManager.getInstance();
        }
        return mLoginManager;
    }

    /**
     * Shown by SignInOAuthTaskV2 for a blocked account; the dialog's action opens an email to the
     * support address with a preset subject, then dismisses the dialog.
     */
    private void showBlockAccountDialog() {
        BlockAccountDialog dialog = new BlockAccountDialog();
        dialog.setOnDialogListener(dialog1 -> {
            GolfHCPCommon.sendEmail(this, "support@company.example", getString(R.string.title_send_email_block_account));
            dialog1.dismiss();
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Persists the provider token, the provider code and the session cookies. cookieStore must be
     * set first; if it is null, the token and provider are already saved when the exception is
     * handled.
     */
    private void cacheOAuthInfo(final String accessToken, final int oauthProvider) {
        try {
            mCache.setPref_AccessToken(accessToken);
            mCache.setPref_OAuthProvider(oauthProvider);
            mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Called on the OAuth tasks' background thread, right after mGolfer has been fetched and
     * updated.
     */
    private void cacheGolferInfo() {
        mCache.setPreferences_Golfer(mGolfer);
    }

    /**
     * A launch carrying a golfer and a password triggers an automatic login in email or phone
     * mode, depending on the golfer's register type; any other register type, or no extras, leaves
     * the screen idle.
     */
    private void checkForgetPass() {
        try {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                golferMini = (GolferMini) mBundle.getSerializable(KEY_REGISTER_GOLFER);
                password = mBundle.getString(KEY_REGISTER_PASSWORD);
                if (golferMini != null && golferMini.getRegisterType() == GolfHCPEnum.RegisterEnum.EMAIL.getValue()) {

                    autoLoginWhenForgetPasswordEmail();
                } else if (golferMini != null && golferMini.getRegisterType() == GolfHCPEnum.RegisterEnum.PHONE.getValue()) {
                    autoLoginWhenForgetPasswordPhone();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows the phone row, fills the stored user name and password, and starts UserLoginTask at
     * once. Unlike attemptLogin, it runs no checkValidate and prepends no country code, so the
     * stored user name is sent as the phone number as it stands.
     */
    private void autoLoginWhenForgetPasswordPhone() {
        try {
            lnEmail.setVisibility(View.GONE);
            lnPhone.setVisibility(View.VISIBLE);
            tvLoginPhone.setText(getString(R.string.email_login));
            tvLoginPhone.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_normal));
            tvLoginPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_login, 0, 0, 0);
            edtPassword.setText((password));
            edtPhone.setText(golferMini.getUserName());
            mPassword = edtPassword.getText().toString().trim();
            GolfHCPCommon.hideSoftKeyboard(LoginEmailActivity.this);
            mPhone = edtPhone.getText().toString().trim();
            if (GolfHCPCommon.checkConnection(LoginEmailActivity.this)) {
                // Cancels a running login so that only the newest attempt reports a result.
                if (mAuthTask != null && mAuthTask.getStatus() == AsyncTask.Status.RUNNING) {
                    mAuthTask.cancel(true);
                }
                mAuthTask = new UserLoginTask();
                mAuthTask.execute();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Email counterpart of the phone automatic login: shows the email row, fills the stored user
     * name and password, and starts UserLoginTask when a connection is available.
     */
    private void autoLoginWhenForgetPasswordEmail() {
        try {
            lnEmail.setVisibility(View.VISIBLE);
            lnPhone.setVisibility(View.GONE);
            tvLoginPhone.setText(getString(R.string.login_phone));
            tvLoginPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_v2, 0, 0, 0);
            edtPassword.setText(password);
            edtEmail.setText(golferMini.getUserName());
            mPassword = edtPassword.getText().toString().trim();
            mEmail = edtEmail.getText().toString().trim();
            if (GolfHCPCommon.checkConnection(LoginEmailActivity.this)) {
                if (mAuthTask != null && mAuthTask.getStatus() == AsyncTask.Status.RUNNING) {
                    mAuthTask.cancel(true);
                }
                mAuthTask = new UserLoginTask();
                mAuthTask.execute();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Dial code prepended to the typed number in phone mode. It is empty until getLocalCountryCode
     * finds a match or the country picker returns one.
     */
    private String strPhoneCode = "";

    /**
     * Takes the first locale of the system configuration, not of the app, and looks for the
     * country list entry whose code matches the locale's ISO country ignoring case. For example, a
     * locale whose getCountry() returns "VN" matches an entry coded "vn". The first match sets the
     * flag, the dial code text and strPhoneCode; with no match they stay unchanged.
     */
    private void getLocalCountryCode() {
        try {
            Resources resources = Resources.getSystem();
            android.content.res.Configuration config = resources.getConfiguration();
            LocaleListCompat localeList = ConfigurationCompat.getLocales(config);
            Locale locale = localeList.get(0);
            String country = locale.getDisplayCountry(Locale.getDefault());
            country = GolfHCPCommon.removeVietNameSign(country);
            String jsonCountriesCode = GolfHCPCommon.getCountryCode(LoginEmailActivity.this);

            // A null or empty country JSON skips the lookup and leaves strPhoneCode as it was.
            if (jsonCountriesCode != null && !TextUtils.isEmpty(jsonCountriesCode)) {
                Gson gson = new Gson();
                List<CountryCodeItem> countryCodes = gson.fromJson(jsonCountriesCode, new TypeToken<ArrayList<CountryCodeItem>>() {
                }.getType());
                if (countryCodes != null && countryCodes.size() > 0) {
                    for (CountryCodeItem countryCodeItem : countryCodes) {
                        if (!TextUtils.isEmpty(countryCodeItem.getCode())) {
                            String countryCode = GolfHCPCommon.removeVietNameSign(countryCodeItem.getCode());
                            if (countryCode.equalsIgnoreCase(locale.getCountry())) {
                                int resID = countryCodeItem.getFlagMasterResID(countryCodeItem.getCode());
                                ivFlagCountry.setImageResource(resID);
                                tvCodeCountry.setText(countryCodeItem.getPhone_code());
                                strPhoneCode = countryCodeItem.getPhone_code();
                                // Stops at the first matching entry, so a duplicated code cannot
                                // override an earlier one.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Keeps the saved-email popup tied to an empty email field: it is shown when the empty field
     * is touched, clicked or cleared while focused, and dismissed on focus loss or any text
     * change.
     */
    private void eventEmail() {
        try {
            edtPassword.setOnEditorActionListener(onActionDown);
            edtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        if (!hasFocus) {
                            if (listPopupWindow != null && listPopupWindow.isShowing()) {
                                listPopupWindow.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            edtEmail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (listPopupWindow != null && listPopupWindow.isShowing()) {
                            listPopupWindow.dismiss();
                        }
                        // The popup appears only when the field is empty. The listener returns
                        // false so normal touch handling, such as placing the cursor, still
                        // happens.
                        if (GolfHCPCommon.isNullOrEmpty(edtEmail.getText().toString())) {
                            handleShowLoginEmailPopup();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            edtEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listPopupWindow != null && listPopupWindow.isShowing()) {
                            listPopupWindow.dismiss();
                        }
                        if (GolfHCPCommon.isNullOrEmpty(edtEmail.getText().toString())) {
                            handleShowLoginEmailPopup();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            edtEmail.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (listPopupWindow != null) {
                            listPopupWindow.dismiss();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    try {
                        if (listPopupWindow != null && listPopupWindow.isShowing()) {
                            listPopupWindow.dismiss();
                        }
                        if (edtEmail.isFocused()) {
                            // Deleting the last character while the field has focus brings the
                            // saved list back, for example when "a" is erased to "".
                            if (text.length() == 0) {
                                handleShowLoginEmailPopup();
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The adapter wraps emailList itself. Picking an entry fills the email field, puts the cursor
     * at its end and moves focus to the password field.
     */
    private void getPopupMenuEmail() {
        try {
            ArrayAdapter<String> arr = new ArrayAdapter<>(LoginEmailActivity.this, android.R.layout.simple_list_item_1, emailList);
            listPopupWindow.setAdapter(arr);
            listPopupWindow.setAnchorView(lnEmail);
            listPopupWindow.setContentWidth(ListPopupWindow.WRAP_CONTENT);
            listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        listPopupWindow.dismiss();
                        edtEmail.setText(emailList.get(position));
                        edtEmail.setSelection(edtEmail.getText().toString().length());
                        edtPassword.requestFocus();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows the popup only when at least one saved email exists; an empty list closes it instead.
     */
    private void handleShowLoginEmailPopup() {
        try {
            if (emailList.size() > 0) {
                listPopupWindow.show();
            } else {
                listPopupWindow.dismiss();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void handleIntentData() {
        try {
            Intent mIntent = getIntent();
            String action = mIntent.getAction();
            String type = mIntent.getType();

            // Figure out what to do based on the intent type
            if (Intent.ACTION_SEND.equals(action)) {
                if (type.equals("text/plain")) {
                    handleSendText(mIntent);
                } else if (type.startsWith("image/")) {
                    handleSendImage(mIntent);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                if (type.startsWith("image/")) {
                    handleSendMultipleImages(mIntent);
                }
            }

            checkAppOnBackground();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Stores GolfHCPApplication.isAppOnForeground() into mBundle under the editor's
     * isAppOnBackground key; true is stored when the application reports being in the foreground.
     */
    private void checkAppOnBackground() {
        try {
            Log.i("GolfHCPApplication", String.valueOf(GolfHCPApplication.isAppOnForeground()));
            if (GolfHCPApplication.isAppOnForeground()) {
                // App is in foreground
                mBundle.putBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground", true);
            } else {
                mBundle.putBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground", false);
                // App is in background
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Empty shared text does not set mIsSharedData, so an empty share still leads to the normal
     * main screen after login.
     */
    private void handleSendText(Intent mIntent) {
        try {
            String sharedText = mIntent.getStringExtra(Intent.EXTRA_TEXT);
            if (!GolfHCPCommon.isNullOrEmpty(sharedText)) {
                mIsSharedData = true;
                mBundle.putString("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedText", sharedText);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * A share without an image stream leaves mIsSharedData unchanged.
     */
    private void handleSendImage(Intent intent) {
        try {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                mIsSharedData = true;
                mBundle.putParcelable("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUri", imageUri);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * A multiple-image share without a URI list leaves mIsSharedData unchanged.
     */
    private void handleSendMultipleImages(Intent intent) {
        try {
            ArrayList<Uri> imageUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imageUriList != null) {
                mIsSharedData = true;
                mBundle.putParcelableArrayList("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUriList", imageUriList);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Binds the ButterKnife views and registers for EventBus events; onDestroy unregisters. It
     * then finds the inner EditTexts of the custom email, password and phone wrappers and sets
     * their input types and hints.
     */
    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);

            tempGolfer = GolfHCPCommon.getCachedGolfer();

            CustomEditText editTextEmail = (CustomEditText) findViewById(R.id.edtEmail);
            // The email input type is set on the wrapper view; the inner field found below gets
            // the hint and the Next IME action.
            editTextEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            edtEmail = (EditText) editTextEmail.findViewById(R.id.custom_edit_text);
            edtEmail.setHint(R.string.email);
            edtEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            View editTextPassword = findViewById(R.id.edtPassword);
            edtPassword = (EditText) editTextPassword.findViewById(R.id.custom_edit_text);
            // Reads the password field before any text is entered; login paths read it again
            // before use.
            mPassword = edtPassword.getText().toString().trim();
            edtPassword.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The masking transformation is applied after setInputType so the input type change
            // cannot replace it.
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edtPassword.setHint(R.string.password);

            CustomEditText editTextPhone = (CustomEditText) findViewById(R.id.edtPhone);
            editTextPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtPhone = (EditText) editTextPhone.findViewById(R.id.custom_edit_text);
            edtPhone.setHint(R.string.phone);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Builds the clickable terms text once the views exist.
     */
    @Override
    public void onViewCreated() {
        try {
            setTermsAndCondition();
        } catch (Exception ex) {

            MISACommon.handleException(ex);
        }
    }

    /**
     * Starts a password login from the button: it clears cached OAuth info, reads the fields for
     * the visible mode and calls attemptLogin.
     */
    @OnClick(R.id.btn_Login)
    public void onBtnLoginClicked() {
        try {
            GolfHCPCommon.enableView(btnLogin);
            GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByEmail);
            mCache.clearCacheLoginOAuthInfo();
            if (lnEmail.getVisibility() == View.VISIBLE) {
                mEmail = edtEmail.getText().toString().trim();
            }
            mPassword = edtPassword.getText().toString().trim();
            attemptLogin();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Every result first goes to the Facebook CallbackManager, which delivers Facebook logins to
     * mFBLoginCallback. Then the Google sign-in result, the country picker result and the
     * phone-check result are handled by their own request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == RC_SIGN_IN) {
                // A cancelled or failed Google result clears the button flag, so a later
                // connection failure does not start a resolution on its own.
                if (resultCode != RESULT_OK) {
                    isGoogleButtonClick = false;
                }
                mIntentInProgress = false;
                // Reconnects the Google client after a sign-in or resolution activity returns,
                // unless a connection is already in progress.
                if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
                if (data != null) {
                    // Parses the returned data even when the result code is not RESULT_OK;
                    // getProfileInformation acts only when the sign-in result reports success.
                    getProfileInformation(data);
                }
            }
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    CountryCodeItem countryCodeItem = (CountryCodeItem) bundle.getSerializable("KEY_COUNTRY");
                    if (countryCodeItem != null) {
                        int resID = countryCodeItem.getFlagMasterResID(countryCodeItem.getCode());
                        ivFlagCountry.setImageResource(resID);
                        tvCodeCountry.setText(countryCodeItem.getPhone_code());
                        strPhoneCode = countryCodeItem.getPhone_code();
                    }
                }
            }
            if (requestCode == APP_REQUEST_CODE) {
                if (data != null) {
                    // This local mPhone hides the field of the same name; the field is left
                    // unchanged.
                    String mPhone = data.getStringExtra(EditContactInformationActivity.KEY_PHONE);
                    System.out.println("mPhone ==== " + mPhone);
                    boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);
                    if (!isNetworkConnected) {
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
                        return;
                    }
                    new CheckPhoneAsystask(mPhone).execute();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Validates the visible fields, then builds the login name. In phone mode it is the dial code
     * plus the typed digits, so code "84" and digits "901" give "84901". With a connection it
     * restarts UserLoginTask. Offline, typed credentials matching the cached user name and
     * password open the post editor or HandlerActivity with offline data; otherwise a
     * no-connection message is shown.
     */
    public void attemptLogin() {

        if (!checkValidate()) {
            return;
        }

        GolfHCPCommon.hideSoftKeyboard(LoginEmailActivity.this);
        if (lnEmail.getVisibility() == View.GONE) {
            // Retries the locale lookup when no dial code is known yet; if it still finds nothing,
            // the typed number is used without a prefix.
            if (TextUtils.isEmpty(strPhoneCode)) {
                getLocalCountryCode();
            }
            String strPhone = edtPhone.getText().toString().trim();
            mPhone = strPhoneCode + strPhone;
        } else {
            mEmail = edtEmail.getText().toString().trim();
        }

        boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);
        if (isNetworkConnected) {
            if (mAuthTask != null && mAuthTask.getStatus() == AsyncTask.Status.RUNNING) {
                mAuthTask.cancel(true);
            }
            mAuthTask = new UserLoginTask();
            mAuthTask.execute();
        } else if (edtPassword.getText().toString().trim().equalsIgnoreCase(mCache.getPreferences_Password()) &&
                ((mPhone != null && mPhone.equalsIgnoreCase(mCache.getPreferences_UserName()))
                        || (mEmail != null && mEmail.equalsIgnoreCase(mCache.getPreferences_UserName())))) {
            if (mIsSharedData) {
                this.handleGotoWritePost();
            } else {
                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.offline_data), true);
                Intent mIntent = new Intent(this, HandlerActivity.class);
                mIntent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
                startActivity(mIntent);
                finish();
            }
        } else {
            GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
        }
    }

    /**
     * Checks the visible identifier first, then the password. The first empty field after trimming
     * gets a message and the focus, so "  " counts as empty.
     */
    private boolean checkValidate() {
        if (lnEmail.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.email_empty), true);
                edtEmail.requestFocus();
                return false;
            } else if (TextUtils.isEmpty(edtPassword.getText().toString().trim())) {
                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.error_password_required), true);
                edtPassword.requestFocus();
                return false;
            }
        } else {
            if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.require_phone_number), true);
                edtPhone.requestFocus();
                return false;
            } else if (TextUtils.isEmpty(edtPassword.getText().toString().trim())) {
                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.error_password_required), true);
                edtPassword.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the post editor with the shared extras in a fresh task, provided read access to media
     * is held. On API 34 and above this needs either partial visual access or full image access,
     * plus audio; on API 33 images and audio; below that external storage read. Without access a
     * dialog asks first, and a granted request comes back through onRequestPermissionsResult.
     */
    private void handleGotoWritePost() {
        try {
            boolean bIsSdkVersion6_0 = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

            if (bIsSdkVersion6_0) {
                boolean hasReadStorage = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    hasReadStorage = (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) &&
                            ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    hasReadStorage = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasReadStorage = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                if (hasReadStorage) {
                    // FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK, together with finishAffinity, leaves
                    // the editor as the only screen in the task.
                    mWritePostActivityIntent.putExtras(mBundle);
                    mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mWritePostActivityIntent);
                    finishAffinity();
                } else {
                    new AlertDialogFragment(getResources().getString(R.string.access_permission_question),
                                    getResources().getString(R.string.access_permission_comment),
                                    getResources().getString(R.string.confirm_yes),
                                    getResources().getString(R.string.confirm_no),
                                    new AlertDialogFragment.OnClickListener() {
                                        @Override
                                        public void cancel() {
                                        }
                                        @Override
                                        public void dismiss() {
                                        }
                                        @Override
                                        public void onClickPostive() {
                                            // Asks for the permission set matching this API level;
                                            // the answer arrives in onRequestPermissionsResult
                                            // under REQUEST_WRITE_STORAGE.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                                ActivityCompat.requestPermissions(LoginEmailActivity.this,
                                                        new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                                                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_WRITE_STORAGE);
                                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                                                ActivityCompat.requestPermissions(LoginEmailActivity.this,
                                                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_WRITE_STORAGE);
                                            } else {
                                                ActivityCompat.requestPermissions(LoginEmailActivity.this,
                                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                                            }
                                        }
                                        @Override
                                        public void onClickNegative() {
                                            Toast.makeText(LoginEmailActivity.this,
                                                    LoginEmailActivity.this.getResources().getString(R.string.access_permission_sd_card),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                            // Declining closes this screen and every activity of
                                            // the same affinity below it.
                                            finish();
                                            finishAffinity();
                                        }
                                    })
                            .show(getSupportFragmentManager(), "dialog");
                }
            } else {
                // Below API 21 no runtime permission check runs before the editor is opened.
                mWritePostActivityIntent.putExtras(mBundle);
                mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mWritePostActivityIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    finish();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Turns a successful Google sign-in result into an OAuth2 access token with the profile and
     * email scopes, fetched on a background thread while a progress dialog shows. On success it
     * caches the token with a one-hour expiry and starts SignInOAuthTask with the Google provider
     * code.
     */
    private void getProfileInformation(final Intent data) {
        try {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Get account information
                account = result.getSignInAccount();
                if (account != null) {
                    new AsyncTask<Void, Void, String>() {
                        CustomProgressDialog pDialog;

                        @Override
                        protected void onPreExecute() {
                            try {
                                if (pDialog != null) {
                                    pDialog.cancel();
                                }
                                pDialog = new CustomProgressDialog(LoginEmailActivity.this);
                                pDialog.show();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                            super.onPreExecute();
                        }

                        @Override
                        protected String doInBackground(Void... params) {
                            String accessToken = null;
                            try {
                                String accountName = account.getEmail();
                                String scopes = "oauth2:profile email";
                                accessToken = GoogleAuthUtil.getToken(LoginEmailActivity.this, accountName, scopes);
                            } catch (UserRecoverableAuthException userAuthEx) {
                                startActivityForResult(userAuthEx.getIntent(), RC_SIGN_IN);
                                cancel(true);
                            } catch (IOException e) {
                                GolfHCPCommon.handleException(e);
                            } catch (GoogleAuthException e) {
                                GolfHCPCommon.handleException(e);
                            }
                            return accessToken;
                        }

                        @Override
                        protected void onPostExecute(final String strToken) {
                            try {
                                // A finishing activity only has its dialog closed, so no sign-in
                                // starts on a screen that is going away.
                                if (isFinishing()) {
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                } else {
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                    if (strToken != null && !isCancelled()) {
                                        mCachedAccessToken = strToken;
                                        Calendar cal = Calendar.getInstance();
                                        // The expiry is now plus one hour of local time, so a
                                        // token fetched at 14:20 is recorded as expiring at 15:20.
                                        cal.add(Calendar.HOUR_OF_DAY, 1);
                                        final Date timeNow = cal.getTime();
                                        mCache.setPref_TokenExpireDate(timeNow);

                                        boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);
                                        // Offline, the token stays cached and no sign-in starts,
                                        // and no message is shown.
                                        if (isNetworkConnected) {
                                            new SignInOAuthTask(strToken, GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()).execute();
                                            mLastOAuthProvider = GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                            super.onPostExecute(strToken);
                        }

                    }.execute();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * A failure without a resolution shows the Play Services error dialog. A resolvable one is
     * stored and resolved only when the Google button flag is set and no resolution is already
     * pending.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        try {
            if (!connectionResult.hasResolution()) {
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
                return;
            }
//        If there is an existing resolution error being displayed or a resolution
//        activity has started before, do nothing and wait for resolution
//        progress to be completed.
            if (!mIntentInProgress) {
                mConnectionResult = connectionResult;
                if (isGoogleButtonClick) {
                    resolveSignInError();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Stops token tracking and unregisters from EventBus; the isRegistered check covers an
     * initView that failed before registering.
     */
    @Override
    protected void onDestroy() {
        if (mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Connects the Google client when the activity becomes visible; onStop disconnects it.
     */
    @Override
    protected void onStart() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Starts uploading offline data on a separate thread that is not awaited, then opens the post
     * editor when shared content is pending, or HandlerActivity with the startFromLogin extra, and
     * finishes this screen.
     */
    private void gotoMainActivity() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetworkChangeReceiver.postOfflineData();
                }
            }).start();
            if (mIsSharedData) {
                handleGotoWritePost();
            } else {
                Intent mIntent = new Intent(this, HandlerActivity.class);
                mIntent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
                startActivity(mIntent);
                finish();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Registers the push token with the backend off the UI thread, passing the new token as
     * params[0] and the previously sent one as params[1]. An old token "abc" and a new "ABC" count
     * as equal, so null is sent as the old value. mOldDeviceToken and the cache are updated
     * whenever registerDevice returns without throwing, whatever its result.
     */
    private void sendRegistrationIdToBackEnd(String regId, String oldRegId) {
        new AsyncTask<String, Void, ObjectResult>() {
            @Override
            protected ObjectResult doInBackground(String... params) {
                HDCMobileService mobService = new HDCMobileService();
                ObjectResult objectResult = null;
                try {
                    // The old token is only sent when it differs from the new one
                    if (params[1] != null && !params[1].equalsIgnoreCase(params[0])) {
                        objectResult = mobService.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), params[1],
                                GolfHCPCommon.getAndroidID(LoginEmailActivity.this));
                    } else {
                        objectResult = mobService.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), null,
                                GolfHCPCommon.getAndroidID(LoginEmailActivity.this));
                    }
                    mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(params[0]);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                return objectResult;
            }
        }.execute(regId, oldRegId);
    }

    /**
     * Saves what the offline check in attemptLogin compares against. Phone logins store the
     * prefixed number as the user name; email logins store the email field and add it to the saved
     * email list. The password and cookies are saved as well.
     */
    private void cacheUserLoginInfo() {
        try {
            if (TextUtils.isEmpty(mEmail)) {
                mCache.setPreferences_UserName(mPhone);
            } else {
                // Reads the email field again rather than mEmail, so the saved name is the field
                // text as it is when the login finishes.
                mCache.setPreferences_UserName(edtEmail.getText().toString().trim());
                mCache.setPreferences_LoginEmailList(edtEmail.getText().toString().trim());
            }
            mCache.setPreferences_Password(edtPassword.getText().toString().trim());
            mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Password login run off the UI thread behind a modal spinner. doInBackground logs in and, on
     * success, fetches the golfer; onPostExecute maps the login code to caching and navigation or
     * to a message.
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private AuthSvcClient authClient;
        /**
         * Stays 0 when the task is cancelled before logging in or the login throws, so no result
         * branch in onPostExecute matches.
         */
        private int loginResult = 0;
        private ProgressDialog mLoginProgressDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (mLoginProgressDialog != null) {
                    mLoginProgressDialog.dismiss();
                }
                mLoginProgressDialog = new ProgressDialog(LoginEmailActivity.this);
                mLoginProgressDialog.setMessage(getString(R.string.login_progress_dialog_message));
                mLoginProgressDialog.setCanceledOnTouchOutside(false);
                mLoginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mLoginProgressDialog.show();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Uses the shared auth client for the service address; its cookie store carries the
            // session that the later golfer calls and the caching depend on.
            authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            try {
                if (!isCancelled()) {

                    // An empty mEmail selects the phone login, for example "84901" built by
                    // attemptLogin.
                    if (TextUtils.isEmpty(mEmail)) {
                        loginResult = authClient.loginJson(mPhone.trim(), mPassword.trim(), "", false);
                    } else {
                        loginResult = authClient.loginJson(mEmail.trim(), mPassword.trim(), "", false);
                    }
                    if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                        getCurrentGolfer();
                    }

                    // true here means "loginResult is ready to be read", not that the login
                    // succeeded.
                    return true;
                } else {
                    return null;
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                // After an exception loginResult keeps its last value, so with 0 onPostExecute
                // just closes the dialog.
                return true;
            }
        }

        /**
         * Takes the first golfer the server returns, records the login type against that golfer
         * ID, sends the chosen country when the golfer has none, and caches the golfer. An empty
         * list leaves mGolfer untouched.
         */
        private void getCurrentGolfer() {
            try {
                HDCMobileService mobService = new HDCMobileService();
                List<Golfer> listGolfer = mobService.getCurrentGolfer();
                if (listGolfer.size() > 0) {
                    mGolfer = listGolfer.get(0);
                    if (TextUtils.isEmpty(mEmail)) {
                        mCache.setPreferences_LastLoginEnum(GolfHCPEnum.LoginEnum.PHONE.getValue(), mGolfer.getGolferID());
                    } else {
                        mCache.setPreferences_LastLoginEnum(GolfHCPEnum.LoginEnum.EMAIL.getValue(), mGolfer.getGolferID());
                    }
                    if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
                        ObjectResult objectResult = mobService.updateCountry(mChosenCountry.getCountryID());
                        if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                            if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                                mGolfer.setCountryID(mChosenCountry.getCountryID());
                                mGolfer.setCountryName(mChosenCountry.getCountryName());
                            }
                        }
                    }

                    mCache.setPreferences_Golfer(mGolfer);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Clearing the field first lets a new attempt start without cancelling this finished
            // task.
            mAuthTask = null;

            if (isCancelled()) {
                return;
            }

            if (success) {
                try {
                    if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                        //cache all information
                        cookieStore = authClient.getCookieStore();
                        cacheUserLoginInfo();

                        // Publish device token
                        String regId = mCache.getPreferences_RegId();
                        boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);
                        if (isNetworkConnected) {
                            // The push token is sent only when one has been cached; an empty token
                            // is skipped without a message.
                            if (!GolfHCPCommon.isNullOrEmpty(regId)) {
                                sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
                        }

                        // A successful login whose golfer could not be fetched stays on this
                        // screen with a generic error.
                        if (mGolfer != null) {
                            showProgress(false);
                            gotoMainActivity();
                        } else {
                            GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                        }
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.server_connection_failed), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.incorrect_login_info), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.login_error), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
                    } else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showBlockAccountDialog(LoginEmailActivity.this);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
            // The spinner is closed on every path, including unknown login codes.
            showProgress(false);
            super.onPostExecute(success);
        }

        @Override
        protected void onCancelled() {
            showProgress(false);
        }

        /**
         * Only hides the dialog; passing true does nothing.
         */
        private void showProgress(final boolean show) {
            if (!show && mLoginProgressDialog != null && mLoginProgressDialog.isShowing()) {
                mLoginProgressDialog.dismiss();
            }
        }


    }

    /**
     * Signs in with a Facebook or Google token without a login mode argument. The golfer is
     * fetched only for a plain SUCCESS, and a REGISTER_SUCCESS sends the user to choose a golfer
     * or caddie role.
     */
    private class SignInOAuthTask extends AsyncTask<Void, Void, ObjectResult> {

        private CustomProgressDialog pDialog;
        private HDCOAuthService service;
        private String accessToken;
        private int providerCode;

        SignInOAuthTask(String accessToken, int providerCode) {
            this.accessToken = accessToken;
            this.providerCode = providerCode;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new CustomProgressDialog(LoginEmailActivity.this);
                pDialog.show();
                super.onPreExecute();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            service = new HDCOAuthService();
            ObjectResult objectResult = null;
            try {
                // null is passed as the third argument, whereas SignInOAuthTaskV2 passes whether
                // the login mode is Caddie.
                objectResult = service.signInOAuth(accessToken, providerCode, null);
                if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                        objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
                    getAndUpdateCurrentGolfer();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return objectResult;
        }

        /**
         * Fetches the first golfer, sends the chosen country when the golfer has none, and for
         * Google replaces a random placeholder email with the account email. That last step also
         * marks the email and password as not yet set and sends the update to the server before
         * caching the golfer.
         */
        private void getAndUpdateCurrentGolfer() throws IOException {
            try {
                HDCMobileService mobService = new HDCMobileService();
                List<Golfer> lstMobGolfer = mobService.getCurrentGolfer();
                if (lstMobGolfer != null && !lstMobGolfer.isEmpty()) {
                    mGolfer = lstMobGolfer.get(0);
                    if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
                        ObjectResult objectResultUpdateCountry = mobService.updateCountry(mChosenCountry.getCountryID());
                        if (objectResultUpdateCountry.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                            if (objectResultUpdateCountry.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                                mGolfer.setCountryID(mChosenCountry.getCountryID());
                                mGolfer.setCountryName(mChosenCountry.getCountryName());
                            }
                        }
                    }
                    // Replace a random e-mail with the Google account e-mail
                    if (GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() == providerCode) {
                        if (account != null && !GolfHCPCommon.isNullOrEmpty(account.getEmail())) {
                            if (mGolfer.isIsRandomEmail()) {
                                mGolfer.setEmail(account.getEmail());
                                // EMAIL_GOOGLE is set only when a random email was actually
                                // replaced, so other classes can see which Google email was
                                // applied.
                                EMAIL_GOOGLE = account.getEmail();
                                mGolfer.setHasSetEmailAndPassword(false);
                                mGolfer.setIsRandomEmail(false);
                                mobService.updateGolferInfo(mGolfer);
                            }
                        }
                    }
                    cacheGolferInfo();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * A blocked account shows the block dialog and stops. SUCCESS and REGISTER_SUCCESS mark an
         * OAuth login, save any cookies, record analytics and cache the token, then open the main
         * screen or the role selection. Other results show a generic error.
         */
        @Override
        protected void onPostExecute(final ObjectResult objectResult) {
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (objectResult != null) {
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue() &&
                            objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()) {
                        GolfHCPCommon.showBlockAccountDialog(LoginEmailActivity.this);
                        return;
                    }
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() ||
                                objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                            final int resultValue = objectResult.getValue();
                            isLastLoginByOAuth = true;
                            mCache.setPref_IsLastLoginByOAuth(isLastLoginByOAuth);
                            cookieStore = service.getCookieStore();
                            // Cookies are saved only when the service returned at least one, so an
                            // empty store does not overwrite cached cookies.
                            if (cookieStore != null && cookieStore.getCookies() != null && cookieStore.getCookies().size() > 0) {
                                mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
                            }
                            if (resultValue == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                                // A static flag read elsewhere to treat the next main screen as a
                                // new registration.
                                AppMainTabActivity.mIsRegisterNew = true;
                                if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                                    if (mGolfer != null && mGolfer.getFullName() != null) {
                                        NAME_FB = mGolfer.getFullName();
                                    }

                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByFacebook);
                                } else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByGoogle);
                                }
                            } else {
                                if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByFacebook);
                                } else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByGoogle);
                                }
                            }

                            // Publish device token
                            String regId = mCache.getPreferences_RegId();
                            // The push token is sent only for a plain login; a new registration
                            // skips it here.
                            if (resultValue == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
                                boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);
                                if (isNetworkConnected) {
                                    if (!GolfHCPCommon.isNullOrEmpty(regId)) {
                                        sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
                                }
                            }

                            cacheOAuthInfo(accessToken, providerCode);
                            if (resultValue == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
                                gotoMainActivity();
                            } else if (resultValue == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                                Intent intent = new Intent(LoginEmailActivity.this, SelectGolferOrCaddieActivity.class);
                                intent.putExtra("EXTRA_ACCESS_TOKEN", accessToken);
                                intent.putExtra("EXTRA_PROVIDER_CODE", providerCode);
                                intent.putExtra("LOGIN_FROM_SCREEN", GolfHCPEnum.LoginFromScreen.LoginEmail.getValue());
                                // The login-via extra is chosen by whether a Google account object
                                // is held, not by providerCode.
                                if (account != null) {
                                    intent.putExtra("EXTRA_LOGIN_VIA", GolfHCPEnum.LoginEnum.GOOGLE.getValue());
                                    intent.putExtra("EXTRA_REGISTER_NAME", account.getEmail());
                                } else {
                                    intent.putExtra("EXTRA_LOGIN_VIA", GolfHCPEnum.LoginEnum.FACEBOOK.getValue());
                                }
                                // This screen is not finished, so backing out of the role
                                // selection returns here.
                                startActivity(intent);
                            }
                        } else {

                            GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                        }
                    } else {

                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } else {

                    GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                }
                super.onPostExecute(objectResult);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }


    /**
     * OAuth sign-in that also carries a login mode and optional caddie details, started by
     * onEvent. Unlike SignInOAuthTask, it fetches and updates the golfer for both SUCCESS and
     * REGISTER_SUCCESS, records the caddie's course, and may upload a pending avatar.
     */
    private class SignInOAuthTaskV2 extends AsyncTask<Void, Void, ObjectResult> {

        private CustomProgressDialog pDialog;
        private HDCOAuthService service;
        private String accessToken;
        private int providerCode;
        private int loginMode;
        private CaddieInfo caddieInfo;
        private boolean isSignedIn;

        public SignInOAuthTaskV2(String accessToken, int providerCode, int loginMode, CaddieInfo info) {
            this.accessToken = accessToken;
            this.providerCode = providerCode;
            this.loginMode = loginMode;
            caddieInfo = info;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new CustomProgressDialog(LoginEmailActivity.this);
                pDialog.show();
                super.onPreExecute();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            service = new HDCOAuthService();
            ObjectResult objectResult = null;
            try {
                // Passes true as the third argument only when the login mode is Caddie.
                objectResult = service.signInOAuth(accessToken, providerCode, loginMode == GolfHCPEnum.LoginMode.Caddie.getValue());
                if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                        (objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() ||
                                objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {
                    getAndUpdateCurrentGolfer();
                    // Runs after the golfer fetch so mGolfer holds the new ID. An exception thrown
                    // by getAndUpdateCurrentGolfer skips this call, because both share the same
                    // catch.
                    updateCourseCaddie(caddieInfo);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return objectResult;
        }

        /**
         * Sends one work history entry for the caddie's course. The course ID text must parse as
         * an int; anything else throws NumberFormatException, which is handled and sends nothing.
         * Without caddie info nothing is sent.
         */
        private void updateCourseCaddie(CaddieInfo info) {
            HDCMobileService mobService = new HDCMobileService();
            if (info != null) {
                try {
                    WorkHistoryEntity courseCaddie = new WorkHistoryEntity();
                    // The caddie ID is copied only when the golfer ID is non-empty.
                    if (mGolfer.getGolferID() != null && !TextUtils.isEmpty(mGolfer.getGolferID())) {
                        courseCaddie.setCaddieID(mGolfer.getGolferID());
                    }

                    courseCaddie.setCourseID(Integer.parseInt(info.getCourseCaddieID()));
                    if (!TextUtils.isEmpty(info.getCaddieCode())) {
                        courseCaddie.setCaddieCode(info.getCaddieCode());
                    }
                    if (!info.getCourseCaddieName().isEmpty()) {
                        courseCaddie.setCourseName(info.getCourseCaddieName());
                    }
                    mobService.updateCaddieWorkHistory(courseCaddie);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }

        /**
         * Fetches the first golfer and overlays the caddie details; the caddie name becomes the
         * full name too. It then sends the chosen country when the golfer has none. Its
         * IOException is passed to the caller instead of being handled here.
         */
        private void getAndUpdateCurrentGolfer() throws IOException {
            HDCMobileService mobService = new HDCMobileService();
            List<Golfer> lstMobGolfer = mobService.getCurrentGolfer();
            if (lstMobGolfer != null && !lstMobGolfer.isEmpty()) {
                mGolfer = lstMobGolfer.get(0);
                if (caddieInfo != null) {
                    mGolfer.setCaddieCode(caddieInfo.getCaddieCode());
                    mGolfer.setCourseCaddieID(caddieInfo.getCourseCaddieID());
                    mGolfer.setCourseCaddieName(caddieInfo.getCourseCaddieName());
                    mGolfer.setCaddieName(caddieInfo.getCaddieName());
                    mGolfer.setFullName(caddieInfo.getCaddieName());
                }
                if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
                    ObjectResult objectResultUpdateCountry = mobService.updateCountry(mChosenCountry.getCountryID());
                    if (objectResultUpdateCountry.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (objectResultUpdateCountry.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                            mGolfer.setCountryID(mChosenCountry.getCountryID());
                            mGolfer.setCountryName(mChosenCountry.getCountryName());
                        }
                    }
                }
                // Update caddie info, or replace a random e-mail with the Google account e-mail
                if (GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() == providerCode) {
                    // With caddie details the caddie info is sent for both providers. Without them
                    // only Google replaces a random email, and it also clears NAME_FB.
                    if (caddieInfo != null) {
                        mobService.updateCaddyInfo(mGolfer);
                    } else if (account != null && !GolfHCPCommon.isNullOrEmpty(account.getEmail())) {
                        if (mGolfer.isIsRandomEmail()) {
                            mGolfer.setEmail(account.getEmail());
                            EMAIL_GOOGLE = account.getEmail();
                            NAME_FB = null;
                            mGolfer.setHasSetEmailAndPassword(false);
                            mGolfer.setIsRandomEmail(false);
                            mobService.updateGolferInfo(mGolfer);
                        }
                    }
                } else if (GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue() == providerCode) {
                    if (caddieInfo != null) {
                        mobService.updateCaddyInfo(mGolfer);
                    }
                }
                cacheGolferInfo();
            }
        }

        /**
         * Handles the same results as SignInOAuthTask, but uses this activity's block dialog and
         * sends the push token for both results. It needs a fetched golfer before it continues,
         * and a new registration opens either the caddie main screen or the golfer name screen in
         * a fresh task.
         */
        @Override
        protected void onPostExecute(final ObjectResult objectResult) {
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (objectResult != null) {
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue() &&
                            objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()) {
                        showBlockAccountDialog();
                        return;
                    }
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() ||
                                objectResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                            final int resultValue = objectResult.getValue();
                            isLastLoginByOAuth = true;
                            mCache.setPref_IsLastLoginByOAuth(isLastLoginByOAuth);
                            cookieStore = service.getCookieStore();
                            if (cookieStore != null && cookieStore.getCookies() != null && cookieStore.getCookies().size() > 0) {
                                mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
                            }
                            if (resultValue == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                                AppMainTabActivity.mIsRegisterNew = true;
                                if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                                    NAME_FB = mGolfer.getFullName();

                                    // A Facebook registration clears EMAIL_GOOGLE so a Google
                                    // email from an earlier attempt is not shown with the Facebook
                                    // name.
                                    EMAIL_GOOGLE = null;
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByFacebook);
                                } else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByGoogle);
                                }
                            } else {
                                if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByFacebook);
                                } else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByGoogle);
                                }
                            }

                            // Publish device token
                            String regId = mCache.getPreferences_RegId();
                            boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);
                            if (isNetworkConnected) {
                                if (!GolfHCPCommon.isNullOrEmpty(regId)) {
                                    sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
                            }

                            // Without a fetched golfer the sign-in is treated as failed and
                            // nothing is cached.
                            if (mGolfer != null) {
                                isSignedIn = true;
                                cacheOAuthInfo(accessToken, providerCode);
                                if (resultValue == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
                                    gotoMainActivity();
                                } else if (resultValue == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                                    Intent intent;
                                    if (caddieInfo != null) {
                                        intent = new Intent(LoginEmailActivity.this, AppMainTabCaddieActivity.class);
                                    } else {
                                        intent = new Intent(LoginEmailActivity.this, EnterGolferNameActivity.class);
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                            }
                        } else {

                            GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                        }
                    } else {

                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } else {

                    GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                }
                // An avatar left in RegisterNumberPhoneCaddieActivity is uploaded once after a
                // successful sign-in; the static is cleared before the upload starts. A blocked
                // account returns earlier and skips this.
                if (isSignedIn && RegisterNumberPhoneCaddieActivity.bitmap != null) {
                    Bitmap bitmap = RegisterNumberPhoneCaddieActivity.bitmap;
                    RegisterNumberPhoneCaddieActivity.bitmap = null;
                    UpdateAvatarTask updateAvatarTask = new UpdateAvatarTask(bitmap);
                    updateAvatarTask.execute();
                }
                super.onPostExecute(objectResult);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Uploads a bitmap as the avatar and stores the photo name from the returned URL on the cached
     * golfer.
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {

        private Bitmap thePic;

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        UpdateAvatarTask(Bitmap bitmap) {
            this.thePic = bitmap;
        }

        @Override
        protected ImageUploadResult doInBackground(Void... params) {
            HDCDataService service = new HDCDataService();
            ImageUploadResult objectResult = service.changeAvatar(thePic);
            return objectResult;
        }

        @Override
        protected void onPostExecute(final ImageUploadResult imageUploadResult) {
            try {
                super.onPostExecute(imageUploadResult);
                if (imageUploadResult != null) {
                    String imageUrl = imageUploadResult.getImageURL();
                    // Takes the text after "PhotoName=" (10 characters) up to and including the
                    // last "jpg". So "...?PhotoName=abc.jpg&w=1" yields "abc.jpg". If the marker
                    // is absent, indexOf gives -1, so the extraction starts at index 9.
                    int starIndex = imageUrl.indexOf("PhotoName=") + 10;
                    int lastIndex = imageUrl.lastIndexOf("jpg") + 3;
                    String avatarUrl = imageUrl.substring(starIndex, lastIndex);
                    tempGolfer = GolfHCPCommon.getCachedGolfer();
                    tempGolfer.setAvatarURL(avatarUrl);
                    mCache.setPreferences_Golfer(tempGolfer);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * True only when Play Services report SUCCESS; any other status hides the Google button in
     * loginSocical.
     */
    private boolean checkPlayServices() {
        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return (checkGooglePlayServices == ConnectionResult.SUCCESS);
    }

    /**
     * Switches between email and phone mode, clearing the password and the field being shown.
     * Switching to phone sets mEmail to "" so the login tasks and cacheUserLoginInfo take the
     * phone path; switching to email leaves mPhone as it was.
     */
    @OnClick(R.id.btn_LoginPhone)
    public void onTvLoginPhoneClicked() {
        try {
            GolfHCPCommon.hideSoftKeyboard(this);
            edtEmail.clearFocus();
            edtPhone.clearFocus();
            edtPassword.setText("");
            edtPassword.clearFocus();
            if (lnEmail.getVisibility() == View.VISIBLE) {
                mEmail = "";
                edtPhone.setText("");
                lnPhone.setVisibility(View.VISIBLE);
                lnEmail.setVisibility(View.GONE);
                tvLoginPhone.setText(getString(R.string.email_login));
                tvLoginPhone.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_normal));
                tvLoginPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_login, 0, 0, 0);
            } else {
                edtEmail.setText("");
                lnEmail.setVisibility(View.VISIBLE);
                lnPhone.setVisibility(View.GONE);
                tvLoginPhone.setText(getString(R.string.login_phone));
                tvLoginPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_v2, 0, 0, 0);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }


    @OnClick(R.id.tvForgotPassword)
    public void onTvForgotPasswordClicked() {
        try {
            handleForgotPassword();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Logs the analytics event and opens ForgetPasswordActivity without finishing this screen.
     */
    private void handleForgotPassword() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.Login_ForgotPassword);
            Intent intent = new Intent(LoginEmailActivity.this, ForgetPasswordActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @OnClick(R.id.ivBack)
    public void onIvBackClicked() {
        try {
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks the server whether a phone number is registered. TRUE opens EnterPasswordActivity with
     * the number under "KEY_ACCOUNT_KIT", FALSE shows a not-registered message, and any other
     * status shows a generic error. A null result shows nothing.
     */
    private class CheckPhoneAsystask extends AsyncTask<String, Void, ObjectResult> {

        private String mPhone;

        CheckPhoneAsystask(String mPhone) {
            this.mPhone = mPhone;
        }

        @Override
        protected ObjectResult doInBackground(String... strings) {
            try {
                HDCRegister service = new HDCRegister();
                ObjectResult objectResult = service.checkPhoneNumber(mPhone);
                return objectResult;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            if (objectResult != null) {
                try {
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                            objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent mLoginIntent = new Intent(LoginEmailActivity.this, EnterPasswordActivity.class);
                        mLoginIntent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                        startActivity(mLoginIntent);
                    } else if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                            objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.not_phone), true);
                    } else {
                        GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /**
     * Opens the country picker; onActivityResult applies the chosen dial code under REQUEST_CODE.
     */
    @OnClick(R.id.lnCountry)
    public void onLnCountryClicked() {
        try {
            GolfHCPCommon.enableView(lnCountry);
            Intent intent = new Intent(LoginEmailActivity.this, CountryActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.ivFB)
    public void onFBClicked() {
        try {
            onClickFacebookLogin();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Clears the cached email and password, then starts the Facebook login with the app's
     * permission list; the result arrives through onActivityResult and the CallbackManager into
     * mFBLoginCallback.
     */
    private void onClickFacebookLogin() {
        try {
            mCache.clearCacheEmailNPass();
            getLoginManager().logInWithReadPermissions(this, GolfHCPConstant.PERMISSIONS);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The 204 branch retries the Google sign-in when the grants succeeded or the manifest
        // declares READ_MEDIA_VISUAL_USER_SELECTED; otherwise it explains the missing access.
        if (requestCode == 204) {
            try {
                if (PermissionUtils.isRequestSuccess(grantResults)
                        || PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    connectLoginGoogle();
                } else {
                    Toast.makeText(LoginEmailActivity.this, R.string.access_permission, Toast.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // On API 34 and above, still holding partial visual and audio access counts as enough
            // even if the request itself was refused; a refusal otherwise closes every activity of
            // this affinity.
            if (PermissionUtils.isRequestSuccess(grantResults) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && !PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO}))) {
                handleGotoWritePost();
            } else {
                Toast.makeText(LoginEmailActivity.this, R.string.access_permission_sd_card, Toast.LENGTH_SHORT).show();
                finishAffinity();
            }
        }
    }

    @OnClick(R.id.ivGG)
    public void onGGClicked() {
        try {
            onClickGoogleLogin();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Opens the role selection for a new registration without finishing this screen.
     */
    @OnClick(R.id.tvRegister)
    public void onClickRegister() {
        try {
            startActivity(new Intent(this, SelectGolferOrCaddieActivity.class));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Clears the cached email and password and starts the Google sign-in only when a connection is
     * available.
     */
    private void onClickGoogleLogin() {
        try {
            mCache.clearCacheEmailNPass();
            boolean isNetworkConnected = GolfHCPCommon.checkConnection(LoginEmailActivity.this);

            if (isNetworkConnected) {
                connectLoginGoogle();
            } else {
                GolfHCPCommon.showCustomToast(LoginEmailActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The sign-in result returns to onActivityResult under RC_SIGN_IN. Without a Google client
     * nothing happens.
     */
    private void connectLoginGoogle() {
        try {
            if (mGoogleApiClient != null) {
                // Sign out any previous Google session before showing the sign-in screen
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Starts the resolution only when a stored failure has one, marking it in progress so
     * onConnectionFailed waits for its result.
     */
    private void resolveSignInError() {
        try {
            if (mConnectionResult != null && mGoogleApiClient != null) {
                if (mConnectionResult.hasResolution()) {
                    try {
                        mIntentInProgress = true;
                        mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
                    } catch (IntentSender.SendIntentException e) {
                        // The intent was canceled before it was sent.  Return to the default
                        // state and attempt to connect to get an updated ConnectionResult.
                        mIntentInProgress = false;
                        mGoogleApiClient.connect();
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Acts only on events aimed at this screen. It replays the cached provider token and the last
     * provider code through SignInOAuthTaskV2 with the event's login mode and caddie info.
     */
    @Subscribe
    public void onEvent(EventSignInGGOrFB event) {
        try {
            if (event.getLoginFromScreen() == GolfHCPEnum.LoginFromScreen.LoginEmail.getValue()) {
                SignInOAuthTaskV2 signInOAuthTask = new SignInOAuthTaskV2(mCachedAccessToken, mLastOAuthProvider, event.getLoginMode(), event.getCaddieInfo());
                signInOAuthTask.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Formats the terms sentence around the two link texts and makes the first occurrence of each
     * clickable without an underline; a text that is not found stays plain.
     */
    private void setTermsAndCondition() {
        try {
            String termServicesString = getString(R.string.terms_of_service);
            String privacyPolicyString = getString(R.string.privacy_policy_2);
            String tvLoginDescription = getString(R.string.terms_service, termServicesString, privacyPolicyString);

            SpannableString spannableStringTermAndCondition = new SpannableString(tvLoginDescription);
            ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    GolfHCPCommon.startWebsite(LoginEmailActivity.this, "https://api.company.example/PrivacyPolicy.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    GolfHCPCommon.startWebsite(LoginEmailActivity.this, "https://api.company.example/TermsOfService.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            // The link texts are compiled as regular expressions, so they match literally only
            // while they contain no regex metacharacters.
            Pattern pattern = Pattern.compile(privacyPolicyString);
            Matcher matcher = pattern.matcher(tvLoginDescription);
            if (matcher.find()) {
                spannableStringTermAndCondition.setSpan(clickableSpanPrivacyPolicy, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            pattern = Pattern.compile(termServicesString);
            matcher = pattern.matcher(tvLoginDescription);
            if (matcher.find()) {
                spannableStringTermAndCondition.setSpan(clickableSpanTerms, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTermsService.setText(spannableStringTermAndCondition);
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // would not respond.
            tvTermsService.setMovementMethod(LinkMovementMethod.getInstance());
            tvTermsService.setHighlightColor(Color.BLUE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Layout inflated for this screen; the view IDs bound above must exist in it.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_login_email;
    }
}
