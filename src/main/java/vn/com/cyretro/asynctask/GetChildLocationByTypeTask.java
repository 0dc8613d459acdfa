/*
 * Fetches the child locations for one GetLocationParam on a background thread by passing it to
 * HDCRegister.GetChildLocationByType. Only the first parameter given to execute is read.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.model.GetLocationParam;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetChildLocationByTypeTask extends AsyncTask<GetLocationParam, Void, List<Location>> {

    private Context context;

    public GetChildLocationByTypeTask(Context context) {
        this.context = context;
    }

    @Override
    protected List<Location> doInBackground(GetLocationParam... getLocationParams) {
        // Stays null when the service call throws, so whoever uses the result must handle null as
        // well as an empty list.
        List<Location> locationList = null;
        HDCRegister hdcRegister = new HDCRegister();
        // Execute must be given at least one parameter, because index 0 is read before the try
        // block.
        GetLocationParam param = getLocationParams[0];
        try {
            locationList = hdcRegister.GetChildLocationByType(param);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return locationList;
    }

    @Override
    protected void onPostExecute(List<Location> locationList) {
        super.onPostExecute(locationList);
    }
}
