/*
 * Handles the server's reply to a message report. Nothing happens unless a status listener is
 * registered for the packet's "requestId". On success the listener is told first. Then the pending
 * message stored in client.F under the same id has its state set to 2 in the database, its
 * conversation is fetched and announced as an UPDATE, and the entry is removed from client.F.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class MessageReportTask implements Runnable {

    public final MilatroClient client;
    public final IncomingPacket packet;

    public MessageReportTask(IncomingPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public void run() {
        packet.log();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            // The local state update is nested inside this check, so a successful reply with no
            // registered listener leaves the database untouched.
            if (listener != null) {
                if (r == 0) {
                    listener.onSuccess();
                    Message m = client.F.get(requestId);
                    if (m != null) {
                        // The row is matched by sequence, conversation id, current user id and the
                        // numeric value of the message's MsgType.
                        MessageDatabase.getInstance(client.j).updateMessageState(2, m
                            .getSequence(), m.getConversationId(), client.getUserId(), m.getMsgType().getValue());
                        client.getConversationFromServer(m.getConversationId(), new
                            CallbackListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    Conversation object = (Conversation) o;
                                    ChangeEventListener listener = client.b;
                                    if (listener != null) {
                                        MilatroChange c = new MilatroChange(MilatroChange.Type.UPDATE, object);
                                        listener.onChangeEvent(c);
                                    }
                                }
                            });
                        // Removed after the fetch is requested, so a repeated reply for the same
                        // request id finds no message and only reaches the listener.
                        client.F.remove(requestId);
                    }
                } else {
                    // The error always uses code -1 and a fixed text; the server's "r" and any
                    // "message" field are not passed on.
                    MilatroError error = new MilatroError(-1, "Failed to send a message report.");
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
