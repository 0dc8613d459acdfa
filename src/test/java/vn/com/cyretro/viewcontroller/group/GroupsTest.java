package vn.com.cyretro.viewcontroller.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.AddGroupParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.Notification;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.GolferApp;

/**
 * Nhóm: tìm và mở nhóm của mình, tạo nhóm, bài viết của nhóm, rời nhóm, xem thành viên, thêm thành viên
 * thành tích thành viên, xuất danh sách thành viên; thành viên không phải quản trị chỉ giới thiệu bạn
 * (J77, J78, J79, J80, J81, J82, J83, J84).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GroupsTest {

    // App session of the current test, shared with tearDown; it is null when a test never signs
    // in, or after a test closes it early and clears it.
    private GolferApp golfer;

    @After
    public void tearDown() {
        // The null check lets tearDown skip tests that failed before signing in, and tests that
        // already closed and cleared the field, so no session is closed twice.
        if (golfer != null) {
            golfer.close();
        }
    }

    /** Nhóm mới của golfer đang đăng nhập phiên dịch vụ, với các thành viên đã cho. */
    static Group newGroup(String name, String... members) throws Exception {
        // The owner is the golfer of the last service login. The creator also counts as a member:
        // membersScreenListsMembers adds one golfer and expects two member IDs.
        AddGroupParam param = new AddGroupParam();
        param.GroupName = name;
        param.ListMember = new ArrayList<>();
        Collections.addAll(param.ListMember, members);
        Group group = new HDCMobileService().addGroup(param);
        assertNotNull(group);
        return group;
    }

    // Makes a single getGroupMember call with fixed arguments, so only that one response is read.
    // The groups here have at most two members.
    static List<String> memberIDs(long groupID) throws Exception {
        List<String> ids = new ArrayList<>();
        for (GolferMini m : new HDCMobileService().getGroupMember(groupID, 1, 50, "", 0).getMembers()) {
            ids.add(m.getGolferID());
        }
        return ids;
    }

    // Matches the exact name among the session golfer's joined groups. Names carry
    // System.nanoTime, so at most the group created by this run matches.
    static boolean joined(String name) throws Exception {
        for (Group g : new HDCMobileService().getJoinedGroup()) {
            if (name.equals(g.getGroupName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void groupListShowsMyGroupsAndSearchFindsOthers() throws Exception {
        // Group A is created through the service and must then appear on A's group screen. "Hội
        // golf Hà Nội" is not created by this test, so it must already be in the backend's data
        // for the search step to pass.
        String emailA = AppRunner.newGolfer("Tam", "Groups");
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String mine = "Nhóm sáng thứ bảy " + System.nanoTime();
        newGroup(mine);

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GroupFragment groups = golfer.app.push(golfer.home, new GroupFragment());
        assertTrue(golfer.app.until(() -> AppRunner.shows(groups.getView(), mine)));

        EditText keyword = groups.getView().findViewById(R.id.search_bar).findViewById(R.id.custom_edit_text);
        golfer.app.type(keyword, "Hội golf");
        assertTrue(golfer.app.until(() -> AppRunner.shows(groups.getView(), "Hội golf Hà Nội")));
    }

    /** Số nhóm trong danh sách của màn hình Nhóm. */
    private static int rows(GroupFragment groups) {
        // The MISAListView wraps a ListView whose adapter is a HeaderViewListAdapter. Counting the
        // wrapped adapter gives only the group rows, so header and footer views, such as a loading
        // row, are not counted.
        android.widget.ListView list = ((vn.com.cyretro.base.MISAListView) groups.getView().findViewById(R.id.lvGroup)).getRefreshableView();
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Máy chủ thay thế giữ câu trả lời cho lần tìm nhóm thứ nth tới khi release đúng; calls đếm các lần tìm.
     * Trả về việc đặt lại thao tác tìm như cũ.
     */
    private static Runnable holdSearch(int nth, java.util.concurrent.atomic.AtomicInteger calls,
                                       java.util.concurrent.atomic.AtomicBoolean release) throws Exception {
        java.lang.reflect.Field dbField = golfserver.BackendStandIn.class.getDeclaredField("db");
        dbField.setAccessible(true);
        Object db = dbField.get(AppRunner.backend());
        // Replaces the searchgroup endpoint. original.call() still produces the normal reply, so a
        // held search returns real data once it is released.
        return AppRunner.replyTo("hdcmobileservice.svc/searchgroup", original -> {
            // Every search increments calls, but only the nth one is held. With nth = 2, the first
            // and any later searches answer at once, while the second waits.
            if (calls.incrementAndGet() == nth) {
                // Object.wait needs the handler thread to own db's monitor, and each wait releases
                // it for up to 50 ms. The timeout rechecks release every 50 ms, so no notify is
                // needed.
                while (!release.get()) {
                    db.wait(50);
                }
            }
            return original.call();
        });
    }

    /** Gõ nhanh ba chữ khi 21 nhóm khớp: danh sách chỉ là trang đầu (10 nhóm) của từ khóa, không nối trang sau vào. */
    @Test
    public void quickTypingShowsOnlyTheFirstPageOfTheSearch() throws Exception {
        String email = AppRunner.newGolfer("Son", "Typist");
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        // The nanoTime suffix keeps the keyword unique to this run, so only the 21 groups below
        // can match it.
        String word = "Zq" + System.nanoTime();
        // Each name is word + "abc " + i, so all three prefixes typed below match all 21 groups:
        // three pages of 10, 10 and 1.
        for (int i = 1; i <= 21; i++) {
            newGroup(word + "abc " + i);
        }
        golfer = GolferApp.signIn(email, AppRunner.NEW_PASSWORD);
        GroupFragment groups = golfer.app.push(golfer.home, new GroupFragment());
        golfer.app.settle(500);
        EditText keyword = groups.getView().findViewById(R.id.search_bar).findViewById(R.id.custom_edit_text);
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.atomic.AtomicBoolean release = new java.util.concurrent.atomic.AtomicBoolean();
        // The held reply belongs to the second search the screen sends while the keyword changes.
        Runnable restore = holdSearch(2, calls, release);
        try {
            // ba phím gõ liền nhau; câu trả lời cho lần tìm thứ hai về sau khi trang đầu đã hiện
            keyword.setText(word + "a");
            keyword.setText(word + "ab");
            keyword.setText(word + "abc");
            // Waiting for the second call ensures the hold is in place before settling. The later
            // searches can then finish and show their first page before the held reply returns.
            assertTrue(golfer.app.until(() -> calls.get() == 2));
            golfer.app.settle(500);
        } finally {
            // Release comes before restore, and both sit in finally, so the blocked handler thread
            // always ends, even when an assertion above fails.
            release.set(true);
            restore.run();
        }
        golfer.app.settle(1500);
        // Ten rows is exactly one page for the last keyword. A late reply from an earlier search,
        // added to the list, would raise the count.
        assertEquals(10, rows(groups));
    }

    /** Cuối danh sách hiện lại khi trang 2 còn đang tải: trang 2 chỉ được thêm một lần. */
    @Test
    public void reachingTheEndAgainWhileAPageLoadsAddsItOnce() throws Exception {
        String email = AppRunner.newGolfer("Tien", "Scroller");
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        String word = "Zr" + System.nanoTime();
        // 21 matches give pages of 10, 10 and 1, so there is always a page 2 to load.
        for (int i = 1; i <= 21; i++) {
            newGroup(word + " " + i);
        }
        golfer = GolferApp.signIn(email, AppRunner.NEW_PASSWORD);
        GroupFragment groups = golfer.app.push(golfer.home, new GroupFragment());
        golfer.app.settle(500);
        golfer.app.type(groups.getView().findViewById(R.id.search_bar).findViewById(R.id.custom_edit_text), word);
        // The first page is loaded before the hold is set, so the hold below catches the page-2
        // request.
        assertTrue(golfer.app.until(() -> rows(groups) == 10));
        golfer.app.settle(500);
        android.widget.ListView list = ((vn.com.cyretro.base.MISAListView) groups.getView().findViewById(R.id.lvGroup)).getRefreshableView();
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.atomic.AtomicBoolean release = new java.util.concurrent.atomic.AtomicBoolean();
        // nth = 1 counts from this point, so the held call is the page-2 request made at the end
        // of the list.
        Runnable restore = holdSearch(1, calls, release);
        try {
            // cuộn tới cuối và dừng: trang 2 được xin; cuộn lên chút rồi lại xuống cuối trong khi trang 2 chưa về
            android.widget.AbsListView.OnScrollListener scroll = org.robolectric.Shadows.shadowOf(list).getOnScrollListener();
            list.setSelection(list.getCount() - 1);
            golfer.app.idle();
            scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Page 2 has been requested and is now held, so its reply cannot arrive before the
            // second end-reach.
            assertTrue(golfer.app.until(() -> calls.get() == 1));
            list.setSelection(0);
            golfer.app.idle();
            // Jumping to the top and back to the last row reaches the end a second time while page
            // 2 is still pending.
            list.setSelection(list.getCount() - 1);
            golfer.app.idle();
            scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            golfer.app.settle(500);
        } finally {
            release.set(true);
            restore.run();
        }
        golfer.app.settle(1500);
        // 20 is the first page plus page 2 added once. Adding page 2 a second time would give a
        // larger count.
        assertEquals(20, rows(groups));
    }

    @Test
    public void createGroupWithAFriend() throws Exception {
        String emailA = AppRunner.newGolfer("Uyen", "Creator");
        String emailB = AppRunner.newGolfer("Vinh", "Member");
        // Befriending makes B show up in A's friend list on the new-group screen.
        GolferApp.befriend(emailA, emailB);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        NewGroupFragment screen = golfer.app.push(golfer.home, new NewGroupFragment());
        // Friend rows load later, so the test waits for B's row before typing the name and
        // selecting B.
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.lnGolferInfo, b.getFullName()) != null));
        String name = "Nhóm mới " + System.nanoTime();
        golfer.app.type((EditText) screen.getView().findViewById(R.id.etGroupName), name);
        GolferApp.findWithText(screen.getView(), R.id.lnGolferInfo, b.getFullName()).performClick();
        // The title bar's right button submits the new group.
        golfer.clickTitleRightButton(screen);
        // A service error counts as "not yet", so until keeps polling instead of failing on the
        // first exception.
        assertTrue(golfer.app.until(() -> {
            try {
                return joined(name);
            } catch (Exception e) {
                return false;
            }
        }));
        Group created = null;
        // The unique name is used to recover the created group and its ID, which the UI does not
        // return.
        for (Group g : new HDCMobileService().getJoinedGroup()) {
            if (name.equals(g.getGroupName())) {
                created = g;
            }
        }
        assertTrue(memberIDs(created.getGroupID()).contains(b.getGolferID()));
    }

    @Test
    public void adminAddsAFriendToTheGroup() throws Exception {
        String emailA = AppRunner.newGolfer("Xuan", "Admin");
        String emailB = AppRunner.newGolfer("Yen", "Added");
        GolferApp.befriend(emailA, emailB);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        // Logging in as A last makes A the owner, and so the admin, of the group newGroup creates.
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        Group group = newGroup("Nhóm thêm thành viên " + System.nanoTime());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // As admin, selecting B and submitting should add B straight to the members, which is what
        // the poll checks.
        AddMemberToGroupFragment screen = golfer.app.push(golfer.home, AddMemberToGroupFragment.newInstance(group));
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.lnGolferInfo, b.getFullName()) != null));
        GolferApp.findWithText(screen.getView(), R.id.lnGolferInfo, b.getFullName()).performClick();
        golfer.clickTitleRightButton(screen);
        assertTrue(golfer.app.until(() -> {
            try {
                return memberIDs(group.getGroupID()).contains(b.getGolferID());
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void membersScreenListsMembers() throws Exception {
        String emailA = AppRunner.newGolfer("Bao", "Owner");
        String emailB = AppRunner.newGolfer("Chau", "Listed");
        // B logs in only to get B's ID and name. A then logs in so A owns the group.
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        Group group = newGroup("Nhóm thành viên " + System.nanoTime(), b.getGolferID());
        // Two members: A as creator plus B.
        assertEquals(2, memberIDs(group.getGroupID()).size());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        MemberGroupFragment screen = golfer.app.push(golfer.home, MemberGroupFragment.newInstance(group));
        assertTrue(golfer.app.until(() -> AppRunner.shows(screen.getView(), b.getFullName())));

        // back from a member's timeline: the members are still shown and both pages still take the group's events
        golfer.app.push(golfer.home, vn.com.cyretro.viewcontroller.more.GolferTimelineFragment.newInstance(b.getGolferID()));
        golfer.home.onBackPressed();
        golfer.app.idle();
        assertTrue(golfer.app.until(() -> AppRunner.shows(screen.getView(), b.getFullName())));
        androidx.viewpager.widget.ViewPager pager = screen.getView().findViewById(R.id.vpGroupDetail);
        // Each page of the group-detail pager is checked, so the page that was off screen is also
        // still registered with EventBus after going back.
        for (androidx.fragment.app.Fragment page : ((MemberGroupFragment.DetailGroupAdapter) pager.getAdapter()).getFragments()) {
            assertTrue(page.toString(), org.greenrobot.eventbus.EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void groupTimelineShowsTheGroupPosts() throws Exception {
        String emailA = AppRunner.newGolfer("Dung", "Poster");
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        Group group = newGroup("Nhóm có bài " + System.nanoTime());
        String post = "Chủ nhật này ai đi Tuần Châu? " + System.nanoTime();
        JournalContent content = new JournalContent();
        content.setContent(post);
        // The test treats response code 1 as a stored post. The post is JournalContent serialized
        // with Gson.
        assertEquals(1, new HDCMobileService().insertGroupJournal(new Gson().toJson(content), group.getGroupID(), "").getResponseCode());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GroupTimelineFragment timeline = golfer.app.push(golfer.home, GroupTimelineFragment.newInstance(group));
        assertTrue(golfer.app.until(() -> AppRunner.shows(timeline.getView(), group.getGroupName())));
        // The post text must appear among the rows of the group's news feed RecyclerView.
        assertTrue(golfer.listShows(timeline.getView().findViewById(R.id.rvNewsfeed), post));

        // about the group, its edit screen, then back twice: both screens still take the group's events
        GroupInfoFragment info = golfer.app.push(golfer.home, GroupInfoFragment.newInstance(group, null));
        golfer.app.push(golfer.home, UpdateGroupInfoFragment.newInstance(group));
        golfer.home.onBackPressed();
        golfer.app.idle();
        // The first back press leaves the edit screen, so the info screen must still be registered
        // with EventBus.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(info));
        golfer.home.onBackPressed();
        golfer.app.idle();
        // The second back press returns to the timeline, which must also stay registered.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(timeline));
    }

    @Test
    public void memberLeavesTheGroupFromGroupInfo() throws Exception {
        String emailA = AppRunner.newGolfer("Em", "Owner");
        String emailB = AppRunner.newGolfer("Ha", "Leaver");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String name = "Nhóm rời " + System.nanoTime();
        // A owns the group and B is added as a member, so B is the one who leaves.
        Group created = newGroup(name, b.getGolferID());

        golfer = GolferApp.signIn(emailB, AppRunner.NEW_PASSWORD);
        Group group = null;
        // The group is fetched again by name after B signs in, instead of reusing the object
        // newGroup returned for A.
        for (Group g : new HDCMobileService().getJoinedGroup()) {
            if (name.equals(g.getGroupName())) {
                group = g;
            }
        }
        assertNotNull(group);
        GroupInfoFragment info = golfer.app.push(golfer.home, GroupInfoFragment.newInstance(group, null));
        info.getView().findViewById(R.id.tvLeaveGroup).performClick();
        golfer.app.idle();
        // The leave confirmation is found as a DialogFragment under the tag
        // "GroupTimelineFragment", and its positive button is pressed.
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                info.getFragmentManager().findFragmentByTag("GroupTimelineFragment");
        assertNotNull(confirm);
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(golfer.app.until(() -> {
            try {
                return !joined(name);
            } catch (Exception e) {
                return false;
            }
        }));
        // Beyond dropping the group from B's joined list, B's ID must be gone from the group's
        // member list.
        assertTrue(!memberIDs(created.getGroupID()).contains(b.getGolferID()));
    }

    /**
     * Quản trị mở "Giới thiệu" từ đầu bảng tin trong trang nhóm, bấm đổi ảnh bìa và chọn ảnh từ thư viện: ảnh được
     * cắt rồi tải lên thành ảnh bìa của nhóm.
     */
    @Test
    public void adminChangesTheCoverFromAboutTheGroup() throws Exception {
        String email = AppRunner.newGolfer("Uy", "Cover");
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        Group group = newGroup("Nhóm ảnh bìa " + System.nanoTime());

        golfer = GolferApp.signIn(email, AppRunner.NEW_PASSWORD);
        // Camera permission is granted before the tap, so the change-cover flow runs with it
        // already held.
        org.robolectric.Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DetailGroupFragment detail = golfer.app.push(golfer.home, DetailGroupFragment.newInstance(group));
        // lnAbout only exists once the detail view has been built, so the test waits for it before
        // clicking.
        assertTrue(golfer.app.until(() -> detail.getView().findViewById(R.id.lnAbout) != null));
        detail.getView().findViewById(R.id.lnAbout).performClick();
        golfer.app.idle();
        GroupInfoFragment info = null;
        for (androidx.fragment.app.Fragment f : golfer.home.getSupportFragmentManager().getFragments()) {
            // Only a GroupInfoFragment in the tab content container counts. If several match, the
            // last one listed wins.
            if (f instanceof GroupInfoFragment && f.getId() == R.id.realtabcontent) {
                info = (GroupInfoFragment) f;
            }
        }
        assertNotNull(info);
        GroupInfoFragment about = info;
        changeCover(about, group);
    }

    /**
     * "Giới thiệu" của nhóm do hệ thống dựng lại (chỉ còn arguments): quản trị bấm đổi ảnh bìa và chọn ảnh từ
     * thư viện, ảnh được cắt rồi tải lên thành ảnh bìa của nhóm.
     */
    @Test
    public void adminChangesTheCoverFromARecreatedAboutTheGroup() throws Exception {
        String email = AppRunner.newGolfer("Vy", "Recreated");
        AppRunner.serviceLogin(email, AppRunner.NEW_PASSWORD);
        Group group = newGroup("Nhóm dựng lại " + System.nanoTime());

        golfer = GolferApp.signIn(email, AppRunner.NEW_PASSWORD);
        org.robolectric.Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // như hệ thống dựng lại fragment: tạo qua FragmentFactory, chỉ arguments được giữ
        GroupInfoFragment about = (GroupInfoFragment) golfer.home.getSupportFragmentManager().getFragmentFactory()
                .instantiate(GroupInfoFragment.class.getClassLoader(), GroupInfoFragment.class.getName());
        // Only the arguments Bundle is copied from newInstance, so any state newInstance keeps
        // outside the Bundle is missing.
        about.setArguments(GroupInfoFragment.newInstance(group, null).getArguments());
        golfer.app.push(golfer.home, about);
        changeCover(about, group);
    }

    /** Đổi ảnh bìa từ "Giới thiệu": chọn ảnh từ thư viện, ảnh được cắt rồi tải lên thành ảnh bìa của nhóm. */
    private void changeCover(GroupInfoFragment about, Group group) throws Exception {
        assertTrue(golfer.app.until(() -> about.getView().findViewById(R.id.lnChangeCover).isShown()));
        about.getView().findViewById(R.id.lnChangeCover).performClick();
        golfer.app.idle();
        // getNextStartedActivity returns the intent started by the tap, the image picker or its
        // chooser, and removes it from the queue.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(golfer.home.getApplication()).getNextStartedActivity();
        assertNotNull("picker opened", chooser);
        // A real 320x180 JPEG in the cache dir stands as the picked image, so the crop screen gets
        // a decodable file.
        java.io.File picked = new java.io.File(golfer.home.getCacheDir(), "cover.jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(320, 180, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult answers the picker intent with RESULT_OK and the file's URI, as the
        // gallery would.
        org.robolectric.Shadows.shadowOf(golfer.home).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        // The next activity must be the cropper. The upload is then checked through the service
        // until a non-empty cover is stored.
        android.app.Activity cropper = golfer.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("crop screen " + cropper, cropper instanceof com.theartofdev.edmodo.cropper.CropImageActivity);
        assertTrue(golfer.app.untilStored(AppRunner.DEFAULT_TIMEOUT_MS, () -> {
            String cover = new HDCMobileService().getGroupInfo(group.getGroupID()).getCoverImage();
            return cover != null && !cover.isEmpty();
        }));
    }

    @Test
    public void achievementsRankMembersByHandicap() throws Exception {
        String emailA = AppRunner.newGolfer("Khanh", "Ranker");
        String emailB = AppRunner.newGolfer("Linh", "Ranked");
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        Group group = newGroup("Nhóm thành tích " + System.nanoTime(), b.getGolferID());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        GoodAchievementFragment achievements = golfer.app.push(golfer.home, GoodAchievementFragment.newInstance(group.getGroupID()));
        assertTrue(golfer.app.until(() -> AppRunner.shows(achievements.getView(), b.getFullName())));
    }

    @Test
    public void memberListIsExportedToAFile() throws Exception {
        String emailA = AppRunner.newGolfer("Nhi", "Exporter");
        String nameA = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD).getFullName();
        Group group = newGroup("Nhóm xuất " + System.nanoTime());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // golfer đã cho phép đọc ảnh/tệp (hộp thoại quyền của hệ thống)
        org.robolectric.Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_AUDIO);
        // The screen is built for a group that holds only its creator, so the exports list A
        // alone.
        GroupMemberExportFragment export = golfer.app.push(golfer.home, GroupMemberExportFragment.newInstance(group, null, false));
        export.getView().findViewById(R.id.tvExportPDF).performClick();
        // Exports are written under the app's external files dir in a Report folder.
        java.io.File reports = new java.io.File(golfer.home.getExternalFilesDir(null), "Report");
        assertTrue(golfer.app.until(() -> {
            java.io.File[] files = reports.listFiles();
            // A non-empty .pdf file is required, then a short settle lets the writer finish before
            // the file is read.
            return files != null && files.length > 0 && files[0].getName().endsWith(".pdf") && files[0].length() > 0;
        }));
        golfer.app.settle(300);
        // PDF: tên thành viên như đã viết
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(reports.listFiles()[0])) {
            String text = new org.apache.pdfbox.text.PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains(nameA));
        }
        // Excel: một bảng tính .xlsx thật, dòng tiêu đề rồi dòng của thành viên (người tạo nhóm)
        export.getView().findViewById(R.id.tvExportExcel).performClick();
        java.util.function.Supplier<java.io.File> xlsx = () -> {
            // The PDF is already in the same folder, so only .xlsx files are considered.
            java.io.File[] files = reports.listFiles((d, n) -> n.endsWith(".xlsx"));
            return files != null && files.length > 0 && files[0].length() > 0 ? files[0] : null;
        };
        assertTrue(golfer.app.until(() -> xlsx.get() != null));
        golfer.app.settle(300);
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(xlsx.get())) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
            // Row 0 is the header, with "Full name" in its first cell. Row 1 is the only member,
            // A.
            assertEquals("Full name", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals(nameA, sheet.getRow(1).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void memberWhoIsNotAdminOnlyRefersAFriend() throws Exception {
        String emailA = AppRunner.newGolfer("Phuong", "Admin");
        String emailB = AppRunner.newGolfer("Quoc", "Member");
        // C is befriended by B only, so C appears in B's list of friends to add.
        String emailC = AppRunner.newGolfer("Rin", "Referred");
        GolferApp.befriend(emailB, emailC);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        Golfer c = AppRunner.serviceLogin(emailC, AppRunner.NEW_PASSWORD);
        // Logging in as A last makes A the owner and admin, while B is a plain member.
        Golfer a = AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        String name = "Nhóm giới thiệu " + System.nanoTime();
        Group created = newGroup(name, b.getGolferID());

        golfer = GolferApp.signIn(emailB, AppRunner.NEW_PASSWORD);
        Group group = null;
        for (Group g : new HDCMobileService().getJoinedGroup()) {
            if (name.equals(g.getGroupName())) {
                group = g;
            }
        }
        AddMemberToGroupFragment screen = golfer.app.push(golfer.home, AddMemberToGroupFragment.newInstance(group));
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(screen.getView(), R.id.lnGolferInfo, c.getFullName()) != null));
        GolferApp.findWithText(screen.getView(), R.id.lnGolferInfo, c.getFullName()).performClick();
        golfer.clickTitleRightButton(screen);
        // The settle gives the submit time to reach the server. The session is then closed and
        // cleared so tearDown does not close it again.
        golfer.app.settle(1000);
        golfer.close();
        golfer = null;

        // người giới thiệu không phải quản trị: golfer chưa vào nhóm, quản trị nhận lời đề nghị
        assertTrue(!memberIDs(created.getGroupID()).contains(c.getGolferID()));
        AppRunner.serviceLogin(emailA, AppRunner.NEW_PASSWORD);
        boolean proposed = false;
        // The first 20 of A's notifications are scanned for a join-request proposal action type.
        for (Notification n : new HDCMobileService().getNotificationPaging(1, 20).getListNotification()) {
            if (GolfHCPEnum.NotificationActionTypeEnum.getActionTypeEnum(n.getActionType())
                    == GolfHCPEnum.NotificationActionTypeEnum.RequestToRequestJoinGroup) {
                proposed = true;
            }
        }
        assertTrue(proposed);
    }
}
