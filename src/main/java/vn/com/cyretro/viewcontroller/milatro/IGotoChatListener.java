/*
 * Callback that receives the Conversation whose chat should be opened.
 */
package vn.com.cyretro.viewcontroller.milatro;

import com.milatro.messaging.Conversation;

public interface IGotoChatListener {
    void onGotoChat(Conversation conversation);
}
