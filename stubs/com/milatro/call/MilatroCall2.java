/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.call;

import com.milatro.MilatroClient;

/**
 * An incoming call held in a video room (see unnamed.IncomingCallTask); kept in MilatroClient.z
 * under its call id from construction. The short field names are the ones the SDK's own classes
 * write directly.
 */
public class MilatroCall2 {

    public final MilatroClient client;
    public final String callId;
    public final String fromNumber;
    public final String toNumber;
    public boolean videoCall;
    /** Caller's display name. */
    public String c;
    /** Callee's display name. */
    public String d;
    /** Token of the room the call takes place in. */
    public String e;
    /** Custom data from the application's server. */
    public String h;

    public MilatroCall2(MilatroClient client, String callId, String fromNumber, String toNumber) {
        this.client = client;
        this.callId = callId;
        this.fromNumber = fromNumber;
        this.toNumber = toNumber;
        client.z.put(callId, this);
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }
}
