/*
 * Keeps one process-wide wrapper around LocalBroadcastManager that tracks the receivers it
 * registered. Registering a tracked receiver again does nothing, and unregistering also removes it
 * from the list. The context from the first getInstance call serves every later call.
 */
package vn.com.cyretro.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class CustomBroadCastManager {
    private static CustomBroadCastManager mInstance;
    /**
     * Lookups go through contains and remove, which compare receivers with equals.
     */
    public List<BroadcastReceiver> receiverList = new ArrayList<>();
    public Context context;

    private CustomBroadCastManager(Context context) {
        this.context = context;
    }

    /**
     * Created lazily on the first call; a different context passed later is ignored.
     */
    public static CustomBroadCastManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomBroadCastManager(context);
        }
        return mInstance;
    }

    public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // A receiver already in the list is skipped, so a second filter for it is not registered.
        if (!isRegister(broadcastReceiver)) {
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
            receiverList.add(broadcastReceiver);
        }
    }

    public void unRegisterReceiver(BroadcastReceiver broadcastReceiver) {
        // Unregisters from LocalBroadcastManager even when this class does not track the receiver,
        // then removes it from the list if it is present.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        // remove
        if (isRegister(broadcastReceiver)) {
            receiverList.remove(broadcastReceiver);
        }

    }

    public boolean isRegister(BroadcastReceiver broadcastReceiver) {
        return receiverList.contains(broadcastReceiver);
    }
}
