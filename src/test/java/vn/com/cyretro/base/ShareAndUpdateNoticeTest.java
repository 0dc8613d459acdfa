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
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.UpdateActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Job 3: chia sẻ chữ từ ứng dụng khác vào MainLoginActivity -> đăng nhập đã lưu -> bài viết mới điền sẵn.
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
        String email = AppRunner.newGolfer("Share", "Target");
        app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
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

    @Test
    public void storeAnswerIsShownAndUpdateOpensStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class);
        intent.putExtra(UpdateActivity.KEY_CHANGLOG, "Faster scorecards<br>New ranking screen");
        Activity update = ShellSession.openFromOs(app, intent);
        assertTrue(AppRunner.shows(update.getWindow().getDecorView(), "Faster scorecards"));
        assertTrue(AppRunner.shows(update.getWindow().getDecorView(), "New ranking screen"));

        app.click(R.id.btnUpdate);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=vn.com.cyretro.golfhcp", store.getDataString());
        assertTrue(update.isFinishing());
    }
}
