/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging;

import android.graphics.BitmapFactory;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.IncomingPacket;
import unnamed.MessageDatabase;
import unnamed.MessageType;
import unnamed.RequestRegistry;
import unnamed.Transport;

/**
 * A conversation as the local user sees it. The short field names are the ones the SDK's own
 * classes (package unnamed) write directly.
 */
public class Conversation implements Serializable {

    public enum State {
        JOINED(0),
        LEFT(1);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static State getState(int value) {
            for (State s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }

    /** Local row id. */
    public int a;
    /** Participants. */
    public List<User> e = new ArrayList<>();
    /** Text of the last message. */
    public String n = "";
    /** Type of the last message. */
    public Message.Type p;
    /** The local user's state in it. */
    public State u = State.JOINED;

    /** The local user this copy belongs to. */
    public String userId;
    public String id;
    public String name;
    public boolean group;
    public String creator;
    public String lastMsgId;
    public long lastTimeNewMsg;
    public int totalUnread;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isGroup() {
        return group;
    }

    public String getCreator() {
        return creator;
    }

    public List<User> getParticipants() {
        return e;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public long getLastTimeNewMsg() {
        return lastTimeNewMsg;
    }

    public String getText() {
        return n;
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    /**
     * Stores the message locally as SENDING and reports it (INSERT), then sends it. The server's
     * acknowledgement (unnamed.SendMessageResponseHandler) marks it sent and reports it again.
     */
    public void sendMessage(final MilatroClient client, final Message message, final StatusListener callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                message.a = UUID.randomUUID().toString();
                message.c = id;
                message.e = client.getUserId();
                message.t = Message.MsgType.SEND;
                message.B = client.getUserId();
                message.j = System.currentTimeMillis();
                message.setState(Message.State.SENDING);
                if (message.getType() == Message.Type.PHOTO && message.getImageRatio() == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(message.getFilePath(), options);
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        message.setImageRatio((float) options.outWidth / options.outHeight);
                    }
                }
                MessageDatabase.getInstance(client.j).insertMessage(message);
                ChangeEventListener listener = client.b;
                if (listener != null) {
                    listener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, message));
                }
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                if (callback != null) {
                    RequestRegistry.statusListeners.put(requestId, callback);
                }
                client.F.put(requestId, message);
                IncomingPacket packet = new IncomingPacket(MessageType.MESSAGE_SEND);
                packet.put("requestId", requestId);
                packet.put("convId", id);
                Transport.putMessage(packet, message);
                client.transport.send(packet);
            }
        });
    }

    /**
     * Newest messages, from the server, oldest first; they are also kept in the local store.
     */
    public void getLastMessages(MilatroClient client, int count, CallbackListener<List<Message>> callback) {
        getMessagesBefore(client, Long.MAX_VALUE, count, callback);
    }

    /**
     * Up to count messages with a sequence below seq, from the server, oldest first.
     */
    public void getMessagesBefore(final MilatroClient client, final long seq, final int count,
                                  final CallbackListener<List<Message>> callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Message> messages = client.transport.getMessages(id, seq, count);
                if (messages == null) {
                    callback.onError(new MilatroError(404, "Conversation not found."));
                    return;
                }
                MessageDatabase database = MessageDatabase.getInstance(client.j);
                for (Message message : messages) {
                    database.insertMessage(message);
                }
                callback.onSuccess(messages);
            }
        });
    }

    /**
     * Newest count messages of the local store, oldest first.
     */
    public void getLocalMessages(final MilatroClient client, final int count, final CallbackListener<List<Message>> callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(MessageDatabase.getInstance(client.j).getMessages(id, client.getUserId(), count));
            }
        });
    }

    /**
     * Deletes messages for the local user. The server's reply is applied by
     * unnamed.DeleteMessagesTask.
     */
    public void deleteMessages(final MilatroClient client, final List<Message> messages, final StatusListener callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                if (callback != null) {
                    RequestRegistry.statusListeners.put(requestId, callback);
                }
                List<String> ids = new ArrayList<>();
                for (Message message : messages) {
                    ids.add(message.getId());
                }
                IncomingPacket packet = new IncomingPacket(MessageType.DELETE_MESSAGES);
                packet.put("requestId", requestId);
                packet.put("convId", id);
                packet.put("messageIds", new org.json.JSONArray(ids));
                client.transport.send(packet);
            }
        });
    }

    /**
     * Adds participants; the server tells every participant with a notification message.
     */
    public void addParticipants(final MilatroClient client, final List<User> users, final CallbackListener callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<User> added = client.transport.addParticipants(id, users);
                if (added == null) {
                    callback.onError(new MilatroError(403, "Not a participant of the conversation."));
                    return;
                }
                callback.onSuccess(added);
            }
        });
    }

    /**
     * Removes participants. The server's reply is applied by unnamed.RemoveParticipantsTask, which
     * hands the removed users to the callback.
     */
    public void removeParticipants(final MilatroClient client, final List<User> users, final CallbackListener callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                if (callback != null) {
                    client.E.put(requestId, callback);
                }
                List<String> ids = new ArrayList<>();
                for (User user : users) {
                    ids.add(user.getUserId());
                }
                IncomingPacket packet = new IncomingPacket(MessageType.REMOVE_PARTICIPANTS);
                packet.put("requestId", requestId);
                packet.put("convId", id);
                packet.put("users", new org.json.JSONArray(ids));
                client.transport.send(packet);
            }
        });
    }

    /**
     * Renames the conversation; a null name leaves it as it is. avatarUrl is not kept by the
     * server stand-in (it has no conversation avatars) and must be null.
     */
    public void updateConversation(final MilatroClient client, final String name, final String avatarUrl,
                                   final StatusListener callback) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                if (callback != null) {
                    RequestRegistry.statusListeners.put(requestId, callback);
                }
                IncomingPacket packet = new IncomingPacket(MessageType.UPDATE_CONVERSATION);
                packet.put("requestId", requestId);
                packet.put("convId", id);
                if (name != null) {
                    packet.put("name", name);
                }
                client.transport.send(packet);
            }
        });
    }

    /**
     * Deletes the conversation for the local user, on the server and, once that succeeds, in the
     * local store (reported as DELETE).
     */
    public void delete(final MilatroClient client, final StatusListener callback) {
        final Conversation conversation = this;
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                RequestRegistry.statusListeners.put(requestId, new StatusListener() {
                    @Override
                    public void onSuccess() {
                        MessageDatabase.getInstance(client.j).deleteConversation(id, client.getUserId());
                        ChangeEventListener listener = client.b;
                        if (listener != null) {
                            listener.onChangeEvent(new MilatroChange(MilatroChange.Type.DELETE, conversation));
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(MilatroError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
                IncomingPacket packet = new IncomingPacket(MessageType.DELETE_CONVERSATION);
                packet.put("requestId", requestId);
                packet.put("convId", id);
                client.transport.send(packet);
            }
        });
    }
}
