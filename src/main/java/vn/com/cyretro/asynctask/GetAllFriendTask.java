/*
 * Loads the friend list through HDCMobileService.getAllFriend on a background thread; the string
 * parameters are not read, and any exception is logged and yields a null list.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Get List Friend
 */
public class GetAllFriendTask extends AsyncTask<String, Void, List<GolferMini>> {
    @Override
    protected List<GolferMini> doInBackground(String... strings) {
        List<GolferMini> golferMiniList = null;
        HDCMobileService hdcMobileService = new HDCMobileService();
        try {
            golferMiniList = hdcMobileService.getAllFriend();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return golferMiniList;
    }
}
