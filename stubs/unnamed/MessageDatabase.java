/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The client's local store (SQLite): users, conversations with their participants, and messages,
 * each conversation and message row kept per local user (user_id).
 */
public final class MessageDatabase {

    private static MessageDatabase instance;

    private final Context context;
    public final SQLiteDatabase db;

    private MessageDatabase(Context context) {
        this.context = context;
        db = new SQLiteOpenHelper(context, "milatro.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE users (user_id TEXT PRIMARY KEY, name TEXT, avatar_url TEXT)");
                db.execSQL("CREATE TABLE conversations (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id TEXT,"
                        + " user_id TEXT, name TEXT, is_group INTEGER, creator TEXT, state INTEGER, last_msg_id TEXT,"
                        + " last_msg_type INTEGER, last_msg_text TEXT, last_time_new_msg INTEGER, total_unread INTEGER,"
                        + " UNIQUE (conversation_id, user_id))");
                db.execSQL("CREATE TABLE participants (conversation_id TEXT, user_id TEXT, role TEXT,"
                        + " last_msg_seq_received INTEGER, last_msg_seq_seen INTEGER, UNIQUE (conversation_id, user_id))");
                db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, conversation_id TEXT,"
                        + " user_id TEXT, sender_id TEXT, sender_name TEXT, sender_avatar TEXT, seq INTEGER,"
                        + " server_created_at INTEGER, state INTEGER, type INTEGER, msg_type INTEGER, text TEXT,"
                        + " file_url TEXT, file_path TEXT, thumbnail_url TEXT, duration INTEGER, image_ratio REAL,"
                        + " contact TEXT, file_name TEXT, file_length INTEGER, latitude REAL, longitude REAL,"
                        + " sticker_category TEXT, sticker_name TEXT, custom_data TEXT,"
                        + " UNIQUE (msg_id, conversation_id, user_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * The store of the application the context belongs to.
     */
    public static synchronized MessageDatabase getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new MessageDatabase(application);
        }
        return instance;
    }

    // ---- users

    public User getUser(String userId) {
        Cursor cursor = db.rawQuery("SELECT user_id, name, avatar_url FROM users WHERE user_id = ?", new String[]{userId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User(cursor.getString(0));
            user.setName(cursor.getString(1));
            user.setAvatarUrl(cursor.getString(2));
            return user;
        } finally {
            cursor.close();
        }
    }

    public void insertUser(User user) {
        db.insertWithOnConflict("users", null, userValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateUser(User user) {
        db.update("users", userValues(user), "user_id = ?", new String[]{user.getUserId()});
    }

    private static ContentValues userValues(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("name", user.getName());
        values.put("avatar_url", user.getAvatarUrl());
        return values;
    }

    // ---- participants

    public boolean hasParticipant(String conversationId, String userId) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM participants WHERE conversation_id = ? AND user_id = ?",
                new String[]{conversationId, userId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void insertParticipant(String conversationId, String userId, long lastMsgSeqReceived, long lastMsgSeqSeen,
                                  User.Role role) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversationId);
        values.put("user_id", userId);
        values.put("role", role == null ? null : role.getValue());
        values.put("last_msg_seq_received", lastMsgSeqReceived);
        values.put("last_msg_seq_seen", lastMsgSeqSeen);
        db.insertWithOnConflict("participants", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateParticipantSequence(String conversationId, String userId, long lastMsgSeqReceived) {
        ContentValues values = new ContentValues();
        values.put("last_msg_seq_received", lastMsgSeqReceived);
        db.update("participants", values, "conversation_id = ? AND user_id = ?", new String[]{conversationId, userId});
    }

    public void deleteParticipants(String conversationId, String[] userIds) {
        for (String userId : userIds) {
            db.delete("participants", "conversation_id = ? AND user_id = ?", new String[]{conversationId, userId});
        }
    }

    private List<User> getParticipants(String conversationId) {
        List<User> users = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT p.user_id, u.name, u.avatar_url FROM participants p"
                + " LEFT JOIN users u ON u.user_id = p.user_id WHERE p.conversation_id = ?", new String[]{conversationId});
        try {
            while (cursor.moveToNext()) {
                User user = new User(cursor.getString(0));
                user.setName(cursor.getString(1));
                user.setAvatarUrl(cursor.getString(2));
                users.add(user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /**
     * Participants and their profiles as the conversation lists them: new ones are added (with
     * sequences 0), missing ones dropped.
     */
    private void saveParticipants(Conversation conversation) {
        List<User> participants = conversation.getParticipants();
        if (participants == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (User user : participants) {
            ids.add(user.getUserId());
            if (getUser(user.getUserId()) == null) {
                insertUser(user);
            } else if (user.getName() != null) {
                updateUser(user);
            }
            if (!hasParticipant(conversation.getId(), user.getUserId())) {
                insertParticipant(conversation.getId(), user.getUserId(), 0, 0, User.Role.MEMBER);
            }
        }
        for (User user : getParticipants(conversation.getId())) {
            if (!ids.contains(user.getUserId())) {
                deleteParticipants(conversation.getId(), new String[]{user.getUserId()});
            }
        }
    }

    // ---- conversations

    public long insertConversation(Conversation conversation) {
        long rowId = db.insertWithOnConflict("conversations", null, conversationValues(conversation),
                SQLiteDatabase.CONFLICT_REPLACE);
        saveParticipants(conversation);
        return rowId;
    }

    public void updateConversation(Conversation conversation) {
        db.update("conversations", conversationValues(conversation), "conversation_id = ? AND user_id = ?",
                new String[]{conversation.getId(), conversation.userId});
        saveParticipants(conversation);
    }

    private static ContentValues conversationValues(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversation.getId());
        values.put("user_id", conversation.userId);
        values.put("name", conversation.getName());
        values.put("is_group", conversation.isGroup() ? 1 : 0);
        values.put("creator", conversation.getCreator());
        values.put("state", conversation.u == null ? null : conversation.u.getValue());
        values.put("last_msg_id", conversation.getLastMsgId());
        values.put("last_msg_type", conversation.p == null ? null : conversation.p.getValue());
        values.put("last_msg_text", conversation.n);
        values.put("last_time_new_msg", conversation.getLastTimeNewMsg());
        values.put("total_unread", conversation.getTotalUnread());
        return values;
    }

    public Conversation getConversation(String conversationId, String userId) {
        List<Conversation> list = queryConversations("conversation_id = ? AND user_id = ?",
                new String[]{conversationId, userId});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The user's conversations, newest message first.
     */
    public List<Conversation> getConversations(String userId) {
        return queryConversations("user_id = ?", new String[]{userId});
    }

    private List<Conversation> queryConversations(String where, String[] args) {
        List<Conversation> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id, conversation_id, user_id, name, is_group, creator, state, last_msg_id,"
                + " last_msg_type, last_msg_text, last_time_new_msg, total_unread FROM conversations WHERE " + where
                + " ORDER BY last_time_new_msg DESC", args);
        try {
            while (cursor.moveToNext()) {
                Conversation conversation = new Conversation();
                conversation.a = cursor.getInt(0);
                conversation.id = cursor.getString(1);
                conversation.userId = cursor.getString(2);
                conversation.name = cursor.getString(3);
                conversation.group = cursor.getInt(4) == 1;
                conversation.creator = cursor.getString(5);
                conversation.u = cursor.isNull(6) ? null : Conversation.State.getState(cursor.getInt(6));
                conversation.lastMsgId = cursor.getString(7);
                conversation.p = cursor.isNull(8) ? null : Message.Type.getType(cursor.getInt(8));
                conversation.n = cursor.getString(9);
                conversation.lastTimeNewMsg = cursor.getLong(10);
                conversation.totalUnread = cursor.getInt(11);
                list.add(conversation);
            }
        } finally {
            cursor.close();
        }
        for (Conversation conversation : list) {
            conversation.e = getParticipants(conversation.getId());
        }
        return list;
    }

    /**
     * Removes the user's copy of a conversation and its messages.
     */
    public void deleteConversation(String conversationId, String userId) {
        db.delete("conversations", "conversation_id = ? AND user_id = ?", new String[]{conversationId, userId});
        db.delete("messages", "conversation_id = ? AND user_id = ?", new String[]{conversationId, userId});
    }

    // ---- messages

    /**
     * Stores the message for its local user (Message.B); a message already stored under the same
     * id is replaced.
     */
    public void insertMessage(Message message) {
        db.insertWithOnConflict("messages", null, messageValues(message), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateMessage(Message message) {
        db.update("messages", messageValues(message), "msg_id = ? AND conversation_id = ? AND user_id = ?",
                new String[]{message.getId(), message.getConversationId(), message.B});
    }

    private static ContentValues messageValues(Message message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getId());
        values.put("conversation_id", message.getConversationId());
        values.put("user_id", message.B);
        values.put("sender_id", message.getSenderId());
        values.put("sender_name", message.f);
        values.put("sender_avatar", message.g);
        values.put("seq", message.getSequence());
        values.put("server_created_at", message.getCreatedAt());
        values.put("state", message.getState() == null ? null : message.getState().getValue());
        values.put("type", message.getType() == null ? null : message.getType().getValue());
        values.put("msg_type", message.getMsgType() == null ? null : message.getMsgType().getValue());
        values.put("text", message.getText());
        values.put("file_url", message.getFileUrl());
        values.put("file_path", message.getFilePath());
        values.put("thumbnail_url", message.getThumbnailUrl());
        values.put("duration", message.getDuration());
        values.put("image_ratio", message.getImageRatio());
        values.put("contact", message.getContact());
        values.put("file_name", message.getFileName());
        values.put("file_length", message.getFileLength());
        values.put("latitude", message.getLatitude());
        values.put("longitude", message.getLongitude());
        values.put("sticker_category", message.getStickerCategory());
        values.put("sticker_name", message.getStickerName());
        values.put("custom_data", message.getCustomData());
        return values;
    }

    private static final String MESSAGE_COLUMNS = "msg_id, conversation_id, user_id, sender_id, sender_name,"
            + " sender_avatar, seq, server_created_at, state, type, msg_type, text, file_url, file_path, thumbnail_url,"
            + " duration, image_ratio, contact, file_name, file_length, latitude, longitude, sticker_category,"
            + " sticker_name, custom_data, id";

    private static Message readMessage(Cursor cursor) throws org.json.JSONException {
        Message message = new Message();
        message.a = cursor.getString(0);
        message.c = cursor.getString(1);
        message.B = cursor.getString(2);
        message.e = cursor.getString(3);
        message.f = cursor.getString(4);
        message.g = cursor.getString(5);
        message.l = cursor.getLong(6);
        message.j = cursor.getLong(7);
        message.setState(cursor.isNull(8) ? null : Message.State.getState(cursor.getInt(8)));
        message.m = cursor.isNull(9) ? null : Message.Type.getType(cursor.getInt(9));
        message.t = cursor.isNull(10) ? null : Message.MsgType.getMsgType(cursor.getInt(10));
        message.n = cursor.getString(11);
        message.setFileUrl(cursor.getString(12));
        message.setFilePath(cursor.getString(13));
        message.setThumbnailUrl(cursor.getString(14));
        message.setDuration(cursor.getInt(15));
        message.setImageRatio(cursor.getFloat(16));
        message.setContact(cursor.getString(17));
        message.setFileName(cursor.getString(18));
        message.setFileLength(cursor.getLong(19));
        message.setLatitude(cursor.getDouble(20));
        message.setLongitude(cursor.getDouble(21));
        message.setStickerCategory(cursor.getString(22));
        message.setStickerName(cursor.getString(23));
        if (!cursor.isNull(24)) {
            message.setCustomData(new org.json.JSONObject(cursor.getString(24)));
        }
        return message;
    }

    private List<Message> queryMessages(String sql, String[] args) {
        List<Message> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(readMessage(cursor));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * A message of the user's copy of the conversation, by its id, or by its local row id when
     * byLocalId is set.
     */
    public Message getMessage(String conversationId, String msgId, String userId, boolean byLocalId) {
        List<Message> list = queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM messages WHERE conversation_id = ?"
                + " AND user_id = ? AND " + (byLocalId ? "id" : "msg_id") + " = ?", new String[]{conversationId, userId, msgId});
        return list.isEmpty() ? null : list.get(0);
    }

    public Message getLastMessage(String conversationId, String userId) {
        List<Message> list = getMessages(conversationId, userId, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The newest count messages of the user's copy of the conversation, oldest first.
     */
    public List<Message> getMessages(String conversationId, String userId, int count) {
        List<Message> list = queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM messages WHERE conversation_id = ?"
                + " AND user_id = ? ORDER BY server_created_at DESC, id DESC LIMIT ?",
                new String[]{conversationId, userId, String.valueOf(count)});
        Collections.reverse(list);
        return list;
    }

    /**
     * The newest creation time among the given messages, 0 when none of them is stored.
     */
    public long getLatestCreatedAt(String conversationId, String userId, String[] msgIds) {
        long latest = 0;
        for (String msgId : msgIds) {
            Cursor cursor = db.rawQuery("SELECT server_created_at FROM messages WHERE conversation_id = ? AND user_id = ?"
                    + " AND msg_id = ?", new String[]{conversationId, userId, msgId});
            try {
                if (cursor.moveToFirst()) {
                    latest = Math.max(latest, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return latest;
    }

    public void deleteMessages(String conversationId, String userId, String[] msgIds) {
        for (String msgId : msgIds) {
            db.delete("messages", "conversation_id = ? AND user_id = ? AND msg_id = ?",
                    new String[]{conversationId, userId, msgId});
        }
    }

    /**
     * Raises to the given state every message of the user's copy of the conversation with this
     * direction and a sequence up to seq.
     */
    public void updateMessageState(int state, long seq, String conversationId, String userId, int msgType) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.update("messages", values, "conversation_id = ? AND user_id = ? AND msg_type = ? AND seq <= ? AND state < ?",
                new String[]{conversationId, userId, String.valueOf(msgType), String.valueOf(seq), String.valueOf(state)});
    }

    /**
     * Empties the store.
     */
    public void clear() {
        db.delete("messages", null, null);
        db.delete("participants", null, null);
        db.delete("conversations", null, null);
        db.delete("users", null, null);
    }
}
