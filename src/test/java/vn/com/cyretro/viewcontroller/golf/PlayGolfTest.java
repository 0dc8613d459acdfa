/*
 * Plays a full 18-hole round live, starting from a signed-in home tab. A setup fragment for one
 * course is pushed, and its start button opens the play screen. On each hole's pager page the test
 * taps the score once and the putt "+" once, then presses the title bar's rightmost arrow. After
 * the last hole the test expects the posting screen and checks the score card and hole details
 * carried in its intent extras. Each test signs in first and closes the runner afterwards.
 */
package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * J30 chơi từng lỗ và nhập điểm trực tiếp: chuẩn bị vòng 18 lỗ, "bắt đầu chơi" mở PlayGolfActivity,
 * nhập gậy của từng lỗ bằng nút -/+ rồi sang lỗ sau; sau lỗ cuối thẻ điểm được chuyển sang màn hình đăng.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PlayGolfTest {

    // Prefix for the posting screen's extra keys; "scoreCard" and "scoreCardDetails" are appended
    // to it when reading the intent.
    private static final String WRITE_POST = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.";

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = app.signInFromLauncher(GolfKit.EMAIL, GolfKit.PASSWORD);
    }

    @After
    public void tearDown() {
        app.close();
    }

    // Depth-first walk that adds each view that is an instance of cls, a parent before its
    // children and children in index order. As a result, the last element is the last match in
    // layout order.
    private static void collect(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    @Test
    public void playHoleByHoleAndFinish() throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        PlayGolfFragment setup = GolfKit.push(app, home, PlayGolfFragment.newInstance(course), 1500);
        // Waits until the course name shows, so the setup has loaded the course before start is
        // pressed.
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
        setup.getView().findViewById(R.id.btn_start_playing).performClick();
        app.idle();
        Activity a = app.next(10000);
        assertTrue("opened: " + a, a instanceof PlayGolfActivity);
        app.settle(500);

        ViewPager pager = a.findViewById(R.id.pager);
        List<View> arrows = new ArrayList<>();
        collect(a.findViewById(R.id.titleBar), ArrowTitleButton.class, arrows);
        View next = arrows.get(arrows.size() - 1); // nút sang lỗ sau ở bên phải thanh tiêu đề
        for (int hole = 1; hole <= 18; hole++) {
            // Looks up the page for the current index each time round, because the pager moves to
            // a new page after every arrow click.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            View score = page.getView().findViewById(R.id.input_score);
            // lần bấm đầu: "-" điền par, "+" điền par + 1 (lỗ cuối bogey)
            score.findViewById(hole < 18 ? R.id.btn_decrease : R.id.btn_increase).performClick();
            page.getView().findViewById(R.id.input_putt).findViewById(R.id.btn_increase).performClick(); // 2 gậy gạt
            // Idling before the arrow click lets the taps on this page be handled before the pager
            // moves on.
            app.idle();
            next.performClick();
            app.idle();
            app.settle(100);
        }
        // Pressing the arrow on hole 18 finishes the round instead of turning a page, so the next
        // screen opened is expected to be the posting screen.
        Activity post = app.next(10000);
        assertTrue("opened: " + post, post instanceof WritePostActivity);
        ScoreCard card = (ScoreCard) post.getIntent().getSerializableExtra(WRITE_POST + "scoreCard");
        assertNotNull(card);
        assertEquals(GolfKit.COURSE_ID, card.getCourseID());
        @SuppressWarnings("unchecked")
        List<ScoreCardDetail> details = (ArrayList<ScoreCardDetail>) post.getIntent().getSerializableExtra(WRITE_POST + "scoreCardDetails");
        // One detail per hole.
        assertEquals(18, details.size());
        int gross = 0;
        for (ScoreCardDetail d : details) {
            gross += d.getScore();
        }
        // 17 holes at par plus hole 18 at par plus one give the course's par total plus one, which
        // is expected to be 73.
        assertEquals(73, gross);
        // par với 2 gậy gạt là lên green đúng chuẩn: 13 trong 14 lỗ par trên 3 (lỗ 18, par 5, bogey thì không)
        assertEquals(13.0 / 14, card.getGIR(), 0.0001);
    }
}
