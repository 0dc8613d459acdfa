/*
 * Deletes one photo, by ID and name, on the server while a progress dialog shows the deleting
 * message. The call returns an ObjectResult, and the IUpdateData callback is told to refresh only
 * when its value equals VALUE_TRUE. The dialog is dismissed in onPostExecute whether the deletion
 * worked, failed, or the callback threw.
 */
package vn.com.cyretro.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IUpdateData;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class GetDeleteImage extends AsyncTask<String, Void, ObjectResult> {
    private long photoID;
    private String photoName;
    private ProgressDialog progressDialog;
    private IUpdateData iUpdateData;
    private Activity mActivity;

    public GetDeleteImage(Activity activity, long photoID1, String photoName1, IUpdateData iUpdateData1) {
        photoID = photoID1;
        iUpdateData = iUpdateData1;
        mActivity = activity;
        photoName = photoName1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Creates the dialog only if this instance does not hold one yet.
        if (progressDialog == null)
            progressDialog = GolfHCPCommon.showProgressDialog(mActivity, mActivity.getString(R.string.deleting_message));
    }

    @Override
    protected ObjectResult doInBackground(String... voids) {
        ObjectResult objectResult = null;
        HDCMobileService mWebService = new HDCMobileService();
        try {
            // Returns null if the call throws, and onPostExecute treats that the same as a failed
            // deletion.
            objectResult = mWebService.getDeleteImage(photoID, photoName);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return objectResult;
    }

    @Override
    protected void onPostExecute(ObjectResult result) {
        super.onPostExecute(result);
        try {

            if (result != null && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                if (iUpdateData != null) {
                    iUpdateData.onUpdateData();
                }

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        } finally {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
