/*
 * Loads a match's details by match ID on a background thread while a spinner ProgressDialog shows
 * the loading message. This class does not close the dialog after the load; callers get it through
 * getProgressDialog to dismiss it.
 */
package vn.com.cyretro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetMatchInfoAsyncTask extends AsyncTask<Long, Void, Match> {
    private Context mContext;
    private ProgressDialog pDialog;


    public GetMatchInfoAsyncTask(Context context) {
        mContext = context;

    }

    @Override
    protected void onPreExecute() {
        if (pDialog != null) {
            pDialog.cancel();
        }
        pDialog = new ProgressDialog(mContext);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage(mContext.getString(R.string.loading_data));
        pDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Match doInBackground(Long... params) {
        Match match = null;
        HDCMobileService mWebService = new HDCMobileService();
        try {
            // params[0] is the match ID; the result is null if the call throws.
            match = mWebService.getMatchDetailByID(params[0]);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return match;
    }

    public ProgressDialog getProgressDialog() {
        return pDialog;
    }
}
