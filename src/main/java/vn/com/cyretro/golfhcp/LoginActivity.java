/*
 * Signs a golfer in against the authentication service, or falls back to an offline check against
 * cached credentials when there is no connection. onCreate sets up screen size, language and a
 * default country, then activityGettingStarted loads cached credentials and cookies, starts push
 * registration, wires the form, and submits at once when both a cached email and a cached password
 * exist. attemptLogin validates the form and starts UserLoginTask. On success, the task caches
 * credentials and cookies and sends the push registration id to the backend. A worker thread then
 * fetches the golfer, fills in a missing country, caches the golfer and opens the main tab screen.
 * mAuthTask is the guard that allows only one login task at a time; onPostExecute and onCancelled
 * clear it.
 */
package vn.com.cyretro.golfhcp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.NetworkChangeReceiver;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Non-null while a login task is running; attemptLogin returns at once while it is set.
	 */
	private UserLoginTask mAuthTask;
	private ProgressDialog mLoginProgressDialog;
	/**
	 * Starts as the cookies restored in loadCachedData and is replaced by the auth client's store
	 * after a successful login. Both caching methods call getCookies on it, so loadCachedData must
	 * have run before them.
	 */
	private CookieStore cookieStore;
	
	private EditText mEmailView;
	private EditText mPasswordView;
	private String mEmail;
	private String mPassword;
	private LinearLayout btnLogin,btnCancel,btnRegister,btnForgotPass;
	private TextView mRegisterView,mForgotPassView;
	private GoogleCloudMessaging gcm;
	/**
	 * Appended to the website address to build the password recovery link, with the typed email
	 * added as the Email query parameter.
	 */
	private String urlSuffix = "/View/Mobile/PasswordRecovery";
	private String regid;
    private GolfHCPCache mCache = GolfHCPCache.getInstance();
    private Context context;
    private Golfer mGolfer;
    /**
     * Filled from a locale in onCreate. It is only used after login, to give a country to a golfer
     * whose country id is empty.
     */
    private Country mChoosenCountry = new Country();

    private int mChoosenLanguage;

    /**
     * Last device token sent to the backend. sendRegistrationIdToBackEnd passes it as the old id
     * when the current registration id differs from it.
     */
    private String mOldDeviceToken;

	/**
	 * The cancel button and the back key both go through changeActivity to return to
	 * MainLoginActivity.
	 */
	private View.OnClickListener btnBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				changeActivity();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCache = GolfHCPCache.getInstance();
		int screenwidth = mCache.getPref_ScreenWidth();
		int screenheight = mCache.getPref_ScreenHeight();
		// A value of -1 in the cache means the size was never measured. It is measured once,
		// stored, and then published in the static fields on GolfHCPApplication.
		if (screenwidth == -1 || screenheight == -1) {
			screenwidth = GolfHCPCommon.getScreenWidth(this);
			screenheight = GolfHCPCommon.getScreenHeight(this);
			mCache.setPref_ScreenWidth(screenwidth);
            mCache.setPref_ScreenHeight(screenheight);
		}
		GolfHCPApplication.SCREEN_WIDTH = screenwidth;
		GolfHCPApplication.SCREEN_HEIGHT = screenheight;

        //change language
        mChoosenLanguage = mCache.getPreference_ChoosenLanguage();
        GolfHCPCommon.changeLanguage(LoginActivity.this, mChoosenLanguage);

        GolfHCPEnum.SelectedLanguageEnum language = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChoosenLanguage);

        // Builds a tag such as "en-US" from the default locale. If the locale has no country, the
        // tag is "en-" instead.
        String deviceLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

        String languageCode = language.getStringLanguage();

        // If the device tag is in the supported list, the country comes from the chosen language's
        // code, which must contain a hyphen. Otherwise it comes from the device locale; for
        // example, an unsupported "fr-FR" gives country FR.
        if (GolfHCPCommon.isSubsetOf(Collections.singletonList(deviceLanguage), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
            Locale myLoc = new Locale(languageCode.split("-")[0], languageCode.split("-")[1]);
            mChoosenCountry.setCountryName(myLoc.getDisplayCountry());
            mChoosenCountry.setCountryID(myLoc.getCountry());
        }
        else {
            // The -1 limit keeps the trailing empty part. For "en-" this gives ["en", ""], so
            // index 1 exists; without the limit, the split returns ["en"] and index 1 would throw.
            Locale myLoc = new Locale(deviceLanguage.split("-", -1)[0], deviceLanguage.split("-", -1)[1]);
            mChoosenCountry.setCountryName(myLoc.getDisplayCountry());
            mChoosenCountry.setCountryID(myLoc.getCountry());
        }
		
		// requestWindowFeature above has to run before any content is set, so it stays ahead of
		// super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
	    // Must follow setContentView, because it looks up the form views in the inflated layout.
	    activityGettingStarted();

        mRegisterView = (TextView)findViewById(R.id.tv_register);
        mForgotPassView = (TextView)findViewById(R.id.tv_forgot_pass);
        mRegisterView.setOnClickListener(this);
        mForgotPassView.setOnClickListener(this);

	}

    @Override
    public void onClick(View v) {
        // The text view and the layout for register and forgot password share the same handling,
        // so tapping either one acts the same.
        switch (v.getId()){
            case R.id.tv_register:
            case R.id.ln_register:
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                // The extra tells RegisterActivity it was opened from here; finish then removes
                // this screen from the back stack.
                i.putExtra("vn.com.cyretro.golfhcp.RegisterActivity.callFrom", "LoginActivity");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
            case R.id.tv_forgot_pass:
            case R.id.ln_forgot_pass:
                String email = mEmailView.getText().toString().trim();
                String url = GolfHCPConstant.WEBSITE_ADDRESS + urlSuffix + "?Email=" + Uri.encode(email);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
	
	@Override
	protected void onDestroy() {
		// Cancels a dialog left showing, which includes the one kept open after a successful
		// login, before the window goes away.
		if(mLoginProgressDialog != null)
			mLoginProgressDialog.cancel();
		super.onDestroy();
	}
	
	// Custom method begin from this line
	void activityGettingStarted(){
		// Order matters: the cached data is loaded first so the fields can be prefilled, and both
		// fields are set up before auto-login reads them.
		try {
			mCache = GolfHCPCache.getInstance();
            context = LoginActivity.this;
			// 1. Load cache data
			loadCachedData();
			
			// 2. Attempts to register device in GCM server
            if ((GolfHCPCommon.checkConnection(this)) && (checkPlayServices()))
            {
                // Registers with GCM only when connected and Play Services is available.
                // registerInBackground runs only when getRegistrationId finds no usable id,
                // meaning none is cached or the app version has changed.
                gcm = GoogleCloudMessaging.getInstance(context);
                regid = getRegistrationId(context);

                if (GolfHCPCommon.isNullOrEmpty(regid))
                {
                    registerInBackground();
                }
            }

            // Each field is a container view; the real EditText is the custom_edit_text child
            // inside it.
            View loginUser = findViewById(R.id.edtEmail);
			mEmailView = (EditText) loginUser.findViewById(R.id.custom_edit_text);
			mEmailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// Set hint for email text box
			mEmailView.setHint(R.string.email);
			mEmailView.setText(mEmail);
			
			View loginPass = findViewById(R.id.edtPassword);
			mPasswordView = (EditText) loginPass.findViewById(R.id.custom_edit_text);
			mPasswordView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mPasswordView.setHint(R.string.password);
			mPasswordView.setText(mPassword);
			mPasswordView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Reacts only to ACTION_DOWN, so one Enter press starts one login. Returning
					// true consumes the key.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                    switch (keyCode) {
	                    case KeyEvent.KEYCODE_ENTER:
	                    	attemptLogin();
	                        return true;
	                    default:
							break;
	                    }
	                }
					return false;
				}
			});
			
			btnLogin = (LinearLayout) findViewById(R.id.btn_login);
			btnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						attemptLogin();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
			btnCancel = (LinearLayout) findViewById(R.id.btnCancel);
			btnRegister = (LinearLayout) findViewById(R.id.ln_register);
			btnForgotPass = (LinearLayout) findViewById(R.id.ln_forgot_pass);
			
			btnCancel.setOnClickListener(btnBackClickListener);
			btnRegister.setOnClickListener(this);
			btnForgotPass.setOnClickListener(this);

			// Auto-login runs only when both cached values are non-empty. When offline, it shows a
			// toast and attemptLogin takes its offline branch, which compares the fields against
			// the same cached values they were filled from.
			if(mEmail != null && mEmail.length()> 0 && mPassword != null && mPassword.length() > 0){
                if (!GolfHCPCommon.checkConnection(this)){
                    GolfHCPCommon.showCustomToast(context,getString(R.string.offline_login), true);
                }
			    attemptLogin();
            }
			
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

    @Override
    public void onBackPressed() {
        try {
            changeActivity();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // changeActivity has already started MainLoginActivity and called finish; the default back
        // handling still runs afterwards.
        super.onBackPressed();
    }

    /**
     * Returns to MainLoginActivity with the extra set to false and closes this screen; any failure
     * is passed to handleException.
     */
    private void changeActivity(){
		try {
			Intent result = new Intent(this, MainLoginActivity.class);
			result.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
			// CLEAR_TOP together with SINGLE_TOP reuses a MainLoginActivity already in the stack
			// and removes the activities above it.
			result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(result);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}	

	/**
	 * Saves the credentials of the last attempt and the current cookies. It requires cookieStore
	 * to be non-null.
	 */
	private void cacheUserLoginInfo(){
		mCache.setPreferences_UserName(mEmail);
		mCache.setPreferences_Password(mPassword);
		mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
	}
	
	private void cacheGolferInfor(){
		mCache.setPreferences_Golfer(mGolfer);
	}
	
	/**
	 * Stores the username, password and cookies the same way cacheUserLoginInfo does; userScreen
	 * is not stored.
	 */
	void cacheUserRegisterInfo(String username, String userPass, String userScreen){
		mCache.setPreferences_UserName(username);
		mCache.setPreferences_Password(userPass);
		mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
	}
	
	void cacheGolferRegisterInfo(Golfer golfer){
		mCache.setPreferences_Golfer(golfer);
	}
	
	/**
	 * Restores the cached credentials and old token, and rebuilds the cookie store from the saved
	 * cookie list. The loop expects that list to be non-null.
	 */
	private void loadCachedData(){
        mEmail = mCache.getPreferences_UserName();
        mPassword = mCache.getPreferences_Password();
        mOldDeviceToken = mCache.getPreferences_OldRegId();
		List<Cookie> cookies = mCache.loadSharedPreferencesCookie();
		cookieStore = new BasicCookieStore();
        for(Cookie cookie : cookies){
        	cookieStore.addCookie(cookie);
        }
	}
	
	
	/**
	 * Attempts to sign in the account specified by the login form.
	 * If there are form errors (missing fields), the
	 * errors are presented and no actual login attempt is made.
	 */
	public void attemptLogin() {
		// A login is already running, so a second key press or tap does nothing.
		if (mAuthTask != null) {
			return;
		}

		// Reset errors.
		mEmailView.setError(null);
		mPasswordView.setError(null);

		// Store values at the time of the login attempt.
		mEmail = mEmailView.getText().toString();
		mPassword = mPasswordView.getText().toString();

		// The password is checked before the email, so when both are empty focusView ends on the
		// email field, because it is assigned last.
		boolean cancel = false;
		View focusView = null;

		// Check for a valid password.
		if (TextUtils.isEmpty(mPassword)) {
			mPasswordView.setError(getString(R.string.error_password_required));
			focusView = mPasswordView;
			cancel = true;
		}

		// Check for a valid email address.
		if (TextUtils.isEmpty(mEmail)) {
			mEmailView.setError(getString(R.string.error_email_required));
			focusView = mEmailView;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Hide keyboard
			GolfHCPCommon.hideSoftKeyboard(this);
			// Show a progress dialog and attempt to login
			if(GolfHCPCommon.checkConnection(this)){
				mAuthTask = new UserLoginTask();
				mAuthTask.execute();
			} else {
				if(mPassword.equals(mCache.getPreferences_Password()) 
						&&  mEmail.equalsIgnoreCase(mCache.getPreferences_UserName())){
					GolfHCPCommon.showCustomToast(LoginActivity.this, getString(R.string.offline_data), true);
					Intent intent = new Intent(context, AppMainTabActivity.class);
                    intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				} else {
					GolfHCPCommon.showCustomToast(context, getString(R.string.incorrect_login_info), true);
				}
			}
		}
	}

	/**
	 * Shows or hides the login progress dialog.
	 */
	private void showProgress(final boolean showProgress) {
		// The dialog is created once, on first use, and reused for every later show or cancel.
		if (mLoginProgressDialog == null) {
			mLoginProgressDialog = new ProgressDialog(LoginActivity.this);
			mLoginProgressDialog.setMessage(getString(R.string.login_progress_dialog_message));
			mLoginProgressDialog.setCanceledOnTouchOutside(false);
            mLoginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		if (showProgress) {
			mLoginProgressDialog.show();
		} else {
			mLoginProgressDialog.cancel();
		}
	}

	/**
	 * Sends the registration ID to the application server.
	 */
	private void sendRegistrationIdToBackEnd(final String registrationId, final String appendOldId) {
		// params[0] is the new registration id and params[1] the old token. The old token is sent
		// only when it is non-null and differs from the new id, ignoring case. The new id becomes
		// the cached old token only if registerDevice does not throw.
		new AsyncTask<String, Void, ObjectResult>() {
			@Override
			protected ObjectResult doInBackground(String... params) {
				ObjectResult result = null;
				HDCMobileService hdcMobileService = new HDCMobileService();
				try {
					if(params[1] != null && !params[1].equalsIgnoreCase(params[0])) {
						result = hdcMobileService.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), params[1], GolfHCPCommon.getAndroidID(LoginActivity.this));
					}
					else {
						result = hdcMobileService.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(),null, GolfHCPCommon.getAndroidID(LoginActivity.this));
					}
					//cache old device token
					mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(mOldDeviceToken);
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
				return result;
			}

		}.execute(registrationId, appendOldId);
	}

	/**
	 * Gets the current registration ID for application on GCM service.
	 * <p>
	 * If result is empty, the registration has failed.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		// Returns "" when no id is cached or when the stored app version differs from the current
		// one. An empty result makes activityGettingStarted register again.
		String registrationId = mCache.getPreferences_RegId();
		if (GolfHCPCommon.isNullOrEmpty(registrationId)) {
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new app version.
		int registeredVersion = mCache.getPreferences_Appversion();
		int currentVersion = GolfHCPCommon.getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // A blocking network call, so it runs in doInBackground. Any failure yields
                    // "", and onPostExecute then stores nothing.
                    msg = gcm.register("YOUR_GCM_SENDER_ID");
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                    msg = "";
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            	if(!GolfHCPCommon.isNullOrEmpty(msg))
            		storeRegistrationId(context, msg);
                super.onPostExecute(msg);
            }
        }.execute();
    }

    private boolean checkPlayServices() {
        // Only SUCCESS counts as available; any other code returns false without prompting the
        // user.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * The app version is saved with the id so that getRegistrationId can spot an update and force
     * a new registration.
     */
    private void storeRegistrationId(Context context, String regId)
    {
        int appVersion = GolfHCPCommon.getAppVersion(context);
        mCache.setPreferences_AppVersion(appVersion);
        mCache.setPreferences_RegId(regId);
    }

    /**
     * Called from the golfer-info worker thread. Offline data is posted on its own thread, and the
     * main screen opens without waiting for it.
     */
    private void gotoMainActivity(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkChangeReceiver.postOfflineData();
            }
        }).start();
		Intent appMainTabActivity = new Intent().setClass(context, AppMainTabActivity.class);
        appMainTabActivity.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
		appMainTabActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(appMainTabActivity);
		finish();
    }

	/**
	 * Represents an asynchronous login task used to authenticate
	 * the user.
	 */
	public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Holds the code returned by loginJson; it stays at its initial 0 if loginJson throws.
		 */
		private int loginResult = 0;
		private AuthSvcClient authClient;

		@Override
		protected void onPreExecute() {
			showProgress(true);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
			try {
				loginResult = authClient.loginJson(mEmail, mPassword, "",false);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Always returns true, so onPostExecute chooses what to do by loginResult alone.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Cleared first so that a later attempt is allowed, whatever the result turns out to
			// be.
			mAuthTask = null;

			if (success) {
				try {
					// On success the progress dialog stays up until the activity finishes. Every
					// failure branch below cancels it before telling the user.
					if (loginResult ==  GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
						cookieStore = authClient.getCookieStore();
						cacheUserLoginInfo();
						// Try to attempt send registration id for server
						String registrationId = mCache.getPreferences_RegId();
						// The id is sent only when connected and a non-empty id is cached. Without
						// a connection, a toast is shown and login still proceeds to the golfer
						// step.
						if(GolfHCPCommon.checkConnection(context)){
							if(!GolfHCPCommon.isNullOrEmpty(registrationId)) sendRegistrationIdToBackEnd(registrationId, mOldDeviceToken);
						} else {
							GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
						}

                        // Get golfer's infor
                        Thread golferInforThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The service calls run on this worker thread. gotoMainActivity is
                                // reached both on normal completion and after an exception, so the
                                // user always leaves this screen.
                                HDCMobileService hdcMobileService = new HDCMobileService();
                                try {
                                    //Cache golfer info
                                    List<Golfer> golfer = hdcMobileService.getCurrentGolfer();
                                    // With an empty list nothing is cached, but navigation still
                                    // happens.
                                    if(golfer.size()>0){
                                        mGolfer = golfer.get(0);
                                        // The country is filled in only when the golfer has none
                                        // and the server answers with both STATUS_OK and
                                        // VALUE_TRUE. Otherwise the golfer is cached with its
                                        // country left empty.
                                        if(GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID())){
                                            ObjectResult updateCountryResult = hdcMobileService.updateCountry(mChoosenCountry.getCountryID());
                                            if (updateCountryResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue())
                                            {
                                                if (updateCountryResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                                                    mGolfer.setCountryID(mChoosenCountry.getCountryID());
                                                    mGolfer.setCountryName(mChoosenCountry.getCountryName());
                                                }
                                            }
                                        }
                                        cacheGolferInfor();
                                    }
                                    gotoMainActivity();

                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                    gotoMainActivity();
                                }
                            }
                        });
                        golferInforThread.start();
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
						GolfHCPCommon.showBlockAccountDialog(LoginActivity.this);
					}
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			}
			super.onPostExecute(success);
		}

		@Override
		protected void onCancelled() {
			// Clears the guard and hides the dialog, so a cancelled task does not block later
			// login attempts.
			mAuthTask = null;
			showProgress(false);
		}
	}

}
