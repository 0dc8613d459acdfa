/*
 * Applies a message edit pushed by the server. The packet's "newContent" is itself a JSON string;
 * its "content" field replaces the stored text of the local copy, which is saved and announced as
 * an UPDATE. The conversation is then fetched from the server so that EditMessageCallback can
 * refresh the conversation preview.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditMessageHandler extends EventHandler {

    @Override
    public final void handle(MilatroClient client, IncomingPacket packet) {
        packet.log();
        try {
            String convId = packet.getString("convId");
            String msgId = packet.getString("msgId");
            String newContent = packet.getString("newContent");
            // Throws JSONException if newContent is not a valid JSON object or has no "content"
            // key; the catch below then ends handling with nothing changed.
            JSONObject contentJson = new JSONObject(newContent);
            String content = contentJson.getString("content");

            Message message = MessageDatabase.getInstance(client.j).getMessage(convId, msgId, client.getUserId(), false);
            // Edits to messages that are not stored locally are dropped: no database write, no
            // event and no server fetch.
            if (message != null) {
                message.n = content;
                MessageDatabase.getInstance(client.j).updateMessage(message);
                MilatroChange c = new MilatroChange(MilatroChange.Type.UPDATE, message);
                ChangeEventListener listener = client.b;
                if (listener != null) {
                    listener.onChangeEvent(c);
                }
                // The same listener instance is passed on, so the message event and the later
                // conversation event reach the same receiver.
                client.getConversationFromServer(convId, new EditMessageCallback(message, listener));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
