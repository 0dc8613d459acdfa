package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AllCountryActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.more.MoreFragment;

/**
 * J46: thêm một sân mới từ tab More: thông tin sân, chọn quốc gia, thẻ điểm 9 hố, ảnh (bỏ qua), xác nhận;
 * máy chủ thay thế lưu yêu cầu và lịch sử đóng góp của golfer đọc lại được sân đó.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AddCourseTest {

    private AppRunner app;
    private Golfer golfer;
    private AddNewGoftYardActivity form;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner(System.out);
        String email = "addcourse" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Hải", "Phạm"));
        golfer = AppRunner.signInByService(email, "golf123456", false);
        Activity home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));
        app.settle(1000);
        MoreFragment more = AppRunner.shown(home, MoreFragment.class);
        more.getView().findViewById(R.id.addCourseMenu).findViewById(R.id.lnContainer).performClick();
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof AddNewGoftYardActivity);
        form = (AddNewGoftYardActivity) a;
        app.settle(300);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private String latestToast() {
        return ShadowToast.getLatestToast() == null ? "" : String.join(" ", AppRunner.visibleTexts(ShadowToast.getLatestToast().getView()))
                + (ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast());
    }

    /** J46: thêm sân 9 hố ở Thái Lan; đóng góp (loại thêm mới) có tên sân trong lịch sử của golfer. */
    @Test
    public void addNineHoleCourse() throws Exception {
        app.type(form.findViewById(R.id.edNameYard), "Sân golf Hồ Tràm");
        app.type(form.findViewById(R.id.edAddress), "Xuyên Mộc, Bà Rịa - Vũng Tàu");
        app.click(R.id.tv9hold);
        // mỗi tee: hai ô điểm có chữ của nó (course rating, slope rating)
        assertTrue(AppRunner.visibleTexts(form.findViewById(R.id.rvCourseSlope)).containsAll(List.of(
                form.getString(R.string.course_rating_label), form.getString(R.string.slope_rating_label))));

        // chọn quốc gia: danh sách từ GetAllCountry, trả kết quả về màn hình thêm sân
        app.click(R.id.lnChooseCountry);
        Activity countries = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(countries), countries instanceof AllCountryActivity);
        ListView list = countries.findViewById(R.id.list_country_indexable);
        assertTrue(app.until(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        int thailand = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Thailand".equals(((Country) list.getAdapter().getItem(i)).getCountryName())) {
                thailand = i;
            }
        }
        assertTrue(thailand >= 0);
        list.performItemClick(list.getAdapter().getView(thailand, null, list), thailand, thailand);
        app.idle();
        assertTrue(countries.isFinishing());
        // AppRunner trả kết quả của màn hình quốc gia về màn hình thêm sân (onActivityResult) và hiện lại nó
        assertSame(form, app.current());
        assertEquals("Thailand", ((TextView) form.findViewById(R.id.tvCountryName)).getText().toString());

        // thẻ điểm: mỗi hố một trang (par 4 mặc định, HDCP 1..9), nhập khoảng cách tee Blue
        form.findViewById(R.id.tvNext).performClick();
        Activity card = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(card), card instanceof ScoreCardActivity);
        androidx.viewpager.widget.ViewPager pager = card.findViewById(R.id.view_pager);
        // trang hố: ô khoảng cách và ô HDCP (stroke index) có chữ để phân biệt
        assertTrue(AppRunner.visibleTexts(pageOf(pager, 1).getView()).containsAll(List.of(
                card.getString(R.string.score_card_distance), card.getString(R.string.score_card_hdcp))));
        for (int hole = 0; hole < 9; hole++) {
            assertEquals(hole, pager.getCurrentItem());
            Fragment page = pageOf(pager, hole + 1);
            app.type(page.getView().findViewById(R.id.edDistance), String.valueOf(300 + hole * 10));
            if (hole == 8) {
                // par 5 ở hố cuối: tổng 37, không phải 36; lời báo lỗi tổng par đọc trọn (không có %)
                page.getView().findViewById(R.id.tv5par).performClick();
                app.click(R.id.tvNext);
                List<String> error = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                assertTrue(error.toString(), error.contains(card.getString(R.string.error_total_par)) && !error.toString().contains("%"));
                ShadowDialog.getLatestDialog().dismiss();
                page.getView().findViewById(R.id.tv4Par).performClick();
            }
            app.click(R.id.tvNext);
        }
        // ảnh: ba trang, không chọn ảnh
        Activity images = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(images), images instanceof AttachImageActivity);
        for (int i = 0; i < 3; i++) {
            app.click(R.id.tvNext);
        }
        Activity confirm = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(confirm), confirm instanceof InfoCourseConfirmActivity2);
        assertEquals("Sân golf Hồ Tràm", ((TextView) confirm.findViewById(R.id.edCourse)).getText().toString());
        app.click(R.id.tvDone);
        Activity thanks = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(thanks), thanks instanceof ThanksActivity);

        // đọc lại qua dịch vụ của ứng dụng (lịch sử đóng góp, GetRequestUpdatePagingByGolferID)
        String history = new HDCMobileService().GetRequestUpdatePagingByGolferID(golfer.getGolferID(), 1, 10);
        assertTrue(history, history.contains("\"CourseNameVI\":\"Sân golf Hồ Tràm\""));
    }

    /** Thiếu tên sân: báo lỗi, không sang thẻ điểm. */
    @Test
    public void courseNameIsRequired() {
        app.type(form.findViewById(R.id.edAddress), "Xuyên Mộc, Bà Rịa - Vũng Tàu");
        app.click(R.id.tvNext);
        app.settle(300);
        assertTrue(latestToast(), latestToast().contains(form.getString(R.string.require_course_name)));
        assertNull(app.next(500));
        assertFalse(form.isFinishing());
    }

    /** Đã nhập tên sân, bấm quay lại rồi xoay máy: hộp hỏi bỏ sân dựng lại với lời hỏi, không văng. */
    @Test
    public void leaveQuestionSurvivesRotation() {
        ActivityController<AddNewGoftYardActivity> c = Robolectric.buildActivity(AddNewGoftYardActivity.class, new Intent(form.getIntent())).setup();
        try {
            app.type(c.get().findViewById(R.id.edNameYard), "Sân golf Hồ Tràm");
            c.get().onBackPressed();
            app.idle();
            c.recreate();
            app.idle();
            assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(c.get().getString(R.string.cancel_dialog_message)));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Ảnh của sân mới 9 hố: đang ở trang thứ hai, vuốt ngược thì về trang đầu, không bị đẩy sang trang sau. */
    @Test
    public void swipingBackThroughCoursePhotosReturnsToThePreviousPage() {
        Intent intent = new Intent(form, AttachImageActivity.class);
        intent.putExtra("course infor", new vn.com.cyretro.model.Course());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
        ActivityController<AttachImageActivity> c = Robolectric.buildActivity(AttachImageActivity.class, intent).setup();
        try {
            androidx.viewpager.widget.ViewPager pager = c.get().findViewById(R.id.viewAttachImage);
            pager.setCurrentItem(1, false);
            app.idle();
            // người dùng chạm giữ trang, màn hình vẽ lại vài khung hình, rồi kéo sang phải (về trang trước) và thả tay
            pager.beginFakeDrag();
            android.view.View screen = c.get().getWindow().getDecorView();
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                        Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            }
            pager.fakeDragBy(pager.getWidth() * 0.8f);
            pager.endFakeDrag();
            app.settle(500);
            assertEquals(0, pager.getCurrentItem());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Fragment của trang hố holeIndex (1..n) trong thẻ điểm (mọi trang đều sống: offscreen limit = số hố). */
    private static Fragment pageOf(androidx.viewpager.widget.ViewPager pager, int holeIndex) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, holeIndex - 1);
    }
}
