/*
 * Base callback for loading messages: its three hooks, for an error, a loaded list and the
 * top-message flag, all return without doing anything, so a subclass overrides only the ones it
 * needs.
 */
package vn.com.cyretro.viewcontroller.milatro.utils;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;

import java.util.List;

public class MilatroMessageListener {
    public void onError(MilatroError error) {
        return;
    }

    public void onSuccess(final List<Message> messages) {
        return;
    }

    public void onTopMessage(boolean loadSuccess) {
        return;
    }
}
