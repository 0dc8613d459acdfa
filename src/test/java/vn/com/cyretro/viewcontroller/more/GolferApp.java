package vn.com.cyretro.viewcontroller.more;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;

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

    /** Mở ứng dụng từ launcher và đăng nhập (AppRunner.signInFromLauncher) tới màn hình chính. */
    public static GolferApp signIn(String email, String password) {
        AppRunner app = new AppRunner(System.out);
        return new GolferApp(app, app.signInFromLauncher(email, password));
    }

    /** Cuộn danh sách qua từng dòng cho tới khi một dòng hiện chữ text. */
    public boolean listShows(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle(100);
            if (AppRunner.shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    /** a mời b kết bạn, b đồng ý (qua các lời gọi dịch vụ của ứng dụng). */
    public static void befriend(String emailA, String emailB) throws Exception {
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        new HDCMobileService().makeFriendRequestToGolfer(b.getGolferID());
        AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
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
            if (row.getParent() instanceof View && AppRunner.shows(row, text)) {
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
