/*
 * Sends one statistic update for an ad, using the ID, statistic type and value given to the
 * constructor, and ignores any reply.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Asynctask, use to update Ads Statistic
 * 
 */
public class UpdateAdsStatisticTask extends AsyncTask<Void, Void, Boolean> {

	private String adsID;
	private int statType;
	private int value;

	/**
	 * @param adsID
	 * @param statType
	 * @param value
	 */
	public UpdateAdsStatisticTask(String adsID, int statType, int value) {
		this.adsID = adsID;
		this.statType = statType;
		this.value = value;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HDCAdsService svc = new HDCAdsService();
		try {
			svc.updateAdsStatistic(adsID, statType, value);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// The Boolean passed on is always null, whether or not the update succeeded, so
		// onPostExecute receives no outcome.
		return null;
	}
}
