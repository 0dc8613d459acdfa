/*
 * Gathers what is needed to play a round on one course: the PlayGolfData with its tee list, and
 * the current golfer. A dialog that an outside touch does not close is shown meanwhile and is
 * cancelled when the task finishes. The results are kept in fields read through the getters. The
 * Boolean result is true only when all three values are present and the tee list is not empty.
 */
package vn.com.cyretro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetPlayGolfDataTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private ProgressDialog progressDialog;
    private int courseID;
    private PlayGolfData mPlayGolfData;
    private List<CourseTee> mTeeList;
    private Golfer golferInfo;

    public GetPlayGolfDataTask(Context context, int courseID) {
        this.context = context;
        this.courseID = courseID;
    }

    @Override
    protected void onPreExecute() {
        // Builds the dialog only once and shows it again on each onPreExecute.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(context.getString(R.string.loading_data));
        }

        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HDCMobileService mWebService = new HDCMobileService();
        try {
            mPlayGolfData = mWebService.getPlayGolfDataByCourseID(courseID);
            // If getPlayGolfDataByCourseID returns null, this line throws; the exception is
            // handled and golferInfo stays null, so the result is false.
            mTeeList = mPlayGolfData.getListCourseTee();
            List<Golfer> objList = mWebService.getCurrentGolfer();
            // Only the first golfer in the returned list is used.
            if (objList.size() > 0) {
                golferInfo = objList.get(0);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        // For example, data whose tee list has zero entries gives false, even though
        // getPlayGolfData still returns that data.
        return (golferInfo != null) && (mPlayGolfData != null) && (mTeeList != null) && (mTeeList.size() > 0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(progressDialog != null) {
            progressDialog.cancel();
        }
        super.onPostExecute(result);
    }

    public PlayGolfData getPlayGolfData() {
        return mPlayGolfData;
    }

    public int getCourseID() {
        return courseID;
    }

    public Golfer getGolfer() {
        return golferInfo;
    }
    public List<CourseTee> getListCourseTee() {
        return mTeeList;
    }
}
