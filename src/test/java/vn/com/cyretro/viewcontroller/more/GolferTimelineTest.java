/*
 * Robolectric tests of a golfer's timeline page, driven through GolferApp. Each test first sets up
 * server state through service calls (new golfers, a post, a friendship, a block, an uploaded
 * photo), each made after AppRunner.serviceLogin of the golfer it should act as. It then signs the
 * viewer in through the app's own screens and pushes a GolferTimelineFragment for the target
 * golfer onto the current tab. Because loading is asynchronous, every check polls with app.until
 * instead of reading the view once.
 */
package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment;

/**
 * Trang (timeline) của một golfer: thông tin và bài viết của golfer; golfer không có thì báo lỗi, ảnh của golfer (J74);
 * nút bạn bè theo quan hệ bạn bè, huỷ kết bạn (J67); báo cáo golfer với lý do, trang của golfer đã chặn và bỏ chặn (J61).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GolferTimelineTest {

    // Assigned inside each test by GolferApp.signIn. It stays null if a test fails before signing
    // in, which is why tearDown checks it before closing.
    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    @Test
    public void timelineShowsTheGolferAndHisPosts() throws Exception {
        // The poster is created and logged in before the viewer exists, so the journal inserted
        // below belongs to B.
        String emailB = AppRunner.newGolfer("Sang", "Poster");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        // System.nanoTime makes the post text unique, so an older post from an earlier run on the
        // same server cannot satisfy the list check.
        String post = "Vừa chơi xong 18 hố ở Tuần Châu " + System.nanoTime();
        // Status 1 is asserted so that a failed insert stops the test here, rather than later as a
        // missing row in the list.
        assertEquals(1, new HDCMobileService().insertJournal(post,
                GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue(), 0, 0, 0, "").getStatus());
        String emailA = AppRunner.newGolfer("Thu", "Viewer");

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), b.getFullName())));
        // listShows scrolls to each adapter position in turn, because the RecyclerView only binds
        // the rows near the visible area.
        assertTrue(golfer.listShows(timeline.getView().findViewById(R.id.rvNewsfeed), post));
    }

    /** Nhắc cập nhật thông tin: chỉ trên trang của chính mình (golfer mới còn thiếu thông tin), không trên trang người khác. */
    @Test
    public void updateReminderOnlyOnOwnPage() throws Exception {
        Golfer b = AppRunner.serviceLogin(AppRunner.newGolfer("Yen", "Other"), AppRunner.NEW_PASSWORD);
        String emailA = AppRunner.newGolfer("Yen", "Owner");
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // signIn returns the home activity, not a Golfer, so a service login is made again to
        // learn the viewer's own golfer ID.
        String me = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD).getGolferID();
        GolferTimelineFragment own = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(me));
        // The null check keeps the polled condition from throwing while the fragment's layout is
        // not yet in place.
        assertTrue(golfer.app.until(() -> own.getView().findViewById(R.id.container_remind_update) != null
                && own.getView().findViewById(R.id.container_remind_update).isShown()));
        GolferTimelineFragment other = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        // Waiting for B's name first ensures the other page has loaded before the reminder's
        // absence is asserted.
        assertTrue(golfer.app.until(() -> AppRunner.shows(other.getView(), b.getFullName())));
        assertFalse(other.getView().findViewById(R.id.container_remind_update).isShown());
    }

    @Test
    public void unknownGolferShowsNoDataAndAnError() throws Exception {
        String emailA = AppRunner.newGolfer("Uy", "Viewer");
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // The test treats this ID as belonging to no golfer, so the page load should fail.
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance("00000000-0000-4000-8000-0000000000ff"));
        assertTrue(golfer.app.until(() -> timeline.getView().findViewById(R.id.lnNoData).getVisibility() == View.VISIBLE));
        // The failure is reported through the latest toast, whose view must show the
        // load_data_failed string.
        assertTrue(AppRunner.shows(ShadowToast.getLatestToast().getView(), timeline.getString(R.string.load_data_failed)));
    }

    /** Chạm mã MISA ID ở đầu trang của golfer: mã được chép vào bộ nhớ tạm. */
    @Test
    public void tappingMisaIdCopiesIt() throws Exception {
        Golfer b = AppRunner.serviceLogin(AppRunner.newGolfer("Hoa", "Copied"), AppRunner.NEW_PASSWORD);
        golfer = GolferApp.signIn(AppRunner.newGolfer("Hai", "Copier"), AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), b.getFullName())));
        timeline.getView().findViewById(R.id.tvMISA_ID).performClick();
        // idle lets the click handler run before the clipboard is read.
        golfer.app.idle();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                golfer.home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        // The copied text must be the MISA golfer ID in decimal, not the golfer ID the page was
        // opened with.
        assertEquals(String.valueOf(b.getMisaGolferID()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Nút bạn bè (lnRequest, chữ tvRequest) của đầu trang đang hiện đúng chữ label. */
    private static boolean requestButtonReads(View root, String label) {
        // Looked up from the page root on each poll, so the header may not be inflated yet.
        android.widget.TextView text = root.findViewById(R.id.tvRequest);
        // Returning false for a missing or hidden label lets app.until keep polling instead of
        // failing at once.
        return text != null && text.isShown() && label.equals(text.getText().toString());
    }

    /** Nút "Bạn bè" trên trang của một người bạn: chạm để huỷ kết bạn; máy chủ bỏ quan hệ, nút trở lại "Kết bạn". */
    @Test
    public void friendButtonOnAFriendsPageUnfriends() throws Exception {
        String emailA = AppRunner.newGolfer("Vinh", "Owner");
        String emailB = AppRunner.newGolfer("Xuan", "Ban");
        // The friendship is made through the service before the UI sign-in, so the page loads with
        // the friend state already set.
        GolferApp.befriend(emailA, emailB);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        String friendLabel = timeline.getString(R.string.friend_label);
        assertTrue(golfer.app.until(() -> requestButtonReads(timeline.getView(), friendLabel)));
        // lnRequest is the clickable container, and tvRequest inside it only carries the label.
        timeline.getView().findViewById(R.id.lnRequest).performClick();
        String addLabel = timeline.getString(R.string.add_friend);
        assertTrue(golfer.app.until(() -> requestButtonReads(timeline.getView(), addLabel)));
        // máy chủ: không còn là bạn (huỷ kết bạn lần nữa bị từ chối)
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        assertEquals(0, new HDCMobileService().unfriend(b.getGolferID()).getStatus());
    }

    /** Trang của golfer tôi đã chặn (J61): nút hiện "Đã chặn"; chạm để bỏ chặn, nút trở lại "Kết bạn". */
    @Test
    public void blockedGolfersPageShowsBlockedAndUnblocks() throws Exception {
        String emailB = AppRunner.newGolfer("Duc", "Blocked");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        String emailA = AppRunner.newGolfer("Em", "Blocker");
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // Acting as A (logged in just above), block B and require status 1 before opening the
        // page.
        assertEquals(1, new HDCMobileService().blockGolfer(b.getGolferID()).getStatus());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        String blockedLabel = timeline.getString(R.string.blocked);
        assertTrue(golfer.app.until(() -> requestButtonReads(timeline.getView(), blockedLabel)));
        // On a blocked golfer the same button unblocks, and the label then falls back to
        // add_friend.
        timeline.getView().findViewById(R.id.lnRequest).performClick();
        String addLabel = timeline.getString(R.string.add_friend);
        assertTrue(golfer.app.until(() -> requestButtonReads(timeline.getView(), addLabel)));
    }

    /** Ảnh của golfer trên trang của anh ấy: chạm ảnh mở trình xem ảnh, "xem ảnh" mở lưới mọi ảnh (GetImageByGolferID). */
    @Test
    public void photosOfTheGolferOpenTheViewerAndTheGrid() throws Exception {
        String emailB = AppRunner.newGolfer("Yen", "Photos");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        // A small 40x30 bitmap is enough for an upload; its content is never checked.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Uploaded as B, the last golfer logged in through the service, with public privacy so a
        // visitor can see it.
        List<PhotoContent> uploaded = new HDCDataService().uploadImageFile(Collections.singletonList(photo), -1, -1, -1,
                GolfHCPEnum.PhotoPathEnum.GolferJournal, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);
        assertEquals(1, uploaded.size());
        String emailA = AppRunner.newGolfer("Anh", "Visitor");

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        androidx.recyclerview.widget.RecyclerView rv = timeline.getView().findViewById(R.id.rvNewsfeed);
        assertTrue(golfer.app.until(() -> {
            // Stop scrolling as soon as an image frame is bound, because findViewById on the
            // RecyclerView only searches bound rows.
            for (int i = 0; i < rv.getAdapter().getItemCount() && rv.findViewById(R.id.frameImageTimeline) == null; i++) {
                rv.scrollToPosition(i);
                golfer.app.settle(50);
            }
            return rv.findViewById(R.id.frameImageTimeline) != null;
        }));
        // rowOf climbs to the direct child of the RecyclerView, so the next lookups stay inside
        // the photo row and do not match another row.
        View photoRow = GolferApp.rowOf(rv.findViewById(R.id.frameImageTimeline));
        photoRow.findViewById(R.id.rlContent).performClick();
        // next waits for the activity started by the tap, up to DEFAULT_TIMEOUT_MS.
        Activity viewer = golfer.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("opened: " + viewer, viewer instanceof ImagePagerTimelineActivity);
        // Finishing the viewer first lets the next call return the grid rather than the viewer.
        viewer.finish();

        photoRow.findViewById(R.id.tvViewAllPhotos).performClick();
        Activity grid = golfer.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("opened: " + grid, grid instanceof ViewImagesActivity);
        androidx.recyclerview.widget.RecyclerView photos = grid.findViewById(R.id.rcvImage);
        // The grid should end up with exactly one item, the single photo uploaded above.
        assertTrue(golfer.app.until(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1));
    }

    /** Báo cáo golfer từ menu của trang: màn hình nhập lý do, gửi; máy chủ đã lưu báo cáo (lần nữa: "đã báo cáo"). */
    @Test
    public void reportGolferWithAReason() throws Exception {
        String emailB = AppRunner.newGolfer("Bao", "Reported");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        String emailA = AppRunner.newGolfer("Cuong", "Reporter");

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GolferTimelineFragment timeline = golfer.app.push(golfer.home, GolferTimelineFragment.newInstance(b.getGolferID()));
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), b.getFullName())));
        // ibMore opens a menu dialog, and clickInDialog returns false if no view with lnReport is
        // found in it.
        timeline.getView().findViewById(R.id.ibMore).performClick();
        golfer.app.idle();
        assertTrue(golfer.app.clickInDialog(R.id.lnReport));
        // The report screen replaces the content of realtabcontent, so the fragment shown there is
        // polled until it is the reason form.
        assertTrue(golfer.app.until(() -> golfer.home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)
                instanceof InsertReasonReportFragment));
        View report = golfer.home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
        assertNotNull(report);
        golfer.app.type((EditText) report.findViewById(R.id.et_report_reason), "Spam posts");
        report.findViewById(R.id.btn_send_reason).performClick();
        // Sending the reason pops the report screen, which brings the timeline back to the resumed
        // state.
        assertTrue(golfer.app.until(() -> timeline.isResumed()));
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        // A second report of the same golfer by A returns -1, which shows that the first report
        // was stored.
        assertEquals(-1, new HDCMobileService().reportGolfer(b.getGolferID(), "again").getValue());
    }
}
