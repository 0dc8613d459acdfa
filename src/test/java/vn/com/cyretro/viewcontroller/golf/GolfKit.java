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

    /** Đẩy fragment lên tab golf (như pushFragment của BaseFragment) và chờ nó tải xong từ máy chủ. */
    static <T extends Fragment> T push(AppRunner app, AppMainTabActivity home, T fragment, long settleMs) {
        app.selectTab(home, "TAB_Golf");
        app.push(home, fragment);
        app.settle(settleMs);
        return fragment;
    }

    static String texts(View root) {
        List<String> t = AppRunner.visibleTexts(root);
        return String.join(" | ", t);
    }

    /** Chuẩn bị vòng chơi (tee mặc định, 18 lỗ) rồi chọn "nhập sau khi chơi". */
    static QuickInputScoreActivity openQuickInput(AppRunner app, AppMainTabActivity home) throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        PlayGolfFragment setup = GolfKit.push(app, home, PlayGolfFragment.newInstance(course), 1500);
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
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

    /** Nút TitleButton có chữ text dưới v (ví dụ nút Sửa/Xong bên phải thanh tiêu đề). */
    static TitleButton titleButton(View v, String text) {
        if (v instanceof TitleButton && text.contentEquals(((TitleButton) v).tvButtonName.getText())) {
            return (TitleButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TitleButton f = titleButton(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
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

    /** Nhập 18 lỗ: birdie ở lỗ 1, bogey ở lỗ 2 và lỗ cuối, eagle ở lỗ 4, double bogey ở lỗ 5, par ở các lỗ khác (73 gậy), bấm Đăng -> WritePostActivity. */
    static WritePostActivity enterRoundAndPost(AppRunner app, QuickInputScoreActivity entry) {
        key(app, entry, "-1");
        key(app, entry, "1");
        for (int hole = 3; hole <= 17; hole++) {
            key(app, entry, hole == 4 ? "-2" : hole == 5 ? "2" : "0");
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
        assertTrue(app.untilStored(20000, () -> service.getScoreCardByGolferIDV2(GOLFER_ID, 100, 1, -1).size() == before + 1));
        return service.getScoreCardByGolferIDV2(GOLFER_ID, 100, 1, -1).get(0).getScoreCardID();
    }

    /** Mở lại ứng dụng từ launcher (golfer đã đăng nhập): SplashActivity đưa thẳng tới màn hình chính mới. */
    static AppMainTabActivity reopen(AppRunner app) {
        app.launch();
        Activity home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("after reopening: " + app.current(), home instanceof AppMainTabActivity);
        return (AppMainTabActivity) home;
    }

    /**
     * Vòng chơi cùng bạn Trần Thị Bình: chuẩn bị vòng -> Chơi cùng -> chọn Bình -> Lưu -> nhập sau khi chơi;
     * nhập 18 lỗ cho mình (73 gậy) rồi cho Bình (par cả 18 lỗ, 72 gậy) -> Đăng -> WritePostActivity -> Đăng.
     */
    static void postFlightRound(AppRunner app, AppMainTabActivity home) throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GOLFER_ID, 100, 1, -1).size();
        int pendingBefore = service.getPendingScoreCardWithMarkerPaging(FRIEND_ID, 1, 10).getListPendingScoreCard().size();
        Course course = service.getCourseByID(COURSE_ID);
        PlayGolfFragment setup = push(app, home, PlayGolfFragment.newInstance(course), 1500);
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
        chooseFlightFriend(app, home, setup);
        setup.getView().findViewById(R.id.btn_after_playing).performClick();
        app.idle();
        Activity a = app.next(10000);
        assertTrue("opened: " + a, a instanceof QuickInputScoreActivity);
        for (int hole = 1; hole <= 18; hole++) {
            key(app, a, hole == 18 ? "1" : "0");
        }
        ViewGroup golfers = a.findViewById(R.id.lnGolfers);
        golfers.getChildAt(1).findViewById(R.id.lnGolfer).performClick(); // sang Bình
        app.idle();
        for (int hole = 1; hole <= 18; hole++) {
            key(app, a, "0");
        }
        app.settle(300);
        titleButton(a.findViewById(R.id.titleBar)).performClick();
        app.idle();
        Activity post = app.next(10000);
        assertTrue("opened: " + post, post instanceof WritePostActivity);
        app.settle(500);
        app.click(R.id.btnPost);
        // thẻ của An lưu trước, thẻ chờ của Bình gửi sau (phiên của An): chờ cả hai
        assertTrue(app.untilStored(20000, () -> service.getScoreCardByGolferIDV2(GOLFER_ID, 100, 1, -1).size() == before + 1
                && service.getPendingScoreCardWithMarkerPaging(FRIEND_ID, 1, 10).getListPendingScoreCard().size() > pendingBefore));
    }

    /** Chuẩn bị vòng: Chơi cùng -> chọn Bình -> Lưu (vòng có hai golfer). */
    static void chooseFlightFriend(AppRunner app, AppMainTabActivity home, PlayGolfFragment setup) {
        setup.getView().findViewById(R.id.rlNumberOfGolfers).performClick();
        app.idle();
        app.settle(500);
        Fragment flight = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue("shown: " + flight, flight instanceof FlightFragment);
        View root = flight.getView();
        assertTrue(texts(root), app.waitForText(root, "Bình", 10000));
        root.findViewById(R.id.lstSearchedGolfer).findViewById(R.id.tvSelect).performClick();
        app.idle();
        titleButton(root, home.getString(R.string.button_save)).performClick();
        app.idle();
        app.settle(500);
        assertTrue(app.waitForText(setup.getView(), "1", 5000));
    }
}
