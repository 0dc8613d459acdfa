package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.control.RepliesFragment;
import vn.com.cyretro.event.OnUpdateListComment;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.AddEmotionActivity;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LoadMoreCommentViewHolder;

/**
 * Mở một bài từ bảng tin và bình luận (J58), bình luận bằng nhãn dán, trả lời bình luận (J60).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CommentTest {

    private static final String OTHER_POST = "Morning round at the club, who is in?";
    private FeedSession session;

    @Before
    public void setUp() throws Exception {
        session = new FeedSession("Commenter");
    }

    @After
    public void tearDown() {
        session.close();
    }

    private Journal otherPost() throws Exception {
        return new HDCMobileService().getJournalByID(session.golfer.getGolferID(), session.otherPost);
    }

    /** Bấm "Bình luận" dưới bài của người khác: ứng dụng đẩy JournalDetailFragmentv2 lên tab bảng tin. */
    private JournalDetailFragmentv2 openPostDetail() {
        session.feedView(OTHER_POST, R.id.button_comment, false).performClick();
        session.app.idle();
        JournalDetailFragmentv2 detail = null;
        for (Fragment f : session.home.getSupportFragmentManager().getFragments()) {
            if (f instanceof JournalDetailFragmentv2) {
                detail = (JournalDetailFragmentv2) f;
            }
        }
        assertNotNull("post detail pushed", detail);
        final JournalDetailFragmentv2 shown = detail;
        boolean shows = session.app.until(10000, () -> detailTexts(shown).contains(OTHER_POST));
        assertTrue("post detail shows the post: " + detailTexts(shown) + AppRunner.visibleTexts(shown.getView()), shows);
        return detail;
    }

    private static List<String> detailTexts(JournalDetailFragmentv2 detail) {
        return FeedSession.listTexts(detail.getView().findViewById(R.id.rvJournal));
    }

    @Test
    public void commentOnAPostFromItsDetail() throws Exception {
        JournalDetailFragmentv2 detail = openPostDetail();
        View post = detail.getView().findViewById(R.id.tvPost);
        assertFalse("send is off while the box is empty", post.isEnabled());
        session.app.type((EditText) detail.getView().findViewById(R.id.new_comment), "Count me in for 7am");
        assertTrue(post.isEnabled());
        post.performClick();

        assertTrue(session.app.until(10000, () -> {
            try {
                return otherPost().getCommentCount() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        List<JournalComment> comments = otherPost().getComments();
        assertEquals(session.golfer.getGolferID(), comments.get(0).getGolferID());
        assertTrue(session.app.until(10000, () -> detailTexts(detail).contains("Count me in for 7am")));
    }

    /** Bấm bình luận là một liên kết: trang web mở đúng địa chỉ, giữ chữ hoa trong đường dẫn và tham số. */
    @Test
    public void linkCommentOpensTheLinkAsWritten() throws Exception {
        String link = "https://golfedit.example/News/Slice-Drills?Id=Ab7";
        assertTrue(new HDCMobileService().insertComment(session.otherPost, session.golfer.getGolferID(), link, null, "[]", 0).getValue() > 0);
        JournalDetailFragmentv2 detail = openPostDetail();
        assertTrue(session.app.until(10000, () -> detailTexts(detail).contains(link)));
        FeedSession.listView(detail.getView().findViewById(R.id.rvJournal), link, R.id.tvContent).performClick();
        session.app.idle();
        android.webkit.WebView web = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void stickerCommentFromTheStickerKeyboard() throws Exception {
        JournalDetailFragmentv2 detail = openPostDetail();
        detail.getView().findViewById(R.id.emojiButton).performClick();
        session.app.idle();
        PopupWindow stickers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("sticker keyboard", stickers);
        // thẻ của bộ "Golf fun" hiện ảnh của bộ (ứng dụng tải ThumbnailURL nguyên như máy chủ trả)
        ImageView golfTab = ((TabLayout) stickers.getContentView().findViewById(R.id.tabs)).getTabAt(1).getCustomView().findViewById(R.id.ivEmotion);
        assertTrue("sticker tab picture", session.app.until(10000, () -> golfTab.getDrawable() != null));
        ViewPager pager = stickers.getContentView().findViewById(R.id.emoticons_pager);
        // trang 0 là nhãn dán gần đây; trang 1 là bộ mặc định "Golf fun"
        pager.setCurrentItem(1);
        session.app.idle();
        GridView grid = AppRunner.find(pager.getChildAt(pager.getChildCount() - 1), GridView.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = AppRunner.find(pager.getChildAt(i), GridView.class);
            if (g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0) {
                grid = g;
            }
        }
        assertNotNull("sticker grid", grid);
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.item).performClick();

        assertTrue(session.app.until(10000, () -> {
            try {
                return otherPost().getCommentCount() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        JournalComment sticker = otherPost().getComments().get(0);
        assertTrue(sticker.isCommentEmotion());
        // hàng bình luận hiện nhãn dán ở chỗ của chữ, cỡ nhãn dán, tải được từ địa chỉ mà bình luận giữ
        assertTrue(session.app.until(10000, () -> detailTexts(detail).contains("Test Commenter")));
        ImageView picture = (ImageView) FeedSession.listView(detail.getView().findViewById(R.id.rvJournal), "Test Commenter", R.id.ivEmotion);
        assertEquals(R.id.lnNameContent, ((View) picture.getParent()).getId());
        assertTrue(picture.getLayoutParams().height >= 100 * picture.getResources().getDisplayMetrics().density);
        assertTrue("sticker loaded from " + sticker.getComment(), session.app.until(10000, () -> new BitmapImageViewTarget(picture).getRequest().isComplete()));
        // trang 0 (nhãn dán gần đây) tải lại khi chọn: có nhãn dán vừa gửi
        pager.setCurrentItem(0);
        session.app.idle();
        assertTrue("recent sticker listed", session.app.until(10000, () -> {
            View recent = pager.findViewWithTag(0);
            GridView g = recent == null ? null : recent.findViewById(R.id.emoticons_grid);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 1;
        }));

        // cài đặt bộ nhãn dán -> Xong: màn hình gọi đọc phần extras của kết quả
        stickers.getContentView().findViewById(R.id.ivStickSetting).performClick();
        Activity store = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("opened: " + store, store instanceof AddEmotionActivity);
        ((android.view.ViewGroup) store.findViewById(R.id.menu_right_container)).getChildAt(0).performClick();
        assertNotNull(shadowOf(store).getResultIntent().getExtras());
        session.app.idle();
    }

    /**
     * Bấm "Xem thêm" bình luận lúc mất mạng, rồi có mạng lại và một câu trả lời ở màn hình trả lời làm bài tải lại:
     * dòng "Xem thêm" vẫn hiện, bấm lại thì tải đủ bình luận.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loadMoreCommentsTappedOfflineCanBeTappedAgain() throws Exception {
        HDCMobileService service = new HDCMobileService();
        long newest = 0;
        for (int i = 1; i <= 5; i++) {
            newest = service.insertComment(session.otherPost, session.golfer.getGolferID(), "Comment " + i, null, "[]", 0).getValue();
        }
        JournalDetailFragmentv2 detail = openPostDetail();
        RecyclerView list = detail.getView().findViewById(R.id.rvJournal);
        assertTrue(session.app.until(10000, () -> loadMoreRow(list) != null && loadMoreRow(list).getVisibility() == View.VISIBLE));
        ConnectivityManager cm = (ConnectivityManager) session.home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        loadMoreRow(list).performClick();
        shadowOf(cm).setActiveNetworkInfo(online);
        // câu trả lời gửi từ màn hình trả lời: bài tải lại hai bình luận đầu
        service.insertComment(session.otherPost, session.golfer.getGolferID(), "Reply from the replies screen", null, "[]", newest);
        EventBus.getDefault().post(new OnUpdateListComment());
        assertTrue(session.app.until(10000, () -> detailTexts(detail).contains("Reply from the replies screen")));
        session.app.idle();
        assertEquals(View.VISIBLE, loadMoreRow(list).getVisibility());
        loadMoreRow(list).performClick();
        assertTrue(session.app.until(10000, () -> detailTexts(detail).contains("Comment 1")));
    }

    /** Dòng "Xem thêm" bình luận đang gắn trong danh sách của bài. */
    private static View loadMoreRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof LoadMoreCommentViewHolder) {
                return list.getChildAt(i).findViewById(R.id.load_more_layout);
            }
        }
        return null;
    }

    /** Xoay máy ở màn hình cài đặt bộ nhãn dán: màn hình dựng lại với danh sách bộ nhãn dán, không văng. */
    @Test
    public void stickerSettingsSurviveRotation() {
        ActivityController<AddEmotionActivity> settings = Robolectric.buildActivity(AddEmotionActivity.class).setup();
        try {
            settings.recreate();
            session.app.idle();
            assertNotNull(settings.get().findViewById(R.id.rvAllEmotion));
        } finally {
            settings.pause().stop().destroy();
        }
    }

    /** Golfer khác trả lời bình luận của golfer phiên; thông báo (loại 18) mở màn hình trả lời có bình luận và câu trả lời. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void replyNotificationOpensTheReplies() throws Exception {
        String me = GolfHCPCache.getInstance().getPreferences_UserName();
        long comment = new HDCMobileService().insertComment(session.otherPost, session.golfer.getGolferID(), "Who brings the balls?", null, "[]", 0).getValue();
        // golfer khác trả lời (trên máy của họ), rồi golfer phiên đăng nhập lại
        String other = AppRunner.serviceLogin(AppRunner.newGolfer("Replier", "Other"), AppRunner.NEW_PASSWORD).getGolferID();
        assertTrue(new HDCMobileService().insertComment(session.otherPost, other, "I will", null, "[]", comment).getValue() > 0);
        AppRunner.serviceLogin(me, AppRunner.NEW_PASSWORD);

        // dòng thông báo nói ai đã trả lời
        openNewestNotification("Other Replier replied to your comment");
        assertTrue(session.app.until(10000, () -> AppRunner.shown(session.home, RepliesFragment.class) != null));
        View replies = AppRunner.shown(session.home, RepliesFragment.class).getView();
        boolean both = session.app.until(10000, () -> {
            List<String> texts = FeedSession.listTexts(replies.findViewById(R.id.rvReplyComment));
            return texts.contains("Who brings the balls?") && texts.contains("I will");
        });
        assertTrue("replies: " + session.visibleAndListed(replies), both);
        // dòng đầu đọc thành một câu: xem bài của chủ bài
        assertEquals("View Other Poster's post", ((TextView) replies.findViewById(R.id.tvPostDetail)).getText().toString());

        // mở cài đặt bộ nhãn dán từ màn hình trả lời: sau đó ô trả lời nhận focus và bàn phím nhãn dán mở lại
        replies.findViewById(R.id.emojiButton).performClick();
        session.app.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ivStickSetting).performClick();
        assertEquals(AddEmotionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        replies.findViewById(R.id.edComment).requestFocus();
        replies.findViewById(R.id.emojiButton).performClick();
        session.app.idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** John nhắc tên golfer phiên trong bình luận thứ hai của bài (loại 25); thông báo mở bài, cuộn xuống cuối tới đúng bình luận ấy. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void mentionNotificationOpensThePostAtTheComment() throws Exception {
        String me = GolfHCPCache.getInstance().getPreferences_UserName();
        String john = AppRunner.serviceLogin("john.smith@example.com", "golf1234").getGolferID();
        HDCMobileService service = new HDCMobileService();
        service.insertComment(session.otherPost, john, "Tee time is 7am", null, "[]", 0);
        service.insertComment(session.otherPost, john, "Test Commenter, bring your clubs", null, "[\"" + session.golfer.getGolferID() + "\"]", 0);
        service.insertComment(session.otherPost, john, "Weather looks fine", null, "[]", 0);
        service.insertComment(session.otherPost, john, "See you there", null, "[]", 0);
        AppRunner.serviceLogin(me, AppRunner.NEW_PASSWORD);

        openNewestNotification("John Smith mentioned you in a comment");
        assertTrue(session.app.until(10000, () -> AppRunner.shown(session.home, JournalDetailFragmentv2.class) != null));
        View detail = AppRunner.shown(session.home, JournalDetailFragmentv2.class).getView();
        boolean shown = session.app.until(10000, () -> AppRunner.visibleTexts(detail).contains("Test Commenter, bring your clubs"));
        assertTrue("detail: " + AppRunner.visibleTexts(detail), shown);
    }

    /** Mở tab Thông báo, chờ dòng có chữ rowText rồi chạm dòng mới nhất. */
    private void openNewestNotification(String rowText) {
        ShellSession.tabHost(session.home).getTabWidget().getChildTabViewAt(3).performClick();
        boolean shown = session.app.until(10000, () -> AppRunner.shows(session.home.getWindow().getDecorView(), rowText));
        assertTrue("rows: " + AppRunner.visibleTexts(session.home.getWindow().getDecorView()), shown);
        ListView list = ((MISAListView) session.home.findViewById(R.id.list_notification)).getRefreshableView();
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }
}
