package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.LanguageActivity;
import vn.com.cyretro.golfhcp.LoginEmailActivity;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.SplashActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Phiên của một golfer mới cho các test bảng tin: đăng ký ở máy chủ thay thế, đăng nhập bằng màn hình
 * đăng nhập của ứng dụng (AppRunner), rồi mở các màn hình của bảng tin bằng intent như ứng dụng mở.
 */
public class FeedSession {

    public final AppRunner app;
    public final Golfer golfer;
    /** Màn hình chính sau khi đăng nhập (tab bảng tin đang chọn). */
    public final AppMainTabActivity home;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public FeedSession(String firstName) throws Exception {
        app = new AppRunner(System.out);
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        AppRunner.registerGolfer(email, "golf123456", firstName, "Test");
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof LanguageActivity);
        assertTrue(app.continueFromLanguage() instanceof MainLoginActivity);
        assertTrue(app.openEmailSignIn() instanceof LoginEmailActivity);
        home = (AppMainTabActivity) app.signIn(email, "golf123456");
        assertNotNull("home tabs after signing in", home);
        golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        assertNotNull("signed in golfer cached", golfer);
        // bảng tin tải xong khi ô viết bài hiện
        assertTrue("feed loaded", waitUntil(() -> home.findViewById(R.id.lnWriteStatus) != null, 20000));
    }

    /** Mở activity bằng intent (như ứng dụng start nó) và chạy tới khi hiện. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        c.setup();
        app.idle();
        return c.get();
    }

    /** Chờ (thời gian thật, looper chạy) tới khi điều kiện đúng; trả về kết quả cuối. */
    public boolean waitUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            if (condition.getAsBoolean()) {
                return true;
            }
            app.settle(100);
        }
        return condition.getAsBoolean();
    }

    /** Trang bảng tin (NewsFeedFragmentv3) đang hiện trong tab đầu của màn hình chính. */
    public NewsFeedFragmentv3 feed() {
        return (NewsFeedFragmentv3) NewsFeedFragmentv3.mNewsFeedFragment;
    }

    /** Chữ của mọi mục trong danh sách bảng tin: cuộn qua từng vị trí cho các mục được gắn vào view. */
    public List<String> feedTexts() {
        RecyclerView list = AppRunner.find(feed().getView(), RecyclerView.class);
        assertNotNull("feed list", list);
        List<String> texts = new ArrayList<>();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) {
                texts.addAll(AppRunner.visibleTexts(h.itemView));
            }
        }
        list.scrollToPosition(0);
        app.idle();
        return texts;
    }

    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("  (closing: " + e + ")");
            }
        }
        app.close();
    }
}
