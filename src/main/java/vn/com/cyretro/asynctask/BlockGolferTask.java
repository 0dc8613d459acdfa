/*
 * Runs one blockGolfer call on a background thread while a progress dialog is shown, and yields
 * true only when the result's status equals STATUS_OK and its value is at least VALUE_TRUE.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class BlockGolferTask extends AsyncTask<String, Void, Boolean> {
    private CustomProgressDialog pDialog;
    private Context context;

    public BlockGolferTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (pDialog != null) {
            pDialog.cancel();
        }

        pDialog = new CustomProgressDialog(context);
        pDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        ObjectResult res = null;
        HDCMobileService service = new HDCMobileService();

        try {
            // Only params[0] is read; it is passed unchanged to the service.
            res = service.blockGolfer(params[0]);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // An exception leaves res null, so any failure yields false.
        return (res != null && res.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && res.getValue() >= GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // An override of onPostExecute must call super for the dialog to close.
        if (pDialog != null) {
            pDialog.cancel();
        }
        super.onPostExecute(result);
    }
}
