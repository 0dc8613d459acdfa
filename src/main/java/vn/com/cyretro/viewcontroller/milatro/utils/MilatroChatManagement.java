/*
 * Keeps one shared chat client for the signed-in golfer and routes all chat work through it.
 * initMilatro stores a Context and calls getAuthenToken, which fetches a token in the background
 * and passes it to connectMilatro; that method builds the client, attaches a connection listener
 * and connects. Once the client is connected, the conversation, message, membership and push-token
 * methods forward to the client or to a Conversation and pass results back through the caller's
 * listener. connectMilatroWithGolferID builds a separate short-lived client from another golfer's
 * token, and joinToGroupConversation uses it to add the signed-in golfer to a group before
 * disconnecting it. handleNotifyMessage turns chat push data into a local notification unless that
 * conversation is the one currently open.
 */
package vn.com.cyretro.viewcontroller.milatro.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.milatro.MilatroPushNotifyEntity;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Holds one shared MilatroClient for the signed-in golfer. Nearly every call here does nothing
 * while that client is offline, and the caller's callback is then never invoked.
 * createConversation is the one exception.
 */
public class MilatroChatManagement {
    /**
     * Set only by initMilatro and null before it runs. connectMilatro reads it later to build the
     * client and to send the local broadcast, and handleNotifyMessage and joinToGroupConversation
     * read it as well.
     */
    private Context context;
    /**
     * Null until the first connectMilatro call, and replaced by every later call. isConnected
     * checks for null, so the gated methods are safe to call before any connect.
     */
    public MilatroClient client;
    /**
     * Created on the first getInstance call. destroyInstance clears it, so the next getInstance
     * returns a fresh object with no context and no client.
     */
    private static MilatroChatManagement mInstance;
    /**
     * Page size for getLastConversations and getConversationsBefore. A page with fewer than this
     * many items is reported as the last one.
     */
    public final static int CONVERSATIONS_COUNT = 50;
    /**
     * Page size for the message queries. getMessagesBefore compares each result against it to
     * decide onTopMessage.
     */
    public final static int MESSAGES_COUNT = 50;
    public final static int MESSAGES_GROUP_TIME_MINUS = 5;
    public final static int MESSAGES_SEPARATOR_DAY = 7;
    public final static int MESSAGES_SEPARATOR_TIME_MINUS = 30;
    public final static int NUMBER_GROUP_AVATAR = 2;
    public final static boolean REALSE_MILATRO = true;
    /**
     * Read by handleNotifyMessage to suppress notifications for the conversation the user has
     * open, compared case-insensitively. When it is null or empty, every chat push can produce a
     * notification. It is not assigned anywhere in this class.
     */
    public static String conversationCurrentChatID;
    public static Map<String, MilatroCall> callsMap = new HashMap<>();

    /**
     * Lazily creates the single instance on first use and returns the same object on every later
     * call until destroyInstance runs.
     */
    public static MilatroChatManagement getInstance() {
        if (mInstance == null) {
            mInstance = new MilatroChatManagement();
        }
        return mInstance;
    }

    /**
     * Drops only the static reference. The client this object holds is not disconnected here, so
     * call logout or disconnect first if the connection should end.
     */
    public void destroyInstance() {
        if (mInstance != null) {
            mInstance = null;
        }
    }
    /**
     * Builds the chat user for a golfer. The id comes from Utils.convertGuidIDToMilatroID. The
     * avatar is cropped to a square that is 90 dp converted to pixels, with that one value used
     * for both width and height.
     */
    public User getUserChatFromGolfer(Golfer golfer) {
        String uuidSringeeID = Utils.convertGuidIDToMilatroID(golfer.getGolferID(), true);
        User user = new User(uuidSringeeID);
        user.setName(golfer.getFullName());
        int width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 90);
        int height = width;
        user.setAvatarUrl(GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(), golfer.getGolferID(), width, height));
        return user;
    }
    /**
     * Returns an empty string while offline. deleteConversation uses this id to build the user it
     * removes from a group, and it is non-empty there because that path already checked
     * isConnected.
     */
    public String getUserID() {
        return isConnected() ? client.getUserId() : "";
    }
    /**
     * Skipped entirely when offline. In that case the cached token is not cleared, and a later
     * getAuthenToken can fall back to it.
     */
    public void logout() {
        if (isConnected()) {
            client.clearDb();
            // disconnect runs unRegisterPushToken before closing the client. unRegisterPushToken
            // checks isConnected itself, so it would do nothing once isConnected reports false,
            // and that makes the order matter.
            disconnect();
            // Clears the cached token so that the fallback in getAuthenToken cannot reconnect with
            // this session's token.
            GolfHCPCache.getInstance().setPref_AccessTokenMilatro("");
        }
    }

    public void disconnect() {
        if (isConnected()) {
            unRegisterPushToken();
            client.disconnect();
        }
    }



    /**
     * Fetches a chat token off the main thread, then connects in onPostExecute on the main thread.
     * If the fetch throws or returns empty, it uses the cached token instead. That cached token
     * may be empty after logout, and connectMilatro is still called with it.
     */
    public void getAuthenToken() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // Starts empty so that a thrown exception still returns "", which sends
                // onPostExecute to the cached-token branch.
                String authenToken = "";
                try {
                    HDCMobileService service = new HDCMobileService();
                    authenToken = service.getAccessTokenMilatro();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return authenToken;
            }

            @Override
            protected void onPostExecute(String authen) {
                try {
                    super.onPostExecute(authen);
                    // A fresh token connects first and is cached afterwards. If connectMilatro
                    // throws, the catch below skips the caching step.
                    if(!GolfHCPCommon.isNullOrEmpty(authen)) {
                        connectMilatro(authen);
                        GolfHCPCache.getInstance().setPref_AccessTokenMilatro(authen);
                    } else {
                        String tokenFromCache = GolfHCPCache.getInstance().getPref_AccessTokenMilatro();
                        connectMilatro(tokenFromCache);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        }.execute();
    }

    public void initMilatro(Context context) {
        try {
            // The context must be stored before getAuthenToken. connectMilatro runs later in
            // onPostExecute and reads this.context to build the client.
            this.context = context;
            getAuthenToken();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Every call builds a new client and replaces the field. The previous client is
     * disconnected first. This also runs on each token refresh through onRequestNewToken.
     */
    private void connectMilatro(String accessToken) {
        // Closes the previous connection before the field is overwritten, so a reference this
        // object no longer holds is not left connected.
        if (client != null) {
            client.disconnect();
        }
        client = new MilatroClient(context);

        client.setConnectionListener(new MilatroConnectionListener() {
            @Override
            public void onConnectionConnected(MilatroClient client, boolean isReconnecting) {
                try {
                    Log.e("Milatro", "onConnectionConnected; isReconnecting: " + isReconnecting);
                    // The push token is registered only on a fresh connection, and automatic
                    // reconnects skip it. registerPushToken checks isConnected, which holds inside
                    // this callback.
                    if (!isReconnecting) {
                        registerPushToken();
                    }
                    // Sends a local broadcast on every connect, including reconnects. Receivers
                    // registered for CONNECTION_CONNECTED through LocalBroadcastManager can then
                    // start loading data.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MilatroNotifyEnum.CONNECTION_CONNECTED.getValue()));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onConnectionDisconnected(MilatroClient client, boolean isReconnecting) {
                try {
                    Log.e("Milatro", "onConnectionDisconnected");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onIncomingCall(MilatroCall milatroCall) {
                try {
                    Log.e("Milatro", "onIncomingCall");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onIncomingCall2(MilatroCall2 milatroCall2) {

            }

            @Override
            public void onConnectionError(MilatroClient client, MilatroError milatroError) {
                // The error may be null, and a null error is ignored without logging.
                if (milatroError != null) {
                    try {
                        Log.e("Milatro", "onConnectionError : " + milatroError.getMessage());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            }

            @Override
            public void onRequestNewToken(MilatroClient client) {
                try {
                    Log.e("Milatro", "onRequestNewToken");
                    // A token refresh fetches a new token and builds a new client through
                    // connectMilatro. It does not reconnect the existing client.
                    getAuthenToken();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }

            @Override
            public void onCustomMessage(String s, JSONObject jsonObject) {
                try {
                    Log.e("Milatro", "onCustomMessage");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onTopicMessage(String s, JSONObject jsonObject) {

            }

        });
        // Connects with whatever token was passed, which can be empty when both the fetch and the
        // cache came up empty.
        client.connect(accessToken);
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Loads the stored conversations for the current user id. Results and errors are forwarded
     * unchanged, and no last-page flag is reported, unlike getLatestConversations.
     */
    public void getLocalConversations(final MilatroConversationListener callback) {
        try {
            if (isConnected()) {
                client.getLocalConversations(client.getUserId(), new CallbackListener<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        callback.onSuccess(conversations);
                    }

                    @Override
                    public void onError(MilatroError milatroError) {
                        callback.onError(milatroError);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads the newest page of up to CONVERSATIONS_COUNT conversations. Paging continues through
     * getConversationsBefore.
     */
    public void getLatestConversations(final MilatroConversationListener callback) {
        if (isConnected()) {
            client.getLastConversations(CONVERSATIONS_COUNT, new CallbackListener<List<Conversation>>() {
                @Override
                public void onSuccess(final List<Conversation> conversations) {
                    try {
                        // onLastConversation always fires before onSuccess, so the callback knows
                        // whether more pages exist while it handles the list. For example, 50
                        // items report false and 49 items report true.
                        if (conversations.size() < CONVERSATIONS_COUNT) {
                            callback.onLastConversation(true);
                        } else {
                            callback.onLastConversation(false);
                        }
                        callback.onSuccess(conversations);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onError(MilatroError milatroError) {
                    try {
                        callback.onError(milatroError);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        }
    }

    /**
     * Pages backward from the cursor seq, up to CONVERSATIONS_COUNT items per call. The last-page
     * rule matches getLatestConversations, so a page of 12 reports true.
     */
    public void getConversationsBefore(long seq, final MilatroConversationListener callback) {
        if (isConnected()) {
            client.getConversationsBefore(seq, CONVERSATIONS_COUNT, new CallbackListener<List<Conversation>>() {
                @Override
                public void onSuccess(final List<Conversation> conversations) {
                    if (conversations.size() < CONVERSATIONS_COUNT) {
                        callback.onLastConversation(true);
                    } else {
                        callback.onLastConversation(false);
                    }
                    callback.onSuccess(conversations);
                }

                @Override
                public void onError(MilatroError milatroError) {
                    try {
                        callback.onError(milatroError);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        }

    }

    /**
     * Loads up to MESSAGES_COUNT messages older than seq. Only onSuccess is overridden here, so
     * this code does not forward errors to the callback.
     */
    public void getMessagesBefore(final Conversation conversation, long seq, final MilatroMessageListener callback) {
        try {
            if (isConnected()) {
                conversation.getMessagesBefore(client, seq, MESSAGES_COUNT, new CallbackListener<List<Message>>() {
                    @Override
                    public void onSuccess(final List<Message> messages) {
                        try {
                            // Fewer than MESSAGES_COUNT messages means the oldest message has been
                            // reached. A page of 50 reports onTopMessage(false) and a page of 20
                            // reports true, in both cases before onSuccess.
                            if (messages.size() < MESSAGES_COUNT) {
                                callback.onTopMessage(true);
                            } else {
                                callback.onTopMessage(false);
                            }

                            callback.onSuccess(messages);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Loads up to MESSAGES_COUNT stored messages for the conversation. No onTopMessage call is
     * made and errors are not forwarded.
     */
    public void getLocalMessages(final Conversation conversation, final MilatroMessageListener callback) {
        try {
            if (isConnected()) {
                conversation.getLocalMessages(client, MESSAGES_COUNT, new CallbackListener<List<Message>>() {
                    @Override
                    public void onSuccess(final List<Message> messages) {
                        try {
                            callback.onSuccess(messages);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads up to MESSAGES_COUNT of the latest messages. As with getLocalMessages, only onSuccess
     * reaches the callback, and no paging flag is reported.
     */
    public void getLastMessages(final Conversation conversation, final MilatroMessageListener callback) {
        try {
            if (isConnected()) {
                conversation.getLastMessages(client, MESSAGES_COUNT, new CallbackListener<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        try {
                            callback.onSuccess(messages);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This is the only method that reports being offline. It calls onError with an empty
     * MilatroError, and only when callback is not null. isUnique is passed to setGroup.
     */
    public void createConversation(String conversationName, List<User> users, boolean isUnique, CallbackListener callback) {
        try {
            if (isConnected()) {
                ConversationOptions options = new ConversationOptions();
                options.setGroup(isUnique);
                // Distinct is always turned off for conversations created here, and the name is
                // set as given.
                options.setDistinct(false);
                options.setName(conversationName);
                client.createConversation(users, options, callback);
            } else {
                if (callback != null) {
                    callback.onError(new MilatroError());
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A null or empty text is skipped silently, and the callback is not invoked in that case.
     */
    public void sendTextMessage(Conversation conversation, String textMessage, StatusListener callback) {
        try {
            if (isConnected() && !GolfHCPCommon.isNullOrEmpty(textMessage)) {
                Message message = new Message(textMessage);
                conversation.sendMessage(client, message, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Marks only the final element of the list, and only when its state value is below READ. A
     * null list, an empty list, or a last message already at READ sends nothing and leaves the
     * callback uncalled.
     */
    public void readMessages(List<Message> messages, StatusListener callback) {
        try {
            if (messages != null && messages.size() != 0 && isConnected()) {
                final Message lastMessage = messages.get(messages.size() - 1);
                if (lastMessage.getState().getValue() < Message.State.READ.getValue()) {
                    lastMessage.markAsRead(client, callback);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Set only while connected. connectMilatro does not reapply it to a newly built client, so
     * after a new client is built it must be set again through setChangeListener.
     */
    private ChangeEventListener changeListener;

    public ChangeEventListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeEventListener changeListener) {
        try {
            // When offline, neither the client nor the field changes, so getChangeListener keeps
            // returning the previous listener.
            if (isConnected()) {
                client.setChangeEventListener(changeListener);
                this.changeListener = changeListener;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    public void registerPushToken() {
        try {
            // The Firebase token is read before the connectivity check. The StatusListener
            // overrides only an empty onSuccess, so this method reports nothing back.
            String pushToken = FirebaseInstanceId.getInstance().getToken();
            if (isConnected()) {
                client.registerPushToken(pushToken, new StatusListener() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reverses registerPushToken using the current Firebase token. disconnect calls it while the
     * client is still connected, because it does nothing after the client is closed.
     */
    public void unRegisterPushToken() {
        try {
            String pushToken = FirebaseInstanceId.getInstance().getToken();
            if (isConnected()) {
                client.unregisterPushToken(pushToken, new StatusListener() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Only data pushes with type CHAT_EVENT are handled. The "data" field is JSON parsed by Gson
     * into MilatroPushNotifyEntity. The sender name falls back to the "from" field when
     * displayName is empty. Messages about adding members, removing members or renaming the group
     * use Utils.buildNotifyString. Photo messages show the localized attach-image text. Any other
     * message uses its content. An empty result shows no notification.
     */
    public void handleNotifyMessage(RemoteMessage remoteMessage) {
        try {
            Map<String, String> remoteData = remoteMessage.getData();
            if (remoteData != null) {
                String type = remoteData.get("type");
                // Any other push type, or a missing type, is ignored without a notification.
                if (type != null && type.equals("CHAT_EVENT")) {
                    String pushData = remoteData.get("data");
                    Gson gson = new Gson();
                    // Gson's fromJson returns null when the data field is missing, and the next
                    // check handles that. Malformed JSON throws and ends in the catch below.
                    MilatroPushNotifyEntity pushEntity = gson.fromJson(pushData, MilatroPushNotifyEntity.class);
                    if (pushEntity != null) {
                        String displayName = pushEntity.displayName;
                        if (GolfHCPCommon.isNullOrEmpty(displayName)) {
                            displayName = pushEntity.from;
                        }
                        String message = "";
                        if (pushEntity.message != null) {
                            // Member and group-name events become a system-style text. Those types
                            // never use the photo or content branch.
                            if (pushEntity.message.type == MessageNotifyEnum.ADD_MEMBER.getValue() || pushEntity.message.type == MessageNotifyEnum.REMOVE_MEMBER.getValue() || pushEntity.message.type == MessageNotifyEnum.CHANGE_GROUP_NAME.getValue()) {
                                message = Utils.buildNotifyString(pushEntity.message);
                            } else {
                                // A photo takes precedence over text content. When neither a photo
                                // nor content is present, message stays empty and no notification
                                // is shown.
                                if (pushEntity.message.photo != null) {
                                    // This uses the context stored by initMilatro.
                                    message = context.getString(R.string.attach_image);
                                } else if (!GolfHCPCommon.isNullOrEmpty(pushEntity.message.content)) {
                                    message = pushEntity.message.content;
                                }
                            }
                        }
                        if (!GolfHCPCommon.isNullOrEmpty(message)) {
                            // Notifies only when no conversation is marked as open or the push
                            // belongs to a different one. For example, convId "abc" with
                            // conversationCurrentChatID "ABC" shows nothing because the comparison
                            // ignores case.
                            if(GolfHCPCommon.isNullOrEmpty(conversationCurrentChatID) || !pushEntity.convId.equalsIgnoreCase(conversationCurrentChatID)) {
                                MilatroNotificationService.showNotification(GolfHCPApplication.getContext(), pushEntity.convId, pushEntity.convName, displayName, message);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Passes the list and callback straight to the conversation while connected. Nothing happens
     * while offline.
     */
    public void deleteMessage(Conversation conversation, List<Message> messages, StatusListener callback) {
        try {
            if (isConnected()) {
                conversation.deleteMessages(MilatroChatManagement.this.client, messages, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * For a group, the current user is removed as a member first, and the conversation is deleted
     * only after that succeeds. Only onSuccess is overridden, so if the removal fails the delete
     * does not run and this code does not invoke the callback.
     */
    public void deleteConversation(final Conversation conversation, final StatusListener callback) {
        try {
            if (isConnected()) {
                if (conversation.isGroup()) {
                    List<User> users = new ArrayList<>();
                    users.add(new User(getUserID()));
                    removeMemberConversation(conversation, users, new CallbackListener<List<User>>() {
                        @Override
                        public void onSuccess(List<User> users) {
                            try {
                                conversation.delete(client, callback);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                } else {
                    // A non-group conversation is deleted directly with the shared client.
                    conversation.delete(client, callback);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Looks up a conversation on the server through the shared client and does nothing while
     * offline.
     */
    public void getConversationBySid(String conversationID, CallbackListener listener) {
        try {
            if(isConnected()) {
                getConversationBySid(client, conversationID,  listener);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same lookup with a caller-supplied client, gated on that client's own state rather than the
     * shared one. joinToGroupConversation uses it with its temporary client.
     */
    public void getConversationBySid(MilatroClient click, String conversationID, CallbackListener listener) {
        try {
            if(click.isConnected()) {
                click.getConversationFromServer(conversationID, listener);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Counts conversations that have any unread message, not the total number of unread messages.
     * For example, unread totals of 3, 0 and 1 report onNotify(2). Only the first
     * CONVERSATIONS_COUNT conversations are checked, and an error produces no call.
     */
    public void checkConversationUnread(INotifyConversationUnread callback) {
        try {
            if (isConnected()) {
                getLatestConversations(new MilatroConversationListener() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        int totalUnread = 0;
                        if (conversations != null && conversations.size() > 0) {
                            for (Conversation item : conversations) {
                                if (item.getTotalUnread() > 0) {
                                    totalUnread++;
                                }
                            }
                        }
                        callback.onNotify(totalUnread);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Carries only the golferID and callback. The actual work is in the anonymous subclass built
     * in connectMilatroWithGolferID.
     */
    private class TaskConnectMilatroWithGolfer extends AsyncTask<Void, Void, String> {
        public IConnectMilatroCallback callback;
        public String golferID;
        public TaskConnectMilatroWithGolfer (String golferID, IConnectMilatroCallback callback) {
            this.callback = callback;
            this.golferID = golferID;
        }
        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }
    }

    /**
     * Holds only the most recently started connect task. A new call cancels the earlier one.
     */
    private TaskConnectMilatroWithGolfer taskConnect;
    public void connectMilatroWithGolferID(final Context context, String golferID, IConnectMilatroCallback callback) {
        try {
            // cancel(true) also interrupts the background fetch. AsyncTask does not run
            // onPostExecute for a task cancelled before it finishes.
            if(taskConnect != null && !taskConnect.isCancelled()) {
                taskConnect.cancel(true);
            }
            taskConnect = new TaskConnectMilatroWithGolfer(golferID, callback) {
                @Override
                protected String doInBackground(Void... voids) {
                    String authenToken = "";
                    try {
                        HDCMobileService service = new HDCMobileService();
                        authenToken = service.getAccessTokenMilatroByGolferID(golferID);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return authenToken;
                }

                @Override
                protected void onPostExecute(String authen) {
                    try {
                        super.onPostExecute(authen);
                        // This reads the field, which by now refers to the task that was created
                        // last.
                        if(taskConnect.isCancelled()) {
                            return;
                        }
                        // An empty token, including one left empty by a failed fetch, reports
                        // onError and builds no client.
                        if(GolfHCPCommon.isNullOrEmpty(authen)) {
                            callback.onError();
                            return;
                        }
                        // This client is never stored in a field and is separate from the shared
                        // client. The caller receives it through onConnected and is responsible
                        // for disconnecting it.
                        final MilatroClient milatroClient = new MilatroClient(context);

                        milatroClient.setConnectionListener(new MilatroConnectionListener() {
                            @Override
                            public void onConnectionConnected(MilatroClient client, boolean isReconnecting) {
                                try {
                                    Log.e("Milatro WithGolferID", "onConnectionConnected; isReconnecting: " + isReconnecting);
                                    // Fires on every connected event, including reconnects,
                                    // because isReconnecting is only logged.
                                    callback.onConnected(client);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }

                            @Override
                            public void onConnectionDisconnected(MilatroClient client, boolean isReconnecting) {
                                try {
                                    Log.e("Milatro WithGolferID", "onConnectionDisconnected");
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }

                            @Override
                            public void onIncomingCall(MilatroCall milatroCall) {

                            }

                            @Override
                            public void onIncomingCall2(MilatroCall2 milatroCall2) {

                            }

                            @Override
                            public void onConnectionError(MilatroClient client, MilatroError milatroError) {
                                try {
                                    if (milatroError != null) {
                                        Log.e("Milatro WithGolferID", "onConnectionError : " + milatroError.getMessage());
                                    }
                                    // On a connection error the temporary client is closed before
                                    // onError is reported.
                                    client.disconnect();
                                    callback.onError();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }

                            @Override
                            public void onRequestNewToken(MilatroClient client) {
                                try {
                                    Log.e("Milatro WithGolferID", "onRequestNewToken");
                                    // A token request is treated as a failure. No new token is
                                    // fetched for this temporary client, and it is not
                                    // disconnected here.
                                    callback.onError();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }

                            @Override
                            public void onCustomMessage(String s, JSONObject jsonObject) {

                            }

                            @Override
                            public void onTopicMessage(String s, JSONObject jsonObject) {

                            }

                        });
                        milatroClient.connect(authen);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            };
            taskConnect.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void updateConversation(Conversation conversation, String name, StatusListener callback) {
        try {
            if(isConnected()) {
                // Only the name is passed to the update, with null for the other argument.
                conversation.updateConversation(client, name, null, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adds participants using the shared client and does nothing while offline.
     */
    public void addMemberToConversation(Conversation conversation, List<User> users, CallbackListener callback) {
        try {
            if(isConnected()) {
                conversation.addParticipants(client, users, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Overload for a caller-supplied client, gated on that client's own state.
     * joinToGroupConversation uses it.
     */
    public void addMemberToConversation(MilatroClient milatroClient, Conversation conversation, List<User> users, CallbackListener callback) {
        try {
            if(milatroClient.isConnected()) {
                conversation.addParticipants(milatroClient, users, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Removes participants using the shared client. deleteConversation calls it to remove the
     * current user before deleting a group.
     */
    public void removeMemberConversation(Conversation conversation, List<User> users, CallbackListener callback) {
        try {
            if(isConnected()) {
                conversation.removeParticipants(client, users, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends a PHOTO message that carries only the file path. The path is not checked here.
     */
    public void sendPhoto(Conversation conversation, String filePath, StatusListener callback) {
        try {
            if(isConnected()) {
                Message message = new Message(Message.Type.PHOTO);
                message.setFilePath(filePath);
                conversation.sendMessage(client, message, callback);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Result of joinToGroupConversation, always delivered on the main thread by callbackJoingroup.
     */
    public interface IJoinGroupCallBack {

        void onSuccess(Conversation conversation);
        void onError();
    }

    /**
     * The token comes from golferID's account, and the cached signed-in golfer is the one added to
     * conversationID. The steps run in order: connect a temporary client, fetch the conversation,
     * add the member, disconnect, and report. With no cached golfer, nothing runs and callBack is
     * never called.
     */
    public void joinToGroupConversation(String golferID, String conversationID, IJoinGroupCallBack callBack) {
        try {
            Golfer currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            if(currentGolfer != null) {
                // Relies on the context stored by initMilatro.
                MilatroChatManagement.getInstance().connectMilatroWithGolferID(context, golferID, new IConnectMilatroCallback() {
                    @Override
                    public void onConnected(MilatroClient milatroClient) {
                        try {
                            MilatroChatManagement.getInstance().getConversationBySid(milatroClient ,conversationID, new CallbackListener<Conversation>() {
                                @Override
                                public void onSuccess(Conversation conversation) {
                                    try {
                                        List<User> users = new ArrayList<>();
                                        // The member is built from the cached golfer captured
                                        // before connecting, not from golferID.
                                        users.add(MilatroChatManagement.getInstance().getUserChatFromGolfer(currentGolfer));
                                        addMemberToConversation(milatroClient, conversation, users, new CallbackListener() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                try {
                                                    // The temporary client is closed before success is
                                                    // reported. The error paths below close it the same
                                                    // way, so it does not stay open after the outcome.
                                                    milatroClient.disconnect();
                                                    callbackJoingroup(conversation, true, callBack);
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }

                                            @Override
                                            public void onError(MilatroError milatroError) {
                                                try {
                                                    super.onError(milatroError);
                                                    milatroClient.disconnect();
                                                    callbackJoingroup(null, false, callBack);
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onError(MilatroError milatroError) {
                                    try {
                                        super.onError(milatroError);
                                        // A failed lookup closes the temporary client and reports
                                        // failure with a null conversation.
                                        milatroClient.disconnect();
                                        callbackJoingroup(null, false, callBack);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            // Reports failure only. This branch does not disconnect any client.
                            callbackJoingroup(null, false, callBack);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Posts to the main looper so callBack always runs on the main thread, whichever thread the
     * client callback arrived on. A null callBack is ignored.
     */
    private void callbackJoingroup(final Conversation conversation, final boolean isSuccess, final IJoinGroupCallBack callBack) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(callBack != null) {
                                if (isSuccess) {
                                    callBack.onSuccess(conversation);
                                } else {
                                    callBack.onError();
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
    }
}
