package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.more.FragmentDraftCourse;
import vn.com.cyretro.viewcontroller.more.FragmentHistory;
import vn.com.cyretro.viewcontroller.more.HistoryDetailActivity;
import vn.com.cyretro.viewcontroller.more.MoreFragment;
import vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment;

/**
 * Đóng góp dữ liệu sân: báo sân còn thiếu, cập nhật một sân có sẵn, xem lịch sử đóng góp.
 * Mỗi lần chạy dùng một golfer mới, nên lịch sử đóng góp chỉ có những gì lần chạy đó gửi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CourseContributionTest {

    private AppRunner app;
    private Activity home;
    private Golfer golfer;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner(System.out);
        String email = "contrib" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Quang", "Trịnh"));
        golfer = AppRunner.signInByService(email, "golf123456", false);
        home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));
        app.settle(1000);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private <T extends Fragment> T waitShown(Class<T> cls) {
        assertTrue(cls.getSimpleName(), app.until(10000, () -> AppRunner.shown(home, cls) != null
                && AppRunner.shown(home, cls).getView() != null));
        return AppRunner.shown(home, cls);
    }

    /** J44: báo một sân còn thiếu: gửi thành công thì báo đã gửi và rời form; thiếu tên sân thì không gửi. */
    @Test
    public void reportMissingCourse() {
        ((AppMainTabActivity) home).pushFragment(ReportMissCourseFragment.newInstance(""));
        ReportMissCourseFragment f = waitShown(ReportMissCourseFragment.class);
        View v = f.getView();
        int toasts = ShadowToast.shownToastCount();
        v.findViewById(R.id.btnReportCourse).performClick();
        app.settle(500);
        EditText name = v.findViewById(R.id.tvAutoCourseName).findViewById(R.id.custom_edit_text);
        assertNotNull(name.getError());
        assertTrue(f.isAdded());
        app.type(name, "Sân golf Đồi Cù");
        // ô lý do mở danh sách ba lý do có chữ; chọn "chi tiết lỗ sai"
        TextView reason = v.findViewById(R.id.tvReason);
        reason.performClick();
        app.idle();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        android.widget.ListView reasons = AppRunner.find(popup.getContentView(), android.widget.ListView.class);
        assertEquals(3, reasons.getAdapter().getCount());
        assertEquals(home.getString(R.string.report_course_incorrect_hole),
                ((TextView) reasons.getAdapter().getView(1, null, reasons)).getText().toString());
        reasons.performItemClick(null, 1, 1);
        app.idle();
        assertEquals(home.getString(R.string.report_course_incorrect_hole), reason.getText().toString());
        assertTrue(v.findViewById(R.id.tvDescription).isShown());
        app.type(v.findViewById(R.id.tvDescription), "18 holes near the lake");
        v.findViewById(R.id.btnReportCourse).performClick();
        String sent = home.getString(R.string.send_successfully);
        assertTrue(app.until(10000, () -> ShadowToast.getLatestToast() != null
                && AppRunner.visibleTexts(ShadowToast.getLatestToast().getView()).contains(sent)));
    }

    /** J45 + J47: cập nhật mô tả sân Long Biên (không ảnh) từ trang chi tiết sân; lời cảm ơn; lịch sử đóng góp có yêu cầu với mô tả đó. */
    @Test
    public void updateCourseAndSeeHistory() throws Exception {
        // sân như danh sách tìm sân của ứng dụng trả về (GetNewCoursePaging)
        Course course = new HDCMobileService().getNewCoursePaging(false, 10, 1, "Long Bien").getListCourse().get(0);
        ((AppMainTabActivity) home).pushFragment(CourseDetailFragment.newInstance(course));
        CourseDetailFragment detail = waitShown(CourseDetailFragment.class);
        View update = detail.getView().findViewById(R.id.tvUpdateGeneralCourse);
        app.settle(2000);
        update.performClick();
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof UpdateCourseActivity);
        app.settle(1000);
        app.type(a.findViewById(R.id.edDesc), "Clubhouse rebuilt in 2024");
        // mất mạng khi gửi: hộp chờ không treo màn hình
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.click(R.id.tvNext);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.click(R.id.tvNext);
        Activity thanks = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(thanks), thanks instanceof ThanksActivity);
        app.click(R.id.btnOK);
        home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull(home);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));

        ((AppMainTabActivity) home).pushFragment(FragmentDraftCourse.newInstance(golfer.getGolferID()));
        FragmentDraftCourse drafts = waitShown(FragmentDraftCourse.class);
        drafts.getView().findViewById(R.id.lnHistory).performClick();
        FragmentHistory history = waitShown(FragmentHistory.class);
        RecyclerView rv = history.getView().findViewById(R.id.rvDraftHistory);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertTrue(AppRunner.visibleTexts(rv).toString(), AppRunner.visibleTexts(rv).toString().contains("Long Bien"));
        // yêu cầu sửa một sân có sẵn ghi là "cập nhật sân" (loại 1), không phải "thêm sân"
        assertTrue(AppRunner.visibleTexts(rv).toString(), AppRunner.visibleTexts(rv).contains(home.getString(R.string.update_course)));
        // yêu cầu cập nhật (không có ảnh) mang mô tả mới đã gõ
        String requests = new HDCMobileService().GetRequestUpdatePagingByGolferID(golfer.getGolferID(), 1, 10);
        assertTrue(requests, requests.contains("Clubhouse rebuilt in 2024"));
    }

    /** J47: the detail of a request that the server no longer has: the spinner stops and the screen says the data could not be loaded. */
    @Test
    public void contributionDetailThatCannotBeLoadedSaysSo() {
        home.startActivity(new Intent(home, HistoryDetailActivity.class)
                .putExtra(home.getString(R.string.golferContributionID), 999999)
                .putExtra(home.getString(R.string.typeOfContribute), 1));
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof HistoryDetailActivity);
        View progress = a.findViewById(R.id.prgBar);
        String failed = a.getString(R.string.load_data_failed);
        assertTrue(app.until(10000, () -> progress.getVisibility() == View.GONE && ShadowToast.getLatestToast() != null
                && AppRunner.visibleTexts(ShadowToast.getLatestToast().getView()).contains(failed)));
    }
}
