/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import com.milatro.MilatroClient;

import org.json.JSONObject;

/**
 * Signalling requests of a call. Each reply goes to the listener registered under its request id
 * in RequestRegistry.listeners.
 */
public final class CallSignaling {

    private CallSignaling() {
    }

    /**
     * Answers the call's signalling: 180 ringing, 200 answered, 486 busy (refused).
     */
    public static void sendResponse(MilatroClient client, int requestId, String callId, int code) {
        IncomingPacket packet = new IncomingPacket(MessageType.CALL_RESPONSE);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        packet.put("code", code);
        send(client, packet);
    }

    public static void sendEnd(MilatroClient client, String callId, int requestId) {
        IncomingPacket packet = new IncomingPacket(MessageType.CALL_END);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        send(client, packet);
    }

    public static void sendHold(MilatroClient client, int requestId, String callId, boolean hold) {
        IncomingPacket packet = new IncomingPacket(MessageType.CALL_HOLD);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        packet.put("hold", hold);
        send(client, packet);
    }

    public static void sendInfo(int requestId, MilatroClient client, JSONObject info, String callId) {
        IncomingPacket packet = new IncomingPacket(MessageType.CALL_INFO);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        packet.put("info", info);
        send(client, packet);
    }

    private static void send(MilatroClient client, IncomingPacket packet) {
        Transport transport = client.transport;
        if (transport != null) {
            transport.send(packet);
        }
    }
}
