package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.LinkOAuthResult;
import vn.com.cyretro.model.ProviderInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.OAuthLinkAcountEnum;
import vn.com.cyretro.util.GolfHCPEnum.OAuthProviderEnum;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Màn hình liên kết / hủy liên kết tài khoản Facebook và Google với tài khoản
 * golfer.
 */
public class LinkedAccountsFragment extends
		BaseFragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**********************************************************************
	 * Khai báo biến
	 **********************************************************************/
	private final String TAG = "LinkedAccountsFragment";

	private Golfer mCachedGolfer;
	private GolfHCPCache mCache;
	private List<ProviderInfo> mListProviderInfo;
	/**
	 * These are set only by setToggleLinkedOnOff. Each one decides between linking and unlinking
	 * on a tap, and each one gates unlinking of the other provider.
	 */
	private boolean isLinkedWithFB, isLinkedWithGoogle;
	private String mUsernameFBString, mEmailGoogleString;
	private AccessToken mAccessToken;
	private AccessTokenTracker mAccessTokenTracker;
	private CallbackManager mCallbackManager;
	private GoogleApiClient mGoogleApiClient;
	private String mGoogleAccessToken; // chuoi token khi dang nhap thanh cong

	private LoginManager mLoginManager;// login manager dung de login logout FB

	private LinearLayout lnContainerGoogle;
	private Button mBtnFacebook, mBtnGoogle;
	private TextView tvUserNameFB, tvEmailGoogle;
	private ImageView ivFacebook, ivGoogle;


	/**********************************************************************
	 * Khởi tạo biến
	 **********************************************************************/
	public LinkedAccountsFragment() {
	}

	/**********************************************************************
	 * Các sự kiện sử lý của google
	 **********************************************************************/

	// code google plus
	private static final int RC_SIGN_IN = 0;
	/**
	 * True from the start of a resolution activity until its RC_SIGN_IN result arrives or sending
	 * it fails.
	 */
	private boolean mIntentInProgress; // giữ trạng thái phiên dang nhap
										// google
	private boolean isGoogleButtonClick = false; // giữ trạng thai
													// click
	private ConnectionResult mConnectionResult; // giu ket qua khi ket noi
												// that bai voi google

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			mCache = GolfHCPCache.getInstance();
			mCachedGolfer = mCache.getPreferences_Golfer();
			/**********************************************************************
			 * code google plus api
			 **********************************************************************/
			mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this).addApi(Plus.API)
			.addScope(Plus.SCOPE_PLUS_LOGIN)
			.addScope(Plus.SCOPE_PLUS_PROFILE)
			.addScope(
					new Scope(
							"https://www.googleapis.com/auth/plus.profile.emails.read"))
							.build();

			/**********************************************************************
			 * code facebook api
			 **********************************************************************/
			AppEventsLogger.activateApp(getActivity().getApplication());
			FacebookSdk
			.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
			mCallbackManager = CallbackManager.Factory.create();
			// The callback is registered on the LoginManager singleton, but login results reach it
			// only through mCallbackManager.onActivityResult.
			LoginManager.getInstance().registerCallback(mCallbackManager,
					mFBLoginCallback);

			// cap nhat lai access token khi facebook lam moi token
			mAccessTokenTracker = new AccessTokenTracker() {
				@Override
				protected void onCurrentAccessTokenChanged(
						AccessToken oldAccessToken,
						AccessToken currentAccessToken) {
					try {
						// Only a refresh of the exact token this screen holds is adopted. Changes
						// to or from no token are ignored.
						if (oldAccessToken != null && currentAccessToken != null
								&& mAccessToken.getToken().equalsIgnoreCase(oldAccessToken.getToken())) {
							AccessToken.setCurrentAccessToken(currentAccessToken);
							mAccessToken = currentAccessToken;
						}
					}
					catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			};

			// This is read after the tracker is built. Until a login callback replaces it, the
			// tracker compares against the token that was current when the screen was created.
			mAccessToken = AccessToken.getCurrentAccessToken();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_linked_accounts;
	}

	@Override
	public void fragmentGettingStarted(View view) {
		try {
			// lay titlebar, dat ten
			GolfHCPTitleBar titleBar = (GolfHCPTitleBar) view
					.findViewById(R.id.titleBar);
			titleBar.tvTitleName.setText(getString(R.string.linked_accounts));
			titleBar.showBackButton(backButtonOnClickListener);
			mBtnFacebook = (Button) view.findViewById(R.id.toggleFacebook);
			mBtnGoogle = (Button) view.findViewById(R.id.toggleGoogle);

			tvUserNameFB = (TextView) view.findViewById(R.id.tvUserFacebookName);
			tvEmailGoogle = (TextView) view.findViewById(R.id.tvEmailGoogle);

			ivFacebook = (ImageView) view.findViewById(R.id.ivFacebook);
			ivGoogle = (ImageView) view.findViewById(R.id.ivGoogle);
			// container google
			lnContainerGoogle = (LinearLayout) view
					.findViewById(R.id.lnContainerGoogle);
			// The Google row is hidden when Play Services reports anything other than SUCCESS, so
			// the Google flow cannot be started there.
			boolean isHaveGoogleApp = checkPlayServices();
			if (isHaveGoogleApp) {
				lnContainerGoogle.setVisibility(View.VISIBLE);
			} else {
				lnContainerGoogle.setVisibility(View.GONE);
			}
			// lấy binding
			checkLinkedAccounts();
			// Bat su kien cho cac nut
			mBtnFacebook.setOnClickListener(onClickFBListener);
			mBtnGoogle.setOnClickListener(onClickGoogleListener);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/*********************************************************************************
	 * Các hàm event
	 ********************************************************************************/
	// su kien cho button linked Facebook
	private View.OnClickListener onClickFBListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// neu chua duoc linked
				if (!isLinkedWithFB) {
					// neu nguoi dung cho phep thi cho app ket noi facebook
					onClickFacebookLogin();
				} else {
					// Without a connection no confirmation is shown, only the no_connection toast.
					if (GolfHCPCommon.checkConnection(getActivity())) {
						new AlertDialog.Builder(getActivity())
						.setTitle(
								Html.fromHtml("<font color=\"#33b5e5\">"
										+ getString(com.jess.ui.R.string.app_name)
										+ "</font>"))
										.setMessage(
												getString(
														R.string.unlink_account_confirm_message,
														getString(R.string.label_facebook)))
														.setPositiveButton(
																R.string.ok,
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		// neu nguoi dung co mat khau
																		// hoac da lien ket google
																		// thi huy lien ket
																		if (mCachedGolfer
																				.isHasSetEmailAndPassword()
																				|| isLinkedWithGoogle) {
																			// Unlinking is allowed only if the golfer can still
																			// sign in another way, with an email and password or
																			// with the Google link.
																			new UnlinkAccountTask()
																			.execute(GolfHCPEnum.OAuthProviderEnum.FACEBOOK
																					.getValue());
																		}
																		// neu nguoi dung khong co
																		// mat khau
																		else {
																			// dialog thong bao user
																			// doi mat khau trong page
																			// thong tin ca nhan
																			new AlertDialog.Builder(
																					getActivity())
																					.setTitle(
																							Html.fromHtml("<font color=\"#33b5e5\">"
																									+ getString(com.jess.ui.R.string.app_name)
																									+ "</font>"))
																									.setMessage(
																											getString(R.string.not_allow_unlink_message))
																											.setNeutralButton(
																													R.string.ok_title,
																													new DialogInterface.OnClickListener() {

																														@Override
																														public void onClick(
																																DialogInterface dialog,
																																int which) {
																															// true keeps Facebook shown as linked after the
																															// refused unlink.
																															dialog.dismiss();
																															// set toggle
																															// o vi tri ban
																															// dau
																															setToggleLinkedOnOff(
																																	GolfHCPEnum.OAuthProviderEnum.FACEBOOK
																																	.getValue(),
																																	true);

																														}
																													})
																													.create()
																													.show();
																		}

																	}
																})
																.setNegativeButton(
																		com.lany.picker.R.string.cancel,
																		new DialogInterface.OnClickListener() {

																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				dialog.dismiss();

																			}
																		}).create()
																		.show();

					}
					// khong co ket noi mang
					else {
						GolfHCPCommon.showCustomToast(getActivity(),
								getString(R.string.no_connection), true);
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	// su kien cho button google
	private View.OnClickListener onClickGoogleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (!isLinkedWithGoogle) {
					try {
						if (GolfHCPCommon.checkConnection(getActivity())) {
							// GET_ACCOUNTS must be granted before connecting. When it still has to
							// be requested, sign-in continues from onRequestPermissionsResult.
							if (!PermissionUtils.isNeedRequestPermission(
									getContext(),
									new String[]{"android.permission.GET_ACCOUNTS"})) {
								connectLoginGoogle();
							} else {
								PermissionUtils
										.requestPermissionsFromFragment(
												LinkedAccountsFragment.this,
												new String[]{"android.permission.GET_ACCOUNTS"},
												REQUEST_PERMISSION_CODE_GET_ACCOUNTS);
							}
						} else {
							GolfHCPCommon.showCustomToast(getActivity(),
									getString(R.string.no_connection), true);
						}
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				} else {
					if (GolfHCPCommon.checkConnection(getActivity())) {
						new AlertDialog.Builder(getActivity())
								.setTitle(
										Html.fromHtml("<font color=\"#33b5e5\">"
												+ getString(com.jess.ui.R.string.app_name)
												+ "</font>"))
								.setMessage(
										getString(
												R.string.unlink_account_confirm_message,
												getString(R.string.label_google)))
								.setPositiveButton(
										R.string.ok,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// neu nguoi dung co mat
												// khau hoac da lien ket fb
												// thi huy lien ket
												if (mCachedGolfer
														.isHasSetEmailAndPassword()
														|| isLinkedWithFB) {
													// Unlinking is allowed only if the golfer can still
													// sign in another way, with an email and password or
													// with the Facebook link.
													new UnlinkAccountTask()
															.execute(GolfHCPEnum.OAuthProviderEnum.GOOGLE
																	.getValue());

												}
												// neu nguoi dung khong co mat
												// khau
												else {
													new AlertDialog.Builder(
															getActivity())
															.setTitle(
																	Html.fromHtml("<font color=\"#33b5e5\">"
																			+ getString(com.jess.ui.R.string.app_name)
																			+ "</font>"))
																			.setMessage(
																					getString(R.string.not_allow_unlink_message))
																					.setNeutralButton(
																							R.string.ok_title,
																							new DialogInterface.OnClickListener() {

																								@Override
																								public void onClick(
																										DialogInterface dialog,
																										int which) {
																									// true keeps Google shown as linked after the
																									// refused unlink.
																									dialog.dismiss();
																									// set
																									// toggle
																									// o
																									// vi
																									// tri
																									// ban
																									// dau
																									setToggleLinkedOnOff(
																											GolfHCPEnum.OAuthProviderEnum.GOOGLE
																											.getValue(),
																											true);

																								}
																							})
																							.create()
																							.show();

												}
											}
										})
								.setNegativeButton(
										com.lany.picker.R.string.cancel,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();

											}
										}).create().show();
					} else {
						GolfHCPCommon.showCustomToast(getActivity(),
								getString(R.string.no_connection), true);
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	/**
	 * Request code for the GET_ACCOUNTS prompt. A grant resumes connectLoginGoogle; a denial shows
	 * access_permission.
	 */
	private static final int REQUEST_PERMISSION_CODE_GET_ACCOUNTS = 204;

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_PERMISSION_CODE_GET_ACCOUNTS:
			try {
				if (PermissionUtils.isRequestSuccess(grantResults)) {
					connectLoginGoogle();
				} else {
					Toast.makeText(getContext(), R.string.access_permission,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void connectLoginGoogle() {
		// neu da co ket noi roi thi ngat truoc khi ket noi lai
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			// An existing connection has its default account cleared and is reconnected, so a
			// previously chosen account is not reused silently.
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.disconnect();
			mGoogleApiClient.connect();
		}
		// A client that is still connecting is not interrupted. isGoogleButtonClick is set to true
		// only here, so the profile is fetched only after a tap.
		if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
			// day la thao tac tu click button google
			// gan mot bien true de biet cu the ma di xu ly tao cache google
			// khong phai cho movement tao cache
			isGoogleButtonClick = true;
			resolveSignInError();
		}
	}

	/**********************************************************************
	 * kiem tra nhung tai khoan duoc linked voi FB, google va cap nhat
	 * trang thai cac nut
	 **********************************************************************/
	private void checkLinkedAccounts() {
		// This only ever turns providers on. A provider missing from the cached list keeps its
		// current look, and a null or empty list changes nothing. Both providers display
		// getFullName from their ProviderInfo.
		try {
			mListProviderInfo = new ArrayList<ProviderInfo>();
			// gán lại biến binding lấy trong cache
			mListProviderInfo = mCachedGolfer.getLinkedProvider();
			if (mListProviderInfo != null && mListProviderInfo.size() >= 1) {
				for (ProviderInfo providerInfo : mListProviderInfo) {
					switch (GolfHCPEnum.OAuthProviderEnum
							.getEnumByValue(providerInfo.getProviderId())) {
					case FACEBOOK:
						// lay gia tri ve
						mUsernameFBString = providerInfo.getFullName();
						// set on button lên
						setToggleLinkedOnOff(
								OAuthProviderEnum.FACEBOOK.getValue(), true);
						break;
					case GOOGLE:
						mEmailGoogleString = providerInfo.getFullName();
						setToggleLinkedOnOff(
								OAuthProviderEnum.GOOGLE.getValue(), true);
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	// su kien lay thong tin login fb
	private FacebookCallback<LoginResult> mFBLoginCallback = new FacebookCallback<LoginResult>() {

		@Override
		public void onSuccess(LoginResult loginResult) {
			try {
				// The token is taken from getCurrentAccessToken rather than from loginResult. With
				// no current token nothing happens.
				if (AccessToken.getCurrentAccessToken() != null) {
					// moi cache lai access token
					mAccessToken = AccessToken.getCurrentAccessToken();
					// su dung trong session, khong dung trong api nen khong cache
					// expire-date
					String accessToken = mAccessToken.getToken();
					Date expireDate = mAccessToken.getExpires();
					// Linking is skipped silently when the token is empty or there is no
					// connection, and the toggle stays unlinked.
					if (!GolfHCPCommon.isNullOrEmpty(accessToken)
							&& GolfHCPCommon.checkConnection(getActivity())) {
						new LinkAccountTask(accessToken,
								GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(), expireDate).execute();
					}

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
		public void onError(FacebookException ex) {
			Log.i(TAG, "FacebookCallback_onError. FacebookException: "
					+ ex.getMessage());
		}
	};

	/**
	 * Passing true for isUnlink shows the provider as linked: the "on" image, the stored name and
	 * toggle_on. Passing false shows the label_link text and toggle_off. The matching isLinkedWith
	 * flag is set to the same value, and that flag decides whether the next tap links or unlinks.
	 * Any other provider value changes nothing.
	 */
	private void setToggleLinkedOnOff(int loginProvider, boolean isUnlink) {
		try {
			switch (OAuthProviderEnum.getEnumByValue(loginProvider)) {
			case FACEBOOK:
				if (isUnlink) {
					ivFacebook
					.setImageResource(R.drawable.link_account_facebook_on);
					tvUserNameFB.setText(mUsernameFBString);
					mBtnFacebook.setBackgroundResource(R.drawable.toggle_on);
				} else {
					ivFacebook
					.setImageResource(R.drawable.link_account_facebook_off);
					tvUserNameFB.setText(getString(R.string.label_link));

					mBtnFacebook.setBackgroundResource(R.drawable.toggle_off);
				}
				isLinkedWithFB = isUnlink;
				break;
			case GOOGLE:
				if (isUnlink) {
					ivGoogle.setImageResource(R.drawable.link_account_gplus_on);
					tvEmailGoogle.setText(mEmailGoogleString);
					mBtnGoogle.setBackgroundResource(R.drawable.toggle_on);

				} else {
					ivGoogle
					.setImageResource(R.drawable.link_account_gplus_off);
					tvEmailGoogle.setText(getString(R.string.label_link));
					mBtnGoogle.setBackgroundResource(R.drawable.toggle_off);
				}
				isLinkedWithGoogle = isUnlink;
				break;

			default:
				break;
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/*
	 * Check the device to make sure it has the Google Play Services APK.
	 */
	private boolean checkPlayServices() {
		// Any code other than SUCCESS returns false, including states that an update could fix.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
		// trường hợp không có googlePlay trong máy
		if (resultCode == ConnectionResult.SUCCESS) { // ket qua tra ve
														// khong co loi gi
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, Google's included, is also handed to mCallbackManager at the end of this
		// method.
		super.onActivityResult(requestCode, resultCode, data);

		// Result returned from launching the Intent from
		// resolveSignInError() or from the google token request
		// activity google
		if (requestCode == RC_SIGN_IN) {
			if (resultCode != Activity.RESULT_OK) {
				// Any result other than RESULT_OK, such as the user backing out, clears the tap
				// flag. The reconnect below then does not fetch the profile or link.
				isGoogleButtonClick = false;
			} else {
				isGoogleButtonClick = true;
			}
			// This is cleared for every RC_SIGN_IN result so that onConnectionFailed can store and
			// resolve again.
			mIntentInProgress = false;
			if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		}
		// activity facebook
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		try {
			// hasResolution(): Returns true if there is a way to (at least
			// potentially) resolve the error without you having to solve it
			// Ex: if you lose your connection - you can connect again.
			// Returns false if there is no way you can solve it, then
			// GooglePlayServicesUtil.getErrorDialog(int, Activity, int) will give
			// you instructions on what to tell the user to do.

			if (!result.hasResolution()) {
				// Without a resolution, Play Services shows its own error dialog and nothing is
				// stored.
				GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
						getActivity(), 0).show();
				return;
			}

			if (!mIntentInProgress) {
				mConnectionResult = result;

				// Results are stored whenever no resolution is in progress, but they are resolved
				// only after a tap.
				if (isGoogleButtonClick) {
					// The user has already clicked 'sign-in' so we attempt to
					// resolve all
					// errors until the user is signed in, or they cancel.
					resolveSignInError();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	// khi ket noi thanh cong tu nut google thi lay thong tin va goi api lien ket
	@Override
	public void onConnected(Bundle arg0) {
		try {
			/** chi lay thong tin khi nguoi dung bam nut google, khong phai do ket noi tu dong*/
			if (isGoogleButtonClick) {
				// This must run before the disconnect below, since getCurrentPerson and
				// getAccountName need a connected client.
				getProfileInformation();
			}

			// xoa tai khoan mac dinh va ket noi lai
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				// Clearing the default account and reconnecting keeps the client from staying
				// signed in to the chosen account, so the next tap goes through account selection
				// again.
				Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
				mGoogleApiClient.disconnect();
				mGoogleApiClient.connect();
			}
			/**	restore ve false sau moi lan ket noi, neu ko nhu vay luc an nut huy khong dang nhap app van chay qua getProfileInformation*/
			isGoogleButtonClick = false;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			// Connecting on every start lets onConnectionFailed store a ConnectionResult before
			// the user taps the button. Because isGoogleButtonClick is false at that point, the
			// result is only stored, not resolved.
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onDestroy() {
		// The tracker stays registered from its creation in onCreate until stopTracking is called
		// here.
		if (mAccessTokenTracker!=null){// quan trong, k huy thi van xem access token duoc cap nhat moi
			mAccessTokenTracker.stopTracking();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	/**
	 * Lay email va access token google roi goi api lien ket
	 * */
	private void getProfileInformation() {
		try {
			Person currentPerson = Plus.PeopleApi
					.getCurrentPerson(mGoogleApiClient);
			if (currentPerson != null) {
				// The account name is read while the client is still connected, because
				// onConnected clears the default account and disconnects right after this call. It
				// is also kept in mEmailGoogleString so the linked view can show it.
				final String account = mEmailGoogleString = Plus.AccountApi
						.getAccountName(mGoogleApiClient);
				final Context appContext = getActivity().getApplicationContext();
				AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {
					CustomProgressDialog pDialog;

					@Override
					protected void onPreExecute() {
						try {
							if (pDialog != null) {
								pDialog.cancel();
							}
							pDialog = new CustomProgressDialog(getActivity());
							pDialog.show();
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
						super.onPreExecute();
					}

					@Override
					protected String doInBackground(Void... params) {
						try {
							// getToken blocks on the network, so it has to stay in doInBackground.
							// The token is requested for PLUS_LOGIN with the "oauth2:" prefix.
							String accessToken = GoogleAuthUtil.getToken(
									appContext, account, "oauth2:"
											+ Scopes.PLUS_LOGIN);
							return accessToken;
						} catch (UserRecoverableAuthException userAuthEx) {
							// Start the user recoverable action using the intent
							// returned by
							startActivityForResult(userAuthEx.getIntent(), 0);
							// The consent screen above uses request code 0, the same as
							// RC_SIGN_IN, so its result goes through the Google branch of
							// onActivityResult. A cancelled task does not run onPostExecute, so
							// this run makes no link request.
							cancel(true);
							GolfHCPCommon.handleException(userAuthEx);
						} catch (IOException e) {
							GolfHCPCommon.handleException(e);
						} catch (GoogleAuthException authEx) {
							GolfHCPCommon.handleException(authEx);
						}
						return null;
					}

					@Override
					protected void onPostExecute(String accessToken) {
						try {
							if (pDialog != null) {
								pDialog.cancel();
							}
							if (accessToken != null && !isCancelled()) {
								mGoogleAccessToken = accessToken;
								// google k cung cap expire date nen tam dat
								// expire date 1 tieng kể từ khi login
								Calendar c = Calendar.getInstance();
								// Example: a token fetched at 14:20 gets 15:20, and one fetched at
								// 23:30 gets 00:30 on the next day. LinkAccountTask keeps this
								// date, while linkAccountOAuth receives only the token and the
								// provider.
								c.add(Calendar.HOUR_OF_DAY, 1);
								if (!GolfHCPCommon
										.isNullOrEmpty(mGoogleAccessToken)
										&& GolfHCPCommon
												.checkConnection(getActivity())) {
									new LinkAccountTask(mGoogleAccessToken,
											GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(),
											c.getTime()).execute();
								}
							}
						} catch (Exception e) {
							GolfHCPCommon.handleException(e);
						}
						super.onPostExecute(accessToken);
					}

				};
				mTask.execute();
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/** onConnectionFailed() method will try to resolve any error.*/
	private void resolveSignInError() {
		// Nothing happens until onConnectionFailed has stored a result that has a resolution. If
		// none is stored yet, the next failure callback calls this again while isGoogleButtonClick
		// is true.
		try {
			// If the error has a resolution, start a Google Play services
			// activity to resolve it.
			if (mConnectionResult != null && mGoogleApiClient != null
					&& mConnectionResult.hasResolution()) {
				try {
					// The flag is set before the resolution starts. While it is on screen, further
					// onConnectionFailed calls then neither overwrite mConnectionResult nor start
					// a second resolution.
					mIntentInProgress = true;
					mConnectionResult.startResolutionForResult(getActivity(),
							RC_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					// The intent was canceled before it was sent. Return to the
					// default
					// state and attempt to connect to get an updated
					// ConnectionResult
					mIntentInProgress = false;
					// A send failure clears the flag and reconnects, so a fresh ConnectionResult
					// reaches onConnectionFailed.
					mGoogleApiClient.connect();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**********************************************************************
	 * code facebook
	 **********************************************************************/

	/**
	 * Su kien nguoi dung cho phep hien thi fb cua ho tren app
	 */
	private void onClickFacebookLogin() {
		try {
			LoginManager loginMng = getLoginManager();
			loginMng.logInWithReadPermissions(getActivity(),
					GolfHCPConstant.PERMISSIONS);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * su kien logout fb
	 */
	private void onClickFBLogout() {
		try {
			// Logout is called only when this screen knows a Facebook token.
			if (mAccessToken != null) {
				// Xóa cache
				if (getLoginManager() != null) {
					getLoginManager().logOut();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	/**
	 * get LoginManager
	 */
	LoginManager getLoginManager() {
		// Cached on first use. This is the same singleton the login callback was registered on in
		// onCreate.
		if (mLoginManager == null) {
			// Get the singleton instance
			mLoginManager = LoginManager.getInstance();
		}
		return mLoginManager;
	}

	private class UnlinkAccountTask extends AsyncTask<Integer, Void, LinkOAuthResult> {

		CustomProgressDialog pDialog;
		int oauthProvider = -1;
		@Override
		protected void onPreExecute() {
			try {
				if (pDialog != null) {
					pDialog.cancel();
				}
				pDialog = new CustomProgressDialog(getActivity());
				pDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected LinkOAuthResult doInBackground(Integer... params) {
			oauthProvider = params[0];
			LinkOAuthResult res = null;
			HDCMobileService service = new HDCMobileService();
			try {
				// With -1 no request is made. The null result is then handled in onPostExecute as
				// a failure, which restores the linked look.
				if (oauthProvider != -1) {
					res = service.unlinkAccountOAuth(oauthProvider);
				} else {
					Log.i(TAG, "UnlinkAccountTask_OauthProvider equals -1");
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return res;
		}

		@Override
		protected void onPostExecute(LinkOAuthResult result) {
			try {
				if (pDialog != null) {
					pDialog.cancel();
				}
				if (result != null) {
					// An OK status with a value other than VALUE_TRUE leaves the screen unchanged.
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
						// On a true result the toggle is switched off before checkLinkedAccounts
						// runs. checkLinkedAccounts only turns toggles on, so without that step
						// the unlinked provider would still look linked.
						if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
							// hủy việc giữ nút gạt ở vị trí đầu tiên
							setToggleLinkedOnOff(oauthProvider, false);
							// kiem tra xem tai khoan unlink co phai dang login
							// tren mobile
							int loginProvider = mCache.getPref_OAuthProvider();
							boolean isLastLoginByOAuth = mCache
									.getPref_IsLastLoginByOAuth();
							// The cached login token and expiry are cleared only when the unlinked
							// provider is the one the current session signed in with.
							if (oauthProvider == loginProvider
									&& isLastLoginByOAuth) {
								mCache.clearCacheLoginOAuthTokenNExpireDate();
							}
							// cache lai thong tin golfer ngay sau do
							Golfer mGolfer = result.getData();
							// Only the linked provider list is copied from the returned golfer;
							// the rest of the cached golfer is saved as it was.
							mCachedGolfer.setLinkedProvider(mGolfer
									.getLinkedProvider());
							mCache.setPreferences_Golfer(mCachedGolfer);
							// set lại thông tin button
							checkLinkedAccounts();
							// clear cache neu la facbook
							if (oauthProvider == OAuthProviderEnum.FACEBOOK
									.getValue()) {
								// After a successful unlink, Facebook is logged out locally and
								// Google's default account is cleared, so the next link starts a
								// fresh login.
								onClickFBLogout();
							}
							// clear cache neu la google
							else if (oauthProvider == OAuthProviderEnum.GOOGLE
									.getValue()) {
								// clear cache cua GooglePlus
								if (mGoogleApiClient != null
										&& mGoogleApiClient.isConnected()) {
									Plus.AccountApi
											.clearDefaultAccount(mGoogleApiClient);
									mGoogleApiClient.disconnect();
								}
							}
						}
					} else {
						// A non-OK status shows the server message and keeps the provider shown as
						// linked.
						GolfHCPCommon.showCustomToast(getActivity(),
								result.getMessage(), true);
						setToggleLinkedOnOff(oauthProvider, true);
					}
				}
				else {
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.something_went_wrong), true);
					// A null result, from an exception or a -1 provider, keeps the provider shown
					// as linked.
					setToggleLinkedOnOff(oauthProvider, true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
		}
	}

	private class LinkAccountTask extends
			AsyncTask<Void, Void, LinkOAuthResult> {
		CustomProgressDialog pDialog;
		String accessToken;
		int oauthProvider;
		Date expireDate;

		public LinkAccountTask(String accessToken, int oauthProvider,
				Date expireDate) {
			this.accessToken = accessToken;
			this.oauthProvider = oauthProvider;
			this.expireDate = expireDate;
		}

		@Override
		protected void onPreExecute() {
			try {
				if (pDialog != null) {
					pDialog.cancel();
				}
				pDialog = new CustomProgressDialog(getActivity());
				pDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected LinkOAuthResult doInBackground(Void... params) {
			LinkOAuthResult result = null;
			try {
				HDCMobileService service = new HDCMobileService();
				result = service.linkAccountOAuth(accessToken, oauthProvider);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(LinkOAuthResult result) {
			try {
				if (pDialog != null) {
					pDialog.cancel();
				}
				if (result != null) {
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
							.getValue()) {
						switch (OAuthLinkAcountEnum.getEnumByValue(result
								.getValue())) {
						case SUCCESSFULLY:
							// set on button
							setToggleLinkedOnOff(oauthProvider, true);
							// cache thong tin golfer, va refresh page binding
							Golfer mGolfer = result.getData();
							mCachedGolfer.setLinkedProvider(mGolfer
									.getLinkedProvider());
							mCache.setPreferences_Golfer(mCachedGolfer);
							// set lại thông tin button
							checkLinkedAccounts();
							// neu dang dang nhap bang oauth thi cache lai token
							boolean isLastLoginByOAuth = mCache
									.getPref_IsLastLoginByOAuth();
							// The stored token is replaced and its expiry cleared only when the
							// current session is an OAuth login with the same provider that was
							// just linked. Linking the other provider leaves the session token
							// alone.
							int lastOAuthProvider = mCache
									.getPref_OAuthProvider();
							// thay oauth moi
							if (isLastLoginByOAuth) {
								// xu ly neu dang google va lien ket voi google
								if (lastOAuthProvider == OAuthProviderEnum.GOOGLE
										.getValue()
										&& oauthProvider == OAuthProviderEnum.GOOGLE
												.getValue()) {
									// lưu token moi
									mCache.setPref_AccessToken(accessToken);
									mCache.setPref_OAuthProvider(oauthProvider);
									// tam thoi khong dung den pre expire date
									mCache.setPref_TokenExpireDate(null);
								}
								// xu ly neu dang fb va lien ket voi fb thì thay lại token
								else if (lastOAuthProvider == OAuthProviderEnum.FACEBOOK
										.getValue()
										&& oauthProvider == OAuthProviderEnum.FACEBOOK
												.getValue()) {
									// lưu token moi
									mCache.setPref_AccessToken(accessToken);
									mCache.setPref_OAuthProvider(oauthProvider);
									// tam thoi khong dung den pre expire date
									mCache.setPref_TokenExpireDate(null);
								}
							}
							break;
						// The provider name comes from the requested provider value. The toggle
						// returns to unlinked only when the user accepts the dialog.
						case EXISTED_LINK:
							new AlertDialog.Builder(getActivity())
									.setTitle(
											Html.fromHtml("<font color=\"#33b5e5\">"
													+ getString(com.jess.ui.R.string.app_name)
													+ "</font>"))
									.setMessage(
											getString(
													R.string.not_allow_link_message,
													OAuthProviderEnum
															.getEnumByValue(
																	oauthProvider)
															.getProviderName()))
									.setNeutralButton(R.string.accept_title, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											setToggleLinkedOnOff(oauthProvider, false);

										}
									})
									.create().show();
							break;
						case FAILED:
							GolfHCPCommon
									.showCustomToast(
											getActivity(),
											getString(R.string.something_went_wrong),
											true);
							// hủy việc giữ nút gạt ở vị trí đầu tiên
							setToggleLinkedOnOff(oauthProvider, false);
							break;

						// Any other value leaves the toggle as it was.
						default:
							break;
						}
					} else {
						// trường hợp api trả về trạng thái lỗi
						GolfHCPCommon.showCustomToast(getActivity(),
								result.getMessage(), true);
						// hủy việc giữ nút gạt ở vị trí đầu tiên
						setToggleLinkedOnOff(oauthProvider, false);
					}
				} else {

					// A null result, from an exception in the request, resets the toggle to
					// unlinked.
					GolfHCPCommon.showCustomToast(getActivity(),
							getString(R.string.something_went_wrong), true);
					setToggleLinkedOnOff(oauthProvider, false);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
		}
	}
}
