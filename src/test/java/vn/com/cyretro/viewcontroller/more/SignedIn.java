package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.model.Golfer;

/**
 * Chỉ còn để các nhánh đang làm song song vẫn biên dịch: mọi bước đã chuyển vào AppRunner
 * (signInByService, openHome, selectTab, shown, until). Test mới gọi thẳng AppRunner.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static Golfer login(String user, String password, boolean phone) throws Exception {
        return AppRunner.signInByService(user, password, phone);
    }

    public static Activity openHome(AppRunner app, Class<? extends Activity> home) {
        return app.openHome(home);
    }

    public static void selectTab(AppRunner app, Activity home, String tag) {
        app.selectTab(home, tag);
    }

    public static <T extends Fragment> T shown(Activity home, Class<T> cls) {
        return AppRunner.shown(home, cls);
    }

    public static boolean until(AppRunner app, long timeoutMs, java.util.function.BooleanSupplier cond) {
        return app.until(timeoutMs, cond);
    }
}
