package vn.com.cyretro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LanguageActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.util.GolfHCPCache;

/**
 * Job 9: caddie đăng nhập bằng số điện thoại -> màn hình chính của caddie với bốn tab, chạy hết onCreate
 * (hỏi điều khoản riêng tư), golfer caddie được lưu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CaddieHomeTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void caddieSignsInByPhoneAndReachesCaddieTabs() {
        // caddie Lê Văn Cường của seed.json: 0912000004 (mã vùng mặc định của màn hình đứng trước)
        Activity home = app.signInByPhoneFromLauncher("912000004", "caddie123", AppMainTabCaddieActivity.class);
        app.printScreen(home);

        assertTrue(GolfHCPCache.getInstance().getPreferences_Golfer().isCaddie());
        TabHost tabHost = ShellSession.tabHost(home);
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        assertEquals("TAB_HistoryScorecardCaddie", tabHost.getCurrentTabTag());
        // onCreate chạy tới cuối: hộp thoại điều khoản riêng tư của máy chủ đang hiện
        assertTrue("no privacy dialog", app.clickInDialog(R.id.btnAccept));
    }
}
