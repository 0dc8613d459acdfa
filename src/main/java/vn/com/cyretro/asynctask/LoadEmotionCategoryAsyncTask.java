/*
 * Downloads the emotion category list for the string passed to execute, then stores it in the
 * shared cache on the UI thread. After that it chains a second task that loads emotions by user.
 * The cache update runs even when the download failed, so in that case it receives null.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Implement Async Task to download emotion category list
 */
public class LoadEmotionCategoryAsyncTask extends AsyncTask<String, Void, List<EmotionCategory>> {

	@Override
	protected void onPostExecute(List<EmotionCategory> result) {
		super.onPostExecute(result);
		//Update category list to Cache
		GolfHCPCache.getInstance().updateListCategories(result);
		
		//Load all emotions by user
		new GetEmotionByUserIDAsyncTask().execute(new String[]{"-1"});
	}
	
	@Override
	protected List<EmotionCategory> doInBackground(String... params) {
		List<EmotionCategory> listEmotionCategories = null;
		try {
			HDCMobileService svc = new HDCMobileService();
			if(params != null){
				// Only the first argument is used; an empty array throws here, the exception is
				// caught, and the result is null.
				listEmotionCategories = svc.getListEmotionCategory(params[0]);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return listEmotionCategories;
	}
}
