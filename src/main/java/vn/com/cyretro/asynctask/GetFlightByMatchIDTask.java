/*
 * Loads the flights of a match by match ID while a spinner dialog shows the loading message, and
 * cancels the dialog when the list or null arrives. The dialog is set so that a touch outside it
 * does not close it, and getProgressDialog exposes it to callers.
 */
package vn.com.cyretro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Lấy danh sách hạng đấu
 */
public class GetFlightByMatchIDTask extends AsyncTask<Long, Void, List<MatchFlight>> {

    private Context context;
    private ProgressDialog pDialog;

    public GetFlightByMatchIDTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if(pDialog != null) {
            pDialog.cancel();
        }
        pDialog = new ProgressDialog(context);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage(context.getString(R.string.loading_data));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        super.onPreExecute();
    }

    @Override
    protected List<MatchFlight> doInBackground(Long... params) {
        List<MatchFlight> result;
        HDCMobileService mWebService = new HDCMobileService();
        try {
            result = mWebService.getFlightByMatchID(params[0]);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            // Any failure gives null, so callers must check for null before reading the list.
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<MatchFlight> matchFlightList) {
        // Closes the dialog opened in onPreExecute; getProgressDialog still returns this closed
        // instance afterwards.
        if(pDialog != null) {
            pDialog.cancel();
        }
        super.onPostExecute(matchFlightList);
    }

    public ProgressDialog getProgressDialog() {
        return pDialog;
    }

}
