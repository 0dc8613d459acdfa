/*
 * Lets a golfer set a login value and a new password from a form, then sends them to the account
 * service. newInstance stores the Golfer in the arguments, and onCreate reads it back along with
 * the shared GolfHCPCache. fragmentGettingStarted wires the three fields, the picker screen for
 * the first field and the submit button. setPassword checks the form locally and, when it is valid
 * and a connection is reported, runs SetPasswordTask. On success the task writes the new values
 * into the cached Golfer and the cache before leaving the screen.
 */
package vn.com.cyretro.viewcontroller.more.morecaddy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class SetPasswordFragmentV2 extends BaseFragment {
	public static final int APP_REQUEST_CODE = 99;
	/**
	 * Argument key that newInstance writes the Golfer under and onCreate reads it from; both must
	 * use this same constant.
	 */
	private static final String KEY_GOLFER = "vn.com.cyretro.viewcontroller.more.SetPasswordFragment.golfer";
	private GolfHCPCache mCache;
	private Golfer mCachedGolfer;
	private EditText mCurrentEmail, mNewPass, mNewPassRetype;
	private String currentEmail;

	/**
	 * Builds the fragment with the Golfer serialized into its arguments, so the value comes back
	 * with the fragment when Android recreates it, rather than through a constructor.
	 */
	public static SetPasswordFragmentV2 newInstance(Golfer golfer) {
		SetPasswordFragmentV2 fragmentThree = new SetPasswordFragmentV2();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_GOLFER, golfer);
		fragmentThree.setArguments(bundle);
		return fragmentThree;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before the view exists, so mCachedGolfer is set before
		// anything later reads it. Any failure here, such as missing arguments, goes to
		// MISACommon.handleException and leaves the fields null.
		try {
			mCache = GolfHCPCache.getInstance();
			mCachedGolfer = (Golfer) getArguments().getSerializable(KEY_GOLFER);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View view) {
		try {
			titleBar.setText(getString(R.string.set_pass_title));
			// Sends the title bar's back arrow through the activity's onBackPressed, the same path
			// as the system back key; the null check covers a fragment that is no longer attached.
			titleBar.showBackButton(v -> {
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			});
			// Each input is the custom_edit_text nested inside its own container view, so the
			// lookup goes through the container id first.
			mCurrentEmail = view.findViewById(R.id.current_email).findViewById(R.id.custom_edit_text);
			mCurrentEmail.setHint("Nhập số điện thoại");
			// Fills in the first field only when the golfer already has a non-empty mobile;
			// otherwise the hint shows.
			if (mCachedGolfer.getMobile() != null && !mCachedGolfer.getMobile().isEmpty()) {
				mCurrentEmail.setText(mCachedGolfer.getMobile());
			}
			mNewPass = view.findViewById(R.id.new_pass).findViewById(R.id.custom_edit_text);
			mNewPass.setHint(R.string.new_pass_hint);
			mNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mNewPassRetype = view.findViewById(R.id.new_pass_retype).findViewById(R.id.custom_edit_text);
			mNewPassRetype.setHint(R.string.retype_pass_hint);
			mNewPassRetype.setTransformationMethod(PasswordTransformationMethod.getInstance());

			// the phone number is picked in a separate screen
			mCurrentEmail.setOnTouchListener((view1, event) -> {
				// Opening the picker on ACTION_UP means one tap starts one activity. Returning
				// true for every event consumes the touch, so the field is not typed into directly
				// and gets its value from onActivityResult under request code 100001.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getActivity(), RegisterNumberPhoneActivity.class);
					intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfoV2.getValue());
					startActivityForResult(intent, 100001);
				}
				return true;
			});


			view.findViewById(R.id.btn_set_pass).setOnClickListener(v -> setPassword());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

	}

	/**
	 * Hides the soft keyboard before the base back handling so it does not stay open over the
	 * previous screen.
	 */
	@Override
	public boolean onBackPressed() {
		try {
			GolfHCPCommon.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return super.onBackPressed();
	}

	/**
	 * Clears old errors, then runs every check without stopping early. A later failing check
	 * overwrites both the error text and focusView, so the last failing check decides the focus.
	 * Example: new pass "abc", retype empty, first field filled. The length check focuses
	 * mNewPass, the mismatch check moves focus to mNewPassRetype and replaces mNewPass's error,
	 * and the retype-empty check replaces the retype error. Focus ends on the retype field, and
	 * mNewPass shows the mismatch message.
	 */
	private void setPassword() {
		mCurrentEmail.setError(null);
		mNewPass.setError(null);
		mNewPassRetype.setError(null);
		currentEmail = mCurrentEmail.getText().toString();
		String newPass = mNewPass.getText().toString();
		String newPassRetype = mNewPassRetype.getText().toString();

		boolean cancel = false;
		View focusView = null;
		// An empty password also fails here; the empty check further down then replaces this
		// message.
		if (newPass.length() < 8) {
			mNewPass.setError(getString(R.string.error_pass_length));
			focusView = mNewPass;
			cancel = true;
		}
		if (!(newPass.equals(newPassRetype))) {
			mNewPass.setError(getString(R.string.pass_not_match));
			mNewPassRetype.setError(getString(R.string.pass_not_match));
			focusView = mNewPassRetype;
			cancel = true;
		}
		if (TextUtils.isEmpty(newPassRetype)) {
			mNewPassRetype.setError(getString(R.string.error_retyped_pass));
			focusView = mNewPassRetype;
			cancel = true;
		}
		if (TextUtils.isEmpty(newPass)) {
			mNewPass.setError(getString(R.string.error_new_pass));
			focusView = mNewPass;
			cancel = true;
		}
		// Checked last, so an empty first field takes focus over any password error.
		if (TextUtils.isEmpty(currentEmail)) {
			mCurrentEmail.setError("Số điện thoại không được để trống");
			focusView = mCurrentEmail;
			cancel = true;
		}

		// focusView is non-null whenever cancel is true, because every branch that sets cancel
		// also sets it.
		if (cancel) {
			focusView.requestFocus();
		} else {
			// Starts the request only when a connection is reported; otherwise it shows a toast
			// and sends nothing.
			if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
				new SetPasswordTask(currentEmail, newPass).execute();
			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any return from the picker with this request code reaches
		// here. If data is null, getStringExtra throws and the catch leaves the field as it was.
		if (requestCode == 100001) {
			try {
				currentEmail = data.getStringExtra("PHONE_NUMBER");
				mCurrentEmail.setText(currentEmail);
				System.out.println("currentEmail ==== " + currentEmail);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_set_password;
	}


	/**
	 * Runs the account update off the main thread: onPreExecute shows a progress dialog,
	 * doInBackground calls the service, and onPostExecute closes the dialog and applies the
	 * result. email and password are captured at construction, so later edits to the form do not
	 * change what is sent or cached.
	 */
	private class SetPasswordTask extends AsyncTask<Void, Void, ObjectResult> {
		private final String email;
		private final String password;
		private CustomProgressDialog pDialog;

		public SetPasswordTask(String email, String password) {
			this.email = email;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			if (pDialog != null) {
				pDialog.cancel();
			}
			pDialog = new CustomProgressDialog(getActivity());
			pDialog.show();
			GolfHCPCommon.hideSoftKeyboard(getActivity());
			super.onPreExecute();
		}

		@Override
		protected ObjectResult doInBackground(Void... params) {
			HDCMobileService mobileService = new HDCMobileService();
			ObjectResult mObjectResult = null;
			try {
				// When the submitted value matches the golfer's stored mobile, ignoring case,
				// setGolfHCPAccount is used; a different value or a null mobile goes to
				// setGolfHCPAccountAndGetCookie.
				if (mCachedGolfer.getMobile() != null && mCachedGolfer.getMobile().equalsIgnoreCase(email)) {
					mObjectResult = mobileService.setGolfHCPAccount(email, password);
				} else {
					mObjectResult = mobileService.setGolfHCPAccountAndGetCookie(email, password);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Returns null if the service call threw, and onPostExecute treats that like a failed
			// status.
			return mObjectResult;
		}

		@Override
		protected void onPostExecute(ObjectResult objectResult) {
			try {
				if (pDialog != null) {
					pDialog.cancel();
				}
				// Only a STATUS_OK result is read further. Its value is mapped to
				// OAuthUpdateAccountEnum, and anything other than SUCCESSFULLY shows the generic
				// error toast.
				if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
					GolfHCPEnum.OAuthUpdateAccountEnum enumValue = GolfHCPEnum.OAuthUpdateAccountEnum.getEnumByValue(objectResult.getValue());
					switch (enumValue) {
						case FAILED:
							GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
							break;
						case SUCCESSFULLY:
							GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.set_pass_success), false);
							// update cache
							mCachedGolfer.setMobile(email);
							// The golfer object is updated before setPreferences_Golfer so the
							// stored copy carries the new mobile and the set flag. The user name
							// and password preferences hold the same values that were sent to the
							// service.
							mCachedGolfer.setHasSetEmailAndPassword(true);
							mCache.setPreferences_UserName(email);
							mCache.setPreferences_Password(password);
							mCache.setPreferences_Golfer(mCachedGolfer);
							// Leaves the screen only on success; on any error the form stays open
							// so the user can submit again.
							getActivity().onBackPressed();
							break;
						default:
							GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
							break;
					}
				} else {
					GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(objectResult);
		}
	}
}
