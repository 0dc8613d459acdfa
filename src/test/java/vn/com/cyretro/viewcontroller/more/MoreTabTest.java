package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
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
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPConstant;

/**
 * Tab More của golfer: tóm tắt (tên, handicap) và các lối vào chức năng.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MoreTabTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** J116: tab More hiện tên và handicap của golfer đã đăng nhập (GetCurrentGolfer). */
    @Test
    public void moreTabShowsMySummary() throws Exception {
        AppRunner.signInByService("an.nguyen@example.com", "golf1234", false);
        Activity home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));
        assertTrue(app.until(10000, () -> {
            List<String> texts = AppRunner.visibleTexts(AppRunner.shown(home, MoreFragment.class).getView());
            return texts.contains("Nguyễn Văn An") && texts.contains("12.4");
        }));
        app.printScreen(home);
    }

    /** J116: leaving the More tab lets its screen go (no more app events to it); coming back listens again. */
    @Test
    public void moreTabStopsListeningOnceLeft() throws Exception {
        AppRunner.signInByService("an.nguyen@example.com", "golf1234", false);
        Activity home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));
        MoreFragment more = AppRunner.shown(home, MoreFragment.class);
        assertTrue(EventBus.getDefault().isRegistered(more));
        app.selectTab(home, "TAB_NewsFeed");
        assertTrue(app.until(10000, () -> !more.isAdded()));
        assertFalse(EventBus.getDefault().isRegistered(more));
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) == more));
        assertTrue(EventBus.getDefault().isRegistered(more));
    }

    /** J116: a pull to refresh that the server answers with no golfer (session ended) keeps my summary and saved profile. */
    @Test
    public void refreshAnsweredWithNoGolferKeepsMySummary() throws Exception {
        Golfer me = AppRunner.signInByService("an.nguyen@example.com", "golf1234", false);
        Activity home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));
        MoreFragment more = AppRunner.shown(home, MoreFragment.class);
        assertTrue(app.until(10000, () -> AppRunner.visibleTexts(more.getView()).contains("12.4")));
        app.settle(1500);
        // the session ends on the server: GetCurrentGolfer answers an empty list
        AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).logoutJson();
        SwipeRefreshLayout swipe = more.getView().findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true); // the user pulls down
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        assertTrue(app.until(10000, () -> !swipe.isRefreshing()));
        app.settle(1000);
        assertTrue(AppRunner.visibleTexts(more.getView()).contains("12.4"));
        assertEquals(me.getGolferID(), GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID());
    }
}
