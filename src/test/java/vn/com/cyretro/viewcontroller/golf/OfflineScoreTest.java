package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;

/**
 * J34: thẻ điểm đăng khi mất mạng được lưu trong SQLite (ScoreCardOffline) và được gửi lên khi có mạng
 * lại (việc NetworkChangeReceiver.postOfflineData chạy: FragmentWritePost.postOfflineScoreFromDatabase).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class OfflineScoreTest {

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = GolfKit.signIn(app);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void scorecardSavedOfflineIsUploadedWhenNetworkReturns() throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size();
        GolfKit.enterRoundAndPost(app, GolfKit.openQuickInput(app, home));
        app.settle(500);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // mất mạng
        app.click(R.id.btnPost);
        app.settle(500);

        GolfHCPDatabase db = new GolfHCPDatabase(RuntimeEnvironment.getApplication());
        List<ScoreCardDb> queued = db.getDBScoreCards();
        assertEquals(1, queued.size());
        assertEquals(GolfKit.COURSE_ID, queued.get(0).getScoreCard().getCourseID());
        assertEquals(before, service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size());

        shadowOf(cm).setActiveNetworkInfo(online); // có mạng lại
        new FragmentWritePost().postOfflineScoreFromDatabase();
        long deadline = System.currentTimeMillis() + 10000;
        while (!db.getDBScoreCards().isEmpty() && System.currentTimeMillis() < deadline) {
            app.settle(200);
        }
        assertTrue(db.getDBScoreCards().isEmpty());
        List<ScoreCard> after = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1);
        assertEquals(before + 1, after.size());
        assertEquals(73, after.get(0).getTotalGrossScore());
    }
}
