/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.call;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

import java.util.Map;

/**
 * Collects the received-media statistics of a session and hands them to the listener. A session
 * without a peer connection (always the case here, see MediaSession) has no statistics, and the
 * listener is not called.
 */
public class CallStatsTask implements Runnable {

    private final MediaSession session;
    private final MilatroCall.CallStatsListener listener;

    public CallStatsTask(MediaSession session, MilatroCall.CallStatsListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (session.peerConnection == null) {
            return;
        }
        session.peerConnection.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport report) {
                MilatroCall.MilatroCallStats stats = new MilatroCall.MilatroCallStats();
                stats.timeStamp = System.currentTimeMillis();
                for (RTCStats rtcStats : report.getStatsMap().values()) {
                    if (!"inbound-rtp".equals(rtcStats.getType())) {
                        continue;
                    }
                    Map<String, Object> members = rtcStats.getMembers();
                    int packets = number(members.get("packetsReceived"));
                    int lost = number(members.get("packetsLost"));
                    int bytes = number(members.get("bytesReceived"));
                    if ("video".equals(members.get("kind"))) {
                        stats.videoPacketsReceived += packets;
                        stats.videoPacketsLost += lost;
                        stats.videoBytesReceived += bytes;
                    } else {
                        stats.callPacketsReceived += packets;
                        stats.callPacketsLost += lost;
                        stats.callBytesReceived += bytes;
                    }
                }
                if (listener != null) {
                    listener.onCallStats(stats);
                }
            }
        });
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
