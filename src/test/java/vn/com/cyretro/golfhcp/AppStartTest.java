/*
 * Robolectric tests drive the app from the launcher through an AppRunner, created fresh before
 * each test and closed after it. The first test follows a fresh install from splash, through the
 * language screen, to a visible sign-in button. The second test registers a golfer on the server,
 * then signs in by e-mail and checks the five tab labels of the main tab activity in order.
 */
package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;

/**
 * Mở ứng dụng từ launcher: lần cài đầu tới màn hình đăng nhập; golfer đã đăng ký ở máy chủ thay thế
 * đăng nhập và tới các tab của màn hình chính.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AppStartTest {

    // One runner per test; it tracks the activity on screen as the flow moves forward.
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so each test starts with a new runner.
        app.close();
    }

    // Walks splash, then language, then continue. The caller checks the type of whatever activity
    // follows.
    private Activity reachSignInScreen() {
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity);
        return app.continueFromLanguage();
    }

    @Test
    public void freshInstallReachesSignInScreen() {
        assertTrue(app.launch() instanceof SplashActivity);
        Activity language = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(language instanceof LanguageActivity);
        // J11: mỗi dòng ngôn ngữ hiện tên của nó
        List<String> texts = AppRunner.visibleTexts(language.getWindow().getDecorView());
        // Six labels are checked: five language names plus the continue button.
        for (int name : new int[]{R.string.language_english, R.string.language_vietnamese, R.string.language_german,
                R.string.language_japanese, R.string.language_korean, R.string.continues}) {
            // List contains means a whole visible text must equal the string; a substring is not
            // enough. The message lists everything that was visible.
            assertTrue(texts.toString(), texts.contains(language.getString(name)));
        }
        Activity login = app.continueFromLanguage();
        assertTrue("after the language choice: " + login, login instanceof MainLoginActivity);
        View signIn = login.findViewById(R.id.btn_login);
        assertNotNull(signIn);
        // isShown is false if the button or any ancestor is hidden.
        assertTrue(signIn.isShown());
    }

    @Test
    public void registeredGolferSignsInAndReachesHomeTabs() throws Exception {
        // nanoTime makes the address unique, so repeated runs against the same server do not reuse
        // an account.
        String email = "golfer" + System.nanoTime() + "@example.com";
        String password = "golf123456";
        // Registration must return 0, or the test stops before any screen is opened.
        assertEquals(0, AppRunner.registerGolfer(email, password, "Golfer", "Test"));

        assertTrue(reachSignInScreen() instanceof MainLoginActivity);
        assertTrue(app.openEmailSignIn() instanceof LoginEmailActivity);
        Activity home = app.signIn(email, password);
        // The message names app.current(), so a failure shows where the flow actually stopped.
        assertTrue("after signing in: " + app.current(), home instanceof AppMainTabActivity);

        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        assertNotNull(tabHost);
        // newsfeed, messages, golf, notifications, more (số thông báo có thể hiện cạnh tên tab)
        List<String> expected = Arrays.asList(
                home.getString(R.string.tab_newsfeed_name_new),
                home.getString(R.string.tab_message_name),
                home.getString(R.string.tab_golf_name_new),
                home.getString(R.string.tab_notifications_name_new),
                home.getString(R.string.tab_more_name_new));
        List<String> tabs = AppRunner.tabNames(tabHost);
        // Sizes are compared first so the indexed loop below cannot run past either list.
        assertEquals(tabs.toString(), expected.size(), tabs.size());
        for (int i = 0; i < expected.size(); i++) {
            // Tab labels are matched by substring and position, so order matters.
            assertTrue(tabs.toString(), tabs.get(i).contains(expected.get(i)));
        }
    }
}
