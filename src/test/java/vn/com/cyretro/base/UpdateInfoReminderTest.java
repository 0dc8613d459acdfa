package vn.com.cyretro.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.util.GolfHCPCache;

/**
 * J7: nhắc cập nhật thông tin: golfer chưa có ảnh đại diện được nhắc khi mở màn hình chính, mỗi khi số lần mở ứng
 * dụng đạt số lần hẹn nhắc (GolfHCPCache RemindUpdateInfo_Launch_Time / _Asked_Time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class UpdateInfoReminderTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Hộp thoại của các lần mở trước (màn hình đã đóng). */
    private final java.util.List<Dialog> earlier = new java.util.ArrayList<>();

    /** Hộp thoại nhắc thêm ảnh đại diện đang hiện ở lần mở này (null nếu không có). */
    private Dialog avatarReminder() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !earlier.contains(d) && d.findViewById(R.id.tvChooseAlbum) != null) {
                return d;
            }
        }
        return null;
    }

    /** Mở lại ứng dụng từ launcher tới màn hình chính (golfer đã đăng nhập). */
    private void relaunch() {
        app.close();
        earlier.addAll(ShadowDialog.getShownDialogs());
        ShellSession.relaunch(app);
        assertNotNull("home not reached: " + app.current(), app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS));
        app.settle(500);
    }

    @Test
    public void golferWithoutAvatarIsRemindedAndMaySkip() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Remind", "Avatar"), AppRunner.NEW_PASSWORD);
        Dialog reminder = avatarReminder();
        assertNotNull("no avatar reminder on the home screen", reminder);
        java.util.List<String> texts = AppRunner.visibleTexts(reminder.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(reminder.getContext().getString(R.string.update_avatar_choose_album))
                && texts.contains(reminder.getContext().getString(R.string.update_avatar_take_picture)));
        View skip = reminder.findViewById(R.id.tvSkip);
        assertTrue(skip.isShown());
        skip.performClick();
        app.idle();
        assertFalse(reminder.isShowing());
    }

    /** "Để sau" của trang tin hẹn nhắc sau hai lần mở: lần mở kế tiếp không nhắc, lần sau nữa nhắc lại. */
    @Test
    public void reminderWaitsForTheAskedLaunch() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Remind", "Later"), AppRunner.NEW_PASSWORD);
        assertNotNull(avatarReminder());
        GolfHCPCache cache = GolfHCPCache.getInstance();
        String golferId = cache.getPreferences_Golfer().getGolferID();
        // như NewsFeedFragmentv3.onRemindButtonClickListener(NOT_NOW)
        cache.setPref_RemindUpdateInfo_Asked_Time(golferId, cache.getPref_RemindUpdateInfo_Launch_Time(golferId) + 2);

        relaunch();
        assertTrue("reminded before the asked launch", avatarReminder() == null);
        relaunch();
        assertNotNull("no reminder at the asked launch", avatarReminder());
    }
}
