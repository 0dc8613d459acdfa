/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging;

/**
 * One change of the local store: what happened and to which message or conversation.
 */
public class MilatroChange {

    public enum Type {
        INSERT,
        UPDATE,
        DELETE
    }

    private final Type changeType;
    private final Object object;

    public MilatroChange(Type changeType, Object object) {
        this.changeType = changeType;
        this.object = object;
    }

    public Type getChangeType() {
        return changeType;
    }

    public Object getObject() {
        return object;
    }

    /**
     * MESSAGE for a Message, CONVERSATION for a Conversation, null for anything else (or null).
     */
    public MilatroObject.Type getObjectType() {
        if (object instanceof Message) {
            return MilatroObject.Type.MESSAGE;
        }
        if (object instanceof Conversation) {
            return MilatroObject.Type.CONVERSATION;
        }
        return null;
    }
}
