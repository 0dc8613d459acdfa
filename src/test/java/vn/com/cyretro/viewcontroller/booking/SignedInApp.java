package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;

/**
 * Golfer đã có ở máy chủ thay thế (đăng nhập: AppRunner.signInFromLauncher); mở
 * các màn hình của việc đặt sân / giải đấu / lịch chơi như ứng dụng mở chúng (startActivity từ màn
 * hình hiện tại). Dùng chung cho các test của gói booking, tournament, findplayer.
 */
public final class SignedInApp {

    /** Golfer trong seed.json của máy chủ thay thế. */
    public static final String EMAIL = "an.nguyen@example.com";
    public static final String PASSWORD = "golf1234";

    private SignedInApp() {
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
}
