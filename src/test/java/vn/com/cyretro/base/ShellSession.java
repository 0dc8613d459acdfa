package vn.com.cyretro.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LanguageActivity;
import vn.com.cyretro.golfhcp.SplashActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Các bước dùng chung cho test vỏ ứng dụng: tạo golfer mới ở máy chủ thay thế, đăng nhập bằng màn hình
 * đăng nhập của ứng dụng (AppRunner), mở lại ứng dụng từ launcher, mở một intent như hệ điều hành.
 */
public final class ShellSession {

    public static final String PASSWORD = "golf123456";

    private ShellSession() {
    }

    /** Đăng ký một golfer mới (request đăng ký của ứng dụng) và trả về email của nó. */
    public static String newGolfer(String firstName, String lastName) throws Exception {
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        AppRunner.registerGolfer(email, PASSWORD, firstName, lastName);
        return email;
    }

    /** Golfer của một tài khoản, đọc bằng lời gọi đăng nhập + GetCurrentGolfer của ứng dụng. */
    public static Golfer golferOf(String email, String password) throws Exception {
        AppRunner.backend();
        int result = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).loginJson(email, password, "", false);
        if (result != GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
            throw new IllegalStateException("login " + email + ": " + result);
        }
        return new HDCMobileService().getCurrentGolfer().get(0);
    }

    /** Lần cài đầu: mở từ launcher, chọn ngôn ngữ, đăng nhập email/mật khẩu tới màn hình chính. */
    public static AppMainTabActivity signIn(AppRunner app, String email, String password) {
        app.launch();
        if (!(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity)) {
            throw new IllegalStateException("no language screen: " + app.current());
        }
        app.continueFromLanguage();
        app.openEmailSignIn();
        Activity home = app.signIn(email, password);
        if (!(home instanceof AppMainTabActivity)) {
            throw new IllegalStateException("not signed in: " + app.current());
        }
        app.settle(1000);
        return (AppMainTabActivity) home;
    }

    /** Mở lại ứng dụng từ launcher (các màn hình cũ đã đóng) và trả về màn hình splash. */
    public static SplashActivity relaunch(AppRunner app) {
        app.close();
        return (SplashActivity) app.launch();
    }

    /** Hệ điều hành mở intent (app link, chia sẻ): start từ Application với NEW_TASK rồi chờ màn hình. */
    public static Activity openFromOs(AppRunner app, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        if (a == null) {
            throw new IllegalStateException("no screen opened for " + intent);
        }
        return a;
    }

    public static TabHost tabHost(Activity home) {
        return AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
    }

    /** Số trên huy hiệu của tab index ("" nếu huy hiệu ẩn). */
    public static String badge(Activity home, int index) {
        ItemTabbar item = (ItemTabbar) tabHost(home).getTabWidget().getChildTabViewAt(index);
        return item.tvNotification.getVisibility() == View.VISIBLE ? item.tvNotification.getText().toString() : "";
    }

    /** Cho ứng dụng chạy (looper + luồng nền) tới khi root hiện chữ chứa part; false nếu hết timeoutMs. */
    public static boolean waitForText(AppRunner app, View root, String part, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!shows(root, part)) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            app.settle(100);
        }
        return true;
    }

    /** True nếu có chữ đang hiện chứa part. */
    public static boolean shows(View root, String part) {
        List<String> texts = AppRunner.visibleTexts(root);
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
