/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.messaging;

/**
 * How MilatroClient.createConversation builds a conversation.
 */
public class ConversationOptions {

    public boolean group;
    /** When set, an existing conversation with the same participants is returned instead. */
    public boolean distinct;
    public String name;

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public void setName(String name) {
        this.name = name;
    }
}
