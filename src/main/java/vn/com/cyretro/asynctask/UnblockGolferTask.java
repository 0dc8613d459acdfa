/*
 * Unblocks the golfer whose ID is the first argument to execute, showing a progress dialog around
 * the request. Returns whether the server's response code signalled success.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**	
 * Use to unblock a golfer.
 *
 */
public class UnblockGolferTask extends AsyncTask<String, Void, Boolean>{

	private CustomProgressDialog pDialog;
	private Context context;


	/**
	 * @param context
	 */
	public UnblockGolferTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// Removes a dialog left by an earlier run of this instance before creating a new one.
		if(pDialog != null){
			pDialog.cancel();
		}
		pDialog = new CustomProgressDialog(context);
		pDialog.show();	
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HDCMobileService service = new HDCMobileService();
		ObjectResponse objRespose = null;
		try {
			objRespose  = service.unblockGolfer(params[0]);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// Compares the response code with STATUS_OK; a null response or a thrown call yields
		// false.
		return (objRespose != null && objRespose.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue());
	}

	@Override
	protected void onPostExecute(Boolean result) {		
		if(pDialog != null){
			pDialog.cancel();
		}
		super.onPostExecute(result);
	}
}
