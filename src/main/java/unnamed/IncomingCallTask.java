/*
 * Turns an incoming-call packet into a MilatroCall2 and hands it to the listener read from
 * client.a_3. Calls whose "callId" is already found in client.z are ignored, so a repeated
 * notification does not raise a second incoming call. A missing required field ends the task in
 * the JSONException catch before any listener is reached.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;

public final class IncomingCallTask implements Runnable {

    public final MilatroClient client;
    public final IncomingPacket packet;

    public IncomingCallTask(IncomingPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public void run() {
        packet.log();
        try {
            String callId = packet.getString("callId");
            MilatroCall2 milatroCall2 = client.z.get(callId);
            if (milatroCall2 != null) {
                return; // call exists
            }

            // getString and getBoolean throw when their key is missing, so every one of these
            // fields is required. The optString reads below default to an empty string instead.
            String fromNumber = packet.getString("fromNumber");
            String toNumber = packet.getString("toNumber");
            boolean isVideoCall = packet.getBoolean("video");
            String fromDisplayName = packet.optString("fromAlias", "");
            String toDisplayName = packet.optString("toAlias", "");
            String customDataFromYourServer = packet.optString("customDataFromYourServer", "");
            // The value is discarded, but the read still makes "roomId" mandatory: a packet
            // without it throws here and no call is created.
            packet.getString("roomId");
            String roomToken = packet.getString("roomToken");

            milatroCall2 = new MilatroCall2(client, callId, fromNumber, toNumber);
            milatroCall2.setVideoCall(isVideoCall);
            milatroCall2.c = fromDisplayName;
            milatroCall2.d = toDisplayName;
            milatroCall2.e = roomToken;
            milatroCall2.h = customDataFromYourServer;

            //Notify to listeners
            MilatroConnectionListener listener = client.a_3;
            // No listener means the call object is built and then discarded.
            if (listener != null) {
                listener.onIncomingCall2(milatroCall2);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
