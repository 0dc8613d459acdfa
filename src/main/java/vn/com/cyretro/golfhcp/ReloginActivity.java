/*
 * Shows the accounts saved on this device in a horizontal list and logs the chosen one back in
 * without a full sign-in. A tap in the adapter reaches doLogin, and autoLogin then picks a path.
 * Accounts with an email and password go through reLogin on a worker thread. OAuth accounts go
 * through autoAuthenGoToMainScreen, which may refresh a Google token with
 * ReGetGoogleAccessTokenTask and then call autoLogin again. On success the golfer, credentials and
 * cookies are written to the shared GolfHCPCache, the device token is sent to the backend, and
 * HandlerActivity is opened. bindUI must set mCache before onViewCreated reads it, and both need
 * the views that initView looks up.
 */
package vn.com.cyretro.golfhcp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.AccountListAdapter;
import vn.com.cyretro.asynctask.RetrieveTokenTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferAccountManager;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;

/**
 * Du kien dang nhap lai
 */
public class ReloginActivity extends BaseActivity implements View.OnClickListener, AccountListAdapter.IAccountListener {
    /**
     * Horizontal list of saved accounts, found in initView and filled in bindUI.
     */
    RecyclerView rvGolfer;
    TextView tvLogIntoAnotherAccount;
    TextView tvRegister;

    /**
     * The activity is passed as the listener, so taps and removals in the list come back through
     * doLogin and onRemoveAccountListener.
     */
    AccountListAdapter adapter;

    /**
     * Created only when first needed, inside the background task of getDeviceIdFromGCM.
     */
    private GoogleCloudMessaging gcm;
    private String regid;
    /**
     * Last token reported to the backend. It is read from the cache in onViewCreated and replaced
     * after each registerDevice call, so the next registration can name the token being replaced.
     */
    private String mOldDeviceToken;

    /**
     * Holds the account whose Google token is being fetched again in processWhenTokenExpire.
     */
    private AccountInfor account;
    /**
     * Bien luu tru mCache
     */
    GolfHCPCache mCache;

    /**
     * Intent extra key under which gotoRePassword hands the account to ReloginByPasswordActivity.
     */
    public static final String ACCOUNT_INFOR = "ACCOUNT_INFOR";
    /**
     * The same list object is given to the adapter, so removing from it and calling
     * notifyDataSetChanged updates the screen.
     */
    List<AccountInfor> accountInforList;

    @Override
    public void bindUI() {
        // mCache has to be set here because onViewCreated and every login path read it.
        mCache = GolfHCPCache.getInstance();
        accountInforList = new ArrayList<>();
        // Replaces the empty list from the line above with the cached list, and the adapter then
        // shares that object.
        accountInforList = mCache.getPref_List_AccountInfor();
        adapter = new AccountListAdapter(accountInforList,this,this);
        // Horizontal and not reversed, so accounts run left to right in cache order.
        rvGolfer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        rvGolfer.setAdapter(adapter);


        // A cached golfer's own language takes priority over the saved language choice; the choice
        // is used only when no golfer is cached.
        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        int appLanguage = mCache.getPreference_ChoosenLanguage();
        if (golfer != null){
            appLanguage = golfer.getAppLanguage();
        }
        GolfHCPCommon.changeLanguage(getApplicationContext(), appLanguage);

    }

    @Override
    public void initView() {
        rvGolfer = findViewById(R.id.rvGolfer);
        tvLogIntoAnotherAccount = findViewById(R.id.tvLogIntoAnotherAccount);
        tvRegister = findViewById(R.id.tvRegister);
    }

    @Override
    public void onViewCreated() {
        try {
            tvRegister.setOnClickListener(this);
            tvLogIntoAnotherAccount.setOnClickListener(this);

            // The old token is read before the current Firebase token is stored as the
            // registration id, so the two can be compared later in sendRegistrationIdToBackEnd.
            mOldDeviceToken = mCache.getPreferences_OldRegId();

            /* get device token from FireBase */
            storeRegistrationId(this, FirebaseInstanceId.getInstance().getToken());

            // A caller can set KEY_IS_BLOCK_ACCOUNT to true to show the blocked-account dialog on
            // top of the list; a missing extra counts as false.
            Intent receivedIntent = getIntent();
            if(receivedIntent != null){
                boolean isBlockAccount = receivedIntent.getBooleanExtra("KEY_IS_BLOCK_ACCOUNT",false);
                if(isBlockAccount){
                    GolfHCPCommon.showBlockAccountDialog(this);
                }
            }
        } catch (Exception ex) {
            // Any failure while wiring clicks or storing the token ends up here, and the screen is
            // still shown.
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_relogin;
    }

    /**
     * Check Google Play Services.
     *
     * @return GCM is available or not
     */
    private boolean checkPlayServices() {
        // True only for ConnectionResult.SUCCESS; any other status, such as a missing or outdated
        // Play Services, gives false.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }


    /**
     * Gets the current registration id for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration has failed.
     *
     * @return registration id, or empty string if the registration is not
     * complete.
     */
    private String getRegistrationId(Context context) {
        // An id is kept only for the app version that stored it. If the stored version is 5 and
        // the installed one is 6, the result is "", so an update forces a new id.
        String registrationId = mCache.getPreferences_RegId();
        if (GolfHCPCommon.isNullOrEmpty(registrationId)) {
            return "";
        }
        int registeredVersion = mCache.getPreferences_Appversion();
        int currentVersion = GolfHCPCommon.getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * Auto login and go to main screen
     *
     * @param accountInfor
     */
    private void reLogin(CustomProgressDialog progressDialog, AccountInfor accountInfor) throws IOException {
        // Runs on a worker thread started by autoLogin, so the blocking login call stays off the
        // UI thread. The relogin flag is cleared before the call.
        try {
            GolfHCPCache.getInstance().saveIsReLogin(false);
            AuthSvcClient authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            // Logs in with the saved email and password. The result code selects one of the three
            // branches below; any other code matches none of them.
            int loginResult = authClient.loginJson(accountInfor.getEmail(), accountInfor.getmPassword(), "", false);
            if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                //đăng nhập thành công
                mCache.setPreferences_Golfer(accountInfor.getGolfer());
                // The username, password and session cookies are saved so later service calls
                // reuse this login.
                mCache.setPreferences_UserName(accountInfor.getEmail());
                mCache.setPreferences_Password(accountInfor.getmPassword());
                GolfHCPCache.getInstance().saveSharedPreferencesCookies(authClient.getCookieStore().getCookies());
                // doRegisterDevice creates an AsyncTask and goToMainActivity starts an activity
                // and finishes this one, so both are posted to the UI thread.
                runOnUiThread(() -> {
                    try {
                        // The device is registered before navigating away, while this activity is
                        // still the context for the task.
                        doRegisterDevice();
                        Golfer golfer = accountInfor.getGolfer();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        goToMainActivity();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                });
            } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                //đăng nhập sai --> dẫn tới re-login by password
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A wrong password sends the same account to ReloginByPasswordActivity, so the
                // user only has to type a new password.
                gotoRePassword(accountInfor);
            } else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                //tài khoản bị ban
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The server marked this golfer as blocked; the dialog is shown instead of
                // navigating.
                GolfHCPCommon.showBlockAccountDialog(this);
            }
        } catch (Exception ex) {
            // Any exception in the login steps dismisses the dialog and shows a generic error
            // toast. The toast is posted to the UI thread because this code runs on a worker
            // thread.
            GolfHCPCommon.handleException(ex);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            runOnUiThread(() -> GolfHCPCommon.showCustomToast(this, getString(R.string.something_went_wrong), true));
        }
    }

    /**
     * Đăng ký thiết bị cho notification
     */
    private void doRegisterDevice () {
        try {
            // Uses the Firebase token stored in onViewCreated. Nothing is sent when offline or
            // when no token is stored.
            String regid = mCache.getPreferences_RegId();
            if (GolfHCPCommon.checkConnection(this) && !GolfHCPCommon.isNullOrEmpty(regid)) {
                // mOldDeviceToken goes along so the backend can tell whether the token has
                // changed.
                sendRegistrationIdToBackEnd(regid, mOldDeviceToken);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Registers the application with GCM servers asynchronously and stores
     * the returned registration id.
     */
    private void getDeviceIdFromGCM () {
        // Registration blocks, so it runs in doInBackground. A failure becomes "", and
        // onPostExecute skips storing it.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(ReloginActivity.this);
                    }
                    msg = gcm.register("YOUR_GCM_SENDER_ID");
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    msg = "";
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // An empty result is not stored, so a failed registration leaves the previous id
                // in the cache.
                if (!GolfHCPCommon.isNullOrEmpty(msg)) {
                   storeRegistrationId(ReloginActivity.this, msg);
                }
                super.onPostExecute(msg);
            }
        }.execute();
    }

    /**
     * Stores the registration id and app versionCode in the cache.
     */
    private void storeRegistrationId (Context context, String regid) {
        // The app version is stored next to the id so that getRegistrationId can drop an id left
        // over from an older install.
        final int appVersion = GolfHCPCommon.getAppVersion(context);
        mCache.setPreferences_AppVersion(appVersion);
        mCache.setPreferences_RegId(regid);
    }

    /**
     * Sends the registration id to {@link HDCMobileService} using a Background Task by calling the registerDevice operation.
     * 1)  registerDevice(String newToken, int deviceType, String oldToken, String vendorDeviceId)
     *
     * @param newToken
     * @param oldToken
     */
    private void sendRegistrationIdToBackEnd (String newToken, String oldToken) {
        // params[0] is the new token and params[1] is the old one, in the order given to execute
        // below.
        new AsyncTask<String, Void, ObjectResult>() {
            @Override
            protected ObjectResult doInBackground(String... params) {
                ObjectResult objectResult = null;
                HDCMobileService ptHdcMobileService = new HDCMobileService();

                try {
                    // The old token is sent only if it exists and differs from the new one,
                    // ignoring case. With old "abc" and new "ABC" they count as equal, so null is
                    // sent instead.
                    if ((params[1] != null) && !(params[1].equalsIgnoreCase(params[0])))
                        objectResult = ptHdcMobileService.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), params[1], GolfHCPCommon.getAndroidID(ReloginActivity.this));
                    else
                        objectResult = ptHdcMobileService.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), null, GolfHCPCommon.getAndroidID(ReloginActivity.this));

                    // After the call the new token becomes the old one, both here and in the
                    // cache. If registerDevice throws, these lines are skipped and the previous
                    // old token stays.
                    mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(mOldDeviceToken);

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                return objectResult;
            }

        }.execute(newToken, oldToken);
    }

    private void gotoRePassword (AccountInfor account) {
        try {
            // The account travels as an intent extra, so AccountInfor must be a type putExtra
            // accepts, such as Serializable or Parcelable.
            Intent intent = new Intent(this, ReloginByPasswordActivity.class);
            intent.putExtra(ACCOUNT_INFOR, account);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two text buttons are handled; any other view id does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.tvRegister:
                GolfHCPCommon.enableView(v);
                // Opens MainLoginActivity with the callFrom extra set to false. It also clears the
                // relogin flag and the NEED_LOGOUT flag in MISACache, and this activity stays in
                // the back stack.
                Intent intent = new Intent(this, MainLoginActivity.class);
                intent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
                startActivity(intent);
                GolfHCPCache.getInstance().saveIsReLogin(false);
                MISACache.getInstance().putBoolean("NEED_LOGOUT", false);
                break;
            case R.id.tvLogIntoAnotherAccount:
                GolfHCPCommon.enableView(v);
                // Opens LoginEmailActivity without changing any cached flags.
                startActivity(new Intent(this,LoginEmailActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoveAccountListener(AccountInfor accountInfor) {
        // Accounts are matched by golfer ID, ignoring case. Entries with no golfer or an empty ID
        // are skipped. The break stops the loop right after the list changes, so the iterator does
        // not move on over a modified list.
        if (accountInforList.size() > 0) {
            for (AccountInfor acc : accountInforList) {
                if(acc.getGolfer() != null && !GolfHCPCommon.isNullOrEmpty(acc.getGolfer().getGolferID()) && acc.getGolfer().getGolferID().equalsIgnoreCase(accountInfor.getGolfer().getGolferID())) {
                    accountInforList.remove(accountInfor);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
        // The list is written back to GolferAccountManager whether or not a match was found.
        GolferAccountManager.getInstance().cacheListAccountInfor(accountInforList);
        // Once the last account is removed, the cache is cleared, the login screen is opened and
        // this activity is finished.
        if (accountInforList.size() ==0){
            goToLoginAcitivty();
            finish();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Request code 99 carries a phone number under KEY_PHONE. A null result intent throws
        // inside the try, and the exception goes to handleException.
        if (requestCode == 99) {
            try {
                String mPhone = resultIntent.getStringExtra(EditContactInformationActivity.KEY_PHONE);
                System.out.println("mPhone ==== " + mPhone);
                if (GolfHCPCommon.checkConnection(ReloginActivity.this)) {
                    CheckPhoneAsystask checkPhoneAsystask = new CheckPhoneAsystask(mPhone);
                    checkPhoneAsystask.execute();
                }else {
                    GolfHCPCommon.showCustomToast(ReloginActivity.this, getString(R.string.no_connection), true);
                    // The early return also skips super.onActivityResult when offline.
                    return;
                }
            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }

    @Override
    public void doLogin(AccountInfor accountInfor) {
        // The adapter calls this when an account is tapped. When offline only a toast is shown and
        // no login starts.
        if (GolfHCPCommon.checkConnection(this)) {
            autoLogin(accountInfor);
        } else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }
    }

    private void goToMainActivity () {
        // The startFromLogin extra is set to true, and finish keeps the back button from returning
        // to this list.
        Intent intent = new Intent(this, HandlerActivity.class);
        intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
        startActivity(intent);
        finish();
    }

    /**
     * Checks in the background whether a phone number is registered, then picks the next screen
     * from the server's answer.
     */
    private class CheckPhoneAsystask extends AsyncTask<String, Void, ObjectResult> {
        private String mPhone;

        CheckPhoneAsystask(String mPhone){
            this.mPhone = mPhone;
        }

        @Override
        protected ObjectResult doInBackground(String... strings) {
            ObjectResult objectResult = null;
            try {
                HDCRegister hdcRegister = new HDCRegister();
                // Any failure leaves the result null, and onPostExecute then shows nothing.
                objectResult = hdcRegister.checkPhoneNumber(mPhone);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            if (objectResult != null) {
                try {
                    // Status OK with value TRUE opens EnterPasswordActivity with the phone under
                    // KEY_ACCOUNT_KIT. Status OK with value FALSE shows the not_phone toast, and
                    // every other status shows the generic error.
                    if ((objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent intent = new Intent(ReloginActivity.this, EnterPasswordActivity.class);
                        intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                        startActivity(intent);
                    } else if ((objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
                        GolfHCPCommon.showCustomToast(ReloginActivity.this, getString(R.string.not_phone), true);
                    } else {
                        GolfHCPCommon.showCustomToast(ReloginActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }


    /**
     * Clears cached OAuth data and the saved email and password, shows a progress dialog, then
     * chooses a path. An account with both email and password uses the password login. Otherwise
     * it must be flagged OAuth, with a token and a provider other than -1. If neither holds, the
     * dialog closes and the login screen opens.
     */
    public void autoLogin(AccountInfor accountInfor) {
        try {
            GolfHCPCache.getInstance().clearCacheLoginOAuthInfo();
            GolfHCPCache.getInstance().clearCacheEmailNPass();
            //-----------------------Dialog----------------------------
            final CustomProgressDialog progressDialog = GolfHCPCommon.showCustomProgressDialog(this);
            //---------------------Auto login------------------------------------
            GolfHCPCache.getInstance().saveIsReLogin(false);

            boolean isLastLoginByOAuth = accountInfor.isLastLoginByOAuth();
            String accessTokenStr = accountInfor.getmCachedAccessToken();
            int providerInt = accountInfor.getmLastOAuthProvider();

            String mEmail = accountInfor.getEmail();
            String mPassword = accountInfor.getmPassword();
            // đã có mail và mật khẩu thì ko check token oauth nữa
            if (GolfHCPCommon.isNullOrEmpty(mEmail) || GolfHCPCommon.isNullOrEmpty(mPassword)) {
                // đăng nhập khác với mail rồi
                if (isLastLoginByOAuth && (accessTokenStr != null) && (providerInt != -1)) {
                    // nếu là đăng nhập OAuth thì checkExpire
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            autoAuthenGoToMainScreen(accountInfor, progressDialog);
                        }
                    }).start();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        goToLoginAcitivty();
                    }
                }
            } else {
                // The password path marks the last login as not OAuth, so later launches do not
                // try the token.
                mCache.setPref_IsLastLoginByOAuth(false);
                // reLogin caches accountInfor.getGolfer(), so an account without a golfer only has
                // its dialog closed.
                if (accountInfor.getGolfer() != null) {
                    // A plain thread is used because network calls on the main thread throw
                    // NetworkOnMainThreadException.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                reLogin(progressDialog, accountInfor);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();

                } else if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void goToLoginAcitivty () {
        // The whole cache is cleared before the login screen opens. This activity does not finish
        // itself here.
        mCache.clearCache();
        startActivity(new Intent(this, MainLoginActivity.class));
    }

    /**
     * lay golfer tren server ve
     *
     * @param progressDialog
     */
    private void getCurrentGolfer(CustomProgressDialog progressDialog) {
        // Runs on the worker thread of autoAuthenGoToMainScreen. The dialog is closed first, and
        // only the first golfer returned is cached. An empty list means no navigation.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            HDCMobileService hdcService = new HDCMobileService();
            List<Golfer> golferList = hdcService.getCurrentGolfer();
            if (golferList.size() > 0) {
                Golfer golfer = golferList.get(0);
                mCache.setPreferences_Golfer(golfer);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToMainActivity();
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Offline it goes straight to the main screen with cached data. A null expiry date sends the
     * user to the login screen. A usable, unexpired token is checked with signInOAuth; otherwise
     * the token is treated as expired.
     */
    private void autoAuthenGoToMainScreen(final AccountInfor acc, final CustomProgressDialog progressDialog) {
        if (!GolfHCPCommon.checkConnection(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //offline thì vẫn vào main
                    goToMainActivity();
                }
            });
            return;
        }
        boolean isLastLoginByOAuth = acc.isLastLoginByOAuth();
        if (!isLastLoginByOAuth) {
            return;
        }
        String accessTokenStr = acc.getmCachedAccessToken();
        int providerInt = acc.getmLastOAuthProvider();
        //hết hạn
        Date tokenExpireDate = acc.getExpireDate();
        Calendar calendar = Calendar.getInstance();
        if (tokenExpireDate != null) {
            mCache.saveIsReLogin(false);
            // Needs a provider other than -1, a non-empty token and a current time before the
            // expiry. An expiry one hour ahead passes, while one a minute ago goes to the else
            // branch.
            if ((providerInt != -1) && !GolfHCPCommon.isNullOrEmpty(accessTokenStr) && calendar.getTime().before(tokenExpireDate)) {
                HDCOAuthService ptHdcAuthService = new HDCOAuthService();
                ObjectResult oResult = null;
                try {
                    // An IOException leaves oResult null, so after the dialog closes none of the
                    // branches below runs.
                    oResult = ptHdcAuthService.signInOAuth(accessTokenStr, providerInt, null);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (oResult != null) {
                    // The blocked check requires STATUS_ERROR, success requires STATUS_OK, but
                    // EXPIRED is matched on the value alone, whatever the status.
                    if ((oResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue())
                            && (oResult.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue())) {
                        //account bị khóa
                        GolfHCPCommon.showBlockAccountDialog(this);
                    } else if ((oResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue())
                            && ((oResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) || oResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {
                        // The new session cookies and the OAuth details are saved before the
                        // golfer is fetched, so getCurrentGolfer runs with that session.
                        mCache.saveSharedPreferencesCookies(ptHdcAuthService.getCookieStore().getCookies());
                        mCache.setPref_IsLastLoginByOAuth(isLastLoginByOAuth);
                        mCache.setPref_AccessToken(acc.getmCachedAccessToken());
                        mCache.setPref_OAuthProvider(acc.getmLastOAuthProvider());
                        mCache.setPref_TokenExpireDate(acc.getExpireDate());
                        getCurrentGolfer(progressDialog);
                    } else if ((oResult.getValue() == GolfHCPEnum.SignInOAuthEnum.EXPIRED.getValue())) {
                        //token hết hạn
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The server rejected the token as expired, so it is handled the same way
                        // as a token that has expired locally.
                        processWhenTokenExpire(acc, providerInt);
                    }
                }
            } else {
                //token hết hạn
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Reached when the provider is -1, the token is empty or the expiry time has
                // passed.
                processWhenTokenExpire(acc, providerInt);
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToLoginAcitivty();
                }
            });
        }

    }

    private void processWhenTokenExpire(AccountInfor accountInfor, int providerInt) {
        // Only Google accounts with a gmail.com address get a new token; every other provider goes
        // back to the login screen.
        if (isLoginByGmail(accountInfor, providerInt)) {
            account = accountInfor;
            ReGetGoogleAccessTokenTask tokenTask = new ReGetGoogleAccessTokenTask(this, accountInfor);
            // The token lookup runs on the golfer's email, and the result is handled in
            // ReGetGoogleAccessTokenTask.onPostExecute.
            tokenTask.execute(accountInfor.getGolfer().getEmail());
        } else {
            // Posted to the UI thread because this method is reached from the worker thread of
            // autoAuthenGoToMainScreen.
            runOnUiThread(() -> goToLoginAcitivty());
        }
    }

    private boolean isLoginByGmail(AccountInfor accountInfor, int providerInt) {

        // The provider must be GOOGLE and the golfer email must contain "gmail.com" as a
        // substring. A null account, a null golfer or an empty email gives false.
        return providerInt == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() && accountInfor != null
                && accountInfor.getGolfer() != null && !GolfHCPCommon.isNullOrEmpty(accountInfor.getGolfer().getEmail())
                && accountInfor.getGolfer().getEmail().contains("gmail.com");
    }

    /**
     * When the new Google token arrives, it is stored on the account with a one-hour expiry and
     * autoLogin runs again. This time the OAuth path finds a future expiry and calls signInOAuth.
     */
    private class ReGetGoogleAccessTokenTask extends RetrieveTokenTask {
        AccountInfor accountInfor;

        public ReGetGoogleAccessTokenTask(Context mContext, AccountInfor accountInfor) {
            super(mContext);
            this.accountInfor = accountInfor;

        }


        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);
            try {
                this.accountInfor.setmCachedAccessToken(token);
                // expireDate là thời gian hêt hạn của Token đăng nhập
                Calendar calendar = Calendar.getInstance();
                // The expiry is set to one hour from now, so a token received at 10:20 is treated
                // as valid until 11:20.
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                this.accountInfor.setExpireDate(calendar.getTime());

                autoLogin(accountInfor);
                // The refreshed token and expiry are saved to the account list, so the next launch
                // starts with them.
                GolferAccountManager.getInstance().cacheListAccountRefeshGoogleToken(accountInfor);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

}
