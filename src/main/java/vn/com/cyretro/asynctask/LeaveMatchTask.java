/*
 * Leaves the match whose ID is passed to execute, showing a spinner dialog meanwhile and returning
 * the server's raw result, which is null when the call failed. On completion the application-wide
 * playing flag is cleared whatever the result.
 */
package vn.com.cyretro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Leave from a match (post to server)
 */
public class LeaveMatchTask extends AsyncTask<Long, Void, ObjectResult> {

	private ProgressDialog pDialog;
	private Context context;
	
	/**
	 * @param context
	 * 			Context used 
	 */
	public LeaveMatchTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// Dialog setup sits inside the try, so a failure to build or show the dialog is handled
		// and the request still runs.
		try {
			if (pDialog != null) {
				pDialog.cancel();
			}
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Leaving...");
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Touches outside the dialog do not dismiss it while the request is in flight.
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onPreExecute();
	}

	@Override
	protected ObjectResult doInBackground(Long... params) {
		HDCMobileService svc = new HDCMobileService();
		ObjectResult objectResult = null;
		try {
			long matchID = params[0];
			objectResult = svc.leaveMatch(matchID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return objectResult;
	}

	@Override
	protected void onPostExecute(ObjectResult result) {
		// Runs before the result is looked at, so the flag is cleared even when result is null.
		GolfHCPApplication.setPlaying(false);
		if (pDialog != null) {
			pDialog.cancel();
		}
		super.onPostExecute(result);
	}

	/**
	 * Gives callers access to the dialog; it is null until onPreExecute has run.
	 */
	public ProgressDialog getProgressDialog() {
		return pDialog;
	}
}
