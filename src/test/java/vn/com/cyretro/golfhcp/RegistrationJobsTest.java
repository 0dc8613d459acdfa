package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.golfhcp.caddie.ConfirmOTPPhoneNumberActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;

/**
 * Đăng ký tài khoản (jobs 15-19): đăng ký golfer bằng số điện thoại và OTP, đăng ký caddie, đăng ký bằng
 * email, hoàn tất hồ sơ mới, lấy lại mật khẩu; chạy từ màn hình đăng nhập tới máy chủ thay thế.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RegistrationJobsTest {

    private AppRunner app;

    @Before
    public void setUp() {
        NoPlayServices.install();
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Số di động chưa dùng (dạng người dùng gõ, có số 0 đầu). */
    static String newLocalMobile() {
        return "09" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    private Activity reachMainLogin() {
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity);
        Activity login = app.continueFromLanguage();
        assertTrue(login instanceof MainLoginActivity);
        app.clickInDialog(R.id.btnAccept);
        return login;
    }

    private EditText field(Activity a, int containerId) {
        return (EditText) a.findViewById(containerId).findViewById(R.id.custom_edit_text);
    }

    @Test
    public void job15_registerGolferByPhoneWithOtp() {
        reachMainLogin();
        app.click(R.id.btnRegister);
        Activity select = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + select, select instanceof SelectGolferOrCaddieActivity);
        app.click(R.id.lnGolfer);
        Activity phoneScreen = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + phoneScreen, phoneScreen instanceof RegisterNumberPhoneActivity);
        String local = newLocalMobile();
        app.type(field(phoneScreen, R.id.edtPhone), local);
        // mã vùng theo locale của máy (như người dùng thấy cạnh ô nhập)
        String mobile = ((android.widget.TextView) phoneScreen.findViewById(R.id.tvCodeCountry)).getText()
                + local.substring(1);
        app.click(R.id.btn_Login);
        Activity otp = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + otp, otp instanceof ConfirmOTPPhoneNumberActivity);
        app.settle(500);
        String code = AppRunner.backend().lastOtp(mobile);
        assertNotNull("OTP sent to " + mobile, code);
        app.type((EditText) otp.findViewById(R.id.edtCaddieName), code);
        app.click(R.id.btnVerify);
        Activity pw = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + pw, pw instanceof EnterPasswordActivity);
        app.type((EditText) pw.findViewById(R.id.edPassword), "golf5678");
        app.click(R.id.btnNext);
        Activity name = app.waitFor(EnterGolferNameActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after registering: " + app.current(), name);
        Golfer cached = GolfHCPCache.getInstance().getPreferences_Golfer();
        assertNotNull(cached);
        assertEquals(mobile, cached.getMobile());
        assertEquals(mobile, GolfHCPCache.getInstance().getPreferences_UserName());
    }
}
