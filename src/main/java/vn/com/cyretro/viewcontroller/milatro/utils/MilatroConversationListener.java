/*
 * Base callback for loading conversations: its three hooks, for an error, a loaded list and the
 * last-conversation flag, all return without doing anything, so a subclass overrides only the ones
 * it needs.
 */
package vn.com.cyretro.viewcontroller.milatro.utils;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;

import java.util.List;

public class MilatroConversationListener {
    public void onError(MilatroError error) {
        return;
    }

    public void onSuccess(final List<Conversation> conversations) {
        return;
    }

    public void onLastConversation(boolean loadSuccess) {
        return;
    }
}
