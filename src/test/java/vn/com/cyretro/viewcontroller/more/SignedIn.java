package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.HandlerActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Đăng nhập một tài khoản của máy chủ thay thế bằng đúng các lời gọi dịch vụ và các lần ghi cache mà
 * màn hình đăng nhập (LanguageActivity, LoginEmailActivity.UserLoginTask) làm, rồi mở màn hình chính
 * như LoginEmailActivity.gotoMainActivity (HandlerActivity, startFromLogin).
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Đăng nhập bằng email (hoặc số điện thoại nếu phone = true); trả về golfer đã lưu vào cache. */
    public static Golfer login(String user, String password, boolean phone) throws Exception {
        AppRunner.backend();
        GolfHCPCache cache = GolfHCPCache.getInstance();
        // LanguageActivity: bấm Tiếp tục
        cache.setPreference_ChoosenLanguage(cache.getPreference_ChoosenLanguage());
        cache.setLanguage(true);
        // LoginEmailActivity.UserLoginTask
        AuthSvcClient authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
        int loginResult = authClient.loginJson(user, password, "", false);
        if (loginResult != GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
            throw new IllegalStateException("login " + user + ": " + loginResult);
        }
        List<Golfer> golfers = new HDCMobileService().getCurrentGolfer();
        Golfer golfer = golfers.get(0);
        cache.setPreferences_LastLoginEnum(phone ? GolfHCPEnum.LoginEnum.PHONE.getValue()
                : GolfHCPEnum.LoginEnum.EMAIL.getValue(), golfer.getGolferID());
        cache.setPreferences_Golfer(golfer);
        // cacheUserLoginInfo
        cache.setPreferences_UserName(user);
        if (!phone) {
            cache.setPreferences_LoginEmailList(user);
        }
        cache.setPreferences_Password(password);
        cache.saveSharedPreferencesCookies(authClient.getCookieStore().getCookies());
        return golfer;
    }

    /** Mở màn hình chính sau đăng nhập (HandlerActivity chọn tab golfer hoặc caddie) và trả về nó. */
    public static Activity openHome(AppRunner app, Class<? extends Activity> home) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandlerActivity.class);
        intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
        Activity a = app.waitFor(home, AppRunner.DEFAULT_TIMEOUT_MS);
        if (a == null) {
            throw new IllegalStateException("home screen not reached: " + app.current());
        }
        app.settle(500);
        return a;
    }

    /** Chọn tab theo tag (như người dùng chạm nút tab). */
    public static void selectTab(AppRunner app, Activity home, String tag) {
        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        tabHost.setCurrentTabByTag(tag);
        app.idle();
    }

    /** Fragment đang hiện trong khung nội dung của tab (R.id.realtabcontent) nếu thuộc lớp cls. */
    public static <T extends Fragment> T shown(Activity home, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Chờ tới khi cond đúng (chạy looper và luồng nền), tối đa timeoutMs. */
    public static boolean until(AppRunner app, long timeoutMs, java.util.function.BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            if (cond.getAsBoolean()) {
                return true;
            }
            app.settle(100);
        }
        return cond.getAsBoolean();
    }
}
