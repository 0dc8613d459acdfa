package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPEnum;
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
    /** Bài công khai của một golfer khác, đăng trước khi golfer của phiên đăng nhập. */
    public final long otherPost;
    public final long myPost;
    /** Màn hình chính sau khi đăng nhập (tab bảng tin đang chọn). */
    public final AppMainTabActivity home;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public FeedSession(String firstName) throws Exception {
        this(firstName, null);
    }

    /** myPostText: nếu có, golfer của phiên đã đăng bài công khai này trước khi mở ứng dụng (mã ở myPost). */
    public FeedSession(String firstName, String myPostText) throws Exception {
        app = new AppRunner(System.out);
        // bảng tin công khai có ít nhất một bài của golfer khác (bảng tin rỗng không dựng danh sách)
        String otherEmail = AppRunner.newGolfer("Poster", "Other");
        otherPost = post(otherEmail, "Morning round at the club, who is in?");
        String email = AppRunner.newGolfer(firstName, "Test");
        myPost = myPostText == null ? 0 : post(email, myPostText);
        home = app.signInFromLauncher(email, AppRunner.NEW_PASSWORD);
        // bảng tin tải xong khi ô viết bài hiện
        assertTrue("feed loaded", app.until(() -> home.findViewById(R.id.lnWriteStatus) != null
                && GolfHCPCache.getInstance().getPreferences_Golfer() != null));
        golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * Golfer email đăng nhập và đăng bài trạng thái công khai bằng chính các lời gọi dịch vụ
     * của ứng dụng (AuthSvcClient.loginJson như LoginEmailActivity, insertJournalWithTag như
     * FragmentWritePost). Trả về mã bài.
     */
    public static long post(String email, String text) throws Exception {
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        JournalContent content = new JournalContent();
        content.setContent(text);
        ObjectResult r = new HDCMobileService().insertJournalWithTag(new Gson().toJson(content),
                GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue(), GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue(), -1, -1, "[]", null);
        assertTrue(r.getValue() > 0);
        return r.getValue();
    }

    /** Mở activity bằng intent (như ứng dụng start nó) và chạy tới khi hiện. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        c.setup();
        app.idle();
        return c.get();
    }

    /** Trang bảng tin (NewsFeedFragmentv3) đang hiện trong tab đầu của màn hình chính. */
    public NewsFeedFragmentv3 feed() {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFeedFragmentv3) {
                return (NewsFeedFragmentv3) f;
            }
        }
        throw new AssertionError("no NewsFeedFragmentv3 in " + home.getSupportFragmentManager().getFragments());
    }

    private RecyclerView feedList() {
        RecyclerView list = AppRunner.find(feed().getView(), RecyclerView.class);
        assertNotNull("feed list", list);
        return list;
    }

    /** Cuộn danh sách tới vị trí i, dựng lại và trả về view của mục đó (null nếu không có). */
    private View bindAt(RecyclerView list, int i) {
        try {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        } catch (IndexOutOfBoundsException e) {
            // danh sách đang được luồng nền của bảng tin nạp lại: bỏ qua lần dựng này
            return null;
        }
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Chữ của mọi mục trong danh sách bảng tin: gắn từng mục của adapter vào một holder riêng (không cuộn
     * danh sách, để không kích hoạt tải thêm trong lúc dựng).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> feedTexts() {
        return listTexts(feedList());
    }

    /** Chữ của mọi mục của một RecyclerView (mỗi mục gắn vào một holder riêng). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> listTexts(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            texts.addAll(AppRunner.visibleTexts(h.itemView));
        }
        return texts;
    }

    /** Chữ đang hiện dưới root, kể cả mọi mục của các danh sách (RecyclerView, ListView) bên trong. */
    public List<String> visibleAndListed(View root) {
        List<String> texts = new ArrayList<>(AppRunner.visibleTexts(root));
        collectLists(root, texts);
        return texts;
    }

    private static void collectLists(View v, List<String> texts) {
        if (v instanceof RecyclerView) {
            texts.addAll(listTexts((RecyclerView) v));
        } else if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.addAll(AppRunner.visibleTexts(list.getAdapter().getView(i, null, list)));
            }
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectLists(g.getChildAt(i), texts);
            }
        }
    }

    /**
     * View id gần mục có chữ text trong một RecyclerView (mục đó hoặc mục sau nó), gắn vào holder riêng
     * như adapter gắn: bấm vào nó chạy đúng listener mà adapter đặt.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View listView(RecyclerView list, String text, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        boolean found = false;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            found = found || AppRunner.visibleTexts(h.itemView).contains(text);
            if (found && h.itemView.findViewById(id) != null) {
                return h.itemView.findViewById(id);
            }
        }
        throw new AssertionError("no view " + id + " near " + text + " in " + listTexts(list));
    }

    /**
     * View id của bài có nội dung text trong bảng tin: tìm mục chứa text, rồi mục gần nhất phía trên
     * (above = true, như đầu bài với nút mũi tên) hoặc phía dưới (như thanh thích/bình luận) có view id.
     */
    public View feedView(String text, int id, boolean above) {
        RecyclerView list = feedList();
        int p = -1;
        for (int i = 0; i < count(list) && p < 0; i++) {
            View v = bindAt(list, i);
            if (v != null && AppRunner.visibleTexts(v).contains(text)) {
                p = i;
            }
        }
        assertTrue("post in feed: " + text, p >= 0);
        for (int i = p; i >= 0 && i < count(list); i += above ? -1 : 1) {
            View v = bindAt(list, i);
            if (v != null && v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        throw new AssertionError("no view " + id + " near " + text);
    }

    /** Bấm nút đồng ý (BUTTON_POSITIVE) của hộp thoại xác nhận đang mở sau cùng. */
    public void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("confirm dialog showing", d != null && d.isShowing());
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.idle();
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
