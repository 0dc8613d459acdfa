package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import vn.com.cyretro.golfhcp.RealTabHost;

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
}
