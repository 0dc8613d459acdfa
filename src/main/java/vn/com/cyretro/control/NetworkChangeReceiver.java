/*
 * On each received broadcast, checks whether Wi-Fi or mobile data is available, and if either is,
 * starts a new thread that uploads offline scores through FragmentWritePost. The upload method is
 * static and synchronized and sleeps 90 seconds while holding the class lock. Overlapping triggers
 * therefore queue behind it, and runs start at least 90 seconds apart.
 */
package vn.com.cyretro.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((activeNetwork != null && activeNetwork.isAvailable())
                || (mobNetwork != null && mobNetwork.isAvailable())) {
            // The upload runs off the main thread, since it and its sleep would otherwise block
            // onReceive.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postOfflineData();
                }
            }).start();

        }
    }

    public synchronized static void postOfflineData() {
        try {
            new FragmentWritePost().postOfflineScoreFromDatabase();

            Thread.sleep(90000);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
