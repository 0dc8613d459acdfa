/*
 * Sends a like for one journal on behalf of a golfer and returns the server result. The result is
 * null when the input is invalid or the call fails.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.LikeJournalParameter;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Like journal
 * 
 */
public class LikeJournalAsyncTask extends AsyncTask<LikeJournalParameter, Void, ObjectResult>{

	@Override
	protected ObjectResult doInBackground(LikeJournalParameter... params) {
		ObjectResult result = null;
		// Exactly one parameter is required; none or several leave result null without calling the
		// service.
		if(params != null && params.length == 1){
			//Validate param
			LikeJournalParameter para = params[0];
			// A missing parameter or an empty golfer ID returns null before any network call.
			if (para == null					
					|| GolfHCPCommon.isNullOrEmpty(para.getGolferID()))
				return null;
			try {
				HDCMobileService svc = new HDCMobileService();	
				result = svc.likeJournal(para.getJournalID(), para.getGolferID());
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}			
		}		
		return result;
	}
}
