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
        app.launch();
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity);
        app.continueFromLanguage();
        Activity login = app.openEmailSignIn();
        View lnEmail = login.findViewById(R.id.lnEmail);
        if (lnEmail.getVisibility() == View.VISIBLE) {
            app.click(R.id.btn_LoginPhone);
        }
        // caddie Lê Văn Cường của seed.json: 0912000004 (mã vùng mặc định của màn hình đứng trước)
        app.type((EditText) login.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text), "912000004");
        app.type((EditText) login.findViewById(R.id.edtPassword).findViewById(R.id.custom_edit_text), "caddie123");
        app.click(R.id.btn_Login);

        Activity home = app.waitFor(AppMainTabCaddieActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("caddie home not reached, at " + app.current(), home);
        app.settle(1500);
        app.printScreen(home);

        assertTrue(GolfHCPCache.getInstance().getPreferences_Golfer().isCaddie());
        TabHost tabHost = ShellSession.tabHost(home);
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        assertEquals("TAB_HistoryScorecardCaddie", tabHost.getCurrentTabTag());
        // onCreate chạy tới cuối: hộp thoại điều khoản riêng tư của máy chủ đang hiện
        assertTrue("no privacy dialog", app.clickInDialog(R.id.btnAccept));
    }
}
