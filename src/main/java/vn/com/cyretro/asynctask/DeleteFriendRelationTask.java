/*
 * Sends one deleteFriendRequest call with the first string as its argument on a background thread
 * while a progress dialog covers the screen. It then hands the service's ObjectResult to
 * onPostExecute, which closes the dialog.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class DeleteFriendRelationTask extends AsyncTask<String, Void, ObjectResult> {
    CustomProgressDialog progressDialog;
    Context context;

    public DeleteFriendRelationTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new CustomProgressDialog(context);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected ObjectResult doInBackground(String... strings) {
        HDCMobileService hdcMobileService = new HDCMobileService();

        ObjectResult result = null;
        try {
            // Only IOException is caught; it is logged and the task returns null, so callers must
            // treat a null result as failure.
            result = hdcMobileService.deleteFriendRequest(strings[0]);
        } catch (IOException e) {
            GolfHCPCommon.handleException(e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(ObjectResult objectResult) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // An override that skips this super call still runs after the dialog is closed above.
        super.onPostExecute(objectResult);
    }
}
