/*
 * Robolectric tests run the app's chat screens against the chat server, with a second golfer
 * acting through its own SDK client. A test typically creates fresh golfers, connects the other
 * party with chatAs (service login, chat token, then polling until connected), signs the first
 * golfer into the app and waits for the app's chat singleton to report a connection. SDK calls are
 * callback based, so each helper completes a CompletableFuture in onSuccess and waits at most ten
 * seconds on it. Clients from chatAs are kept in clients, and tearDown disconnects them after the
 * app's chat session is logged out and its singleton destroyed.
 */
package vn.com.cyretro.viewcontroller.milatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.listener.StatusListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;
import vn.com.cyretro.viewcontroller.milatro.utils.IConnectMilatroCallback;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroNotificationService;
import vn.com.cyretro.viewcontroller.more.GolferApp;

/**
 * Chat qua SDK chat (máy chủ chat trong tiến trình): kết nối và xem các cuộc trò chuyện, nhắn tin,
 * bắt đầu cuộc trò chuyện với bạn, đổi tên nhóm chat, cuộc gọi đến (J91, J92, J93, J94, J95).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ChatTest {

    // App session set by signInAndConnect; the notification test never signs in, so it can still
    // be null when tearDown runs.
    private GolferApp golfer;
    // Each SDK client that chatAs managed to connect, collected so tearDown can disconnect it
    // whatever the test outcome.
    private final List<MilatroClient> clients = new ArrayList<>();

    @After
    public void tearDown() {
        // như khi golfer đăng xuất: ngắt kết nối chat của ứng dụng
        MilatroChatManagement.getInstance().logout();
        MilatroChatManagement.getInstance().destroyInstance();
        // The other golfers' clients are disconnected after the app's own session is logged out
        // and the singleton destroyed.
        for (MilatroClient c : clients) {
            c.disconnect();
        }
        // Guards the notification test, which never opens the app and leaves golfer null.
        if (golfer != null) {
            golfer.close();
        }
    }

    /** Người dùng chat của một golfer khác: token từ máy chủ golf (GetAccessTokenMilatro), kết nối SDK. */
    private MilatroClient chatAs(String email) throws Exception {
        // The token request follows this golfer's service login, and the token it returns is the
        // one handed to the new client.
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        String token = new HDCMobileService().getAccessTokenMilatro();
        MilatroClient client = new MilatroClient(RuntimeEnvironment.getApplication());
        client.connect(token);
        // Polls isAlreadyConnected every 20 ms for at most 10 000 ms; if the deadline passes
        // first, the assertion below fails instead of the test waiting forever.
        long deadline = System.currentTimeMillis() + 10000;
        while (!client.isAlreadyConnected() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(client.isAlreadyConnected());
        clients.add(client);
        return client;
    }

    // Chat user ID built from the golfer's GUID by Utils; the first test checks that the app
    // reports the same ID for its signed-in golfer.
    private static String chatID(Golfer g) {
        return Utils.convertGuidIDToMilatroID(g.getGolferID(), true);
    }

    // Creates a conversation from client's side with each of others as a User carrying that
    // golfer's chat ID and full name. distinct is always the opposite of group, so a one-to-one
    // chat is distinct and a group is not. Only onSuccess is overridden, so an SDK failure leaves
    // the future incomplete and get throws a TimeoutException after 10 seconds.
    private static Conversation createConversation(MilatroClient client, String name, boolean group, Golfer... others) throws Exception {
        List<User> users = new ArrayList<>();
        for (Golfer g : others) {
            User u = new User(chatID(g));
            u.setName(g.getFullName());
            users.add(u);
        }
        ConversationOptions options = new ConversationOptions();
        options.setGroup(group);
        options.setDistinct(!group);
        options.setName(name);
        CompletableFuture<Conversation> result = new CompletableFuture<>();
        client.createConversation(users, options, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                result.complete(conversation);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    // Sends text and asserts the send finished; the future only ever completes with true, so a
    // missing callback shows up as a timeout, not a false assertion.
    private static void send(MilatroClient client, Conversation conversation, String text) throws Exception {
        CompletableFuture<Boolean> sent = new CompletableFuture<>();
        conversation.sendMessage(client, new Message(text), new StatusListener() {
            @Override
            public void onSuccess() {
                sent.complete(true);
            }
        });
        assertTrue(sent.get(10, TimeUnit.SECONDS));
    }

    // Up to 50 latest messages as seen by client, reduced to their texts in the order the SDK
    // returns them; polling lambdas treat any exception from it as not yet.
    private static List<String> texts(MilatroClient client, Conversation conversation) throws Exception {
        CompletableFuture<List<Message>> result = new CompletableFuture<>();
        conversation.getLastMessages(client, 50, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                result.complete(messages);
            }
        });
        List<String> texts = new ArrayList<>();
        for (Message m : result.get(10, TimeUnit.SECONDS)) {
            texts.add(m.getText());
        }
        return texts;
    }

    // Up to 50 latest conversations of client; used in polling to see whether a conversation
    // appeared or was renamed on the server.
    private static List<Conversation> conversations(MilatroClient client) throws Exception {
        CompletableFuture<List<Conversation>> result = new CompletableFuture<>();
        client.getLastConversations(50, new CallbackListener<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                result.complete(list);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** Đăng nhập golfer qua ứng dụng và chờ ứng dụng kết nối chat (màn hình chính tự kết nối). */
    private void signInAndConnect(String email) {
        // golfer is assigned before the wait, so tearDown can close the app even when the
        // connection never comes.
        golfer = GolferApp.signIn(email, AppRunner.NEW_PASSWORD);
        assertTrue(golfer.app.until(() -> MilatroChatManagement.getInstance().isConnected()));
    }

    @Test
    public void chatTokenNamesTheGolferAndConversationsAreListed() throws Exception {
        // B starts a one-to-one chat with A and sends a message, then creates a group without
        // messages, so A's list holds one row ending in text and one ending in the creation event.
        String emailA = AppRunner.newGolfer("Dao", "Reader");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String emailB = AppRunner.newGolfer("Giang", "Writer");
        Golfer gb = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        MilatroClient b = chatAs(emailB);
        Conversation conversation = createConversation(b, "", false, a);
        send(b, conversation, "Chiều nay chơi không?");
        // nhóm chưa có tin nhắn: tin cuối là sự kiện tạo cuộc trò chuyện
        createConversation(b, "Nhóm sân Long Biên", true, a);

        signInAndConnect(emailA);
        // The app's chat user must be the ID derived from A's GUID, showing that the token the app
        // fetched names A.
        assertEquals(chatID(a), MilatroChatManagement.getInstance().getUserID());
        ConversationListFragment list = golfer.app.push(golfer.home, new ConversationListFragment());
        assertTrue(golfer.app.until(() -> AppRunner.shows(list.getView(), "Chiều nay chơi không?")));
        // người tạo cuộc trò chuyện hiện bằng tên của họ (tên trong access token mà ứng dụng đưa cho SDK)
        assertTrue(AppRunner.shows(list.getView(), gb.getFullName()));
        // No row may fall back to the placeholder name for a creator.
        assertFalse(AppRunner.shows(list.getView(), "Unknown"));
        // sự kiện tạo hiện như màn hình chat hiện nó (dòng trống), không phải dữ liệu thô {"participants":[...]}
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(list.getView(), R.id.tvName, "Nhóm sân Long Biên") != null));
        // The last-message view is looked up within the row holding the group name, so another
        // conversation's preview is not read by mistake.
        TextView created = GolferApp.rowOf(GolferApp.findWithText(list.getView(), R.id.tvName, "Nhóm sân Long Biên")).findViewById(R.id.tvLastMessage);
        assertEquals("", created.getText().toString());
    }

    @Test
    public void messageTypedInAChatReachesTheOtherGolfer() throws Exception {
        String emailA = AppRunner.newGolfer("Hai", "Sender");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String emailB = AppRunner.newGolfer("Kim", "Receiver");
        MilatroClient b = chatAs(emailB);
        Conversation conversation = createConversation(b, "", false, a);
        send(b, conversation, "Xin chào");

        signInAndConnect(emailA);
        // The conversation object created on B's side is handed straight to the chat screen rather
        // than opened from the list.
        ChatFragment chat = golfer.app.push(golfer.home, ChatFragment.newInstance(conversation, false));
        assertTrue(golfer.app.until(() -> AppRunner.shows(chat.getView(), "Xin chào")));
        // Types into the message box and clicks the send area; B then polls its last 50 messages
        // until the typed text appears, any read error counting as not yet.
        golfer.app.type((EditText) chat.getView().findViewById(R.id.messageEditText), "Hẹn 7 giờ ở sân Long Biên");
        chat.getView().findViewById(R.id.sendLayout).performClick();
        assertTrue(golfer.app.until(() -> {
            try {
                return texts(b, conversation).contains("Hẹn 7 giờ ở sân Long Biên");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** Màn hình chat mở từ trang cá nhân (ChatActivity) đóng lại: tin mới vẫn hiện trong chat ở các tab. */
    @Test
    public void chatScreenOfAProfileHandsChatEventsBackWhenClosed() throws Exception {
        String emailA = AppRunner.newGolfer("Uyen", "Visitor");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String emailB = AppRunner.newGolfer("Vinh", "Writer");
        Golfer gb = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        MilatroClient b = chatAs(emailB);
        Conversation conversation = createConversation(b, "", false, a);
        send(b, conversation, "Xin chào");

        signInAndConnect(emailA);
        // Opens the profile chat screen for B through the older chat manager; the test then backs
        // out of it and checks that the tab chat still gets new messages.
        vn.com.cyretro.azstack.AZStackManagerment.getInstance().chat(golfer.home, gb);
        // assertNotNull fails if waitFor yields no ChatActivity within 10 000 ms.
        android.app.Activity chatScreen = golfer.app.waitFor(ChatActivity.class, 10000);
        assertNotNull(chatScreen);
        chatScreen.onBackPressed();
        assertTrue(golfer.app.until(() -> golfer.app.current() == golfer.home));
        ChatFragment chat = golfer.app.push(golfer.home, ChatFragment.newInstance(conversation, false));
        assertTrue(golfer.app.until(() -> AppRunner.shows(chat.getView(), "Xin chào")));
        // Sent only after the profile chat screen closed, so its appearing proves events reach the
        // tab chat again.
        send(b, conversation, "Tối nay đánh không?");
        assertTrue(golfer.app.until(() -> AppRunner.shows(chat.getView(), "Tối nay đánh không?")));
    }

    /** Mở danh sách trò chuyện bằng nút chat của trang tin (NewsFeedWithNewsFragment) và chờ nó hiện. */
    private ConversationListFragment openConversationList() {
        // The click does not open the list at once, so the wait checks both the fragment type and
        // that its view exists before the cast.
        golfer.home.findViewById(R.id.rlChatButton).performClick();
        assertTrue(golfer.app.until(() -> top() instanceof ConversationListFragment && top().getView() != null));
        return (ConversationListFragment) top();
    }

    private androidx.fragment.app.Fragment top() {
        // Fragment currently shown in the home activity's tab content container; tests compare it
        // to follow navigation.
        return golfer.home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** J93: nút nhóm chat mới trên thanh tiêu đề danh sách trò chuyện, chọn bạn, tạo: máy chủ chat có cuộc trò chuyện. */
    @Test
    public void newChatWithAFriendCreatesTheConversation() throws Exception {
        String emailA = AppRunner.newGolfer("Lam", "Starter");
        String emailB = AppRunner.newGolfer("Mai", "Friend");
        // Friendship makes B one of the users offered on the new chat screen.
        GolferApp.befriend(emailA, emailB);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        MilatroClient chatB = chatAs(emailB);

        signInAndConnect(emailA);
        // The list's title right button opens AddUserChatFragment.
        golfer.clickTitleRightButton(openConversationList());
        assertTrue(golfer.app.until(() -> top() instanceof AddUserChatFragment && top().getView() != null));
        AddUserChatFragment screen = (AddUserChatFragment) top();
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.lnContent, b.getFullName()) != null));
        GolferApp.findWithText(screen.getView(), R.id.lnContent, b.getFullName()).performClick();
        // The second right-button click confirms with B selected; B is a new golfer with no other
        // chats here, so any conversation in B's list counts as success.
        golfer.clickTitleRightButton(screen);
        assertTrue(golfer.app.until(() -> {
            try {
                return !conversations(chatB).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** Thêm bạn vào nhóm chat mà golfer vừa bị mời ra: máy chủ chat từ chối, hộp chờ đóng lại. */
    @Test
    public void addingAFriendToAGroupLeftMeanwhileEndsTheWait() throws Exception {
        String emailA = AppRunner.newGolfer("Xuan", "Adder");
        String emailB = AppRunner.newGolfer("Yen", "Friend");
        String emailC = AppRunner.newGolfer("Tam", "Admin");
        GolferApp.befriend(emailA, emailB);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        MilatroClient chatC = chatAs(emailC);
        // C creates a group with A and then removes A, so the conversation object refers to a
        // group A no longer belongs to.
        Conversation conversation = createConversation(chatC, "Nhóm sáng chủ nhật", true, a);
        List<User> removed = new ArrayList<>();
        removed.add(new User(chatID(a)));
        CompletableFuture<List<User>> left = new CompletableFuture<>();
        conversation.removeParticipants(chatC, removed, new CallbackListener<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                left.complete(users);
            }
        });
        // Waits for the removal to finish before A signs in; the returned user list is not
        // checked.
        left.get(10, TimeUnit.SECONDS);

        signInAndConnect(emailA);
        AddUserChatFragment screen = new AddUserChatFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The screen is built directly in add-member mode with the conversation object, bypassing
        // the conversation list.
        args.putString(AddUserChatFragment.AddUserChat_Type_Key, AddUserChatFragment.TYPE_ADD_MEMBER);
        args.putSerializable("conversation", conversation);
        screen.setArguments(args);
        golfer.app.push(golfer.home, screen);
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.lnContent, b.getFullName()) != null));
        GolferApp.findWithText(screen.getView(), R.id.lnContent, b.getFullName()).performClick();
        golfer.clickTitleRightButton(screen);
        // The latest dialog right after confirming must be a ProgressDialog; the test passes only
        // once it is dismissed, so a rejected add must still close it.
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog);
        assertTrue(golfer.app.until(() -> !wait.isShowing()));
    }

    /** J94: nút thông tin của một nhóm chat không có lịch chơi mở thông tin nhóm; đổi tên nhóm tới máy chủ chat. */
    @Test
    public void renamingAGroupChatUpdatesTheConversation() throws Exception {
        String emailA = AppRunner.newGolfer("Nga", "Owner");
        String emailB = AppRunner.newGolfer("Phong", "Member");
        String emailC = AppRunner.newGolfer("Quang", "Member");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        Golfer c = AppRunner.serviceLogin(emailC, AppRunner.NEW_PASSWORD);
        MilatroClient chatB = chatAs(emailB);
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // A gets its own SDK client to create the group beforehand; the app later signs A in and
        // connects separately.
        MilatroClient chatA = chatAs(emailA);
        Conversation conversation = createConversation(chatA, "Nhóm cũ", true, b, c);
        send(chatA, conversation, "Chào cả nhóm");

        signInAndConnect(emailA);
        ConversationListFragment list = openConversationList();
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(list.getView(), R.id.tvName, "Nhóm cũ") != null));
        // Tapping the group's row opens ChatFragment, whose title right button leads to the group
        // info screen.
        GolferApp.rowOf(GolferApp.findWithText(list.getView(), R.id.tvName, "Nhóm cũ")).performClick();
        assertTrue(golfer.app.until(() -> top() instanceof ChatFragment && top().getView() != null));
        golfer.clickTitleRightButton(top());
        assertTrue(golfer.app.until(() -> top() instanceof GroupConversationInfoFragment && top().getView() != null));
        GroupConversationInfoFragment info = (GroupConversationInfoFragment) top();
        info.getView().findViewById(R.id.lnChangeGroupName).performClick();
        // Lets the dialog fragment transaction run so findFragmentByTag can see it.
        golfer.app.idle();
        DialogChangeGroupName dialog = (DialogChangeGroupName) info.getFragmentManager().findFragmentByTag("DialogChangeGroupName");
        assertNotNull(dialog);
        golfer.app.type((EditText) dialog.getDialog().findViewById(R.id.edGroupName), "Nhóm thứ bảy");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is read from B's client: the conversation with the same ID must carry the new
        // name.
        assertTrue(golfer.app.until(() -> {
            try {
                for (Conversation cv : conversations(chatB)) {
                    if (cv.getId().equals(conversation.getId()) && "Nhóm thứ bảy".equals(cv.getName())) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }));
        // quay lại danh sách trò chuyện: tên mới đã hiện ở đó
        golfer.home.onBackPressed();
        // Two back presses, one for the info screen and one for the chat, must return to the very
        // list instance opened earlier.
        golfer.home.onBackPressed();
        assertTrue(golfer.app.until(() -> top() == list));
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(list.getView(), R.id.tvName, "Nhóm thứ bảy") != null));
    }

    @Test
    public void incomingCallReachesTheSignedInGolfer() throws Exception {
        String emailA = AppRunner.newGolfer("Oanh", "Callee");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String emailB = AppRunner.newGolfer("Son", "Caller");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        MilatroClient chatB = chatAs(emailB);

        signInAndConnect(emailA);
        // B places a call from its own SDK client to A's chat ID, passing null to makeCall.
        new MilatroCall(chatB, chatID(b), chatID(a)).makeCall(null);
        // ứng dụng chưa có màn hình cuộc gọi: cuộc gọi đến chỉ được ghi vào log
        assertTrue(golfer.app.until(() -> {
            // Looks through Robolectric's captured log for the Milatro tag for an entry whose
            // message is exactly onIncomingCall.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Milatro")) {
                if ("onIncomingCall".equals(item.msg)) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Hai tin chat hiện hai thông báo; huỷ thông báo chat thì không còn thông báo chat nào. */
    @Test
    public void cancellingChatNotificationsRemovesEveryPostedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Posts two chat notifications with different keys; the test only requires at least one to
        // be present before cancelling.
        MilatroNotificationService.showNotification(context, "conv-1", "", "Tuan", "Hello");
        MilatroNotificationService.showNotification(context, "conv-2", "Weekend four", "Minh", "Tee at 7?");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(notifications.size() > 0);
        // cancelNotification takes no key, yet the manager must then hold zero notifications, so
        // every posted one has to go.
        MilatroNotificationService.cancelNotification(context);
        assertEquals(0, notifications.size());
    }

    @Test
    public void noChatConnectionForAnUnknownGolfer() throws Exception {
        String emailA = AppRunner.newGolfer("Tuan", "Asker");
        signInAndConnect(emailA);
        CompletableFuture<Boolean> connected = new CompletableFuture<>();
        // Connects with a GUID this test never registered as a golfer; onError must run,
        // completing the future with false.
        MilatroChatManagement.getInstance().connectMilatroWithGolferID(golfer.home, "00000000-0000-4000-8000-0000000000ff",
                new IConnectMilatroCallback() {
                    @Override
                    public void onConnected(MilatroClient milatroClient) {
                        connected.complete(true);
                    }

                    @Override
                    public void onError() {
                        connected.complete(false);
                    }
                });
        // Waits until either callback has completed the future, so get below returns at once.
        assertTrue(golfer.app.until(connected::isDone));
        assertEquals(Boolean.FALSE, connected.get());
    }
}
