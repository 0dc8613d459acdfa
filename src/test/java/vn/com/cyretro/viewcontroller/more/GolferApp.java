package vn.com.cyretro.viewcontroller.more;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPConstant;

/**
 * Golfer đã đăng nhập qua chính các màn hình của ứng dụng (launcher, ngôn ngữ, đăng nhập email), đứng ở
 * màn hình chính; đẩy fragment lên tab hiện tại như ứng dụng (pushFragment) và chờ các tác vụ nền.
 */
public final class GolferApp {

    public final AppRunner app;
    public final AppMainTabActivity home;

    private GolferApp(AppRunner app, AppMainTabActivity home) {
        this.app = app;
        this.home = home;
    }

    public static GolferApp signIn(String email, String password) {
        // Retrofit chọn nền Android (callback trên luồng chính) theo java.vm.name như trên máy thật;
        // trên JVM nó gọi callback trên luồng OkHttp và ứng dụng chạm view từ luồng nền
        System.setProperty("java.vm.name", "Dalvik");
        // Máy này không có Google Play services: dịch vụ mã quảng cáo không kết nối được (Facebook SDK
        // chờ nó mãi trên một luồng AsyncTask nếu bindService báo đã kết nối)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        AppRunner app = new AppRunner(System.out);
        app.launch();
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.continueFromLanguage();
        app.openEmailSignIn();
        AppMainTabActivity home = (AppMainTabActivity) app.signIn(email, password);
        if (home == null) {
            throw new IllegalStateException("sign-in did not reach the home tabs: " + app.current());
        }
        app.settle(300);
        return new GolferApp(app, home);
    }

    /** Đẩy fragment lên tab hiện tại như ứng dụng làm, chờ tới khi view của nó có. */
    public <F extends Fragment> F push(F fragment) {
        home.pushFragment(fragment);
        waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /** Chạy ứng dụng tới khi điều kiện đúng (tối đa 15 s thật); trả về điều kiện cuối cùng. */
    public boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            app.settle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        boolean result = condition.getAsBoolean();
        if (!result) {
            System.out.println("WAIT FAILED; screen:");
            dump(home.getWindow().getDecorView(), "");
        }
        return result;
    }

    /** Cuộn danh sách qua từng dòng cho tới khi một dòng hiện chữ text. */
    public boolean listShows(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle(100);
            if (shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    /** Có chữ text đang hiện dưới view. */
    public static boolean shows(View root, String text) {
        List<String> texts = AppRunner.visibleTexts(root);
        for (String t : texts) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static final String PASSWORD = "golf123456";

    /** Golfer mới ở máy chủ thay thế (đăng ký bằng chính request của ứng dụng); trả về email. */
    public static String newGolfer(String first, String last) throws Exception {
        String email = first.toLowerCase() + System.nanoTime() + "@example.com";
        if (AppRunner.registerGolfer(email, PASSWORD, first, last) != 0) {
            throw new IllegalStateException("not registered: " + email);
        }
        return email;
    }

    /** Đăng nhập phiên dịch vụ (AuthSvcClient của ứng dụng) để chuẩn bị hoặc đọc lại dữ liệu của một golfer. */
    public static Golfer serviceLogin(String email) throws Exception {
        AppRunner.backend();
        if (!Integer.valueOf(1).equals(AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).loginJson(email, PASSWORD, "", true))) {
            throw new IllegalStateException("login failed: " + email);
        }
        return new HDCMobileService().getCurrentGolfer().get(0);
    }

    /** a mời b kết bạn, b đồng ý (qua các lời gọi dịch vụ của ứng dụng). */
    public static void befriend(String emailA, String emailB) throws Exception {
        Golfer b = serviceLogin(emailB);
        Golfer a = serviceLogin(emailA);
        new HDCMobileService().makeFriendRequestToGolfer(b.getGolferID());
        serviceLogin(emailB);
        new HDCMobileService().acceptFriendRequestByGolferID(a.getGolferID());
    }

    /**
     * View có id đã cho trong dòng (con của ListView/RecyclerView) hiện chữ text; null nếu chưa có.
     */
    public static View findWithText(View root, int id, String text) {
        List<View> candidates = new java.util.ArrayList<>();
        collectById(root, id, candidates);
        for (View v : candidates) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)
                    && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof View && shows(row, text)) {
                return v;
            }
        }
        return null;
    }

    /** Dòng của danh sách (con trực tiếp của ListView/RecyclerView) chứa view v. */
    public static View rowOf(View v) {
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)
                && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void collectById(View v, int id, List<View> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectById(g.getChildAt(i), id, out);
            }
        }
    }

    /** Bấm nút bên phải của thanh tiêu đề (nút mà màn hình thêm vào GolfHCPTitleBar). */
    public void clickTitleRightButton(Fragment fragment) {
        android.view.ViewGroup right = fragment.getView().findViewById(vn.com.cyretro.golfhcp.R.id.menu_right_container);
        right.getChildAt(right.getChildCount() - 1).performClick();
        app.idle();
    }

    /** In cây view (lớp, id, kích thước, chữ) để tìm lỗi. */
    public static void dump(View v, String indent) {
        if (v == null) {
            return;
        }
        String id = "";
        try {
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception e) {
            id = "?";
        }
        String text = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    public void close() {
        app.close();
    }
}
