/*
 * Requests the course handicap data for one course in the background while a progress dialog is
 * shown, and decodes the JSON response into a list of CourseHandicapTeeResponse with the service's
 * Gson.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class GetAllCourseHandicapByCourseIDTask extends AsyncTask<String, Void, List<CourseHandicapTeeResponse>> {
    private CustomProgressDialog pDialog;
    private Context context;

    public GetAllCourseHandicapByCourseIDTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (pDialog != null)
            pDialog.cancel();

        pDialog = new CustomProgressDialog(context);
        pDialog.show();
    }

    @Override
    protected List<CourseHandicapTeeResponse> doInBackground(String... strings) {
        ObjectResponse objectResponse;
        HDCMobileService hdcMobileService = new HDCMobileService();

        try {
            // strings[0] is passed unchanged and strings[1] is parsed as a Long; a non-numeric
            // second string throws NumberFormatException, which is caught below and gives null.
            objectResponse = hdcMobileService.getCourseHandicapByCourseId(strings[0], Long.valueOf(strings[1]));
            // The list is returned only for a non-null response with STATUS_OK and a non-empty
            // value; every other case falls through to null.
            if (objectResponse != null) {
                if (objectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (!GolfHCPCommon.isNullOrEmpty(objectResponse.getResponseValue())) {
                        // A TypeToken subclass carries the generic list type, which is erased at
                        // runtime, so that Gson builds CourseHandicapTeeResponse objects.
                        Type type = new TypeToken<List<CourseHandicapTeeResponse>>() {}
                                .getType();
                        return hdcMobileService.getGson().fromJson(objectResponse.getResponseValue(), type);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<CourseHandicapTeeResponse> courseHandicapTeeResponses) {
        super.onPostExecute(courseHandicapTeeResponses);
        // The dialog is closed after super returns; a null result still closes it.
        if (pDialog != null)
            pDialog.cancel();
    }
}
