/*
 * Asks the server to hide the journal post whose ID is passed to execute and turns the reply into
 * one success flag. A progress dialog is shown from onPreExecute until onPostExecute. The journal
 * given at construction is only held so the caller can read it back through getJournal.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * An post tren Journal
 */
public class HidePostTask extends AsyncTask<Long, Void, Boolean> {

	private CustomProgressDialog pDialog;
	private Context context;
	private Journal journal;
	
	/**
	 * @param context
	 * @param journal
	 */
	public HidePostTask(Context context, Journal journal) {
		this.context = context;
		this.journal = journal;
	}

	@Override
	protected void onPreExecute() {
		// Cancels any dialog left by an earlier run of this instance before a new one is created.
		if(pDialog != null){
			pDialog.cancel();
		}
		pDialog = new CustomProgressDialog(context);
		pDialog.show();		
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(Long... params) {
		HDCMobileService service = new HDCMobileService();
		ObjectResult result = null;
		try {
			// Only the first ID is used; calling execute with no argument throws here, the
			// exception is caught, and the result is false.
			result = service.blockJournal(params[0]);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// True only when a reply exists, its status equals STATUS_OK and its value equals
		// VALUE_TRUE; anything else, including a thrown call, gives false.
		return (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
				&& result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()
				);
	}

	@Override
	protected void onPostExecute(Boolean result) {		
		if(pDialog != null){
			pDialog.cancel();
		}
		super.onPostExecute(result);
	}

	public Journal getJournal() {
		return journal;
	}
	
}
