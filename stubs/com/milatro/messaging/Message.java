/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;

import org.json.JSONObject;

import java.io.Serializable;

import unnamed.MessageReportSender;
import unnamed.RequestRegistry;

/**
 * One chat message as the local user sees it. The short field names are the ones the SDK's own
 * classes (package unnamed) write directly.
 */
public class Message implements Serializable {

    /** Direction seen from the local user. */
    public enum MsgType {
        SEND(0),
        RECEIVE(1);

        private final int value;

        MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MsgType getMsgType(int value) {
            for (MsgType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Delivery state; the values grow along the way, and a report of kind k (see
     * MessageReportSender) moves messages to the state whose value is k.
     */
    public enum State {
        SENDING(-1),
        SENT(0),
        DELIVERED(1),
        READ(2);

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

    /**
     * Content type. Values do not collide with MsgType values for the types the message list
     * uses as view types (TEMP_DATE, NOTIFICATION, CREATE_CONVERSATION).
     */
    public enum Type {
        TEXT(1),
        PHOTO(2),
        VIDEO(3),
        AUDIO(4),
        FILE(5),
        LOCATION(6),
        CONTACT(7),
        STICKER(8),
        RATING(9),
        CREATE_CONVERSATION(100),
        RENAME_CONVERSATION(101),
        NOTIFICATION(105),
        /** A date separator of the message list; never sent. */
        TEMP_DATE(-100);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type getType(int value) {
            for (Type t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    /** Message id. */
    public String a;
    /** Conversation id. */
    public String c;
    /** Sender's user id. */
    public String e;
    /** Sender's display name. */
    public String f;
    /** Sender's avatar. */
    public String g;
    /** Creation time (server time once sent), ms. */
    public long j;
    /** Sequence number in the conversation, given by the server. */
    public long l;
    /** Content type. */
    public Type m;
    /** Text (or, for system messages, their JSON data). */
    public String n;
    /** Direction. */
    public MsgType t;
    /** Id of the local user this copy belongs to. */
    public String B;

    private State state = State.SENDING;
    private String fileUrl = "";
    private String filePath = "";
    private String thumbnailUrl = "";
    private int duration;
    private float imageRatio;
    private String contact = "";
    private String fileName = "";
    private long fileLength;
    private double latitude;
    private double longitude;
    private String stickerCategory = "";
    private String stickerName = "";
    /** JSON text of the custom data (JSONObject is not Serializable). */
    private String customData;

    /**
     * A date separator row for the message list (type TEMP_DATE).
     */
    public Message() {
        this.m = Type.TEMP_DATE;
    }

    public Message(String text) {
        this.m = Type.TEXT;
        this.n = text;
    }

    public Message(Type type) {
        this.m = type;
        this.n = "";
    }

    public String getId() {
        return a;
    }

    public String getConversationId() {
        return c;
    }

    public String getSenderId() {
        return e;
    }

    public long getCreatedAt() {
        return j;
    }

    public void setCreatedAt(long createdAt) {
        this.j = createdAt;
    }

    public long getSequence() {
        return l;
    }

    public Type getType() {
        return m;
    }

    public String getText() {
        return n;
    }

    public MsgType getMsgType() {
        return t;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStickerCategory() {
        return stickerCategory;
    }

    public void setStickerCategory(String stickerCategory) {
        this.stickerCategory = stickerCategory;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData == null ? null : customData.toString();
    }

    /**
     * Sends a read report for this message: the server marks every message of the conversation up
     * to this one as read by the local user. On success the local copies become READ
     * (unnamed.MessageReportTask).
     */
    public void markAsRead(MilatroClient client, StatusListener callback) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        // The local copies are updated only when a listener waits for the reply.
        RequestRegistry.statusListeners.put(requestId, callback != null ? callback : new StatusListener() {
            @Override
            public void onSuccess() {
            }
        });
        client.F.put(requestId, this);
        MessageReportSender.send(client, requestId, this, State.READ.getValue());
    }
}
