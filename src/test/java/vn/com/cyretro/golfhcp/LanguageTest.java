package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.viewcontroller.more.ChangeLanguageFragment;
import vn.com.cyretro.viewcontroller.more.SignedIn;

/**
 * Ngôn ngữ chọn ở lần mở đầu (job 11) và ở Thêm > Ngôn ngữ (job 24) đổi chữ của các màn hình
 * (values-vi, values-de).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, FcmTokenStandIn.class},
        instrumentedPackages = "com.google.firebase.iid")
public class LanguageTest {

    private AppRunner app;

    @Before
    public void setUp() {
        NoPlayServices.install();
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void job11_vietnameseOnFirstStartShowsOnSignInScreen() {
        assertTrue(app.launch() instanceof SplashActivity);
        Activity language = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(language instanceof LanguageActivity);
        app.click(R.id.btnVi);
        app.printScreen(language);
        assertEquals("Chọn ngôn ngữ", ((TextView) language.findViewById(R.id.tvTitle)).getText().toString());

        Activity login = app.continueFromLanguage();
        assertTrue("after the language choice: " + login, login instanceof MainLoginActivity);
        TextView signIn = (TextView) login.findViewById(R.id.btn_login);
        assertTrue("sign-in button: " + signIn.getText(),
                SignedIn.until(app, AppRunner.DEFAULT_TIMEOUT_MS, () -> "Đăng nhập".equals(signIn.getText().toString())));
    }

    @Test
    public void job24_germanFromMoreShowsOnHomeTabs() throws Exception {
        String email = "language" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Lan", "Language"));
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity);
        assertTrue(app.continueFromLanguage() instanceof MainLoginActivity);
        assertTrue(app.openEmailSignIn() instanceof LoginEmailActivity);
        Activity home = app.signIn(email, "golf123456");
        assertNotNull("after signing in: " + app.current(), home);
        app.settle(1000);

        // Thêm > Ngôn ngữ: chọn tiếng Đức, bấm lưu (dấu kiểm trên thanh tiêu đề)
        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        app.settle(300);
        home.findViewById(R.id.languageMenu).findViewById(R.id.lnContainer).performClick();
        app.settle(300);
        ChangeLanguageFragment fragment = SignedIn.shown(home, ChangeLanguageFragment.class);
        assertNotNull(fragment);
        fragment.getView().findViewById(R.id.btnDe).performClick();
        AppRunner.find(fragment.getView().findViewById(R.id.menu_right_container), TitleButton.class).performClick();
        app.idle();

        Activity restarted = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("main tabs restart: " + app.current(), restarted);
        TabHost tabs = AppRunner.find(restarted.getWindow().getDecorView(), TabHost.class);
        assertTrue("tabs: " + AppRunner.tabNames(tabs), SignedIn.until(app, AppRunner.DEFAULT_TIMEOUT_MS,
                () -> AppRunner.tabNames(tabs).toString().contains("Mehr")
                        && AppRunner.tabNames(tabs).toString().contains("Newsfeed")));
        app.printScreen(restarted);
    }
}
