/*
 * The sender's user record is created or refreshed first. Participant rows for the sender and the
 * current user come next. Then, only when the packet holds a "message" object, a Message is built
 * from the type-specific fields, stored and announced. Received messages also trigger a report
 * back to the server under a new request id. After storing, the conversation is fetched from the
 * server and either announced as an update or inserted locally.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and persists an incoming message.
 */
public final class IncomingMessageTask implements Runnable {

    public final MilatroClient client;
    public final IncomingPacket packet;

    public IncomingMessageTask(IncomingPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.log();
        try {
            Message message;
            MessageDatabase messageDatabase = MessageDatabase.getInstance(client.j);
            String from = packet.readString("from");
            String fromDisplayName = packet.readString("displayName");
            String fromAvatar = packet.readString("avatarUrl");
            String roleInt = packet.readString("role");
            // A cached user is always given the packet's name and avatar in memory, but is written
            // back only if at least one of them is non-blank after trimming. An unknown sender is
            // always inserted, even with empty values. The message below takes its name and avatar
            // from this in-memory object either way.
            User fromCache = messageDatabase.getUser(from);
            boolean isUpdateUser = true;
            User fromUser;
            if (fromCache == null) {
                fromUser = new User(from);
                isUpdateUser = false;
            } else {
                fromUser = fromCache;
            }
            fromUser.setName(fromDisplayName);
            fromUser.setAvatarUrl(fromAvatar);
            if (isUpdateUser) {
                if (fromDisplayName.trim().length() > 0
                    || fromAvatar.trim().length() > 0)
                    messageDatabase.updateUser(fromUser);
            } else {
                messageDatabase.insertUser(fromUser);
            }

            String conversationId = packet.readString("convId");
            String messageId = packet.readString("msgId");
            long creationTime = packet.readLong("createdTime");
            long messageSequence = packet.readLong("seq");
            JSONObject dataJson = packet.readJSONObject("message");
            Message.MsgType msgType;
            //check if this is a received message
            if (from.equals(client.getUserId())) {
                msgType = Message.MsgType.SEND;
            } else {
                msgType = Message.MsgType.RECEIVE;
            }

            // A first-time sender is added with the packet's "seq" used for both sequence
            // arguments and a role parsed from the "role" string.
            if (!messageDatabase.hasParticipant(conversationId, from)) {
                messageDatabase.insertParticipant(conversationId, from, messageSequence,
                                  messageSequence, User.Role.getRole(roleInt));
            }
            //add user to participants
            if (!messageDatabase.hasParticipant(conversationId,
                                   client.getUserId())) { //if no user with id
                messageDatabase
                    .insertParticipant(conversationId, client.getUserId(),
                       messageSequence, 0, User.Role.MEMBER);
            } else if (msgType ==
                       Message.MsgType
                           .RECEIVE) { //case: this is a received message
                messageDatabase
                    .updateParticipantSequence(conversationId, client.getUserId(),
                       messageSequence);
            }

            // Without a "message" object the task stops here. The user and participant writes
            // above are kept, but no message is stored and no event fires.
            if (dataJson != null) {
                String convName = packet.readString("convName");
                //Collect participants from json data
                List<User> participants = new ArrayList<>();
                String text = "";
                String thumbnail = "", filePath = "", fileName = "", sticker = "", stickerCategory = "";
                float imgRatio = 0.0f;
                int duration = 0;
                long fileLength = 0;
                double latitude = 0.0, longitude = 0.0;
                String contact = "";
                // This default text stays in place for every type the switch below does not
                // overwrite, including types with no case.
                text = dataJson.optString("content", "");

                // The type comes from the packet's top-level "type" field, not from dataJson.
                Message.Type type = Message.Type
                    .getType(packet.readInt("type"));
                switch (type) {
                    case PHOTO:
                        JSONObject photoInfo = dataJson
                            .optJSONObject("photo");
                        if (photoInfo != null) {
                            // optDouble returns NaN for a missing key, so a photo with no "ratio"
                            // gets a NaN ratio rather than 0. The video case and the location lat
                            // and lon behave the same way.
                            imgRatio = (float) photoInfo.optDouble("ratio");
                            filePath = photoInfo.optString("filePath");
                            thumbnail = photoInfo.optString("thumbnail");
                        }
                        break;
                    case VIDEO:
                        JSONObject videoInfo = dataJson
                            .optJSONObject("video");
                        if (videoInfo != null) {
                            imgRatio = (float) videoInfo.optDouble("ratio");
                            filePath = videoInfo.optString("filePath");
                            // optInt yields 0 when "duration" is missing or not numeric.
                            duration = videoInfo.optInt("duration");
                            thumbnail = videoInfo.optString("thumbnail");
                        }
                        break;
                    case AUDIO:
                        JSONObject audioInfo = dataJson
                            .optJSONObject("audio");
                        if (audioInfo != null) {
                            filePath = audioInfo.optString("filePath");
                            duration = audioInfo.optInt("duration");
                        }
                        break;
                    case LOCATION:
                        JSONObject locationInfo = dataJson
                            .optJSONObject("location");
                        if (locationInfo != null) {
                            latitude = locationInfo
                                .optDouble("lat");
                            longitude = locationInfo
                                .optDouble("lon");
                        }
                        break;
                    case CONTACT:
                        JSONObject contactInfo = dataJson
                            .optJSONObject("contact");
                        if (contactInfo != null) {
                            contact = contactInfo.optString("vcard");
                        }
                        break;
                    case CREATE_CONVERSATION:
                    case RENAME_CONVERSATION:
                        JSONArray participantsInfo = dataJson
                            .optJSONArray("participants");
                        if (participantsInfo != null &&
                            participantsInfo.length() > 0) {
                            // getString(i) throws JSONException for a null entry in the array,
                            // which aborts the whole task before the message is saved.
                            for (int i = 0;
                                 i < participantsInfo.length(); i++) {
                                String pi = participantsInfo
                                    .getString(i);
                                participants
                                    .add(new User(pi));
                            }
                        }
                        // For these types the whole payload is kept as the message text,
                        // serialized, rather than only its "content" field.
                        text = dataJson.toString();
                        break;
                    case STICKER:
                        JSONObject stickerObject = dataJson.optJSONObject("sticker");
                        if (stickerObject != null) {
                            stickerCategory = stickerObject.optString("category");
                            sticker = stickerObject.optString("name");
                        }
                        break;
                    case FILE:
                        JSONObject fileInfo = dataJson
                            .optJSONObject("file");
                        if (fileInfo != null) {
                            filePath = fileInfo.optString("filePath");
                            fileName = fileInfo.optString("filename");
                            fileLength = fileInfo.optLong("length");
                        }
                        break;
                    case RATING:
                    case NOTIFICATION:
                        // Rating and notification messages also store the full serialized payload
                        // as text.
                        text = dataJson.toString();
                        break;
                }

                //save message to db
                message = new Message();
                message.c = conversationId;
                message.a = messageId;
                message.setCreatedAt(creationTime);
                message.e = from;
                message.f = fromUser.getName();
                message.g = fromUser.getAvatarUrl();
                message.l = messageSequence;
                message.n = text;
                message.m = type;
                message.t = msgType;
                // The initial state follows direction: DELIVERED for a received message, SENT for
                // the current user's own echoed message.
                if (msgType == Message.MsgType.RECEIVE) {
                    message.setState(Message.State.DELIVERED);
                } else {
                    message.setState(Message.State.SENT);
                }
                message.setLatitude(latitude);
                message.setLongitude(longitude);
                message.setFileUrl(filePath);
                message.setThumbnailUrl(thumbnail);
                message.setDuration(duration);
                message.setImageRatio(imgRatio);
                message.setContact(contact);
                message.setFileName(fileName);
                message.setFileLength(fileLength);
                message.B = client.getUserId();
                message.setStickerCategory(stickerCategory);
                message.setStickerName(sticker);
                // Custom data is set only when "metadata" is a JSON object; any other value is
                // ignored.
                JSONObject metadataJson = dataJson.optJSONObject("metadata");
                if (metadataJson != null)
                    message.setCustomData(metadataJson);
                if (msgType == Message.MsgType.RECEIVE) {
                    int msgReq;
                    // The counter is incremented under RequestRegistry.lock so that concurrent
                    // tasks never take the same id. For example, if lastRequestId is 41, this
                    // report uses 42 and the counter is left at 42.
                    synchronized (RequestRegistry.lock) {
                        msgReq = ++RequestRegistry.lastRequestId;
                    }
                    // The report goes out before insertMessage, so it does not depend on the local
                    // write.
                    MessageReportSender.send(client, msgReq, message, 1);
                }
                messageDatabase.insertMessage(message);

                // Read once here, so the anonymous callback and the message event below use the
                // same listener even if client.b changes meanwhile.
                ChangeEventListener listener = client.b;
                //Update conversation
                client.getConversationFromServer(conversationId, new CallbackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        Conversation object = (Conversation) o;
                        // The local row decides the event type. If the conversation exists, the
                        // server copy is announced as an UPDATE but not saved here. Otherwise it
                        // is inserted, the returned row id is narrowed to int into object.a, and
                        // it is announced as an INSERT.
                        Conversation dbConversation = messageDatabase.getConversation(conversationId, client.getUserId());
                        if (dbConversation != null) {
                            if (listener != null) {
                                MilatroChange c = new MilatroChange(
                                    MilatroChange.Type.UPDATE, object);
                                listener.onChangeEvent(c);
                            }
                        } else {
                            long conId = MessageDatabase.getInstance(client.j).insertConversation(object);
                            object.a = (int) conId;

                            if (listener != null) {
                                MilatroChange c = new MilatroChange(
                                    MilatroChange.Type.INSERT, object);
                                listener.onChangeEvent(c);
                            }
                        }
                    }
                });

                // This event is sent right after the fetch is requested and does not wait for the
                // conversation callback.
                if (listener != null) {
                    MilatroChange c = new MilatroChange(MilatroChange.Type.INSERT, message);
                    listener.onChangeEvent(c);
                }
            }
        } catch (JSONException e) {
            // Catching here ends the task; any user, participant or message writes made before the
            // exception remain.
            e.printStackTrace();
        }
    }
}
