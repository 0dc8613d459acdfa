package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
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

    /** Chuẩn bị vòng chơi (tee mặc định, 18 lỗ) rồi chọn "nhập sau khi chơi". */
    static QuickInputScoreActivity openQuickInput(AppRunner app, AppMainTabActivity home) throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        PlayGolfFragment setup = GolfKit.push(app, home, PlayGolfFragment.newInstance(course), 1500);
        assertTrue(GolfKit.waitForText(app, setup.getView(), "Long Bien Golf Course", 10000));
        setup.getView().findViewById(R.id.btn_after_playing).performClick();
        app.idle();
        Activity a = app.next(10000);
        assertTrue("opened: " + a, a instanceof QuickInputScoreActivity);
        return (QuickInputScoreActivity) a;
    }

    /** Bấm phím có tag key của bàn phím nhập điểm (chế độ Over: "0" = par, "1" = bogey). */
    static void key(AppRunner app, Activity a, String key) {
        View keyboard = a.findViewById(R.id.keyboardOver);
        View k = keyboard.findViewWithTag(key);
        assertNotNull("key " + key, k);
        k.performClick();
        app.idle();
    }

    static View titleButton(View v) {
        if (v instanceof TitleButton) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = titleButton(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Nhập 18 lỗ: par ở 17 lỗ, bogey ở lỗ cuối (73 gậy), bấm Đăng -> WritePostActivity. */
    static WritePostActivity enterRoundAndPost(AppRunner app, QuickInputScoreActivity entry) {
        for (int hole = 1; hole <= 17; hole++) {
            key(app, entry, "0");
        }
        key(app, entry, "1");
        app.settle(300);
        // hộp thoại kết thúc vòng có thể hiện sau lỗ cuối; nút Đăng ở thanh tiêu đề đăng thẻ điểm
        titleButton(entry.findViewById(R.id.titleBar)).performClick();
        app.idle();
        Activity post = app.next(10000);
        assertTrue("opened: " + post, post instanceof WritePostActivity);
        return (WritePostActivity) post;
    }

    /** Chơi một vòng 73 gậy ở Long Biên và đăng thẻ điểm qua WritePostActivity; trả về id thẻ điểm mới ở máy chủ. */
    static long publishRound(AppRunner app, AppMainTabActivity home) throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GOLFER_ID, 100, 1, -1).size();
        enterRoundAndPost(app, openQuickInput(app, home));
        app.settle(500);
        app.click(R.id.btnPost);
        app.settle(3000);
        List<ScoreCard> after = service.getScoreCardByGolferIDV2(GOLFER_ID, 100, 1, -1);
        assertTrue(after.size() == before + 1);
        return after.get(0).getScoreCardID();
    }

    /** Mở lại ứng dụng từ launcher (golfer đã đăng nhập): SplashActivity đưa thẳng tới màn hình chính mới. */
    static AppMainTabActivity reopen(AppRunner app) {
        app.launch();
        Activity home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("after reopening: " + app.current(), home instanceof AppMainTabActivity);
        return (AppMainTabActivity) home;
    }
}
