package vn.com.cyretro.golfhcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jsoup.Jsoup;

import golfserver.BackendStandIn;
import golfserver.OutsideProxy;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.UserInfo;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;

/**
 * Chạy ứng dụng dưới Robolectric như người dùng mở nó: khởi động máy chủ thay thế (stubs/server) trên
 * một cổng trống của 127.0.0.1, trỏ thiết lập máy chủ của ứng dụng về đó, mở SplashActivity từ launcher
 * rồi đi theo các màn hình mà ứng dụng mở (intent đã start), in tên lớp và các chữ đang hiện của từng
 * màn hình. Dùng chung cho StartApp (lệnh chạy trong README) và AppStartTest.
 */
public class AppRunner {

    /** Bước chạy looper chính (đồng hồ ảo) và bước chờ thật cho các luồng nền (AsyncTask, HTTP). */
    private static final long STEP_MS = 50;
    private static final long SLEEP_MS = 10;
    public static final long DEFAULT_TIMEOUT_MS = 20000;

    /** Máy chủ thay thế: một cho cả sandbox, vì các lớp service chép địa chỉ máy chủ khi được nạp. */
    private static BackendStandIn backend;
    /** Proxy tới các trang ngoài thay thế (stubs/server OutsideProxy, OutsideSites). */
    private static OutsideProxy outside;

    private final PrintStream out;
    private final List<Screen> screens = new ArrayList<>();
    private Screen current;
    private int shownToasts;
    private int shownLogs;

    /** Một activity đã mở cùng controller và trạng thái vòng đời của nó. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        boolean resumed;
        boolean stopped;
        boolean destroyed;
        /** Màn hình đã mở màn hình này bằng startActivityForResult, intent và requestCode của lời mở đó. */
        Screen resultTo;
        Intent requestIntent;
        int requestCode = -1;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }
    }

    public AppRunner(PrintStream out) {
        this.out = out;
        // Retrofit chọn nền Android (callback trên luồng chính) theo java.vm.name, như trên máy thật.
        System.setProperty("java.vm.name", "Dalvik");
        // Dịch vụ mã quảng cáo của Google không có: SDK Facebook sẽ chờ kết nối tới nó mãi.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        backend();
        resetCaches();
        PlayServicesStandIn.reset();
    }

    /** Lời đáp thay cho một thao tác .svc của máy chủ thay thế; original gọi thao tác cũ. */
    public interface Reply {
        Object answer(Callable<Object> original) throws Exception;
    }

    /**
     * Máy chủ thay thế đáp thao tác .svc key (vd. "hdcmobileservice.svc/leavematch") bằng reply;
     * trả về việc đặt lại thao tác cũ.
     */
    @SuppressWarnings("unchecked")
    public static Runnable replyTo(String key, Reply reply) throws Exception {
        Field svc = BackendStandIn.class.getDeclaredField("svc");
        svc.setAccessible(true);
        java.util.Map<String, Object> ops = (java.util.Map<String, Object>) svc.get(backend());
        Object op = ops.get(key);
        ops.put(key, java.lang.reflect.Proxy.newProxyInstance(op.getClass().getClassLoader(), op.getClass().getInterfaces(), (p, m, a) -> {
            m.setAccessible(true);
            return reply.answer(() -> m.invoke(op, a));
        }));
        return () -> ops.put(key, op);
    }

    /**
     * Khởi động máy chủ thay thế (lần đầu) và trỏ mọi địa chỉ máy chủ của ứng dụng về nó.
     */
    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            try {
                backend = BackendStandIn.start(0);
                outside = OutsideProxy.start(backend);
                trust(outside.certificate());
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            final BackendStandIn started = backend;
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
            System.setProperty(GolfHCPConstant.SERVER_PROPERTY, backend.baseUrl());
            // Không mạng ngoài loopback: các trang ngoài mà ứng dụng tự gọi (tin GolfEdit, trang công thức
            // handicap, trang cửa hàng mà NewsFeedFragmentv3 đọc bằng Jsoup...) đi qua proxy thay thế trên
            // 127.0.0.1, proxy trả lời từ kho của máy chủ thay thế (máy khác: 502); 127.* (máy chủ thay thế)
            // không qua proxy (http.nonProxyHosts mặc định).
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(outside.port()));
            }
        }
        GolfHCPConstant.setServer(backend.baseUrl());
        return backend;
    }

    /**
     * HTTPS của JVM tin chứng chỉ của proxy trang ngoài (như chứng chỉ người dùng cài trên máy): SSLContext
     * mặc định, socket factory mặc định của HttpsURLConnection (Volley, Jsoup, Glide) và kho tin cậy của JVM
     * (thư viện tự dựng TrustManagerFactory mặc định).
     */
    private static void trust(X509Certificate cert) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("outside-sites", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        File store = File.createTempFile("outside-sites", ".p12");
        store.deleteOnExit();
        try (OutputStream o = new FileOutputStream(store)) {
            ks.store(o, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
    }

    /**
     * Robolectric tạo Application mới cho mỗi test, nhưng MISACache/GolfHCPCache giữ SharedPreferences
     * của lần trước trong singleton tĩnh: xóa các singleton đó để mỗi lần chạy là một lần cài mới.
     */
    private static void resetCaches() {
        for (Class<?> cls : new Class<?>[]{MISACache.class, GolfHCPCache.class}) {
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * Đăng ký một golfer ở máy chủ thay thế bằng chính request đăng ký của ứng dụng (HDCRegister.register,
     * như NewRegisterActivity). Trả về mã tạo tài khoản của máy chủ (0 = đã tạo).
     */
    public static int registerGolfer(String email, String password, String firstName, String lastName) throws Exception {
        backend();
        UserInfo user = new UserInfo(email, "", password, firstName, lastName, 1, 0);
        ObjectResult result = new HDCRegister().register(user, GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue(),
                "VN", "", "", "", "", "", "", "", "");
        if (result == null || result.getStatus() != 1) {
            throw new IllegalStateException("register failed: " + (result == null ? "no answer" : "status " + result.getStatus()));
        }
        return result.getValue();
    }

    // ------------------------------------------------------------------ signed in (one way for every test)

    /** Mật khẩu của các golfer mới mà test đăng ký (newGolfer). */
    public static final String NEW_PASSWORD = "golf123456";

    /** Đăng ký một golfer mới (request đăng ký của ứng dụng) với NEW_PASSWORD; trả về email của nó. */
    public static String newGolfer(String firstName, String lastName) throws Exception {
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        if (registerGolfer(email, NEW_PASSWORD, firstName, lastName) != 0) {
            throw new IllegalStateException("not registered: " + email);
        }
        return email;
    }

    /**
     * Phiên dịch vụ của một tài khoản (AuthSvcClient.loginJson + GetCurrentGolfer như UserLoginTask), để
     * chuẩn bị hoặc đọc lại dữ liệu ở máy chủ thay thế; không ghi cache. Trả về golfer của tài khoản.
     */
    public static Golfer serviceLogin(String user, String password) throws Exception {
        backend();
        int result = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).loginJson(user, password, "", false);
        if (result != GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
            throw new IllegalStateException("login " + user + ": " + result);
        }
        return new HDCMobileService().getCurrentGolfer().get(0);
    }

    /**
     * Đăng nhập bằng đúng các lời gọi dịch vụ và các lần ghi cache mà màn hình đăng nhập làm
     * (LanguageActivity bấm Tiếp tục, LoginEmailActivity.UserLoginTask và cacheUserLoginInfo), bằng email
     * hoặc số điện thoại (phone = true). Trả về golfer đã lưu vào cache; mở màn hình chính bằng openHome.
     */
    public static Golfer signInByService(String user, String password, boolean phone) throws Exception {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        cache.setPreference_ChoosenLanguage(cache.getPreference_ChoosenLanguage());
        cache.setLanguage(true);
        Golfer golfer = serviceLogin(user, password);
        cache.setPreferences_LastLoginEnum(phone ? GolfHCPEnum.LoginEnum.PHONE.getValue()
                : GolfHCPEnum.LoginEnum.EMAIL.getValue(), golfer.getGolferID());
        cache.setPreferences_Golfer(golfer);
        cache.setPreferences_UserName(user);
        if (!phone) {
            cache.setPreferences_LoginEmailList(user);
        }
        cache.setPreferences_Password(password);
        cache.saveSharedPreferencesCookies(AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).getCookieStore().getCookies());
        return golfer;
    }

    /**
     * Mở màn hình chính sau đăng nhập như LoginEmailActivity.gotoMainActivity (HandlerActivity,
     * startFromLogin; HandlerActivity chọn tab golfer hoặc caddie) và trả về màn hình home khi nó hiện.
     */
    public <T extends Activity> T openHome(Class<T> home) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HandlerActivity.class);
        intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        Activity a = waitFor(home, 2 * DEFAULT_TIMEOUT_MS);
        if (a == null) {
            throw new IllegalStateException("home screen not reached: " + current());
        }
        settle(1000);
        return home.cast(a);
    }

    /**
     * Lần cài đầu qua các màn hình của ứng dụng: mở từ launcher, chọn ngôn ngữ, màn hình đăng nhập email,
     * nhập email/mật khẩu và đi tới màn hình chính của golfer.
     */
    /** Lần cài đầu, từ launcher tới màn hình đăng nhập chính: splash, chọn ngôn ngữ, Tiếp tục. */
    public Activity reachMainLogin() {
        launch();
        if (!(next(DEFAULT_TIMEOUT_MS) instanceof LanguageActivity)) {
            throw new IllegalStateException("no language screen: " + current());
        }
        Activity login = continueFromLanguage();
        if (!(login instanceof MainLoginActivity)) {
            throw new IllegalStateException("no main sign-in screen: " + current());
        }
        return login;
    }

    public AppMainTabActivity signInFromLauncher(String email, String password) {
        reachMainLogin();
        if (!(openEmailSignIn() instanceof LoginEmailActivity)) {
            throw new IllegalStateException("no sign-in screen: " + current());
        }
        Activity home = signIn(email, password);
        if (home == null) {
            // máy bận: đăng nhập và màn hình chính có thể mất hơn thời gian chờ mặc định
            home = waitFor(AppMainTabActivity.class, DEFAULT_TIMEOUT_MS);
        }
        if (!(home instanceof AppMainTabActivity)) {
            throw new IllegalStateException("not signed in: " + current());
        }
        settle(1000);
        return (AppMainTabActivity) home;
    }

    /**
     * Như signInFromLauncher, bằng số di động (mã vùng mặc định của màn hình) và mật khẩu; home là màn
     * hình chính mà HandlerActivity mở cho tài khoản (golfer hoặc caddie).
     */
    public <T extends Activity> T signInByPhoneFromLauncher(String phone, String password, Class<T> home) {
        reachMainLogin();
        Activity login = openEmailSignIn();
        if (!(login instanceof LoginEmailActivity)) {
            throw new IllegalStateException("no sign-in screen: " + current());
        }
        if (login.findViewById(R.id.lnEmail).getVisibility() == View.VISIBLE) {
            click(R.id.btn_LoginPhone);
        }
        out.println("  > type phone " + phone + ", password");
        type((EditText) login.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text), phone);
        type((EditText) login.findViewById(R.id.edtPassword).findViewById(R.id.custom_edit_text), password);
        printScreen(login);
        click(R.id.btn_Login);
        Activity a = waitFor(home, 2 * DEFAULT_TIMEOUT_MS);
        if (a == null) {
            throw new IllegalStateException("not signed in: " + current());
        }
        settle(1000);
        return home.cast(a);
    }

    // ------------------------------------------------------------------ waits and tabs

    /** Chạy ứng dụng (looper và luồng nền) tới khi cond đúng, tối đa timeoutMs; trả về cond cuối cùng. */
    public boolean until(long timeoutMs, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            if (cond.getAsBoolean()) {
                return true;
            }
            settle(100);
        }
        return cond.getAsBoolean();
    }

    /** until với thời gian chờ mặc định. */
    public boolean until(BooleanSupplier cond) {
        return until(DEFAULT_TIMEOUT_MS, cond);
    }

    /**
     * Chờ tới khi máy chủ thay thế giữ điều kiện cond (đọc bằng lời gọi dịch vụ; lỗi khi đọc = chưa),
     * tối đa timeoutMs.
     */
    public boolean untilStored(long timeoutMs, Callable<Boolean> cond) {
        return until(timeoutMs, () -> {
            try {
                return cond.call();
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Chờ tới khi các chữ đang hiện dưới root, nối bằng "|", chứa text (tối đa timeoutMs); ví dụ "38|Out"
     * là ô 38 ngay trước ô Out.
     */
    public boolean waitForText(View root, String text, long timeoutMs) {
        return until(timeoutMs, () -> String.join("|", visibleTexts(root)).contains(text));
    }

    /** Chờ tới khi màn hình a hiện chữ chứa part (tối đa mặc định), in màn hình và trả về các chữ đang hiện. */
    public List<String> textsOnceShown(Activity a, String part) {
        View root = a.getWindow().getDecorView();
        until(() -> shows(root, part));
        printScreen(a);
        return visibleTexts(root);
    }

    /** True nếu một chữ đang hiện dưới root chứa part. */
    public static boolean shows(View root, String part) {
        return shows(visibleTexts(root), part);
    }

    /** True nếu một chữ trong texts chứa part. */
    public static boolean shows(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Fragment đang gắn vào màn hình (khung nội dung của tab) nếu thuộc lớp cls; null nếu không có. */
    public static <T extends Fragment> T shown(Activity home, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Chọn tab theo tag (như người dùng chạm nút tab). */
    public void selectTab(Activity home, String tag) {
        find(home.getWindow().getDecorView(), TabHost.class).setCurrentTabByTag(tag);
        idle();
    }

    /** Đẩy fragment lên tab hiện tại như ứng dụng (pushFragment), chờ tới khi view của nó có. */
    public <F extends Fragment> F push(AppMainTabActivity home, F fragment) {
        home.pushFragment(fragment);
        idle();
        if (!until(() -> fragment.getView() != null)) {
            throw new IllegalStateException("fragment not shown: " + fragment);
        }
        return fragment;
    }

    // ------------------------------------------------------------------ screens

    /** Mở ứng dụng từ launcher: intent MAIN/LAUNCHER tới SplashActivity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        out.println("App " + app.getClass().getName() + ", server " + GolfHCPConstant.SERVICE_ADDRESS);
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setClass(app, SplashActivity.class);
        Screen s = new Screen(Robolectric.buildActivity(SplashActivity.class, launcher));
        s.controller.setup();
        s.resumed = true;
        screens.add(s);
        current = s;
        idle();
        printScreen(s.controller.get());
        return s.controller.get();
    }

    public Activity current() {
        return current == null ? null : current.controller.get();
    }

    /**
     * Chạy looper chính và chờ các luồng nền cho tới khi ứng dụng start một activity, rồi mở activity đó
     * như hệ thống (tạm dừng màn hình trước, tạo, hiện, dừng/hủy màn hình trước) và in nó.
     * Trả về null nếu hết thời gian mà không có màn hình mới.
     */
    public Activity next(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < deadline) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                int requestCode = requestCodeOf(intent);
                if (intent.getComponent() == null && PlayServicesStandIn.answer(current(), intent)) {
                    out.println("  (Google account screen answered: " + intent.getAction() + ")");
                    continue;
                }
                if (intent.getComponent() == null) {
                    out.println("  (intent without a screen of the app: " + intent + ")");
                    continue;
                }
                return open(intent, requestCode);
            }
            step();
        }
        return null;
    }

    /** Đi theo các màn hình được mở cho tới màn hình thuộc lớp cls; null nếu hết thời gian. */
    public Activity waitFor(Class<? extends Activity> cls, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            Activity a = next(deadline - System.currentTimeMillis());
            if (a != null && cls.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    /** requestCode của lời start đã ghi intent (startActivityForResult: >= 0), -1 nếu start thường. */
    private int requestCodeOf(Intent intent) {
        if (current == null) {
            return -1;
        }
        ShadowActivity shadow = shadowOf(current.controller.get());
        for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
            if (r.intent == intent) {
                return r.requestCode;
            }
        }
        return -1;
    }

    private Activity open(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent, e);
        }
        Screen previous = current;
        if (previous != null && previous.resumed) {
            previous.controller.pause();
            previous.resumed = false;
        }
        Screen s = new Screen(Robolectric.buildActivity(cls, intent));
        if (requestCode >= 0 && previous != null) {
            s.resultTo = previous;
            s.requestIntent = intent;
            s.requestCode = requestCode;
        }
        screens.add(s);
        current = s;
        s.controller.create();
        Activity a = s.controller.get();
        if (a.isFinishing()) {
            // finish() trong onCreate: hệ thống hủy ngay, không start/resume
            s.controller.destroy();
            s.destroyed = true;
        } else {
            s.controller.start().postCreate(null).resume().visible();
            s.resumed = true;
        }
        if (previous != null && !previous.destroyed) {
            if (!previous.stopped) {
                previous.controller.stop();
                previous.stopped = true;
            }
            if (previous.controller.get().isFinishing()) {
                previous.controller.destroy();
                previous.destroyed = true;
            }
        }
        idle();
        printScreen(a);
        return a;
    }

    /**
     * Phần của hệ thống khi màn hình trên cùng kết thúc (finish) mà không start màn hình nào: tạm dừng nó, trả
     * kết quả của nó (setResult) cho màn hình đã mở nó bằng startActivityForResult (onActivityResult), hiện
     * lại màn hình bên dưới (onRestart/onStart/onResume), rồi dừng và hủy màn hình đã kết thúc.
     */
    private void returnFromFinished() {
        Application app = RuntimeEnvironment.getApplication();
        while (current != null && current.controller.get().isFinishing() && shadowOf(app).peekNextStartedActivity() == null) {
            Screen top = current;
            Screen below = null;
            List<Screen> finished = new ArrayList<>();
            finished.add(top);
            for (int i = screens.indexOf(top) - 1; i >= 0 && below == null; i--) {
                Screen s = screens.get(i);
                if (!s.destroyed) {
                    if (s.controller.get().isFinishing()) {
                        finished.add(s);
                    } else {
                        below = s;
                    }
                }
            }
            if (below == null) {
                return;
            }
            if (top.resumed) {
                top.controller.pause();
                top.resumed = false;
            }
            Activity a = below.controller.get();
            if (below.stopped) {
                below.controller.restart();
                below.stopped = false;
            }
            if (top.resultTo == below) {
                ShadowActivity result = shadowOf(top.controller.get());
                out.println("  (result " + result.getResultCode() + " to " + a.getClass().getSimpleName() + ")");
                shadowOf(a).receiveResult(top.requestIntent, result.getResultCode(), result.getResultIntent());
            }
            below.controller.resume();
            below.resumed = true;
            current = below;
            for (Screen s : finished) {
                if (!s.destroyed) {
                    if (!s.stopped) {
                        s.controller.stop();
                        s.stopped = true;
                    }
                    s.controller.destroy();
                    s.destroyed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            out.println("  <- back");
            printScreen(a);
        }
    }

    /** Đóng mọi màn hình còn mở (gỡ đăng ký EventBus, receiver...). */
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen s = screens.get(i);
            try {
                if (s.resumed) {
                    s.controller.pause();
                    s.resumed = false;
                }
                if (!s.stopped && !s.destroyed) {
                    s.controller.stop();
                    s.stopped = true;
                }
                if (!s.destroyed) {
                    s.controller.destroy();
                    s.destroyed = true;
                }
            } catch (RuntimeException e) {
                out.println("  (closing " + s.controller.get().getClass().getSimpleName() + ": " + e + ")");
            }
        }
        screens.clear();
        current = null;
    }

    // ------------------------------------------------------------------ looper

    /** Chạy các việc đã đến hạn trên looper chính. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        reportNew();
        returnFromFinished();
    }

    /** Một bước: tiến đồng hồ ảo của looper chính STEP_MS và chờ thật SLEEP_MS cho các luồng nền. */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        reportNew();
        returnFromFinished();
        try {
            Thread.sleep(SLEEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Cho ứng dụng chạy trong ms mili giây (thời gian thật) mà không mở màn hình mới. */
    public void settle(long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline) {
            step();
        }
        // Máy bận (nhiều lớp test chạy song song): chờ thêm, có giới hạn, tới khi các AsyncTask đang chạy xong.
        long extra = System.currentTimeMillis() + 3 * ms;
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                && System.currentTimeMillis() < extra) {
            step();
        }
        step();
    }

    /** In các toast mới hiện và các lỗi mới ghi vào log (Log.e, như GolfHCPCommon.handleException). */
    private void reportNew() {
        int count = ShadowToast.shownToastCount();
        if (count != shownToasts) {
            shownToasts = count;
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null) {
                text = String.join(" | ", visibleTexts(toast.getView()));
            }
            out.println("  toast: " + text);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = shownLogs; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (item.type >= Log.ERROR) {
                out.println("  log E/" + item.tag + ": " + item.msg
                        + (item.throwable == null || String.valueOf(item.msg).contains(String.valueOf(item.throwable.getMessage()))
                        ? "" : " (" + item.throwable + ")"));
            }
        }
        shownLogs = logs.size();
    }

    // ------------------------------------------------------------------ views

    /** Bấm view id của màn hình hiện tại (như người dùng chạm vào). */
    public void click(int id) {
        View v = current().findViewById(id);
        if (v == null) {
            throw new IllegalStateException(current().getClass().getSimpleName() + " has no view "
                    + current().getResources().getResourceEntryName(id));
        }
        out.println("  > click " + current().getResources().getResourceEntryName(id));
        v.performClick();
        idle();
    }

    /**
     * Phần mạng của WebView: tải trang mà WebView được bảo nạp (loadUrl) qua mạng của JVM (proxy trang
     * ngoài), báo trang đã tải xong cho WebViewClient của nó, in và trả về chữ của trang; với loadData...
     * trả về chữ của dữ liệu đã nạp.
     */
    public String webPage(WebView wv) {
        String url = shadowOf(wv).getLastLoadedUrl();
        String text;
        if (url != null && url.startsWith("http")) {
            try {
                text = Jsoup.connect(url).timeout(10000).get().text();
                wv.getWebViewClient().onPageStarted(wv, url, null);
                wv.getWebViewClient().onPageFinished(wv, url);
            } catch (java.io.IOException e) {
                text = "(" + e + ")";
            }
        } else if (shadowOf(wv).getLastLoadDataWithBaseURL() != null) {
            text = Jsoup.parse(shadowOf(wv).getLastLoadDataWithBaseURL().data).text();
        } else {
            text = shadowOf(wv).getLastLoadData() == null ? "" : Jsoup.parse(shadowOf(wv).getLastLoadData().data).text();
        }
        idle();
        out.println("  web page " + (url == null ? "(data)" : url) + ": " + text);
        return text;
    }

    /** Bấm view id trong một hộp thoại đang hiện, nếu có; trả về true nếu đã bấm. */
    public boolean clickInDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                View v = d.getWindow().getDecorView().findViewById(id);
                if (v != null && v.isShown()) {
                    out.println("  > click " + v.getResources().getResourceEntryName(id) + " (dialog)");
                    v.performClick();
                    idle();
                    return true;
                }
            }
        }
        return false;
    }

    /** Gõ text vào ô nhập. */
    public void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** In tên lớp và các chữ đang hiện của màn hình, các hộp thoại đang mở và các tab (nếu có). */
    public void printScreen(Activity a) {
        out.println();
        out.println("=== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        for (String t : visibleTexts(a.getWindow().getDecorView())) {
            out.println("  " + t);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                out.println("  [dialog " + d.getClass().getName() + "]");
                for (String t : visibleTexts(d.getWindow().getDecorView())) {
                    out.println("    " + t);
                }
            }
        }
        TabHost tabHost = find(a.getWindow().getDecorView(), TabHost.class);
        if (tabHost != null) {
            printTabs(tabHost);
        }
    }

    /** In các tab của TabHost: vị trí, chữ của nút tab, tab đang chọn. */
    public void printTabs(TabHost tabHost) {
        out.println("  tabs (" + tabHost.getTabWidget().getTabCount() + "), current: " + tabHost.getCurrentTabTag());
        for (String t : tabNames(tabHost)) {
            out.println("    tab: " + t);
        }
    }

    /** Chữ của từng nút tab. */
    public static List<String> tabNames(TabHost tabHost) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            names.add(String.join(" ", visibleTexts(tabHost.getTabWidget().getChildTabViewAt(i))));
        }
        return names;
    }

    /** Các chữ đang hiện dưới root: text của TextView hiển thị (ô nhập rỗng: gợi ý trong ngoặc vuông). */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (!text.isEmpty()) {
                if (tv.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    text = text.replaceAll(".", "*");
                }
                texts.add(text.replace('\n', ' '));
            } else if (v instanceof EditText && tv.getHint() != null && tv.getHint().length() > 0) {
                texts.add("[" + tv.getHint().toString().trim() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    /** View đầu tiên thuộc lớp cls dưới root (kể cả root). */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (root == null) {
            return null;
        }
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ the start flow (user steps)

    /** Lần đầu mở: màn hình chọn ngôn ngữ, bấm Tiếp tục (giữ ngôn ngữ đang chọn). */
    public Activity continueFromLanguage() {
        click(R.id.btnContinue);
        return next(DEFAULT_TIMEOUT_MS);
    }

    /**
     * Màn hình đăng nhập chính: đồng ý chính sách (nếu hộp thoại hiện), bấm Đăng nhập để sang màn hình
     * nhập email/mật khẩu.
     */
    public Activity openEmailSignIn() {
        clickInDialog(R.id.btnAccept);
        click(R.id.btn_login);
        return next(DEFAULT_TIMEOUT_MS);
    }

    /**
     * Màn hình LoginEmailActivity: chuyển sang nhập email nếu đang ở chế độ số điện thoại, nhập email và
     * mật khẩu, bấm Đăng nhập, rồi đi theo các màn hình tới màn hình chính của golfer.
     */
    public Activity signIn(String email, String password) {
        Activity a = current();
        View lnEmail = a.findViewById(R.id.lnEmail);
        if (lnEmail != null && lnEmail.getVisibility() != View.VISIBLE) {
            click(R.id.btn_LoginPhone);
        }
        EditText edtEmail = (EditText) a.findViewById(R.id.edtEmail).findViewById(R.id.custom_edit_text);
        EditText edtPassword = (EditText) a.findViewById(R.id.edtPassword).findViewById(R.id.custom_edit_text);
        out.println("  > type email " + email + ", password");
        type(edtEmail, email);
        type(edtPassword, password);
        printScreen(a);
        click(R.id.btn_Login);
        return waitFor(vn.com.cyretro.base.AppMainTabActivity.class, DEFAULT_TIMEOUT_MS);
    }
}
