/*
 * Event payload that pairs a Conversation with an isJoin flag and a list of User objects.
 */
package vn.com.cyretro.model.milatro;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;

import java.util.ArrayList;
import java.util.List;

public class EventLeaveConversationSchedule {
    public Conversation conversation;
    public boolean isJoin;
    public List<User> listUserOld = new ArrayList<>();

    public EventLeaveConversationSchedule() {
    }

    public EventLeaveConversationSchedule(Conversation conversation, boolean isJoin, List<User> listUserOld) {
        this.conversation = conversation;
        this.isJoin = isJoin;
        // A null list is replaced by a new empty one, so listUserOld is never null after either
        // constructor.
        if (listUserOld == null){
            listUserOld = new ArrayList<>();
        }
        this.listUserOld = listUserOld;
    }
}
