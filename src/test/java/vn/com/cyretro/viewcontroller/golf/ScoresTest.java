package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.viewcontroller.flight.ScorecardDetailFlightLandscapeActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.FeedSession;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3;

/**
 * J37 xem và xóa thẻ điểm của mình, J38 xem chi tiết thẻ điểm: golfer đăng một vòng qua ứng dụng rồi
 * mở màn hình điểm (ScoreContainerFragment) trên tab golf.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ScoresTest {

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

    /** Mở màn hình điểm như từ menu golf và chờ danh sách thẻ điểm (ScoreFragment) có dòng. */
    private View openScoreList() {
        ScoreContainerFragment container = GolfKit.push(app, home,
                ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 0), 1500);
        View root = container.getView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "Long Bien Golf Course", 15000));
        View more = root.findViewById(R.id.misa_list_scores).findViewById(R.id.ivMore);
        assertNotNull("no scorecard row: " + GolfKit.texts(root), more);
        return (View) more.getParent();
    }

    /** J37: thẻ điểm vừa đăng hiện trong danh sách; menu ... -> Xóa -> OK: máy chủ xóa thẻ điểm đó. */
    @Test
    public void browseMyScorecardsAndDeleteOne() throws Exception {
        long id = GolfKit.publishRound(app, home);
        home = GolfKit.reopen(app);
        View row = openScoreList();
        assertTrue(GolfKit.texts(row), GolfKit.texts(row).contains("73"));

        row.findViewById(R.id.ivMore).performClick();
        app.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        ListView options = AppRunner.find(menu.getContentView(), ListView.class);
        options.performItemClick(null, 1, 1); // xem chi tiết, xóa
        app.idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(app.untilStored(20000, () -> new HDCMobileService().getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).stream()
                .noneMatch(s -> s.getScoreCardID() == id)));

        for (ScoreCard s : new HDCMobileService().getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1)) {
            assertTrue("still listed: " + id, s.getScoreCardID() != id);
        }
    }

    /** Sân đã chơi: phím tìm kiếm của bàn phím (không kèm KeyEvent) chạy tìm theo từ khóa. */
    @Test
    public void searchPlayedCoursesFromTheKeyboard() throws Exception {
        GolfKit.publishRound(app, home);
        home = GolfKit.reopen(app);
        PlayedCourseFragment played = GolfKit.push(app, home,
                PlayedCourseFragment.newInstance(GolfHCPCache.getInstance().getPreferences_Golfer()), 1500);
        View root = played.getView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "Long Bien Golf Course", 15000));
        EditText keyword = root.findViewById(R.id.custom_edit_text);
        keyword.setText("Tuan Chau");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
        assertTrue(GolfKit.texts(root), app.until(10000, () -> root.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE));
    }

    /** Màn hình điểm mở từ trang của chính mình (TIME_LINE): đăng ký EventBus như mọi lối vào khác. */
    @Test
    public void scoresFromMyTimelineListenToEvents() {
        GolferTimelineFragment timeline = app.push(home, GolferTimelineFragment.newInstance(GolfKit.GOLFER_ID));
        timeline.gotoScoreFragment(); // như chạm "thành tích" trên trang của mình
        app.idle();
        assertTrue(app.until(() -> AppRunner.shown(home, ScoreContainerFragment.class) != null));
        assertTrue(EventBus.getDefault().isRegistered(AppRunner.shown(home, ScoreContainerFragment.class)));
    }

    /** J38: chạm vào thẻ điểm mở ScorecardDetailPotraitActivity với điểm từng lỗ đọc từ máy chủ, rồi xoay ngang. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewScorecardDetails() throws Exception {
        long id = GolfKit.publishRound(app, home);
        home = GolfKit.reopen(app);
        openScoreList().findViewById(R.id.RnClickScorecard).performClick();
        app.idle();
        Activity detail = app.next(10000);
        assertTrue("opened: " + detail, detail instanceof ScorecardDetailPotraitActivity);
        assertEquals(id, detail.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", 0));
        View root = detail.getWindow().getDecorView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "73", 10000));
        System.out.println("DETAIL: " + GolfKit.texts(root));
        // Trang biểu đồ thống kê của thẻ điểm có chiều cao (ViewPager không tự đo được wrap_content).
        View chart = detail.findViewById(R.id.vpChart);
        assertTrue("vpChart " + chart.getHeight(), app.until(5000, () -> chart.isShown() && chart.getHeight() > 0));
        // Thẻ điểm đã đăng của chính mình: không có nút Chấp nhận / Từ chối / Sửa của thẻ điểm chờ.
        for (int button : new int[]{R.id.btnAccept, R.id.btnDecline, R.id.btnEdit}) {
            assertFalse(detail.findViewById(button).isShown());
        }
        // birdie ở lỗ 1: ô điểm (RnScore) hiện chữ số 3, dấu tam giác đỏ vẽ trên ô ở góc trên bên phải
        View row = ((ListView) detail.findViewById(R.id.list_score_details)).getChildAt(0);
        TextView score = row.findViewById(R.id.tvSDScore);
        assertTrue("3".contentEquals(score.getText()) && score.getHeight() > 0);
        View cell = row.findViewById(R.id.RnScore);
        assertEquals(detail.getColor(R.color.red), pixel(cell, cell.getWidth() - 2, 1));
        // xoay ngang: cột lỗ 1 hiện chữ số 3 trong ô gross (lnGross) cùng dấu birdie, hàng lỗ vẫn có chiều cao
        GolfKit.titleButton(detail.findViewById(R.id.menu_right_container)).performClick();
        app.idle();
        Activity land = app.next(10000);
        assertTrue("opened: " + land, land instanceof ScorecardDetailLandscapeActivity);
        ViewGroup columns = (ViewGroup) ((ViewGroup) land.findViewById(R.id.horizontalListScoreDetails)).getChildAt(0);
        assertTrue(app.until(10000, () -> columns.getChildCount() > 0 && columns.getChildAt(0).getHeight() > 0));
        View hole = columns.getChildAt(0);
        TextView gross = hole.findViewById(R.id.tvScore);
        assertTrue("3".contentEquals(gross.getText()) && gross.getHeight() > 0 && hole.findViewById(R.id.tvHole).getHeight() > 0);
        View mark = hole.findViewById(R.id.triagleView);
        assertEquals(land.getColor(R.color.red), pixel(hole.findViewById(R.id.lnGross), mark.getRight() - 2, mark.getTop() + 1));
        // cột Total: gross 73 nằm cùng hàng với gross của các cột lỗ; số lỗ của hai cột cạnh nhau không dính vào nhau
        TextView totalGross = columns.getChildAt(columns.getChildCount() - 1).findViewById(R.id.tvScore);
        assertTrue("73".contentEquals(totalGross.getText()));
        assertEquals(at(gross)[1], at(totalGross)[1]);
        View hole1 = hole.findViewById(R.id.tvHole);
        assertTrue(at(hole1)[0] + hole1.getWidth() < at(columns.getChildAt(1).findViewById(R.id.tvHole))[0]);
    }

    /**
     * J38 thẻ điểm flight: An chơi cùng Bình (thẻ của Bình còn chờ) và đăng; ở bảng tin chạm khối flight của bài.
     * Màn hình flight khai báo xoay ngang nên máy quay sang 640x360: hai golfer cạnh nhau, hàng lỗ 1-18 theo thứ tự
     * nằm trong bề ngang màn hình, dưới mỗi lỗ là điểm của từng golfer (An bogey lỗ 18, tổng 73; Bình par, 72).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewFlightScorecardFromTheFeed() throws Exception {
        GolfKit.postFlightRound(app, home);
        home = GolfKit.reopen(app);
        RecyclerView feed = AppRunner.find(AppRunner.shown(home, NewsFeedFragmentv3.class).getView(), RecyclerView.class);
        assertTrue(app.until(15000, () -> FeedSession.listTexts(feed).contains("Trần Thị Bình")));
        FeedSession.listView(feed, "Trần Thị Bình", R.id.RnFlight).performClick();
        app.idle();
        // màn hình flight khai báo xoay ngang (manifest): máy quay sang 640x360 trước khi màn hình hiện
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getPackageManager()
                .getActivityInfo(new ComponentName(home, ScorecardDetailFlightLandscapeActivity.class), 0).screenOrientation);
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        Activity flight = app.next(10000);
        assertTrue("opened: " + flight, flight instanceof ScorecardDetailFlightLandscapeActivity);
        View root = flight.getWindow().getDecorView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "Trần Thị Bình", 10000));
        app.idle();
        ViewGroup golfers = flight.findViewById(R.id.lnContainerGolfer);
        TextView an = golfers.getChildAt(0).findViewById(R.id.tvName), binh = golfers.getChildAt(1).findViewById(R.id.tvName);
        assertTrue("Nguyễn Văn An".contentEquals(an.getText()) && onScreen(an, root) && onScreen(binh, root) && at(binh)[0] >= at(an)[0] + an.getWidth());
        // hàng lỗ, hàng par, rồi hàng của từng golfer (lnContainerFlight), cùng cột với lỗ
        ViewGroup card = flight.findViewById(R.id.lnContainerflight);
        ViewGroup rows = card.getChildAt(2).findViewById(R.id.lnContainerFlight);
        int[] ids = {R.id.tvHole1, R.id.tvHole2, R.id.tvHole3, R.id.tvHole4, R.id.tvHole5, R.id.tvHole6, R.id.tvHole7, R.id.tvHole8, R.id.tvHole9,
                R.id.tvHole11, R.id.tvHole12, R.id.tvHole13, R.id.tvHole14, R.id.tvHole15, R.id.tvHole16, R.id.tvHole17, R.id.tvHole18, R.id.tvHole19};
        int left = -1;
        for (int h = 1; h <= 18; h++) {
            View hole = card.getChildAt(0).findViewById(ids[h - 1]);
            assertTrue("hole " + h, score(hole).equals(String.valueOf(h)) && onScreen(hole, root) && at(hole)[0] > left);
            left = at(hole)[0];
            int par = Integer.parseInt(score(card.getChildAt(1).findViewById(ids[h - 1])));
            for (int g = 0; g < 2; g++) {
                View cell = rows.getChildAt(g).findViewById(ids[h - 1]);
                assertTrue("golfer " + g + " hole " + h, score(cell).equals(String.valueOf(par + (g == 0 && h == 18 ? 1 : 0)))
                        && onScreen(cell, root) && at(cell)[0] == left && at(cell)[1] > at(hole)[1]);
            }
        }
        assertEquals("73", ((TextView) rows.getChildAt(0).findViewById(R.id.tvHoleTotal)).getText().toString());
        assertEquals("72", ((TextView) rows.getChildAt(1).findViewById(R.id.tvHoleTotal)).getText().toString());
        // chạm ô của Bình: ô đó sáng lên, ô của An mờ đi, hàng điểm của Bình được tô
        golfers.getChildAt(1).performClick();
        assertTrue(golfers.getChildAt(1).getAlpha() == 1 && golfers.getChildAt(0).getAlpha() < 1);
        assertEquals(flight.getColor(R.color.backgroud_select), ((ColorDrawable) rows.getChildAt(1).findViewById(R.id.lnHole18).getBackground()).getColor());
    }

    private static String score(View cell) {
        return ((TextView) cell.findViewById(R.id.tvScore)).getText().toString();
    }

    /** Vị trí của v trong cửa sổ. */
    private static int[] at(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }

    /** v có kích thước và nằm trọn trong màn hình. */
    private static boolean onScreen(View v, View root) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at(v)[0] + v.getWidth() <= root.getWidth() && at(v)[1] + v.getHeight() <= root.getHeight();
    }

    /** Màu điểm (x, y) của view v vẽ trên nền trắng. */
    private static int pixel(View v, int x, int y) {
        assertTrue(v + " " + v.getWidth() + "x" + v.getHeight(), x >= 0 && x < v.getWidth() && y < v.getHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }
}
