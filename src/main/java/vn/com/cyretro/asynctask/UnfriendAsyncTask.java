/*
 * Removes the friendship with the golfer whose ID is passed to execute, showing a progress dialog,
 * and returns the raw server result. The result is null if the call threw.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**	
 * Use to unfriend a golfer.
 *
 */
public class UnfriendAsyncTask extends AsyncTask<String, Void, ObjectResult> {

	private CustomProgressDialog progressDialog;
	private Context context;


	public UnfriendAsyncTask(Context context){
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new CustomProgressDialog(context);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected ObjectResult doInBackground(String... params) {
		// Only the first argument is read; calling execute with none throws here, before the try
		// block.
		String friendID = params[0];
		HDCMobileService service = new HDCMobileService();
		ObjectResult objResult = null;
		try {
			objResult = service.unfriend(friendID);
			// Keeps the background thread waiting one more second after the reply, so the dialog
			// stays up at least that long after a successful call. If the sleep is interrupted,
			// the exception is caught and the reply already fetched is still returned.
			Thread.sleep(1000);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return objResult;
	}

	@Override
	protected void onPostExecute(ObjectResult result) {
		// Cancels the dialog whether or not a result came back.
		if(progressDialog != null){
			progressDialog.cancel();
		}
		super.onPostExecute(result);
	}
}
