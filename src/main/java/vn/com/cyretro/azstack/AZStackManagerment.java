package vn.com.cyretro.azstack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.milatro.ChatActivity;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroNotifyEnum;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

/**
 * Quản lý kết nối chat / gọi điện với golfer khác; the work is handed to the app's chat client
 * (MilatroChatManagement): connect, chat (a one-to-one conversation opened in ChatActivity), call and
 * logout.
 */
public class AZStackManagerment {
    private static AZStackManagerment mInstance;

    private IConnectAZStack connectAZStackListener;

    private boolean isReceiverRegistered;

    /**
     * Creates the shared instance on first use, without synchronization.
     */
    public static AZStackManagerment getInstance() {
        if (mInstance == null) {
            mInstance = new AZStackManagerment();
        }
        return mInstance;
    }

    /**
     * Kết quả kết nối: onConectSuccess when the chat client connects, onConectError when the
     * connection cannot be started.
     */
    public interface IConnectAZStack {
        void onConectSuccess();

        void onConectError();
    }

    /**
     * The listener is kept until replaced and is told of every later connection.
     */
    public void setConnectAZStackListener(IConnectAZStack connectAZStackListener) {
        this.connectAZStackListener = connectAZStackListener;
    }

    /**
     * Kết nối chat client (nếu chưa kết nối). The connection result reaches the listener through the
     * client's CONNECTION_CONNECTED broadcast.
     */
    public void initAzStackClient(Context context) {
        try {
            if (!isReceiverRegistered) {
                LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctx, Intent intent) {
                        if (connectAZStackListener != null) {
                            connectAZStackListener.onConectSuccess();
                        }
                    }
                }, new IntentFilter(MilatroNotifyEnum.CONNECTION_CONNECTED.getValue()));
                isReceiverRegistered = true;
            }
            if (isConnect()) {
                if (connectAZStackListener != null) {
                    connectAZStackListener.onConectSuccess();
                }
            } else {
                MilatroChatManagement.getInstance().initMilatro(context);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            if (connectAZStackListener != null) {
                connectAZStackListener.onConectError();
            }
        }
    }

    public boolean isConnect() {
        return MilatroChatManagement.getInstance().isConnected();
    }

    public void logout() {
        MilatroChatManagement.getInstance().logout();
    }

    /**
     * Mở cuộc trò chuyện một-một với golfer (created, or the existing one reused by the server).
     */
    public void chat(final Context context, final Golfer golfer) {
        List<User> users = new ArrayList<>();
        users.add(MilatroChatManagement.getInstance().getUserChatFromGolfer(golfer));
        MilatroChatManagement.getInstance().createConversation("", users, false, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtras(bundle);
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onError(MilatroError milatroError) {
                GolfHCPCommon.showCustomToast(context, String.format("Golfer %s can not connect. Please try again", golfer.getFullName()), true);
            }
        });
    }

    /**
     * Gọi thoại cho golfer; nothing happens while the chat client is not connected.
     */
    public void call(Context context, Golfer golfer) {
        MilatroChatManagement chat = MilatroChatManagement.getInstance();
        if (chat.isConnected()) {
            MilatroCall milatroCall = new MilatroCall(chat.client, chat.getUserID(),
                    Utils.convertGuidIDToMilatroID(golfer.getGolferID(), true));
            milatroCall.makeCall(null);
        }
    }
}
