/*
 * Lets a golfer enter a beginning handicap index and checks it against a maximum that depends on
 * gender. A valid value is sent to the server on a background task, and on success it is stored on
 * the cached golfer before the main tab screen opens. The skip button and a successful update both
 * end in gotoMainTab, which opens the main tab screen and closes this one. The golfer read from
 * the cache during setup is the object the task later changes and writes back.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChangeBeginingHCPActivity extends FragmentActivity{

	private EditText mNewHCP;
	private Button mBtnUpdate;
	private Golfer mCurrentGolfer;
	private GolfHCPCache mCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_change_begining_hcp);
		activityGettingStarted();
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * Sets up the title bar, the handicap field and the button listeners
	 */
	void activityGettingStarted(){
		try{
			// mCurrentGolfer may be null here; the prefill below checks for that, but a successful
			// update later calls a setter on it.
			mCache = GolfHCPCache.getInstance();
			mCurrentGolfer = mCache.getPreferences_Golfer();
			GolfHCPTitleBar titleBar= (GolfHCPTitleBar) findViewById(R.id.titleBar);
			titleBar.tvTitleName.setText(getString(R.string.beginning_handicap_title));
			TitleButton buttonSkip = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
			buttonSkip.tvButtonName.setText(R.string.skip);
			buttonSkip.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {
						gotoMainTab();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
			titleBar.addButtonToRight(buttonSkip);
			mBtnUpdate = (Button) findViewById(R.id.button_update_hcp);
			mNewHCP = (EditText) findViewById(R.id.new_beg_hcp);
			if(mCurrentGolfer != null){
				// The field is prefilled from the handicap index, while a successful update writes
				// the beginning handicap index.
				mNewHCP.setText(GolfHCPCommon.convertDoubleToFloatString(mCurrentGolfer.getHandicapIndex()));
			}
			
			mBtnUpdate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						doChangeHCP();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}					
				}
			});
		}catch(Exception e){
			GolfHCPCommon.handleException(e);
		}
	}
	
	
	void gotoMainTab(){
		Intent intent = new Intent(ChangeBeginingHCPActivity.this, AppMainTabActivity.class);
		intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
		// SINGLE_TOP with CLEAR_TOP reuses a main tab activity already in the task and removes the
		// screens above it. finish() then takes this screen off the stack so Back does not return
		// to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	void doChangeHCP(){
		try{
			//chek empty
			if(TextUtils.isEmpty(mNewHCP.getText())){
				mNewHCP.setError(getString(R.string.error_no_hcp)	);
				mNewHCP.requestFocus();
			}else{
				//check max handicap of male/female
				double checkMaxValue = 0;
				// Gender 1 caps the value at 36.4 and any other gender at 40.4. The gender is read
				// from the cache again here, not from mCurrentGolfer.
				if(GolfHCPCache.getInstance().getPreferences_Golfer().getGender() == 1){
					checkMaxValue = 36.4;
				}else{
					checkMaxValue = 40.4;
				}
				
				// Example: gender 1 and input 37 gives 37 > 36.4, so the error shows and the field
				// is cleared. Input 36.4 passes because the test is strict. Text that is not a
				// number makes parseDouble throw, which reaches the catch below and sets no field
				// error.
				if(Double.parseDouble(this.mNewHCP.getText().toString()) > checkMaxValue){
					mNewHCP.setError(getString(R.string.error_invalid_handicap, checkMaxValue));
					mNewHCP.setText(null);
				}else if(GolfHCPCommon.checkConnection(ChangeBeginingHCPActivity.this)){
					new ChangeBeginningHCPAsync().execute(Double.parseDouble(this.mNewHCP.getText().toString()));
				}else{
					GolfHCPCommon.showCustomToast(ChangeBeginingHCPActivity.this, getString(R.string.no_connection), true);
				}
			}
		}catch(Exception e){
			GolfHCPCommon.handleException(e);
		}
	}
	
	private class ChangeBeginningHCPAsync extends AsyncTask<Double, Void, ObjectResult>{

		private CustomProgressDialog pDialog;
		/**
		 * Holds the value that was sent so that onPostExecute can store it on the golfer.
		 */
		private double mNewHCP;
		@Override
		protected void onPreExecute() {
			pDialog = new CustomProgressDialog(ChangeBeginingHCPActivity.this);
			pDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected ObjectResult doInBackground(Double... params) {
			HDCMobileService hdcSer = new HDCMobileService();
			try{
				mNewHCP = params[0];
				// The same value is passed as both arguments of the service call. Any exception
				// becomes a null result, which onPostExecute treats as a failure.
				return hdcSer.changeBeginningHCP(params[0], params[0]);
			}catch(Exception e){
				GolfHCPCommon.handleException(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(ObjectResult result) {
			// A result counts as success only when it is non-null and has the OK status. On
			// success the beginning handicap is set, the golfer is saved to the cache and the user
			// moves on. On failure an error toast shows and the user stays on this screen.
			if( result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
				GolfHCPCommon.showCustomToast(ChangeBeginingHCPActivity.this, getString(R.string.successful_change_hcp), false);
				mCurrentGolfer.setBeginningHandicapIndex(mNewHCP);
				mCache.setPreferences_Golfer(mCurrentGolfer);
				gotoMainTab();
			}else{
				GolfHCPCommon.showCustomToast(ChangeBeginingHCPActivity.this, getString(R.string.error_change_hcp), true);
			}
			// The progress dialog is closed on both the success and the failure path.
			if(pDialog != null){
				pDialog.cancel();
			}
			super.onPostExecute(result);
		}
		
	}
}
