package vn.com.cyretro.viewcontroller.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.model.MatchScore;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;

/**
 * J39 tạo trận đấu, J40 tìm trận và vào một flight, J41 điểm trận đấu, ở sân Long Biên (101), golfer An Nguyễn (seed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MatchPlayTest {

    private static final int COURSE_ID = 101;
    private static final String GOLFER_ID = "5f0e6a1c-0000-4000-8000-000000000001";

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = app.signInFromLauncher("an.nguyen@example.com", "golf1234");
    }

    @After
    public void tearDown() {
        app.close();
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof vn.com.cyretro.control.ArrowTitleButton) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private <T extends Fragment> T push(T fragment) {
        app.selectTab(home, "TAB_Golf");
        app.push(home, fragment);
        app.settle(1500);
        return fragment;
    }

    /** Màn hình tạo trận: giờ phát bóng bây giờ, 1 flight, công khai -> Tạo; trả về id trận mới. */
    private long createMatch() throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getMatchByCourseID(COURSE_ID, 1, 100, "").getListMatch().size();
        CreateMatchFragment create = push(CreateMatchFragment.newInstance(COURSE_ID, "Long Bien Golf Course"));
        create.getView().findViewById(R.id.btnCreateMatch).performClick();
        app.idle();
        assertTrue("shown: " + top(), app.until(() -> top() instanceof MatchSettingsFragment));
        assertTrue(app.untilStored(20000, () -> service.getMatchByCourseID(COURSE_ID, 1, 100, "").getListMatch().size() == before + 1));
        List<Match> matches = service.getMatchByCourseID(COURSE_ID, 1, 100, "").getListMatch();
        assertEquals(before + 1, matches.size());
        long newest = 0;
        for (Match m : matches) {
            newest = Math.max(newest, m.getMatchID());
        }
        return newest;
    }

    /** J39: trận mới có ở máy chủ với sân 101, 1 flight, chủ trận là golfer. */
    @Test
    public void createMatch_storesMatchWithItsFlights() throws Exception {
        long id = createMatch();
        HDCMobileService service = new HDCMobileService();
        Match match = service.getMatchDetailByID(id);
        assertNotNull(match);
        assertEquals(COURSE_ID, match.getCourseID());
        assertEquals(GOLFER_ID, match.getHostGolfer().getGolferID());
        assertEquals(1, service.getFlightByMatchID(id).size());
    }

    /** J40: danh sách trận của sân hiện trận vừa tạo; Tham gia -> quản lý flight -> vào Flight 1. */
    @Test
    public void findMatchAndJoinFlight() throws Exception {
        joinFlightOne(createMatch());
    }

    /** Danh sách trận của sân -> Tham gia trận id -> quản lý flight -> vào Flight 1; trả về màn hình quản lý flight. */
    private MatchFlightManagementFragment joinFlightOne(long id) throws Exception {
        ListOfMatchFragment list = push(ListOfMatchFragment.newInstance(COURSE_ID, "Long Bien Golf Course"));
        assertTrue(app.until(() -> list.getView().findViewById(R.id.lnJoinMatch) != null));
        list.getView().findViewById(R.id.lnJoinMatch).performClick();
        app.idle();
        assertTrue("shown: " + top(), app.until(() -> top() instanceof MatchFlightManagementFragment));
        MatchFlightManagementFragment flights = (MatchFlightManagementFragment) top();
        flights.getView().findViewById(R.id.tvJoinFlight).performClick();
        app.idle();
        assertTrue("golfer in Flight 1", app.untilStored(20000, () -> joined(id)));
        return flights;
    }

    /** Vào Flight 1, máy chủ từ chối lượt rời trận: nút Chơi golf vẫn bật, trận đã vào vẫn được nhớ, thẻ vẫn là đã vào. */
    @Test
    public void refusedLeaveKeepsTheGolferInTheMatch() throws Exception {
        long id = createMatch();
        MatchFlightManagementFragment flights = joinFlightOne(id);
        View play = flights.getView().findViewById(R.id.btnPlayGolf);
        String joinedText = home.getString(R.string.match_joined);
        assertTrue(app.until(() -> play.isEnabled() && joinedText.contentEquals(((android.widget.TextView) flights.getView().findViewById(R.id.tvJoinFlight)).getText())));
        app.settle(1000);
        // máy chủ từ chối lượt rời trận kế tiếp
        Runnable restore = AppRunner.replyTo("hdcmobileservice.svc/leavematch",
                original -> com.google.gson.JsonParser.parseString("{\"Status\":0,\"Value\":0,\"Data\":null,\"Message\":\"Leave refused\"}"));
        try {
            flights.getView().findViewById(R.id.tvJoinFlight).performClick();
            app.settle(2000);
        } finally {
            restore.run();
        }
        assertTrue(joined(id));
        assertTrue(play.isEnabled());
        assertEquals(id, vn.com.cyretro.util.GolfHCPCache.getInstance().getPreferencesMatchIDjoined());
        assertEquals(joinedText, ((android.widget.TextView) flights.getView().findViewById(R.id.tvJoinFlight)).getText().toString());
    }

    /** Golfer có trong Flight 1 của trận id ở máy chủ. */
    private static boolean joined(long id) throws Exception {
        List<MatchFlight> flights = new HDCMobileService().getFlightByMatchID(id);
        boolean joined = false;
        for (GolferMini g : flights.get(0).getListGolferJoined()) {
            joined |= GOLFER_ID.equals(g.getGolferID());
        }
        return joined;
    }

    /**
     * J41: vào Flight 1 của trận mới, Chơi golf -> bắt đầu chơi, par cả 18 lỗ -> Đăng (thẻ điểm của trận); mở
     * lại ứng dụng, màn hình điểm trận đấu hiện trận ở Long Biên, máy chủ có điểm của golfer trong trận.
     */
    @Test
    public void matchScoresAfterPlayingInMatch() throws Exception {
        long id = createMatch();
        MatchFlightManagementFragment flights = joinFlightOne(id);
        app.settle(500);
        flights.getView().findViewById(R.id.btnPlayGolf).performClick();
        app.idle();
        assertTrue("shown: " + top(), app.until(() -> top() instanceof vn.com.cyretro.viewcontroller.golf.PlayGolfFragment));
        top().getView().findViewById(R.id.btn_start_playing).performClick();
        app.idle();
        Activity play = app.next(10000);
        assertTrue("opened: " + play, play instanceof vn.com.cyretro.viewcontroller.golf.PlayGolfActivity);
        app.settle(500);
        androidx.viewpager.widget.ViewPager pager = play.findViewById(R.id.pager);
        List<View> arrows = new java.util.ArrayList<>();
        collect(play.findViewById(R.id.titleBar), arrows);
        View next = arrows.get(arrows.size() - 1); // sang lỗ sau
        for (int hole = 1; hole <= 18; hole++) {
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            page.getView().findViewById(R.id.input_score).findViewById(R.id.btn_decrease).performClick(); // par
            app.idle();
            next.performClick();
            app.idle();
            app.settle(100);
        }
        Activity post = app.next(10000);
        assertTrue("opened: " + post, post instanceof vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity);
        app.settle(500);
        app.click(R.id.btnPost);
        assertTrue("match score of the new match", app.untilStored(20000, () -> {
            boolean found = false;
            for (MatchScore m : new HDCMobileService().getMatchScoreByGolferID(GOLFER_ID, 10, 0)) {
                found |= m.getMatchID() == id;
            }
            return found;
        }));

        app.launch();
        home = (AppMainTabActivity) app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull(home);
        MatchScoresFragment screen = push(new MatchScoresFragment());
        assertTrue(String.join(" | ", AppRunner.visibleTexts(screen.getView())),
                String.join(" | ", AppRunner.visibleTexts(screen.getView())).contains("Long Bien Golf Course"));
    }

    /** Sân có tên một từ: Tạo -> trận được tạo, màn hình cài đặt trận hiện ra. */
    @Test
    public void createMatchAtCourseWithOneWordName() {
        CreateMatchFragment create = push(CreateMatchFragment.newInstance(COURSE_ID, "Vinpearl"));
        create.getView().findViewById(R.id.btnCreateMatch).performClick();
        app.idle();
        assertTrue("shown: " + top(), app.until(() -> top() instanceof MatchSettingsFragment));
    }

    /** Sân mà máy chủ không có: Tạo -> máy chủ từ chối, golfer được báo lỗi và vẫn ở màn hình tạo trận. */
    @Test
    public void refusedMatchIsReportedToTheGolfer() {
        CreateMatchFragment create = push(CreateMatchFragment.newInstance(999999, "Unknown Course"));
        create.getView().findViewById(R.id.btnCreateMatch).performClick();
        app.idle();
        assertTrue(app.until(10000, () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && AppRunner.visibleTexts(org.robolectric.shadows.ShadowToast.getLatestToast().getView())
                .contains(home.getString(R.string.something_went_wrong))));
        assertTrue("shown: " + top(), top() instanceof CreateMatchFragment);
    }

    /** Hộp nhập số flight của màn hình tạo trận (lớp con công khai, như FragmentManager đòi). */
    public static class FlightCountDialog extends vn.com.cyretro.control.InputNumberOfFlightDialog {
        @Override
        protected void setResult(int resultOk) {
        }
    }

    /** Số flight quá lớn cho một số nguyên -> OK: ứng dụng không văng, không nhận số nào. */
    @Test
    public void tooLargeFlightCountIsRefused() {
        FlightCountDialog input = new FlightCountDialog();
        input.show(home.getSupportFragmentManager(), "CreateMatchFragment.showDialogNumOfFlight");
        app.idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) input.getDialog();
        app.type(dialog.findViewById(R.id.etInputtedNumber), "99999999999");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals(0, input.getNumberOfFlight());
    }

    /** Danh sách trận, mất mạng, kéo để tải lại: vòng quay tải lại dừng. */
    @Test
    public void refreshMatchListOfflineStopsTheSpinner() throws Exception {
        ListOfMatchFragment list = push(ListOfMatchFragment.newInstance(COURSE_ID, "Long Bien Golf Course"));
        SwipeRefreshLayout swipe = list.getView().findViewById(R.id.match_swipe_refresh);
        ConnectivityManager cm = (ConnectivityManager) list.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        swipe.setRefreshing(true); // người dùng kéo xuống
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        app.settle(500);
        shadowOf(cm).setActiveNetworkInfo(online);
        assertFalse(swipe.isRefreshing());
    }

    /** Điểm trận đấu (xếp theo điểm): chạm dòng của golfer -> mở thẻ điểm. */
    @Test
    public void matchScoreRowOpensTheScorecard() throws Exception {
        long id = createMatch();
        HDCMobileService service = new HDCMobileService();
        List<ScoreCardDetail> details = new java.util.ArrayList<>();
        for (int i = 1; i <= 9; i++) details.add(new ScoreCardDetail(0, null, 0, -1, -1, 0, i, null, null, 4, -1, -1, -1, 5));
        ScoreCard card = new ScoreCard();
        card.setCourseID(COURSE_ID);
        card.setHoleNumber(9);
        card.setTotalGrossScore(45);
        card.setIsTypeScoreCardDetail(true);
        service.postScoreCardForMatch(id, service.getFlightByMatchID(id).get(0).getMatchFlightID(), card, details, new JournalContent());
        MatchScoreDetailsFragment scores = push(MatchScoreDetailsFragment.newInstance(false, id));
        assertTrue(app.until(() -> scores.getView().findViewById(R.id.lnMatchscore) != null));
        scores.getView().findViewById(R.id.lnMatchscore).performClick();
        Activity a = app.next(10000);
        assertTrue("opened: " + a, a instanceof ScorecardDetailPotraitActivity);
    }
}
