/*
 * Handles the server's reply to a remove-participants request, routed to the CallbackListener
 * found in client.E under "requestId". On success the removed ids are deleted from the participant
 * table and from the locally stored conversation's in-memory list. The conversation is marked LEFT
 * if the current user was among them, saved, and announced as an UPDATE. The caller receives the
 * removed users as User objects.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveParticipantsTask implements Runnable {

    public final MilatroClient client;
    public final IncomingPacket packet;

    public RemoveParticipantsTask(IncomingPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public void run() {
        packet.log();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            CallbackListener listener = client.E.get(requestId);
            // Read before the branch, so a failure reply without "convId" throws here and never
            // reaches onError.
            String convId = packet.getString("convId");
            if (r == 0) {
                MessageDatabase messageDatabase = MessageDatabase.getInstance(client.j);
                JSONArray users = (JSONArray) packet.get("removed");
                String[] userIds = new String[users.length()];
                List<User> needRemoveParticipants = new ArrayList<>();
                Conversation conversation = messageDatabase.getConversation(convId, client.getUserId());
                List<User> participants = null;
                if (conversation != null) {
                    participants = conversation.getParticipants();
                }
                // Set once any removed entry matches the current user's id; it then moves the
                // conversation to LEFT below.
                boolean me = false;
                for (int i = 0; i < users.length(); i++) {
                    // getJSONObject and getString throw on a malformed entry, which aborts the
                    // task before any database change, since deleteParticipants runs only after
                    // the loop.
                    JSONObject userItem = users.getJSONObject(i);
                    String id = userItem.getString("user");
                    if (id.equals(client.getUserId())) {
                        me = true;
                    }
                    userIds[i] = id;
                    String name = userItem.optString("displayName");
                    String avatar = userItem.optString("avatarUrl");

                    User user = new User(id);
                    user.setName(name);
                    user.setAvatarUrl(avatar);
                    needRemoveParticipants.add(user);

                    //remove from memory
                    if (participants != null) {
                        // Only the first participant with a matching id is removed; the break also
                        // stops the loop from skipping the element that shifts into index j after
                        // removal.
                        for (int j = 0; j < participants.size(); j++) {
                            if (id.equals(participants.get(j).getUserId())) {
                                participants.remove(j);
                                break;
                            }
                        }
                    }
                }
                // Runs even when the conversation is not stored locally, so participant rows are
                // removed regardless.
                messageDatabase.deleteParticipants(convId, userIds);

                //update states
                if (me) {
                    if (conversation != null)
                        conversation.u = Conversation.State.LEFT;
                }

                if (conversation != null) {
                    // The list edited in the loop is assigned back before saving. When the
                    // conversation is absent, participants stays null and nothing is written.
                    conversation.e = participants;
                    messageDatabase.updateConversation(conversation);
                }

                if (listener != null) {
                    // The caller receives User objects built from the reply's names and avatars,
                    // not copies of the stored participants.
                    listener.onSuccess(needRemoveParticipants);
                }

                ChangeEventListener listener1 = client.b;
                if (listener1 != null && conversation != null) {
                    MilatroChange c = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                    listener1.onChangeEvent(c);
                }
            } else {
                String msg = packet.getString("message");
                if (listener != null) {
                    MilatroError error = new MilatroError(r, msg);
                    listener.onError(error);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
