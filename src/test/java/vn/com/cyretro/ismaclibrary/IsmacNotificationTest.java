package vn.com.cyretro.ismaclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.ismaclibrary.notification.GcmIntentService;
import vn.com.cyretro.ismaclibrary.notification.MISADialogLoading;
import vn.com.cyretro.ismaclibrary.notification.NotificationActivity;
import vn.com.cyretro.ismaclibrary.notification.NotificationDetail;

/**
 * J88: trung tâm thông báo iSMAC. Máy chủ iSMAC là dịch vụ ngoài: ở đây nó là máy này (theo thiết lập
 * máy chủ, collectData.aspx của máy chủ thay thế), trả các thông báo của mã ứng dụng được hỏi.
 */
@RunWith(RobolectricTestRunner.class)
public class IsmacNotificationTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** J88: mở danh sách, kéo để tải lại từ máy chủ iSMAC: không có thông báo, số chưa đọc về 0. */
    @Test
    public void pullToRefreshWithNoAnnouncements() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        intent.putExtra("Preference_ChoosenLanguage", 1);
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        View empty = a.findViewById(R.id.txtEmpty);
        MISAPulltoRefreshListView list = a.findViewById(R.id.pull_to_refresh_listview);
        assertTrue(app.until(10000, () -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, ISMAC.GetTotalNotification(a));
        // tiêu đề và dòng "chưa có thông báo" có chữ
        assertTrue(AppRunner.visibleTexts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                a.getString(R.string.ismac_notification_title), a.getString(R.string.ismac_notification_empty))));

        int loads = loadingDialogs();
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        // tải lại xong (LoadFromServerAsyn), danh sách đọc lại file thông báo sau 1 giây
        assertTrue(app.until(10000, () -> loadingDialogs() > loads));
        assertTrue(app.until(10000, () -> empty.getVisibility() == View.VISIBLE
                && list.getVisibility() == View.GONE && list.getAdapter().getCount() == 0));
        assertEquals(0, ISMAC.GetTotalNotification(a));
    }

    /**
     * J88: màn hình chính (khi hiện) lấy thông báo iSMAC của ứng dụng từ máy chủ: một thông báo mới, số chưa
     * đọc là 1; danh sách hiện nó; bấm vào mở chi tiết.
     */
    @Test
    public void announcementFromTheServerIsCountedAndListed() throws Exception {
        AppRunner.signInByService("an.nguyen@example.com", "golf1234", false);
        Activity home = app.openHome(AppMainTabActivity.class);
        assertTrue("announcement fetched", app.until(10000, () -> ISMAC.GetTotalNotification(home) == 1));

        home.startActivity(new Intent(home, NotificationActivity.class).putExtra("Preference_ChoosenLanguage", 1));
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof NotificationActivity);
        MISAPulltoRefreshListView list = a.findViewById(R.id.pull_to_refresh_listview);
        assertTrue(app.until(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppRunner.visibleTexts(row).toString(), AppRunner.visibleTexts(row).contains("Season opener"));
        list.performItemClick(row, 0, 0);
        Activity detail = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(detail), detail instanceof NotificationDetail);
    }

    /** Tin cập nhật điểm đến qua GCM khi không bắt buộc đọc ngay: thông báo được đăng trên một kênh thông báo có thật (Android 8 trở lên). */
    @Test
    public void scoreUpdatePushIsPostedOnANotificationChannel() throws Exception {
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        Intent push = new Intent();
        push.putExtra("collapse_key", "score_update");
        push.putExtra("message", "{\"Title\":\"Score updated\",\"SubContent\":\"Your handicap changed\","
                + "\"DetailUri\":\"http://127.0.0.1/detail\",\"IsForceRead\":false}");
        java.lang.reflect.Method handle = GcmIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, push);
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> posted = org.robolectric.Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        String channel = posted.get(0).getChannelId();
        assertTrue(String.valueOf(channel), channel != null && manager.getNotificationChannel(channel) != null);
    }

    private static int loadingDialogs() {
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MISADialogLoading) {
                n++;
            }
        }
        return n;
    }
}
