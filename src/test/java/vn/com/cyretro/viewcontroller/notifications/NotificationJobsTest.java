/*
 * Drives the in-app notification list and the FCM push handler end to end against the service.
 * golferWithFriendRequest must run before sign-in: it creates a golfer, reads its ID through a
 * service login, then switches the service session to the seed golfer so that golfer's friend
 * request lands on the new account. List tests open tab 3, wait for the notifications fragment in
 * the realtabcontent container, and act on adapter rows. Push tests create FirebaseMessageHandler
 * as a bare service, set the fake ActivityManager task list to make the app look backgrounded,
 * foregrounded or absent, and read what NotificationManager recorded.
 */
package vn.com.cyretro.viewcontroller.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.caddie.param.PostScorecardParam;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.booking.BookingActivity;
import vn.com.cyretro.viewcontroller.more.FriendManagementFragmentv2;

/**
 * Job 86: danh sách thông báo (đọc, đánh dấu đã xem, mở đích). Job 87: push FCM hiện thông báo hệ thống,
 * chạm vào mở màn hình chính ở đúng chỗ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class NotificationJobsTest {

    // A new runner per test; the push tests close it early to leave the app with no visible
    // activity.
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** John Smith (seed.json) gửi lời mời kết bạn tới golfer mới; trả về email của golfer mới. */
    private static String golferWithFriendRequest() throws Exception {
        String email = AppRunner.newGolfer("Notified", "Golfer");
        // This login only yields the new golfer's ID; the next login makes the seed golfer the
        // sender.
        String me = AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD).getGolferID();
        AppRunner.serviceLogin("john.smith@example.com", "golf1234");
        assertNotNull(new HDCMobileService().makeFriendRequestToGolfer(me));
        return email;
    }

    private static Fragment topFragment(AppMainTabActivity home) {
        // Whatever fragment currently fills the tab content container; null while none is
        // attached.
        return home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void notificationListShowsItemsMarksThemSeenAndOpensTarget() throws Exception {
        String email = golferWithFriendRequest();
        AppMainTabActivity home = app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        // The friend request is the account's only notification, so the unseen count starts at
        // exactly 1.
        assertEquals(1, new HDCMobileService().getUnSeenNotification(null).getCountNotification());

        // Tab child 3 is the one asserted below to carry the tag TAB_Notifications.
        ShellSession.tabHost(home).getTabWidget().getChildTabViewAt(3).performClick();
        // The result of until is ignored here; the assertions that follow check the same
        // conditions again.
        app.until(() -> topFragment(home) instanceof NotificationsFragment && AppRunner.shows(home.getWindow().getDecorView(), "John Smith"));
        app.printScreen(home);
        assertEquals("TAB_Notifications", ShellSession.tabHost(home).getCurrentTabTag());
        assertTrue(topFragment(home) instanceof NotificationsFragment);
        assertTrue(AppRunner.shows(home.getWindow().getDecorView(), "John Smith"));

        // chạm vào thông báo lời mời kết bạn: đánh dấu đã đọc ở máy chủ, mở danh sách lời mời
        ListView list = ((MISAListView) home.findViewById(R.id.list_notification)).getRefreshableView();
        // The first data row sits right after the header views, so its position equals the header
        // count.
        int position = list.getHeaderViewsCount();
        // A fresh row view from the adapter stands in for the tapped view, with the adapter's own
        // item ID.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        assertTrue("top fragment: " + topFragment(home), app.until(() -> topFragment(home) instanceof FriendManagementFragmentv2));
        // Polls the server until opening the item has marked it seen.
        assertTrue(app.untilStored(10000, () -> new HDCMobileService().getUnSeenNotification(null).getCountNotification() == 0));
    }

    @Test
    public void pushInBackgroundShowsNotificationThatOpensFriendRequests() throws Exception {
        String email = golferWithFriendRequest();
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        // Closing the runner leaves no app activity on screen before the push arrives.
        app.close();

        // ứng dụng ở nền: tác vụ trên cùng là launcher
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        // A single task with the launcher on top makes the app look backgrounded to the handler.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // Collapse key, actionType 3 and alert text match the friend-request pushes in the other
        // tests; the alert becomes the notification text checked below.
        RemoteMessage push = new RemoteMessage.Builder("golfhcp@fcm.googleapis.com")
                .setCollapseKey("notification_update")
                .addData("message", "{\"actionType\":3}")
                .addData("alert", "John Smith sent you a friend request")
                .build();
        FirebaseMessageHandler handler = Robolectric.buildService(FirebaseMessageHandler.class).create().get();
        handler.onMessageReceived(push);
        app.idle();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // With a fresh NotificationManager shadow, the one recorded notification is the one this
        // push produced.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("John Smith sent you a friend request", shadowOf(shown).getContentText().toString());

        // chạm vào thông báo
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        Activity home = ShellSession.openFromOs(app, open);
        assertTrue(home instanceof AppMainTabActivity);
        app.until(() -> topFragment((AppMainTabActivity) home) instanceof FriendManagementFragmentv2);
        assertEquals("TAB_Notifications", ShellSession.tabHost(home).getCurrentTabTag());
        assertTrue(topFragment((AppMainTabActivity) home) instanceof FriendManagementFragmentv2);
    }

    @Test
    public void rowReusedForCaddieScorecardDropsTheFriendIcon() throws Exception {
        // lời mời kết bạn (có biểu tượng) và thẻ điểm caddie nhập cho golfer (loại không có biểu tượng)
        String email = golferWithFriendRequest();
        // The golfer's ID and full name are needed for the caddie scorecard below.
        Golfer golfer = AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        AppRunner.signInByService("0912000004", "caddie123", true);
        // One scorecard for course 101, Blue tee, 9 holes, with a single hole entry; the service
        // must report 1.
        assertEquals(1, new HDCCaddieMobileService().caddiePostScoreCard(Collections.singletonList(new PostScorecardParam(
                "{\"CourseID\":101,\"TeeName\":\"Blue\",\"HoleNumber\":9}", golfer.getGolferID(), golfer.getFullName(),
                "[{\"HoleNumber\":1,\"Par\":4,\"Score\":5}]"))).getValue());
        // Switching back to the golfer before opening home makes the list show that golfer's
        // notifications.
        AppRunner.signInByService(email, AppRunner.NEW_PASSWORD, false);
        AppMainTabActivity home = app.openHome(AppMainTabActivity.class);
        ShellSession.tabHost(home).getTabWidget().getChildTabViewAt(3).performClick();
        app.until(() -> topFragment(home) instanceof NotificationsFragment && AppRunner.shows(home.getWindow().getDecorView(), "John Smith"));
        ListView list = ((MISAListView) home.findViewById(R.id.list_notification)).getRefreshableView();
        // The caddie scorecard is the newest item, so it takes the first data position.
        int caddie = list.getHeaderViewsCount();
        // Waits for at least two data rows, footers excluded; e.g. 1 header, 2 items, 1 footer
        // gives 4 - 1 = 3 ≥ 1 + 2.
        assertTrue(app.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() >= caddie + 2));

        // khi cuộn, dòng lời mời được dùng lại cho dòng thẻ điểm caddie (mới nhất, ở trên cùng)
        View row = list.getAdapter().getView(caddie + 1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgActionType).getVisibility());
        // Reusing that same row for the scorecard item must clear the icon, so this checks the
        // adapter resets visibility on rebind.
        row = list.getAdapter().getView(caddie, row, list);
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.imgActionType).getVisibility());
    }

    // Each call creates a new handler. It returns the total count of notifications recorded so
    // far, which is cumulative within one test.
    private static int shownAfterPush(RemoteMessage.Builder push) {
        Robolectric.buildService(FirebaseMessageHandler.class).create().get().onMessageReceived(push.build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().size();
    }

    @Test
    public void pushWhileAppHasNoTaskShowsNotification() {
        // No task list is set, so the handler sees the app with no running task and still posts
        // the notification.
        assertEquals(1, shownAfterPush(new RemoteMessage.Builder("golfhcp@fcm.googleapis.com")
                .setCollapseKey("notification_update")
                .addData("message", "{\"actionType\":3}")
                .addData("alert", "John Smith sent you a friend request")));
    }

    @Test
    public void tournamentRegisteredPushShowsNotification() {
        // A push with no collapse key and no alert, only actionType 52 plus a tournament name,
        // still yields one notification.
        assertEquals(1, shownAfterPush(new RemoteMessage.Builder("golfhcp@fcm.googleapis.com")
                .addData("message", "{\"actionType\":52,\"TournamentName\":\"Spring Cup\"}")));
    }

    @Test
    public void friendRequestPushInForegroundShowsBadge() throws Exception {
        String email = AppRunner.newGolfer("Foreground", "Golfer");
        AppMainTabActivity home = app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        // Signed in through the UI first so home exists; this service login only supplies the ID.
        String me = AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD).getGolferID();
        AppRunner.serviceLogin("john.smith@example.com", "golf1234");
        assertNotNull(new HDCMobileService().makeFriendRequestToGolfer(me));
        // Switches the service session back so later calls run as the receiving golfer.
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        app.settle(1000);
        // An empty badge on tab 3 means the pending request has not yet been counted in the UI.
        assertEquals("", ShellSession.badge(home, 3));

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = home.getComponentName();
        // Home on top of the task list makes the push arrive while the app is in the foreground.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        shownAfterPush(new RemoteMessage.Builder("golfhcp@fcm.googleapis.com")
                .setCollapseKey("notification_update").addData("message", "{\"actionType\":3}"));
        // In the foreground the push bumps the notifications tab badge to "1".
        assertTrue(app.until(() -> "1".equals(ShellSession.badge(home, 3))));
    }

    @Test
    public void scoreSyncPushLeavesBookingScreenOpen() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Sync", "Booker"), AppRunner.NEW_PASSWORD);
        // Opens the booking screen with TYPE_BOOKING 4 on top of the signed-in app before the push
        // arrives.
        app.current().startActivity(new Intent(app.current(), BookingActivity.class).putExtra("TYPE_BOOKING", 4));
        Activity search = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(search instanceof BookingActivity);
        // actionType 40 is sent both as a top-level data key and inside the message JSON, with
        // empty JSONData.
        shownAfterPush(new RemoteMessage.Builder("golfhcp@fcm.googleapis.com").setCollapseKey("notification_update")
                .addData("actionType", "40").addData("message", "{\"actionType\":40,\"JSONData\":\"\"}"));
        app.idle();
        // The push must not finish the booking screen that was on top.
        assertFalse(search.isFinishing());
    }
}
