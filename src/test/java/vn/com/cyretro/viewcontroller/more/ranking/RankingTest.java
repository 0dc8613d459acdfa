/*
 * Robolectric tests around the ranking screens. One test shows the ranking-rules dialog in a bare
 * FragmentActivity, recreates the activity and checks that the dialog comes back showing its close
 * label and the handicap index. The other signs in a new golfer from the launcher, enters and
 * posts an 18-hole round through publishRound, relaunches the app, pushes the best gross ranking
 * and checks the golfer's list row, the "mine" row and name search. Each test gets its own
 * AppRunner, closed after it.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.control.AlertDialogRankingFragment;
import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CurrentGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;
import vn.com.cyretro.viewcontroller.golf.QuickInputScoreActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Job 115: golfer đăng một vòng 73 gậy (nhập sau khi chơi) rồi mở bảng xếp hạng best gross: thấy mình
 * trong danh sách và ở dòng "của tôi"; tìm theo tên chỉ ra golfer khớp, tìm tên không có thì không ra ai.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RankingTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    // Depth-first search returning the first TitleButton under the view, or null; it is used to
    // press the title bar button of the score entry screen.
    private static View titleButton(View v) {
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

    /** Chơi golf ở Long Biên, nhập sau khi chơi: par 17 lỗ, bogey lỗ cuối, đăng thẻ điểm. */
    private void publishRound(AppMainTabActivity home) throws Exception {
        // Course 101 is fetched from the server and its setup page is pushed onto the Golf tab,
        // which is made the current tab first.
        Course course = new HDCMobileService().getCourseByID(101);
        PlayGolfFragment setup = PlayGolfFragment.newInstance(course);
        home.setCurrentTabByTag("TAB_Golf");
        home.pushFragments("TAB_Golf", setup, true, true);
        app.idle();
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
        // dữ liệu chơi của sân tới sau tên sân: chưa có thì nút chưa mở gì, bấm lại
        Activity entry = null;
        // At most four presses, each waiting up to 4 s for a new activity, about 16 s in all.
        for (int tries = 0; entry == null && tries < 4; tries++) {
            setup.getView().findViewById(R.id.btn_after_playing).performClick();
            app.idle();
            entry = app.next(4000);
        }
        assertTrue("opened: " + entry, entry instanceof QuickInputScoreActivity);
        View keyboard = entry.findViewById(R.id.keyboardOver);
        // One key press per hole, found by tag, with idle after each so every entry lands before
        // the next; hole 18 gets "1" and the rest get "0".
        for (int hole = 1; hole <= 18; hole++) {
            keyboard.findViewWithTag(hole == 18 ? "1" : "0").performClick();
            app.idle();
        }
        app.settle(300);
        // The title bar button leads to WritePostActivity, where btnPost publishes the round; the
        // final settle gives the post time to finish before the app is closed.
        titleButton(entry.findViewById(R.id.titleBar)).performClick();
        app.idle();
        assertTrue(app.next(10000) instanceof WritePostActivity);
        app.settle(500);
        app.click(R.id.btnPost);
        app.settle(2000);
    }

    private void search(View page, String key) {
        CustomSearchControl control = (CustomSearchControl) page.findViewById(R.id.edSearch);
        // Types into the search control's inner text field, the one that feeds the ranking search.
        app.type(control.txtKeySearch, key);
    }

    /** Hộp luật xếp hạng đang mở khi xoay máy: dựng lại với chỉ số handicap và nút đóng, không văng. */
    @Test
    public void rankingRulesDialogSurvivesRotation() {
        // A bare FragmentActivity tests the dialog away from the app's screens; the finally block
        // pauses, stops and destroys it even when an assertion fails.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            CurrentGolfer golfer = new CurrentGolfer();
            golfer.setTypeOfHandicap(2);
            // With handicap index 12.5, the rebuilt dialog is expected to show the text "12.5".
            golfer.setHandicapIndex(12.5f);
            new AlertDialogRankingFragment(host.get().getString(R.string.close), golfer, new AlertDialogRankingFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                }
            }).show(host.get().getSupportFragmentManager(), "ranking");
            app.idle();
            // recreate destroys and rebuilds the activity, so the dialog found by tag afterwards
            // has been restored by the new fragment manager.
            host.recreate();
            app.idle();
            Dialog shown = ((DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("ranking")).getDialog();
            assertTrue(shown.isShowing());
            List<String> texts = AppRunner.visibleTexts(shown.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(host.get().getString(R.string.close)));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("12.5")));
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void bestGrossRankingListsMyRoundAndSearchFindsGolfer() throws Exception {
        // A short suffix from nanoTime makes a last name to search for; for example, nanoTime
        // 9123456789 gives "Rank56789".
        String last = "Rank" + (System.nanoTime() % 100000);
        String email = AppRunner.newGolfer("Player", last);
        AppMainTabActivity home = app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        publishRound(home);
        // mở lại ứng dụng (đăng nhập đã lưu) tới màn hình chính mới
        app.close();
        app.launch();
        home = (AppMainTabActivity) app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull(home);
        app.settle(1000);

        // như link screen=4 / bảng tin: đẩy bảng xếp hạng lên tab hiện tại
        home.pushFragment(RanKingContainerFragment.getInstance(GolfHCPEnum.TypeRankEnum.BEST_GROSS.getValue()));
        app.idle();
        View bestGross = null;
        // Keeps the view of the last RanKingFragment found, and stays null if none is shown.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RanKingFragment) {
                bestGross = f.getView();
            }
        }
        assertNotNull("no best gross page", bestGross);
        View list = bestGross.findViewById(R.id.rcvData);
        assertTrue(app.waitForText(list, last, 10000));
        app.printScreen(home);
        // dòng "của tôi": tên và điểm gross tốt nhất (73)
        assertEquals(GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), ((TextView) bestGross.findViewById(R.id.tvGolerName)).getText().toString());
        assertEquals("73", ((TextView) bestGross.findViewById(R.id.tvScore)).getText().toString());

        search(bestGross, last);
        assertTrue(app.waitForText(list, last, 10000));

        // A name that no golfer has; after the settle, the list must no longer show the golfer's
        // last name.
        search(bestGross, "Nobody" + System.nanoTime());
        app.settle(1000);
        app.printScreen(home);
        assertFalse(AppRunner.shows(list, last));
    }
}
