/*
 * Hosts the conversation screens and relays chat-service change events to them as local
 * broadcasts. initView saves whatever change listener MilatroChatManagement held, installs this
 * activity in its place and pushes ConversationListFragment; onDestroy gives the slot back.
 * onChangeEvent turns a conversation or message insert or update into an intent whose action comes
 * from Notify and whose extras carry the changed object as a Serializable.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.MilatroObject;
import com.milatro.messaging.listeners.ChangeEventListener;

import vn.com.cyretro.base.MISAFragmentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

public class ConversationMainActivity extends MISAFragmentActivity implements ChangeEventListener {
    /**
     * Bundle key for a serialized Conversation; its value equals the literal "conversation" used
     * when sending below and read by ConversationListFragment's receiver.
     */
    public static final String ConversationKey = "conversation";
    public static final String MessageKey = "message";
    public static final String ConversationIDKey = "conversationID";
    /**
     * Argument key for the id of a conversation to open directly, read by
     * ConversationListFragment.checkConversationPush.
     */
    public static final String ConversationPushIDKey = "ConversationPushIDKey";
    // Screen that listened to change events before this one
    private ChangeEventListener previousListener;


    @Override
    public int getFormID() {
        return R.layout.activity_chat_main;
    }

    @Override
    public int getFrameContainerID() {
        return R.id.frameContainer;
    }

    @Override
    public void initView() {
        try {
            // The current listener must be read before setChangeListener replaces it; in the
            // reverse order previousListener would be this activity.
            previousListener = MilatroChatManagement.getInstance().getChangeListener();
            MilatroChatManagement.getInstance().setChangeListener(this);
            ConversationListFragment fragment = new ConversationListFragment();
            pushFragment(fragment, true);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Change events go back to the screen that listened before this one.
        if (MilatroChatManagement.getInstance().getChangeListener() == this) {
            MilatroChatManagement.getInstance().setChangeListener(previousListener);
        }
        super.onDestroy();
    }

    @Override
    public void onChangeEvent(final MilatroChange objectChange) {
        // ở đây 1 thay đổi của conversation hoặc message thì ta sẽ làm update list của conversation

        try {
            MilatroObject.Type objectType = objectChange.getObjectType();
            MilatroChange.Type changeType = objectChange.getChangeType();
            // Only conversation and message objects are relayed; other object types are ignored.
            if (objectType == MilatroObject.Type.CONVERSATION) {
                final Conversation conversation = (Conversation) objectChange.getObject();
                // Only INSERT and UPDATE produce a broadcast; any other change type leaves the
                // switch without sending anything.
                switch (changeType) {
                    case INSERT:
                        //cập nhật conversation list
                        Intent addConversation = new Intent(Notify.CONVERSATION_ADDED.getValue());
                        // Cases of one switch share a single scope, which is why the second case
                        // has to declare bundle2.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);
                        addConversation.putExtras(bundle);
                        // LocalBroadcastManager.sendBroadcast returns at once, and the receivers
                        // run later on the main thread.
                        LocalBroadcastManager.getInstance(ConversationMainActivity.this).sendBroadcast(addConversation);
                        break;

                    case UPDATE:
                        // thay đổi trong 1 messageList thì ta gửi cái broadcast để cập nhật dữ liệu
                        Intent updateConversation = new Intent(Notify.CONVERSATION_UPDATED.getValue());
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("conversation", conversation);
                        updateConversation.putExtras(bundle2);
                        LocalBroadcastManager.getInstance(ConversationMainActivity.this).sendBroadcast(updateConversation);
                        break;
                }
            } else if (objectType == MilatroObject.Type.MESSAGE) {
                final Message message = (Message) objectChange.getObject();
                switch (changeType) {
                    case INSERT:
                        //cập nhật conversation list
                        Intent addMessage = new Intent(Notify.MESSAGE_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        // Messages go under MessageKey and conversations under "conversation", so
                        // a receiver has to read the key that matches the action.
                        bundle.putSerializable(MessageKey, message);
                        addMessage.putExtras(bundle);
                        LocalBroadcastManager.getInstance(ConversationMainActivity.this).sendBroadcast(addMessage);
                        break;

                    case UPDATE:
                        // thay đổi trong 1 messageList thì ta gửi cái broadcast để cập nhật dữ liệu
                        Intent updateMessage = new Intent(Notify.MESSAGE_UPDATED.getValue());
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable(MessageKey, message);
                        updateMessage.putExtras(bundle2);
                        LocalBroadcastManager.getInstance(ConversationMainActivity.this).sendBroadcast(updateMessage);
                        break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
