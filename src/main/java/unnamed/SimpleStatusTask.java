/*
 * Reports a plain status reply to the status listener registered under "requestId": zero "r" calls
 * onSuccess, and any other value calls onError. No local data is changed, and a missing listener
 * means the reply is dropped.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class SimpleStatusTask implements Runnable {

    public final IncomingPacket packet;

    public SimpleStatusTask(IncomingPacket packet) {
        this.packet = packet;
    }

    @Override
    public void run() {
        packet.log();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);

            if (r == 0) {
                if (listener != null)
                    listener.onSuccess();
            } else {
                if (listener != null) {
                    // Keeps the server's code but always uses the fixed text "Error", because no
                    // "message" field is read.
                    MilatroError error =
                        new MilatroError(r, "Error");
                    listener.onError(error);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
