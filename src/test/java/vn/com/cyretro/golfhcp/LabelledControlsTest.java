/*
 * Each test builds only the environment it needs: a launcher AppRunner, a FeedSession, a signed-in
 * GolferApp, or a loopback HTTP page. Whichever fields were set are closed in tearDown. The
 * helpers work together: shows checks that given string resources appear among the visible texts,
 * tapMenu presses a menu row's touch area, and shown waits until a fragment and its view exist.
 * The checks cover the golfer and caddie More tabs, feed shortcuts and sharing, link previews, and
 * group screens.
 */
package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.AddGroupParam;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.group.DetailGroupFragment;
import vn.com.cyretro.viewcontroller.group.GroupTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ChangeLanguageFragment;
import vn.com.cyretro.viewcontroller.more.GolferApp;
import vn.com.cyretro.viewcontroller.more.MoreFragment;
import vn.com.cyretro.viewcontroller.more.MoreFragmentCaddie;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.newsfeed.FeedSession;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.golfedit.HomePageFragment;

/**
 * Các hàng, nút và ô mà người dùng chạm có chữ, có kích thước và dẫn tới màn hình của chúng
 * (thẻ More của golfer và caddie, lối tắt bảng tin, chia sẻ, xem trước liên kết, màn hình nhóm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LabelledControlsTest {

    // Each of these fields stays null unless a test creates it; tearDown skips the null ones.
    private AppRunner app;
    private FeedSession session;
    private GolferApp golfer;
    private HttpServer page;

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
        if (session != null) {
            session.close();
        }
        if (golfer != null) {
            golfer.close();
        }
        if (page != null) {
            // The delay of 0 stops the server without waiting for open exchanges.
            page.stop(0);
        }
    }

    // Returns false at the first resource whose text is not an exact whole visible text under
    // root, after printing it with everything visible. With no ids it returns true.
    private static boolean shows(View root, int... strings) {
        List<String> texts = AppRunner.visibleTexts(root);
        for (int s : strings) {
            // Uses the view's own resources, so strings resolve in the same locale the screen
            // uses.
            if (!texts.contains(root.getResources().getString(s))) {
                System.out.println("missing '" + root.getResources().getString(s) + "' in " + texts);
                return false;
            }
        }
        return true;
    }

    /** Chạm dòng menu (MoreMenuItem: vùng chạm là lnContainer của nó). */
    private void tapMenu(View root, int id) {
        // The menu item's id is its outer view; the click must go to its nested lnContainer. The
        // runner is idled before the caller asserts on the result.
        root.findViewById(id).findViewById(R.id.lnContainer).performClick();
        app.idle();
    }

    private <T extends Fragment> T shown(Activity home, Class<T> cls) {
        // The fragment must exist and have a view within 10 s; on failure the message is the class
        // name.
        assertTrue(cls.getSimpleName(), app.until(10000, () -> AppRunner.shown(home, cls) != null
                && AppRunner.shown(home, cls).getView() != null));
        return AppRunner.shown(home, cls);
    }

    /** J20-24, J44-47, J52, J116: thẻ More của golfer: các dòng có tên, các nhóm mở ra, Ngôn ngữ mở danh sách ngôn ngữ. */
    @Test
    public void golferMoreTabShowsItsMenuNames() throws Exception {
        app = new AppRunner(System.out);
        // A new golfer each run, so the menu is checked on an account with no earlier state.
        AppMainTabActivity home = app.signInFromLauncher(AppRunner.newGolfer("Menu", "Reader"), AppRunner.NEW_PASSWORD);
        app.clickInDialog(R.id.btnAccept);
        app.selectTab(home, "TAB_More");
        View root = shown(home, MoreFragment.class).getView();
        assertTrue(app.until(10000, () -> shows(root, R.string.more_menu_signout, R.string.more_menu_friends,
                R.string.more_menu_group, R.string.more_menu_section_feedback, R.string.more_menu_section_utilities,
                R.string.more_menu_section_settings, R.string.my_handicap_title)));
        // The settings group starts collapsed, and tapping item_setting expands it.
        assertFalse(root.findViewById(R.id.lnSetting).isShown());

        tapMenu(root, R.id.item_setting);
        assertTrue(root.findViewById(R.id.lnSetting).isShown());
        assertTrue(shows(root, R.string.more_menu_changepassword, R.string.more_menu_language, R.string.linked_accounts,
                R.string.more_menu_about));
        tapMenu(root, R.id.otherUtilities);
        assertTrue(shows(root, R.string.add_course, R.string.more_menu_report_course, R.string.more_menu_drafts,
                R.string.misa_formula_handicap_s36, R.string.more_menu_help));

        // Only three of the language names are checked on the language screen.
        tapMenu(root, R.id.languageMenu);
        View languages = shown(home, ChangeLanguageFragment.class).getView();
        assertTrue(shows(languages, R.string.language_english, R.string.language_vietnamese, R.string.language_korean));
    }

    /** J129-132: thẻ More của caddie: các dòng có tên, nhóm thiết lập mở ra. */
    @Test
    public void caddieMoreTabShowsItsMenuNames() throws Exception {
        app = new AppRunner(System.out);
        // The caddie signs in through the service rather than the launcher screens, then the
        // caddie home activity is opened directly.
        AppRunner.signInByService("0912000004", "caddie123", true);
        Activity home = app.openHome(AppMainTabCaddieActivity.class);
        // Caddie home uses its own tab tag, not TAB_More.
        app.selectTab(home, "TAB_MoreCaddie");
        View root = shown(home, MoreFragmentCaddie.class).getView();
        assertTrue(app.until(10000, () -> shows(root, R.string.more_menu_my_golf_courses,
                R.string.complaint_management, R.string.more_menu_section_settings, R.string.more_menu_signout)));
        tapMenu(root, R.id.item_setting);
        assertTrue(shows(root, R.string.more_menu_changepassword, R.string.more_menu_language, R.string.more_menu_about));
    }

    /** J65/J96/J115, J64 và J63: lối tắt của bảng tin có chữ và mở Xếp hạng; trang GolfEdit hiện số người theo dõi; chia sẻ lên Facebook khi chưa cài Facebook. */
    @Test
    public void feedShortcutsAndFacebookShare() throws Exception {
        session = new FeedSession("Shortcut");
        RecyclerView list = AppRunner.find(session.feed().getView(), RecyclerView.class);
        // The ranking shortcut is located by its label and id; its parent row holds the other
        // shortcuts checked next.
        View ranking = FeedSession.listView(list, session.home.getString(R.string.feed_menu_ranking), R.id.lnRanking);
        View row = (View) ranking.getParent();
        assertTrue(shows(row, R.string.news_label, R.string.feed_menu_find_players, R.string.booking,
                R.string.feed_menu_golf_shop));
        // Measured at most 1080 px wide with unspecified height, so a shortcut that takes no space
        // measures 0.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertTrue(ranking.getMeasuredHeight() > 0);
        ranking.performClick();
        // The ranking screen must open; back then returns to the feed for the next steps.
        assertTrue(session.app.until(10000, () -> AppRunner.shown(session.home, RanKingContainerFragment.class) != null));
        session.home.onBackPressed();
        session.app.idle();

        // J64: trang GolfEdit hiện số người theo dõi bằng chữ
        session.home.pushFragment(HomePageFragment.newIntance(1));
        // Turns the follower format into a regex by quoting it and swapping %d for digits. For
        // example, "%d followers" becomes \Q\E\d+\Q followers\E, which matches "12 followers".
        String followers = java.util.regex.Pattern.quote(session.home.getString(R.string.golfedit_total_follow))
                .replace("%d", "\\E\\d+\\Q");
        assertTrue(session.app.until(15000, () -> {
            HomePageFragment p = AppRunner.shown(session.home, HomePageFragment.class);
            // The page fragment or its view may not exist yet; this yields false and the wait
            // continues.
            RecyclerView pageList = p == null || p.getView() == null ? null : AppRunner.find(p.getView(), RecyclerView.class);
            return pageList != null && FeedSession.listTexts(pageList).stream().anyMatch(t -> t.matches(followers));
        }));
        session.home.onBackPressed();
        session.app.idle();

        session.feedView("Morning round at the club, who is in?", R.id.button_share, false).performClick();
        session.app.idle();
        // clickInDialog must find lnShareToFB in a dialog, or the share sheet did not open.
        assertTrue("share sheet", session.app.clickInDialog(R.id.lnShareToFB));
        String notInstalled = session.home.getString(R.string.dialog_facebook_is_installed);
        // Waits up to 5 s for the message among the texts of any dialog that is still showing.
        assertTrue(session.app.until(5000, () -> dialogTexts().contains(notInstalled)));
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier but since closed are skipped, as are dialogs without a window.
            if (d.isShowing() && d.getWindow() != null) {
                texts.addAll(AppRunner.visibleTexts(d.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /** J56: gõ một liên kết rồi xuống dòng trong ô viết bài: khung xem trước hiện tiêu đề trang. */
    @Test
    public void typedLinkGetsItsPreview() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back when the link is
        // typed. Backlog 0 uses the system default.
        page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/open", exchange -> {
            byte[] body = ("<html><head><title>Spring Open 2026</title>"
                    + "<meta name=\"description\" content=\"Entries close on Friday\"></head><body></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is the byte count of the UTF-8 body, sent before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        session = new FeedSession("Linker");
        session.app.click(R.id.lnWriteStatus);
        Activity screen = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("write box " + screen, screen instanceof WritePostActivity);
        EditText content = screen.findViewById(R.id.edittext_journal_content);
        session.app.type(content, "Entries open http://127.0.0.1:" + page.getAddress().getPort() + "/open\n");
        View preview = screen.findViewById(R.id.drop_preview);
        // Both the page title and the meta description must appear in the preview frame.
        assertTrue(session.app.until(15000, () -> AppRunner.visibleTexts(preview).contains("Spring Open 2026")
                && AppRunner.visibleTexts(preview).contains("Entries close on Friday")));
        // Đăng: bài lưu ở máy chủ mang khung xem trước của liên kết
        screen.findViewById(R.id.btnPost).performClick();
        // The write screen finishing is taken as the post having been sent.
        assertTrue(session.app.until(15000, screen::isFinishing));
        // Reads the first entry of the golfer's friend feed, page 0 with 10 items, and checks that
        // its stored link carries the page description.
        String link = new HDCMobileService().getJournal(vn.com.cyretro.util.GolfHCPEnum.NewFeedType.FRIEND,
                session.golfer.getGolferID(), 0, 10).get(0).getDescriptionLink();
        assertTrue(link, link != null && link.contains("Entries close on Friday"));
    }

    /** J79-83: trang nhóm: trang con có chiều cao và trang thông tin nhóm có chữ; đầu dòng thời gian nhóm hiện các thao tác của thành viên, không hiện Tham gia. */
    @Test
    public void groupScreensShowTheirActions() throws Exception {
        String owner = AppRunner.newGolfer("Lan", "Owner");
        // The friend logs in only to obtain a golfer ID for the member list; the owner's login
        // follows, just before the group is created.
        Golfer friend = AppRunner.serviceLogin(AppRunner.newGolfer("Mai", "Friend"), AppRunner.NEW_PASSWORD);
        AppRunner.serviceLogin(owner, AppRunner.NEW_PASSWORD);
        AddGroupParam param = new AddGroupParam();
        // nanoTime keeps the group name unique across runs.
        param.GroupName = "Nhóm nhãn " + System.nanoTime();
        param.ListMember = new ArrayList<>();
        param.ListMember.add(friend.getGolferID());
        Group group = new HDCMobileService().addGroup(param);
        assertNotNull(group);

        // Kept in a field so tearDown closes this session.
        golfer = GolferApp.signIn(owner, AppRunner.NEW_PASSWORD);
        DetailGroupFragment detail = golfer.app.push(golfer.home, DetailGroupFragment.newInstance(group));
        View pager = detail.getView().findViewById(R.id.vpGroupDetail);
        // trang con (bài viết, thành tích, thông tin nhóm) có chiều cao; trang thông tin có các dòng có chữ
        assertTrue(golfer.app.until(() -> pager.getHeight() > 0 && shows(pager, R.string.group_member_title,
                R.string.group_add_member_title, R.string.group_privacy, R.string.group_setting_notify, R.string.group_leave)));

        GroupTimelineFragment timeline = golfer.app.push(golfer.home, GroupTimelineFragment.newInstance(group));
        RecyclerView posts = timeline.getView().findViewById(R.id.rvNewsfeed);
        assertTrue(golfer.app.until(() -> shows(posts, R.string.group_about, R.string.group_post_journal,
                R.string.group_add_member_title, R.string.group_leave)));
        // The Join text is compared as a whole visible text, so a longer label containing it does
        // not count.
        assertFalse(AppRunner.visibleTexts(posts).contains(posts.getResources().getString(R.string.join)));
    }
}
