/*
 * Carries one Conversation as an event payload; the no-arg constructor leaves it null.
 */
package vn.com.cyretro.model.milatro;

import com.milatro.messaging.Conversation;

public class EventConversationPush {
    public Conversation conversation;

    public EventConversationPush() {
    }

    public EventConversationPush(Conversation conversation) {
        this.conversation = conversation;
    }
}
