/*
 * Handles a new messaging token by caching it and, when online and the token is non-empty,
 * registering it with the backend. The registration sends the previously registered token and the
 * device's Android ID. Once the call completes without throwing, the new token is stored as the
 * old one, so the next refresh can report what it replaces. The chat manager registers its push
 * token whether or not the backend was reached.
 */
package vn.com.cyretro.viewcontroller.notifications;

import android.os.AsyncTask;

import com.google.firebase.messaging.FirebaseMessagingService;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private GolfHCPCache mCache;
    /**
     * Set from the cache on each token refresh and again by the background task after
     * registration.
     */
    private String mOldDeviceToken = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            mCache = GolfHCPCache.getInstance();
            String refreshedToken = s;
            // The new token is cached before the connectivity check, so it is kept even when
            // offline.
            mCache.setPreferences_RegId(refreshedToken);
            mOldDeviceToken = mCache.getPreferences_OldRegId();
            boolean isOnline = GolfHCPCommon.checkConnection(GolfHCPApplication.getContext());
            if (isOnline) {
                // An empty token skips backend registration entirely.
                if (!GolfHCPCommon.isNullOrEmpty(refreshedToken))
                    sendRegistrationIdToBackEnd(refreshedToken, mOldDeviceToken);
            } else {
                // Offline refreshes only show a toast; the token is not sent again until the next
                // refresh.
                GolfHCPCommon.showCustomToast(getApplication(), getString(R.string.no_connection), true);
            }
            MilatroChatManagement.getInstance().registerPushToken();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * sendRegistrationIdToBackEnd
     *
     * @param registrationID
     * @param oldRegistrationID
     */
    private void sendRegistrationIdToBackEnd(String registrationID, String oldRegistrationID) {

        new AsyncTask<String, Void, ObjectResult>() {
            @Override
            protected ObjectResult doInBackground(String... params) {

                HDCMobileService hdcMobileService = new HDCMobileService();
                ObjectResult objectResult = null;
                try {
                    // The old token is sent only when it exists and differs from the new one,
                    // ignoring case. When it is null or equal to the new one, null is sent in its
                    // place.
                    if (params[1] != null && !params[1].equalsIgnoreCase(params[0]))
                        objectResult = hdcMobileService.registerDevice(params[0],
                                GolfHCPEnum.DeviceTypeEnum.Android.getValue(), params[1], GolfHCPCommon.getAndroidID(GolfHCPApplication.getContext()));
                    else
                        objectResult = hdcMobileService.registerDevice(params[0],
                                GolfHCPEnum.DeviceTypeEnum.Android.getValue(), null, GolfHCPCommon.getAndroidID(GolfHCPApplication.getContext()));
                    // Reached only when registerDevice did not throw, whatever it returned. A
                    // failed call leaves the stored old token unchanged, so it is offered again
                    // next time.
                    mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(params[0]);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return objectResult;
            }
        }.execute(registrationID, oldRegistrationID);
    }

    private void sendToServer(String data, String from) {

    }
}
