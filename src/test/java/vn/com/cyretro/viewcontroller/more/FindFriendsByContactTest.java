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
 * Tìm bạn từ danh bạ điện thoại: đọc danh bạ (có quyền), gửi lên máy chủ, hiện các golfer có trong danh bạ (J70).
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

    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    @Test
    public void golfersInMyPhoneContactsAreFound() throws Exception {
        String emailA = AppRunner.newGolfer("Yen", "Contacts");
        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);

        GroupFindFriendFragment findFriends = golfer.app.push(golfer.home, GroupFindFriendFragment.newInstance());
        ViewPager pager = findFriends.getView().findViewById(R.id.vpGroupFindFriend);
        // người dùng chọn tab Danh bạ khi các trang đã hiện
        golfer.app.until(() -> pager.getChildCount() > 1);
        pager.setCurrentItem(1);
        // đồng ý liên kết danh bạ
        String question = golfer.home.getString(R.string.alert_find_friend_by_contact);
        assertTrue(golfer.app.until(() -> dialog(question) != null));
        dialog(question).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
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
