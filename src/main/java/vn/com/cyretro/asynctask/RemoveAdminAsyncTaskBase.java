package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * For removing a golfer from group admins
 */
public class RemoveAdminAsyncTaskBase extends AsyncTask<GolferMini, Void, ObjectResponse> {

	/**
	 * Removes the golfer in params[0] from the admins of that golfer's group. Returns null on any
	 * failure.
	 */
	@Override
	protected ObjectResponse doInBackground(GolferMini... params) {
		ObjectResponse objRespose = null;
		try {
			HDCMobileService service = new HDCMobileService();
			GolferMini golferMini = params[0];
			objRespose = service.removeAdminGroup(golferMini.getGroupID(), golferMini.getGolferID());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return objRespose;
	}


}
