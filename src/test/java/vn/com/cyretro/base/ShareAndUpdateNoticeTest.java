package vn.com.cyretro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LoginEmailActivity;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.UpdateActivity;
import vn.com.cyretro.viewcontroller.newsfeed.FeedSession;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Job 3: chia sẻ chữ từ ứng dụng khác vào MainLoginActivity -> đăng nhập đã lưu -> bài viết mới điền sẵn; bảng chia
 * sẻ của hệ thống có màn hình đăng nhập email (chữ, ảnh) -> đăng nhập ở đó -> bài viết mới điền sẵn.
 * Job 8: phiên bản trên trang cửa hàng mới hơn ứng dụng: màn hình cập nhật hiện nhật ký thay đổi, nút Cập nhật
 * mở cửa hàng; cùng phiên bản: không có màn hình cập nhật.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ShareAndUpdateNoticeTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void sharedTextOpensNewPostPrefilledAfterSavedLogin() throws Exception {
        String email = AppRunner.newGolfer("Share", "Target");
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        app.close();
        // người dùng đã cho quyền đọc ảnh: không bị hỏi lại
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Great round at Long Bien today");
        share.setClass(RuntimeEnvironment.getApplication(), MainLoginActivity.class);
        assertTrue(ShellSession.openFromOs(app, share) instanceof MainLoginActivity);

        Activity post = app.waitFor(WritePostActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no new post screen, at " + app.current(), post);
        app.settle(500);
        EditText content = (EditText) post.findViewById(R.id.edittext_journal_content);
        assertNotNull(content);
        assertEquals("Great round at Long Bien today", content.getText().toString());
    }

    /** Chia sẻ chữ vào MainLoginActivity khi chưa có quyền đọc ảnh: người dùng cho quyền khi được hỏi. */
    @Test
    public void sharedTextOpensNewPostAfterMediaAccessAllowedWhenAsked() throws Exception {
        String email = AppRunner.newGolfer("Share", "Asked");
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        app.close();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Eagle on the 7th");
        share.setClass(RuntimeEnvironment.getApplication(), MainLoginActivity.class);
        allowMediaAccessWhenAsked(ShellSession.openFromOs(app, share));

        Activity post = app.waitFor(WritePostActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no new post screen, at " + app.current(), post);
        app.settle(500);
        assertEquals("Eagle on the 7th", ((EditText) post.findViewById(R.id.edittext_journal_content)).getText().toString());
    }

    /** Người dùng chọn Có ở câu hỏi quyền đọc ảnh của màn hình a, rồi Cho phép ở hộp thoại của hệ thống. */
    private void allowMediaAccessWhenAsked(Activity a) {
        String question = a.getString(R.string.access_permission_question);
        assertTrue("no media access question", app.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && AppRunner.shows(d.getWindow().getDecorView(), question)) {
                    return d.findViewById(android.R.id.button1).performClick();
                }
            }
            return false;
        }));
        app.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]); // PERMISSION_GRANTED == 0
        app.idle();
    }

    /** Bảng chia sẻ của hệ thống có màn hình ứng dụng cls (khai báo exported với bộ lọc phù hợp). */
    private static boolean offers(Intent intent, Class<?> cls) {
        for (android.content.pm.ResolveInfo ri : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            if (ri.activityInfo.name.equals(cls.getName()) && ri.activityInfo.exported) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareSheetOffersEmailSignInWhichOpensThePrefilledPost() throws Exception {
        String email = AppRunner.newGolfer("Share", "Email");
        assertTrue(offers(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg"), LoginEmailActivity.class));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Birdie on the 18th");
        assertTrue(offers(share, LoginEmailActivity.class));

        share.setClass(RuntimeEnvironment.getApplication(), LoginEmailActivity.class);
        Activity login = ShellSession.openFromOs(app, share);
        assertTrue(String.valueOf(login), login instanceof LoginEmailActivity);
        if (login.findViewById(R.id.lnEmail).getVisibility() != android.view.View.VISIBLE) {
            app.click(R.id.btn_LoginPhone);
        }
        app.type((EditText) login.findViewById(R.id.edtEmail).findViewById(R.id.custom_edit_text), email);
        app.type((EditText) login.findViewById(R.id.edtPassword).findViewById(R.id.custom_edit_text), AppRunner.NEW_PASSWORD);
        app.click(R.id.btn_Login);
        // ảnh chia sẻ cần quyền đọc ảnh: người dùng cho quyền khi được hỏi
        allowMediaAccessWhenAsked(login);
        Activity post = app.waitFor(WritePostActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no new post screen, at " + app.current(), post);
        app.settle(500);
        assertEquals("Birdie on the 18th", ((EditText) post.findViewById(R.id.edittext_journal_content)).getText().toString());
    }

    /**
     * Cửa hàng (trang cửa hàng thay thế, qua proxy) có phiên bản mới hơn của ứng dụng: sau khi đăng nhập, lần
     * tải bảng tin đầu tiên sau khi trang cửa hàng được đọc mở màn hình cập nhật với nhật ký thay đổi; nút
     * Cập nhật mở cửa hàng.
     */
    @Test
    public void newerStoreVersionOpensUpdateScreen() throws Exception {
        AppRunner.backend().publishAppVersion("vn.com.cyretro.golfhcp", "1.1", "Faster scorecards\nNew ranking screen");
        AppMainTabActivity home = app.signInFromLauncher(golferWithPost("Update"), AppRunner.NEW_PASSWORD);
        Activity update = openedAfterFeedLoad(home, UpdateActivity.class);
        assertNotNull("no update screen, at " + app.current(), update);
        assertTrue(AppRunner.shows(update.getWindow().getDecorView(), "Faster scorecards"));
        assertTrue(AppRunner.shows(update.getWindow().getDecorView(), "New ranking screen"));

        app.click(R.id.btnUpdate);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=vn.com.cyretro.golfhcp", store.getDataString());
        assertTrue(update.isFinishing());
    }

    /** Cửa hàng có đúng phiên bản đang cài (kho mẫu): không mở màn hình cập nhật. */
    @Test
    public void sameStoreVersionOpensNoUpdateScreen() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(golferWithPost("Same"), AppRunner.NEW_PASSWORD);
        assertNull(openedAfterFeedLoad(home, UpdateActivity.class));
    }

    /** Golfer mới đã đăng một bài (bảng tin rỗng không được dựng, nên không có bước sau khi tải bảng tin). */
    private static String golferWithPost(String firstName) throws Exception {
        String email = AppRunner.newGolfer(firstName, "Reader");
        FeedSession.post(email, "Ready for the weekend round");
        return email;
    }

    /**
     * Màn hình cls mà ứng dụng mở sau khi tải bảng tin: trang cửa hàng được đọc song song với lần tải bảng
     * tin đầu, nên nếu chưa mở thì người dùng chạm tab bảng tin (tải lại) khi mọi việc nền đã xong.
     */
    private Activity openedAfterFeedLoad(AppMainTabActivity home, Class<? extends Activity> cls) {
        Activity a = app.waitFor(cls, 3000);
        if (a == null) {
            app.settle(1000);
            ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(0).view.performClick();
            a = app.waitFor(cls, 5000);
        }
        return a;
    }
}
