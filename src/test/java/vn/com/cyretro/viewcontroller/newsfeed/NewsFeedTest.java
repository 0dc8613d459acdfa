package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.golfedit.HomePageFragment;

/**
 * Bảng tin (tab đầu của AppMainTabActivity): J55 xem bảng tin, J56 viết bài từ ô viết bài của bảng tin,
 * J63 chia sẻ bài lên Facebook, J64 bài của trang GolfEdit trong bảng tin mở trang đó.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class NewsFeedTest {

    private FeedSession session;

    @Before
    public void setUp() throws Exception {
        session = new FeedSession("Writer");
    }

    @After
    public void tearDown() {
        session.close();
    }

    private List<Journal> myFeed() throws Exception {
        return new HDCMobileService().getJournal(GolfHCPEnum.NewFeedType.FRIEND, session.golfer.getGolferID(), 0, 10);
    }

    /** Bấm ô "viết bài" của bảng tin: ứng dụng mở WritePostActivity. */
    private WritePostActivity openWriteBox() {
        session.app.click(R.id.lnWriteStatus);
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("write box opens " + a, a instanceof WritePostActivity);
        return (WritePostActivity) a;
    }

    @Test
    public void statusPostWrittenFromTheFeedIsStoredAndShownInTheFeed() throws Exception {
        // một bài chỉ bạn bè của tôi, đã đăng trước: bảng tin chính (GetAllPublicJournalV2) cũng hiện nó
        JournalContent friendsOnly = new JournalContent();
        friendsOnly.setContent("Friends only: tee time moved to 7:10");
        assertTrue(new HDCMobileService().insertJournalWithTag(new com.google.gson.Gson().toJson(friendsOnly), GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue(),
                GolfHCPEnum.PrivacyEnum.Privacy_Friends.getValue(), -1, -1, "[]", null).getValue() > 0);
        WritePostActivity screen = openWriteBox();
        EditText content = screen.findViewById(R.id.edittext_journal_content);
        session.app.type(content, "Birdie on the 7th today");
        screen.findViewById(R.id.btnPost).performClick();
        assertTrue("post screen closes after posting", session.app.until(15000, screen::isFinishing));

        List<Journal> feed = myFeed();
        assertEquals(2, feed.size()); // bạn bè: chỉ hai bài của tôi
        assertEquals(session.golfer.getGolferID(), feed.get(0).getGolferID());
        JournalContent posted = GolfHCPCommon.createGsonISO8601().fromJson(feed.get(0).getJournalContent(), JournalContent.class);
        assertEquals("Birdie on the 7th today", posted.getContent());

        // the feed reloads after posting and shows the new post
        assertTrue(session.app.until(15000, () -> session.feedTexts().contains("Birdie on the 7th today")));
        assertTrue(session.feedTexts().contains("Morning round at the club, who is in?"));
        assertTrue(session.feedTexts().contains("Friends only: tee time moved to 7:10"));
    }

    /** Bài có liên kết mà trang không tải được (không có bản xem trước): bài vẫn được đăng. */
    @Test
    public void statusPostWithALinkThatGivesNoPreviewIsStillPosted() throws Exception {
        WritePostActivity screen = openWriteBox();
        session.app.type(screen.findViewById(R.id.edittext_journal_content), "Course map at http://nowhere.invalid/map");
        screen.findViewById(R.id.btnPost).performClick();
        assertTrue("post screen closes after posting", session.app.until(30000, screen::isFinishing));

        List<Journal> feed = myFeed();
        assertEquals(1, feed.size());
        JournalContent posted = GolfHCPCommon.createGsonISO8601().fromJson(feed.get(0).getJournalContent(), JournalContent.class);
        assertEquals("Course map at http://nowhere.invalid/map", posted.getContent());
    }

    @Test
    public void shareAnotherGolfersPostToMyFeed() throws Exception {
        session.feedView("Morning round at the club, who is in?", R.id.button_share, false).performClick();
        session.app.idle();
        assertTrue("share sheet", session.app.clickInDialog(R.id.lnShareToNewsfeed));
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("write screen with the shared post " + a, a instanceof WritePostActivity);
        session.app.type(a.findViewById(R.id.edittext_journal_content), "Anyone else going?");
        a.findViewById(R.id.btnPost).performClick();
        assertTrue(session.app.until(15000, a::isFinishing));

        List<Journal> feed = myFeed();
        assertEquals(1, feed.size());
        assertEquals(GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue(), feed.get(0).getJournalType());
        JournalContent shared = GolfHCPCommon.createGsonISO8601().fromJson(feed.get(0).getJournalContent(), JournalContent.class);
        assertEquals("Anyone else going?", shared.getContent());
        assertEquals(session.otherPost, shared.getContentShare().getJournalID());
    }

    /** Chia sẻ bài lên Facebook: hộp thoại chia sẻ của Facebook SDK mở (FacebookActivity, như manifest của SDK khai báo). */
    @Test
    public void sharePostToFacebookOpensTheFacebookShareDialog() throws Exception {
        // máy có cài ứng dụng Facebook (ứng dụng chỉ chia sẻ khi có nó)
        android.content.pm.PackageInfo facebookApp = new android.content.pm.PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        facebookApp.applicationInfo = new android.content.pm.ApplicationInfo();
        facebookApp.applicationInfo.packageName = facebookApp.packageName;
        facebookApp.applicationInfo.enabled = true;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
        // quyền Internet của manifest (Robolectric không tự cấp; Facebook SDK kiểm tra nó)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        session.feedView("Morning round at the club, who is in?", R.id.button_share, false).performClick();
        session.app.idle();
        assertTrue("share sheet", session.app.clickInDialog(R.id.lnShareToFB));
        assertTrue("Facebook share dialog", session.app.until(15000, () -> {
            android.content.Intent started;
            while ((started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && "com.facebook.FacebookActivity".equals(started.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Bài dài đúng 200 ký tự hiện đủ trong bảng tin, không kèm "See more" (chỉ bài dài hơn 200 ký tự mới rút gọn). */
    @Test
    public void postOfExactly200CharactersShowsInFullWithoutSeeMore() throws Exception {
        String text = String.join(" ", java.util.Collections.nCopies(40, "putt")) + "s";
        assertEquals(200, text.length());
        WritePostActivity screen = openWriteBox();
        session.app.type(screen.findViewById(R.id.edittext_journal_content), text);
        screen.findViewById(R.id.btnPost).performClick();
        assertTrue("post screen closes after posting", session.app.until(15000, screen::isFinishing));
        assertTrue(session.feedTexts().toString(), session.app.until(15000, () -> session.feedTexts().contains(text)));
    }

    @Test
    public void emptyPostSendsNothing() throws Exception {
        WritePostActivity screen = openWriteBox();
        screen.findViewById(R.id.btnPost).performClick();
        session.app.settle(1500);
        assertFalse(screen.isFinishing());
        assertTrue(myFeed().isEmpty());
    }

    /** Màn hình viết bài mở không kèm dữ liệu nào: vẫn hiện ô viết bài để đăng. */
    @Test
    public void writeScreenOpenedWithNoExtrasShowsTheWriteBox() {
        session.home.startActivity(new Intent(session.home, WritePostActivity.class));
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("write screen " + a, a instanceof WritePostActivity);
        assertNotNull(a.findViewById(R.id.edittext_journal_content));
    }

    /** Màn hình viết bài thẻ điểm mở thiếu dữ liệu nên không dựng được: bấm Back đóng nó. */
    @Test
    public void backOnAWriteScreenThatFailedToSetUpClosesIt() {
        session.home.startActivity(new Intent(session.home, WritePostActivity.class)
                .putExtra(WritePostActivity.EXTRA_KEY_BUNDLE, "OneGolfer"));
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("write screen " + a, a instanceof WritePostActivity);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** J55 + J64: bài của trang GolfEdit có trong bảng tin công khai; bấm ảnh đầu bài mở trang GolfEdit. */
    @Test
    public void pagePostInTheFeedOpensTheGolfEditPage() {
        String pagePost = "Five drills to fix your slice before the weekend.";
        assertTrue("page post in the feed", session.app.until(15000, () -> session.feedTexts().contains(pagePost)));
        assertTrue(session.feedTexts().contains("GolfEdit"));
        session.feedView(pagePost, R.id.image_avatar, true).performClick();
        assertTrue("GolfEdit page opens", session.app.until(15000, () -> {
            for (androidx.fragment.app.Fragment f : session.home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomePageFragment && f.getView() != null
                        && AppRunner.visibleTexts(f.getView()).contains("GolfEdit")) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** J64: bộ lọc bảng tin đã lưu là bạn bè, mở trang GolfEdit: trang vẫn hiện bài của nó, không chỉ ảnh bìa. */
    @Test
    public void golfEditPageShowsItsPostsWhenTheFeedFilterIsFriends() {
        vn.com.cyretro.util.GolfHCPCache.getInstance().setPref_ChoosenNewsFeedType(GolfHCPEnum.NewFeedType.FRIEND.getValue());
        session.home.pushFragment(HomePageFragment.newIntance(1));
        assertTrue("page post on the page", session.app.until(15000, () -> {
            HomePageFragment p = AppRunner.shown(session.home, HomePageFragment.class);
            return p != null && p.getView() != null && FeedSession.listTexts(AppRunner.find(p.getView(), androidx.recyclerview.widget.RecyclerView.class))
                    .contains("Five drills to fix your slice before the weekend.");
        }));
    }
}
