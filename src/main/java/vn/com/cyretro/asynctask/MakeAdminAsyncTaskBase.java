/*
 * Asks the server to make a golfer an admin of a group, taking both IDs from the first GolferMini
 * passed to execute. Returns the raw response, which is null if the call or the parameter access
 * threw.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * For making a golfer as admin
 */
public class MakeAdminAsyncTaskBase extends AsyncTask<GolferMini, Void, ObjectResponse> {

	@Override
	protected ObjectResponse doInBackground(GolferMini... params) {
		ObjectResponse objRespose = null;
		try {
			HDCMobileService service = new HDCMobileService();
			GolferMini golferMini = params[0];
			objRespose = service.makeAdminGroup(golferMini.getGroupID(), golferMini.getGolferID());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return objRespose;
	}


}
