/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: the client talks to a server
 * that lives in this process (unnamed.Transport); conversations and messages live in its memory,
 * and each client keeps its local copy in unnamed.MessageDatabase.
 */
package com.milatro;

import android.content.Context;
import android.util.Base64;

import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

import unnamed.IncomingPacket;
import unnamed.MessageDatabase;
import unnamed.PendingMessage;
import unnamed.Transport;

/**
 * One connection of one user to the chat server. The short field names are the ones the SDK's
 * own classes (package unnamed, com.milatro.call.MilatroCall) read directly.
 */
public class MilatroClient {

    /** Runs the requests of this client, one at a time. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(daemon("milatro-requests"));
    /** Runs the packets the server sends to this client, one at a time. */
    public final ExecutorService l = Executors.newSingleThreadExecutor(daemon("milatro-events"));
    /** Application context, for the local store. */
    public final Context j;
    public Transport transport;
    public String projectId;
    public String userId;
    public String displayName;
    public String avatarUrl;
    public MilatroConnectionListener a_3;
    public ChangeEventListener b;

    /** Remote offers that came before the call was answered, by call id + suffix. */
    public final Map<String, PendingMessage> pendingOffers = new ConcurrentHashMap<>();
    /** Remote ICE candidates that came before the call was answered, by call id + suffix. */
    public final Map<String, LinkedBlockingQueue<PendingMessage>> pendingCandidates = new ConcurrentHashMap<>();
    /** Outgoing calls waiting for their call id, by request id. */
    public final Map<Integer, MilatroCall> pendingCalls = new ConcurrentHashMap<>();
    /** The packet that announced each incoming call, by call id. */
    public final Map<String, IncomingPacket> incomingPackets = new ConcurrentHashMap<>();
    /** Calls ended by the other side, until released, by call id. */
    public final Map<String, MilatroCall> endedCalls = new ConcurrentHashMap<>();
    private final Map<String, MilatroCall> calls = new ConcurrentHashMap<>();
    /** Callbacks waiting for a participant-removal reply, by request id. */
    public final Map<Integer, CallbackListener> E = new ConcurrentHashMap<>();
    /** Messages waiting for a send or report reply, by request id. */
    public final Map<Integer, Message> F = new ConcurrentHashMap<>();
    /** Open video rooms, by room id. */
    public final Map<String, Object> H = new ConcurrentHashMap<>();
    /** Incoming room calls, by call id. */
    public final Map<String, MilatroCall2> z = new ConcurrentHashMap<>();

    private volatile boolean connected;

    /**
     * Threads that do not keep the process alive.
     */
    public static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public MilatroClient(Context context) {
        this.j = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return j;
    }

    public String getUserId() {
        return userId;
    }

    public void setConnectionListener(MilatroConnectionListener listener) {
        this.a_3 = listener;
    }

    public void setChangeEventListener(ChangeEventListener listener) {
        this.b = listener;
    }

    public Map<String, MilatroCall> getCalls() {
        return calls;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * True once the server has accepted the token of this client.
     */
    public boolean isAlreadyConnected() {
        return connected && userId != null;
    }

    /**
     * The access token is a JWT whose payload names the user ("userId") and may name the project
     * ("projectId") and the user's "displayName" and "avatarUrl"; the server stand-in accepts any such token. A token it can't read is reported
     * through onConnectionError.
     */
    public void connect(final String accessToken) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String user;
                try {
                    String[] parts = accessToken.split("\\.");
                    if (parts.length < 2) {
                        throw new JSONException("not a JWT");
                    }
                    JSONObject claims = new JSONObject(new String(
                            Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                            StandardCharsets.UTF_8));
                    user = claims.getString("userId");
                    projectId = claims.optString("projectId", null);
                    // tên và ảnh của người dùng trong token (máy chủ chat lưu làm hồ sơ của người dùng)
                    displayName = claims.optString("displayName", null);
                    avatarUrl = claims.isNull("avatarUrl") ? null : claims.getString("avatarUrl");
                } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                    MilatroConnectionListener listener = a_3;
                    if (listener != null) {
                        listener.onConnectionError(MilatroClient.this, new MilatroError(1, "Invalid access token."));
                    }
                    return;
                }
                userId = user;
                if (transport != null) {
                    transport.close();
                }
                transport = Transport.open(MilatroClient.this);
                connected = true;
                MilatroConnectionListener listener = a_3;
                if (listener != null) {
                    listener.onConnectionConnected(MilatroClient.this, false);
                }
            }
        });
    }

    public void disconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                connected = false;
                transport.close();
                MilatroConnectionListener listener = a_3;
                if (listener != null) {
                    listener.onConnectionDisconnected(MilatroClient.this, false);
                }
            }
        });
    }

    /**
     * Empties the local store.
     */
    public void clearDb() {
        MessageDatabase.getInstance(j).clear();
    }

    public void registerPushToken(final String token, final StatusListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transport.setPushToken(token, true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void unregisterPushToken(final String token, final StatusListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transport.setPushToken(token, false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Creates a conversation of the local user with the given users (or, with the distinct
     * option, returns the existing one with the same participants) and keeps it locally.
     */
    public void createConversation(final List<User> users, final ConversationOptions options,
                                   final CallbackListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Conversation conversation = transport.createConversation(users, options);
                saveConversation(conversation);
                if (callback != null) {
                    callback.onSuccess(conversation);
                }
            }
        });
    }

    public void getConversationFromServer(final String conversationId, final CallbackListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Conversation conversation = transport.getConversation(conversationId);
                if (conversation == null) {
                    if (callback != null) {
                        callback.onError(new MilatroError(404, "Conversation not found."));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(conversation);
                }
            }
        });
    }

    /**
     * The count conversations with the newest messages, newest first; they are kept locally.
     */
    public void getLastConversations(int count, CallbackListener<List<Conversation>> callback) {
        getConversationsBefore(Long.MAX_VALUE, count, callback);
    }

    /**
     * Up to count conversations whose last message is older than the given time, newest first.
     */
    public void getConversationsBefore(final long lastTimeNewMsg, final int count,
                                       final CallbackListener<List<Conversation>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Conversation> conversations = transport.getConversations(lastTimeNewMsg, count);
                for (Conversation conversation : conversations) {
                    saveConversation(conversation);
                }
                callback.onSuccess(conversations);
            }
        });
    }

    /**
     * The conversations of the local store for the user, newest first.
     */
    public void getLocalConversations(final String userId, final CallbackListener<List<Conversation>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(MessageDatabase.getInstance(j).getConversations(userId));
            }
        });
    }

    private void saveConversation(Conversation conversation) {
        MessageDatabase database = MessageDatabase.getInstance(j);
        Conversation local = database.getConversation(conversation.getId(), userId);
        if (local == null) {
            conversation.a = (int) database.insertConversation(conversation);
        } else {
            conversation.a = local.a;
            database.updateConversation(conversation);
        }
    }
}
