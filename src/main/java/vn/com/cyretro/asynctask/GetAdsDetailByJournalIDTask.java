/*
 * Fetches the details for the id given as the first Long and parses the JSON response with the
 * service's Gson into mAdDetails, which getAdDetails exposes after the task has run.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Loads the ad details of a journal.
 */
public class GetAdsDetailByJournalIDTask extends AsyncTask<Long, Void, Boolean> {
    private AdsDetail mAdDetails;

    @Override
    protected Boolean doInBackground(Long... longs) {

        HDCAdsService hdcAdsService = new HDCAdsService();
        try {

            ObjectResponse objectResponse = hdcAdsService.getAdsDetails(longs[0]);

            // A missing response, a code other than STATUS_OK or an empty body returns false
            // before parsing, leaving mAdDetails null.
            if (objectResponse == null || objectResponse.getResponseCode() != GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue())
                return false;

            if (GolfHCPCommon.isNullOrEmpty(objectResponse.getResponseValue()))
                return false;
            String jsonRes = objectResponse.getResponseValue();
            if (GolfHCPCommon.isNullOrEmpty(jsonRes))
                return false;
            mAdDetails = hdcAdsService.getGson().fromJson(jsonRes, AdsDetail.class);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // True only when parsing produced an AdsDetail with non-null ads parameters; a parse
        // exception is logged and, with nothing assigned, gives false.
        return mAdDetails != null && mAdDetails.getAdsParam() != null;
    }

    protected AdsDetail getAdDetails() {
        return mAdDetails;
    }
}
