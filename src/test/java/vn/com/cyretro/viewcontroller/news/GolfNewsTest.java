package vn.com.cyretro.viewcontroller.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.viewcontroller.newsfeed.FeedSession;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Job 65: tin golf của GolfEdit (trang ngoài thay thế trong stubs/server, qua proxy): tab Tin tức theo chuyên
 * mục, mở một tin, xem thêm một chuyên mục.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GolfNewsTest {

    private FeedSession s;

    @After
    public void tearDown() {
        if (s != null) {
            s.close();
        }
    }

    /** Fragment lớp cls đang có trong màn hình chính (kể cả fragment con), null nếu không có. */
    private <T extends Fragment> T shown(Class<T> cls) {
        return find(s.home.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return cls.cast(f);
            }
            T child = f.getHost() == null ? null : find(f.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Các mục của danh sách tin, mỗi mục gắn vào một holder riêng như adapter gắn (thanh tin mới nhất có một
     * holder duy nhất, đang hiện trong danh sách: bỏ qua).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> items(RecyclerView list) {
        List<View> items = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h;
            try {
                h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            } catch (IllegalStateException attached) {
                continue;
            }
            adapter.onBindViewHolder(h, i);
            items.add(h.itemView);
        }
        return items;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View v : items(list)) {
            texts.addAll(AppRunner.visibleTexts(v));
        }
        return texts;
    }

    /** Chạm mục đầu tiên có view id kể từ mục có chữ text. */
    private void tap(RecyclerView list, String text, int id) {
        boolean found = false;
        for (View v : items(list)) {
            found = found || AppRunner.visibleTexts(v).contains(text);
            if (found && v.findViewById(id) != null) {
                v.performClick();
                s.app.idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    /** Chạm tab Tin tức của bảng tin và chờ danh sách tin tải xong (có tin cuối của chuyên mục Mẹo). */
    private RecyclerView openNewsTab() {
        ((TabLayout) s.home.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        s.app.idle();
        NewsFragment news = shown(NewsFragment.class);
        assertNotNull(news);
        RecyclerView list = news.getView().findViewById(R.id.rvNews);
        assertTrue(s.app.until(15000, () -> texts(list).contains("Find more distance with your driver")));
        return list;
    }

    @Test
    public void readGolfEditNews() throws Exception {
        s = new FeedSession("Reader");
        RecyclerView list = openNewsTab();
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Tournaments", "Tips", "Vietnam Open returns to Long Biên",
                "Masters week: what to watch", "Three putting drills for the weekend")));
        // thanh tin mới nhất: mỗi trang ghi ngày đăng của tin
        ViewGroup pager = list.findViewById(R.id.viewPagerNewsLastest);
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertFalse(((TextView) pager.getChildAt(i).findViewById(R.id.tvDate)).getText().toString().isEmpty());
        }

        // tin nóng của chuyên mục Giải đấu: bài (WebView) và tin khác cùng chuyên mục
        tap(list, "Vietnam Open returns to Long Biên", R.id.tvTitle);
        assertTrue(s.app.until(10000, () -> shown(NewsDetailFragment.class) != null));
        View detail = shown(NewsDetailFragment.class).getView();
        WebView body = detail.findViewById(R.id.wvNewsDetail);
        assertTrue(s.app.until(10000, () -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        String page = s.app.webPage(body);
        assertTrue(page, page.contains("120 players in the field"));
        RecyclerView others = detail.findViewById(R.id.rvNews);
        assertTrue(texts(others).toString(), texts(others).contains("Masters week: what to watch"));

        // quay lại (bảng tin dựng lại ở tab đầu), tab Tin tức, xem thêm chuyên mục Mẹo: trang đầu của chuyên mục
        s.home.onBackPressed();
        s.app.idle();
        tap(openNewsTab(), "Find more distance with your driver", R.id.tvViewMore);
        assertTrue(s.app.until(10000, () -> shown(NewsCategoryFragment.class) != null));
        RecyclerView category = shown(NewsCategoryFragment.class).getView().findViewById(R.id.rvNews);
        assertTrue(s.app.until(10000, () -> texts(category).containsAll(Arrays.asList(
                "Three putting drills for the weekend", "Find more distance with your driver"))));
        s.app.printScreen(s.home);
    }

    /** Chuyên mục Mẹo do hệ thống dựng lại (chỉ còn arguments): vẫn có tiêu đề và trang đầu của chuyên mục. */
    @Test
    public void recreatedNewsCategoryShowsItsTitleAndNews() throws Exception {
        s = new FeedSession("Reader");
        vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem tips = new vn.com.cyretro.viewcontroller.news.data.NewsViewMoreItem();
        tips.newsType = "2";
        tips.newsName = "Tips";
        // như hệ thống dựng lại fragment: tạo qua FragmentFactory, chỉ arguments được giữ
        NewsCategoryFragment category = (NewsCategoryFragment) s.home.getSupportFragmentManager().getFragmentFactory()
                .instantiate(NewsCategoryFragment.class.getClassLoader(), NewsCategoryFragment.class.getName());
        category.setArguments(NewsCategoryFragment.newInstance(tips).getArguments());
        s.app.push(s.home, category);
        RecyclerView list = category.getView().findViewById(R.id.rvNews);
        assertTrue(s.app.until(10000, () -> texts(list).containsAll(Arrays.asList(
                "Three putting drills for the weekend", "Find more distance with your driver"))));
        assertTrue(AppRunner.shows((View) category.getView().findViewById(R.id.titleBar), "Tips"));
    }

    /**
     * Liên kết trong bài: liên kết của chính bài mở tại chỗ (không mở thêm ra ngoài); liên kết điện thoại trên
     * máy không có ứng dụng gọi không làm sập ứng dụng.
     */
    @Test
    public void articleLinks() throws Exception {
        s = new FeedSession("Reader");
        tap(openNewsTab(), "Vietnam Open returns to Long Biên", R.id.tvTitle);
        assertTrue(s.app.until(10000, () -> shown(NewsDetailFragment.class) != null));
        WebView body = shown(NewsDetailFragment.class).getView().findViewById(R.id.wvNewsDetail);
        assertTrue(s.app.until(10000, () -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        WebViewClient client = shadowOf(body).getWebViewClient();
        while (shadowOf(s.home).getNextStartedActivity() != null) {
            // bỏ các màn hình đã mở trước
        }
        String link = "https://golfedit.com/vietnam-open-returns-to-long-bien";
        assertTrue(client.shouldOverrideUrlLoading(body, link));
        assertEquals(link, shadowOf(body).getLastLoadedUrl());
        assertNull(shadowOf(s.home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(body, "tel:0241234567"));
    }

    /** Chia sẻ một tin lên bảng tin: nút chia sẻ của trang tin (đè lên bảng tin) mở ô viết bài. */
    @Test
    public void shareNewsOpensTheWriteBox() throws Exception {
        s = new FeedSession("Sharer");
        tap(openNewsTab(), "Vietnam Open returns to Long Biên", R.id.tvTitle);
        assertTrue(s.app.until(10000, () -> shown(NewsDetailFragment.class) != null));
        View detail = shown(NewsDetailFragment.class).getView();
        WebView body = detail.findViewById(R.id.wvNewsDetail);
        assertTrue(s.app.until(10000, () -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        // nút chia sẻ trên thanh tiêu đề (TitleButton, chỉ có ảnh)
        java.lang.reflect.Field field = NewsDetailFragment.class.getDeclaredField("btnShare");
        field.setAccessible(true);
        View share = (View) field.get(shown(NewsDetailFragment.class));
        assertNotNull(share);
        share.performClick();
        Activity a = s.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("write box opens " + a, a instanceof WritePostActivity);
    }
}
