/*
 * Presents a three-field password form, checks the input locally, then sends the current and new
 * password to the server on an AsyncTask while a spinner dialog is shown. fragmentGettingStarted
 * finds the fields and connects the button to changePassword. changePassword validates the input,
 * checks connectivity and starts ChangePasswordAsync. onPostExecute reads the result's status and
 * value. On success it shows a toast, goes back and saves the new password in GolfHCPCache.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChangePasswordFragment extends BaseFragment {
	private EditText mCurrentPassword, mNewPassword, mRetypedPassword;

	public ChangePasswordFragment() {
		// Required empty public constructor
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_change_password;
	}

	@Override
	public void fragmentGettingStarted(View view) {
		try {
			titleBar.setText(getString(R.string.change_pass_title));
			titleBar.showBackButton(v -> {
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			});

			// Each field is the custom_edit_text view inside its own container. All three share
			// that inner id, so each lookup has to go through its container's id.
			mCurrentPassword = (EditText) view.findViewById(R.id.old_pass).findViewById(R.id.custom_edit_text);
			mCurrentPassword.setHint(R.string.current_pass_hint);
			mCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

			mNewPassword = (EditText) view.findViewById(R.id.new_pass).findViewById(R.id.custom_edit_text);
			mNewPassword.setHint(R.string.new_pass_hint);
			mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

			mRetypedPassword = (EditText) view.findViewById(R.id.new_pass_retype).findViewById(R.id.custom_edit_text);
			mRetypedPassword.setHint(R.string.retype_pass_hint);
			mRetypedPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

			view.findViewById(R.id.btn_change_pass).setOnClickListener(v -> changePassword());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public boolean onBackPressed() {
		try {
			// The keyboard is hidden before delegating, so it does not stay open over the previous
			// screen.
			GolfHCPCommon.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return super.onBackPressed();
	}

	private void changePassword() {
		// Reset errors.
		mCurrentPassword.setError(null);
		mNewPassword.setError(null);
		mRetypedPassword.setError(null);

		// Store values at the time of the change attempt.
		String current_password = mCurrentPassword.getText().toString();
		String new_password = mNewPassword.getText().toString();
		String retyped_password = mRetypedPassword.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check for a valid password length.
		if (new_password.length() < 8) {
			// The checks run from the bottom of the form up, and later checks overwrite both the
			// error text and focusView. For example, an empty new password first gets the length
			// error, then the mismatch or empty-retype error, and finally error_new_pass. If the
			// current password is also empty, focus ends on the current-password field.
			mNewPassword.setError(getString(R.string.error_pass_length));
			focusView = mNewPassword;
			cancel = true;
		}

		// Check that the retyped password matches.
		if (!new_password.equals(retyped_password)) {
			// A mismatch marks both fields and replaces any length error already set on the new
			// password.
			mNewPassword.setError(getString(R.string.pass_not_match));
			mRetypedPassword.setError(getString(R.string.pass_not_match));
			focusView = mRetypedPassword;
			cancel = true;
		}

		// Check that a retyped password was entered.
		if (TextUtils.isEmpty(retyped_password)) {
			mRetypedPassword.setError(getString(R.string.error_retyped_pass));
			focusView = mRetypedPassword;
			cancel = true;
		}

		// Check that a new password was entered.
		if (TextUtils.isEmpty(new_password)) {
			mNewPassword.setError(getString(R.string.error_new_pass));
			focusView = mNewPassword;
			cancel = true;
		}

		// Check that the current password was entered.
		if (TextUtils.isEmpty(current_password)) {
			mCurrentPassword.setError(getString(R.string.error_current_pass));
			focusView = mCurrentPassword;
			cancel = true;
		}

		// Every failing check sets both cancel and focusView, so focusView is never null when
		// cancel is true.
		if (cancel) {
			// There was an error and focus the first form field with an error.
			focusView.requestFocus();
		} else {
			//Check connection to server
			if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
				ChangePasswordAsync changePassword = new ChangePasswordAsync();
				// Passes the current password first and the new password second, matching how
				// doInBackground reads params[0] and params[1].
				changePassword.execute(mCurrentPassword.getText().toString(), mNewPassword.getText().toString());
			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
			}
		}
	}

	/**
	 * Changes the password in the background.
	 */
	private class ChangePasswordAsync extends AsyncTask<String, Void, ObjectResult> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// An AsyncTask instance runs only once, so each change attempt gets a fresh task and a
			// fresh dialog.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setCanceledOnTouchOutside(false);
				//set message
				progressDialog.setMessage(getString(R.string.changing_pass));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}

			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ObjectResult doInBackground(String... params) {
			HDCMobileService service = new HDCMobileService();
			try {
				ObjectResult objectResult = service.changePassword(params[0], params[1]);

				return objectResult;
			} catch (Exception e) {
				// Any service exception ends in a null result, which onPostExecute reports with
				// the change_pass_failed toast.
				GolfHCPCommon.handleException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(final ObjectResult result) {
			// Nothing touches views or resources once the fragment is detached or the task is
			// cancelled. The dialog is still closed further down in both cases.
			if (isAdded() && !isCancelled()) {
				if (result != null) {
					if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
						// Under STATUS_OK, a value other than VALUE_TRUE or VALUE_FALSE shows no
						// message and only hides the keyboard.
						if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
							GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.change_pass_successfully), false);
							getActivity().onBackPressed();
							// The new password is read from the field after navigating back, so it
							// uses the field reference this fragment still holds.
							GolfHCPCache.getInstance().setPreferences_Password(mNewPassword.getText().toString());
						} else if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
							mCurrentPassword.setError(getString(R.string.error_incorrect_pass));
							mCurrentPassword.requestFocus();
						}
					} else {
						// When the status is not OK, the server's own message is shown as an error
						// toast.
						GolfHCPCommon.showCustomToast(getActivity(), result.getMessage(), true);
					}
				} else {
					GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.change_pass_failed), true);
				}
				GolfHCPCommon.hideSoftKeyboard(getActivity());
			}
			// This sits outside the isAdded check so the spinner is closed even when the fragment
			// is gone.
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			super.onPostExecute(result);
		}
	}
}
