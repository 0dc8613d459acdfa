package vn.com.cyretro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.golfhcp.SplashActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PrivacyPolicyResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

/**
 * Vỏ ứng dụng của golfer: mở lại ứng dụng với đăng nhập đã lưu (tự đăng nhập, đăng nhập lại ngầm),
 * các tab và huy hiệu của màn hình chính, đồng ý điều khoản riêng tư.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AppShellTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Job 1 + 5: đăng nhập đã lưu -> splash chào tên, mở thẳng màn hình chính, golfer được làm mới từ máy chủ. */
    @Test
    public void relaunchWithSavedLoginOpensHomeAndRefreshesGolfer() throws Exception {
        String email = AppRunner.newGolfer("Saved", "Login");
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);

        // đổi tên ở máy chủ (phiên của chính golfer) sau lần đăng nhập: cache vẫn giữ tên cũ
        Golfer onServer = new HDCMobileService().getCurrentGolfer().get(0);
        onServer.setFirstName("Renamed");
        assertEquals(1, new HDCMobileService().updateGolferInfo(onServer).getStatus());
        String cachedName = GolfHCPCache.getInstance().getPreferences_Golfer().getFullName();

        SplashActivity splash = ShellSession.relaunch(app);
        assertTrue(AppRunner.shows(splash.getWindow().getDecorView(), cachedName));
        Activity home = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("after the splash: " + home, home instanceof AppMainTabActivity);
        assertTrue(splash.isFinishing());

        app.until(() -> "Renamed".equals(GolfHCPCache.getInstance().getPreferences_Golfer().getFirstName()));
        assertTrue(app.current() instanceof AppMainTabActivity);
        assertEquals("Renamed", GolfHCPCache.getInstance().getPreferences_Golfer().getFirstName());
    }

    /** Job 5: mật khẩu đã đổi ở nơi khác -> đăng nhập lại ngầm bị từ chối -> màn hình đăng nhập lại. */
    @Test
    public void silentReloginWithStalePasswordSendsToRelogin() throws Exception {
        String email = AppRunner.newGolfer("Stale", "Password");
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        ObjectResult changed = new HDCMobileService().changePassword(AppRunner.NEW_PASSWORD, "another-pass-99");
        assertEquals(1, changed.getStatus());

        ShellSession.relaunch(app);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof AppMainTabActivity);
        Activity relogin = app.waitFor(ReloginActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no relogin screen, at " + app.current(), relogin);
    }

    /** Job 4: lời mời kết bạn của golfer khác hiện thành huy hiệu trên tab Thông báo. */
    @Test
    public void homeTabsShowUnseenNotificationBadge() throws Exception {
        String email = AppRunner.newGolfer("Badge", "Owner");
        String me = AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD).getGolferID();
        AppRunner.serviceLogin("john.smith@example.com", "golf1234");
        assertNotNull(new HDCMobileService().makeFriendRequestToGolfer(me));

        AppMainTabActivity home = app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        app.until(() -> "1".equals(ShellSession.badge(home, 3)));
        app.printScreen(home);
        assertEquals("TAB_NewsFeed", ShellSession.tabHost(home).getCurrentTabTag());
        assertEquals("1", ShellSession.badge(home, 3));
    }

    /** Job 6: hộp thoại điều khoản hiện sau đăng nhập, liên kết mở trang của tài liệu; Đồng ý -> máy chủ ghi nhận, không hỏi lại trong ngày. */
    @Test
    public void acceptingPrivacyAgreementIsRecorded() throws Exception {
        String email = AppRunner.newGolfer("Privacy", "Reader");
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        PrivacyPolicyResponse before = MISACommon.convertJsonToObject(new HDCMobileService().getPrivacyAgreement().getData(), PrivacyPolicyResponse.class);
        assertNotNull(before.getPrivacy());
        // hộp thoại hiện hai liên kết có chữ và nút Đồng ý
        List<String> shown = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnAccept) != null) {
                shown.addAll(AppRunner.visibleTexts(d.getWindow().getDecorView()));
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(app.current().getString(R.string.privacy_policy_title),
                app.current().getString(R.string.privacy_use_agreement), app.current().getString(R.string.accept_title))));

        // liên kết chính sách riêng tư: mở trang của tài liệu (trang ngoài thay thế)
        assertTrue(app.clickInDialog(R.id.tvPrivacy));
        android.content.Intent opened;
        do {
            opened = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("privacy page opened", opened);
        } while (!android.content.Intent.ACTION_VIEW.equals(opened.getAction()));
        String page = org.jsoup.Jsoup.connect(opened.getDataString()).timeout(10000).get().text();
        assertTrue(page, page.contains("Privacy policy") && page.contains("Version 1.0"));

        assertTrue("no privacy dialog", app.clickInDialog(R.id.btnAccept));
        app.untilStored(10000, () -> MISACommon.convertJsonToObject(new HDCMobileService().getPrivacyAgreement().getData(),
                PrivacyPolicyResponse.class).getPrivacy() == null);

        PrivacyPolicyResponse after = MISACommon.convertJsonToObject(new HDCMobileService().getPrivacyAgreement().getData(), PrivacyPolicyResponse.class);
        assertNull(after.getPrivacy());
        assertNull(after.getTermsOfService());
        assertEquals(GolfHCPCommon.convertDateToString(new Date()), MISACache.getInstance().getString("DATE_SHOW_PRIVACY", ""));

        // mở lại trong ngày: không hỏi lại
        ShellSession.relaunch(app);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof AppMainTabActivity);
        app.settle(1500);
        assertFalse("privacy asked again", app.clickInDialog(R.id.btnAccept));
    }
}
