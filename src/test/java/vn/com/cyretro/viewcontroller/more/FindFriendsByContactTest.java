package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;

/**
 * Tìm bạn từ danh bạ điện thoại: đọc danh bạ (có quyền), gửi lên máy chủ, hiện các golfer có trong danh bạ (J70);
 * tìm bạn từ Facebook (J71).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class FindFriendsByContactTest {

    /** Danh bạ của máy: một liên hệ với số điện thoại của golfer Trần Thị Bình (seed). */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (selectionArgs != null && "1".equals(selectionArgs[0])) {
                    phones.addRow(new Object[]{"1", "+84 912 000 002"});
                }
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[]{"1", "Chị Bình", "1"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Danh bạ không có liên hệ nào có số điện thoại. */
    public static class NoPhoneContacts extends PhoneContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
        }
    }

    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    @Test
    public void golfersInMyPhoneContactsAreFound() throws Exception {
        GroupFindFriendFragment findFriends = acceptContactsTab("Yen", "Contacts", PhoneContacts.class);
        assertTrue(golfer.app.until(() -> AppRunner.shows(findFriends.getView(), "Trần Thị Bình")));
        // dòng liên hệ của golfer tìm thấy: số điện thoại của golfer, không phải mã golfer
        assertTrue(AppRunner.shows(findFriends.getView(), "0912000002"));
        assertFalse(AppRunner.shows(findFriends.getView(), "5f0e6a1c-0000-4000-8000-000000000002"));
        // số trong danh bạ không trả lời danh sách bạn Facebook/Gmail
        String me = vn.com.cyretro.util.GolfHCPCommon.getCachedGolfer().getGolferID();
        for (int type : new int[]{vn.com.cyretro.util.GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue(), vn.com.cyretro.util.GolfHCPEnum.TypeFindFriendEnum.GMAIL.getValue()}) {
            assertTrue(new vn.com.cyretro.service.HDCMobileService().getListFriendPaging(me, 15, 1, "", type).getListResult().isEmpty());
        }
    }

    /** Danh bạ không có số nào: không có gì để gửi, hộp thoại đồng bộ vẫn đóng lại. */
    @Test
    public void syncWithNoContactNumbersClosesTheSyncDialog() throws Exception {
        acceptContactsTab("Hoa", "NoContacts", NoPhoneContacts.class);
        String sync = golfer.home.getString(R.string.sync);
        assertTrue(golfer.app.until(() -> syncDialog(sync) != null));
        assertTrue(golfer.app.until(() -> !syncDialog(sync).isShowing()));
    }

    /** Máy chủ từ chối danh bạ gửi lên: không báo đồng bộ thành công, không ghi giờ đồng bộ (lần sau gửi lại). */
    @Test
    public void refusedContactUploadIsNotReportedAsSynced() throws Exception {
        long beforeSync = System.currentTimeMillis();
        String insert = "hdcmobileservice.svc/insertdatagolferfriendsinvitation";
        Runnable restore = AppRunner.replyTo(insert, original -> "{\"Status\":0,\"Value\":0,\"Data\":null,\"Message\":\"Error\"}");
        try {
            acceptContactsTab("Mai", "Refused", PhoneContacts.class);
            String sync = golfer.home.getString(R.string.sync);
            assertTrue(golfer.app.until(() -> syncDialog(sync) != null && !syncDialog(sync).isShowing()));
            golfer.app.settle(500);
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            assertFalse(toast != null && AppRunner.shows(toast.getView(), golfer.home.getString(R.string.Synchronize_successfull)));
            assertTrue(vn.com.cyretro.util.GolfHCPCache.getInstance().getPref_LastSyncDate() < beforeSync);
        } finally {
            restore.run();
        }
    }

    /** Danh bạ có thêm số của Bình, bấm đồng bộ: danh sách tải lại từ trang đầu và hiện Bình. */
    @Test
    public void syncAgainShowsTheGolfersOfTheNewContacts() throws Exception {
        GroupFindFriendFragment findFriends = acceptContactsTab("Hanh", "Resync", NoPhoneContacts.class);
        String sync = golfer.home.getString(R.string.sync);
        assertTrue(golfer.app.until(() -> syncDialog(sync) != null && !syncDialog(sync).isShowing()
                && !findFriends.getView().findViewById(R.id.pr_loading).isShown()));
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        findFriends.getView().findViewById(R.id.ivSync).performClick();
        assertTrue(golfer.app.until(() -> AppRunner.shows(findFriends.getView(), "Trần Thị Bình")));
    }

    /** Danh sách bạn theo ngày kết bạn: máy chủ không trả dữ liệu thì thôi xoay làm mới và báo danh sách trống. */
    @Test
    public void contactListWithNoAnswerStopsRefreshing() throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer("Thu", "NoAnswer"), AppRunner.NEW_PASSWORD);
        // máy chủ trả lời null cho lời gọi này
        Runnable restore = AppRunner.replyTo(FRIENDS_BY_DATE, original -> null);
        try {
            vn.com.cyretro.viewcontroller.golf.ContactListFragment list = golfer.app.push(golfer.home,
                    vn.com.cyretro.viewcontroller.golf.ContactListFragment.newInstance("2020-01-01T00:00:00"));
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = list.getView().findViewById(R.id.swipeRefreshLayout);
            assertTrue(golfer.app.until(() -> !refresh.isRefreshing()));
            assertFalse(list.getView().findViewById(R.id.rcvData).isShown());
            assertTrue(list.getView().findViewById(R.id.tvEmpty).isShown());
        } finally {
            restore.run();
        }
    }

    /**
     * Danh sách bạn theo ngày kết bạn: máy chủ trả về một trang không đọc được (như trang đăng nhập wifi) thì thôi
     * xoay làm mới và báo lỗi.
     */
    @Test
    public void contactListWithUnreadableAnswerStopsRefreshingAndSaysSo() throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer("Vy", "Unreadable"), AppRunner.NEW_PASSWORD);
        Runnable restore = AppRunner.replyTo(FRIENDS_BY_DATE, original -> "<html><body>Sign in to the Wi-Fi</body></html>");
        try {
            vn.com.cyretro.viewcontroller.golf.ContactListFragment list = golfer.app.push(golfer.home,
                    vn.com.cyretro.viewcontroller.golf.ContactListFragment.newInstance("2020-01-01T00:00:00"));
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = list.getView().findViewById(R.id.swipeRefreshLayout);
            assertTrue(golfer.app.until(() -> !refresh.isRefreshing()));
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            assertTrue(toast != null && AppRunner.shows(toast.getView(), golfer.home.getString(R.string.something_went_wrong)));
        } finally {
            restore.run();
        }
    }

    /**
     * Danh sách bạn kết từ ngày mai (chưa có ai): hệ thống dựng lại màn hình (khôi phục tiến trình) thì danh sách vẫn
     * theo ngày đó, không hiện người bạn kết hôm nay.
     */
    @Test
    public void recreatedContactListStillListsOnlyFriendsSinceItsDate() throws Exception {
        String emailA = AppRunner.newGolfer("Quy", "Since");
        String emailB = AppRunner.newGolfer("Khoa", "Today");
        GolferApp.befriend(emailA, emailB);
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // ngày mai theo giờ của máy chủ (GMT+7)
        String tomorrow = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(7)).plusDays(1) + "T00:00:00";
        vn.com.cyretro.viewcontroller.golf.ContactListFragment list = golfer.app.push(golfer.home,
                vn.com.cyretro.viewcontroller.golf.ContactListFragment.newInstance(tomorrow));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = list.getView().findViewById(R.id.swipeRefreshLayout);
        assertTrue(golfer.app.until(() -> !refresh.isRefreshing()));
        assertTrue(list.getView().findViewById(R.id.tvEmpty).isShown());
        // như hệ thống: fragment mới bằng hàm dựng không tham số, cùng các đối số đã lưu
        vn.com.cyretro.viewcontroller.golf.ContactListFragment again = (vn.com.cyretro.viewcontroller.golf.ContactListFragment)
                golfer.home.getSupportFragmentManager().getFragmentFactory().instantiate(getClass().getClassLoader(), list.getClass().getName());
        again.setArguments(list.getArguments());
        golfer.app.push(golfer.home, again);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshAgain = again.getView().findViewById(R.id.swipeRefreshLayout);
        assertTrue(golfer.app.until(() -> !refreshAgain.isRefreshing()));
        golfer.app.settle(500);
        assertTrue(again.getView().findViewById(R.id.tvEmpty).isShown());
        assertFalse(AppRunner.shows(again.getView(), "Khoa"));
    }

    /** Danh sách bạn: mở trang của một người bạn, quay lại, rồi mở lại trang đó: trang hiện lại, ứng dụng không văng. */
    @Test
    public void friendFromContactListOpensAgainAfterComingBack() throws Exception {
        String emailA = AppRunner.newGolfer("Lam", "Back");
        String emailB = AppRunner.newGolfer("Khoa", "Row");
        GolferApp.befriend(emailA, emailB);
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        vn.com.cyretro.viewcontroller.golf.ContactListFragment list = golfer.app.push(golfer.home,
                vn.com.cyretro.viewcontroller.golf.ContactListFragment.newInstance("2020-01-01T00:00:00"));
        androidx.recyclerview.widget.RecyclerView rows = list.getView().findViewById(R.id.rcvData);
        assertTrue(golfer.app.until(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        golfer.app.idle();
        GolferTimelineFragment first = AppRunner.shown(golfer.home, GolferTimelineFragment.class);
        assertTrue(first != null);
        golfer.home.popFragments();
        golfer.app.idle();
        rows.getChildAt(0).performClick();
        golfer.app.idle();
        GolferTimelineFragment second = AppRunner.shown(golfer.home, GolferTimelineFragment.class);
        assertTrue(second != null && second != first);
    }

    private static final String FRIENDS_BY_DATE = "hdcmobileservice.svc/getfriendrelationbydate";

    /** Golfer mới với danh bạ {@code contacts} mở tab Danh bạ của Tìm bạn và đồng ý liên kết danh bạ. */
    private GroupFindFriendFragment acceptContactsTab(String firstName, String lastName,
            Class<? extends android.content.ContentProvider> contacts) throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer(firstName, lastName), AppRunner.NEW_PASSWORD);
        Robolectric.setupContentProvider(contacts, ContactsContract.AUTHORITY);
        Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        GroupFindFriendFragment findFriends = golfer.app.push(golfer.home, GroupFindFriendFragment.newInstance());
        ViewPager pager = findFriends.getView().findViewById(R.id.vpGroupFindFriend);
        // người dùng chọn tab Danh bạ khi các trang đã hiện
        golfer.app.until(() -> pager.getChildCount() > 1);
        pager.setCurrentItem(1);
        String question = golfer.home.getString(R.string.alert_find_friend_by_contact);
        assertTrue(golfer.app.until(() -> dialog(question) != null));
        dialog(question).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return findFriends;
    }

    /** Hộp thoại tiến trình có chữ text đã hiện (đang hiện hay đã đóng). */
    private static android.app.Dialog syncDialog(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog
                && AppRunner.shows(d.getWindow().getDecorView(), text)).findFirst().orElse(null);
    }

    /**
     * J71: tab Facebook: đồng ý tìm bạn qua Facebook, Facebook trả token (seed facebook_accounts: bạn của Bình),
     * ứng dụng liên kết Facebook, hiện Bình; bấm kết bạn gửi lời mời mà máy chủ lưu.
     */
    @Test
    public void job71_findFriendsFromFacebook() throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer("Lan", "Facebook"), AppRunner.NEW_PASSWORD);
        GroupFindFriendFragment findFriends = golfer.app.push(golfer.home, GroupFindFriendFragment.newInstance());
        FindFriendByFacebookFragment page = linkFacebook(findFriends, "facebook-token-lan-vo", "fb-lan-vo");
        assertTrue(golfer.app.until(() -> AppRunner.shows(page.getView(), "Trần Thị Bình")
                && page.getView().findViewById(R.id.tvAddFriend) != null && page.getView().findViewById(R.id.tvAddFriend).isShown()));
        golfer.app.printScreen(golfer.home);
        page.getView().findViewById(R.id.tvAddFriend).performClick();
        String me = vn.com.cyretro.util.GolfHCPCommon.getCachedGolfer().getGolferID();
        assertTrue(golfer.app.untilStored(AppRunner.DEFAULT_TIMEOUT_MS, () -> new vn.com.cyretro.service.HDCMobileService()
                .getListFriendPaging(me, 15, 1, "", vn.com.cyretro.util.GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue()).getListResult().get(0).getFriendStatus()
                == vn.com.cyretro.util.GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()));
    }

    /** Facebook đã liên kết, bấm đồng bộ: danh sách tải lại từ trang đầu, không nối trang sau (trống) rồi báo không có dữ liệu. */
    @Test
    public void syncWithFacebookLinkedReloadsTheFirstPage() throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer("Nga", "Facebook"), AppRunner.NEW_PASSWORD);
        // tài khoản Facebook riêng của golfer này (máy chủ thêm vào facebook_accounts), bạn của Bình
        String fb = "facebook-token-nga-" + System.nanoTime();
        java.lang.reflect.Field db = golfserver.BackendStandIn.class.getDeclaredField("db");
        db.setAccessible(true);
        java.lang.reflect.Method insert = db.getType().getDeclaredMethod("insert", String.class, com.google.gson.JsonObject.class);
        insert.setAccessible(true);
        insert.invoke(db.get(AppRunner.backend()), "facebook_accounts", new com.google.gson.Gson().fromJson(
                "{\"Token\":\"" + fb + "\",\"UserID\":\"fb-" + fb + "\",\"Friends\":[\"fb-binh-tran\"]}", com.google.gson.JsonObject.class));
        GroupFindFriendFragment findFriends = golfer.app.push(golfer.home, GroupFindFriendFragment.newInstance());
        FindFriendByFacebookFragment page = linkFacebook(findFriends, fb, "fb-" + fb);
        assertTrue(golfer.app.until(() -> AppRunner.shows(page.getView(), "Trần Thị Bình")
                && !page.getView().findViewById(R.id.pr_loading).isShown()));
        findFriends.getView().findViewById(R.id.ivSync).performClick();
        String sync = golfer.home.getString(R.string.sync);
        assertTrue(golfer.app.until(() -> syncDialog(sync) != null && !syncDialog(sync).isShowing()));
        assertTrue(AppRunner.shows(page.getView(), "Trần Thị Bình"));
        assertFalse(page.getView().findViewById(R.id.tvNodata).isShown());
    }

    /** Tab Facebook của Tìm bạn: đồng ý tìm bạn qua Facebook, Facebook trả token của tài khoản userId cho màn hình. */
    @SuppressWarnings("unchecked")
    private FindFriendByFacebookFragment linkFacebook(GroupFindFriendFragment findFriends, String fbToken, String userId) throws Exception {
        ViewPager pager = findFriends.getView().findViewById(R.id.vpGroupFindFriend);
        golfer.app.until(() -> pager.getChildCount() > 1);
        pager.setCurrentItem(2);
        String question = golfer.home.getString(R.string.confirm_find_golfer_by_facebook);
        assertTrue(golfer.app.until(() -> dialog(question) != null));
        dialog(question).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        golfer.app.idle();
        // Facebook SDK trả kết quả đăng nhập cho callback mà màn hình đăng ký với LoginManager
        FindFriendByFacebookFragment page = (FindFriendByFacebookFragment) golfer.home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFriendByFacebookFragment).findFirst().get();
        com.facebook.AccessToken token = new com.facebook.AccessToken(fbToken, "test-app", userId,
                java.util.Collections.singletonList("email"), null, null, null, new java.util.Date(System.currentTimeMillis() + 3600_000L), null, null);
        com.facebook.AccessToken.setCurrentAccessToken(token);
        java.lang.reflect.Field callback = FindFriendByFacebookFragment.class.getDeclaredField("mFBLoginCallback");
        callback.setAccessible(true);
        ((com.facebook.FacebookCallback<com.facebook.login.LoginResult>) callback.get(page))
                .onSuccess(new com.facebook.login.LoginResult(token, new java.util.HashSet<>(token.getPermissions()), new java.util.HashSet<>()));
        return page;
    }

    /** Hộp thoại đang hiện có câu hỏi text. */
    private static androidx.appcompat.app.AlertDialog dialog(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()
                    && AppRunner.shows(d.getWindow().getDecorView(), text)) {
                return (androidx.appcompat.app.AlertDialog) d;
            }
        }
        return null;
    }
}
