package vn.com.cyretro.viewcontroller.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LanguageActivity;

/**
 * Đăng nhập một golfer đã có ở máy chủ thay thế bằng đường đăng nhập của ứng dụng (AppRunner), rồi mở
 * các màn hình của việc đặt sân / giải đấu / lịch chơi như ứng dụng mở chúng (startActivity từ màn
 * hình hiện tại). Dùng chung cho các test của gói booking, tournament, findplayer.
 */
public final class SignedInApp {

    /** Golfer trong seed.json của máy chủ thay thế. */
    public static final String EMAIL = "an.nguyen@example.com";
    public static final String PASSWORD = "golf1234";

    private SignedInApp() {
    }

    /** Mở ứng dụng từ launcher và đăng nhập bằng email/mật khẩu tới màn hình chính của golfer. */
    public static AppMainTabActivity signIn(AppRunner app, String email, String password) {
        // Như trên máy Android: Retrofit trả kết quả enqueue về luồng chính khi máy ảo là "Dalvik".
        System.setProperty("java.vm.name", "Dalvik");
        // Máy không có Google Play services: không bind được dịch vụ quảng cáo của Google (nếu không,
        // Facebook SDK chờ mãi trên các luồng AsyncTask và các AsyncTask của ứng dụng không chạy nữa).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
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
        return (AppMainTabActivity) home;
    }

    public static AppMainTabActivity signIn(AppRunner app) {
        return signIn(app, EMAIL, PASSWORD);
    }

    /** Mở một màn hình từ màn hình hiện tại như ứng dụng (startActivity) và chờ nó hiện. */
    public static Activity open(AppRunner app, Intent intent) {
        app.current().startActivity(intent);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        if (a == null) {
            throw new IllegalStateException("screen did not open: " + intent);
        }
        return a;
    }

    /** Cho các lời gọi Retrofit/AsyncTask chạy xong (thời gian thật) rồi trả về các chữ đang hiện. */
    public static List<String> settledTexts(AppRunner app, Activity a, long ms) {
        app.settle(ms);
        app.printScreen(a);
        return AppRunner.visibleTexts(a.getWindow().getDecorView());
    }

    /** True nếu có chữ đang hiện chứa part. */
    public static boolean shows(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
