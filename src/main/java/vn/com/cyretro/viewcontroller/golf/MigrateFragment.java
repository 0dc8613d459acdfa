/*
 * Lets a golfer copy data from an external golf account into this app, shown only while the cached
 * Golfer is not marked migrated. The button validates both fields and checks the connection, then
 * starts CheckAccountAsync to verify the credentials off the UI thread. If the account is valid,
 * the form is locked and a plain thread calls synchronizeData. The thread then reports one of
 * three outcomes (success, failure or timeout) back to the UI thread through small AsyncTasks and
 * runOnUiThread. The outcomes share two pieces of cached state: the Golfer's migrated flag and the
 * migrate-asked-time preference.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.net.SocketTimeoutException;

import vn.com.cyretro.base.AppMainTabActivity;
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

/**
 * The form views are only assigned when the golfer is not yet migrated, so every method that
 * touches them is reachable only from that form.
 */
public class MigrateFragment extends BaseFragment {
	
	private CustomEditText mUserInput, mPassInput;
	private EditText mOobUser, mOobPass;
	private ProgressBar mMigrateProgress;
	private Button mMigrateBtn;

    @Override
    public void onPause() {
    	// Hides the keyboard before the fragment pauses so it does not stay open over the next
    	// screen.
    	GolfHCPCommon.hideSoftKeyboard(getActivity());
        super.onPause();
    }
    
	@Override
	public int getFragmentID() {
		return R.layout.fragment_migrate;
	}
	
	@Override
	public void fragmentGettingStarted(View view) {
		try {
			titleBar.setText(getString(R.string.migrating_data_title));
			titleBar.showBackButton(backButtonOnClickListener);
			// For an already migrated golfer, only the title bar is set up and no listener is
			// attached, so migrateData can never run.
			if(!GolfHCPCache.getInstance().getPreferences_Golfer().isMigrated()){
				view.findViewById(R.id.form_wrapper).setVisibility(View.VISIBLE);
				view.findViewById(R.id.already_migrated).setVisibility(View.GONE);
				
				mUserInput = (CustomEditText) view.findViewById(R.id.oob_user);
				// Both CustomEditText wrappers hold a child with the same id custom_edit_text, so
				// the lookup must be scoped to each wrapper rather than to the root view.
				mOobUser = (EditText) mUserInput.findViewById(R.id.custom_edit_text);
				mOobUser.setHint(R.string.oobgolf_user_hint);
				mPassInput = (CustomEditText) view.findViewById(R.id.oob_pass);
				mOobPass =  (EditText) mPassInput.findViewById(R.id.custom_edit_text);
				mOobPass.setHint(R.string.oobgolf_password_hint);
				// Setting only the no-suggestions flag replaces the whole input type. The
				// transformation method on the next line then masks the typed characters.
				mOobPass.setInputType( InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				mOobPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				
				mMigrateProgress = (ProgressBar) view.findViewById(R.id.migrating_progress_bar);
				mMigrateBtn = (Button) view.findViewById(R.id.btn_migrate);
				mMigrateBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						migrateData();
						GolfHCPCommon.hideSoftKeyboard(getActivity());
					}
				});
				TextViewWithImages tipsTV = (TextViewWithImages) view.findViewById(R.id.migrating_tips);
				tipsTV.setImageWidth(40);
				tipsTV.setImageHeight(40);
				tipsTV.setText(Html.fromHtml(getString(R.string.migrate_tip_messsage)));
			}
		} catch (Exception e) {
			// Any failure during setup is passed to the common handler, and the remaining setup
			// steps are skipped.
			GolfHCPCommon.handleException(e);
		}
	}
	
	
	/**
	 * Runs two checks: an empty password is flagged first and an empty user name second. When both
	 * are empty, the user field ends up with focus because its assignment comes last.
	 */
	private void migrateData(){
		mOobUser.setError(null);
		mOobPass.setError(null);
		String userName= mOobUser.getText().toString();
		boolean cancel = false;
		View focusView = null;
		
		if (TextUtils.isEmpty(mOobPass.getText().toString())) {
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
			if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
				// The user name and password become params[0] and params[1] in doInBackground.
				new CheckAccountAsync().execute(mOobUser.getText().toString(),mOobPass.getText().toString());
			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
						getString(R.string.no_connection), true);
			}
		}
	}
	
	/**
	 * Verifies the credentials behind a modal spinner; a valid account starts the long-running
	 * synchronization.
	 */
	private class CheckAccountAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			if(progressDialog == null){
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.checking_account));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			boolean isValid = false;
			MISAMigratingService service = new MISAMigratingService();
			try {
				ObjectResult result = service.checkAccount(params[0], params[1]);
				// The account counts as valid only when the result exists and its value is exactly
				// 1. An exception is logged and leaves the result false.
				if(result != null && result.getValue() == 1){
					isValid = true;
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return isValid;
		}
		@Override
		protected void onPostExecute(Boolean isValidAccount) {
			// If the fragment is no longer attached, getString and the views are not touched, and
			// only the dialog is closed below.
			if(isAdded()){
				if(isValidAccount && !isCancelled()){
					// Connectivity is checked again because time has passed since migrateData
					// checked it.
					if(GolfHCPCommon.checkConnection(getActivity())){
						GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
								getString(R.string.migrating_data_process), false);
						mMigrateProgress.setVisibility(View.VISIBLE);
						mMigrateBtn.setEnabled(false);
						mMigrateBtn.setBackgroundResource(R.color.gray);
						mUserInput.toggleEditText(false);
						mPassInput.toggleEditText(false);
						
						// The synchronization runs on its own thread, so every UI change after it
						// has to be posted back to the main thread.
						Thread thread = new Thread(new Runnable() {
							
							@Override
							public void run() {
								boolean isSuccess = false;
								boolean isReady = false;
								boolean isTimeOut = false;
								// The previous asked-time is kept so the failure path can restore
								// it. While the attempt runs, the stored value is 1.
								int tempAskedTime = GolfHCPCache.getInstance().getPreferences_Migrate_Asked_Time();
								GolfHCPCache.getInstance().setPreferences_Migrate_Asked_Time(1);
								MISAMigratingService service = new MISAMigratingService();
								try {
									
									ObjectResult result = service.synchronizeData(mOobUser.getText().toString(), mOobPass.getText().toString());
									// Success requires a non-negative value and a status of 1.
									if(result != null && result.getValue() > -1 && result.getStatus() == 1){
											isSuccess = true;
									}
									// isReady records that the call finished, with or without
									// success. Only a socket timeout leaves it false, which routes
									// to the timeout branch below.
									isReady = true;
								}
								catch(SocketTimeoutException e2){
									isTimeOut = true;
								}
								catch (Exception e) {
									GolfHCPCommon.handleException(e);
									isReady = true;
								}
								// isCancelled here refers to the enclosing CheckAccountAsync.
								if(isSuccess && !isCancelled()){
									// The background step does nothing, so onPostExecute runs the
									// toast and the migrated-flag update on the UI thread.
									AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

										@Override
										protected Boolean doInBackground(
												Void... params) {
											return null;
										}

										@Override
										protected void onPostExecute(
												Boolean result) {
											GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
													GolfHCPApplication.getContext()
													.getString(R.string.migrating_complete), false);
											Golfer updatedInfo = GolfHCPCache.getInstance().getPreferences_Golfer();
											updatedInfo.setIsMigrated(true);
											GolfHCPCache.getInstance().setPreferences_Golfer(updatedInfo);
										}
									};
									task.execute((Void) null);
									if(isAdded()){
										getActivity().runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												if(isAdded()){
													((AppMainTabActivity) getActivity()).onBackPressed();
												}
											}
										});
									}
								}
								else{
									// On failure, the asked-time is restored and the locked form
									// is unlocked so the user can retry.
									if(isReady){
										AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

											@Override
											protected Boolean doInBackground(
													Void... params) {
												return null;
											}

											@Override
											protected void onPostExecute(
													Boolean result) {
												GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
														GolfHCPApplication.getContext().getString(R.string.migrating_failed), true);
												GolfHCPCache.getInstance().setPreferences_Migrate_Asked_Time(tempAskedTime);
											}
										};
										task.execute((Void) null);
										if(isAdded()){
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
									}
									else{
										// A timeout is handled like success: the golfer is marked
										// migrated and the screen closes. mActivity is used here
										// because this callback makes no isAdded check.
										if(isTimeOut){
											AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

												@Override
												protected Boolean doInBackground(
														Void... params) {
													return null;
												}

												@Override
												protected void onPostExecute(
														Boolean result) {
													GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
															GolfHCPApplication.getContext()
															.getString(R.string.migrating_timeout), false);
													Golfer updatedInfo = GolfHCPCache.getInstance().getPreferences_Golfer();
													updatedInfo.setIsMigrated(true);
													GolfHCPCache.getInstance().setPreferences_Golfer(updatedInfo);
													mActivity.onBackPressed();
												}
											};
											task.execute((Void) null);
										}
									}
								}
							}
						});
						thread.start();
						
					}
					else {
						GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
								getString(R.string.no_connection), true);
					}
				}
				else{
					GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.check_oobgolf_info), true);
				}
			}
			// Reached on every path, including when the fragment is detached, so the spinner never
			// stays open.
			progressDialog.cancel();
			super.onPostExecute(isValidAccount);
		}
		
	}
}
