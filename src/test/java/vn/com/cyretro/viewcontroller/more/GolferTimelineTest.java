package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Trang (timeline) của một golfer: thông tin và bài viết của golfer; golfer không có thì báo lỗi (J74).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GolferTimelineTest {

    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    @Test
    public void timelineShowsTheGolferAndHisPosts() throws Exception {
        String emailB = AppRunner.newGolfer("Sang", "Poster");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        String post = "Vừa chơi xong 18 hố ở Tuần Châu " + System.nanoTime();
        assertEquals(1, new HDCMobileService().insertJournal(post,
                GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue(), 0, 0, 0, "").getStatus());
        String emailA = AppRunner.newGolfer("Thu", "Viewer");

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), b.getFullName())));
        assertTrue(golfer.listShows(timeline.getView().findViewById(R.id.rvNewsfeed), post));
    }

    @Test
    public void unknownGolferShowsNoDataAndAnError() throws Exception {
        String emailA = AppRunner.newGolfer("Uy", "Viewer");
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance("00000000-0000-4000-8000-0000000000ff"));
        assertTrue(golfer.app.until(() -> timeline.getView().findViewById(R.id.lnNoData).getVisibility() == View.VISIBLE));
        assertTrue(AppRunner.shows(ShadowToast.getLatestToast().getView(), timeline.getString(R.string.load_data_failed)));
    }
}
