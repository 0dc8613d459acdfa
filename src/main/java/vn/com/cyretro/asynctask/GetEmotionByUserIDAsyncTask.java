/*
 * Loads a user's emotions on a background thread, then on the main thread groups them under the
 * emotion categories held in GolfHCPCache. Each cached category is given a JSON array of the
 * emotions whose category ID matches its own, ignoring case. The updated categories are then
 * written back to the cache.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.Emotion;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * AsyncTask get cảm xúc theo user ID
 */
public class GetEmotionByUserIDAsyncTask extends AsyncTask<String, Void, List<Emotion>> {

    @Override
    protected void onPostExecute(List<Emotion> result) {
        super.onPostExecute(result);
        try {
            List<EmotionCategory> emotionCategories = GolfHCPCache.getInstance().getListEmotionCategories();
            if (emotionCategories != null && emotionCategories.size() > 0) {
                List<Emotion> mListEmotion;
                // Every category is rewritten, so one with no matching emotions, or any category
                // when the result is null or empty, gets an empty JSON array instead of keeping
                // its old list. For example, a category "A" given emotions in categories "a" and
                // "B" keeps only the first.
                for (EmotionCategory emotionCategory : emotionCategories) {
                    mListEmotion = new ArrayList<>();
                    if (result != null && result.size() > 0) {
                        for (Emotion common : result) {
                            if (emotionCategory.getEmotionCategoryID().equalsIgnoreCase(common.getEmotionCategoryID())) {
                                mListEmotion.add(common);
                            }
                        }
                    }
                    emotionCategory.setListEmotion(new Gson().toJson(mListEmotion));
                }
            }
            // This is called even when the cached list is null or empty, and it passes that same
            // value back.
            GolfHCPCache.getInstance().updateListCategories(emotionCategories);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    protected List<Emotion> doInBackground(String... webserviceUrl) {
        List<Emotion> Result = null;
        try {

            HDCMobileService webservice = new HDCMobileService();
            // The first string argument is passed to getListEmotionByUserID; the result stays null
            // if the call throws.
            if(webserviceUrl!=null) {
                Result = webservice.getListEmotionByUserID(webserviceUrl[0]);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return Result;
    }
}
