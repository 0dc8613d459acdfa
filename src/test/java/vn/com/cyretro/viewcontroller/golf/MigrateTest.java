package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;

/**
 * J42 chuyển dữ liệu từ tài khoản MISA cũ (an.old, seed): sai mật khẩu bị từ chối; đúng thì máy chủ
 * chép các thẻ điểm cũ sang golfer và ứng dụng ghi golfer đã chuyển dữ liệu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MigrateTest {

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = app.signInFromLauncher(GolfKit.EMAIL, GolfKit.PASSWORD);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void migrate(String user, String password) {
        MigrateFragment screen = GolfKit.push(app, home, new MigrateFragment(), 500);
        View root = screen.getView();
        app.type((EditText) root.findViewById(R.id.oob_user).findViewById(R.id.custom_edit_text), user);
        app.type((EditText) root.findViewById(R.id.oob_pass).findViewById(R.id.custom_edit_text), password);
        root.findViewById(R.id.btn_migrate).performClick();
        app.idle();
    }

    /** Sai mật khẩu cũ: bị từ chối, không chép gì; đúng mật khẩu: thẻ điểm cũ (86 gậy ở sân 101) được chép sang. */
    @Test
    public void migrateOldAccount() throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size();
        migrate("an.old", "wrong-password");
        // toast riêng của ứng dụng (GolfHCPCommon.showCustomToast): chữ nằm trong view của toast
        assertTrue(app.until(() -> ShadowToast.getLatestToast() != null && AppRunner.shows(
                ShadowToast.getLatestToast().getView(), home.getString(R.string.check_oobgolf_info))));
        assertFalse(GolfHCPCache.getInstance().getPreferences_Golfer().isMigrated());
        assertEquals(before, service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size());

        migrate("an.old", "old12345");
        assertTrue(app.until(() -> GolfHCPCache.getInstance().getPreferences_Golfer().isMigrated()));
        boolean copied = false;
        for (ScoreCard s : service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1)) {
            copied |= s.getTotalGrossScore() == 86 && s.getCourseID() == GolfKit.COURSE_ID;
        }
        assertTrue("old scorecard copied", copied);
    }
}
