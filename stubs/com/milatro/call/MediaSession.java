/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.call;

import android.graphics.Bitmap;

import com.milatro.MilatroClient;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONObject;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.IceCandidateData;
import unnamed.IceServerConfig;
import unnamed.SdpData;

/**
 * The media side of a call. The stand-in has no media engine (WebRTC's native library is not
 * loaded in this process), so no peer connection, track or camera capturer is ever created:
 * peerConnection, videoTrack and videoCapturer stay null, and the session only keeps the
 * signalling it is given (the remote description and candidates) and its flags. Calls therefore
 * signal their state changes without media.
 */
public class MediaSession {

    /** Observer of the media session. */
    public interface Observer {
        void onSdp(SdpData sdp);

        void onAddStream(MediaStream stream);

        void onIceCandidate(IceCandidateData candidate);

        void onConnectionStateChange(ConnectionState state);
    }

    /** Runs the media work of every session. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(MilatroClient.daemon("milatro-media"));
    /** The camera capturer of the running video session; none without a media engine. */
    public static CameraVideoCapturer videoCapturer;

    public final MilatroCall call;
    public final List<IceServerConfig> iceServers;
    public final Observer observer;
    public PeerConnection peerConnection;
    public MediaConstraints offerConstraints;
    public MediaStreamTrack audioTrack;
    public MediaStreamTrack videoTrack;
    public CallbackListener<Bitmap> snapshotListener;
    /** The remote session description received so far. */
    public JSONObject remoteDescription;
    /** The remote candidates received so far. */
    public final List<JSONObject> remoteCandidates = new ArrayList<>();
    public boolean started;
    public boolean muted;
    public boolean closed;

    public MediaSession(MilatroCall call, List<IceServerConfig> iceServers, Observer observer) {
        this.call = call;
        this.iceServers = iceServers;
        this.observer = observer;
    }

    /**
     * Starts the session; createOffer is set on the side that offers first. Without a media engine
     * there is nothing to open and no offer to make.
     */
    public void start(boolean createOffer) {
        started = true;
    }

    public void handleRemoteSdp(MilatroCall call, JSONObject payload) {
        remoteDescription = payload;
        if (peerConnection != null) {
            SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(payload.optString("type"));
            peerConnection.setRemoteDescription(new SdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                }

                @Override
                public void onSetSuccess() {
                }

                @Override
                public void onCreateFailure(String s) {
                }

                @Override
                public void onSetFailure(String s) {
                }
            }, new SessionDescription(type, payload.optString("sdp")));
        }
    }

    public void handleRemoteCandidate(JSONObject payload) {
        remoteCandidates.add(payload);
        if (peerConnection != null) {
            peerConnection.addIceCandidate(new IceCandidate(payload.optString("sdpMid"),
                    payload.optInt("sdpMLineIndex"), payload.optString("candidate")));
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (audioTrack != null) {
            audioTrack.setEnabled(!muted);
        }
    }

    /**
     * Turns the local audio and/or video back on.
     */
    public void resume(boolean audio, boolean video) {
        if (audio && audioTrack != null) {
            audioTrack.setEnabled(!muted);
        }
        if (video && videoTrack != null) {
            videoTrack.setEnabled(true);
        }
    }

    public void close() {
        closed = true;
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
    }
}
