package vn.com.cyretro.viewcontroller.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.control.NetworkChangeReceiver;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.HandlerActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;
import vn.com.cyretro.viewcontroller.golf.QuickInputScoreActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Bộ nhận đổi mạng (NetworkChangeReceiver): thẻ điểm đăng lúc mất mạng được lưu trên máy; khi mạng trở
 * lại, nó được gửi lên máy chủ và xóa khỏi máy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class NetworkReturnUploadTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Mở ứng dụng tới màn hình đăng nhập, rồi đăng nhập bằng các lời gọi dịch vụ và các lần ghi cache của LoginEmailActivity (UserLoginTask,
     * cacheUserLoginInfo), rồi mở màn hình chính như gotoMainActivity. Lần gửi dữ liệu ngoại tuyến lúc
     * đăng nhập (giữ khóa 90 giây) không chạy ở đây, để lần gửi khi mạng trở lại không phải chờ.
     */
    private AppMainTabActivity signInByService(String email, String password) throws Exception {
        // các màn hình mở đầu của lần cài đầu: splash, chọn ngôn ngữ, màn hình đăng nhập chính
        app.reachMainLogin();
        AppRunner.signInByService(email, password, false);
        return app.openHome(AppMainTabActivity.class);
    }

    private static View titleButton(View v) {
        if (v instanceof TitleButton) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = titleButton(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, online, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    @Test
    public void scorecardPostedOfflineIsUploadedWhenNetworkReturns() throws Exception {
        String email = AppRunner.newGolfer("Offline", "Poster");
        AppMainTabActivity home = signInByService(email, AppRunner.NEW_PASSWORD);
        String me = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();

        // chơi ở Long Biên, nhập sau khi chơi (73 gậy)
        Course course = new HDCMobileService().getCourseByID(101);
        PlayGolfFragment setup = PlayGolfFragment.newInstance(course);
        home.setCurrentTabByTag("TAB_Golf");
        home.pushFragments("TAB_Golf", setup, true, true);
        app.idle();
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
        // dữ liệu chơi của sân tới sau tên sân: chưa có thì nút chưa mở gì, bấm lại
        Activity entry = null;
        for (int tries = 0; entry == null && tries < 4; tries++) {
            setup.getView().findViewById(R.id.btn_after_playing).performClick();
            app.idle();
            entry = app.next(4000);
        }
        assertTrue("opened: " + entry, entry instanceof QuickInputScoreActivity);
        View keyboard = entry.findViewById(R.id.keyboardOver);
        for (int hole = 1; hole <= 18; hole++) {
            keyboard.findViewWithTag(hole == 18 ? "1" : "0").performClick();
            app.idle();
        }
        app.settle(300);
        titleButton(entry.findViewById(R.id.titleBar)).performClick();
        app.idle();
        assertTrue(app.next(10000) instanceof WritePostActivity);
        app.settle(500);

        // mất mạng: bấm Đăng -> thẻ điểm lưu trên máy, máy chủ chưa có
        setOnline(false);
        app.click(R.id.btnPost);
        app.untilStored(10000, () -> new GolfHCPDatabase(RuntimeEnvironment.getApplication()).getDBScoreCards().size() == 1);
        assertEquals(1, new GolfHCPDatabase(RuntimeEnvironment.getApplication()).getDBScoreCards().size());
        List<ScoreCard> before = new HDCMobileService().getScoreCardByGolferIDV2(me, 100, 1, -1);
        assertEquals(0, before.size());

        // mạng trở lại: hệ điều hành báo đổi kết nối
        setOnline(true);
        new NetworkChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        long deadline = System.currentTimeMillis() + 15000;
        while (new GolfHCPDatabase(RuntimeEnvironment.getApplication()).getDBScoreCards().size() > 0 && System.currentTimeMillis() < deadline) {
            app.settle(200);
        }
        assertEquals(0, new GolfHCPDatabase(RuntimeEnvironment.getApplication()).getDBScoreCards().size());
        List<ScoreCard> after = new HDCMobileService().getScoreCardByGolferIDV2(me, 100, 1, -1);
        assertEquals(1, after.size());
        assertEquals(73, after.get(0).getTotalGrossScore());
    }
}
