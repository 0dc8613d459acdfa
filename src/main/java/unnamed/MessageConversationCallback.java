/*
 * Completion callback used after a sent message is confirmed, once the conversation has been
 * fetched from the server. It raises a conversation UPDATE only when the confirmed message is
 * still the conversation's last message.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class MessageConversationCallback extends CallbackListener {

    public final Message message;
    public final ChangeEventListener changeListener;

    public MessageConversationCallback(Message message, ChangeEventListener changeListener) {
        this.message = message;
        this.changeListener = changeListener;
    }

    @Override
    public void onSuccess(Object o) {
        Conversation object = (Conversation) o;
        // A null last-message id never matches, and a newer message in the conversation also
        // suppresses the event. The listener was captured at construction and may be null.
        if (message.getId().equals(object.getLastMsgId())) {
            MilatroChange c = new MilatroChange(
                MilatroChange.Type.UPDATE, object);

            if (changeListener != null) {
                changeListener.onChangeEvent(c);
            }
        }
    }
}
