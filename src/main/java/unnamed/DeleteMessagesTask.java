/*
 * Processes the server's reply to a message-deletion request. A zero "r" means success: each
 * deleted message still held locally is announced as a DELETE change, the rows are removed, and in
 * one case the conversation's preview fields are rebuilt from what remains and announced as an
 * UPDATE. Any other "r" goes to the status listener registered under the packet's "requestId" as a
 * MilatroError carrying the server's "message" text.
 */
package unnamed;

import android.database.Cursor;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeleteMessagesTask implements Runnable {

    public final MilatroClient client;
    public final IncomingPacket packet;

    public DeleteMessagesTask(IncomingPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public void run() {
        packet.log();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // Looked up before branching so that the success path and the error path report to the
            // same caller; when nothing is registered, neither path tells anyone.
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                MessageDatabase messageDatabase = MessageDatabase.getInstance(client.j);
                String convId = packet.getString("convId");
                ChangeEventListener changeListener = client.b;
                JSONArray msgIds = (JSONArray) packet.get("messageIds");
                String[] arrIds = new String[msgIds.length()];
                // Each message is fetched before the rows are deleted so that the DELETE event can
                // carry a full Message object. Ids with no local row still go into arrIds and on
                // to deleteMessages; they just raise no event.
                for (int i = 0; i < msgIds.length(); i++) {
                    arrIds[i] = msgIds.getString(i);
                    Message m = MessageDatabase.getInstance(client.j).getMessage(convId, msgIds.getString(i), client.getUserId(), false);
                    if (m != null) {
                        MilatroChange c = new MilatroChange(MilatroChange.Type.DELETE, m);
                        if (changeListener != null) {
                            changeListener.onChangeEvent(c);
                        }
                    }
                }

                // Called with the ids about to be removed, and before they are removed.
                long lastMsgSeqAfterDeleting = messageDatabase.getLatestCreatedAt(convId, client.getUserId(), arrIds);

                long lastMsgSeq = 0;
                Cursor cursor = messageDatabase.db.rawQuery("SELECT server_created_at FROM messages WHERE conversation_id = ? AND user_id = ? ORDER BY server_created_at DESC LIMIT 1", new String[]{convId, client.getUserId()});
                if (cursor != null && cursor.moveToFirst()) {
                    lastMsgSeq = cursor.getLong(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                messageDatabase.deleteMessages(convId, client.getUserId(), arrIds);

                // The preview is rebuilt only when these two pre-delete values are equal.
                // Otherwise the conversation row is left as it is and no UPDATE event fires.
                if (lastMsgSeqAfterDeleting == lastMsgSeq) {
                    Message lastMessage = messageDatabase.getLastMessage(convId, client.getUserId());
                    Conversation conversation = messageDatabase.getConversation(convId, client.getUserId());
                    if (conversation != null) {
                        if (lastMessage != null) {
                            conversation.p = lastMessage.getType();
                            conversation.n = lastMessage.getText();
                        } else {
                            conversation.p = Message.Type.NOTIFICATION;
                            conversation.n = "";
                        }
                        messageDatabase.updateConversation(conversation);
                        if (changeListener != null) {
                            MilatroChange c = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                            changeListener.onChangeEvent(c);
                        }
                    }
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                String msg = packet.getString("message");
                if (listener != null) {
                    MilatroError e = new MilatroError(r, msg);
                    listener.onError(e);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
