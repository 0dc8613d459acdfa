package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LanguageActivity;
import vn.com.cyretro.golfhcp.LoginEmailActivity;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.SplashActivity;

/**
 * Bước chung của các test chơi golf: golfer có sẵn trong seed đăng nhập qua màn hình của ứng dụng tới
 * AppMainTabActivity, rồi các fragment được đẩy lên tab golf như ứng dụng đẩy (pushFragments).
 */
final class GolfKit {

    static final String EMAIL = "an.nguyen@example.com";
    static final String PASSWORD = "golf1234";
    static final String GOLFER_ID = "5f0e6a1c-0000-4000-8000-000000000001";
    static final String FRIEND_ID = "5f0e6a1c-0000-4000-8000-000000000002";
    static final int COURSE_ID = 101;

    private GolfKit() {
    }

    /** Mở ứng dụng từ launcher và đăng nhập golfer An Nguyễn (seed) tới màn hình chính. */
    static AppMainTabActivity signIn(AppRunner app) {
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity);
        assertTrue(app.continueFromLanguage() instanceof MainLoginActivity);
        assertTrue(app.openEmailSignIn() instanceof LoginEmailActivity);
        Activity home = app.signIn(EMAIL, PASSWORD);
        assertTrue("after signing in: " + app.current(), home instanceof AppMainTabActivity);
        return (AppMainTabActivity) home;
    }

    /** Đẩy fragment lên tab golf (như pushFragment của BaseFragment) và chờ nó tải xong từ máy chủ. */
    static <T extends Fragment> T push(AppRunner app, AppMainTabActivity home, T fragment, long settleMs) {
        home.setCurrentTabByTag("TAB_Golf");
        home.pushFragments("TAB_Golf", fragment, true, true);
        app.idle();
        app.settle(settleMs);
        return fragment;
    }

    /** Chờ tới khi các chữ đang hiện dưới root có text (tối đa timeoutMs). */
    static boolean waitForText(AppRunner app, View root, String text, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            if (String.join("|", AppRunner.visibleTexts(root)).contains(text)) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            app.settle(100);
        }
    }

    static String texts(View root) {
        List<String> t = AppRunner.visibleTexts(root);
        return String.join(" | ", t);
    }
}
