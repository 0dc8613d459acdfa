package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.UpdatePhoneNumberHolder;

/**
 * J66: golfer được máy chủ yêu cầu cập nhật số điện thoại (John Smith của dữ liệu mẫu) thấy thẻ cập nhật
 * trên bảng tin khi không có bảng xếp hạng và hộp chia sẻ đã hiện trong tháng; chạm thẻ gửi số của mình.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PhoneCardTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Holder của thẻ cập nhật số điện thoại trong bảng tin (gắn như adapter gắn), null nếu không có. */
    @SuppressWarnings("unchecked")
    private static UpdatePhoneNumberHolder phoneCard(AppMainTabActivity home) {
        NewsFeedFragmentv3 f = feedOf(home);
        RecyclerView list = f == null || f.getView() == null ? null : AppRunner.find(f.getView(), RecyclerView.class);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list == null ? null : (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 21) {
                RecyclerView.ViewHolder h = adapter.createViewHolder(list, 21);
                adapter.onBindViewHolder(h, i);
                return (UpdatePhoneNumberHolder) h;
            }
        }
        return null;
    }

    /** Trang bảng tin đang gắn trong màn hình chính (có thể nằm trong một fragment khác). */
    private static NewsFeedFragmentv3 feedOf(AppMainTabActivity home) {
        java.util.Deque<androidx.fragment.app.Fragment> todo = new java.util.ArrayDeque<>(home.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            androidx.fragment.app.Fragment f = todo.pop();
            if (f instanceof NewsFeedFragmentv3 && f.isAdded()) {
                return (NewsFeedFragmentv3) f;
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** Loại của các mục trong danh sách bảng tin. */
    private static java.util.List<Integer> itemTypes(AppMainTabActivity home) {
        java.util.List<Integer> types = new java.util.ArrayList<>();
        NewsFeedFragmentv3 f = feedOf(home);
        RecyclerView list = f == null || f.getView() == null ? null : AppRunner.find(f.getView(), RecyclerView.class);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    @Test
    public void tapPhoneCardSendsMyNumber() throws Exception {
        // bảng tin có ít nhất một bài công khai (bảng tin rỗng không dựng danh sách)
        FeedSession.post(AppRunner.newGolfer("Poster", "Other"), "Morning round at the club, who is in?");
        AppMainTabActivity home = app.signInFromLauncher("john.smith@example.com", "golf1234");
        // lần mở đầu tiên trong tháng: bảng tin hiện hộp chia sẻ (loại 18), chưa hiện thẻ số điện thoại (loại 21)
        assertTrue("feed loaded", app.until(20000, () -> itemTypes(home).contains(18)));
        assertFalse(itemTypes(home).contains(21));
        app.close();
        // mở lại ứng dụng (tiến trình mới: cờ tĩnh hộp chia sẻ về giá trị ban đầu), vẫn trong tháng
        AppMainTabActivity.isShowShare = false;
        app = new AppRunner(System.out);
        AppMainTabActivity again = (AppMainTabActivity) app.openHome(AppMainTabActivity.class);
        assertTrue("phone card shown", app.until(20000, () -> phoneCard(again) != null));
        // thẻ có chữ và có chiều cao
        View card = phoneCard(again).itemView;
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(card.getMeasuredHeight() > 0);
        assertTrue(AppRunner.visibleTexts(card).contains(again.getString(R.string.remind_phone_number)));
        phoneCard(again).itemView.performClick();
        assertTrue("number sent", app.until(15000,
                () -> Boolean.FALSE.equals(GolfHCPCache.getInstance().getPreferences_Golfer().getUpdatePhoneNumber())));
        assertTrue(AppRunner.visibleTexts(ShadowToast.getLatestToast().getView()).contains(again.getString(R.string.toast_update_phone_number_succes)));
        Golfer stored = new HDCMobileService().getCurrentGolfer().get(0);
        assertEquals("0912000003", stored.getMobile());
        assertFalse(stored.getUpdatePhoneNumber());
    }
}
