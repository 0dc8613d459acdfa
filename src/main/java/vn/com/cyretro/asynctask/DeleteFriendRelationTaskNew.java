/*
 * Makes the same deleteFriendRequest call with the first string as DeleteFriendRelationTask does,
 * but shows no progress dialog; its pre- and post-execute hooks only call super.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class DeleteFriendRelationTaskNew extends AsyncTask<String, Void, ObjectResult> {
    Context context;

    public DeleteFriendRelationTaskNew(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ObjectResult doInBackground(String... strings) {
        HDCMobileService hdcMobileService = new HDCMobileService();

        ObjectResult result = null;
        try {
            // An IOException is logged and turns into a null result; other exceptions are not
            // caught here.
            result = hdcMobileService.deleteFriendRequest(strings[0]);
        } catch (IOException e) {
            GolfHCPCommon.handleException(e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(ObjectResult objectResult) {
        super.onPostExecute(objectResult);
    }
}
