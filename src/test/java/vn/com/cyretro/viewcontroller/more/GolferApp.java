package vn.com.cyretro.viewcontroller.more;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;

/**
 * Golfer đã đăng nhập qua chính các màn hình của ứng dụng (launcher, ngôn ngữ, đăng nhập email), đứng ở
 * màn hình chính; đẩy fragment lên tab hiện tại như ứng dụng (pushFragment) và chờ các tác vụ nền.
 */
public final class GolferApp {

    public static final String AN = "5f0e6a1c-0000-4000-8000-000000000001";
    public static final String BINH = "5f0e6a1c-0000-4000-8000-000000000002";
    public static final String JOHN = "5f0e6a1c-0000-4000-8000-000000000003";

    public final AppRunner app;
    public final AppMainTabActivity home;

    private GolferApp(AppRunner app, AppMainTabActivity home) {
        this.app = app;
        this.home = home;
    }

    public static GolferApp signIn(String email, String password) {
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
        return condition.getAsBoolean();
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
