/*
 * Forwards each broadcast to the message handler as queued work, redirecting the intent to that
 * handler's component.
 */
package vn.com.cyretro.viewcontroller.notifications;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * A single static slot shared by all receivers, set from elsewhere; it gets the intent after
     * its component was changed.
     */
    public static GcmBroadcastReceiverListerner listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        GcmMessageHandler.enqueueWork(context, intent.setComponent(new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName())));
        if (listener != null) {
            listener.onReceiveNotification(intent);
        }
    }

    public interface GcmBroadcastReceiverListerner {
        void onReceiveNotification(Intent intent);
    }
}
