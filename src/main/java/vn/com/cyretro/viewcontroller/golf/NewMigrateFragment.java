/*
 * Lets a golfer enter the username and password of an external golf account and migrate that
 * account's data into the app. The screen's starting state comes from the migrate status of the
 * golfer cached in GolfHCPCache: an editable form, a locked form while migration runs, or an
 * already-migrated notice. Pressing the button validates the fields, checks the connection and
 * runs CheckAccountAsync, whose background call verifies the credentials. On success a plain
 * thread calls synchronizeData, stores the returned status on the cached golfer, and posts toasts
 * and navigation to the main thread through empty AsyncTasks.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.net.SocketTimeoutException;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomEditText;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.MISAMigratingService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class NewMigrateFragment extends BaseFragment {

	private CustomEditText mUserInput;
	private EditText mOobUser;
	private CustomEditText mPassInput;
	private EditText mOobPass;
	private ProgressBar mMigrateProgress;
	private Button mMigrateBtn;

	/**
	 * Golfer read in onCreate; the migration thread writes the new status into it and saves it
	 * back to the cache.
	 */
	private Golfer mCachedGolfer;

	private GolfHCPCache mCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Loaded before super.onCreate; fragmentGettingStarted dereferences this golfer to read
		// its migrate status.
		mCache = GolfHCPCache.getInstance();
		mCachedGolfer = mCache.getPreferences_Golfer();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View view) {
		try {
			titleBar.setText(getString(R.string.migrating_data_title));
			titleBar.showBackButton(backButtonOnClickListener);
			mUserInput = (CustomEditText) view.findViewById(R.id.oob_user);
			mOobUser = (EditText) mUserInput.findViewById(R.id.custom_edit_text);
			mOobUser.setHint(R.string.oobgolf_user_hint);
			mPassInput = (CustomEditText) view.findViewById(R.id.oob_pass);
			mOobPass = (EditText) mPassInput.findViewById(R.id.custom_edit_text);
			mOobPass.setHint(R.string.oobgolf_password_hint);
			// The transformation method is set after the input type so the password text stays
			// masked.
			mOobPass.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			mOobPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mMigrateProgress = (ProgressBar) view.findViewById(R.id.migrating_progress_bar);
			mMigrateBtn = (Button) view.findViewById(R.id.btn_migrate);
			mMigrateBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// migrateData only starts the account check, so the keyboard is hidden as
						// soon as it returns, whatever the validation outcome.
						migrateData();
						GolfHCPCommon.hideSoftKeyboard(getActivity());
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			TextViewWithImages tips = (TextViewWithImages) view.findViewById(R.id.migrating_tips);

			tips.setImageWidth(40);
			tips.setImageHeight(40);

			tips.setText(Html.fromHtml(this.getString(R.string.migrate_tip_messsage)));
			// NOT_MIGRATE shows the open form, MIGRATING shows the form locked with the progress
			// bar and a toast, MIGRATED hides the form and shows the already-migrated view; any
			// other value leaves both views as the layout defines them.
			if (mCachedGolfer.getMigrateStatus() == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE.getValue()) {
				view.findViewById(R.id.form_wrapper).setVisibility(View.VISIBLE);
				view.findViewById(R.id.already_migrated).setVisibility(View.GONE);
			} else if (mCachedGolfer.getMigrateStatus() == GolfHCPEnum.MigrateStatusEnum.MIGRATING.getValue()) {
				view.findViewById(R.id.form_wrapper).setVisibility(View.VISIBLE);
				view.findViewById(R.id.already_migrated).setVisibility(View.GONE);
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.migrating_data_process),
						false);
				mMigrateProgress.setVisibility(View.VISIBLE);
				mMigrateBtn.setEnabled(false);
				mMigrateBtn.setBackgroundResource(R.color.gray);
				mUserInput.toggleEditText(false);
				mPassInput.toggleEditText(false);
			} else if (mCachedGolfer.getMigrateStatus() == GolfHCPEnum.MigrateStatusEnum.MIGRATED.getValue()) {
				// Already migrated
				view.findViewById(R.id.form_wrapper).setVisibility(View.GONE);
				view.findViewById(R.id.already_migrated).setVisibility(View.VISIBLE);

			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	private void migrateData() {
		mOobUser.setError(null);
		mOobPass.setError(null);
		String userName = mOobUser.getText().toString();
		String pass = mOobPass.getText().toString();
		boolean cancel = false;
		View focusView = null;
		// The password is checked before the username, so when both are empty both fields show an
		// error but focus lands on the username field, the last one assigned.
		if (TextUtils.isEmpty(pass)) {
			mOobPass.setError(getString(R.string.error_password_required));
			focusView = mOobPass;
			cancel = true;
		}
		if (TextUtils.isEmpty(userName)) {
			mOobUser.setError(getString(R.string.migrate_error_pass_required));
			focusView = mOobUser;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {
			// Nothing is sent without a connection; the same check is repeated before
			// synchronising.
			if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
				new CheckAccountAsync().execute();
			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
			}

		}
	}

	/**
	 * Checks the entered credentials off the main thread and, if they are accepted, launches the
	 * migration itself; the credentials are read in onPreExecute on the main thread.
	 */
	private class CheckAccountAsync extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog progressDialog;
		private String oobGolfUsername, oobGolfPass;

		@Override
		protected void onPreExecute() {
			// migrateData creates a new task for every click, so each click builds its own dialog.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.checking_account));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			progressDialog.show();
			oobGolfUsername = mOobUser.getText().toString();
			oobGolfPass = mOobPass.getText().toString();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			MISAMigratingService service = new MISAMigratingService();
			try {
				ObjectResult result = service.checkAccount(oobGolfUsername, oobGolfPass);
				// Only a result whose value is exactly 1 counts as a valid account; a null result,
				// any other value or an exception yields false.
				if (result != null && result.getValue() == 1)
					return true;
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean checkResult) {

			// The task can finish after the fragment is detached, where getString and getActivity
			// would fail; the dialog is still cancelled below either way.
			if (NewMigrateFragment.this.isAdded()) {
				if (checkResult && !isCancelled()) {
					if (GolfHCPCommon.checkConnection(getActivity())) {
						mMigrateProgress.setVisibility(View.VISIBLE);
						mMigrateBtn.setEnabled(false);
						mMigrateBtn.setBackgroundResource(R.color.gray);
						mUserInput.toggleEditText(false);
						mPassInput.toggleEditText(false);
						new Thread(new Runnable() {

							@Override
							public void run() {
								boolean timeout = false;
								boolean fail = false;
								// The asked-time preference is forced to 1 for the duration of the
								// sync; the old value is kept so the non-timeout failure path,
								// which includes a cancelled task, can restore it, while the
								// timeout and success paths leave it at 1.
								int tempAskedTime = mCache.getPreferences_Migrate_Asked_Time();
								mCache.setPreferences_Migrate_Asked_Time(1);
								MISAMigratingService migrateService = new MISAMigratingService();
								try {
									ObjectResult synchronize_res = migrateService.synchronizeData(
											mOobUser.getText().toString(), mOobPass.getText().toString());
									// A null result or a value below 1 is a failure; otherwise the
									// returned value itself becomes the golfer's migrate status
									// and is persisted through setPreferences_Golfer.
									if (synchronize_res == null || synchronize_res.getValue() < 1) {
										// fail
										fail = true;
									} else {
										// Finish and update the cache
										mCachedGolfer.setMigrateStatus(synchronize_res.getValue());
										mCache.setPreferences_Golfer(mCachedGolfer);
									}
								} catch (SocketTimeoutException ste) {
									// A socket timeout counts as a failure but takes its own
									// branch: it shows the timeout message and leaves the screen
									// instead of unlocking the form.
									timeout = true;
									fail = true;
								} catch (Exception e) {
									fail = true;
									GolfHCPCommon.handleException(e);
								}
								// A cancelled task is reported as failed even if the sync succeeded
								if (fail || CheckAccountAsync.this.isCancelled()) {
									if (timeout) {
										// This worker thread cannot touch views, so an AsyncTask
										// with an empty doInBackground is used only to run
										// onPostExecute on the main thread.
										new AsyncTask<Void, Void, Boolean>() {

											@Override
											protected Boolean doInBackground(Void... arg0) {
												return null;
											}

											@Override
											protected void onPostExecute(Boolean o) {
												GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
														GolfHCPApplication.getContext().getString(R.string.migrating_timeout),
														false);
												// The form stays locked on this path because the
												// screen is closed.
												mActivity.onBackPressed();
											}
										}.execute();

									} else {
										new AsyncTask<Void, Void, Boolean>() {

											@Override
											protected Boolean doInBackground(Void... arg0) {
												return null;
											}

											@Override
											protected void onPostExecute(Boolean o) {
												GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
														GolfHCPApplication.getContext().getString(R.string.migrating_failed),
														true);
												// restore the asked time after showing the failure message
												mCache.setPreferences_Migrate_Asked_Time(tempAskedTime);
											}
										}.execute();

										// Unlocks the form so the user can retry; runOnUiThread is
										// needed because this runs on the worker thread, and the
										// isAdded check avoids using a null activity after
										// detachment.
										if (NewMigrateFragment.this.isAdded())
											getActivity().runOnUiThread(new Runnable() {

												@Override
												public void run() {
													mMigrateBtn.setEnabled(true);
													mMigrateBtn.setBackgroundResource(R.drawable.selector_green_button);
													mUserInput.toggleEditText(true);
													mPassInput.toggleEditText(true);
													mMigrateProgress.setVisibility(View.GONE);
												}
											});
									}
								} else {
									// Success path: shows the in-progress message and closes the
									// screen.
									new AsyncTask<Void, Void, Boolean>() {

										@Override
										protected Boolean doInBackground(Void... arg0) {
											return null;
										}

										@Override
										protected void onPostExecute(Boolean o) {
											GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
													GolfHCPApplication.getContext().getString(R.string.migrating_data_process), false);
											mActivity.onBackPressed();

										}
									}.execute();

								}
							}
						}).start();

					} else {
						GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection),
								true);
					}
				} else {
					GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
							getString(R.string.check_oobgolf_info), true);
				}
			}
			// Cancelled whether or not the fragment is still added.
			progressDialog.cancel();
			super.onPostExecute(checkResult);

		}
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_migrate;
	}

	@Override
	public void onPause() {
		// Hides the keyboard when leaving so it does not stay open over the next screen.
		GolfHCPCommon.hideSoftKeyboard(getActivity());
		super.onPause();
	}
}
