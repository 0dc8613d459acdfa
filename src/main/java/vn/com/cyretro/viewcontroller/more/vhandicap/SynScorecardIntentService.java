/*
 * Runs a scorecard sync on the IntentService worker thread, taking one intent at a time. It reads
 * a bundle under SYN_SCORECARD, then a JSON array of scorecard IDs under LIST_SCORE, and passes
 * the parsed list to HDCMobileService.syncScorecardFromHandicap. No call is made when the bundle
 * is missing, the string is empty, or the list parses to null or empty. Exceptions go to
 * GolfHCPCommon.handleException and are not rethrown.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SynScorecardIntentService extends IntentService {
    public static final String SYN_SCORECARD = "SYN_SCORECARD";
    public static final String LIST_SCORE = "LIST_SCORE";
    public static final String NAME = "SynScorecardIntentService";
    /**
     * These fields are shared across intents; the list is reset at the start of each intent so IDs
     * from an earlier one do not carry over.
     */
    private List<Long> lstCourseID;
    private String strCoursID;

    public SynScorecardIntentService() {
        super(NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                lstCourseID = new ArrayList<>();
                Bundle bundle = intent.getBundleExtra(SYN_SCORECARD);
                if (bundle != null) {
                    Log.e("SynScorecard","SynScorecardIntentService");
                    strCoursID = bundle.getString(LIST_SCORE);
                    if (!TextUtils.isEmpty(strCoursID)) {
                        // The TypeToken keeps the generic element type at runtime; for example,
                        // "[12,34]" becomes a list holding 12L and 34L.
                        Type type = new TypeToken<ArrayList<Long>>() {
                        }.getType();
                        // Gson returns null for the JSON text "null", which the null check below
                        // handles.
                        lstCourseID = new Gson().fromJson(strCoursID, type);
                    }
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    // An empty list skips the network call entirely.
                    if (lstCourseID != null && !lstCourseID.isEmpty()) {
                        ObjectResult data = hdcMobileService.syncScorecardFromHandicap(lstCourseID);
                        if (data != null) {
                            data.getValue();
                            GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue();
                        }
                    }
                }
            } catch (Exception exception) {
                GolfHCPCommon.handleException(exception);
            }
        }
    }


}
