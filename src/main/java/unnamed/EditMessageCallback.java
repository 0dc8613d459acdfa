/*
 * Used as the completion callback after a message edit, once the conversation has been fetched
 * from the server. It raises a conversation UPDATE only when the edited message is that
 * conversation's last message.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class EditMessageCallback extends CallbackListener {

    public final Message message;
    public final ChangeEventListener changeListener;

    public EditMessageCallback(Message message, ChangeEventListener changeListener) {
        this.message = message;
        this.changeListener = changeListener;
    }

    @Override
    public void onSuccess(Object o) {
        Conversation object = (Conversation) o;
        // If getLastMsgId returns null the comparison is false, so no event is sent. The listener
        // was captured at construction and may be null.
        if (message.getId().equals(object.getLastMsgId())) {
            MilatroChange c = new MilatroChange(MilatroChange.Type.UPDATE, object);
            if (changeListener != null) {
                changeListener.onChangeEvent(c);
            }
        }
    }
}
