package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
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

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity;
import vn.com.cyretro.viewcontroller.golf.StatisticsFragment;
import vn.com.cyretro.viewcontroller.more.chart.FairwayHitHolder;
import vn.com.cyretro.viewcontroller.more.chart.GIRHolder;
import vn.com.cyretro.viewcontroller.more.chart.PutPerHoleHolder;

/**
 * Handicap và thống kê: handicap của tôi và handicap sân, tính handicap sân, đổi handicap ban đầu,
 * lịch sử chỉ số handicap, công thức, thống kê theo kỳ, thành tích.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HandicapStatisticsTest {

    private AppRunner app;
    private Activity home;
    private Golfer golfer;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private MoreFragment openMore(String user, String password) throws Exception {
        golfer = AppRunner.signInByService(user, password, false);
        home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null
                && AppRunner.visibleTexts(AppRunner.shown(home, MoreFragment.class).getView()).contains(golfer.getFullName())));
        // MISACache ghi đè golfer bằng remove+commit rồi put+commit: chờ các luồng nền của tab More ghi xong
        app.settle(1500);
        return AppRunner.shown(home, MoreFragment.class);
    }

    private <T extends Fragment> T waitShown(Class<T> cls) {
        assertTrue(cls.getSimpleName(), app.until(10000, () -> AppRunner.shown(home, cls) != null
                && AppRunner.shown(home, cls).getView() != null));
        return AppRunner.shown(home, cls);
    }

    private static String newGolfer() throws Exception {
        String email = "hcp" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Hải", "Đỗ"));
        return email;
    }

    /** J48: Handicap của tôi: chỉ số và handicap sân của tee Blue cho sân chọn (GetCourseHandicapByCourseID). */
    @Test
    public void myHandicapShowsIndexAndCourseHandicap() throws Exception {
        openMore("an.nguyen@example.com", "golf1234");
        app.click(R.id.lnCheckHandicap);
        MyHandicapFragment f = waitShown(MyHandicapFragment.class);
        assertEquals("12.4", ((TextView) f.getView().findViewById(R.id.tvHandicap)).getText().toString());
        EditText search = f.getView().findViewById(R.id.tv_auto_course_name);
        app.type(search, "Long");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        app.idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView rv = popup.getContentView().findViewById(R.id.rvCourse);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1200);
        rv.getChildAt(0).findViewById(R.id.tvNameCourse).performClick();
        // 12.4 x 128 / 113 = 14.05 (tee Blue, slope 128)
        TextView tvCourse = f.getView().findViewById(R.id.tvHandicapCourse);
        assertTrue(app.until(10000, () -> "14".equals(tvCourse.getText().toString())));
        assertTrue(f.getView().findViewById(R.id.lnCourseHCP).isShown());
    }

    /** A media store that cannot write the image, as when the storage is full. */
    public static class FullMediaStore extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return android.net.Uri.withAppendedPath(uri, "1"); }
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException { throw new java.io.FileNotFoundException("No space left on device"); }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 1; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
    }

    /** J48: sharing when the media store cannot save the image starts no share and does not crash. */
    @Test
    public void myHandicapShareWithoutSavedImageStartsNothing() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(FullMediaStore.class, android.provider.MediaStore.AUTHORITY);
        openMore("an.nguyen@example.com", "golf1234");
        app.click(R.id.lnCheckHandicap);
        MyHandicapFragment f = waitShown(MyHandicapFragment.class);
        AppRunner.find(f.getView().findViewById(R.id.menu_right_container), vn.com.cyretro.control.TitleButton.class).performClick();
        app.settle(500);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** J48: a picked course that the server cannot look up closes the loading dialog and shows no course handicap. */
    @Test
    public void myHandicapCourseLookupRefusedClosesTheLoadingDialog() throws Exception {
        openMore("an.nguyen@example.com", "golf1234");
        app.click(R.id.lnCheckHandicap);
        MyHandicapFragment f = waitShown(MyHandicapFragment.class);
        EditText search = f.getView().findViewById(R.id.tv_auto_course_name);
        app.type(search, "Long");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        app.idle();
        // a course the server no longer knows: GetCourseHandicapByCourseID answers a non-OK status
        Course gone = new Course();
        gone.setCourseID(987654);
        gone.setCourseNameEN("Closed Course");
        f.OnItemClickListener(gone);
        assertTrue(app.until(10000, () -> ShadowDialog.getLatestDialog() instanceof CustomProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(f.getView().findViewById(R.id.lnCourseHCP).isShown());
    }

    /**
     * J49: nút tính handicap sân của màn hình Handicap của tôi; tính cho một chỉ số nhập tay
     * (GetCourseHandicapByCourseIDAndHCP): mọi tee của sân.
     */
    @Test
    public void calculateCourseHandicapForTypedIndex() throws Exception {
        openMore("an.nguyen@example.com", "golf1234");
        app.click(R.id.lnCheckHandicap);
        MyHandicapFragment my = waitShown(MyHandicapFragment.class);
        View calculate = my.getView().findViewById(R.id.btnCalculateCourseHandicap);
        assertTrue(app.until(10000, () -> calculate.isShown() && MyHandicapFragment.iMyHandicapListener != null));
        calculate.performClick();
        CalculateCourseHandicapFragment f = waitShown(CalculateCourseHandicapFragment.class);
        View v = f.getView();
        v.findViewById(R.id.HandicapOption).performClick();
        app.type(v.findViewById(R.id.edHandicap), "20");
        android.widget.AutoCompleteTextView auto = v.findViewById(R.id.tv_auto_course_name);
        auto.requestFocus();
        auto.setText("Tuan");
        assertTrue(app.until(10000, () -> auto.getAdapter().getCount() > 0));
        ListView list = new ListView(home);
        list.setAdapter(auto.getAdapter());
        auto.getOnItemClickListener().onItemClick(list, null, 0, 0);
        ListView hcp = v.findViewById(R.id.course_hcp_list);
        assertTrue(app.until(10000, () -> hcp.getAdapter() != null && hcp.getAdapter().getCount() - hcp.getHeaderViewsCount() - hcp.getFooterViewsCount() == 3));
        // Tuần Châu, tee Black slope 131: 20 x 131 / 113 = 23.2
        List<String> texts = AppRunner.visibleTexts(hcp.getAdapter().getView(hcp.getHeaderViewsCount(), null, hcp));
        assertTrue(texts.toString(), texts.contains("Black") && texts.contains("23"));
    }

    /** J50: đổi handicap ban đầu của golfer chưa có thẻ điểm; máy chủ lưu giá trị mới. */
    @Test
    public void changeBeginningHandicap() throws Exception {
        openMore(newGolfer(), "golf123456");
        app.click(R.id.lnCheckHandicap);
        MyHandicapFragment f = waitShown(MyHandicapFragment.class);
        View edit = f.getView().findViewById(R.id.change_hcp_btn);
        assertTrue(app.until(10000, edit::isShown));
        edit.performClick();
        app.idle();
        DialogFragment d = (DialogFragment) ((AppMainTabActivity) home).getSupportFragmentManager().findFragmentByTag("CHANGE_HCP_DIALOG") ;
        assertNotNull(d);
        AlertDialog dialog = (AlertDialog) d.getDialog();
        EditText input = dialog.findViewById(R.id.new_beg_hcp);
        app.type(input, "20.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView label = f.getView().findViewById(R.id.beginning_handicap_index);
        assertTrue(app.until(10000, () -> label.getText().toString().contains("20.5")));
        Golfer saved = new HDCMobileService().getCurrentGolfer().get(0);
        assertEquals(20.5, saved.getBeginningHandicapIndexV2(), 0.001);
        // chưa có thẻ điểm: chỉ số handicap là chỉ số ban đầu mới
        assertEquals(20.5, saved.getHandicapIndex(), 0.001);
    }

    /** J51: lịch sử chỉ số handicap (GetHCPDetail): đầu bảng có tên golfer. */
    @Test
    public void handicapIndexHistory() throws Exception {
        openMore("an.nguyen@example.com", "golf1234");
        app.click(R.id.lnHandicap);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof ListScoreCardDetailActivity);
        RecyclerView rv = a.findViewById(R.id.rvScoreCardDetail);
        assertTrue(app.until(10000, () -> rv.getAdapter().getItemCount() >= 2));
        assertTrue(app.until(5000, () -> AppRunner.visibleTexts(rv).contains("Nguyễn Văn An")));
    }

    /** J51 xoay ngang: golfer chưa có journal (ID 0): đầu màn hình ngang hiện chỉ số WHS của golfer. */
    @Test
    public void handicapIndexHistoryLandscapeShowsGolfersIndex() throws Exception {
        AppRunner.signInByService("an.nguyen@example.com", "golf1234", false);
        List<ScoreCardDetail> details = new java.util.ArrayList<>();
        for (int i = 1; i <= 9; i++) details.add(new ScoreCardDetail(0, null, 0, -1, -1, 0, i, null, null, 4, -1, -1, -1, 5));
        postNineHoleCard(details);
        openMore("an.nguyen@example.com", "golf1234");
        app.click(R.id.lnHandicap);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        RecyclerView rv = a.findViewById(R.id.rvScoreCardDetail);
        assertTrue(app.until(10000, () -> rv.getAdapter().getItemCount() > 2));
        AppRunner.find(a.findViewById(R.id.menu_right_container), vn.com.cyretro.control.TitleButton.class).performClick();
        app.idle();
        Activity land = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(land), land instanceof vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailLandscapeActivity);
        String whs = vn.com.cyretro.util.GolfHCPCommon.convertDoubleToFloatString(
                vn.com.cyretro.util.GolfHCPCache.getInstance().getPreferences_Golfer().getHandicapIndexV2());
        assertTrue(whs, !"0.0".equals(whs));
        TextView index = land.findViewById(R.id.tvHandicapIndex);
        assertTrue(index.getText().toString(), app.until(5000, () -> whs.contentEquals(index.getText())));
    }

    /**
     * J52: công thức handicap: trang web theo ngôn ngữ (trang ngoài thay thế, qua proxy; bản tiếng Anh khi chưa có bản dịch) nêu đúng công thức
     * máy chủ thay thế tính (stubs/server Scores); hộp chờ đóng khi trang tải xong.
     */
    @Test
    public void handicapFormulaPage() throws Exception {
        MoreFragment more = openMore("an.nguyen@example.com", "golf1234");
        // golfer dùng tiếng Đức: trang chưa có bản tiếng Đức thì hiện bản tiếng Anh
        vn.com.cyretro.util.GolfHCPCache.getInstance().setPreference_ChoosenLanguage(vn.com.cyretro.util.GolfHCPEnum.SelectedLanguageEnum.GERMAN.getValue());
        more.getView().findViewById(R.id.cacular_handicap).findViewById(R.id.lnContainer).performClick();
        FragmentFormulaHandicap f = waitShown(FragmentFormulaHandicap.class);
        WebView wv = f.getView().findViewById(R.id.wvHandicapFormulas);
        assertEquals("https://handicap.example/app/HCPFormulas/de-DE", shadowOf(wv).getLastLoadedUrl());
        String page = app.webPage(wv);
        assertTrue(page, page.contains("Score differential = (gross score - course rating) x 113 / slope rating"));
        assertTrue(page, page.contains("Course handicap = handicap index x slope rating / 113"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue("progress dialog closed", !(d instanceof android.app.ProgressDialog) || !d.isShowing());
        }
    }

    /** J53: thống kê theo kỳ (GetStatisticDataByPeriod). */
    @Test
    public void statisticsByPeriod() throws Exception {
        openMore("an.nguyen@example.com", "golf1234");
        ((AppMainTabActivity) home).pushFragment(StatisticsFragment.newInstance(golfer));
        StatisticsFragment f = waitShown(StatisticsFragment.class);
        TextView total = f.getView().findViewById(R.id.tvTotalRound);
        // golfer chưa có vòng nào: tổng 0 vòng, khối thống kê ẩn
        String zero = home.getString(R.string.statistics_total_round, "0");
        assertTrue(app.until(10000, () -> zero.equals(total.getText().toString())));
    }

    /** J53: averages over the holes with a value (-1: nothing entered); with none the screen shows "--". */
    @Test
    public void statisticsAveragesLeaveOutHolesWithNothingEntered() throws Exception {
        String email = newGolfer();
        AppRunner.signInByService(email, "golf123456", false);
        List<ScoreCardDetail> details = new java.util.ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            // fairway hit on holes 1-2, missed on 3-4; putts on holes 1-3; nothing else entered (-1)
            details.add(new ScoreCardDetail(0, null, 0, i <= 2 ? 0 : i <= 4 ? 1 : -1, 0, 0, i, null, null, 4, -1, i <= 3 ? 2 : -1, -1, 5));
        }
        postNineHoleCard(details);
        openMore(email, "golf123456");
        ((AppMainTabActivity) home).pushFragment(StatisticsFragment.newInstance(golfer));
        View v = waitShown(StatisticsFragment.class).getView();
        // fairway: 2 hits of the 4 holes entered; putts: 2 on each of the 3 holes entered
        assertTrue(app.until(10000, () -> "50.0%".equals(((TextView) v.findViewById(R.id.tvAvgFairway)).getText().toString())));
        assertEquals("2.0", ((TextView) v.findViewById(R.id.tvAvgPutt)).getText().toString());
        assertEquals("--", ((TextView) v.findViewById(R.id.tvSandShot)).getText().toString());
        assertEquals("--", ((TextView) v.findViewById(R.id.tvPenaltyStroke)).getText().toString());
    }

    /** Thẻ 9 lỗ (sân 101, 45 gậy) của golfer đang đăng nhập, gửi bằng request của ứng dụng. */
    private static void postNineHoleCard(List<ScoreCardDetail> details) throws Exception {
        ScoreCard card = new ScoreCard();
        card.setCourseID(101);
        card.setHoleNumber(9);
        card.setTotalGrossScore(45);
        card.setIsTypeScoreCardDetail(true);
        new HDCMobileService().postScoreCard(card, details, new JournalContent());
    }

    /** J54: thành tích: các biểu đồ chỉ số (AchievementsGolfer); GIR chưa nhập ở vòng nào: không có dữ liệu; putt và fairway: số vòng có nhập. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void achievementCharts() throws Exception {
        String email = newGolfer();
        AppRunner.signInByService(email, "golf123456", false);
        List<ScoreCardDetail> details = new java.util.ArrayList<>();
        // only strokes entered: fairway, green, putts, sand shots and penalties stay -1
        for (int i = 1; i <= 9; i++) details.add(new ScoreCardDetail(0, null, 0, -1, -1, 0, i, null, null, 4, -1, -1, -1, 5));
        postNineHoleCard(details);
        // a second round with putts (holes 1-3) and fairways (holes 1-4) entered, greens still not
        details = new java.util.ArrayList<>();
        for (int i = 1; i <= 9; i++) details.add(new ScoreCardDetail(0, null, 0, i <= 2 ? 0 : i <= 4 ? 1 : -1, -1, 0, i, null, null, 4, -1, i <= 3 ? 2 : -1, -1, 5));
        postNineHoleCard(details);
        openMore(email, "golf123456");
        app.settle(1000);
        app.click(R.id.lnStatistic);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof IndexStatisticActivity);
        RecyclerView rv = a.findViewById(R.id.rvStatistic);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 5));
        for (Class<?> chart : new Class<?>[]{PutPerHoleHolder.class, GIRHolder.class, FairwayHitHolder.class}) {
            assertTrue(chart.getSimpleName(), app.until(10000, () -> {
                for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                    if (chart.isInstance(h)) {
                        // greens: the no-data line has its words and its height in the card
                        TextView noData = h.itemView.findViewById(R.id.tvNodata);
                        // putts and fairways: counted over the one round that has them entered
                        String average = ((TextView) h.itemView.findViewById(R.id.tvAverageScore)).getText().toString();
                        return chart == GIRHolder.class ? noData.getVisibility() == View.VISIBLE && noData.getText().length() > 0 && noData.getHeight() > 0
                                : average.contains(a.getString(R.string.statistic_match, "1"));
                    }
                }
                return false;
            }));
        }
    }
}
