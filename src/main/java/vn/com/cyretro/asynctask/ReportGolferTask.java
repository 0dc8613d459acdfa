/*
 * Reports a golfer with the given text, showing a progress dialog while the request runs and then
 * a toast chosen from the server reply. The boolean passed from doInBackground to onPostExecute
 * only signals full success. onPostExecute therefore also reads the stored result field to tell an
 * already-reported golfer apart from other failures.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Asynctask for reporting a golfer
 *
 */
public class ReportGolferTask extends AsyncTask<Void, Void, Boolean>{

	private CustomProgressDialog pDialog;	
	private Context context;
	/**
	 * Written on the background thread and read on the UI thread in onPostExecute, where the
	 * parameter of the same name shadows it, hence this.result there.
	 */
	private ObjectResult result;
	private String golferID;
	private String reportContent;

	/**
	 * @param golferID
	 * @param reportContent
	 * @param context
	 */
	public ReportGolferTask(String golferID
			, String reportContent, Context context) {
		this.golferID = golferID;
		this.reportContent = reportContent;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		if(pDialog != null){
			pDialog.cancel();
		}
		pDialog = new CustomProgressDialog(context);
		pDialog.show();		
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HDCMobileService svc = new HDCMobileService();
		// Reset first so that a failed call leaves null rather than any earlier value.
		result = null;
		try {
			result = svc.reportGolfer(golferID, reportContent);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		
		// True only for status STATUS_OK with value VALUE_TRUE. For example, status STATUS_OK with
		// value -1 gives false here and is told apart in onPostExecute.
		return (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
				&& result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()
				);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if(pDialog != null){
			pDialog.cancel();
		}
		
		// Unboxing cannot fail because doInBackground always returns true or false.
		if(result){
			GolfHCPCommon.showCustomToast(context, context.getString(R.string.report_golfer_successfully_toast)
					, false);
		} else if(this.result != null && this.result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
				&& this.result.getValue() == -1){
			// -1: golfer has already been reported
			GolfHCPCommon.showCustomToast(context, context.getString(R.string.golfer_reported_message)
					, true);
		} else{
			// Covers a null reply, a status other than STATUS_OK, and any value other than
			// VALUE_TRUE and -1.
			GolfHCPCommon.showCustomToast(context, context.getString(R.string.report_golfer_unsuccessfully_toast)
					, true);
		}
		super.onPostExecute(result);
	}

	/**
	 * Returns the raw reply after the task has run, or null before that or when the call failed.
	 */
	public ObjectResult getResult() {
		return result;
	}	

}
