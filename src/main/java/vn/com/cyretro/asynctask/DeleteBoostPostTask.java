/*
 * Deletes an ad through HDCAdsService, passing the first string on a background thread, and
 * reports true only when a response arrives with a response code equal to STATUS_OK; any exception
 * is logged through handleException and yields false.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class DeleteBoostPostTask extends AsyncTask<String, Void, Boolean> {
    @Override
    protected Boolean doInBackground(String... strings) {
        ObjectResponse response = null;
        HDCAdsService hdcAdsService = new HDCAdsService();
        try {
            response = hdcAdsService.deleteAds(strings[0]);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return response != null && response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue();
    }
}
