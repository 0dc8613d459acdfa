package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.base.AppMainTabActivity;

/**
 * Lệnh chạy ứng dụng của README (mvn -B -Pstart test; không thuộc bộ test thường): khởi động máy chủ
 * thay thế trên 127.0.0.1, mở ứng dụng từ launcher (SplashActivity, qua GolfHCPApplication của manifest)
 * dưới Robolectric và in từng màn hình nó mở: splash, chọn ngôn ngữ, đăng nhập. Sau đó đăng ký một
 * golfer ở máy chủ thay thế, đăng nhập bằng các ô của màn hình đăng nhập và in màn hình chính với các tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class,
        PlayServicesStandIn.Availability.class, PlayServicesStandIn.Builder.class, PlayServicesStandIn.SignIn.class,
        PlayServicesStandIn.Token.class, PlayServicesStandIn.PlusAccount.class, PlayServicesStandIn.Locations.class,
        PlayServicesStandIn.MapFragmentShadow.class, PlayServicesStandIn.Maps.class, PlayServicesStandIn.ProjectionShadow.class,
        PlayServicesStandIn.MarkerShadow.class, PlayServicesStandIn.CircleShadow.class, PlayServicesStandIn.PolylineShadow.class,
        PlayServicesStandIn.Camera.class, PlayServicesStandIn.Bitmaps.class},
        instrumentedPackages = {"com.google.android.gms.common.GooglePlayServicesUtilLight",
                "com.google.android.gms.common.api.GoogleApiClient", "com.google.android.gms.auth.api.Auth",
                "com.google.android.gms.auth.GoogleAuthUtil", "com.google.android.gms.plus.Plus",
                "com.google.android.gms.location.LocationServices", "com.google.android.gms.maps.SupportMapFragment",
                "com.google.android.gms.maps.GoogleMap", "com.google.android.gms.maps.Projection",
                "com.google.android.gms.maps.CameraUpdateFactory", "com.google.android.gms.maps.model.Marker",
                "com.google.android.gms.maps.model.Circle", "com.google.android.gms.maps.model.Polyline",
                "com.google.android.gms.maps.model.BitmapDescriptorFactory"})
public class StartApp {

    private AppRunner app;

    @Test
    public void start() throws Exception {
        app = new AppRunner(System.out);
        System.out.println("Backend stand-in listening on " + AppRunner.backend().baseUrl());

        Activity splash = app.launch();
        assertTrue("launcher screen: " + splash, splash instanceof SplashActivity);

        Activity language = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("after the splash: " + language, language instanceof LanguageActivity);

        Activity login = app.continueFromLanguage();
        assertTrue("after the language choice: " + login, login instanceof MainLoginActivity);

        // Đăng nhập một golfer mới đăng ký ở máy chủ thay thế
        String email = "golfer" + System.currentTimeMillis() + "@example.com";
        String password = "golf123456";
        int created = AppRunner.registerGolfer(email, password, "Golfer", "Demo");
        System.out.println();
        System.out.println("Registered " + email + " in the backend stand-in (create status " + created + ")");

        Activity emailLogin = app.openEmailSignIn();
        assertTrue("after the sign-in button: " + emailLogin, emailLogin instanceof LoginEmailActivity);

        Activity home = app.signIn(email, password);
        assertTrue("after signing in: " + app.current(), home instanceof AppMainTabActivity);

        // để màn hình chính nạp dữ liệu rồi in lại
        app.settle(2000);
        app.printScreen(home);
        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        assertTrue("the home screen shows no tabs", tabHost != null && tabHost.getTabWidget().getTabCount() > 0);
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
    }
}
