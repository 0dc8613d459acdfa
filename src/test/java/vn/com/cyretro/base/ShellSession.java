package vn.com.cyretro.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.SplashActivity;

/**
 * Các bước dùng chung cho test vỏ ứng dụng (đăng nhập: AppRunner): mở lại ứng dụng từ launcher, mở một
 * intent như hệ điều hành, huy hiệu của tab.
 */
public final class ShellSession {

    private ShellSession() {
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
}
