/*
 * Exercises the friends features end to end under Robolectric, with the tab host shadows that the
 * class annotation sets up. Each test creates golfers through AppRunner and builds their friend
 * relations with HDCMobileService calls, each made after a serviceLogin of the golfer who should
 * make it. It then signs one golfer into the app through GolferApp, pushes a screen fragment onto
 * golfer.home and taps its views. Because loading is asynchronous, results are awaited by polling
 * with golfer.app.until or untilStored, against either the visible texts or the server state read
 * back through the service.
 */
package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.friend.HomeFriendFragment;
import vn.com.cyretro.viewcontroller.friend.ListResultFriendFragment;
import vn.com.cyretro.viewcontroller.newsfeed.FindGolferFragment;

/**
 * Bạn bè: danh sách bạn, trả lời lời mời, tìm golfer và gửi lời mời, hủy kết bạn từ trang golfer,
 * thiết lập tự động kết bạn, giới thiệu ứng dụng cho bạn (J67, J68, J69, J74, J75, J76).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class FriendsTest {

    // The app session of the golfer signed in by the current test; tearDown closes it so the next
    // test starts without it.
    private GolferApp golfer;

    @After
    public void tearDown() {
        // Stays null when a test fails before it signs in, so tearDown must not call close on it.
        if (golfer != null) {
            golfer.close();
        }
    }

    // Asks the server for golferID's friends with arguments 1, 50, an empty keyword and 0, and
    // scans only that one returned page; a friend not on it reads as not a friend.
    private static boolean isFriendOf(String golferID, String friendID) throws Exception {
        FriendPaging paging = new HDCMobileService().getFriendList(golferID, 1, 50, "", 0);
        for (Golfer g : paging.getListFriend()) {
            // IDs are compared ignoring case, so the same ID returned in a different letter case
            // still counts as a match.
            if (g.getGolferID().equalsIgnoreCase(friendID)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void friendListShowsFriendAndUnfriendFromHisProfile() throws Exception {
        String emailB = AppRunner.newGolfer("Khoa", "Friend");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        String emailA = AppRunner.newGolfer("Lan", "Owner");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // A is the last golfer logged in to the service, so this request goes from A to B.
        new HDCMobileService().makeFriendRequestToGolfer(b.getGolferID());
        // Logging B in again makes the next call accept A's request as B.
        AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        new HDCMobileService().acceptFriendRequestByGolferID(a.getGolferID());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // Argument 0 opens the screen on which the friend list is shown; the request tests pass 1
        // to reach the request buttons.
        FriendManagementFragmentv2 friends = golfer.app.push(golfer.home, FriendManagementFragmentv2.newInstance(0));
        assertTrue(golfer.app.until(() -> AppRunner.shows(friends.getView(), b.getFullName())));

        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), b.getFullName())));
        // Triggers the unfriend action straight on the timeline fragment instead of going through
        // its menu.
        timeline.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_UNFRIEND);
        // Service errors inside the poll count as not done yet, so until keeps waiting instead of
        // failing on a transient error.
        assertTrue(golfer.app.until(() -> {
            try {
                return !isFriendOf(a.getGolferID(), b.getGolferID());
            } catch (Exception e) {
                return false;
            }
        }));
        // the page's own answer (UnfriendAsyncTask closes its dialog) arrives before the test ends
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), timeline.getString(R.string.add_friend))));
        // back on the friends screen its pages (friend list) are there again
        golfer.home.onBackPressed();
        // After going back, the friends screen must be attached again and have rebuilt its list
        // view; a null view would fail this wait.
        assertTrue(golfer.app.until(() -> friends.isAdded() && friends.getView() != null
                && friends.getView().findViewById(R.id.listFriend) != null));
    }

    @Test
    public void acceptingARequestMakesFriends() throws Exception {
        String emailA = AppRunner.newGolfer("Minh", "Invited");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String emailB = AppRunner.newGolfer("Nam", "Sender");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        // B logged in last, so the request goes from B to A, and A will see it as received.
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // trang bạn bè: lời mời nhận được nằm dưới tiêu đề "Friend requests"
        HomeFriendFragment friendsHome = golfer.app.push(golfer.home, HomeFriendFragment.newInstance());
        assertTrue(golfer.app.until(() -> AppRunner.shows(friendsHome.getView(), b.getFullName())
                && AppRunner.visibleTexts(friendsHome.getView()).contains("Friend requests")));
        // Argument 1 shows the received requests, where each row has the confirm and cancel
        // buttons.
        FriendManagementFragmentv2 screen = golfer.app.push(golfer.home, FriendManagementFragmentv2.newInstance(1));
        assertTrue(golfer.app.until(() -> screen.getView().findViewById(R.id.btnRequestConfirm) != null
                && AppRunner.shows(screen.getView(), b.getFullName())));
        screen.getView().findViewById(R.id.btnRequestConfirm).performClick();
        assertTrue(golfer.app.until(() -> {
            try {
                return isFriendOf(a.getGolferID(), b.getGolferID());
            } catch (Exception e) {
                return false;
            }
        }));
        // Once accepted, no pending request with arguments 10 and 0 remains for A.
        assertTrue(new HDCMobileService().getFriendRelationRequest(10, 0).isEmpty());
    }

    // Pins the screen size for this test so the friends home lays out in the same way on every
    // run.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void answeredRequestsLeaveTheFriendsHomeOnReturn() throws Exception {
        String emailA = AppRunner.newGolfer("Vy", "Invited");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // The nanoTime suffix gives this run's senders their own last name, so their names don't
        // clash with golfers made by other tests.
        String tag = "Req" + System.nanoTime();
        List<Golfer> senders = new ArrayList<>();
        // Each pass logs a new sender in and sends A a request, so A ends with five pending
        // requests from senders 0 to 4.
        for (int i = 0; i < 5; i++) {
            senders.add(AppRunner.serviceLogin(AppRunner.newGolfer("Sender" + i, tag), AppRunner.NEW_PASSWORD));
            new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());
        }

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // 5 lời mời: tiêu đề có "View more", chạm để mở danh sách lời mời
        HomeFriendFragment friendsHome = golfer.app.push(golfer.home, HomeFriendFragment.newInstance());
        // Waiting for the last sender's name means the request list on the friends home has
        // loaded.
        assertTrue(golfer.app.until(() -> AppRunner.shows(friendsHome.getView(), senders.get(4).getFullName())));
        TextView viewMore = friendsHome.getView().findViewById(R.id.tvViewMore);
        assertTrue(viewMore.isShown());
        assertEquals(friendsHome.getString(R.string.view_more), viewMore.getText().toString());
        viewMore.performClick();
        golfer.app.idle();
        ListResultFriendFragment list = AppRunner.shown(golfer.home, ListResultFriendFragment.class);
        // findWithText finds the view with the given id in the row that shows the given name, or
        // null while that row is not there.
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(list.getView(), R.id.btnConfirm, senders.get(4).getFullName()) != null));
        GolferApp.findWithText(list.getView(), R.id.btnConfirm, senders.get(4).getFullName()).performClick();
        // The accepted row must leave the list before the decline button of sender 3 is tapped.
        assertTrue(golfer.app.until(() -> !AppRunner.shows(list.getView(), senders.get(4).getFullName())
                && GolferApp.findWithText(list.getView(), R.id.btnDelete, senders.get(3).getFullName()) != null));
        GolferApp.findWithText(list.getView(), R.id.btnDelete, senders.get(3).getFullName()).performClick();
        // Five requests minus one accepted and one declined leaves 3 pending, read back with
        // arguments 10 and -1 until the server has stored both answers.
        assertTrue(golfer.app.untilStored(AppRunner.DEFAULT_TIMEOUT_MS,
                () -> new HDCMobileService().getFriendRelationRequest(10, -1).size() == 3));

        // quay về trang bạn bè: chỉ còn ba lời mời chưa trả lời
        golfer.home.onBackPressed();
        // On return the friends home must show only the unanswered senders 0 to 2; rows for 3 and
        // 4 would mean it kept stale data.
        assertTrue(golfer.app.until(() -> friendsHome.isAdded() && AppRunner.shows(friendsHome.getView(), senders.get(0).getFullName())));
        List<String> texts = AppRunner.visibleTexts(friendsHome.getView());
        assertTrue(AppRunner.shows(texts, senders.get(1).getFullName()) && AppRunner.shows(texts, senders.get(2).getFullName()));
        assertFalse(AppRunner.shows(texts, senders.get(3).getFullName()) || AppRunner.shows(texts, senders.get(4).getFullName()));
    }

    @Test
    public void decliningARequestLeavesNoRelation() throws Exception {
        String emailA = AppRunner.newGolfer("Oanh", "Invited");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String emailB = AppRunner.newGolfer("Phuc", "Sender");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        FriendManagementFragmentv2 screen = golfer.app.push(golfer.home, FriendManagementFragmentv2.newInstance(1));
        assertTrue(golfer.app.until(() -> screen.getView().findViewById(R.id.btnRequestCancel) != null
                && AppRunner.shows(screen.getView(), b.getFullName())));
        screen.getView().findViewById(R.id.btnRequestCancel).performClick();
        assertTrue(golfer.app.until(() -> {
            try {
                return new HDCMobileService().getFriendRelationRequest(10, 0).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
        assertFalse(isFriendOf(a.getGolferID(), b.getGolferID()));
    }

    @Test
    public void decliningTwoRequestsQuicklyRemovesBothRows() throws Exception {
        String emailA = AppRunner.newGolfer("Lan", "Invited");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // A unique tag keeps both senders' names specific to this run.
        String tag = "Quick" + System.nanoTime();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(AppRunner.serviceLogin(AppRunner.newGolfer("Sender" + i, tag), AppRunner.NEW_PASSWORD).getFullName());
            // Each sender is logged in just before sending, so both requests reach A from
            // different golfers.
            new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());
        }

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        FriendManagementFragmentv2 screen = golfer.app.push(golfer.home, FriendManagementFragmentv2.newInstance(1));
        // Waiting for the older row is enough here, because newer requests are listed above it.
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.btnRequestCancel, names.get(0)) != null));
        // mới nhất ở trên: từ chối hàng trên rồi hàng dưới, không chờ giữa hai lần chạm
        GolferApp.findWithText(screen.getView(), R.id.btnRequestCancel, names.get(1)).performClick();
        // The second decline is tapped with no idle in between, so both answers are in flight at
        // once and both rows must still disappear.
        GolferApp.findWithText(screen.getView(), R.id.btnRequestCancel, names.get(0)).performClick();
        assertTrue(golfer.app.until(() -> !AppRunner.shows(screen.getView(), names.get(0)) && !AppRunner.shows(screen.getView(), names.get(1))));
    }

    @Test
    public void searchFindsGolferAndSendsFriendRequest() throws Exception {
        // The nanoTime last name makes a search by it match only golfers created with that name
        // here, that is b and w.
        String emailB = AppRunner.newGolfer("Quynh", "Searched" + System.nanoTime());
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        String emailA = AppRunner.newGolfer("Rang", "Searcher");
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // w (cùng họ với b) đã mời a: dòng của w chờ a trả lời, không có nút kết bạn nào
        Golfer w = AppRunner.serviceLogin(AppRunner.newGolfer("Waiting", b.getLastName()), AppRunner.NEW_PASSWORD);
        // w logged in last, so this request goes from w to a and leaves w's row waiting on a's
        // answer.
        new HDCMobileService().makeFriendRequestToGolfer(a.getGolferID());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        FindGolferFragment screen = golfer.app.push(golfer.home, FindGolferFragment.newInstance());
        // The search field must show the friend search hint before anything is typed.
        assertEquals(screen.getString(R.string.friend_search_hint), String.valueOf(((EditText) screen.getView().findViewById(R.id.edKeyWord)).getHint()));
        golfer.app.type((EditText) screen.getView().findViewById(R.id.edKeyWord), b.getLastName());
        assertTrue(golfer.app.until(() -> AppRunner.shows(screen.getView(), w.getFullName())
                && GolferApp.findWithText(screen.getView(), R.id.tvAddFriend, b.getFullName()) != null));
        // w's row must carry none of the add, send or friend views, since a has a request from w
        // still to answer.
        for (int id : new int[]{R.id.tvAddFriend, R.id.ivSend, R.id.tvFriend}) {
            assertNull(GolferApp.findWithText(screen.getView(), id, w.getFullName()));
        }
        // Tapping add friend on b's row sends a request from a to b.
        GolferApp.findWithText(screen.getView(), R.id.tvAddFriend, b.getFullName()).performClick();
        // A global search for b's last name must return b with status REQUESTING once the server
        // has saved the request.
        assertTrue(golfer.app.until(() -> {
            try {
                return new HDCMobileService().searchGlobal(1, 10, b.getLastName()).getListResult().stream()
                        .anyMatch(g -> g.getGolferID().equalsIgnoreCase(b.getGolferID()) && g.getFriendStatus()
                                == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
            } catch (Exception e) {
                return false;
            }
        }));
        // tìm lại chỉ w: dòng của w dùng lại holder của b (đang hiện nút gửi), vẫn không có nút nào
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.ivSend, b.getFullName()) != null));
        // Searching w's full name reloads the list so that w's row can reuse the view holder that
        // last showed b's send state.
        golfer.app.type((EditText) screen.getView().findViewById(R.id.edKeyWord), w.getFullName());
        assertTrue(golfer.app.until(() -> AppRunner.shows(screen.getView(), w.getFullName()) && !AppRunner.shows(screen.getView(), b.getFullName())));
        // The reused holder must drop b's buttons; any of them showing under w's name fails the
        // test.
        for (int id : new int[]{R.id.tvAddFriend, R.id.ivSend, R.id.tvFriend}) {
            assertNull(GolferApp.findWithText(screen.getView(), id, w.getFullName()));
        }
    }

    @Test
    public void searchWhileOfflineDoesNotLeaveTheSpinnerUp() throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer("Tam", "Offline"), AppRunner.NEW_PASSWORD);
        FindGolferFragment screen = golfer.app.push(golfer.home, FindGolferFragment.newInstance());
        ConnectivityManager cm = (ConnectivityManager) screen.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be put back once the offline search has been
        // checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline to the search screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The toast count before typing is the baseline; a higher count later means the offline
        // message appeared.
        int toasts = ShadowToast.shownToastCount();
        golfer.app.type((EditText) screen.getView().findViewById(R.id.edKeyWord), "Nobody");
        // tìm sau khi ngừng gõ: mất mạng thì báo, và vòng chờ ở giữa không quay mãi
        assertTrue(golfer.app.until(10000, () -> ShadowToast.shownToastCount() > toasts));
        // The network is restored before the spinner check, so a failing assertion does not leave
        // the device offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The search spinner must end up GONE rather than stay visible after the offline failure.
        assertEquals(View.GONE, screen.getView().findViewById(com.facebook.R.id.progress_bar).getVisibility());
    }

    @Test
    public void autoAcceptFriendSettingIsSaved() throws Exception {
        String emailA = AppRunner.newGolfer("Son", "Settings");
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // The value before the tap, so the wait below can see it flip in either direction.
        boolean before = GolfHCPCache.getInstance().getPreferences_Golfer().isAutoMakingFriend();
        AccountSettingFragment settings = golfer.app.push(golfer.home, AccountSettingFragment.newInstance());
        // Tapping this row is expected to toggle isAutoMakingFriend in the cached golfer.
        settings.getView().findViewById(R.id.lnSyncContact).performClick();
        assertTrue(golfer.app.until(() -> GolfHCPCache.getInstance().getPreferences_Golfer().isAutoMakingFriend() != before));
        // The server copy of the golfer must hold the new value too, not only the local cache.
        assertEquals(!before, new HDCMobileService().getCurrentGolfer().get(0).isAutoMakingFriend());
        // bấm vào dòng (không phải công tắc) tự duyệt điểm: cài đặt vẫn được đảo
        boolean approve = GolfHCPCache.getInstance().getPreferences_Golfer().isAutoApproveScore();
        // Taps the row itself, not its switch, and the auto approve score setting must still
        // toggle, both locally and on the server.
        settings.getView().findViewById(R.id.lnAutoAcceptPending).performClick();
        assertTrue(golfer.app.until(() -> GolfHCPCache.getInstance().getPreferences_Golfer().isAutoApproveScore() != approve));
        assertEquals(!approve, new HDCMobileService().getCurrentGolfer().get(0).isAutoApproveScore());
    }

    @Test
    public void shareTheAppWithMyInviteCode() throws Exception {
        String emailA = AppRunner.newGolfer("Thao", "Sharer");
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // The golfer's MisaGolferID is the invite code that the share screen shows and sends.
        long misaID = GolfHCPCache.getInstance().getPreferences_Golfer().getMisaGolferID();
        ShareAppToFriendFragment share = golfer.app.push(golfer.home, new ShareAppToFriendFragment());
        assertTrue(AppRunner.shows(share.getView(), String.valueOf(misaID)));
        share.getView().findViewById(R.id.lnShareCode).performClick();
        Intent chooser;
        // Drains started activities until a chooser intent is found; a null ends the loop, and
        // assertNotNull then fails the test.
        do {
            chooser = org.robolectric.Shadows.shadowOf(golfer.home.getApplication()).getNextStartedActivity();
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertNotNull(chooser);
        // The chooser wraps the actual send intent in EXTRA_INTENT; its text must contain the
        // invite code.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(misaID)));
    }
}
