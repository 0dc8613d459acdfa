package vn.com.cyretro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LoginEmailActivity;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.UpdateActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Job 3: chia sẻ chữ từ ứng dụng khác vào MainLoginActivity -> đăng nhập đã lưu -> bài viết mới điền sẵn; bảng chia
 * sẻ của hệ thống có màn hình đăng nhập email (chữ, ảnh) -> đăng nhập ở đó -> bài viết mới điền sẵn.
 * Job 8: câu trả lời của trang cửa hàng (nhật ký thay đổi) hiện ở màn hình cập nhật, nút Cập nhật mở cửa hàng.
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
        String email = ShellSession.newGolfer("Share", "Target");
        ShellSession.signIn(app, email, ShellSession.PASSWORD);
        app.close();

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
        String email = ShellSession.newGolfer("Share", "Email");
        assertTrue(offers(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg"), LoginEmailActivity.class));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Birdie on the 18th");
        assertTrue(offers(share, LoginEmailActivity.class));
        // ảnh chia sẻ cần quyền đọc ảnh mà người dùng đã cho
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);

        share.setClass(RuntimeEnvironment.getApplication(), LoginEmailActivity.class);
        Activity login = ShellSession.openFromOs(app, share);
        assertTrue(String.valueOf(login), login instanceof LoginEmailActivity);
        if (login.findViewById(R.id.lnEmail).getVisibility() != android.view.View.VISIBLE) {
            app.click(R.id.btn_LoginPhone);
        }
        app.type((EditText) login.findViewById(R.id.edtEmail).findViewById(R.id.custom_edit_text), email);
        app.type((EditText) login.findViewById(R.id.edtPassword).findViewById(R.id.custom_edit_text), ShellSession.PASSWORD);
        app.click(R.id.btn_Login);
        Activity post = app.waitFor(WritePostActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no new post screen, at " + app.current(), post);
        app.settle(500);
        assertEquals("Birdie on the 18th", ((EditText) post.findViewById(R.id.edittext_journal_content)).getText().toString());
    }

    @Test
    public void storeAnswerIsShownAndUpdateOpensStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class);
        intent.putExtra(UpdateActivity.KEY_CHANGLOG, "Faster scorecards<br>New ranking screen");
        Activity update = ShellSession.openFromOs(app, intent);
        assertTrue(ShellSession.shows(update.getWindow().getDecorView(), "Faster scorecards"));
        assertTrue(ShellSession.shows(update.getWindow().getDecorView(), "New ranking screen"));

        app.click(R.id.btnUpdate);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=vn.com.cyretro.golfhcp", store.getDataString());
        assertTrue(update.isFinishing());
    }
}
