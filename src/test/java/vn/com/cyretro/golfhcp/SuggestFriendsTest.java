package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import vn.com.cyretro.adapter.RegisterSuggestFriendAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.UploadContactService;

/**
 * J73: sau khi đăng ký, golfer thấy gợi ý bạn bè từ danh bạ (UploadContactService) và bấm tiếp tục;
 * "thêm tất cả" chỉ gửi lời mời khi máy chủ trả IsUserAddFriendAll (golfer đã bật tự kết bạn).
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestFriendsTest {

    /** Golfer Trần Thị Bình của dữ liệu mẫu. */
    private static final String BINH = "5f0e6a1c-0000-4000-8000-000000000002";

    /** Danh bạ của máy: một số điện thoại, của golfer Trần Thị Bình. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[]{"Chị Bình", "0912000002"});
            return phones;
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

    private AppRunner app;
    private ActivityController<RegisterSuggestFriendActivity> screen;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        app.close();
    }

    /**
     * Golfer mới đăng nhập (autoMakingFriend: bật tự kết bạn như AccountSettingFragment), mở màn hình gợi ý;
     * dịch vụ tải danh bạ mà màn hình khởi chạy gửi danh bạ lên và trả về gợi ý. Bấm tiếp tục.
     */
    private RegisterSuggestFriendActivity suggestAndContinue(boolean autoMakingFriend) throws Exception {
        String email = "newbie" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Minh", "Võ"));
        AppRunner.signInByService(email, "golf123456", false);
        if (autoMakingFriend) {
            assertTrue(new HDCMobileService().onAutoMakingFriend());
        }
        UploadContactService.suggestFriendList.clear(); // chưa có gợi ý nào khi màn hình mở
        screen = Robolectric.buildActivity(RegisterSuggestFriendActivity.class).setup();
        app.idle();
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("contact upload started", upload);
        } while (upload.getComponent() == null || !UploadContactService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildIntentService(UploadContactService.class, upload).create().handleIntent();
        app.idle();
        RegisterSuggestFriendActivity a = screen.get();
        RecyclerView list = a.findViewById(R.id.rvSuggestFriend);
        // tiêu đề và một gợi ý: golfer có số điện thoại trong danh bạ
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Trần Thị Bình", UploadContactService.suggestFriendList.get(0).getFullName());
        // gợi ý đến sau khi màn hình mở: nút đổi sang thêm bạn
        assertEquals(a.getString(R.string.add_friends), ((TextView) a.findViewById(R.id.btnContinue)).getText().toString());
        a.findViewById(R.id.btnContinue).performClick();
        app.idle();
        return a;
    }

    @Test
    public void continueAddsAllSuggestedFriends() throws Exception {
        suggestAndContinue(true);
        assertTrue("friend request sent to the suggested golfer", app.until(15000,
                () -> friendStatus() == 2));
    }

    @Test
    public void withoutAutoMakingFriendNoRequestIsSent() throws Exception {
        RegisterSuggestFriendActivity a = suggestAndContinue(false);
        app.settle(500);
        assertTrue(a.isFinishing());
        assertEquals(3, friendStatus());
    }

    /**
     * Danh sách gợi ý được đưa lại chính danh sách của nó (như kết quả Facebook): các dòng còn nguyên;
     * đặt lại bằng null: danh sách trống và danh sách hiển thị được báo đổi.
     */
    @Test
    public void clearingTheSuggestionsRedrawsTheList() {
        java.util.List<BaseFeedItem> shown = new ArrayList<>(Arrays.<BaseFeedItem>asList(new SearchGlobal(), new SearchGlobal()));
        RegisterSuggestFriendAdapter adapter = new RegisterSuggestFriendAdapter(null, shown);
        adapter.addList(shown);
        assertEquals(2, adapter.getItemCount());
        boolean[] changed = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        adapter.addList(null);
        assertEquals(0, adapter.getItemCount());
        assertTrue(changed[0]);
    }

    private static int friendStatus() {
        try {
            return new HDCMobileService().getGolferByID(BINH).getFriendStatus();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
