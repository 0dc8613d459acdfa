/*
 * Loads every country from HDCRegister in the background while a progress dialog is shown. It
 * passes the list, or null if the call threw, to onPostExecute, which closes the dialog.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetAllCountryTask extends AsyncTask<Void, Void, List<Country>> {
    private CustomProgressDialog pDialog;
    private Context context;

    public GetAllCountryTask(Context context) {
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
    protected List<Country> doInBackground(Void... params) {
        HDCRegister register = new HDCRegister();
        List<Country> result = null;

        try {
            result = register.getAllCountry();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<Country> countries) {
        try {
            // Closing is wrapped in its own try so that a failure to cancel the dialog is logged
            // and the super call still runs.
            if (pDialog != null) {
                pDialog.cancel();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onPostExecute(countries);
    }

    /**
     * Returns the dialog created in onPreExecute, or null before the task has started.
     */
    public CustomProgressDialog getProgressDialog() {
        if (pDialog != null) {
            return pDialog;
        }

        return null;
    }
}
