/*
 * Calls deletePendingScoreByGolferID in the background, passing the third string parsed as an int
 * first and then the first two strings, and returns the service result.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class DeletePendingScoreTask extends AsyncTask<String, Void, ObjectResult> {
    @Override
    protected ObjectResult doInBackground(String... params) {
        ObjectResult result = null;
        try {
            // Missing parameters, a non-numeric third string or a service error all end in a null
            // result, because every exception is caught.
            if (params != null && params.length > 0) {
                HDCMobileService service = new HDCMobileService();
                result = service.deletePendingScoreByGolferID(Integer.parseInt(params[2]), params[0], params[1]);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return result;
    }
}
