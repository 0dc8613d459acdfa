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

/**
 * Activity hiển thị tin nhắn
 */
public class ChatActivity extends MISAFragmentActivity implements ChangeEventListener {
    // Screen that listened to change events before this one
    private ChangeEventListener previousListener;

    @Override
    public int getFormID() {
        return R.layout.activity_chat;
    }

    @Override
    public int getFrameContainerID() {
        return R.id.frameMain;
    }

    @Override
    public void initView() {
        try {
            // Lắng nghe sự kiện thay đổi tin nhắn
            previousListener = MilatroChatManagement.getInstance().getChangeListener();
            MilatroChatManagement.getInstance().setChangeListener(this);

            // Đọc bundle
            Bundle bundle = getIntent().getExtras();
            // Without extras no fragment is pushed and the container stays empty.
            if (bundle != null) {
                Conversation conversation = (Conversation) bundle.getSerializable("conversation");
                // Đối tượng đoạn chat
                final ChatFragment fragment = new ChatFragment();
                final Bundle args = new Bundle();
                // Set đoạn chat
                args.putSerializable("conversation", conversation);
                fragment.setArguments(args);
                // Thêm fragment vào activity
                pushFragment(fragment, true);
            }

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
    public void onChangeEvent(MilatroChange milatroChange) {
        try {
            // Nếu thay đổi là tin nhắn
            if (milatroChange.getObjectType() == MilatroObject.Type.MESSAGE) {
                Message message = (Message) milatroChange.getObject();
                // Change types other than INSERT and UPDATE are dropped.
                switch (milatroChange.getChangeType()) {
                    // Thêm tin nhắn
                    case INSERT:
                        // Tạo intent gửi sự kiện insert tin nhắn
                        Intent intent = new Intent(Notify.MESSAGE_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", message);
                        intent.putExtras(bundle);
                        // Gửi sự kiện
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                    // Update tin nhắn
                    case UPDATE:
                        intent = new Intent(Notify.MESSAGE_UPDATED.getValue());
                        bundle = new Bundle();
                        bundle.putSerializable("message", message);
                        intent.putExtras(bundle);
                        // Gửi sự kiện
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
