/*
 * Logs a user in with a phone number (country dial code plus typed digits) and a password, then
 * opens either the main tab screen or, when launched by a share intent, the post-writing screen
 * with the shared content. At startup, bindUI picks a default dial code by matching the device
 * locale's country name against a JSON country list; the country picker can later replace it
 * through onActivityResult. Both the login button and the keyboard Done action reach attemptLogin.
 * Online, it runs UserLoginTask, which authenticates and fetches the golfer in the background,
 * then caches credentials and cookies, registers the push token and navigates. Offline, it
 * compares the input against cached credentials instead.
 */
package vn.com.cyretro.golfhcp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.NetworkChangeReceiver;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * BaseActivity hooks supply the layout and setup. bindUI reads edtPhone through
 * getLocalCountryCode and sets a listener on edtPassword, so it depends on initView having
 * assigned both edit texts first.
 */
public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.logo_misa)
    ImageView logoMisa;
    @BindView(R.id.svMainContent)
    LinearLayout svMainContent;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btn_Login)
    LinearLayout btnLogin;
    @BindView(R.id.tv_misa_golf_hcp)
    TextView tvMisaGolfHcp;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.ivFlagCountry)
    ImageView ivFlagCountry;
    @BindView(R.id.tvCodeCountry)
    TextView tvCodeCountry;
    @BindView(R.id.lnCountry)
    LinearLayout lnCountry;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvLoginEmail)
    TextView tvLoginEmail;


    /**
     * Not bound by ButterKnife: each is the inner custom_edit_text inside its own container view.
     * Both containers use the same inner id, so the lookup has to go through the container first.
     */
    EditText edtPhone;
    EditText edtPassword;

    /**
     * Singleton obtained in bindUI; it is null before then, and the login click handlers
     * dereference it.
     */
    private GolfHCPCache mCache;
    /**
     * Snapshot of the trimmed password, refreshed on the UI thread just before each login;
     * UserLoginTask reads it on its background thread.
     */
    private String mPassword;
    // Phone number prefixed with the country phone code
    private String mPhone;
    /**
     * Starts null, so the first registration in this activity sends no old token; after each
     * registration attempt it holds the token just sent.
     */
    private String mOldDeviceToken;
    /**
     * Taken from the auth client after a successful login; cacheUserLoginInfo reads its cookies,
     * so it must be assigned before that call.
     */
    private CookieStore cookieStore;
    /**
     * Loaded from preferences in bindUI and replaced by the server's golfer on success;
     * onPostExecute only navigates when this is non-null, and a golfer kept from preferences also
     * satisfies that check.
     */
    private Golfer mGolfer;
    /**
     * Holds the running login task; attemptLogin cancels a running one before starting another,
     * and onPostExecute resets it to null.
     */
    private UserLoginTask mAuthTask;
    /**
     * Target for shared content; extras from mBundle are attached only at launch time in
     * handleGotoWritePost.
     */
    private Intent mWritePostActivityIntent;
    /**
     * Collects the shared text, image URI or URI list and the foreground flag under the
     * WritePostActivity keys, filled during bindUI.
     */
    private Bundle mBundle;
    /**
     * True only when a share intent carried non-empty text, a non-null image URI or a non-null URI
     * list; it decides between the post screen and the main tab after login.
     */
    private boolean mIsSharedData;
    /**
     * getCurrentGolfer pushes this country to the server only when its country id is non-empty and
     * the golfer has none.
     */
    private Country mChosenCountry = new Country();
    /**
     * Dial-code prefix, null until a locale match or a picker result sets it; attemptLogin treats
     * null as empty, so code "84" with typed "912345678" gives "84912345678".
     */
    private String strPhoneCode;

    @Override
    public int getLayout() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(LoginPhoneActivity.this);
            // The first lookup finds the container and the second finds the field inside it.
            edtPassword = findViewById(R.id.edtPassword).findViewById(R.id.custom_edit_text);
            // Read before the user can type; the value that counts is re-read on each login.
            mPassword = edtPassword.getText().toString().trim();
            edtPassword.setOnEditorActionListener(onActionDown);
            edtPassword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Masking is applied after setInputType, which can replace the transformation method.
            // setRawInputType below changes only the keyboard content type and leaves the masking
            // in place.
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPassword = edtPassword.getText().toString().trim();
            edtPassword.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            edtPassword.setHint(getString(R.string.password));

            edtPhone = findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text);
            mPhone = edtPhone.getText().toString().trim();
            edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            // Next moves focus to the password field; only the password field's Done action
            // triggers a login through onActionDown.
            edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            mPhone = edtPhone.getText().toString().trim();
            edtPhone.setHint(R.string.phone);
            tvForgotPassword.setText(getString(R.string.forgot_password));
            tvLoginEmail.setText(getString(R.string.email_login));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void bindUI() {
        try {
            mCache = GolfHCPCache.getInstance();
            // Records this activity's class name in the shared cache.
            mCache.setCurrentActivity(getClass().getName());
            mWritePostActivityIntent = new Intent(this, WritePostActivity.class);
            // The bundle must exist before handleIntentData, whose handlers write into it.
            mBundle = new Bundle();
            mGolfer = mCache.getPreferences_Golfer();
            // Runs after initView because it reads edtPhone and sets the flag and code views.
            getLocalCountryCode();
            handleIntentData();
            edtPassword.setOnEditorActionListener(onActionDown);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.lnCountry)
    public void onLnCountryClicked() {
        try {
            Intent intent = new Intent(this, CountryActivity.class);
            // Results come back to onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * As an instance field it is initialised at construction, so it already holds 1 when the click
     * handler above runs.
     */
    private int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled picker (resultCode not OK) keeps the current dial code.
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
                // Expects a serialized CountryCodeItem under "KEY_COUNTRY". A missing extras
                // bundle throws, and the catch below handles it.
                CountryCodeItem item = (CountryCodeItem) data.getExtras().getSerializable("KEY_COUNTRY");
                if (item != null) {
                    // The flag drawable is resolved from the item's country code.
                    final int resID = item.getFlagMasterResID(item.getCode());
                    ivFlagCountry.setImageResource(resID);
                    tvCodeCountry.setText(item.getPhone_code());
                    // Only the prefix is stored here; mPhone is rebuilt from it in attemptLogin.
                    strPhoneCode = item.getPhone_code();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getLocalCountryCode() {
        try {
            // Takes the system locale's country name, rendered in the default locale, and strips
            // Vietnamese diacritics so it compares against list names stripped the same way.
            String strNationName = GolfHCPCommon.removeVietNameSign(ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getDisplayCountry(Locale.getDefault()));
            String strCountryCodeList = GolfHCPCommon.getCountryCode(LoginPhoneActivity.this);
            if (!TextUtils.isEmpty(strCountryCodeList)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
                // ArrayList of CountryCodeItem instead of raw maps.
                java.lang.reflect.Type type = new TypeToken<ArrayList<CountryCodeItem>>() {
                }.getType();
                List<CountryCodeItem> countryList = gson.fromJson(strCountryCodeList, type);
                if (countryList != null && countryList.size() > 0) {
                    for (CountryCodeItem countryCodeItem : countryList) {
                        // Matching is case-insensitive on stripped names, and the break makes the
                        // first match win. With no match, strPhoneCode stays null and no prefix is
                        // used.
                        if (!TextUtils.isEmpty(countryCodeItem.getName()) && GolfHCPCommon.removeVietNameSign(countryCodeItem.getName()).equalsIgnoreCase(strNationName)) {
                            final int resID = countryCodeItem.getFlagMasterResID(countryCodeItem.getCode());
                            ivFlagCountry.setImageResource(resID);
                            tvCodeCountry.setText(countryCodeItem.getPhone_code());
                            strPhoneCode = countryCodeItem.getPhone_code();
                            // attemptLogin recomputes mPhone anyway, so this value is only
                            // provisional.
                            mPhone = countryCodeItem.getPhone_code() + edtPhone.getText().toString().trim();
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void handleIntentData() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Only ACTION_SEND with exact "text/plain" or any "image/" type, and
            // ACTION_SEND_MULTIPLE with an "image/" type, are handled; other launches leave
            // mIsSharedData false.
            if (Intent.ACTION_SEND.equals(action)) {
                if (type.equals("text/plain")) {
                    handleSendText(intent);
                } else if (type.startsWith("image/")) {
                    handleSendImage(intent);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type.startsWith("image/")) {
                handleSendMultipleImages(intent);
            }
            // Runs on every launch, shared or not, so the bundle always carries the foreground
            // flag.
            checkAppOnBackground();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkAppOnBackground() {
        try {
            Log.i("GolfHCPApplication", String.valueOf(GolfHCPApplication.isAppOnForeground()));
            // In both branches the stored value equals the result of isAppOnForeground.
            if (GolfHCPApplication.isAppOnForeground()) {
                mBundle.putBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground", true);
            } else {
                mBundle.putBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground", false);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void handleSendText(Intent intent) {
        try {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Empty text does not count as shared data, so the login then leads to the main tab.
            if (!GolfHCPCommon.isNullOrEmpty(sharedText)) {
                mIsSharedData = true;
                mBundle.putString("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedText", sharedText);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void handleSendImage(Intent intent) {
        try {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                mIsSharedData = true;
                mBundle.putParcelable("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUri", imageUri);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void handleSendMultipleImages(Intent intent) {
        try {
            // Each URI in the list is passed on unchanged under the list key.
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imageUris != null) {
                mIsSharedData = true;
                mBundle.putParcelableArrayList("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUriList", imageUris);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.btn_Login)
    public void onBtnLoginClicked() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByEmail);
            // Cached OAuth login info is cleared before a password login starts.
            mCache.clearCacheLoginOAuthInfo();
            // The password is snapshotted here; the phone is assembled inside attemptLogin.
            mPassword = edtPassword.getText().toString().trim();

            attemptLogin();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.tvForgotPassword)
    public void onTvForgotPasswordClicked() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.Login_ForgotPassword);
            Intent intent = new Intent(LoginPhoneActivity.this, ForgetPasswordActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.tvLoginEmail)
    public void onTvLoginEmailClicked() {
        try {
            // The keyboard is hidden before the email login screen is opened.
            GolfHCPCommon.hideSoftKeyboard(LoginPhoneActivity.this);

            Intent intent = new Intent(LoginPhoneActivity.this, LoginEmailActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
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

    private final EditText.OnEditorActionListener onActionDown = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action logs in and clears the cached OAuth info; other actions fall
            // through untouched.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    v.clearFocus();

                    GolfHCPCommon.hideKeyboardInputDevice(v);
                    GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByEmail);
                    mCache.clearCacheLoginOAuthInfo();

                    mPassword = edtPassword.getText().toString().trim();

                    attemptLogin();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
            // Returning false leaves the event unconsumed, so the system's default handling still
            // runs.
            return false;
        }
    };

    /**
     * Builds the full phone, then either starts a fresh UserLoginTask when a connection exists,
     * or, offline, allows entry only if the trimmed password and the full phone both match the
     * cached values, compared case-insensitively.
     */
    public void attemptLogin() {
        GolfHCPCommon.hideSoftKeyboard(this);
        mPhone = (strPhoneCode == null ? "" : strPhoneCode) + edtPhone.getText().toString().trim();

        if (GolfHCPCommon.checkConnection(this)) {
            // Cancelling makes the old task run onCancelled instead of onPostExecute, so only the
            // newest task navigates.
            if (mAuthTask != null && mAuthTask.getStatus() == AsyncTask.Status.RUNNING) {
                mAuthTask.cancel(true);
            }
            mAuthTask = new UserLoginTask();
            mAuthTask.execute();
        } else {
            // Cached values are written by cacheUserLoginInfo after an earlier online success;
            // with none cached, the no-connection toast is shown.
            if (edtPassword.getText().toString().trim().equalsIgnoreCase(mCache.getPreferences_Password())
                    && mPhone.equalsIgnoreCase((mCache.getPreferences_UserName()))) {
                if (mIsSharedData) {
                    handleGotoWritePost();
                } else {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.offline_data), true);

                    Intent intentLaunchMain = new Intent(this, AppMainTabActivity.class);
                    intentLaunchMain.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing main tab instance instead of
                    // stacking a second one.
                    intentLaunchMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentLaunchMain);
                    finish();
                }
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        }
    }

    /**
     * Permission needs depend on the API level. On 34 and above, visual-user-selected, images and
     * audio must all be granted; on 33, images and audio; below 33, read external storage alone.
     */
    private boolean hasReadMediaPermission() {
        if (Build.VERSION.SDK_INT >= 34) {
            return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT == 33) {
            return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void handleGotoWritePost() {
        try {
            // The permission dialog is only used from API 21 up; below that, the launch in the
            // else branch happens without checking.
            if (Build.VERSION.SDK_INT >= 21) {
                if (hasReadMediaPermission()) {
                    mWritePostActivityIntent.putExtras(mBundle);
                    // NEW_TASK with CLEAR_TASK makes the post screen the root of a fresh task;
                    // finishAffinity then closes this activity and the rest of its affinity.
                    mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mWritePostActivityIntent);
                    if (Build.VERSION.SDK_INT >= 16) {
                        finishAffinity();
                    } else {
                        finish();
                    }
                } else {
                    // A yes answer requests the same permission sets as hasReadMediaPermission,
                    // per API level, under REQUEST_WRITE_STORAGE. Below 33, write external storage
                    // is requested as well.
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(getResources().getString(R.string.access_permission_question),
                            getResources().getString(R.string.access_permission_comment), getResources().getString(R.string.confirm_yes),
                            getResources().getString(R.string.confirm_no), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            if (Build.VERSION.SDK_INT >= 34) {
                                ActivityCompat.requestPermissions(LoginPhoneActivity.this,
                                        new String[]{Manifest.permission.READ_MEDIA_AUDIO,
                                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                                Manifest.permission.READ_MEDIA_IMAGES},
                                        REQUEST_WRITE_STORAGE);
                            } else if((Build.VERSION.SDK_INT == 33)) {
                                ActivityCompat.requestPermissions(LoginPhoneActivity.this,
                                        new String[]{Manifest.permission.READ_MEDIA_AUDIO,
                                                Manifest.permission.READ_MEDIA_IMAGES},
                                        REQUEST_WRITE_STORAGE);
                            } else {
                                ActivityCompat.requestPermissions(LoginPhoneActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_WRITE_STORAGE);
                            }

                        }

                        @Override
                        public void onClickNegative() {
                            // A no answer explains that storage access is needed and closes this
                            // screen and its affinity without posting.
                            Toast.makeText(LoginPhoneActivity.this,
                                    getResources().getString(R.string.access_permission_sd_card),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                            finishAffinity();
                        }

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void dismiss() {
                        }

                    });
                    alertDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            } else {
                mWritePostActivityIntent.putExtras(mBundle);
                mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mWritePostActivityIntent);
                if (Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Request code that tags the permission request made from the dialog.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Posts queued offline data on a plain background thread so the UI thread can navigate right
     * away, then opens the post screen for shared content or the main tab otherwise.
     */
    private void gotoMainActivity() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                NetworkChangeReceiver.postOfflineData();
            }
        }).start();

        if (mIsSharedData) {
            handleGotoWritePost();
        } else {
            Intent intentLaunchMain = new Intent(LoginPhoneActivity.this, AppMainTabActivity.class);
            intentLaunchMain.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
            // Clearing the task removes the login screen, so Back from the main tab does not
            // return here.
            intentLaunchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLaunchMain);
            finish();
        }
    }

    /**
     * params[0] is the new token and params[1] the old one. If the old one is null or equal
     * ignoring case, the device registers without an old token. Otherwise, with old "A" and new
     * "B", the call is registerDevice("B", Android, "A", androidId).
     */
    private void sendRegistrationIdToBackEnd(String regId, String oldRegId) {
        new AsyncTask<String, Void, ObjectResult>() {
            @Override
            protected ObjectResult doInBackground(String... params) {
                HDCMobileService svc = new HDCMobileService();
                ObjectResult objResult = null;
                try {
                    if (params[1] == null || params[1].equalsIgnoreCase(params[0])) {
                        objResult = svc.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), null, GolfHCPCommon.getAndroidID(LoginPhoneActivity.this));
                    } else {
                        // Use old token to register
                        objResult = svc.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), params[1], GolfHCPCommon.getAndroidID(LoginPhoneActivity.this));
                    }
                    // The new token is remembered in both the field and preferences whenever
                    // registerDevice returns without throwing, whatever result it returns.
                    mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(params[0]);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return objResult;
            }
        }.execute(regId, oldRegId);
    }

    /**
     * Runs the network login off the UI thread and reports the result through loginResult; the
     * Boolean only signals that the task finished.
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stays 0 if loginJson throws; 0 then matches no branch in onPostExecute, so only the
         * dialog is dismissed.
         */
        private int loginResult = 0;
        private ProgressDialog mLoginProgressDialog;
        private AuthSvcClient authClient;

        @Override
        protected void onPreExecute() {
            try {
                if (mLoginProgressDialog != null) {
                    mLoginProgressDialog.cancel();
                }

                // Show dialog box to make people know we are logging in
                mLoginProgressDialog = new ProgressDialog(LoginPhoneActivity.this);
                mLoginProgressDialog
                        .setMessage(getString(R.string.login_progress_dialog_message));
                // Touches outside cannot dismiss the spinner; only showProgress(false) closes it.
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
            // The shared client keeps the session cookies that onPostExecute copies into
            // cookieStore.
            authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);

            try {
                // A cancellation before the network call returns early; a cancelled task gets
                // onCancelled, not onPostExecute, so the null is never unboxed.
                if (isCancelled()) {
                    return null;
                }
                // mPhone and mPassword were assigned on the UI thread before execute, so they hold
                // this attempt's values.
                loginResult = authClient.loginJson(mPhone, mPassword, "", false);

                if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    getCurrentGolfer();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Returns true even after an exception; the real outcome is carried by loginResult.
            return true;
        }

        /**
         * Takes the first golfer returned. If it has no country and a chosen country id exists, it
         * sends updateCountry and copies the id and name locally only when the status is OK and
         * the value is TRUE; then it saves the golfer to preferences. On an exception, mGolfer
         * keeps its earlier value.
         */
        private void getCurrentGolfer() {
            try {
                HDCMobileService client = new HDCMobileService();
                List<Golfer> golferList = client.getCurrentGolfer();
                if (golferList.size() > 0) {
                    mGolfer = golferList.get(0);
                    if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
                        ObjectResult r = client.updateCountry(mChosenCountry.getCountryID());
                        if (r.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && r.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                            mGolfer.setCountryID(mChosenCountry.getCountryID());
                            mGolfer.setCountryName(mChosenCountry.getCountryName());
                        }
                    }
                    mCache.setPreferences_Golfer(mGolfer);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so a later attemptLogin sees no running task.
            mAuthTask = null;
            if (isCancelled()) {
                return;
            }
            if (success) {
                try {
                    if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                        // Must come before cacheUserLoginInfo, which reads the cookies from this
                        // store.
                        cookieStore = authClient.getCookieStore();

                        cacheUserLoginInfo();

                        // The push token is read from preferences, and registration is skipped
                        // when it is empty.
                        String curRegId = mCache.getPreferences_RegId();
                        // send Notification token to Server here
                        if (GolfHCPCommon.checkConnection(LoginPhoneActivity.this)) {
                            if (!GolfHCPCommon.isNullOrEmpty(curRegId)) {
                                sendRegistrationIdToBackEnd(curRegId, mOldDeviceToken);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(LoginPhoneActivity.this, getString(R.string.no_connection), true);
                        }

                        if (mGolfer != null) {
                            gotoMainActivity();
                        } else {
                            GolfHCPCommon.showCustomToast(LoginPhoneActivity.this, getString(R.string.something_went_wrong), true);
                        }
                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginPhoneActivity.this, getString(R.string.server_connection_failed), true);

                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginPhoneActivity.this, getString(R.string.incorrect_login_info), true);

                    } else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginPhoneActivity.this, getString(R.string.login_error), true);

                    } else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showCustomToast(LoginPhoneActivity.this, getString(R.string.no_connection), true);

                    } else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                        showProgress(false);
                        GolfHCPCommon.showBlockAccountDialog(LoginPhoneActivity.this);
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            // Dismisses the spinner for every outcome, including success before navigation.
            showProgress(false);
            super.onPostExecute(success);
        }

        @Override
        protected void onCancelled() {
            showProgress(false);
        }

        /**
         * Only hiding is implemented; true does nothing, and the dialog is shown directly in
         * onPreExecute.
         */
        private void showProgress(boolean isShow) {
            if (!isShow) {
                if (mLoginProgressDialog != null && mLoginProgressDialog.isShowing()) {
                    mLoginProgressDialog.cancel();
                }
            }
        }
    }

    /**
     * Saves the full phone as the username, the trimmed password and the session cookies; these
     * are the values the offline branch of attemptLogin compares against. cookieStore must already
     * be set.
     */
    private void cacheUserLoginInfo() {
        mCache.setPreferences_UserName(mPhone);
        mCache.setPreferences_Password(edtPassword.getText().toString().trim());
        mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
    }
}
