package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.AdsParam;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Asynctask, use to update an Ads (params[0]); the result is true when the service answers
 * STATUS_OK. getResponse gives the service answer, null when the call failed.
 */
public class UpdateAdsTask extends AsyncTask<AdsParam, Void, Boolean> {
	private ObjectResponse response;

	@Override
	protected Boolean doInBackground(AdsParam... params) {
		HDCAdsService adsService = new HDCAdsService();
		boolean isSuccess = false;
		response = null;
		try {
			response = adsService.updateAds(params[0]);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		if (response != null
				&& response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
				.getValue())
			isSuccess = true;
		return isSuccess;
	}

	public ObjectResponse getResponse() {
		return response;
	}
}
