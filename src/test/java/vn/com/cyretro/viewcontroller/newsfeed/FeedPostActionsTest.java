package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.service.HDCMobileService;

/**
 * Thao tác trên bài trong bảng tin: J59 thích / bỏ thích, J61 ẩn bài của người khác, J57 xóa bài của tôi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class FeedPostActionsTest {

    private static final String OTHER_POST = "Morning round at the club, who is in?";
    private FeedSession session;

    @Before
    public void setUp() throws Exception {
        session = new FeedSession("Reader", "Selling my old driver");
    }

    @After
    public void tearDown() {
        session.close();
    }

    private Journal journal(long id) throws Exception {
        return new HDCMobileService().getJournalByID(session.golfer.getGolferID(), id);
    }

    @Test
    public void likeAndUnlikeAPostFromTheFeed() throws Exception {
        session.feedView(OTHER_POST, R.id.button_like, false).performClick();
        assertTrue(session.app.until(10000, () -> {
            try {
                return journal(session.otherPost).isLiked();
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(1, journal(session.otherPost).getLikeCount());
        assertTrue(((TextView) session.feedView(OTHER_POST, R.id.tv_feed_like_count, false)).getText().toString().startsWith("1"));

        // chạm số lượt thích: cửa sổ danh sách người thích có tên tôi
        session.feedView(OTHER_POST, R.id.tv_feed_like_count, false).performClick();
        PopupWindow likers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("likers window", likers);
        assertTrue(session.app.until(10000, () -> session.visibleAndListed(likers.getContentView()).contains(session.golfer.getFullName())));
        likers.dismiss();

        // chạm lần nữa (sau khoảng chống chạm kép 600 ms): bỏ thích
        Thread.sleep(700);
        session.feedView(OTHER_POST, R.id.button_like, false).performClick();
        assertTrue(session.app.until(10000, () -> {
            try {
                return !journal(session.otherPost).isLiked();
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(0, journal(session.otherPost).getLikeCount());
    }

    @Test
    public void hideAnotherGolfersPost() throws Exception {
        session.feedView(OTHER_POST, R.id.arrowdown_button, true).performClick();
        session.app.idle();
        assertTrue("hide row in the post menu", session.app.clickInDialog(R.id.llHidePost));
        int shown = java.util.Collections.frequency(session.feedTexts(), OTHER_POST);
        session.confirm();

        // hàng của bài vừa ẩn rời bảng tin (bảng tin ít bài có thể đã nạp lặp bài khi tải thêm)
        assertTrue(session.app.until(10000, () -> java.util.Collections.frequency(session.feedTexts(), OTHER_POST) == shown - 1));
        // máy chủ không còn trả bài này cho tôi
        assertNull(journal(session.otherPost));
    }

    private InsertReasonReportFragment reportScreen() {
        InsertReasonReportFragment found = null;
        for (androidx.fragment.app.Fragment f : session.home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InsertReasonReportFragment && f.isAdded() && f.getView() != null && f.getView().isShown()) {
                found = (InsertReasonReportFragment) f;
            }
        }
        return found;
    }

    /** Menu "..." của bài → Báo cáo → nhập lý do → Gửi. */
    private InsertReasonReportFragment report(String reason) {
        session.feedView(OTHER_POST, R.id.arrowdown_button, true).performClick();
        session.app.idle();
        assertTrue("report row in the post menu", session.app.clickInDialog(R.id.llReport));
        InsertReasonReportFragment screen = reportScreen();
        assertNotNull("reason screen pushed", screen);
        session.app.type(screen.getView().findViewById(R.id.et_report_reason), reason);
        screen.getView().findViewById(R.id.btn_send_reason).performClick();
        return screen;
    }

    private String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? null : String.join(" ", vn.com.cyretro.golfhcp.AppRunner.visibleTexts(t.getView()));
    }

    @Test
    public void reportAPostOnlyOnce() throws Exception {
        report("Spam");
        assertTrue("reason screen closes after the report", session.app.until(10000, () -> reportScreen() == null));
        assertEquals(session.home.getString(R.string.report_post_successfully_toast), lastToast());

        // lần báo cáo thứ hai: máy chủ trả "đã báo cáo", ứng dụng báo bài đã được báo cáo
        report("Spam again");
        assertTrue(session.app.until(10000, () -> reportScreen() == null));
        assertEquals(session.home.getString(R.string.post_reported_message), lastToast());
    }

    @Test
    public void deleteMyPostAfterConfirming() throws Exception {
        long mine = session.myPost;
        session.feedView("Selling my old driver", R.id.arrowdown_button, true).performClick();
        session.app.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("edit/delete menu", menu);
        ListView options = (ListView) menu.getContentView();
        assertEquals(session.home.getString(R.string.delete_journal), options.getAdapter().getItem(1));
        options.performItemClick(options.getChildAt(1), 1, 1);
        session.app.idle();
        int shown = java.util.Collections.frequency(session.feedTexts(), "Selling my old driver");
        session.confirm();

        // hàng của bài vừa xóa rời bảng tin (bảng tin ít bài có thể đã nạp lặp bài khi tải thêm)
        assertTrue(session.app.until(10000, () -> java.util.Collections.frequency(session.feedTexts(), "Selling my old driver") == shown - 1));
        assertNull(journal(mine));
        assertNotNull("other posts stay", journal(session.otherPost));
    }
}
