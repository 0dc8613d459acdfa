package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.model.Emotion;
import vn.com.cyretro.model.LoadListEmotionParam;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Implement Async Task to download emotion list
 */
public class LoadEmotionAsyncTask extends AsyncTask<LoadListEmotionParam, Void, List<Emotion>> {
	@Override
	protected List<Emotion> doInBackground(LoadListEmotionParam... params) {
		List<Emotion> listEmotion = null;
		try {
			HDCMobileService svc = new HDCMobileService();
			/*
			 * Validate whether is load recent emotion or load by emotion category
			 */
			if(params != null){
				// Exactly one parameter loads that category; zero or several load the recent list
				// instead.
				if (params.length == 1) {
					listEmotion = svc.downloadEmotionsByCategory(params[0].getEmotionCategoryID());
				} else {
					listEmotion = svc.getRecentListEmotion();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return listEmotion;
	}
}
