/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import android.util.Log;

import com.milatro.call.MediaSession;
import com.milatro.call.MilatroCall;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Receives a local offer (or answer) created by the call's peer connection, sets it as the local
 * description and hands it to the call, which sends it to the other side.
 */
public final class OfferObserver implements SdpObserver {

    private final boolean offer;
    private final MilatroCall call;
    /** How many times the offer was made again before this one (0 the first time). */
    public final int attempt;

    public OfferObserver(boolean offer, MilatroCall call, int attempt) {
        this.offer = offer;
        this.call = call;
        this.attempt = attempt;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        MediaSession session = call.mediaHandler;
        if (session == null || session.peerConnection == null) {
            return;
        }
        session.peerConnection.setLocalDescription(this, sessionDescription);
        call.peerListener.onSdp(new SdpData(offer ? 1 : 3, sessionDescription.description));
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e("Milatro", (offer ? "offer" : "answer") + " failed: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e("Milatro", "local description failed: " + error);
    }
}
