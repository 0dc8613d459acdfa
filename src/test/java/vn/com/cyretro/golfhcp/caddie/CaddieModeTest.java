package vn.com.cyretro.golfhcp.caddie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Dialog;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.adapter.CourseDetailAdapterV2;
import vn.com.cyretro.adapter.FindFlightGolferByCaddieAdapter;
import vn.com.cyretro.golfhcp.caddie.complain.ComplainAdapter;
import vn.com.cyretro.golfhcp.caddie.complain.ComplaintManagementActivity;
import vn.com.cyretro.golfhcp.caddie.complain.DetailComplainFragment;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.caddie.param.PostScorecardParam;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;

import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.caddie.caddie_notification.NotificationCaddieFragment;
import vn.com.cyretro.viewcontroller.more.ActivityMyGolfCourse;
import vn.com.cyretro.viewcontroller.more.MoreFragmentCaddie;
import vn.com.cyretro.viewcontroller.more.ViewProfileCaddyFragment;

/**
 * Chế độ caddie (tài khoản caddie của dữ liệu mẫu, đăng nhập bằng số điện thoại): hồ sơ, sân làm việc,
 * thông báo, lịch sử thẻ điểm đã nhập.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CaddieModeTest {

    private AppRunner app;
    private Activity home;

    /** Thẻ điểm caddie đặt sẵn (ScoreCardCaddieID) và golfer của nó. */
    private int scorecardCaddieId;
    private String flightGolferName;
    private int complainId;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner(System.out);
    }

    private void openCaddieHome() throws Exception {
        AppRunner.signInByService("0912000004", "caddie123", true);
        home = app.openHome(AppMainTabCaddieActivity.class);
    }

    /**
     * Dữ liệu đặt sẵn qua các lớp dịch vụ của ứng dụng: caddie nhập một thẻ điểm 18 hố ở Long Biên cho
     * một golfer mới (CaddiePostScorecard, như ResultScorecardCaddieActivity), rồi golfer đó khiếu nại
     * (PostComplain, như ReportToCaddieActivity).
     */
    private void caddieScorecardWithComplaint() throws Exception {
        caddieScorecardWithComplaint(null);
    }

    private void caddieScorecardWithComplaint(String playedDate) throws Exception {
        String email = "flight" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Tùng", "Đặng"));
        Golfer golfer = AppRunner.signInByService(email, "golf123456", false);
        flightGolferName = golfer.getFullName();
        AppRunner.signInByService("0912000004", "caddie123", true);
        int[] par = {4, 4, 3, 5, 4, 4, 3, 4, 5, 4, 3, 4, 5, 4, 4, 3, 4, 5};
        JsonArray details = new JsonArray();
        for (int i = 0; i < par.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("HoleNumber", i + 1);
            d.addProperty("Par", par[i]);
            d.addProperty("Score", par[i] + 1);
            details.add(d);
        }
        JsonObject card = new JsonObject();
        card.addProperty("CourseID", 101);
        card.addProperty("TeeName", "Blue");
        card.addProperty("HoleNumber", 18);
        if (playedDate != null) card.addProperty("PlayedDate", playedDate);
        ObjectResult posted = new HDCCaddieMobileService().caddiePostScoreCard(Collections.singletonList(
                new PostScorecardParam(card.toString(), golfer.getGolferID(), golfer.getFullName(), details.toString())));
        assertEquals(1, posted.getValue());
        scorecardCaddieId = Integer.parseInt(posted.getData());
        AppRunner.signInByService(email, "golf123456", false);
        ObjectResult complained = new HDCCaddieMobileService().postComplainCaddie("Hole 3 was a par", "", scorecardCaddieId);
        assertEquals(1, complained.getValue());
        complainId = Integer.parseInt(complained.getData());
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

    private MoreFragmentCaddie more() {
        app.selectTab(home, "TAB_MoreCaddie");
        MoreFragmentCaddie f = waitShown(MoreFragmentCaddie.class);
        app.settle(1000);
        return f;
    }

    /** J132: hồ sơ caddie: tên, mã caddie, sân làm việc. */
    @Test
    public void caddieProfile() throws Exception {
        openCaddieHome();
        more();
        app.click(R.id.rlProfile);
        ViewProfileCaddyFragment f = waitShown(ViewProfileCaddyFragment.class);
        assertTrue(app.until(10000, () -> "Lê Văn Cường".equals(((TextView) f.getView().findViewById(R.id.tvCaddieName)).getText().toString())));
        assertEquals("LB-017", ((TextView) f.getView().findViewById(R.id.tvCaddieCode)).getText().toString());
        assertEquals("Long Bien Golf Course", ((TextView) f.getView().findViewById(R.id.tvCaddieWorkPlace)).getText().toString());
    }

    /** J132: sửa tên trong hồ sơ caddie: máy chủ trả golfer đã sửa (ngày dạng /Date(..)/), hồ sơ hiện tên mới. */
    @Test
    public void editedCaddieNameShowsOnTheProfile() throws Exception {
        openCaddieHome();
        Golfer before = vn.com.cyretro.util.GolfHCPCache.getInstance().getPreferences_Golfer();
        more();
        app.click(R.id.rlProfile);
        ViewProfileCaddyFragment f = waitShown(ViewProfileCaddyFragment.class);
        TextView name = f.getView().findViewById(R.id.tvCaddieName);
        assertTrue(app.until(10000, () -> "Lê Văn Cường".equals(name.getText().toString())));
        android.view.ViewGroup right = f.getView().findViewById(R.id.menu_right_container);
        right.getChildAt(right.getChildCount() - 1).performClick();
        Activity edit = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("opened: " + edit, edit instanceof vn.com.cyretro.viewcontroller.more.UpdateProfileCaddyActivity);
        try {
            // caddie dùng tiếng Anh (AppLanguage 0): ô trên (edLastName) là ô tên
            app.type((android.widget.EditText) edit.findViewById(R.id.edLastName).findViewById(R.id.custom_edit_text), "Khải");
            app.click(R.id.btnFinish);
            assertTrue(app.until(10000, () -> name.getText().toString().contains("Khải")));
            assertEquals("Khải", vn.com.cyretro.util.GolfHCPCache.getInstance().getPreferences_Golfer().getFirstName());
        } finally {
            // các test khác của lớp dùng tên có sẵn của caddie
            new HDCMobileService().updateCaddyInfo(before);
        }
    }

    /** J131: sân làm việc của tôi: sân hiện tại và lịch sử làm việc (GetCaddieWorkHistory). */
    @Test
    public void myGolfCourses() throws Exception {
        openCaddieHome();
        MoreFragmentCaddie f = more();
        f.getView().findViewById(R.id.menu_myCourse).findViewById(R.id.lnContainer).performClick();
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof ActivityMyGolfCourse);
        RecyclerView rv = a.findViewById(R.id.rcvData);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1));
        assertEquals("Long Bien Golf Course", ((TextView) a.findViewById(R.id.tvGolfCourseNow)).getText().toString());

        // Sửa: chọn sân mới (bảng chọn sân báo sân đã chọn qua EventBus) và nhập mã caddie mới, Hoàn thành
        View edit = titleButton(a.findViewById(R.id.titleBar), a.getString(R.string.edit));
        edit.performClick();
        app.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // bảng chọn sân có nút đóng và nút ấy đóng bảng
        sheet.findViewById(R.id.lnChooseGolfCourse).performClick();
        app.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View close = picker.findViewById(R.id.ivCancel);
        assertTrue(close.isShown() && close.getHeight() > 0);
        close.performClick();
        app.idle();
        assertFalse(picker.isShowing());
        Course tuanChau = new HDCMobileService().getNewCoursePaging(false, 10, 1, "Tuan Chau").getListCourse().get(0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventSaveCaddieCourse(tuanChau));
        app.type(sheet.findViewById(R.id.tvCaddyID), "TC-099");
        sheet.findViewById(R.id.btnFinish).performClick();
        // dòng đầu lịch sử (mới nhất) là sân hiện tại và mã caddie mới
        assertTrue(app.until(10000, () -> ((TextView) a.findViewById(R.id.tvGolfCourseNow)).getText().toString().equals(tuanChau.getCourseName())));
        assertTrue(((TextView) a.findViewById(R.id.tvGolfCourseId)).getText().toString().contains("TC-099"));
        assertEquals("TC-099", new HDCMobileService().getCurrentGolfer().get(0).getCaddieCode());
    }

    /** Nút trên thanh tiêu đề có chữ text (view bấm được chứa chữ đó). */
    private static View titleButton(View bar, String text) {
        for (TextView t : allTexts(bar)) {
            if (text.contentEquals(t.getText())) {
                View v = t;
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<TextView> allTexts(View v) {
        List<TextView> r = new java.util.ArrayList<>();
        if (v instanceof TextView) {
            r.add((TextView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                r.addAll(allTexts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return r;
    }

    /** J133: thông báo của caddie: khiếu nại mới của golfer hiện trong danh sách; đánh dấu tất cả đã đọc. */
    @Test
    public void caddieNotifications() throws Exception {
        caddieScorecardWithComplaint();
        openCaddieHome();
        app.selectTab(home, "TAB_3");
        NotificationCaddieFragment f = waitShown(NotificationCaddieFragment.class);
        ListView list = ((vn.com.cyretro.base.MISAListView) f.getView().findViewById(R.id.list_notification)).getRefreshableView();
        assertTrue(app.until(10000, () -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        List<String> texts = AppRunner.visibleTexts(row);
        assertTrue(texts.toString(), texts.toString().contains(flightGolferName));
        // giữ lâu, chọn đánh dấu tất cả đã đọc: dòng chưa đọc thành đã đọc
        assertTrue("unread before", unread(row));
        list.getOnItemLongClickListener().onItemLongClick(list, row, first, first);
        app.idle();
        android.app.AlertDialog mark = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        mark.getListView().performItemClick(null, 1, 1);
        mark.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("marked read", app.until(10000, () -> !unread(list.getAdapter().getView(first, null, list))));
        row = list.getAdapter().getView(first, null, list);
        // bấm thông báo: mở khiếu nại theo ComplainID trong nội dung thông báo
        row.findViewById(R.id.lnNotification).performClick();
        assertTrue("complaint opens", app.until(10000, () -> AppRunner.shown(home, DetailComplainFragment.class) != null
                && AppRunner.shown(home, DetailComplainFragment.class).getView() != null
                && AppRunner.visibleTexts(AppRunner.shown(home, DetailComplainFragment.class).getView()).contains("Hole 3 was a par")));
    }

    private static boolean unread(View row) {
        android.graphics.drawable.Drawable bg = row.findViewById(R.id.lnNotification).getBackground();
        return bg instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) bg).getColor() == row.getContext().getResources().getColor(R.color.notification_not_read);
    }

    /** J129: lịch sử làm việc: thẻ điểm caddie vừa nhập đứng đầu (GetPagingScorecardCaddie). */
    @Test
    public void workHistory() throws Exception {
        caddieScorecardWithComplaint("2024-05-10T12:30:00");
        openCaddieHome();
        app.selectTab(home, "TAB_HistoryScorecardCaddie");
        RecyclerView rv = home.findViewById(R.id.rvHistory);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        layout(rv);
        assertTrue(AppRunner.visibleTexts(rv.getChildAt(0)).toString(), AppRunner.visibleTexts(rv.getChildAt(0)).contains("Long Bien Golf Course"));
        // chơi lúc 12:30 trưa: hiện 12:30 chiều, không phải nửa đêm
        String shown = ((TextView) rv.getChildAt(0).findViewById(R.id.tvPlayDate)).getText().toString();
        assertTrue(shown, shown.startsWith("10/05/2024 12:30 ") && (shown.endsWith("PM") || shown.endsWith("CH")));
    }

    /** J130: quản lý khiếu nại: từ chối khiếu nại kèm lý do; máy chủ ghi trạng thái bị từ chối. */
    @Test
    public void rejectComplaint() throws Exception {
        caddieScorecardWithComplaint();
        openCaddieHome();
        MoreFragmentCaddie f = more();
        f.getView().findViewById(R.id.menu_myComplaint).findViewById(R.id.lnContainer).performClick();
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof ComplaintManagementActivity);
        RecyclerView rv = a.findViewById(R.id.rvData);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        layout(rv);
        // khiếu nại mới: "chưa xử lý", có giờ gửi; menu cho từ chối (không phải xoá)
        assertEquals(a.getString(R.string.not_handled_complain), ((TextView) rv.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        assertFalse(((TextView) rv.getChildAt(0).findViewById(R.id.tvTime)).getText().toString().isEmpty());
        rv.getChildAt(0).findViewById(R.id.ivMore).performClick();
        app.idle();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvDenied).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDenied).performClick();
        app.idle();
        Dialog reject = ShadowDialog.getLatestDialog();
        // không có lý do thì không gửi được
        assertFalse(reject.findViewById(R.id.btnFinish).isEnabled());
        app.type(reject.findViewById(R.id.etReason), "Scores match the card");
        assertTrue(reject.findViewById(R.id.btnFinish).isEnabled());
        reject.findViewById(R.id.btnFinish).performClick();
        app.untilStored(10000, () -> new HDCMobileService().getComplainDetail(complainId).getData().replace(" ", "").contains("\"Status\":3"));
        String detail = new HDCMobileService().getComplainDetail(complainId).getData();
        assertTrue(detail, detail.replace(" ", "").contains("\"Status\":3"));
    }

    /** Danh sách sân của trang bản đồ trong bảng chọn sân: bấm một sân thì dấu chọn chuyển sang sân đó, cả khi danh sách đã được thay. */
    @Test
    public void tappedCourseOfTheMapListGetsTheCheckmark() {
        Course longBien = new Course();
        longBien.setCourseID(101);
        Course other = new Course();
        other.setCourseID(102);
        CourseDetailAdapterV2 adapter = new CourseDetailAdapterV2(longBien, RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(Arrays.asList(longBien, other)));
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        layout(rv);
        rv.getChildAt(1).findViewById(R.id.lnName).performClick();
        layout(rv);
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.ivArrow).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.ivArrow).getVisibility());
        // danh sách thay bằng danh sách ngắn hơn: bấm sân còn lại vẫn chọn được
        adapter.setData(new ArrayList<>(Arrays.asList(longBien)));
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.lnName).performClick();
        layout(rv);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.ivArrow).getVisibility());
    }

    /** Trang khiếu nại sau nối vào danh sách đang có: các dòng mới được báo là chèn thêm ở cuối. */
    @Test
    public void appendedComplaintPageIsReportedAsInserted() {
        ComplainAdapter adapter = new ComplainAdapter();
        adapter.setData(new ArrayList<>(Collections.singletonList(new ComplainEntity())));
        int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.insertData(new ArrayList<>(Arrays.asList(new ComplainEntity(), new ComplainEntity())));
        assertArrayEquals(new int[]{1, 2}, inserted);
    }

    /** Dòng khiếu nại có ảnh được dùng lại cho khiếu nại không có ảnh: ảnh của khiếu nại trước không còn hiện. */
    @Test
    public void recycledComplaintRowShowsNoPhotosOfThePreviousComplaint() {
        ComplainAdapter adapter = new ComplainAdapter();
        adapter.setContext(RuntimeEnvironment.getApplication());
        ComplainEntity withPhoto = new ComplainEntity();
        withPhoto.setImageUrls("[{\"PhotoID\":1,\"PhotoName\":\"card.jpg\",\"Width\":800,\"Height\":600}]");
        adapter.setData(new ArrayList<>(Arrays.asList(withPhoto, new ComplainEntity())));
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        ComplainAdapter.ViewHolder holder = adapter.onCreateViewHolder(rv, 0);
        android.view.ViewGroup frame = holder.itemView.findViewById(R.id.itemFrameImageNewsfeed);
        adapter.bindViewHolder(holder, 0);
        assertTrue(frame.getVisibility() == View.VISIBLE && frame.getChildCount() > 0);
        adapter.bindViewHolder(holder, 1);
        assertFalse(frame.getVisibility() == View.VISIBLE && frame.getChildCount() > 0);
    }

    /** Danh sách chọn golfer cho flight của caddie: cột HDC USGA hiện chỉ số USGA của golfer, không phải chỉ số WHS. */
    @Test
    public void caddieGolferListShowsTheUsgaHandicapInTheUsgaColumn() {
        Activity activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        Golfer golfer = new Golfer();
        golfer.setGolferID("5f0e6a1c-0000-4000-8000-000000000099");
        golfer.setHandicapIndex(18.4);
        golfer.setHandicapIndexV2(15.2);
        FindFlightGolferByCaddieAdapter adapter = new FindFlightGolferByCaddieAdapter(activity, null,
                Collections.singletonList(golfer), new ArrayList<>());
        View row = adapter.getView(0, null, new ListView(activity));
        assertEquals("18.4", ((TextView) row.findViewById(R.id.tvHandicapIndexHDCUsga)).getText().toString());
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }
}
