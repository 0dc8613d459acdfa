/*
 * Fetches a Course by its integer ID on a background thread while a spinner ProgressDialog shows
 * the loading message. The dialog is created in onPreExecute, and this class does not close it
 * after the fetch; callers reach it through getProgressDialog to dismiss it once they have handled
 * the result.
 */
package vn.com.cyretro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetCourseByIDTask extends AsyncTask<Integer, Void, Course> {

    private Context context;
    private ProgressDialog pDialog;

    public GetCourseByIDTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Cancels any dialog this instance already holds before replacing the reference, so the
        // old one is not left on screen.
        if (pDialog != null) {
            pDialog.cancel();
        }
        pDialog = new ProgressDialog(context);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage(context.getString(R.string.loading_data));
        pDialog.show();
        super.onPreExecute();
    }

    /**
     * @return progressDialog
     */
    public ProgressDialog getProgressDialog() {
        return pDialog;
    }

    @Override
    protected Course doInBackground(Integer... params) {
        Course course = null;
        HDCMobileService mWebService = new HDCMobileService();
        try {
            // params[0] is the course ID; the result is null if the call throws.
            course = mWebService.getCourseByID(params[0]);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }
        return course;
    }

}
