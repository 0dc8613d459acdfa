/*
 * Fetches course handicap tee data for a course ID and a handicap value, both passed as strings,
 * while a CustomProgressDialog is shown. The service returns an ObjectResponse that carries a JSON
 * string. Only when its code equals STATUS_OK and the value is not empty is that string parsed
 * with the service's Gson into a list of CourseHandicapTeeResponse. In every other case, and on
 * any exception, the result is null, and the dialog is cancelled in onPostExecute.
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

public class GetCourseHandicapByCourseIDAndHCPTask extends AsyncTask<String, Void, List<CourseHandicapTeeResponse>> {

    private Context context;

    private CustomProgressDialog pDialog;

    public GetCourseHandicapByCourseIDAndHCPTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (pDialog != null) {
            pDialog.cancel();
        }
        pDialog = new CustomProgressDialog(context);
        pDialog.show();

    }

    @Override
    protected List<CourseHandicapTeeResponse> doInBackground(String... params) {
        HDCMobileService mWebService = new HDCMobileService();
        List<CourseHandicapTeeResponse> itemList = null;
        try {
            // params[0] must parse as a long and params[1] as a double. For example, "12" and
            // "5.4" become 12L and 5.4, while a non-numeric string throws NumberFormatException,
            // which is handled below and gives a null result.
            ObjectResponse objResponse = mWebService.getCourseHandicapByCourseIDAndHCP(Long.valueOf(params[0]), Double.valueOf(params[1]));
            System.out.println("objResponse =" + objResponse);
            if (objResponse != null && objResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && !GolfHCPCommon.isNullOrEmpty(objResponse.getResponseValue())) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CourseHandicapTeeResponse objects rather than untyped maps.
                Type listType = new TypeToken<List<CourseHandicapTeeResponse>>() {
                }.getType();
                itemList = mWebService.getGson().fromJson(objResponse.getResponseValue(), listType);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return itemList;
    }

    @Override
    protected void onPostExecute(List<CourseHandicapTeeResponse> resultList) {
        super.onPostExecute(resultList);

        // Closes the dialog opened in onPreExecute once the list, or null, has been delivered.
        if (pDialog != null) {
            pDialog.cancel();
        }
    }

}
