/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers.
 *
 * Transport is a client's link to the chat server. The server can't be had, so the link ends in
 * this process: the server's state (user profiles, conversations, messages, calls) lives in the
 * static fields below, in memory, shared by every MilatroClient of the process. Each request
 * packet is answered by a reply packet of the same kind; replies and the server's own packets
 * cross as JSON text and are handled on the receiving client's executor (MilatroClient.l) by the
 * SDK's handlers (IncomingMessageTask, SendMessageResponseHandler, DeleteMessagesTask, ...).
 * Calls are signalled between the clients, without media.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public final class Transport {

    // ---------------------------------------------------------------- server state (in memory)

    private static final Object SERVER = new Object();
    private static final List<Transport> connections = new ArrayList<>();
    /** Profiles by user id: {"displayName", "avatarUrl"}. */
    private static final Map<String, JSONObject> profiles = new HashMap<>();
    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final Map<String, Set<String>> pushTokens = new HashMap<>();
    private static final Map<String, Call> calls = new HashMap<>();

    /** A conversation on the server. */
    private static final class Room {
        String id;
        String name;
        boolean group;
        String creator;
        long createdAt;
        long lastSeq;
        /** Members by user id, in joining order; removed members stay, marked left. */
        final Map<String, Member> members = new LinkedHashMap<>();
        /** Messages in wire form, by sequence. */
        final List<JSONObject> messages = new ArrayList<>();
    }

    private static final class Member {
        User.Role role = User.Role.MEMBER;
        long received;
        long seen;
        boolean left;
        final Set<String> deleted = new HashSet<>();
    }

    private static final class Call {
        String callId;
        Transport caller;
        String callee;
        Transport answeredBy;
    }

    // ---------------------------------------------------------------- the link

    private final MilatroClient client;

    private Transport(MilatroClient client) {
        this.client = client;
    }

    /**
     * Connects the client (its user id is set) to the server.
     */
    public static Transport open(MilatroClient client) {
        Transport transport = new Transport(client);
        synchronized (SERVER) {
            connections.add(transport);
            // Hồ sơ của người dùng đăng nhập: tên/ảnh mà ứng dụng đưa cho SDK trong access token.
            User user = new User(client.getUserId());
            user.setName(client.displayName);
            user.setAvatarUrl(client.avatarUrl);
            remember(user);
        }
        return transport;
    }

    public void close() {
        synchronized (SERVER) {
            connections.remove(this);
        }
    }

    /**
     * Sends a request packet to the server, which handles it at once.
     */
    public void send(IncomingPacket packet) {
        packet.parse();
        try {
            JSONObject request = new JSONObject(packet.toString());
            synchronized (SERVER) {
                serve(packet.type, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a packet from the server to this connection's client.
     */
    private void deliver(MessageType type, JSONObject body) {
        final IncomingPacket packet = new IncomingPacket(type, body.toString());
        client.l.execute(new Runnable() {
            @Override
            public void run() {
                receive(packet);
            }
        });
    }

    private String me() {
        return client.getUserId();
    }

    // ---------------------------------------------------------------- client side

    private void receive(IncomingPacket packet) {
        packet.parse();
        boolean reply = packet.has("r");
        int requestId = packet.optInt("requestId");
        switch (packet.type) {
            case MESSAGE:
                new IncomingMessageTask(packet, client).run();
                break;
            case MESSAGE_SEND:
                if (packet.optInt("r") == 0) {
                    // The server's sequence makes the message sent; the handler stamps and stores it.
                    Message message = client.F.get(requestId);
                    if (message != null) {
                        message.l = packet.optLong("seq");
                        message.setState(Message.State.SENT);
                    }
                }
                new SendMessageResponseHandler().handle(client, packet);
                client.F.remove(requestId);
                RequestRegistry.statusListeners.remove(requestId);
                break;
            case MESSAGE_REPORT:
                new MessageReportTask(packet, client).run();
                client.F.remove(requestId);
                RequestRegistry.statusListeners.remove(requestId);
                break;
            case DELETE_MESSAGES:
                new DeleteMessagesTask(packet, client).run();
                RequestRegistry.statusListeners.remove(requestId);
                break;
            case REMOVE_PARTICIPANTS:
                new RemoveParticipantsTask(packet, client).run();
                client.E.remove(requestId);
                break;
            case UPDATE_CONVERSATION:
            case DELETE_CONVERSATION:
                new SimpleStatusHandler().handle(client, packet);
                break;
            case CALL_START:
                onCallStarted(packet, requestId);
                break;
            case CALL_INCOMING:
                onIncomingCall(packet);
                break;
            case CALL_STATE:
                onCallState(packet);
                break;
            case CALL_INFO:
            case CALL_SDP_CANDIDATE:
                if (reply) {
                    onCallReply(packet, requestId);
                } else if (packet.type == MessageType.CALL_INFO) {
                    MilatroCall call = client.getCalls().get(packet.optString("callId"));
                    if (call != null && call.callListener != null) {
                        call.callListener.onCallInfo(call, packet.optJSONObject("info"));
                    }
                } else {
                    onRemoteSignal(packet);
                }
                break;
            default:
                // CALL_RESPONSE, CALL_END, CALL_HOLD, CALL_DTMF, TRANSFER_CALL
                onCallReply(packet, requestId);
                break;
        }
    }

    private static void onCallReply(IncomingPacket packet, int requestId) {
        StatusListener listener = RequestRegistry.listeners.remove(requestId);
        if (listener == null) {
            return;
        }
        int r = packet.optInt("r");
        if (r == 0) {
            listener.onSuccess();
        } else {
            listener.onError(new MilatroError(r, packet.optString("message")));
        }
    }

    private void onCallStarted(IncomingPacket packet, int requestId) {
        MilatroCall call = client.pendingCalls.remove(requestId);
        StatusListener listener = RequestRegistry.listeners.remove(requestId);
        int r = packet.optInt("r");
        if (r != 0) {
            if (listener != null) {
                listener.onError(new MilatroError(r, packet.optString("message")));
            }
            if (call != null && call.callListener != null) {
                call.callListener.onError(call, r, packet.optString("message"));
            }
            return;
        }
        if (call == null) {
            return;
        }
        call.callId = packet.optString("callId");
        call.signalingState = MilatroCall.SignalingState.CALLING;
        client.getCalls().put(call.callId, call);
        if (listener != null) {
            listener.onSuccess();
        }
        if (call.callListener != null) {
            call.callListener.onSignalingStateChange(call, MilatroCall.SignalingState.CALLING, "Calling", -1, "");
        }
    }

    private void onIncomingCall(IncomingPacket packet) {
        String callId = packet.optString("callId");
        client.incomingPackets.put(callId, packet);
        MilatroCall call = new MilatroCall(client, callId, packet.optString("fromNumber"), packet.optString("toNumber"));
        call.setVideoCall(packet.optBoolean("video"));
        call.fromAlias = packet.optString("fromAlias");
        call.toAlias = packet.optString("toAlias");
        call.custom = packet.optString("custom", null);
        call.peerToPeer = true;
        MilatroConnectionListener listener = client.a_3;
        if (listener != null) {
            listener.onIncomingCall(call);
        }
    }

    private void onCallState(IncomingPacket packet) {
        String callId = packet.optString("callId");
        MilatroCall call = client.getCalls().get(callId);
        if (call == null) {
            return;
        }
        String state = packet.optString("state");
        MilatroCall.SignalingState signalingState;
        String reason;
        int code = packet.optInt("code", -1);
        if ("ringing".equals(state)) {
            call.callStatus = 180;
            signalingState = MilatroCall.SignalingState.RINGING;
            reason = "Ringing";
        } else if ("answered".equals(state)) {
            call.callStatus = 200;
            signalingState = MilatroCall.SignalingState.ANSWERED;
            reason = "Answered";
        } else if ("answeredElsewhere".equals(state)) {
            call.answeredOnOtherDevice = true;
            if (call.callListener != null) {
                call.callListener.onHandledOnAnotherDevice(call, MilatroCall.SignalingState.ANSWERED, "Answered");
            }
            return;
        } else if ("busy".equals(state)) {
            call.callStatus = 486;
            signalingState = MilatroCall.SignalingState.BUSY;
            reason = "Busy";
            client.endedCalls.put(callId, call);
        } else {
            call.callStatus = 487;
            signalingState = MilatroCall.SignalingState.ENDED;
            reason = "Ended";
            client.endedCalls.put(callId, call);
        }
        call.signalingState = signalingState;
        if (call.callListener != null) {
            call.callListener.onSignalingStateChange(call, signalingState, reason, code, "");
        }
    }

    /**
     * An SDP or candidate from the other side: applied to the call's media session once the call
     * is answered (or is outgoing), otherwise kept until answer() applies it.
     */
    private void onRemoteSignal(IncomingPacket packet) {
        MilatroCall call = client.getCalls().get(packet.optString("callId"));
        JSONObject data = packet.optJSONObject("data");
        if (call == null || data == null) {
            return;
        }
        boolean sdp = "sdp".equals(packet.optString("type"));
        if (call.mediaHandler != null && (call.outgoing || call.callStatus == 200 || call.callStatus == 1000)) {
            if (sdp) {
                call.mediaHandler.handleRemoteSdp(call, data);
            } else {
                call.mediaHandler.handleRemoteCandidate(data);
            }
            return;
        }
        String pendingKey = call.callId + call.callIdSuffix;
        if (sdp) {
            client.pendingOffers.put(pendingKey, new PendingMessage(data.toString()));
        } else {
            LinkedBlockingQueue<PendingMessage> queue = client.pendingCandidates.get(pendingKey);
            if (queue == null) {
                queue = new LinkedBlockingQueue<>();
                client.pendingCandidates.put(pendingKey, queue);
            }
            queue.add(new PendingMessage(data.toString()));
        }
    }

    /**
     * Writes a message the local user sends into a MESSAGE_SEND packet.
     */
    public static void putMessage(IncomingPacket packet, Message message) {
        packet.put("msgId", message.getId());
        packet.put("type", message.getType().getValue());
        JSONObject data = new JSONObject();
        try {
            data.put("content", message.getText() == null ? "" : message.getText());
            if (message.getType() == Message.Type.PHOTO) {
                // No file service here: the photo is named by the sender's file path.
                JSONObject photo = new JSONObject();
                photo.put("filePath", message.getFilePath());
                photo.put("thumbnail", message.getThumbnailUrl());
                photo.put("ratio", (double) message.getImageRatio());
                data.put("photo", photo);
            }
            if (message.getCustomData() != null) {
                data.put("metadata", new JSONObject(message.getCustomData()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("message", data);
    }

    // ---------------------------------------------------------------- server side

    private static List<Transport> connectionsOf(String userId) {
        List<Transport> list = new ArrayList<>();
        for (Transport transport : connections) {
            if (userId.equals(transport.me())) {
                list.add(transport);
            }
        }
        return list;
    }

    private static JSONObject reply(JSONObject request, int r, String message) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("r", r);
            reply.put("requestId", request.optInt("requestId"));
            if (message != null) {
                reply.put("message", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reply;
    }

    private static String profile(String userId, String key) {
        JSONObject profile = profiles.get(userId);
        return profile == null ? "" : profile.optString(key, "");
    }

    private static void remember(User user) {
        JSONObject profile = profiles.get(user.getUserId());
        if (profile == null) {
            profile = new JSONObject();
            profiles.put(user.getUserId(), profile);
        }
        try {
            if (user.getName() != null) {
                profile.put("displayName", user.getName());
            }
            if (user.getAvatarUrl() != null) {
                profile.put("avatarUrl", user.getAvatarUrl());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Room activeRoom(String convId) {
        Room room = rooms.get(convId);
        if (room == null) {
            return null;
        }
        Member member = room.members.get(me());
        return member == null || member.left ? null : room;
    }

    private void serve(MessageType type, JSONObject request) throws JSONException {
        switch (type) {
            case MESSAGE_SEND:
                sendMessage(request);
                break;
            case MESSAGE_REPORT:
                report(request);
                break;
            case DELETE_MESSAGES:
                deleteMessages(request);
                break;
            case REMOVE_PARTICIPANTS:
                removeParticipants(request);
                break;
            case UPDATE_CONVERSATION:
                rename(request);
                break;
            case DELETE_CONVERSATION:
                deleteConversation(request);
                break;
            case CALL_START:
                startCall(request);
                break;
            case CALL_RESPONSE:
                respondToCall(request);
                break;
            case CALL_END:
                endCall(request);
                break;
            case CALL_INFO:
            case CALL_SDP_CANDIDATE:
                forwardToPeer(type, request);
                break;
            case CALL_HOLD:
            case CALL_DTMF:
                // No media or phone network here: accepted with nothing further to do.
                deliver(type, reply(request, calls.containsKey(request.optString("callId")) ? 0 : 404,
                        calls.containsKey(request.optString("callId")) ? null : "Call not found."));
                break;
            case TRANSFER_CALL:
                deliver(type, reply(request, 501, "Call transfer is not available on this server."));
                break;
            default:
                break;
        }
    }

    /**
     * Adds a message to the room under the next sequence and sends it to the members'
     * connections, all but except. The sender has seen it.
     */
    private static JSONObject post(Room room, String from, Message.Type type, JSONObject data, String msgId,
                                   Transport except) throws JSONException {
        long seq = ++room.lastSeq;
        Member sender = room.members.get(from);
        JSONObject message = new JSONObject();
        message.put("convId", room.id);
        message.put("msgId", msgId);
        message.put("from", from);
        message.put("displayName", profile(from, "displayName"));
        message.put("avatarUrl", profile(from, "avatarUrl"));
        message.put("role", sender == null ? User.Role.MEMBER.getValue() : sender.role.getValue());
        message.put("createdTime", System.currentTimeMillis());
        message.put("seq", seq);
        message.put("type", type.getValue());
        message.put("message", data);
        room.messages.add(message);
        if (sender != null) {
            sender.received = seq;
            sender.seen = seq;
        }
        for (Map.Entry<String, Member> entry : room.members.entrySet()) {
            if (entry.getValue().left) {
                continue;
            }
            for (Transport transport : connectionsOf(entry.getKey())) {
                if (transport != except) {
                    JSONObject event = new JSONObject(message.toString());
                    event.put("convName", room.name == null ? "" : room.name);
                    transport.deliver(MessageType.MESSAGE, event);
                }
            }
        }
        return message;
    }

    private void sendMessage(JSONObject request) throws JSONException {
        Room room = activeRoom(request.optString("convId"));
        if (room == null) {
            deliver(MessageType.MESSAGE_SEND, reply(request, 403, "Not a participant of the conversation."));
            return;
        }
        JSONObject message = post(room, me(), Message.Type.getType(request.getInt("type")),
                request.getJSONObject("message"), request.getString("msgId"), this);
        JSONObject reply = reply(request, 0, null);
        reply.put("msgId", message.getString("msgId"));
        reply.put("seq", message.getLong("seq"));
        reply.put("createdTime", message.getLong("createdTime"));
        deliver(MessageType.MESSAGE_SEND, reply);
    }

    private void report(JSONObject request) {
        Room room = rooms.get(request.optString("convId"));
        Member member = room == null ? null : room.members.get(me());
        if (member == null) {
            deliver(MessageType.MESSAGE_REPORT, reply(request, 404, "Conversation not found."));
            return;
        }
        long seq = request.optLong("seq");
        member.received = Math.max(member.received, seq);
        if (request.optInt("kind") == Message.State.READ.getValue()) {
            member.seen = Math.max(member.seen, seq);
        }
        deliver(MessageType.MESSAGE_REPORT, reply(request, 0, null));
    }

    private void deleteMessages(JSONObject request) throws JSONException {
        Room room = rooms.get(request.optString("convId"));
        Member member = room == null ? null : room.members.get(me());
        if (member == null) {
            deliver(MessageType.DELETE_MESSAGES, reply(request, 404, "Conversation not found."));
            return;
        }
        JSONArray ids = request.getJSONArray("messageIds");
        for (int i = 0; i < ids.length(); i++) {
            member.deleted.add(ids.getString(i));
        }
        JSONObject reply = reply(request, 0, null);
        reply.put("convId", room.id);
        reply.put("messageIds", ids);
        deliver(MessageType.DELETE_MESSAGES, reply);
    }

    private void removeParticipants(JSONObject request) throws JSONException {
        Room room = activeRoom(request.optString("convId"));
        if (room == null) {
            JSONObject reply = reply(request, 403, "Not a participant of the conversation.");
            reply.put("convId", request.optString("convId"));
            deliver(MessageType.REMOVE_PARTICIPANTS, reply);
            return;
        }
        JSONArray ids = request.getJSONArray("users");
        JSONArray removed = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            String userId = ids.getString(i);
            Member member = room.members.get(userId);
            if (member != null && !member.left) {
                member.left = true;
                JSONObject user = new JSONObject();
                user.put("user", userId);
                user.put("displayName", profile(userId, "displayName"));
                user.put("avatarUrl", profile(userId, "avatarUrl"));
                removed.put(user);
            }
        }
        JSONObject reply = reply(request, 0, null);
        reply.put("convId", room.id);
        reply.put("removed", removed);
        deliver(MessageType.REMOVE_PARTICIPANTS, reply);
        if (removed.length() > 0) {
            JSONObject data = new JSONObject();
            data.put("type", 2);
            data.put("removedBy", me());
            data.put("participants", removed);
            post(room, me(), Message.Type.NOTIFICATION, data, UUID.randomUUID().toString(), null);
        }
    }

    private void rename(JSONObject request) throws JSONException {
        Room room = activeRoom(request.optString("convId"));
        if (room == null) {
            deliver(MessageType.UPDATE_CONVERSATION, reply(request, 403, "Not a participant of the conversation."));
            return;
        }
        deliver(MessageType.UPDATE_CONVERSATION, reply(request, 0, null));
        if (request.has("name")) {
            room.name = request.getString("name");
            JSONObject data = new JSONObject();
            data.put("type", 3);
            data.put("groupName", room.name);
            post(room, me(), Message.Type.NOTIFICATION, data, UUID.randomUUID().toString(), null);
        }
    }

    private void deleteConversation(JSONObject request) {
        Room room = rooms.get(request.optString("convId"));
        if (room == null || room.members.remove(me()) == null) {
            deliver(MessageType.DELETE_CONVERSATION, reply(request, 404, "Conversation not found."));
            return;
        }
        if (room.members.isEmpty()) {
            rooms.remove(room.id);
        }
        deliver(MessageType.DELETE_CONVERSATION, reply(request, 0, null));
    }

    // ---- conversation requests answered directly (the client waits on its executor)

    public Conversation createConversation(List<User> users, ConversationOptions options) {
        synchronized (SERVER) {
            try {
                List<String> ids = new ArrayList<>();
                ids.add(me());
                for (User user : users) {
                    remember(user);
                    if (!ids.contains(user.getUserId())) {
                        ids.add(user.getUserId());
                    }
                }
                if (options.distinct) {
                    for (Room room : rooms.values()) {
                        if (room.group == options.group && activeMembers(room).equals(new HashSet<>(ids))) {
                            return view(room, me());
                        }
                    }
                }
                Room room = new Room();
                room.id = UUID.randomUUID().toString();
                room.name = options.name;
                room.group = options.group;
                room.creator = me();
                room.createdAt = System.currentTimeMillis();
                for (String id : ids) {
                    room.members.put(id, new Member());
                }
                room.members.get(me()).role = User.Role.ADMIN;
                rooms.put(room.id, room);
                JSONObject data = new JSONObject();
                data.put("participants", new JSONArray(ids));
                post(room, me(), Message.Type.CREATE_CONVERSATION, data, UUID.randomUUID().toString(), null);
                return view(room, me());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Set<String> activeMembers(Room room) {
        Set<String> set = new HashSet<>();
        for (Map.Entry<String, Member> entry : room.members.entrySet()) {
            if (!entry.getValue().left) {
                set.add(entry.getKey());
            }
        }
        return set;
    }

    /**
     * The conversation as the local user sees it, or null when the user is not in it.
     */
    public Conversation getConversation(String convId) {
        synchronized (SERVER) {
            Room room = rooms.get(convId);
            if (room == null || !room.members.containsKey(me())) {
                return null;
            }
            return view(room, me());
        }
    }

    /**
     * The local user's conversations whose last message is older than the given time, newest
     * first, at most count.
     */
    public List<Conversation> getConversations(long before, int count) {
        synchronized (SERVER) {
            List<Conversation> list = new ArrayList<>();
            for (Room room : rooms.values()) {
                if (room.members.containsKey(me())) {
                    Conversation conversation = view(room, me());
                    if (conversation.getLastTimeNewMsg() < before) {
                        list.add(conversation);
                    }
                }
            }
            Collections.sort(list, (c1, c2) -> Long.compare(c2.getLastTimeNewMsg(), c1.getLastTimeNewMsg()));
            return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
        }
    }

    /**
     * Up to count messages of the conversation with a sequence below the given one, oldest first,
     * without those the local user deleted; null when the user is not in the conversation.
     */
    public List<Message> getMessages(String convId, long beforeSeq, int count) {
        synchronized (SERVER) {
            Room room = rooms.get(convId);
            Member member = room == null ? null : room.members.get(me());
            if (member == null) {
                return null;
            }
            List<Message> list = new ArrayList<>();
            for (int i = room.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                JSONObject message = room.messages.get(i);
                if (message.optLong("seq") < beforeSeq && !member.deleted.contains(message.optString("msgId"))) {
                    list.add(toMessage(room, message, me()));
                }
            }
            Collections.reverse(list);
            return list;
        }
    }

    /**
     * Adds the users to the conversation and tells its members; returns the users added, or null
     * when the local user is not in the conversation.
     */
    public List<User> addParticipants(String convId, List<User> users) {
        synchronized (SERVER) {
            Room room = activeRoom(convId);
            if (room == null) {
                return null;
            }
            try {
                List<User> added = new ArrayList<>();
                JSONArray participants = new JSONArray();
                for (User user : users) {
                    remember(user);
                    Member member = room.members.get(user.getUserId());
                    if (member != null && !member.left) {
                        continue;
                    }
                    member = new Member();
                    member.received = room.lastSeq;
                    member.seen = room.lastSeq;
                    room.members.put(user.getUserId(), member);
                    added.add(user);
                    JSONObject participant = new JSONObject();
                    participant.put("user", user.getUserId());
                    participant.put("displayName", profile(user.getUserId(), "displayName"));
                    participant.put("avatarUrl", profile(user.getUserId(), "avatarUrl"));
                    participants.put(participant);
                }
                if (!added.isEmpty()) {
                    JSONObject data = new JSONObject();
                    data.put("type", 1);
                    data.put("addedby", me());
                    data.put("participants", participants);
                    post(room, me(), Message.Type.NOTIFICATION, data, UUID.randomUUID().toString(), null);
                }
                return added;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Records (or drops) the push token of the local user. No push service can be reached from
     * here, so nothing is pushed with it.
     */
    public void setPushToken(String token, boolean register) {
        synchronized (SERVER) {
            Set<String> tokens = pushTokens.get(me());
            if (tokens == null) {
                tokens = new HashSet<>();
                pushTokens.put(me(), tokens);
            }
            if (register) {
                tokens.add(token);
            } else {
                tokens.remove(token);
            }
        }
    }

    private static Conversation view(Room room, String reader) {
        Member member = room.members.get(reader);
        Conversation conversation = new Conversation();
        conversation.userId = reader;
        conversation.id = room.id;
        conversation.name = room.name;
        conversation.group = room.group;
        conversation.creator = room.creator;
        conversation.u = member.left ? Conversation.State.LEFT : Conversation.State.JOINED;
        List<User> participants = new ArrayList<>();
        for (String userId : activeMembers(room)) {
            User user = new User(userId);
            user.setName(profile(userId, "displayName"));
            user.setAvatarUrl(profile(userId, "avatarUrl"));
            participants.add(user);
        }
        conversation.e = participants;
        conversation.lastTimeNewMsg = room.createdAt;
        int unread = 0;
        for (JSONObject message : room.messages) {
            if (member.deleted.contains(message.optString("msgId"))) {
                continue;
            }
            Message last = toMessage(room, message, reader);
            conversation.lastMsgId = last.getId();
            conversation.p = last.getType();
            conversation.n = last.getText();
            conversation.lastTimeNewMsg = last.getCreatedAt();
            if (last.getSequence() > member.seen && !reader.equals(last.getSenderId())) {
                unread++;
            }
        }
        conversation.totalUnread = unread;
        return conversation;
    }

    private static Message toMessage(Room room, JSONObject wire, String reader) {
        Message message = new Message();
        message.a = wire.optString("msgId");
        message.c = room.id;
        message.e = wire.optString("from");
        message.f = wire.optString("displayName");
        message.g = wire.optString("avatarUrl");
        message.j = wire.optLong("createdTime");
        message.l = wire.optLong("seq");
        message.m = Message.Type.getType(wire.optInt("type"));
        message.B = reader;
        JSONObject data = wire.optJSONObject("message");
        switch (message.m) {
            case CREATE_CONVERSATION:
            case RENAME_CONVERSATION:
            case RATING:
            case NOTIFICATION:
                message.n = data.toString();
                break;
            default:
                message.n = data.optString("content", "");
                break;
        }
        JSONObject photo = data.optJSONObject("photo");
        if (message.m == Message.Type.PHOTO && photo != null) {
            message.setFileUrl(photo.optString("filePath"));
            message.setThumbnailUrl(photo.optString("thumbnail"));
            message.setImageRatio((float) photo.optDouble("ratio"));
        }
        JSONObject metadata = data.optJSONObject("metadata");
        if (metadata != null) {
            message.setCustomData(metadata);
        }
        if (reader.equals(message.e)) {
            message.t = Message.MsgType.SEND;
            Message.State state = Message.State.SENT;
            for (Map.Entry<String, Member> entry : room.members.entrySet()) {
                if (entry.getKey().equals(reader)) {
                    continue;
                }
                if (entry.getValue().seen >= message.l) {
                    state = Message.State.READ;
                    break;
                }
                if (entry.getValue().received >= message.l) {
                    state = Message.State.DELIVERED;
                }
            }
            message.setState(state);
        } else {
            message.t = Message.MsgType.RECEIVE;
            Member member = room.members.get(reader);
            message.setState(member != null && member.seen >= message.l ? Message.State.READ : Message.State.DELIVERED);
        }
        return message;
    }

    // ---- calls (signalling only)

    private void startCall(JSONObject request) throws JSONException {
        String callee = request.optString("toNumber");
        List<Transport> targets = connectionsOf(callee);
        if (targets.isEmpty()) {
            deliver(MessageType.CALL_START, reply(request, 480, "The callee is not connected."));
            return;
        }
        Call call = new Call();
        call.callId = UUID.randomUUID().toString();
        call.caller = this;
        call.callee = callee;
        calls.put(call.callId, call);
        JSONObject reply = reply(request, 0, null);
        reply.put("callId", call.callId);
        deliver(MessageType.CALL_START, reply);
        JSONObject incoming = new JSONObject();
        incoming.put("callId", call.callId);
        incoming.put("fromNumber", request.optString("fromNumber"));
        incoming.put("toNumber", callee);
        incoming.put("fromAlias", profile(me(), "displayName"));
        incoming.put("toAlias", profile(callee, "displayName"));
        incoming.put("video", request.optBoolean("video"));
        incoming.put("fromInternal", true);
        // No STUN/TURN servers in this process.
        incoming.put("iceServers", new JSONArray());
        if (request.has("custom")) {
            incoming.put("custom", request.getString("custom"));
        }
        for (Transport transport : targets) {
            transport.deliver(MessageType.CALL_INCOMING, incoming);
        }
    }

    private static void callState(Transport to, String callId, String state, int code) {
        JSONObject event = new JSONObject();
        try {
            event.put("callId", callId);
            event.put("state", state);
            event.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        to.deliver(MessageType.CALL_STATE, event);
    }

    private void respondToCall(JSONObject request) {
        Call call = calls.get(request.optString("callId"));
        if (call == null) {
            deliver(MessageType.CALL_RESPONSE, reply(request, 404, "Call not found."));
            return;
        }
        int code = request.optInt("code");
        deliver(MessageType.CALL_RESPONSE, reply(request, 0, null));
        if (code == 180) {
            callState(call.caller, call.callId, "ringing", code);
        } else if (code == 200) {
            call.answeredBy = this;
            callState(call.caller, call.callId, "answered", code);
            for (Transport transport : connectionsOf(call.callee)) {
                if (transport != this) {
                    callState(transport, call.callId, "answeredElsewhere", code);
                }
            }
        } else {
            calls.remove(call.callId);
            callState(call.caller, call.callId, "busy", code);
        }
    }

    private void endCall(JSONObject request) {
        Call call = calls.remove(request.optString("callId"));
        if (call == null) {
            deliver(MessageType.CALL_END, reply(request, 404, "Call not found."));
            return;
        }
        deliver(MessageType.CALL_END, reply(request, 0, null));
        if (this == call.caller) {
            for (Transport transport : connectionsOf(call.callee)) {
                if (call.answeredBy == null || transport == call.answeredBy) {
                    callState(transport, call.callId, "ended", 0);
                }
            }
        } else {
            callState(call.caller, call.callId, "ended", 0);
        }
    }

    private void forwardToPeer(MessageType type, JSONObject request) throws JSONException {
        Call call = calls.get(request.optString("callId"));
        if (call == null) {
            deliver(type, reply(request, 404, "Call not found."));
            return;
        }
        deliver(type, reply(request, 0, null));
        JSONObject event = new JSONObject(request.toString());
        event.remove("requestId");
        if (this == call.caller) {
            for (Transport transport : connectionsOf(call.callee)) {
                if (call.answeredBy == null || transport == call.answeredBy) {
                    transport.deliver(type, event);
                }
            }
        } else {
            call.caller.deliver(type, event);
        }
    }
}
