package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * For updating the information of a group (name, description, cover, privacy) from params[0].
 */
public class UpdateInfoGroupAsyncTaskBase extends AsyncTask<UpdateGroupInfoParam, Void, ObjectResponse> {

	/**
	 * A missing or null element is caught and gives null.
	 */
	@Override
	protected ObjectResponse doInBackground(UpdateGroupInfoParam... params) {
		ObjectResponse objRespose = null;
		try {
			HDCMobileService service = new HDCMobileService();
			objRespose = service.updateGroupInfo(params[0]);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return objRespose;
	}
}
