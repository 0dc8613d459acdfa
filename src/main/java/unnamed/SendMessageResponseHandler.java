/*
 * Handles the server's reply to a send-message request. On success the status listener for
 * "requestId" is told first. The pending message in client.F has its j field set to the current
 * time, is saved and announced as an UPDATE, and its conversation is then fetched so that
 * MessageConversationCallback can refresh the preview. On failure the listener gets the server's
 * code and "message".
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class SendMessageResponseHandler extends EventHandler {

    @Override
    public final void handle(MilatroClient client, IncomingPacket packet) {
        packet.log();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
                // The success path continues even when no status listener is registered; only the
                // callback is skipped.
                Message m = client.F.get(requestId);
                if (m != null) {
                    m.j = System.currentTimeMillis();
                    MessageDatabase.getInstance(client.j).updateMessage(m);
                    ChangeEventListener listener1 = client.b;
                    MilatroChange c = new MilatroChange(MilatroChange.Type.UPDATE, m);
                    if (listener1 != null) {
                        listener1.onChangeEvent(c);
                    }
                    client.getConversationFromServer(m.getConversationId(), new MessageConversationCallback(m, listener1));
                }
            } else if (listener != null) {
                String msg = packet.getString("message");
                MilatroError error = new MilatroError(r, msg);
                listener.onError(error);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
