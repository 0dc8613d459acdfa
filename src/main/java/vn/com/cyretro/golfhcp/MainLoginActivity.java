/*
 * Runs the app's sign-in screen: email login opens a separate screen, Facebook and Google sign-in
 * run here, sign-up is offered, and a feature slideshow is shown. onCreate settles language and
 * country, records any content shared into the app, builds the layout and may sign in
 * automatically from cached email and password or a cached OAuth token. AsyncTask subclasses call
 * the login and profile services on background threads and fill the shared fields mGolfer,
 * cookieStore and mCachedAccessToken. Their onPostExecute methods persist that state through
 * GolfHCPCache and route to the main tabs, the write-post screen or a registration screen.
 * handleIntentData and the language setup must run before setContentView, and loadCachedData must
 * run before the auto sign-in checks.
 */
package vn.com.cyretro.golfhcp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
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
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kcode.autoscrollviewpager.view.AutoScrollViewPager;
import com.kcode.autoscrollviewpager.view.BaseViewPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.DialogPrivacyPolicy;
import vn.com.cyretro.control.NetworkChangeReceiver;
import vn.com.cyretro.event.EventSignInGGOrFB;
import vn.com.cyretro.golfhcp.dialog.BlockAccountDialog;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PrivacyEntity;
import vn.com.cyretro.model.PrivacyPolicyResponse;
import vn.com.cyretro.model.TermsOfServiceEntity;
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
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

public class MainLoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Facebook login result handler, fed by mCallbackManager from onActivityResult. On success it
	 * reads the SDK's current token instead of loginResult, stores the token string and expiry
	 * date in the cache, and starts SignInOAuthTask with the Facebook provider code. Cancel and
	 * error are only logged, so the user stays on this screen with no message.
	 */
	private FacebookCallback<LoginResult> mFBLoginCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			try {
				// When the SDK reports no current token, the callback does nothing and shows no
				// message.
				if (AccessToken.getCurrentAccessToken() != null) {
					mAccessToken = AccessToken.getCurrentAccessToken();
					mCachedAccessToken = mAccessToken.getToken();
					Date expDate = mAccessToken.getExpires();
					mCache.setPref_AccessToken(mCachedAccessToken);
					mCache.setPref_TokenExpireDate(expDate);
					new SignInOAuthTask(mCachedAccessToken, GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()).execute();
					// The Facebook provider code lets the AccessTokenTracker in onCreate persist
					// refreshed tokens, once SignInOAuthTask has also set isLastLoginByOAuth.
					mLastOAuthProvider = GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue();
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}

		@Override
		public void onCancel() {
			Log.i(TAG, "FacebookCallback_onCancel");
		}

		@Override
		public void onError(FacebookException exception) {
			Log.i(TAG, "FacebookCallback_onError. FacebookException: "
					+ exception.getMessage());
		}
	};

	private GoogleApiClient mGoogleApiClient;

	/**
	 * One request code is shared by the Google sign-in intent, the consent intent from
	 * UserRecoverableAuthException and resolveSignInError. All three return through the RC_SIGN_IN
	 * branch of onActivityResult.
	 */
	private static final int RC_SIGN_IN = 0;
	private static final String TAG = MainLoginActivity.class.getSimpleName();
	/**
	 * Set while a connection-resolution intent is pending and cleared when any RC_SIGN_IN result
	 * arrives.
	 */
	private boolean mIntentInProgress;
	private ConnectionResult mConnectionResult;
	private RelativeLayout gPlusLogin;
	private RelativeLayout fbLogin;
	private LinearLayout btnRegister;
	private GoogleCloudMessaging gcm;
	private Context context;
	private String regid;
	private AccessToken mAccessToken;
	private AccessTokenTracker mAccessTokenTracker;
	private String mCachedAccessToken;
	private LoginManager mLoginManager;
	private CallbackManager mCallbackManager;
	/**
	 * True once handleIntentData finds shared text, an image or an image list. After login,
	 * gotoMainActivity then opens the write-post screen instead of the main tabs.
	 */
	private boolean mIsSharedData;
	/**
	 * Collects the shared extras and the foreground flag. It is copied into
	 * mWritePostActivityIntent only at the moment that screen is launched.
	 */
	private Bundle mBundle;
	private Intent mWritePostActivityIntent;

	/**
	 * Request code for the media or storage permission asked for before opening the write-post
	 * screen, handled in onRequestPermissionsResult.
	 */
	private static final int REQUEST_WRITE_STORAGE = 112;
	public static final String KEY_CALL_FROM_APP_LAUNCH = "vn.com.cyretro.golfhcp.MainLoginActivity.callFrom";
	/**
	 * Defaults to true when the extra is absent. Cached-token OAuth sign-in in
	 * activityGettingStarted runs only when this is true. Email and password auto-login ignores
	 * it.
	 */
	private boolean callActivityFromAppLaunch = true;

	/**
	 * Request code whose result carries a phone number under
	 * EditContactInformationActivity.KEY_PHONE, which is then checked by CheckPhoneAsystask.
	 */
	public static final int APP_REQUEST_CODE = 99;
	private TextView btnLogin;
	private ScrollView svMainContent;
	private int languageCode;
	private boolean isLoggedIn;
	private boolean isNormalAppStart;
	private boolean isFirstTimeAppStart;
	private boolean isFirstTimeVersionAppStart;
	private boolean isGoogleButtonClick = false;
	private Golfer mGolfer;
	/**
	 * Loaded from the cache and set to true again after any successful OAuth sign-in. Together
	 * with a cached token it enables OAuth auto sign-in at launch.
	 */
	private boolean isLastLoginByOAuth = false;
	/**
	 * Provider code of the last OAuth sign-in. activityGettingStarted treats -1 as "no provider".
	 */
	private int mLastOAuthProvider;
	/**
	 * Set after a successful Google sign-in. Its presence later picks the Google branch of the
	 * registration extras and supplies the email used to replace a random server email.
	 */
	private GoogleSignInAccount googleAccount;
	private Golfer tempGolfer;

	/**
	 * Filled in onCreate from the chosen language's region. The sign-in tasks send it to the
	 * server only when the golfer has no country yet.
	 */
	private Country mChosenCountry = new Country();
	private String mPassword;
	private String mEmail;
	/**
	 * Device token last registered with the backend. sendRegistrationIdToBackEnd sends it as the
	 * token to replace, then overwrites it with the new one.
	 */
	private String mOldDeviceToken;
	/**
	 * Session cookies from whichever service signed in last. They are restored from the cache at
	 * start and saved back after each successful login.
	 */
	private CookieStore cookieStore;
	/**
	 * Spinner for the OAuth tasks and the Google token fetch. Each task cancels a visible one
	 * before showing its own, so at most one spinner is shown.
	 */
	private CustomProgressDialog pDialog;
	/**
	 * Separate spinner used only by UserLoginTask for email and password login.
	 */
	private ProgressDialog mLoginProgressDialog;
	/**
	 * Running email login task. activityGettingStarted cancels a running one before starting
	 * another, and onPostExecute clears it.
	 */
	private UserLoginTask mAuthTask;
	private String urlSuffix = "/View/Mobile/PasswordRecovery";
	private AutoScrollViewPager mViewPager;
	private BaseViewPagerAdapter<Integer> mBaseViewPagerAdapter;
	/**
	 * Drawable IDs shown in the slideshow, copied from paths by initDataSildeshow.
	 */
	private List<Integer> covers;
	public static final String KEY_IS_BLOCK_ACCOUNT = "KEY_IS_BLOCK_ACCOUNT";

	private GolfHCPCache mCache ;
	private TextView tvTermsService;

	/**
	 * Runs before onCreate, so the cache already records this activity as current before any
	 * lifecycle callback; onCreate fetches the same singleton again.
	 */
	public MainLoginActivity() {
		mCache = GolfHCPCache.getInstance();
		mCache.setCurrentActivity(getClass().getName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registration is required for onEvent to receive EventSignInGGOrFB and is undone in
		// onDestroy.
		EventBus.getDefault().register(this);
		tempGolfer = GolfHCPCommon.getCachedGolfer();
		// These static values outlive any single instance, so each new login screen clears them
		// before a sign-in may set them again.
		EMAIL_GOOGLE = null;
		NAME_FB = null;
		mWritePostActivityIntent = new Intent(MainLoginActivity.this, WritePostActivity.class);
		mBundle = new Bundle();
		// Share-intent data is read first, so mBundle and mIsSharedData are ready before any
		// auto-login can finish and route the user.
		handleIntentData();

		mCache = GolfHCPCache.getInstance();
		context = this;
		// Read once here; onNewIntent later replaces the intent but does not update this flag.
		callActivityFromAppLaunch = getIntent().getBooleanExtra(
				KEY_CALL_FROM_APP_LAUNCH, true);
		isLoggedIn = mCache.getPref_IsLoggedIn();
		languageCode = mCache.getPreference_ChoosenLanguage();

		int screenWidth = mCache.getPref_ScreenWidth();
		int screenHeight = mCache.getPref_ScreenHeight();

		// -1 marks dimensions that were never measured. They are measured once, cached, and reused
		// on later launches.
		if (screenWidth == -1 || screenHeight == -1) {
			screenWidth = GolfHCPCommon.getScreenWidth(this);
			screenHeight = GolfHCPCommon.getScreenHeight(this);
			mCache.setPref_ScreenWidth(screenWidth);
			mCache.setPref_ScreenHeight(screenHeight);
		}

		GolfHCPApplication.SCREEN_WIDTH = screenWidth;
		GolfHCPApplication.SCREEN_HEIGHT = screenHeight;

		GolfHCPEnum.SelectedLanguageEnum selectedLanguageEnum = GolfHCPEnum.SelectedLanguageEnum
				.getLanguageEnumByCode(languageCode);

		// Device locale in the same "language-country" form as the supported-language list. Both
		// branches below derive the country in the same way.
		String strLocal = Locale.getDefault().getLanguage() + "-"
				+ Locale.getDefault().getCountry();
		String strChoosenLanguage = selectedLanguageEnum.getStringLanguage();
		// For a chosen language string such as "en-US", the split gives ["en","US"], so the
		// country ID becomes "US" and the name is its display form in the device locale. A string
		// without "-" leaves the country empty.
		String[] arrList = strChoosenLanguage.split("-");
		if (GolfHCPCommon.isSubsetOf(Collections.singletonList(strLocal),
				GolfHCPConstant.SUPPORTED_LANGUAGE) == true) {
			if (arrList.length >= 2) {
				Locale _loc = new Locale(arrList[0], arrList[1]);
				mChosenCountry.setCountryName(_loc.getDisplayCountry());
				mChosenCountry.setCountryID(_loc.getCountry());
			}
		} else {
			if (arrList.length >= 2) {
				Locale _loc = new Locale(arrList[0], arrList[1]);
				mChosenCountry.setCountryName(_loc.getDisplayCountry());
				mChosenCountry.setCountryID(_loc.getCountry());
			}
		}

		try {
			// The launch kind decides the language. Normal and new-version launches apply the
			// stored language, a first-time launch keeps the current one, and any other value
			// falls to the default branch, which adopts the device language.
			switch (GolfHCPCommon.checkAppStart(this)) {
				case NORMAL:
					GolfHCPCommon.changeLanguage(this, languageCode);
					MISACache.getInstance().putBoolean("IsFirstRun", false);
					isNormalAppStart = true;
					break;

				case FIRST_TIME_VERSION:
					GolfHCPCommon.changeLanguage(this, languageCode);
					MISACache.getInstance().putBoolean("IsFirstRun", false);
					isFirstTimeVersionAppStart = true;
					break;

				case FIRST_TIME:
					MISACache.getInstance().putBoolean("IsFirstRun", false);
					break;

				default:
					MISACache.getInstance().putBoolean("IsFirstRun", false);
					// set language mac dinh theo ngon ngu cua dien thoai
					String lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
					// English is the fallback. When the device "language-country" string is
					// supported, its own code replaces it. The result is stored and becomes
					// languageCode for the rest of onCreate.
					int lcode = GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue();
					boolean isSupport = GolfHCPCommon.checkLanguageIsSupported(this, lang);
					if (isSupport) {
						lcode = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByStringLocale(lang).getValue();
						GolfHCPCommon.changeLanguage(this,lcode);
					} else {
						GolfHCPCommon.changeLanguage(this,lcode);
					}
					mCache.setPreference_ChoosenLanguage(lcode);
					languageCode = lcode;
					isFirstTimeAppStart = true;
					break;
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		// The language is switched before the layout is inflated, so strings loaded by
		// setContentView and activityGettingStarted use it.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_login_v2);
		// Needs the inflated layout for its findViewById calls and runs the auto sign-in checks.
		activityGettingStarted();
		// Built after activityGettingStarted, so during that call mGoogleApiClient is still null
		// and its Google re-login branches are skipped.
		doInitGoogleSignIn();

		AppEventsLogger.activateApp(getApplication());
		FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		mCallbackManager = CallbackManager.Factory.create();

		// Clears any Facebook session before the callback is registered, so a later Facebook
		// success comes from a fresh login on this screen.
		getLoginManager().logOut();
		getLoginManager().registerCallback(mCallbackManager, mFBLoginCallback);
		// Follows Facebook token refreshes. A change with a missing old or new token is ignored.
		// The new token is adopted only when the old one matches mAccessToken, and it is persisted
		// only if the last login was Facebook OAuth.
		mAccessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(
					AccessToken oldAccessToken, AccessToken currentAccessToken) {
				try {
					if (oldAccessToken == null || currentAccessToken == null) {
						return;
					}
					if (mAccessToken.getToken().equalsIgnoreCase(
							oldAccessToken.getToken())) {
						AccessToken.setCurrentAccessToken(currentAccessToken);
						mAccessToken = currentAccessToken;
						mCachedAccessToken = mAccessToken.getToken();
						Date expDate = mAccessToken.getExpires();
						if (isLastLoginByOAuth
								&& mLastOAuthProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK
								.getValue()) {
							mCache.setPref_AccessToken(mCachedAccessToken);
							mCache.setPref_TokenExpireDate(expDate);
						}
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
		};
		mAccessToken = AccessToken.getCurrentAccessToken();

		// khoi tao du lieu slideshow + set adapter cho viewpager
		initDataSildeshow();
		if (covers != null && !covers.isEmpty()) {
			loadCoverScroll();
			if (mBaseViewPagerAdapter != null) {
				if (covers != null && covers.size() == 1) {
					mBaseViewPagerAdapter.setShowCheckPoint(false);
				}
				mBaseViewPagerAdapter.add(covers);
			}
		}

		setTermsAndCondition();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the policy dialog appears again on each return to this screen
		// until the user accepts it.
		checkShowPrivacyPolicy();
	}


	/**
	 * Builds the policy model locally with random IDs and fixed page addresses, then shows
	 * DialogPrivacyPolicy until acceptance stores the "DATE_SHOW_PRIVACY_FAKE" flag. Both model
	 * parts are set, so both "missing" arguments to newInstance are false.
	 */
	private void checkShowPrivacyPolicy() {
		try {
			PrivacyPolicyResponse model = new PrivacyPolicyResponse();
			PrivacyEntity privacyEntity = new PrivacyEntity(UUID.randomUUID().toString(), "https://api.service.example/PrivacyPolicy.html");
			TermsOfServiceEntity termsOfServiceEntity = new TermsOfServiceEntity(UUID.randomUUID().toString(), "https://api.service.example/TermsOfService.html");
			model.setPrivacy(privacyEntity);
			model.setTermsOfService(termsOfServiceEntity);
			boolean isShowPrivacy = MISACache.getInstance().getBoolean("DATE_SHOW_PRIVACY_FAKE", false);
			if (!isShowPrivacy) {
				DialogPrivacyPolicy dialog = DialogPrivacyPolicy.newInstance(model.getPrivacy() == null, model.getTermsOfService() == null, new DialogPrivacyPolicy.OnClickListener() {

					@Override
					public void onClickAccept() {
						MISACache.getInstance().putBoolean("DATE_SHOW_PRIVACY_FAKE", true);
					}

					@Override
					public void onClickPrivacy() {
						try {
							String url = model.getPrivacy().getUri();
							if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
								url = "https://" + url;
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e) {
							MISACommon.handleException(e);
						}
					}

					@Override
					public void onClickUseAgreement() {
						try {
							String url = model.getTermsOfService().getUri();
							if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
								url = "https://" + url;
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e) {
							MISACommon.handleException(e);
						}
					}
				});
				dialog.show(getSupportFragmentManager(), "");
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Requests the user's email with the default sign-in scopes. enableAutoManage ties the client
	 * to this FragmentActivity and sends connection failures to onConnectionFailed. Any build
	 * error only goes to the common handler and leaves the client null.
	 */
	private void doInitGoogleSignIn() {
		try {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestEmail()
					.build();

			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.enableAutoManage(this /* FragmentActivity */, this)
					.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
					.build();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * The order matters: loadImage and setSubTitle map each index to a caption, so the n-th
	 * drawable pairs with the n-th subtitle string.
	 */
	private int[] paths = new int[] {R.drawable.ic_wt_mxh, R.drawable.ic_wt_booking, R.drawable.ic_wt_gps, R.drawable.ic_wt_scorecard, R.drawable.ic_wt_statics};

	/**
	 * Rebuilds covers from paths on each call and returns the same list it stores in the field.
	 */
	private List<Integer> initDataSildeshow() {
		covers = new ArrayList<>();
		for (int i = 0; i < paths.length; i++) {
			covers.add(paths[i]);
		}
		return covers;
	}

	/**
	 * Slide taps are accepted but do nothing.
	 */
	private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<Integer> listener = new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<Integer>() {

		@Override
		public void onItemClick(int position, Integer model) {
		}
	};


	/**
	 * Creates the slideshow adapter with the "login" tag and attaches it to mViewPager. This must
	 * run after activityGettingStarted has looked up the view pager.
	 */
	private void loadCoverScroll() {
		try {
			mBaseViewPagerAdapter = new BaseViewPagerAdapter<Integer>(this, listener, "login") {

				@Override
				public void loadImage(ImageView imgCover, int position, Integer item) {
					try {
						if (covers == null || covers.isEmpty()) {
							return;
						}
						Integer cover = covers.get(0);
						// Positions wrap around the list. With five covers, position 7 gives 7 % 5
						// = 2 and loads the third drawable. Remainders above 4 keep the first
						// cover as the default.
						switch (position % covers.size()) {
							case 0:
								cover = covers.get(0);
								break;
							case 1:
								cover = covers.get(1);
								break;
							case 2:
								cover = covers.get(2);
								break;
							case 3:
								cover = covers.get(3);
								break;
							case 4:
								cover = covers.get(4);
								break;
						}

						Glide.with(MainLoginActivity.this)
								.load(cover)
								.asBitmap()
								.placeholder(R.drawable.ic_wt_thumb)
								.into(imgCover);

						// A single cover has nothing to rotate to, so auto-scrolling is stopped
						// after it loads.
						if (covers.size() == 1) {
							mBaseViewPagerAdapter.stop();
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}

				}

				@Override
				public void setSubTitle(TextView txtSubTitle, int position, Integer item) {
					try {
						txtSubTitle.setPadding(16,10,16,0);
						txtSubTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
						txtSubTitle.setTextColor(ContextCompat.getColor(MainLoginActivity.this, R.color.text_2));
						// Uses the same modulo as loadImage, so caption index n always matches
						// cover index n. For example, position 6 with five covers gives the second
						// caption.
						switch (position % covers.size()) {
							case 0:
								txtSubTitle.setText(R.string.socical);
								break;
							case 1:
								txtSubTitle.setText(R.string.booking_online);
								break;
							case 2:
								txtSubTitle.setText(R.string.booking_gps);
								break;
							case 3:
								txtSubTitle.setText(R.string.booking_scoreccard);
								break;
							case 4:
								txtSubTitle.setText(R.string.booking_follow);
								break;
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			};
			mViewPager.setAdapter(mBaseViewPagerAdapter);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Recognises content shared into the app. Plain text goes to handleSendText, a single image to
	 * handleSendImage, and several images to handleSendMultipleImages. Other intents add nothing,
	 * and every intent records the foreground flag afterwards.
	 */
	private void handleIntentData() {
		try {
			Intent intent = getIntent();
			String action = intent.getAction();
			String type = intent.getType();

			if (Intent.ACTION_SEND.equals(action)) {
				if (type.equals("text/plain")) {
					handleSendText(intent); // Handle text being sent
				} else if (type.startsWith("image/")) {
					handleSendImage(intent);
				}
			} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
					&& type.startsWith("image/")) {
				handleSendMultipleImages(intent); // Handle multiple images
				// being sent
			}

			// Runs for every launch, shared or not, so the write-post bundle always carries the
			// flag.
			checkAppOnBackground();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void checkAppOnBackground() {
		try {
			Log.i("GolfHCPApplication", String.valueOf(GolfHCPApplication.isAppOnForeground()));
			if (GolfHCPApplication.isAppOnForeground()) {
				// The stored value equals isAppOnForeground() at the moment the login screen was
				// created.
				mBundle.putBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground",
						true);
			} else {
				mBundle.putBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground",
						false);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Empty or missing text is ignored, so mIsSharedData stays false when nothing usable was
	 * shared.
	 */
	private void handleSendText(Intent intent) {
		try {
			String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);

			if (!GolfHCPCommon.isNullOrEmpty(sharedText)) {
				mIsSharedData = true;
				mBundle.putString("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedText", sharedText);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Only a non-null stream URI marks the launch as shared.
	 */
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

	/**
	 * A missing list leaves mIsSharedData unchanged, while an empty list still counts as shared
	 * data.
	 */
	private void handleSendMultipleImages(Intent intent) {
		try {
			ArrayList<Uri> imageUris = intent
					.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (imageUris != null) {
				mIsSharedData = true;
				mBundle.putParcelableArrayList("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUriList", imageUris);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Opens the write-post screen with the shared content once media access is granted. Otherwise
	 * it asks through a dialog, and the answer is handled in onRequestPermissionsResult under
	 * REQUEST_WRITE_STORAGE.
	 */
	private void handleGotoWritePost() {
		try {
			boolean shouldShowRequestPermissionRationale = false;
			// Despite its name, this flag is true when access is already granted. The permissions
			// checked depend on the Android version: visual-user-selected media and audio, then
			// images and audio, then legacy external storage read.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				shouldShowRequestPermissionRationale = !PermissionUtils.isNeedRequestPermission(getBaseContext(), new String[]{
						Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
						Manifest.permission.READ_MEDIA_AUDIO
				});
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
				shouldShowRequestPermissionRationale = !PermissionUtils.isNeedRequestPermission(getBaseContext(), new String[]{
						Manifest.permission.READ_MEDIA_IMAGES,
						Manifest.permission.READ_MEDIA_AUDIO
				});
			} else {
				shouldShowRequestPermissionRationale = ContextCompat.checkSelfPermission(getBaseContext(),
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (!shouldShowRequestPermissionRationale) {
					// Shown only when access is missing. Choosing "yes" requests the permissions,
					// and choosing "no" closes the whole task.
					AlertDialogFragment alertDialogFragment = new AlertDialogFragment(
							getResources().getString(
									R.string.access_permission_question),
							getResources().getString(
									R.string.access_permission_comment),
							getResources().getString(R.string.confirm_yes),
							getResources().getString(R.string.confirm_no),
							new AlertDialogFragment.OnClickListener() {

								@Override
								public void onClickPostive() {
									// The requested set follows the same version split as the
									// check, and every branch reports under REQUEST_WRITE_STORAGE.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
										ActivityCompat.requestPermissions(MainLoginActivity.this, new String[]{
												Manifest.permission.READ_MEDIA_AUDIO,
												Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
												Manifest.permission.READ_MEDIA_IMAGES
										}, REQUEST_WRITE_STORAGE);
									} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
										ActivityCompat.requestPermissions(MainLoginActivity.this, new String[]{
												Manifest.permission.READ_MEDIA_AUDIO,
												Manifest.permission.READ_MEDIA_IMAGES
										}, REQUEST_WRITE_STORAGE);
									} else {
										ActivityCompat.requestPermissions(MainLoginActivity.this, new String[]{
												Manifest.permission.READ_EXTERNAL_STORAGE,
												Manifest.permission.WRITE_EXTERNAL_STORAGE
										}, REQUEST_WRITE_STORAGE);
									}
								}

								@Override
								public void onClickNegative() {
									Toast.makeText(
											context,
											getResources()
													.getString(
															R.string.access_permission_sd_card),
											Toast.LENGTH_SHORT).show();
									// finishAffinity also closes the other activities of this
									// task, so refusing leaves the app instead of returning to
									// login.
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

					alertDialogFragment.show(getSupportFragmentManager(),
							"dialog");
				} else {
					// Already granted: the bundle is attached, and NEW_TASK with CLEAR_TASK makes
					// the write-post screen the root of a fresh task.
					mWritePostActivityIntent.putExtras(mBundle);
					mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(mWritePostActivityIntent);
					finishAffinity();
				}
			} else {
				mWritePostActivityIntent.putExtras(mBundle);
				mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mWritePostActivityIntent);
				finishAffinity();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			// Connects the Google client whenever the activity becomes visible; onStop disconnects
			// it.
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

	@Override
	protected void onDestroy() {
		// Stops the Facebook tracker and EventBus delivery for this instance, and dismisses any
		// showing spinner so no dialog outlives the window.
		if (mAccessTokenTracker != null) {
			mAccessTokenTracker.stopTracking();
		}
		EventBus.getDefault().unregister(this);
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}

		if (mLoginProgressDialog != null && mLoginProgressDialog.isShowing()) {
			mLoginProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
									Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Every result is first passed to the Facebook callback manager, which is how
		// mFBLoginCallback receives Facebook login results.
		mCallbackManager.onActivityResult(requestCode, responseCode, intent);
		try {
			// Results from the Google picker and from the consent screen both arrive here. A
			// non-OK code resets the Google button flag, but a returned intent is still parsed.
			if (requestCode == RC_SIGN_IN) {
				if (responseCode != RESULT_OK) {
					isGoogleButtonClick = false;
				}
				mIntentInProgress = false;
				// Reconnects the Google client unless a connection is already in progress.
				if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}

				if (intent != null) {
					getProfileInformation(intent);
				}
			}

			// The phone number is checked on the server only when online. Offline, a toast is
			// shown and the method returns before any task starts.
			if (requestCode == APP_REQUEST_CODE) {
				// confirm that this response matches your request
				if (intent != null) {
					String mPhone = intent.getStringExtra(EditContactInformationActivity.KEY_PHONE);
					System.out.println("mPhone ==== "+mPhone);
					if (!GolfHCPCommon.checkConnection(this)) {
						GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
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
	 * Start activity thi lam nhung viec sau:
	 * 1. Load cached data: email, password, old token to server
	 * 2. Init control
	 * 3. Bind event for control
	 * 4. Customize Spannable text
	 * 5. Call user login task if there are email and password
	 * 6. Register FB
	 * 7. Register Google
	 */
	private void activityGettingStarted() {
		loadCachedData();
		// Stores the current Firebase token as the registration ID together with the current app
		// version, which getRegistrationId compares later.
		String regId = FirebaseInstanceId.getInstance().getToken();
		storeRegistrationId(context, regId);
		GolfHCPCache.getInstance().saveIsReLogin(false);

		svMainContent = (ScrollView) findViewById(R.id.svMainContent);
		mViewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		btnLogin = (TextView) findViewById(R.id.btn_login);

		tvTermsService = (TextView) findViewById(R.id.tvTermsService);

		// The login label is HTML in resources, so it is parsed for markup before display.
		btnLogin.setText(Html.fromHtml(getString(R.string.login_v2)));
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping login opens the email login screen; this activity stays below it.
				try {
					GolfHCPCommon.enableView(v);

					Intent intent = new Intent(MainLoginActivity.this, LoginEmailActivity.class);

					startActivity(intent);
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
		});

		GolfHCPEnum.SelectedLanguageEnum selectedLanguageEnum = GolfHCPEnum.SelectedLanguageEnum
				.getLanguageEnumByCode(languageCode);
		// Builds the terms and privacy addresses with the chosen language as a query value. For
		// example, a language string "en-US" gives "/TermsStatement?lang=en-US" appended to the
		// website address.
		String appName = GolfHCPConstant.WEBSITE_ADDRESS;
		String termOfServiceUrl = "/TermsStatement?lang="
				+ selectedLanguageEnum.getStringLanguage();
		String privacyPolicyUrl = "/PrivacyStatement?lang="
				+ selectedLanguageEnum.getStringLanguage();

		Spanned result = Html.fromHtml(getString(
				R.string.golfhcp_term_privacy, appName + termOfServiceUrl,
				appName + privacyPolicyUrl));

		// The cast relies on Html.fromHtml returning a mutable Spannable. Each link gets an extra
		// UnderlineSpan subclass whose draw state turns the underline off.
		Spannable spannable = (Spannable) result;
		URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(),
				URLSpan.class);
		for (URLSpan span : urlSpans) {
			spannable.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false); // set to false to remove underline
				}
			}, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
		}

		// Cached email and password take priority over OAuth. Login is attempted even offline
		// after a warning toast, and the last-login flag is switched to non-OAuth.
		if (!GolfHCPCommon.isNullOrEmpty(mEmail)
				&& !GolfHCPCommon.isNullOrEmpty(mPassword)) {

			if (!GolfHCPCommon.checkConnection(this)) {
				GolfHCPCommon.showCustomToast(context, getString(R.string.offline_login), true);
			}

			// Only one email login runs at a time; a running task is cancelled before the new one
			// starts.
			if (mAuthTask != null
					&& mAuthTask.getStatus() == AsyncTask.Status.RUNNING) {
				mAuthTask.cancel(true);
			}

			mAuthTask = new UserLoginTask();
			mAuthTask.execute();
			mCache.setPref_IsLastLoginByOAuth(false);
		} else if (isLastLoginByOAuth && mCachedAccessToken != null
				&& callActivityFromAppLaunch) {
			if (mLastOAuthProvider != -1) {
				if (mLastOAuthProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
					Date cachedExpDate = mCache.getPref_TokenExpireDate();
					Calendar c = Calendar.getInstance();
					if (cachedExpDate != null) {
						// A fresh Facebook login is forced only when the cached expiry has passed
						// and the device is online. If the token is unexpired or the device is
						// offline, the cached token is sent as it is. A missing expiry date always
						// forces a fresh login.
						if (c.getTime().after(cachedExpDate) && GolfHCPCommon.checkConnection(this)) {
							onClickFacebookLogin();
						} else {
							new SignInOAuthTask(mCachedAccessToken, mLastOAuthProvider).execute();
						}
					} else {
						Log.i(TAG, "Expire date null, now: " + c.getTime().toString());
						onClickFacebookLogin();
					}
				} else if (mLastOAuthProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
					Date cachedExpDate = mCache.getPref_TokenExpireDate();
					Calendar c = Calendar.getInstance();
					// Same expiry rule for Google, except that re-login also needs Play services
					// and a built client. If either is missing, nothing is started.
					if (cachedExpDate != null) {
						if (c.getTime().after(cachedExpDate) && GolfHCPCommon.checkConnection(this)) {
							if (checkPlayServices() && (mGoogleApiClient != null)) {
								onClickGoogleLogin();
							}
						} else {
							new SignInOAuthTask(mCachedAccessToken, mLastOAuthProvider).execute();
						}
					} else {
						if (checkPlayServices() && (mGoogleApiClient != null)) {
							onClickGoogleLogin();
						}
						Log.i(TAG, "Expire date null, now: " + c.getTime().toString());
					}
				}
			}
		}
		fbLogin = (RelativeLayout) findViewById(R.id.btnSignUpWithFacebook);
		fbLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					onClickFacebookLogin();
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
		});

		btnRegister = (LinearLayout) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(onClickSignUp);

		gPlusLogin = (RelativeLayout) findViewById(R.id.btnSignUpWithGoogle);
		// The Google button is hidden when Play services report anything but SUCCESS, although its
		// click handler is still attached.
		if (checkPlayServices()) {
			gPlusLogin.setVisibility(View.VISIBLE);
		} else {
			gPlusLogin.setVisibility(View.GONE);
		}
		gPlusLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					onClickGoogleLogin();
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
		});

	}

	/**
	 * Restores email, password, the last registered device token, session cookies and the OAuth
	 * login state. It must run before the auto sign-in checks in activityGettingStarted.
	 */
	private void loadCachedData() {
		mEmail = mCache.getPreferences_UserName();
		mPassword = mCache.getPreferences_Password();
		mOldDeviceToken = mCache.getPreferences_OldRegId();
		List<Cookie> sharedPreferencesCookieStore = mCache
				.loadSharedPreferencesCookie();
		// cookieStore stays null when nothing was saved, and is rebuilt by copying each saved
		// cookie into a new BasicCookieStore.
		if (sharedPreferencesCookieStore != null) {
			cookieStore = new BasicCookieStore();
			for (Cookie cookie : sharedPreferencesCookieStore) {
				cookieStore.addCookie(cookie);
			}
		}

		isLastLoginByOAuth = mCache.getPref_IsLastLoginByOAuth();
		mCachedAccessToken = mCache.getPref_AccessToken();
		mLastOAuthProvider = mCache.getPref_OAuthProvider();
	}

	/**
	 * Opens the golfer-or-caddie choice screen for registration; this activity stays open
	 * underneath.
	 */
	private View.OnClickListener onClickSignUp = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// disable cua button de tranh click lien tuc
				GolfHCPCommon.enableView(v);
				Intent intent = new Intent(MainLoginActivity.this, SelectGolferOrCaddieActivity.class);

				startActivity(intent);

			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Logs the forgot-password analytics event before opening ForgetPasswordActivity.
	 */
	private void handleForgotPassword() {
		try {
			GolfHCPCommon.analysticFunction(FireBaseConstant.Login_ForgotPassword);
			Intent forgetPasswordIntent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(forgetPasswordIntent);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Offline data is posted on a separate thread so routing on the UI thread is not delayed.
	 * Routing then goes to the write-post screen if content was shared, or to HandlerActivity
	 * flagged as started from login.
	 */
	private void gotoMainActivity() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetworkChangeReceiver.postOfflineData();
			}
		}).start();

		// Co chia se data thi goi viet bai truoc sau do chuyen ve han chinh
		if (mIsSharedData) {
			handleGotoWritePost();
		} else {
			Intent mainTabActivityIntent = new Intent(this, HandlerActivity.class);
			mainTabActivityIntent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
			startActivity(mainTabActivityIntent);
			finish();
		}
	}

	/**
	 * Adds the email to the remembered login list, stores it as the username with the password,
	 * and saves the session cookies. cookieStore must already hold the login service's store.
	 */
	private void cacheUserLoginInfo() {
		mCache.setPreferences_LoginEmailList(mEmail);
		mCache.setPreferences_UserName(mEmail);
		mCache.setPreferences_Password(mPassword);
		mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
	}

	private void cacheGolferInfo() {
		mCache.setPreferences_Golfer(mGolfer);
	}

	/**
	 * Saves the token and provider code for launch-time auto sign-in, together with the current
	 * session cookies.
	 */
	private void cacheOAuthInfo(String accessToken, int oAuthProviderCode) {
		mCache.setPref_AccessToken(accessToken);
		mCache.setPref_OAuthProvider(oAuthProviderCode);
		mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
	}

	/**
	 * Returns an empty string when no ID is stored or when it was stored under another app
	 * version. For example, an ID saved at version 12 is rejected when the app is at version 13.
	 */
	private String getRegistrationId(Context context) {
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
	 * Obtains a messaging registration ID on a background thread and stores it only when the
	 * result is non-empty. Failures leave the message empty.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					msg = gcm.register("YOUR_GCM_SENDER_ID");
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				if (!GolfHCPCommon.isNullOrEmpty(msg)) {
					// Persist the regID - no need to register again.
					storeRegistrationId(context, msg);
				}
				super.onPostExecute(msg);
			}
		}.execute();
	}

	/**
	 * Registers the device token with the backend on a background thread. The new token goes in
	 * params[0] and the previous one in params[1].
	 */
	private void sendRegistrationIdToBackEnd(String newDeviceToken,
											 String oldDeviceToken) {
		new AsyncTask<String, Void, ObjectResult>() {
			@Override
			protected ObjectResult doInBackground(String... params) {
				HDCMobileService service = new HDCMobileService();
				ObjectResult result = null;
				try {
					// The old token is sent only when it exists and differs. Example: old "A", new
					// "B" sends "B" with "A" to replace. If the old token is missing or equal,
					// null is sent in its place.
					if (params[1] != null && !params[1].equalsIgnoreCase(params[0])) {
						result = service.registerDevice(params[0],
								GolfHCPEnum.DeviceTypeEnum.Android.getValue(),
								params[1],
								GolfHCPCommon.getAndroidID(MainLoginActivity.this));
					} else {
						result = service.registerDevice(params[0],
								GolfHCPEnum.DeviceTypeEnum.Android.getValue(),
								null,
								GolfHCPCommon.getAndroidID(MainLoginActivity.this));
					}
					// The new token becomes the old one, so the next registration with the same
					// token sends no replacement.
					mOldDeviceToken = params[0];
					mCache.setPreferences_OldRegId(params[0]);
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
				return result;
			}
		}.execute(newDeviceToken, oldDeviceToken);
	}

	/**
	 * Stores the ID with the current app version, which getRegistrationId later requires to match.
	 */
	private void storeRegistrationId(Context context, String regId) {
		int appVersion = GolfHCPCommon.getAppVersion(context);
		mCache.setPreferences_AppVersion(appVersion);
		mCache.setPreferences_RegId(regId);
	}

	/**
	 * Only ConnectionResult.SUCCESS counts as available. Missing, outdated or disabled services
	 * all return false.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		try {
			GolfHCPCommon.showCustomToast(this,
					getResources().getString(R.string.login_error), true);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void onClickGoogleLogin() {
		try {
			// Clearing the cached email and password stops the next launch from preferring
			// password login over this OAuth login.
			mCache.clearCacheEmailNPass();
			if (!GolfHCPCommon.checkConnection(this)) {
				GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection),
						true);
			} else {
				connectLoginGoogle();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Code 204 continues Google sign-in when permission is granted. REQUEST_WRITE_STORAGE
		// continues or aborts opening the write-post screen.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// request code cua quyen dang nhap Google
			if (requestCode == 204) {
				if (PermissionUtils.isRequestSuccess(grantResults)) {
					connectLoginGoogle(); // permission granted
				} else {
					// permission denied
					Toast.makeText(MainLoginActivity.this, R.string.access_permission, Toast.LENGTH_LONG).show();
				}
			}
			if (requestCode == REQUEST_WRITE_STORAGE) {
				boolean hasPermissionGranted = true;
				// Only the first grant result is read here. The actual access is then checked
				// again with the same version-specific test as handleGotoWritePost.
				if ((grantResults.length > 0)
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
						hasPermissionGranted = !PermissionUtils.isNeedRequestPermission(getBaseContext(), new String[]{
								Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
								Manifest.permission.READ_MEDIA_AUDIO
						});
					} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
						hasPermissionGranted = !PermissionUtils.isNeedRequestPermission(getBaseContext(), new String[]{
								Manifest.permission.READ_MEDIA_IMAGES,
								Manifest.permission.READ_MEDIA_AUDIO
						});
					} else {
						hasPermissionGranted = ContextCompat.checkSelfPermission(getBaseContext(),
								Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
					}
					// With access confirmed, the write-post screen becomes the root of a new task;
					// otherwise only this screen closes.
					if (hasPermissionGranted) {
						mWritePostActivityIntent.putExtras(mBundle);
						mWritePostActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(mWritePostActivityIntent);
						finishAffinity();
					} else {
						finish();
					}
				} else {
					Toast.makeText(context, getResources().getString(R.string.access_permission_sd_card), Toast.LENGTH_SHORT).show();
					finish();
					finishAffinity();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Signing out first makes the Google picker appear each time instead of silently reusing the
	 * last account. The result returns to onActivityResult under RC_SIGN_IN.
	 */
	private void connectLoginGoogle() {
		if (mGoogleApiClient != null) {
			Auth.GoogleSignInApi.signOut(mGoogleApiClient);
			startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
		}
	}

	/**
	 * Turns a Google sign-in result into an OAuth token and then into a server sign-in. Failed
	 * results and null accounts end silently.
	 */
	private void getProfileInformation(Intent intent) {
		try {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

			if (result.isSuccess()) {
				googleAccount = result.getSignInAccount();

				// Get account information
				if (googleAccount != null) {
					new AsyncTask<Void, Void, String>() {
						@Override
						protected void onPreExecute() {
							try {
								if (pDialog != null && pDialog.isShowing()) {
									pDialog.cancel();
								}
								pDialog = new CustomProgressDialog(MainLoginActivity.this);
								pDialog.show();
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
							super.onPreExecute();
						}

						@Override
						protected String doInBackground(Void... params) {
							// GoogleAuthUtil.getToken blocks, so it runs in doInBackground. It
							// asks for profile and email scopes for the signed-in email.
							try {
								String scope = "oauth2:profile email";
								String token = null;
								token = GoogleAuthUtil.getToken(context,
										googleAccount.getEmail(), scope);
								return token;
							} catch (UserRecoverableAuthException e) {
								startActivityForResult(e.getIntent(), RC_SIGN_IN);
								this.cancel(true);
							} catch (IOException e) {
								GolfHCPCommon.handleException(e);
							} catch (GoogleAuthException e) {
								GolfHCPCommon.handleException(e);
							}
							return null;
						}

						@Override
						protected void onCancelled() {
							if (pDialog != null && pDialog.isShowing()) {
								pDialog.dismiss();
							}
						}

						@Override
						protected void onPostExecute(String accessToken) {
							try {
								// A closing activity only loses its spinner; no sign-in is
								// started.
								if (isFinishing()) {
									if (pDialog != null && pDialog.isShowing()) {
										pDialog.dismiss();
									}
									return;
								}

								if (pDialog != null && pDialog.isShowing()) {
									pDialog.dismiss();
								}
								if (accessToken != null && !isCancelled()) {
									mCachedAccessToken = accessToken;
									Calendar c = Calendar.getInstance();
									// Google tokens are treated as valid for one hour from now.
									// For example, a token fetched at 10:15 gets 11:15 as its
									// cached expiry, after which launch-time auto sign-in asks
									// Google again.
									c.add(Calendar.HOUR_OF_DAY, 1);
									mCache.setPref_TokenExpireDate(c.getTime());
									// The server sign-in runs only when online. Offline, the token
									// stays cached with nothing else happening.
									if (GolfHCPCommon.checkConnection(MainLoginActivity.this)) {
										new SignInOAuthTask(accessToken, GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()).execute();
										mLastOAuthProvider = GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue();
									}
								}
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
							super.onPostExecute(accessToken);
						}
					}.execute();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * When a stored connection result has a resolution, it launches that resolution under
	 * RC_SIGN_IN and marks an intent as in progress. If the sender fails, the flag is cleared and
	 * the client reconnects.
	 */
	private void resolveSignInError() {
		try {
			if (mConnectionResult != null && mGoogleApiClient != null) {
				if (mConnectionResult.hasResolution()) {
					try {
						mIntentInProgress = true;
						mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
					} catch (IntentSender.SendIntentException e) {
						mIntentInProgress = false;
						mGoogleApiClient.connect();
					}
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void onClickFacebookLogin() {
		try {
			// Cached email and password are cleared for the same reason as in onClickGoogleLogin.
			// Read permissions come from GolfHCPConstant.PERMISSIONS.
			mCache.clearCacheEmailNPass();
			getLoginManager().logInWithReadPermissions(this,
					GolfHCPConstant.PERMISSIONS);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Creates the LoginManager reference on first use and activates app event logging at that
	 * moment. Later calls return the same instance.
	 */
	private LoginManager getLoginManager() {
		if (mLoginManager == null) {
			// Create LoginManager instance.
			AppEventsLogger.activateApp(getApplication());
			mLoginManager = LoginManager.getInstance();
		}
		return mLoginManager;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one. handleIntentData
		// is not called again here.
		setIntent(intent);
	}

	/**
	 * The dialog's action opens an email draft to the support address with a localized subject,
	 * then dismisses the dialog.
	 */
	private void showBlockAccountDialog(){
		BlockAccountDialog blockAccountDialog = new BlockAccountDialog();
		blockAccountDialog.setOnDialogListener(blockAccountDialog1 -> {
			GolfHCPCommon.sendEmail(this, "support@service.example", getString(R.string.title_send_email_block_account));
			blockAccountDialog1.dismiss();
		});
		blockAccountDialog.show(getSupportFragmentManager());
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Online, this starts email login with mEmail and mPassword. Offline, it accepts the
	 * credentials only when both match the cached ones, ignoring case, and then opens the
	 * write-post screen or the main tabs from cached data.
	 */
	public void attemptLogin() {

		// Hide keyboard when click on Button Login
		GolfHCPCommon.hideSoftKeyboard(MainLoginActivity.this);

		if (GolfHCPCommon.checkConnection(this)) {
			mAuthTask = new UserLoginTask();
			mAuthTask.execute();
		} else {
			if (mPassword.equalsIgnoreCase(mCache.getPreferences_Password())
					&& mEmail.equalsIgnoreCase(mCache.getPreferences_UserName())) {
				if (mIsSharedData) {
					// goto write post when share data
					handleGotoWritePost();
				} else {
					GolfHCPCommon.showCustomToast(this, getString(R.string.offline_data), true);
					Intent mainTabActivityIntent = new Intent(this, HandlerActivity.class);
					mainTabActivityIntent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
					startActivity(mainTabActivityIntent);
					finish();
				}
			} else {
				GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
			}
		}
	}

	/**
	 * Email and password login. doInBackground signs in and, on success, loads the golfer into
	 * mGolfer. onPostExecute on the UI thread maps loginResult to caching and routing or to a
	 * specific error toast.
	 */
	private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

		private AuthSvcClient authClient;
		/**
		 * Stays 0 if the call throws, which matches no handled login code, so only the spinner is
		 * dismissed.
		 */
		private int loginResult = 0;

		@Override
		protected void onPreExecute() {
			try {
				// A leftover dialog from an earlier attempt is cancelled, so only one login
				// spinner is shown.
				if (mLoginProgressDialog != null) {
					mLoginProgressDialog.cancel();
				}
				mLoginProgressDialog = new ProgressDialog(context);
				mLoginProgressDialog
						.setMessage(getString(R.string.login_progress_dialog_message));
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

			authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);

			try {
				// A task cancelled before starting returns at once; AsyncTask then calls
				// onCancelled instead of onPostExecute.
				if (isCancelled()) {
					return null;
				}

				loginResult = authClient.loginJson(mEmail, mPassword, "", false);
				if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS
						.getValue()) {
					getCurrentGolfer();
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Returns true even after an exception, so onPostExecute's branch is chosen by
			// loginResult alone.
			return true;
		}

		/**
		 * Reads the signed-in golfer on the background thread. The first list entry becomes
		 * mGolfer and is cached even if the country update fails. An empty list leaves mGolfer as
		 * it was.
		 */
		private void getCurrentGolfer() {
			try {
				// get thong tin target tu server qua web service
				HDCMobileService service = new HDCMobileService();
				List<Golfer> golferList = service.getCurrentGolfer();
				if(golferList.size()>0){
					mGolfer = golferList.get(0);
					// Only a golfer without a country gets the chosen one; an empty chosen country is not sent
					if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
						// update ma country xuong server
						ObjectResult resultUpdateCountry = service.updateCountry(mChosenCountry.getCountryID());
						//Cap nhat lai country cho Golfer
						if (resultUpdateCountry.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
							if (resultUpdateCountry.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
								mGolfer.setCountryID(mChosenCountry.getCountryID());
								mGolfer.setCountryName(mChosenCountry.getCountryName());
							}
						}
					}
					cacheGolferInfo();
				}

			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// A closing activity only dismisses the spinner and keeps mAuthTask set.
			if (isFinishing()) {
				if (mLoginProgressDialog != null && mLoginProgressDialog.isShowing()) {
					mLoginProgressDialog.dismiss();
				}
				return;
			}

			// Cleared before any routing, so a later attempt starts a fresh task.
			mAuthTask = null;
			if (isCancelled()) {
				return;
			}
			if (success) {
				try {
					if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS
							.getValue()) {
						// The login client's cookies must be taken before cacheUserLoginInfo,
						// which saves them.
						cookieStore = authClient.getCookieStore();

						cacheUserLoginInfo();

						String regId = mCache.getPreferences_RegId();
						// send registration token den server
						if (GolfHCPCommon.checkConnection(context)) {
							if (!GolfHCPCommon.isNullOrEmpty(regId)) {
								sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
							}
						} else {
							GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
						}

						// A successful login without a loaded golfer shows a generic error and
						// stays here instead of routing.
						if (mGolfer != null) {
							gotoMainActivity();
						} else {
							GolfHCPCommon.showCustomToast(MainLoginActivity.this,
									MainLoginActivity.this.getString(R.string.something_went_wrong), true);
						}
					} else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT
							.getValue()) {
						showProgress(false);
						GolfHCPCommon.showCustomToast(
								context,
								getString(R.string.server_connection_failed),
								true);
					} else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT
							.getValue()) {
						showProgress(false);
						GolfHCPCommon.showCustomToast(context,
								getString(R.string.incorrect_login_info), true);
					} else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR
							.getValue()) {
						showProgress(false);
						GolfHCPCommon.showCustomToast(context,
								getString(R.string.login_error), true);
					} else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION
							.getValue()) {
						showProgress(false);
						GolfHCPCommon.showCustomToast(context,
								getString(R.string.no_connection), true);
					} else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED
							.getValue()) {
						showProgress(false);
						GolfHCPCommon.showBlockAccountDialog(MainLoginActivity.this);
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
			// Runs for every outcome and dismisses the spinner if it is still showing.
			showProgress(false);

			super.onPostExecute(success);
		}

		@Override
		protected void onCancelled() {
			showProgress(false);
		}

		/**
		 * Only hiding is acted on: with show false a visible dialog is cancelled, and show true
		 * does nothing.
		 */
		private void showProgress(final boolean show) {
			if (!show && mLoginProgressDialog != null
					&& mLoginProgressDialog.isShowing()) {
				mLoginProgressDialog.cancel();
			}
		}
	}

	/**
	 * Signs in to the server with an OAuth token and provider code. The caddie flag is null.
	 * Existing users are routed to the main screens and new registrations go to the
	 * golfer-or-caddie choice; the golfer is loaded only for existing users.
	 */
	private class SignInOAuthTask extends AsyncTask<Void, Void, ObjectResult> {

		private HDCOAuthService service;
		private String accessToken;
		private int providerCode;

		public SignInOAuthTask(String accessToken, int providerCode) {
			this.accessToken = accessToken;
			this.providerCode = providerCode;
		}

		@Override
		protected void onPreExecute() {
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.cancel();
				}
				pDialog = new CustomProgressDialog(MainLoginActivity.this);
				pDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected ObjectResult doInBackground(Void... params) {
			service = new HDCOAuthService();
			ObjectResult result = null;

			try {
				// A null result returns null, which onPostExecute reports as a generic error.
				result = service.signInOAuth(accessToken, providerCode, null);
				if (result == null) {
					return null;
				}

				// Only a plain SUCCESS loads the golfer here. REGISTER_SUCCESS leaves mGolfer as
				// it was.
				if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
						&& result.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
					getAndUpdateCurrentGolfer();
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

			return result;
		}

		/**
		 * Update ma country xuong server neu co
		 * @throws IOException
		 */
		private void getAndUpdateCurrentGolfer() throws IOException {
			// get thong tin target tu server qua web service
			HDCMobileService service = new HDCMobileService();
			// Loads the signed-in golfer and fills a missing country from mChosenCountry. After a
			// Google sign-in, a random server email is replaced by the Google one, which is also
			// kept in EMAIL_GOOGLE before the updated golfer is cached.
			List<Golfer> golferList = service.getCurrentGolfer();
			if (golferList != null && (!golferList.isEmpty())) {
				mGolfer = golferList.get(0);
				if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
					// update ma country xuong server
					ObjectResult resultUpdateCountry = service.updateCountry(mChosenCountry.getCountryID());
					//Cap nhat lai country cho Golfer
					if (resultUpdateCountry.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
						if (resultUpdateCountry.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
							mGolfer.setCountryID(mChosenCountry.getCountryID());
							mGolfer.setCountryName(mChosenCountry.getCountryName());
						}
					}
				}

				// update email bang email dang nhap Google
				String googleEmail = googleAccount != null ? googleAccount.getEmail() : null;
				// All three must hold: the provider is Google, the Google email is non-empty, and
				// the server email is random. Then the golfer is marked as having no own email and
				// password and sent back to the server.
				if (GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() == providerCode
						&& !GolfHCPCommon.isNullOrEmpty(googleEmail) && mGolfer.isIsRandomEmail()) {
					mGolfer.setEmail(googleEmail);
					EMAIL_GOOGLE = googleEmail;
					NAME_FB = null;
					mGolfer.setHasSetEmailAndPassword(false);
					mGolfer.setIsRandomEmail(false);
					service.updateGolferInfo(mGolfer);
				}

				cacheGolferInfo();
			}
		}

		@Override
		protected void onPostExecute(ObjectResult result) {
			// Dismisses the spinner first. A blocked account only shows the block dialog. SUCCESS
			// or REGISTER_SUCCESS marks the login as OAuth and saves non-empty session cookies
			// before routing. Any other result, including null, shows a generic error.
			try {
				if (isFinishing()) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}

					return;
				}

				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				if (result != null) {
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue()
							&& result.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()) {
						showBlockAccountDialog();
						return;
					}
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
							&& (result.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()
							||
							result.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {
						// From here on, the sign-in counts as an OAuth login for launch-time auto
						// sign-in, whichever of the two success values it was.
						int signInResult = result.getValue();
						isLastLoginByOAuth = true;
						mCache.setPref_IsLastLoginByOAuth(isLastLoginByOAuth);
						cookieStore = service.getCookieStore();
						if (cookieStore != null && cookieStore.getCookies() != null
								&& cookieStore.getCookies().size() > 0) {
							mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
						}

						// A registration logs a register event per provider and raises
						// AppMainTabActivity.mIsRegisterNew. A plain sign-in logs a login event
						// per provider.
						if (signInResult == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
							AppMainTabActivity.mIsRegisterNew = true;
							if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK
									.getValue()) {
								EMAIL_GOOGLE = null;
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByFacebook);
							} else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE
									.getValue()) {
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByGoogle);
							}
						} else {
							if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByFacebook);
							} else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE
									.getValue()) {
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByGoogle);
							}
						}

						String regId = mCache.getPreferences_RegId();
						// Only a plain sign-in registers the device token and caches the token and
						// provider. A new registration caches neither here.
						if (signInResult == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
							// send registration token den server
							if (GolfHCPCommon.checkConnection(context)) {
								if (!GolfHCPCommon.isNullOrEmpty(regId)) {
									sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
								}
							} else {
								GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
							}

							cacheOAuthInfo(accessToken, providerCode);
						}

						if (signInResult == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
							gotoMainActivity();
						} else if (signInResult == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS
								.getValue()) {
							// The registration flow receives the token, provider code and login
							// method. A non-null googleAccount marks it as Google and passes the
							// Google email as the registration name; otherwise it is marked as
							// Facebook.
							Intent intent = new Intent(MainLoginActivity.this, SelectGolferOrCaddieActivity.class);
							intent.putExtra("EXTRA_ACCESS_TOKEN", accessToken);
							intent.putExtra("EXTRA_PROVIDER_CODE", providerCode);
							if (googleAccount != null) {
								intent.putExtra("EXTRA_LOGIN_VIA", GolfHCPEnum.LoginEnum.GOOGLE.getValue());
								intent.putExtra("EXTRA_REGISTER_NAME", googleAccount.getEmail());
							} else {
								intent.putExtra("EXTRA_LOGIN_VIA", GolfHCPEnum.LoginEnum.FACEBOOK.getValue());
							}
							startActivity(intent);
						}
					} else {
						GolfHCPCommon.showCustomToast(MainLoginActivity.this,
								MainLoginActivity.this.getString(R.string.something_went_wrong), true);
					}
				} else {
					GolfHCPCommon.showCustomToast(MainLoginActivity.this,
							MainLoginActivity.this.getString(R.string.something_went_wrong), true);
				}

				super.onPostExecute(result);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	/**
	 * Sign in OAuth
	 */
	private class SignInOAuthTaskV2 extends AsyncTask<Void, Void, ObjectResult> {

		private HDCOAuthService service;
		private String accessToken;
		private int providerCode;
		private int loginMode;
		private CaddieInfo caddieInfo;
		private boolean isSignedIn;

		/**
		 * Caddie-aware variant started from onEvent. loginMode decides the caddie flag sent to the
		 * server, and caddieInfo, when present, is copied onto the golfer and into the caddie work
		 * history.
		 */
		public SignInOAuthTaskV2(String accessToken, int providerCode, int loginMode, CaddieInfo caddieInfo) {
			this.accessToken = accessToken;
			this.providerCode = providerCode;
			this.loginMode = loginMode;
			this.caddieInfo = caddieInfo;
		}

		@Override
		protected void onPreExecute() {
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.cancel();
				}
				pDialog = new CustomProgressDialog(MainLoginActivity.this);
				pDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected ObjectResult doInBackground(Void... params) {
			service = new HDCOAuthService();
			ObjectResult result = null;

			try {
				// The third argument is true only for caddie login mode.
				result = service.signInOAuth(accessToken, providerCode, loginMode == GolfHCPEnum.LoginMode.Caddie.getValue());
				if (result == null) {
					return null;
				}

				// Unlike SignInOAuthTask, both SUCCESS and REGISTER_SUCCESS load the golfer here
				// and then update the caddie's work history.
				if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
						&& (result.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() ||
						result.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {
					getAndUpdateCurrentGolfer();
					updateCourseCaddie(caddieInfo);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}

			return result;
		}


		/**
		 * Sends the caddie's course, code and course name as a work-history entry, using the
		 * golfer ID as caddie ID when it is set. Does nothing without caddieInfo. A course ID that
		 * is not a whole number ends in the exception handler, so no update is sent.
		 */
		private void updateCourseCaddie(CaddieInfo caddieInfo) {
			HDCMobileService service1 = new HDCMobileService();
			if (caddieInfo != null) {
				try {
					WorkHistoryEntity caddieCourseID = new WorkHistoryEntity();
					if (mGolfer.getGolferID() != null
							&& !TextUtils.isEmpty(mGolfer.getGolferID())) {
						caddieCourseID.setCaddieID(mGolfer.getGolferID());
					}

					caddieCourseID.setCourseID(Integer.parseInt(caddieInfo.getCourseCaddieID()));
					if (!TextUtils.isEmpty(caddieInfo.getCaddieCode())) {
						caddieCourseID.setCaddieCode(caddieInfo.getCaddieCode());
					}
					if (!caddieInfo.getCourseCaddieName().isEmpty()) {
						caddieCourseID.setCourseName(caddieInfo.getCourseCaddieName());
					}
					service1.updateCaddieWorkHistory(caddieCourseID);
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
			}
		}

		/**
		 * Update ma country xuong server neu co
		 * @throws IOException
		 */
		private void getAndUpdateCurrentGolfer() throws IOException {
			// get thong tin target tu server qua web service
			HDCMobileService service = new HDCMobileService();
			// Loads the golfer, copies any caddie details onto it with the caddie name as full
			// name, and fills a missing country. Caddie details are then pushed to the server for
			// either provider; otherwise a random email is replaced by the Google one. The result
			// is cached.
			List<Golfer> golferList = service.getCurrentGolfer();
			if (golferList != null && (!golferList.isEmpty())) {
				mGolfer = golferList.get(0);
				if (caddieInfo != null) {
					mGolfer.setCaddieCode(caddieInfo.getCaddieCode());
					mGolfer.setCourseCaddieID(caddieInfo.getCourseCaddieID());
					mGolfer.setCourseCaddieName(caddieInfo.getCourseCaddieName());
					mGolfer.setCaddieName(caddieInfo.getCaddieName());
					mGolfer.setFullName(caddieInfo.getCaddieName());
				}
				if (GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mChosenCountry.getCountryID())) {
					// update ma country xuong server
					ObjectResult resultUpdateCountry = service.updateCountry(mChosenCountry.getCountryID());
					//Cap nhat lai country cho Golfer
					if (resultUpdateCountry.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
						if (resultUpdateCountry.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
							mGolfer.setCountryID(mChosenCountry.getCountryID());
							mGolfer.setCountryName(mChosenCountry.getCountryName());
						}
					}
				}

				// update email bang email dang nhap Google
				if (GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() == providerCode) {
					// With caddie details, the caddie info update is sent instead of the Google
					// email replacement.
					if (caddieInfo != null) {
						service.updateCaddyInfo(mGolfer);
					} else {
						if (googleAccount != null && !GolfHCPCommon.isNullOrEmpty(googleAccount.getEmail()) && mGolfer.isIsRandomEmail()) {
							mGolfer.setEmail(googleAccount.getEmail());
							EMAIL_GOOGLE = googleAccount.getEmail();
							NAME_FB = null;
							mGolfer.setHasSetEmailAndPassword(false);
							mGolfer.setIsRandomEmail(false);
							service.updateGolferInfo(mGolfer);
						}
					}
				} else if (GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue() == providerCode) {
					if (caddieInfo != null) {
						service.updateCaddyInfo(mGolfer);
					}
				}

				cacheGolferInfo();
			}
		}

		@Override
		protected void onPostExecute(ObjectResult result) {
			try {
				if (isFinishing()) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}

					return;
				}

				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				if (result != null) {
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue()
							&& result.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()) {
						showBlockAccountDialog();
						return;
					}
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
							&& (result.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()
							||
							result.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {
						int signInResult = result.getValue();
						// Same first routing steps as SignInOAuthTask. Here, however, the device
						// token is sent for both success values, and the token and provider are
						// cached only when a golfer was loaded.
						isLastLoginByOAuth = true;
						mCache.setPref_IsLastLoginByOAuth(isLastLoginByOAuth);
						cookieStore = service.getCookieStore();
						if (cookieStore != null && cookieStore.getCookies() != null
								&& cookieStore.getCookies().size() > 0) {
							mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
						}

						if (signInResult == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
							AppMainTabActivity.mIsRegisterNew = true;
							if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK
									.getValue()) {
								// A Facebook registration keeps the golfer's full name in NAME_FB
								// and clears EMAIL_GOOGLE.
								NAME_FB = mGolfer.getFullName();
								EMAIL_GOOGLE = null;
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByFacebook);
							} else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE
									.getValue()) {
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_RegisterByGoogle);
							}
						} else {
							if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByFacebook);
							} else if (providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE
									.getValue()) {
								GolfHCPCommon.analysticFunction(FireBaseConstant.Login_LoginByGoogle);
							}
						}

						String regId = mCache.getPreferences_RegId();

						// send registration token den server
						if (GolfHCPCommon.checkConnection(context)) {
							if (!GolfHCPCommon.isNullOrEmpty(regId)) {
								sendRegistrationIdToBackEnd(regId, mOldDeviceToken);
							}
						} else {
							GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
						}

						// Registration routes caddies to the caddie main tabs and others to the
						// name entry screen, each as the root of a new task. A plain sign-in goes
						// through gotoMainActivity.
						if (mGolfer != null) {
							isSignedIn = true;
							cacheOAuthInfo(accessToken, providerCode);
							if (signInResult == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
								gotoMainActivity();
							} else if (signInResult == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS
									.getValue()) {
								// dang ky thanh cong se dua sang man hinh dang ky ten
								Intent intent;
								if (caddieInfo != null) {
									intent = new Intent(context, AppMainTabCaddieActivity.class);
								} else {
									intent = new Intent(context,
											EnterGolferNameActivity.class);
								}
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								finish();
							}
						} else {
							GolfHCPCommon.showCustomToast(MainLoginActivity.this,
									MainLoginActivity.this.getString(R.string.something_went_wrong), true);
						}
					} else {
						GolfHCPCommon.showCustomToast(MainLoginActivity.this,
								MainLoginActivity.this.getString(R.string.something_went_wrong), true);
					}
				} else {
					GolfHCPCommon.showCustomToast(MainLoginActivity.this,
							MainLoginActivity.this.getString(R.string.something_went_wrong), true);
				}
				// After a sign-in with a loaded golfer, a bitmap left by
				// RegisterNumberPhoneCaddieActivity is uploaded as the avatar. The static field is
				// cleared first, so the same image is sent only once.
				if (isSignedIn && RegisterNumberPhoneCaddieActivity.bitmap!=null){
					MainLoginActivity.UpdateAvatarTask updateAvatarTask = new MainLoginActivity.UpdateAvatarTask(RegisterNumberPhoneCaddieActivity.bitmap);
					RegisterNumberPhoneCaddieActivity.bitmap = null;
					updateAvatarTask.execute();
				}

				super.onPostExecute(result);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}

	public static final String BOOKING = "|BOOKING|";

	/**
	 * Static, so these values outlive this activity instance until the next onCreate resets them
	 * to null.
	 */
	public static String EMAIL_GOOGLE;
	public static String NAME_FB;
	//Set avatar cho caddie
	private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {
		/**
		 * Bitmap uploaded as the new avatar on the background thread.
		 */
		private Bitmap thePic;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		UpdateAvatarTask(Bitmap thePic) {
			this.thePic = thePic;
		}

		@Override
		protected ImageUploadResult doInBackground(Void... params) {
			HDCDataService service = new HDCDataService();
			return service.changeAvatar(thePic);
		}

		@Override
		protected void onPostExecute(ImageUploadResult result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					String imgUrl = result.getImageURL();
					String _temp1 = "PhotoName=";
					String _temp2 = "jpg";
					// The avatar path runs from after "PhotoName=" to the end of the last "jpg".
					// For example, "x?PhotoName=a/b.jpg" gives "a/b.jpg". A substring error is
					// caught and leaves the cached golfer unchanged.
					int start = imgUrl.indexOf(_temp1) + _temp1.length();
					int end = imgUrl.lastIndexOf(_temp2) + _temp2.length();
					String URLImg = imgUrl.substring(start, end);
					mGolfer.setAvatarURL(URLImg);
					mCache.setPreferences_Golfer(mGolfer);
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			}
		}
	}
	/**
	 * Asks the server whether a phone number exists. VALUE_TRUE opens password entry with the
	 * phone under "KEY_ACCOUNT_KIT", VALUE_FALSE shows the unknown-number toast, and other results
	 * show a generic error. A null result shows nothing.
	 */
	private class CheckPhoneAsystask extends AsyncTask<String, Void, ObjectResult> {
		private String mPhone;

		CheckPhoneAsystask(String mPhone){
			this.mPhone = mPhone;
		}

		@Override
		protected ObjectResult doInBackground(String... params) {
			try {
				HDCRegister service =  new HDCRegister();
				// kiem tra so dien thoai tu server
				return service.checkPhoneNumber(mPhone);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ObjectResult result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
							&& result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue())
					{
						Intent intent = new Intent(MainLoginActivity.this, EnterPasswordActivity.class);
						intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
						startActivity(intent);
					} else if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
							&& result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
						// so dien thoai khong ton tai
						GolfHCPCommon.showCustomToast(MainLoginActivity.this, MainLoginActivity.this.getString(R.string.not_phone), true);
					} else {
						// truong hop khac
						GolfHCPCommon.showCustomToast(MainLoginActivity.this, getString(R.string.something_went_wrong), true);
					}
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			}
		}
	}

	/**
	 * Fills the agreement sentence from a format resource. The privacy-policy wording is linked to
	 * the privacy page and the terms wording to the terms page, both without underline.
	 */
	private void setTermsAndCondition() {
		try {
			String termsOfService = getString(R.string.terms_of_service);
			String privacyPolicy = getString(R.string.privacy_policy_2);
			String str = getString(R.string.terms_service, termsOfService, privacyPolicy);
			SpannableString ss = new SpannableString(str);

			ClickableSpan clickableSpanTermsOfService = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					GolfHCPCommon.startWebsite(MainLoginActivity.this, "https://api.service.example/PrivacyPolicy.html");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}
			};

			ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					GolfHCPCommon.startWebsite(MainLoginActivity.this, "https://api.service.example/TermsOfService.html");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}
			};

			// The localized wording is compiled as a pattern, and only its first occurrence in the
			// sentence gets the clickable span. If no match is found, that text stays plain.
			Pattern pattern = Pattern.compile(privacyPolicy);
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				ss.setSpan(clickableSpanTermsOfService, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			Pattern pattern1 = Pattern.compile(termsOfService);
			Matcher matcher1 = pattern1.matcher(str);
			if (matcher1.find()) {
				ss.setSpan(clickableSpanPrivacyPolicy, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			tvTermsService.setText(ss);
			// ClickableSpan taps work only with LinkMovementMethod set on the TextView.
			tvTermsService.setMovementMethod(LinkMovementMethod.getInstance());

			// below line is optional
			// you can use it if you are not using
			// clickableSpan click effect
			tvTermsService.setHighlightColor(Color.BLUE);

		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * EventBus handler. Only events from the main login screen start SignInOAuthTaskV2, using the
	 * token and provider cached on this instance together with the event's login mode and caddie
	 * details.
	 */
	@Subscribe
	public void onEvent(EventSignInGGOrFB event) {
		try {
			int loginFromScreen = event.getLoginFromScreen();
			int loginMode = event.getLoginMode();
			CaddieInfo caddieInfo = event.getCaddieInfo();
			if (loginFromScreen == GolfHCPEnum.LoginFromScreen.MainLogin.getValue()) {

				new MainLoginActivity.SignInOAuthTaskV2(mCachedAccessToken, mLastOAuthProvider, loginMode, caddieInfo).execute();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
}
