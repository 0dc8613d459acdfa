/*
 * Models one voice or video call on the client side. It drives signaling packets through
 * client.transport and media through a MediaSession. Most public actions hand their work to
 * client.executor, so their state changes land after the method returns. An outgoing call runs
 * through makeCall, an incoming one through ringing and then answer or reject, and both finish in
 * hangup or releaseCall, which stop timers, drop pending signaling entries, close media, release
 * renderers and upload stats. peerListener carries SDP, ICE candidates and connection changes from
 * MediaSession back to the server and to the app's MilatroCallListener. Every request id comes
 * from the shared RequestRegistry counter under RequestRegistry.lock.
 */
package com.milatro.call;

import android.content.Context;
import android.graphics.Bitmap;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.video.MilatroVideo;
import com.milatro.video.TextureViewRenderer;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

import unnamed.ConstraintUtils;
import unnamed.CallSignaling;
import unnamed.IceCandidateData;
import unnamed.IceServerConfig;
import unnamed.IncomingPacket;
import unnamed.LocalStorage;
import unnamed.MessageType;
import unnamed.OfferObserver;
import unnamed.PayloadBuilder;
import unnamed.PendingMessage;
import unnamed.RequestRegistry;
import unnamed.SdpData;
import unnamed.SwitchCameraCallback;
import unnamed.Transport;
import unnamed.CallUtils;
import unnamed.ErrorReporter;

/**
 * There are two constructors: the three-argument one is for a call placed from this side, and the
 * four-argument one is for a call that arrives with a known callId.
 */
public class MilatroCall {

    /**
     * Every call site in this class checks callListener for null before invoking it, and the
     * callbacks run on whatever thread the calling code is on, mostly client.executor tasks and
     * MediaSession observer callbacks.
     */
    public interface MilatroCallListener {
        /**
         * Every call made from this class passes -1 as sipCode and an empty sipReason.
         */
        void onSignalingStateChange(MilatroCall milatroCall, SignalingState milatroCallState, String reason, int sipCode, String sipReason);

        void onMediaStateChange(MilatroCall milatroCall, MediaState milatroCallMediaState);

        void onError(MilatroCall milatroCall, int code, String message);

        void onHandledOnAnotherDevice(MilatroCall milatroCall, SignalingState state, String description);

        void onLocalStream(MilatroCall milatroCall);

        void onRemoteStream(MilatroCall milatroCall);

        void onCallInfo(MilatroCall milatroCall, JSONObject info);
    }

    /**
     * getValue returns the number given to each constant, narrowed to short, so CALLING is 0 and
     * ENDED is 4.
     */
    public enum SignalingState {
        CALLING(0),
        RINGING(1),
        ANSWERED(2),
        BUSY(3),
        ENDED(4);

        private final short value;

        SignalingState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }

    }

    /**
     * CONNECTED is 0 and DISCONNECTED is 1, and both are reported from peerListener's
     * onConnectionStateChange.
     */
    public enum MediaState {
        CONNECTED(0),
        DISCONNECTED(1);

        private final short value;

        MediaState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }
    }

    public String customId;
    public String callId;
    public String custom;
    public boolean videoCall;
    public String fromNumber;
    public String toNumber;
    public String fromAlias;
    public String toAlias;
    public boolean outgoing;
    /**
     * Progress number for the call: ringing sets 180, answer sets 200, a CONNECTED media event
     * raises 200 to 1000, and hangup finishes at 487. hold, unHold and the transfer methods
     * require 200 or 1000, and hangup skips signaling when the status is 486, 603 or 487.
     */
    public int callStatus;
    public SignalingState signalingState;
    /**
     * For incoming calls this is created in ringing. It is null before that and again after hangup
     * or releaseCall, so most users check it first.
     */
    public MediaSession mediaHandler;
    /**
     * Kept even while mediaHandler is null, because onAddStream reapplies it once the remote
     * stream arrives.
     */
    public boolean muted;
    public boolean mediaReady;
    public boolean peerToPeer;
    public boolean onHold;
    public boolean appToPhone;
    public boolean phoneToApp;
    /**
     * Appended to callId to form the key into client.pendingOffers and client.pendingCandidates.
     */
    public String callIdSuffix;
    /**
     * When set, answer refuses with error -2 and hangup sends no end or reject message.
     */
    public boolean answeredOnOtherDevice;
    public int quality;
    public String customDataFromServer;
    public MilatroCallListener callListener;
    /**
     * Id of the latest request sent by answer, makeCall, reject, ringing or hangup. It is written
     * under RequestRegistry.lock together with the counter, and the send that follows reads it
     * back from this field.
     */
    public int requestId;
    public Context context;
    public EglBase.Context eglContext;
    public MilatroClient client;
    public SurfaceViewRenderer localSurfaceView;
    public SurfaceViewRenderer remoteSurfaceView;
    public TextureViewRenderer localTextureView;
    public TextureViewRenderer remoteTextureView;
    /**
     * The monitor ticks once a second, and lastBytesReceived and stalledCount below carry its
     * state from one tick to the next.
     */
    public Timer monitorTimer;
    public TimerTask monitorTask;
    /**
     * The stats sampler runs every three seconds and fills statsLog.
     */
    public Timer statsTimer;
    public TimerTask statsTask;
    public long lastBytesReceived;
    public int stalledCount;
    public MediaStream remoteStream;
    public MediaStream localStream;
    /**
     * signalQueueEnabled decides whether answer drains the queued remote candidates. The ICE
     * restart in startMonitor clears both of these flags before it creates a new offer.
     */
    public boolean offerPending;
    public boolean signalQueueEnabled;
    /**
     * Holds one entry per stats sample, each an object that maps the sample timestamp to its
     * bytesReceived. startStatsTimer resets it and uploadStats sends it.
     */
    public JSONArray statsLog;
    /**
     * Set by detectCameras to true only when both a front and a rear camera were found.
     */
    public boolean canSwitchCamera = false;
    /**
     * Records which camera switchCamera treats as active. It flips only when a switch reports
     * success.
     */
    public boolean useFrontCamera = true;

    /**
     * An empty string means no camera of that facing was found.
     */
    public String frontCameraId = "";
    public String rearCameraId = "";

    /**
     * Observer handed to the MediaSession built in ringing. It turns local media events into
     * signaling packets and listener callbacks.
     */
    public MediaSession.Observer peerListener = new MediaSession.Observer() {

        @Override
        public void onSdp(SdpData sdpData) {
            // Type codes 1, 2 and 3 become offer, pranswer and answer. Any other code leaves the
            // type key out, but the sdp is still sent.
            try {
                JSONObject sdp = new JSONObject();
                sdp.put("sdp", sdpData.description);
                if (sdpData.type == 1) {
                    sdp.put("type", "offer");
                } else if (sdpData.type == 3) {
                    sdp.put("type", "answer");
                } else if (sdpData.type == 2) {
                    sdp.put("type", "pranswer");
                }
                IncomingPacket event = new IncomingPacket(MessageType.CALL_SDP_CANDIDATE);
                event.put("callId", callId);
                event.put("data", sdp);
                // The counter is a static shared by every request, so the increment stays under
                // RequestRegistry.lock to keep ids unique.
                synchronized (RequestRegistry.lock) {
                    event.put("requestId", ++RequestRegistry.requestCounter);
                }
                event.put("type", "sdp");
                client.transport.send(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
            // The stream is stored before the listener is notified, so a renderRemoteView call
            // made from onRemoteStream finds it.
            MilatroCall.this.remoteStream = stream;
            if (callListener != null) {
                callListener.onRemoteStream(MilatroCall.this);
            }
            // Reapplies the mute flag, because mute may have been set before any media existed.
            mediaHandler.setMuted(MilatroCall.this.muted);
        }

        @Override
        public void onIceCandidate(IceCandidateData iceCandidateData) {
            try {
                JSONObject candidate = new JSONObject();
                candidate.put("sdpMid", iceCandidateData.sdpMid);
                candidate.put("sdpMLineIndex", iceCandidateData.sdpMLineIndex);
                candidate.put("candidate", iceCandidateData.candidate);
                IncomingPacket event = new IncomingPacket(MessageType.CALL_SDP_CANDIDATE);
                event.put("callId", callId);
                synchronized (RequestRegistry.lock) {
                    event.put("requestId", ++RequestRegistry.requestCounter);
                }
                event.put("type", "candidate");
                event.put("data", candidate);
                // Below status 1000, before media has connected, candidates are sent
                // unconditionally. From 1000 on they are sent only while the client reports a
                // connection, and are otherwise not sent at all.
                if (callStatus < 1000) {
                    client.transport.send(event);
                } else if (client.isConnected()) {
                    client.transport.send(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionStateChange(ConnectionState state) {
            if (state == ConnectionState.CONNECTED) {
                // Only an answered call (status 200) is promoted to 1000. A CONNECTED event in any
                // other status, such as 180, leaves callStatus unchanged, but the listener still
                // hears about it.
                if (callStatus == 200) {
                    callStatus = 1000;
                }
                if (callListener != null) {
                    callListener.onMediaStateChange(MilatroCall.this, MediaState.CONNECTED);
                }
            }
            if (state == ConnectionState.DISCONNECTED) {
                if (callListener != null) {
                    callListener.onMediaStateChange(MilatroCall.this, MediaState.DISCONNECTED);
                }
            }
        }
    };

    /**
     * No callId exists yet and outgoing is true. context is assigned before detectCameras runs,
     * because the camera enumerator needs it.
     */
    public MilatroCall(MilatroClient client, String from, String to) {
        this.context = client.getContext();
        this.client = client;
        this.fromNumber = from;
        this.toNumber = to;
        this.outgoing = true;
        detectCameras();
    }

    /**
     * outgoing stays false and the call is registered in client.getCalls() under its callId. As in
     * the other constructor, context is set before detectCameras.
     */
    public MilatroCall(MilatroClient client, String callId, String from, String to) {
        this.callId = callId;
        this.context = client.getContext();
        this.client = client;
        this.fromNumber = from;
        this.toNumber = to;
        detectCameras();
        client.getCalls().put(callId, this);
    }

    /**
     * Hops onto client.executor to read mediaHandler, then runs a CallStatsTask on
     * MediaSession.executor. When no media session exists the listener is never handed on, so the
     * caller gets no reply at all rather than an error.
     */
    public void getStats(CallStatsListener callStatsListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                MediaSession session = mediaHandler;
                if (session != null) {
                    MediaSession.executor.execute(new CallStatsTask(session, callStatsListener));
                }
            }
        });
    }

    /**
     * Three guards run in order: a client that is not connected gives error -1, a call answered
     * elsewhere gives -2, and a call that has already ended just repeats the ENDED state change.
     * Each of them returns without sending anything.
     */
    public void answer(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                if (answeredOnOtherDevice) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -2, "This call is answered from another device.");
                    }
                    return;
                }
                if (signalingState == SignalingState.ENDED) {
                    if (callListener != null) {
                        callListener.onSignalingStateChange(
                                MilatroCall.this, SignalingState.ENDED, "Ended", -1, "");
                    }
                    return;
                }
                int id;
                synchronized (RequestRegistry.lock) {
                    id = ++RequestRegistry.requestCounter;
                    MilatroCall.this.requestId = id;
                }
                // Status and state are set before the 200 response goes out, so that
                // onConnectionStateChange can later raise 200 to 1000.
                MilatroCall.this.callStatus = 200;
                MilatroCall.this.signalingState = SignalingState.ANSWERED;
                if (callback != null) {
                    RequestRegistry.listeners.put(id, callback);
                }
                CallSignaling.sendResponse(client, requestId, callId, 200);
                if (callListener != null) {
                    callListener.onSignalingStateChange(
                            MilatroCall.this, SignalingState.ANSWERED, "Starting", -1, "");
                }
                // An offer that arrived before answering waits in client.pendingOffers under
                // callId plus callIdSuffix. It is removed only after handleRemoteSdp returns, so a
                // JSON parse failure leaves it in place.
                String pendingKey = callId + MilatroCall.this.callIdSuffix;
                PendingMessage pendingOffer = client.pendingOffers.get(pendingKey);
                if (pendingOffer != null) {
                    try {
                        JSONObject payload = new JSONObject(pendingOffer.payload);
                        mediaHandler.handleRemoteSdp(MilatroCall.this, payload);
                        client.pendingOffers.remove(pendingKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Candidates queued under the same key are applied after the offer, in queue
                // order. A malformed entry is printed and skipped, and draining continues with the
                // next one.
                if (signalQueueEnabled) {
                    LinkedBlockingQueue<PendingMessage> pendingQueue = client.pendingCandidates.get(pendingKey);
                    if (pendingQueue != null) {
                        while (!pendingQueue.isEmpty()) {
                            PendingMessage message = pendingQueue.poll();
                            try {
                                JSONObject payload = new JSONObject(message.payload);
                                mediaHandler.handleRemoteCandidate(payload);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The stall monitor runs only for calls not marked peer-to-peer, while the stats
                // sampler runs for every answered call.
                if (!peerToPeer) {
                    startMonitor();
                }
                startStatsTimer();
            }
        });
    }

    public final MilatroClient getClient() {
        return client;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Takes a sample every 3000 ms, starting at once. Each call to this method replaces statsLog
     * with an empty array, so samples logged earlier are dropped from the log.
     */
    public final void startStatsTimer() {
        statsLog = new JSONArray();
        statsTimer = new Timer();
        statsTask = new TimerTask() {
            @Override
            public void run() {
                getStats(new CallStatsListener() {
                    @Override
                    public void onCallStats(final MilatroCallStats stats) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Only the call byte count is kept, under the timestamp as a string
                            // key; for example, a timestamp of 42 with 5120 bytes gives
                            // {"42":{"bytesReceived":5120}}.
                            jsonObject.put("bytesReceived", (long) stats.callBytesReceived);
                            JSONObject statObj = new JSONObject();
                            statObj.put(String.valueOf(stats.timeStamp), jsonObject);
                            statsLog.put(statObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        statsTimer.schedule(statsTask, 0, 3000);
    }

    /**
     * If a video track exists, this toggles it. With no track, enabling asks the session to resume
     * with video, while disabling does nothing.
     */
    public void enableVideo(final boolean enable) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                MediaSession session = mediaHandler;
                if (session != null) {
                    MediaStreamTrack videoTrack = session.videoTrack;
                    if (videoTrack != null) {
                        videoTrack.setEnabled(enable);
                    } else if (enable) {
                        session.resume(true, true);
                    }
                }
            }
        });
    }

    public final void uploadStats() {
        // Nothing happens when the log is missing or empty or when callId is null.
        if (statsLog == null || statsLog.length() == 0 || callId == null) {
            return;
        }
        // The log is appended under callId to the array kept in LocalStorage under "stats", and
        // that array is written back before anything is sent.
        String stats = LocalStorage.getInstance(context).getString("stats");
        try {
            JSONArray data;
            JSONObject statsObj = new JSONObject();
            statsObj.put(callId, statsLog);
            if (stats != null && stats.length() > 0) {
                data = new JSONArray(stats);
                data.put(statsObj);
            } else {
                data = new JSONArray();
                data.put(statsObj);
            }
            // A log of up to 60 entries goes out in one sendStats call, and a longer one is split.
            // For 150 entries, sends happen at i = 60 (entries 0 to 60), at i = 120 (entries 61 to
            // 120) and at the last index, 149 (entries 121 to 149).
            int length = 60;
            LocalStorage.getInstance(context).putString("stats", data.toString());
            if (statsLog.length() <= length) {
                CallUtils.sendStats(context, client.projectId, callId, client.userId, statsLog);
            } else {
                data = new JSONArray();
                for (int i = 0; i < statsLog.length(); i++) {
                    data.put(statsLog.getJSONObject(i));
                    if ((i > 0 && i % length == 0) || i == statsLog.length() - 1) {
                        CallUtils.sendStats(context, client.projectId, callId, client.userId, data);
                        data = new JSONArray();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getCustomDataFromYourServer() {
        return customDataFromServer;
    }

    public String getCustomId() {
        return customId;
    }

    public String getFrom() {
        return fromNumber;
    }

    public String getFromAlias() {
        return fromAlias;
    }

    /**
     * Renderers are created lazily and kept until hangup or releaseCall releases them and sets
     * them to null. Until then, repeated calls return the same view, and after that a new one is
     * built.
     */
    public SurfaceViewRenderer getLocalView() {
        if (localSurfaceView == null) {
            localSurfaceView = new SurfaceViewRenderer(context);
        }
        return localSurfaceView;
    }

    public TextureViewRenderer getLocalView2() {
        if (localTextureView == null) {
            localTextureView = new TextureViewRenderer(context);
        }
        return localTextureView;
    }

    public SurfaceViewRenderer getRemoteView() {
        if (remoteSurfaceView == null) {
            remoteSurfaceView = new SurfaceViewRenderer(context);
        }
        return remoteSurfaceView;
    }

    public TextureViewRenderer getRemoteView2() {
        if (remoteTextureView == null) {
            remoteTextureView = new TextureViewRenderer(context);
        }
        return remoteTextureView;
    }

    public SignalingState getState() {
        return signalingState;
    }

    public String getTo() {
        return toNumber;
    }

    public String getToAlias() {
        return toAlias;
    }

    /**
     * Runs on client.executor. The timers are stopped first, so neither the monitor nor the stats
     * sampler fires during teardown.
     */
    public void hangup(final StatusListener statusListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (statsTask != null) {
                    statsTask.cancel();
                    statsTask = null;
                }
                if (statsTimer != null) {
                    statsTimer.cancel();
                    statsTimer = null;
                }
                if (monitorTask != null) {
                    monitorTask.cancel();
                    monitorTask = null;
                }
                if (monitorTimer != null) {
                    monitorTimer.cancel();
                    monitorTimer = null;
                }
                if (client == null) {
                    throw new MilatroException("MilatroClient has not been initialized.");
                }
                // Pending offers and candidates are dropped only when a suffix is known, because
                // their key is callId plus callIdSuffix.
                if (callId != null) {
                    if (callIdSuffix != null) {
                        String pendingKey = callId + callIdSuffix;
                        client.pendingOffers.remove(pendingKey);
                        client.pendingCandidates.remove(pendingKey);
                    }
                    client.incomingPackets.remove(callId);
                    if (!answeredOnOtherDevice) {
                        // For statuses 486, 603 and 487 nothing more is sent. This method itself
                        // sets 487 below, so a second hangup does only local cleanup.
                        if (callStatus != 486
                                && callStatus != 603
                                && callStatus != 487) {
                            int id;
                            synchronized (RequestRegistry.lock) {
                                id = ++RequestRegistry.requestCounter;
                                MilatroCall.this.requestId = id;
                            }
                            if (statusListener != null) {
                                RequestRegistry.listeners.put(id, statusListener);
                            }
                            // Outgoing calls, and incoming calls that were answered (status 200 or
                            // 1000), send an end message. An incoming call that was never answered
                            // is refused with a 486 response instead.
                            if (outgoing) {
                                CallSignaling.sendEnd(client, callId, requestId);
                            } else if (callStatus == 1000 || callStatus == 200) {
                                CallSignaling.sendEnd(client, callId, requestId);
                            } else {
                                // This wrapper replaces the listener just registered under the
                                // same id. The app's listener still gets the result, and on
                                // success the call also reports ENDED and is removed from
                                // client.endedCalls.
                                RequestRegistry.listeners.put(requestId, new StatusListener() {
                                    @Override
                                    public void onError(MilatroError error) {
                                        super.onError(error);
                                        if (statusListener != null) {
                                            statusListener.onError(error);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (statusListener != null) {
                                            statusListener.onSuccess();
                                        }
                                        if (callListener != null) {
                                            callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ENDED, "Ended", -1, "");
                                        }
                                        client.endedCalls.remove(callId);
                                    }
                                });
                                CallSignaling.sendResponse(client, requestId, callId, 486);
                            }
                        }
                    }
                }
                // Local state is marked ended whether or not a message was sent. Then the media
                // session and all four renderers are released and the stats log is uploaded.
                callStatus = 487;
                signalingState = SignalingState.ENDED;
                if (mediaHandler != null) {
                    mediaHandler.close();
                    mediaHandler = null;
                }
                if (MilatroCall.this.localSurfaceView != null) {
                    MilatroCall.this.localSurfaceView.release();
                    MilatroCall.this.localSurfaceView = null;
                }
                if (MilatroCall.this.localTextureView != null) {
                    MilatroCall.this.localTextureView.release();
                    MilatroCall.this.localTextureView = null;
                }
                if (MilatroCall.this.remoteSurfaceView != null) {
                    MilatroCall.this.remoteSurfaceView.release();
                    MilatroCall.this.remoteSurfaceView = null;
                }
                if (MilatroCall.this.remoteTextureView != null) {
                    MilatroCall.this.remoteTextureView.release();
                    MilatroCall.this.remoteTextureView = null;
                }
                uploadStats();
            }
        });
    }

    /**
     * Runs on the caller's thread. Video calls are refused with -1, and calls not in status 200 or
     * 1000 with -2. onHold is set as soon as the request is sent, not when a reply comes, and
     * while it is true startMonitor does not count stalled samples.
     */
    public void hold(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (videoCall) {
            ErrorReporter.report(-1, "Only can hold a voice call.", callback);
            return;
        }
        if (callStatus == 200 || callStatus == 1000) {
            int id;
            synchronized (RequestRegistry.lock) {
                id = ++RequestRegistry.requestCounter;
            }
            if (callback != null) {
                RequestRegistry.listeners.put(id, callback);
            }
            CallSignaling.sendHold(client, id, callId, true);
            onHold = true;
        } else {
            ErrorReporter.report(-2, "Call not answered.", callback);
        }
    }

    public boolean isAppToPhoneCall() {
        return appToPhone;
    }

    public boolean isMute() {
        return muted;
    }

    public boolean isP2P() {
        return peerToPeer;
    }

    public boolean isPhoneToAppCall() {
        return phoneToApp;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    /**
     * Reports -1 through onError if the client is not connected. The call is stored in
     * client.pendingCalls keyed by its requestId, since it has no callId yet. custom is sent only
     * when it is set, and nothing is sent if client.transport is null.
     */
    public void makeCall(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                int id;
                synchronized (RequestRegistry.lock) {
                    id = ++RequestRegistry.requestCounter;
                    MilatroCall.this.requestId = id;
                }
                if (callback != null) {
                    RequestRegistry.listeners.put(id, callback);
                }
                client.pendingCalls.put(requestId, MilatroCall.this);
                IncomingPacket packet = new IncomingPacket(MessageType.CALL_START);
                packet.put("requestId", requestId);
                packet.put("toNumber", getTo());
                packet.put("fromNumber", getFrom());
                packet.put("video", isVideoCall());
                if (custom != null) {
                    packet.put("custom", custom);
                }
                Transport transport = client.transport;
                if (transport != null) {
                    transport.send(packet);
                }
            }
        });
    }

    /**
     * The flag is stored inside a client.executor task and applied to the session if one exists;
     * otherwise onAddStream applies it later.
     */
    public void mute(final boolean enable) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                muted = enable;
                if (mediaHandler != null) {
                    mediaHandler.setMuted(muted);
                }
            }
        });
    }

    /**
     * Sends a 486 response for this call. Unlike hangup, it changes no local status and releases
     * nothing.
     */
    public void reject(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int id;
                synchronized (RequestRegistry.lock) {
                    id = ++RequestRegistry.requestCounter;
                    requestId = id;
                }
                if (callback != null) {
                    RequestRegistry.listeners.put(id, callback);
                }
                CallSignaling.sendResponse(client, requestId, callId, 486);
            }
        });
    }

    /**
     * Does nothing until localStream has a video track. The renderer is released and reinitialised
     * with eglContext on every call, so a reused view starts fresh. Only the first video track is
     * attached, and it is mirrored as a local camera view.
     */
    public void renderLocalView(boolean zOrderOnTop) {
        if (localStream != null && localStream.videoTracks != null && localStream.videoTracks.size() > 0) {
            SurfaceViewRenderer renderer = getLocalView();
            renderer.release();
            renderer.init(eglContext, null);
            renderer.setMirror(true);
            renderer.setZOrderMediaOverlay(zOrderOnTop);
            localStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * TextureView counterpart of renderLocalView, with the same release, init, mirror and attach
     * steps and no z-order setting.
     */
    public void renderLocalView2() {
        if (localStream != null && localStream.videoTracks != null && localStream.videoTracks.size() > 0) {
            TextureViewRenderer renderer = getLocalView2();
            renderer.release();
            renderer.init(eglContext, null);
            renderer.setMirror(true);
            localStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * Same steps as renderLocalView but for the remote stream stored by onAddStream, and without
     * mirroring.
     */
    public void renderRemoteView(boolean zOrderOnTop) {
        if (remoteStream != null && remoteStream.videoTracks != null && remoteStream.videoTracks.size() > 0) {
            SurfaceViewRenderer renderer = getRemoteView();
            renderer.release();
            renderer.init(eglContext, null);
            renderer.setMirror(false);
            renderer.setZOrderMediaOverlay(zOrderOnTop);
            remoteStream.videoTracks.get(0).addSink(renderer);
        }
    }

    public void renderRemoteView2() {
        if (remoteStream != null && remoteStream.videoTracks != null && remoteStream.videoTracks.size() > 0) {
            TextureViewRenderer renderer = getRemoteView2();
            renderer.release();
            renderer.init(eglContext, null);
            renderer.setMirror(false);
            remoteStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * Runs on client.executor, and is ignored when no media session exists.
     */
    public void resumeVideo() {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaHandler != null) {
                    mediaHandler.resume(true, true);
                }
            }
        });
    }

    /**
     * Sends a 180 response and sets status 180, then builds media from the incoming packet stored
     * under callId. When no packet is stored, no MediaSession is created.
     */
    public void ringing(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int id;
                synchronized (RequestRegistry.lock) {
                    id = ++RequestRegistry.requestCounter;
                    requestId = id;
                }
                if (callback != null) {
                    RequestRegistry.listeners.put(id, callback);
                }
                CallSignaling.sendResponse(client, requestId, callId, 180);
                callStatus = 180;
                IncomingPacket incomingPacket = client.incomingPackets.get(callId);
                if (incomingPacket != null) {
                    try {
                        incomingPacket.parse();
                        boolean fromInternal = incomingPacket.getBoolean("fromInternal");
                        // Each ICE server entry must carry urls, username and credential. A
                        // missing key throws JSONException, which is printed and leaves
                        // mediaHandler unset.
                        JSONArray servers = (JSONArray) incomingPacket.get("iceServers");
                        LinkedList<IceServerConfig> iceServerConfigs = new LinkedList<>();
                        for (int i = 0; i < servers.length(); i++) {
                            JSONObject server = servers.getJSONObject(i);
                            iceServerConfigs.add(
                                    new IceServerConfig(
                                            server.getString("urls"),
                                            server.getString("username"),
                                            server.getString("credential")));
                        }
                        // phoneToApp is the inverse of the packet's fromInternal flag.
                        phoneToApp = !fromInternal;
                        mediaHandler = new MediaSession(MilatroCall.this, iceServerConfigs, peerListener);
                        mediaHandler.start(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread with no status check. callback is registered in
     * RequestRegistry.listeners under the new request id before the info is sent.
     */
    public void sendCallInfo(JSONObject data, final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.requestCounter;
        }
        if (callback != null) {
            RequestRegistry.listeners.put(requestId, callback);
        }
        CallSignaling.sendInfo(requestId, client, data, callId);
    }

    /**
     * Runs on the caller's thread. All digits travel as one string in a single packet, which is
     * not sent when client.transport is null.
     */
    public void sendDTMF(String number, final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.requestCounter;
        }
        if (callback != null) {
            RequestRegistry.listeners.put(requestId, callback);
        }
        IncomingPacket packet = new IncomingPacket(MessageType.CALL_DTMF);
        PayloadBuilder.putIds(requestId, packet, "requestId", "callId", callId);
        packet.put("digits", number);
        Transport transport = client.transport;
        if (transport != null) {
            transport.send(packet);
        }
    }

    /**
     * The listener is assigned inside a client.executor task, so it may not be in place yet when
     * this method returns.
     */
    public void setCallListener(final MilatroCallListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                callListener = listener;
            }
        });
    }

    public void setCustom(String setCustom) {
        this.custom = setCustom;
    }

    public void setCustomId(String setCustomId) {
        this.customId = setCustomId;
    }

    public void setQuality(int setQuality) {
        this.quality = setQuality;
    }

    public void setVideoCall(boolean setVideoCall) {
        this.videoCall = setVideoCall;
    }

    /**
     * Takes effect only when a media session exists; with none, the listener is ignored.
     */
    public void snapShot(CallbackListener<Bitmap> snapShot) {
        if (mediaHandler != null) {
            mediaHandler.snapshotListener = snapShot;
        }
    }

    /**
     * When both cameras were found, the switch targets the camera opposite the current
     * useFrontCamera value. The flag flips only in the wrapped onSuccess, so a failed switch
     * leaves it unchanged. Otherwise the method reports which facing is missing, with code -1.
     */
    public void switchCamera(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (canSwitchCamera) {
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mediaHandler == null) {
                        return;
                    }
                    StatusListener listener = new StatusListener() {

                        @Override
                        public void onError(MilatroError error) {
                            super.onError(error);
                            if (callback != null) {
                                callback.onError(error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            useFrontCamera = !useFrontCamera;
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    };
                    // useFrontCamera true means the front camera is in use, so the rear id is
                    // requested, and the other way round.
                    String cameraId = useFrontCamera ? rearCameraId : frontCameraId;
                    // The capturer is a static field on MediaSession rather than a field of this
                    // call; when it is null, no switch happens and the callback is never called.
                    CameraVideoCapturer capturer = MediaSession.videoCapturer;
                    if (capturer != null) {
                        capturer.switchCamera(new SwitchCameraCallback(listener), cameraId);
                    }
                }
            });
        } else {
            if (CallUtils.isEmpty(frontCameraId) && CallUtils.isEmpty(rearCameraId)) {
                ErrorReporter.report(-1, "The device does not have any cameras", callback);
            } else {
                if (CallUtils.isEmpty(rearCameraId)) {
                    ErrorReporter.report(-1, "The device does not have a rear camera", callback);
                } else if (CallUtils.isEmpty(frontCameraId)) {
                    ErrorReporter.report(-1, "The device does not have a front camera", callback);
                }
            }
        }
    }

    /**
     * Switches to an explicit camera id and leaves useFrontCamera as it was.
     */
    public void switchCamera(final StatusListener callback, final String cameraId) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaHandler != null) {
                    CameraVideoCapturer capturer = MediaSession.videoCapturer;
                    if (capturer != null) {
                        capturer.switchCamera(new SwitchCameraCallback(callback), cameraId);
                    }
                }
            }
        });
    }

    /**
     * Requires status 200 or 1000, otherwise reports -2. Both parties are described as external,
     * with the number repeated as alias; for example, phoneNumber "100" gives
     * {"number":"100","type":"external","alias":"100"}.
     */
    public void transferToPhone(String phoneNumber, String number, StatusListener statusListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (callStatus != 200 && callStatus != 1000) {
            ErrorReporter.report(-2, "Call not answered.", statusListener);
            return;
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.requestCounter;
        }
        if (statusListener != null) {
            RequestRegistry.listeners.put(requestId, statusListener);
        }
        IncomingPacket packet = new IncomingPacket(MessageType.TRANSFER_CALL);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        JSONObject from = new JSONObject();
        try {
            from.put("number", phoneNumber);
            from.put("type", "external");
            from.put("alias", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("from", from);
        JSONObject to = new JSONObject();
        try {
            to.put("number", number);
            to.put("type", "external");
            to.put("alias", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("to", to);
        Transport transport = client.transport;
        if (transport != null) {
            transport.send(packet);
        }
    }

    /**
     * Same guard as transferToPhone, but only the target is sent, typed internal, with the user id
     * as both number and alias.
     */
    public void transferToUserId(String userId, StatusListener statusListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (callStatus != 200 && callStatus != 1000) {
            ErrorReporter.report(-2, "Call not answered.", statusListener);
            return;
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.requestCounter;
        }
        if (statusListener != null) {
            RequestRegistry.listeners.put(requestId, statusListener);
        }
        IncomingPacket packet = new IncomingPacket(MessageType.TRANSFER_CALL);
        packet.put("requestId", requestId);
        packet.put("callId", callId);
        JSONObject to = new JSONObject();
        try {
            to.put("number", userId);
            to.put("type", "internal");
            to.put("alias", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("to", to);
        Transport transport = client.transport;
        if (transport != null) {
            transport.send(packet);
        }
    }

    /**
     * Mirrors hold: same guards, sends the hold request with false, and clears onHold at once,
     * which lets the stall monitor count again.
     */
    public void unHold(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (videoCall) {
            ErrorReporter.report(-1, "Only can unhold a voice call.", callback);
            return;
        }
        if (callStatus == 200 || callStatus == 1000) {
            int id;
            synchronized (RequestRegistry.lock) {
                id = ++RequestRegistry.requestCounter;
            }
            if (callback != null) {
                RequestRegistry.listeners.put(id, callback);
            }
            CallSignaling.sendHold(client, id, callId, false);
            onHold = false;
        } else {
            ErrorReporter.report(-2, "Call not answered.", callback);
        }
    }

    /**
     * Local teardown on the caller's thread. It sends no signaling and leaves callStatus and
     * signalingState untouched. Pending signaling entries are cleared only when callIdSuffix is
     * non-empty, and the call leaves client.endedCalls only when removeFromEndedCalls is true.
     */
    public final void releaseCall(boolean removeFromEndedCalls) {
        if (monitorTask != null) {
            monitorTask.cancel();
            monitorTask = null;
        }
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
        if (client == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (callId != null) {
            if (callIdSuffix != null && callIdSuffix.length() > 0) {
                String pendingKey = callId + callIdSuffix;
                client.pendingOffers.remove(pendingKey);
                client.pendingCandidates.remove(pendingKey);
            }
            client.incomingPackets.remove(callId);
            if (removeFromEndedCalls) {
                client.endedCalls.remove(callId);
            }
        }
        if (mediaHandler != null) {
            mediaHandler.close();
            mediaHandler = null;
        }
        if (MilatroCall.this.localSurfaceView != null) {
            MilatroCall.this.localSurfaceView.release();
            MilatroCall.this.localSurfaceView = null;
        }
        if (MilatroCall.this.localTextureView != null) {
            MilatroCall.this.localTextureView.release();
            MilatroCall.this.localTextureView = null;
        }
        if (MilatroCall.this.remoteSurfaceView != null) {
            MilatroCall.this.remoteSurfaceView.release();
            MilatroCall.this.remoteSurfaceView = null;
        }
        if (MilatroCall.this.remoteTextureView != null) {
            MilatroCall.this.remoteTextureView.release();
            MilatroCall.this.remoteTextureView = null;
        }
        uploadStats();
    }

    /**
     * Receives one sample from getStats; startStatsTimer and startMonitor each read
     * callBytesReceived from it.
     */
    public interface CallStatsListener {
        void onCallStats(MilatroCallStats milatroCallStats);
    }

    /**
     * The counters are int; startMonitor widens callBytesReceived to long before subtracting, and
     * startStatsTimer stores it as long.
     */
    public static class MilatroCallStats {
        public int callPacketsReceived;
        public int callPacketsLost;
        public int callBytesReceived;
        public int videoPacketsReceived;
        public int videoPacketsLost;
        public int videoBytesReceived;
        public long timeStamp;
    }

    /**
     * Uses the Camera2 API when the context supports it, otherwise Camera1. It keeps the first
     * device of each facing. canSwitchCamera needs both ids, so a device with only a front camera
     * gets frontCameraId set and switching left off.
     */
    public final void detectCameras() {
        CameraEnumerator enumerator;
        if (Camera2Enumerator.isSupported(context)) {
            enumerator = new Camera2Enumerator(context);
        } else {
            enumerator = new Camera1Enumerator();
        }

        final String[] deviceNames = enumerator.getDeviceNames();

        if (deviceNames.length > 0) {
            // First, try to find front facing camera
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    frontCameraId = deviceName;
                    break;
                }
            }
            // Back facing
            for (String deviceName : deviceNames) {
                if (enumerator.isBackFacing(deviceName)) {
                    rearCameraId = deviceName;
                    break;
                }
            }
        }

        canSwitchCamera = !CallUtils.isEmpty(frontCameraId) && !CallUtils.isEmpty(rearCameraId);
    }

    /**
     * Like renderLocalView2, but also maps each ScalingType one to one onto the WebRTC renderer
     * type and turns on the hardware scaler. A null scalingType throws NullPointerException at the
     * switch.
     */
    public void renderLocalView2(MilatroVideo.ScalingType scalingType) {
        if (localStream != null && localStream.videoTracks != null && localStream.videoTracks.size() > 0) {
            TextureViewRenderer renderer = getLocalView2();
            renderer.release();
            renderer.init(eglContext, null);
            switch (scalingType) {
                case SCALE_ASPECT_FIT:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    break;
                case SCALE_ASPECT_FILL:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    break;
                case SCALE_ASPECT_BALANCED:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    break;
            }
            renderer.setMirror(true);
            renderer.setEnableHardwareScaler(true /* enabled */);
            localStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * Remote counterpart of the scaling variant above: same mapping and hardware scaler, with no
     * mirroring.
     */
    public void renderRemoteView2(MilatroVideo.ScalingType scalingType) {
        if (remoteStream != null && remoteStream.videoTracks != null && remoteStream.videoTracks.size() > 0) {
            TextureViewRenderer renderer = getRemoteView2();
            renderer.release();
            renderer.init(eglContext, null);
            switch (scalingType) {
                case SCALE_ASPECT_FIT:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    break;
                case SCALE_ASPECT_FILL:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    break;
                case SCALE_ASPECT_BALANCED:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    break;
            }
            renderer.setMirror(false);
            renderer.setEnableHardwareScaler(true /* enabled */);
            remoteStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * SurfaceView variant with scaling; it applies the z-order flag as well as the mapped scaling
     * type and the hardware scaler.
     */
    public void renderLocalView(boolean zOrderOnTop, MilatroVideo.ScalingType scalingType) {
        if (localStream != null && localStream.videoTracks != null && localStream.videoTracks.size() > 0) {
            SurfaceViewRenderer renderer = getLocalView();
            renderer.release();
            renderer.init(eglContext, null);
            switch (scalingType) {
                case SCALE_ASPECT_FIT:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    break;
                case SCALE_ASPECT_FILL:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    break;
                case SCALE_ASPECT_BALANCED:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    break;
            }
            renderer.setMirror(true);
            renderer.setZOrderMediaOverlay(zOrderOnTop);
            renderer.setEnableHardwareScaler(true /* enabled */);
            localStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * Remote SurfaceView variant with scaling, the z-order flag and no mirroring.
     */
    public void renderRemoteView(boolean zOrderOnTop, MilatroVideo.ScalingType scalingType) {
        if (remoteStream != null && remoteStream.videoTracks != null && remoteStream.videoTracks.size() > 0) {
            SurfaceViewRenderer renderer = getRemoteView();
            renderer.release();
            renderer.init(eglContext, null);
            switch (scalingType) {
                case SCALE_ASPECT_FIT:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    break;
                case SCALE_ASPECT_FILL:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    break;
                case SCALE_ASPECT_BALANCED:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    break;
            }
            renderer.setMirror(false);
            renderer.setZOrderMediaOverlay(zOrderOnTop);
            renderer.setEnableHardwareScaler(true /* enabled */);
            remoteStream.videoTracks.get(0).addSink(renderer);
        }
    }

    /**
     * Samples received bytes every second, starting at once. A sample that shows growth, or finds
     * the client disconnected or the call on hold, resets stalledCount. Any other sample adds one,
     * and the ninth stalled sample in a row, about nine seconds, triggers an ICE restart and
     * resets the count.
     */
    public final void startMonitor() {
        monitorTimer = new Timer();
        monitorTask = new TimerTask() {
            @Override
            public void run() {
                getStats(new CallStatsListener() {
                    @Override
                    public void onCallStats(MilatroCallStats stats) {
                        long bytesReceived = stats.callBytesReceived;
                        // lastBytesReceived starts at 0 and is updated on every sample, so a
                        // counter that drops gives a negative diff and counts as stalled.
                        long diff = bytesReceived - lastBytesReceived;
                        lastBytesReceived = bytesReceived;
                        if (diff > 0) {
                            stalledCount = 0;
                            return;
                        }
                        // These cases reset the count instead of advancing it, so only silence
                        // while connected and not on hold adds up toward a restart.
                        if (client == null || !client.isConnected() || onHold) {
                            stalledCount = 0;
                            return;
                        }
                        // No media received for several checks: restart ICE with a new offer
                        if (++stalledCount > 8) {
                            stalledCount = 0;
                            MediaSession session = mediaHandler;
                            if (session != null) {
                                // Offer constraints are built once per session: audio is always
                                // requested, and video only for video calls.
                                if (session.offerConstraints == null) {
                                    ConstraintUtils.addPair("OfferToReceiveAudio", "true",
                                            (session.offerConstraints = new MediaConstraints()).mandatory);
                                    if (session.call.isVideoCall()) {
                                        ConstraintUtils.addPair("OfferToReceiveVideo", "true", session.offerConstraints.mandatory);
                                    } else {
                                        ConstraintUtils.addPair("OfferToReceiveVideo", "false", session.offerConstraints.mandatory);
                                    }
                                }
                                // IceRestart is added on every restart, on top of whatever
                                // constraints the session already holds. Then the call's
                                // offerPending and signalQueueEnabled are cleared before the offer
                                // is created.
                                ConstraintUtils.addPair("IceRestart", "true", session.offerConstraints.mandatory);
                                MilatroCall call = session.call;
                                call.offerPending = false;
                                call.signalQueueEnabled = false;
                                OfferObserver observer = new OfferObserver(true, call, 0);
                                session.peerConnection.createOffer(observer, session.offerConstraints);
                            }
                        }
                    }
                });
            }
        };
        monitorTimer.schedule(monitorTask, 0, 1000);
    }
}
