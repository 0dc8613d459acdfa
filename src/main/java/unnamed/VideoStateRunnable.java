/*
 * Handles a reply about a video track's audio/video state. It parses the packet, finds the
 * StatusListener registered under the reply's requestId, and reports either success or a
 * MilatroError built from the result code. It runs as a Runnable, so the listener is called on
 * whichever thread executes it.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;

public final class VideoStateRunnable implements Runnable {
    public final IncomingPacket packet;
    public final MilatroClient client;

    public VideoStateRunnable(IncomingPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parse();
        try {
            // A result code r of 0 means success. Any other value becomes the error code, with the
            // packet's msg, or a default text, as the message.
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // The listener may be absent. It is only read here, never removed, so both branches
            // call it only when it exists.
            StatusListener requestListener = RequestRegistry.listeners.get(requestId);
            if (r == 0) {
                String roomId = packet.getString("roomId");
                // Success is only reported while the room is still known to the client
                MilatroRoom room = (MilatroRoom) client.H.get(roomId);
                if (room == null) {
                    return;
                }
                if (requestListener != null) {
                    requestListener.onSuccess();
                }
            } else {
                if (requestListener != null) {
                    MilatroError error = new MilatroError(r, packet.getString("msg", "Failed to send audio/video state of video track"));
                    requestListener.onError(error);
                }
            }
        } catch (JSONException e) {
            // A missing or mistyped field ends handling after printing the trace, and no listener
            // is told.
            e.printStackTrace();
        }
    }
}
