/*
 * Receives SMS broadcasts and forwards codes from the "VGA" sender. It rebuilds each message from
 * the raw PDUs in the intent extras. For each message it strips the body down to digits. It posts
 * a Messages event on the default EventBus only when the displayed sender is "VGA".
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.model.Messages;
import vn.com.cyretro.util.GolfHCPCommon;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast with no extras is ignored.
        if (bundle == null) return;

        try {
            // The "pdus" extra holds one raw PDU byte array per message part.
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null || pdus.length <= 0) return;

            // Get messages
            SmsMessage[] msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < msgs.length; i++) {
                // Each PDU has its own try block, so one bad part does not stop the rest.
                try {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String origination = msgs[i].getDisplayOriginatingAddress();
                    String fullContent = msgs[i].getDisplayMessageBody();
                    // Keep only the digits of the code sent by VGA
                    String content = fullContent.replaceAll("[^0-9]", "");
                    Log.d(IncomingSms.class.getName(), "onReceive: " + origination);
                    // The match is exact and case-sensitive. A body with no digits posts an empty
                    // string.
                    if (origination.equals("VGA"))
                        EventBus.getDefault().post(new Messages(content));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
