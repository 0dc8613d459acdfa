package vn.com.cyretro.golfhcp.caddie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.control.CheckEmptyHoleDialog;
import vn.com.cyretro.control.ItemInputScoreV2;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.caddie.playgolfcaddie.PlayGolfCaddieActivity;
import vn.com.cyretro.golfhcp.caddie.result_scorecard.ResultScorecardCaddieActivity;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.golf.EnterScorecardAndSkillActivity;
import vn.com.cyretro.viewcontroller.golf.InputOnlyScoreCaddieFragment;

/**
 * J128: caddie (tài khoản caddie của dữ liệu mẫu) nhập thẻ điểm cho một golfer ở sân mình làm việc:
 * tab nhập điểm, tìm golfer theo tên, nhập điểm từng hố, gửi (CaddiePostScorecard).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CaddieScorecardTest {

    private AppRunner app;
    private String golferName;
    private EnterScorecardAndSkillActivity enter;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner(System.out);
        String email = "marked" + System.nanoTime() + "@example.com";
        String lastName = "Quách" + (System.nanoTime() % 100000);
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Khoa", lastName));
        golferName = AppRunner.signInByService(email, "golf123456", false).getFullName();
        AppRunner.signInByService("0912000004", "caddie123", true);
        Activity home = app.openHome(AppMainTabCaddieActivity.class);

        // tab nhập thẻ điểm mở PlayGolfCaddieActivity; sân đầu tiên của caddie được chọn sẵn
        app.selectTab(home, "TAB_2");
        Activity play = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(play), play instanceof PlayGolfCaddieActivity);
        TextView course = play.findViewById(R.id.tvCourseName);
        assertTrue(app.until(10000, () -> "Long Bien Golf Course".equals(course.getText().toString())));
        app.settle(1000);

        // tìm golfer theo tên và chọn vào flight
        app.type(play.findViewById(R.id.edtSearch), lastName);
        RecyclerView found = play.findViewById(R.id.rvSearchGolfer);
        assertTrue(app.until(10000, () -> found.getVisibility() == View.VISIBLE
                && found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
        layout(found);
        found.getChildAt(0).performClick();
        app.idle();
        RecyclerView flight = play.findViewById(R.id.rvGolfer);
        layout(flight);
        assertTrue(AppRunner.visibleTexts(flight).toString(), AppRunner.visibleTexts(flight).contains(golferName));

        app.click(R.id.tvEnterScorecard);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof EnterScorecardAndSkillActivity);
        enter = (EnterScorecardAndSkillActivity) a;
        app.settle(500);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Bấm "+" hai lần cho golfer ở trang hố holeIndex (1..18): lần đầu là par, lần sau par + 1. Trả về số gậy so với par. */
    private int scoreHole(int holeIndex) {
        InputOnlyScoreCaddieFragment page = (InputOnlyScoreCaddieFragment) pageOf(enter, holeIndex);
        ItemInputScoreV2 input = page.getView().findViewById(R.id.input_score);
        input.findViewById(R.id.btn_increase).performClick();
        input.findViewById(R.id.btn_increase).performClick();
        app.idle();
        return input.getValue();
    }

    /** Kết thúc nhập: nút Kết thúc, rồi "gửi thẻ điểm" trong hộp thoại. */
    private void finish() {
        app.click(R.id.btnFinish);
        assertTrue(app.clickInDialog(R.id.lnFinishEnterScorecard));
        app.idle();
    }

    /** J128: điểm 18 hố được gửi; máy chủ lưu thẻ điểm caddie với tổng gậy của golfer. */
    @Test
    public void caddieEntersAndPostsScorecard() {
        int over = 0;
        for (int hole = 1; hole <= 18; hole++) {
            over += scoreHole(hole);
        }
        assertEquals(18, over);
        finish();
        Activity result = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(result), result instanceof ResultScorecardCaddieActivity);
        assertTrue(AppRunner.visibleTexts(result.getWindow().getDecorView()).contains("Long Bien Golf Course"));
        app.click(R.id.btnMarkerScorecard);
        assertTrue(String.valueOf(app.current()), app.waitFor(AppMainTabCaddieActivity.class, AppRunner.DEFAULT_TIMEOUT_MS) != null);

        // đọc lại qua dịch vụ của ứng dụng: thẻ mới nhất của caddie (lịch sử làm việc) và chi tiết của nó
        String history = new HDCMobileService().getPagingScorecardCaddie(1, 10).getData();
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"ScoreCardCaddieID\":(\\d+)").matcher(history);
        assertTrue(history, id.find());
        ObjectResult detail = new HDCMobileService().getDetailGolf(Integer.parseInt(id.group(1)));
        String data = detail.getData().replace(" ", "");
        assertTrue(data, data.contains("\"GolferName\":\"" + golferName.replace(" ", "") + "\""));
        assertTrue(data, data.contains("\"TotalGrossScore\":" + (72 + over)));
    }

    /** Còn hố chưa nhập: hộp thoại kể các hố trống, không sang màn hình kết quả. */
    @Test
    public void emptyHolesBlockPosting() {
        for (int hole = 1; hole <= 16; hole++) {
            scoreHole(hole);
        }
        finish();
        Fragment empty = null;
        for (Fragment f : enter.getSupportFragmentManager().getFragments()) {
            if (f instanceof CheckEmptyHoleDialog) {
                empty = f;
            }
        }
        assertNotNull("no empty-hole dialog", empty);
        String texts = AppRunner.visibleTexts(((CheckEmptyHoleDialog) empty).getDialog().getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("17, 18"));
        assertNull(app.next(1000));
    }

    /** Fragment trang của hố holeIndex (mọi trang đều sống: offscreen limit = số hố). */
    private static Fragment pageOf(FragmentActivity a, int holeIndex) {
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, holeIndex - 1);
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }
}
