/*
 * Sends a leave request for the first group passed to execute and hands the raw server response to
 * onPostExecute. The response is null if the call or the parameter access threw; subclasses decide
 * how to handle it.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class LeaveGroupAsyncTaskBase extends AsyncTask<Group, Void, ObjectResponse> {

	@Override
	protected ObjectResponse doInBackground(Group... params) {
		ObjectResponse objRespose = null;
		try {
			HDCMobileService service = new HDCMobileService();
			objRespose = service.leaveGroup(params[0].getGroupID());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return objRespose;
	}


}
