package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.model.ProviderInfo;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;
import vn.com.cyretro.viewcontroller.golf.NewAllCourseFragment;
import vn.com.cyretro.viewcontroller.golf.map.MapFragment;
import vn.com.cyretro.viewcontroller.maps.HoleActivity;
import vn.com.cyretro.viewcontroller.more.FindFriendByGmailFragment;
import vn.com.cyretro.viewcontroller.more.GroupFindFriendFragment;
import vn.com.cyretro.viewcontroller.more.LinkedAccountsFragment;

/**
 * Các việc cần Google Play services (jobs 13, 23, 26, 43, 72) qua PlayServicesStandIn: đăng nhập và liên
 * kết Google, sân gần vị trí trên bản đồ, khoảng cách GPS của lỗ, danh bạ Gmail; chạy từ launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class,
        PlayServicesStandIn.Availability.class, PlayServicesStandIn.Builder.class, PlayServicesStandIn.SignIn.class,
        PlayServicesStandIn.Token.class, PlayServicesStandIn.PlusAccount.class, PlayServicesStandIn.Locations.class,
        PlayServicesStandIn.MapFragmentShadow.class, PlayServicesStandIn.Maps.class, PlayServicesStandIn.ProjectionShadow.class,
        PlayServicesStandIn.MarkerShadow.class, PlayServicesStandIn.CircleShadow.class, PlayServicesStandIn.PolylineShadow.class,
        PlayServicesStandIn.Camera.class, PlayServicesStandIn.Bitmaps.class},
        instrumentedPackages = {"com.google.android.gms.common.GooglePlayServicesUtilLight",
                "com.google.android.gms.common.api.GoogleApiClient", "com.google.android.gms.auth.api.Auth",
                "com.google.android.gms.auth.GoogleAuthUtil", "com.google.android.gms.plus.Plus",
                "com.google.android.gms.location.LocationServices", "com.google.android.gms.maps.SupportMapFragment",
                "com.google.android.gms.maps.GoogleMap", "com.google.android.gms.maps.Projection",
                "com.google.android.gms.maps.CameraUpdateFactory", "com.google.android.gms.maps.model.Marker",
                "com.google.android.gms.maps.model.Circle", "com.google.android.gms.maps.model.Polyline",
                "com.google.android.gms.maps.model.BitmapDescriptorFactory"})
public class GoogleServicesJobsTest {

    private static final String AN_ID = "5f0e6a1c-0000-4000-8000-000000000001";

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void job13_googleSignInWithALinkedAccount() {
        Activity login = app.reachMainLogin();
        app.clickInDialog(R.id.btnAccept);
        assertTrue(login.findViewById(R.id.btnSignUpWithGoogle).isShown());

        PlayServicesStandIn.signInAs("an.nguyen@example.com");
        app.click(R.id.btnSignUpWithGoogle);
        Activity home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after Google sign-in: " + app.current(), home);
        GolfHCPCache cache = GolfHCPCache.getInstance();
        assertEquals(AN_ID, cache.getPreferences_Golfer().getGolferID());
        assertTrue(cache.getPref_IsLastLoginByOAuth());
        assertEquals(GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(), cache.getPref_OAuthProvider());
        assertEquals("google-token-an-nguyen", cache.getPref_AccessToken());
    }

    /** Golfer An Nguyễn (seed) đăng nhập bằng e-mail tới màn hình chính. */
    private AppMainTabActivity signIn() {
        return signIn("an.nguyen@example.com", "golf1234");
    }

    private AppMainTabActivity signIn(String email, String password) {
        return app.signInFromLauncher(email, password);
    }

    /** Chờ (có giới hạn) tới khi điều kiện đúng. */
    private boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            app.settle(100);
        }
        return true;
    }

    /** Chờ (có giới hạn) tới khi các chữ đang hiện dưới root có text. */
    private boolean waitForText(View root, String text, long timeoutMs) {
        return waitUntil(() -> String.join("|", AppRunner.visibleTexts(root)).contains(text), timeoutMs);
    }

    @Test
    public void job26_nearbyCoursesAroundTheDeviceLocation() {
        AppMainTabActivity home = signIn();
        // người dùng cho phép định vị; máy đang ở gần sân Long Biên
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PlayServicesStandIn.setLocation(21.0461, 105.8688);
        home.pushTabGolf();
        app.settle(500);
        Fragment container = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue("" + container, container instanceof CourseContainerFragment);
        app.click(R.id.tvTabNearbyCourse);
        MapFragment nearby = (MapFragment) container.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapFragment).findFirst().orElse(null);
        assertNotNull(nearby);
        assertTrue(String.join(" | ", AppRunner.visibleTexts(nearby.getView())),
                waitForText(nearby.getView(), "Long Bien Golf Course", 10000));
        app.printScreen(home);
        GoogleMap map = PlayServicesStandIn.map((SupportMapFragment) nearby.getChildFragmentManager().findFragmentById(R.id.mapFragment));
        // vòng tìm kiếm quanh vị trí của máy, camera đưa về đó
        List<Circle> circles = PlayServicesStandIn.circles(map);
        assertEquals(1, circles.size());
        assertEquals(21.0461, circles.get(0).getCenter().latitude, 1e-6);
        assertEquals(105.8688, circles.get(0).getCenter().longitude, 1e-6);
        assertEquals(105.8688, map.getCameraPosition().target.longitude, 1e-3);
        assertEquals(21.0461, MapFragment.mLatLng.latitude, 1e-6);
        assertEquals(105.8688, MapFragment.mLatLng.longitude, 1e-6);
    }

    /** Vòng tìm mặc định 10 km quanh Long Biên: chỉ Long Biên được liệt kê, các sân xa (Tuần Châu, Sông Bé, Thái) thì không. */
    @Test
    public void job26_nearbyCoursesStayWithinTheSearchRadius() {
        AppMainTabActivity home = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PlayServicesStandIn.setLocation(21.0461, 105.8688);
        home.pushTabGolf();
        app.settle(500);
        app.click(R.id.tvTabNearbyCourse);
        MapFragment nearby = (MapFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)
                .getFragmentManager().getFragments().stream().filter(f -> f instanceof MapFragment).findFirst().orElse(null);
        assertNotNull(nearby);
        assertTrue(waitForText(nearby.getView(), "Long Bien Golf Course", 10000));
        assertEquals(1, ((RecyclerView) nearby.getView().findViewById(R.id.rcvData)).getAdapter().getItemCount());
    }

    @Test
    public void job43_holeGpsDistancesForTheSeededCourse() {
        AppMainTabActivity home = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // golfer đứng ở tee lỗ 1 của Long Biên
        PlayServicesStandIn.setLocation(21.0475949, 105.8707);
        home.pushTabGolf();
        app.settle(500);
        app.click(R.id.lnSeachGoler);
        app.settle(300);
        NewAllCourseFragment search = (NewAllCourseFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        app.type((EditText) search.getView().findViewById(R.id.edKeyWord), "Long Bien");
        assertTrue(waitForText(search.getView(), "Long Bien Golf Course", 10000));
        ((RecyclerView) search.getView().findViewById(R.id.course_list)).getChildAt(0).findViewById(R.id.lnName).performClick();
        app.idle();
        app.settle(1500);
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue("" + detail, detail instanceof CourseDetailFragment);
        assertTrue(detail.getView().findViewById(R.id.btnViewGPS).isShown());
        detail.getView().findViewById(R.id.btnViewGPS).performClick();
        app.idle();
        Activity hole = app.waitFor(HoleActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the GPS button: " + app.current(), hole);
        TextView center = hole.findViewById(R.id.tvCenterGreen);
        assertTrue(waitUntil(() -> center.getText().length() > 0, 10000));
        app.printScreen(hole);
        // lỗ 1 (seed): tâm green cách tee 360 m (394 yard), mép trước 346 m (378), mép sau 374 m (409)
        assertEquals(394, Integer.parseInt(center.getText().toString()), 2);
        assertEquals(378, Integer.parseInt(((TextView) hole.findViewById(R.id.tvFrontGreen)).getText().toString()), 2);
        assertEquals(409, Integer.parseInt(((TextView) hole.findViewById(R.id.tvBackGreen)).getText().toString()), 2);
    }

    @Test
    public void job23_linkGoogleToTheAccount() throws Exception {
        String email = "linker" + System.nanoTime() + "@example.com";
        AppRunner.registerGolfer(email, "golf123456", "Link", "Golfer");
        AppMainTabActivity home = signIn(email, "golf123456");
        // thêm tài khoản Google của máy vào ứng dụng: cho phép đọc tài khoản, chọn tài khoản Google
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        String gmail = "link.golfer" + System.nanoTime() + "@gmail.com";
        PlayServicesStandIn.signInAs(gmail);
        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        app.settle(300);
        home.findViewById(R.id.linkedAccountsMenu).findViewById(R.id.lnContainer).performClick();
        app.settle(300);
        LinkedAccountsFragment linked = (LinkedAccountsFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LinkedAccountsFragment).findFirst().orElse(null);
        assertNotNull(linked);
        View root = linked.getView();
        assertTrue(root.findViewById(R.id.toggleGoogle).isShown());
        root.findViewById(R.id.toggleGoogle).performClick();
        app.idle();
        // màn hình chọn tài khoản Google (AppRunner trả lời), rồi ứng dụng lấy token và liên kết
        assertTrue(waitUntil(() -> app.next(100) == null
                && GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider() != null
                && !GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider().isEmpty(), 10000));
        app.settle(300);
        app.printScreen(home);
        ProviderInfo provider = GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider().get(0);
        assertEquals(GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(), provider.getProviderId());
        assertEquals(provider.getFullName(), ((TextView) root.findViewById(R.id.tvEmailGoogle)).getText().toString());
        // máy chủ: token Google của tài khoản giờ đăng nhập được vào golfer này
        assertEquals(GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue(), new HDCOAuthService()
                .signInOAuth(PlayServicesStandIn.tokenFor(gmail), GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(), null).getValue());
    }

    /** Máy chủ từ chối danh bạ Gmail gửi lên: ứng dụng báo lỗi và không ghi giờ đồng bộ như đã gửi xong. */
    @Test
    public void refusedGmailContactUploadIsNotStoredAsSynced() throws Exception {
        Runnable restore = AppRunner.replyTo("hdcmobileservice.svc/insertdatagolferfriendsinvitation",
                original -> "{\"Status\":0,\"Value\":0,\"Data\":null,\"Message\":\"Error\"}");
        try {
            long lastSync = GolfHCPCache.getInstance().getPref_LastSyncDate();
            AppMainTabActivity home = acceptFindByGmail("Refused");
            String error = home.getString(R.string.something_went_wrong);
            assertTrue(waitUntil(() -> app.next(100) == null && org.robolectric.shadows.ShadowToast.getLatestToast() != null
                    && AppRunner.shows(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), error), 15000));
            assertEquals(lastSync, GolfHCPCache.getInstance().getPref_LastSyncDate());
        } finally {
            restore.run();
        }
    }

    /** Gmail đã liên kết, bấm đồng bộ: danh bạ Gmail được đọc và gửi lại, danh sách tải lại từ trang đầu. */
    @Test
    public void syncWithGoogleLinkedSendsTheGmailContactsAgain() throws Exception {
        AppMainTabActivity home = acceptFindByGmail("Resync");
        View page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFriendByGmailFragment).findFirst().get().getView();
        assertTrue(waitUntil(() -> app.next(100) == null && AppRunner.shows(page, "Trần Thị Bình"), 15000));
        GolfHCPCache.getInstance().setPref_LastSyncDate(0);
        home.findViewById(R.id.ivSync).performClick();
        assertTrue(waitUntil(() -> app.next(100) == null && GolfHCPCache.getInstance().getPref_LastSyncDate() > 0
                && AppRunner.shows(page, "Trần Thị Bình"), 15000));
        assertTrue(!page.findViewById(R.id.tvNodata).isShown());
    }

    /** Bấm đồng bộ Gmail mà Google không trả danh bạ: ứng dụng báo lỗi và kết thúc lần đồng bộ. */
    @Test
    public void gmailSyncWhoseContactsFeedFailsSaysSo() throws Exception {
        // tài khoản Google mà trang danh bạ của Google không nhận token
        AppMainTabActivity home = openGmailTab("Feedless", "nofeed" + System.nanoTime() + "@gmail.com");
        String question = home.getString(R.string.confirm_find_golfer_by_gmail);
        dialog(question).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        app.idle();
        home.findViewById(R.id.ivSync).performClick();
        assertTrue(waitUntil(() -> dialog(question) != null, 10000));
        dialog(question).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        String error = home.getString(R.string.something_went_wrong);
        assertTrue(waitUntil(() -> app.next(100) == null && org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && AppRunner.shows(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), error), 15000));
    }

    /** Tài khoản Google mới (máy chủ thêm vào google_accounts, riêng cho một golfer) có Bình trong danh bạ. */
    private static String googleAccountKnowingBinh() throws Exception {
        String gmail = "friend" + System.nanoTime() + "@gmail.com";
        java.lang.reflect.Field db = golfserver.BackendStandIn.class.getDeclaredField("db");
        db.setAccessible(true);
        java.lang.reflect.Method insert = db.getType().getDeclaredMethod("insert", String.class, com.google.gson.JsonObject.class);
        insert.setAccessible(true);
        insert.invoke(db.get(AppRunner.backend()), "google_accounts", new com.google.gson.Gson().fromJson("{\"Token\":\""
                + PlayServicesStandIn.tokenFor(gmail) + "\",\"Email\":\"" + gmail
                + "\",\"Contacts\":[{\"Name\":\"Bình Trần\",\"Email\":\"binh.tran@example.com\"}]}", com.google.gson.JsonObject.class));
        return gmail;
    }

    /** Golfer mới mở tab Gmail của Tìm bạn và đồng ý tìm bạn qua Gmail (tài khoản Google riêng có Bình trong danh bạ). */
    private AppMainTabActivity acceptFindByGmail(String lastName) throws Exception {
        AppMainTabActivity home = openGmailTab(lastName, googleAccountKnowingBinh());
        dialog(home.getString(R.string.confirm_find_golfer_by_gmail)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        return home;
    }

    /** Golfer mới, đăng nhập Google bằng googleAccount, mở tab Gmail của Tìm bạn; câu hỏi tìm bạn qua Gmail đang hiện. */
    private AppMainTabActivity openGmailTab(String lastName, String googleAccount) throws Exception {
        String email = "gmailer" + System.nanoTime() + "@example.com";
        AppRunner.registerGolfer(email, "golf123456", "Gmail", lastName);
        AppMainTabActivity home = signIn(email, "golf123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        PlayServicesStandIn.signInAs(googleAccount);
        GroupFindFriendFragment findFriends = GroupFindFriendFragment.newInstance();
        home.pushFragment(findFriends);
        assertTrue(waitUntil(() -> findFriends.getView() != null, 10000));
        ViewPager pager = findFriends.getView().findViewById(R.id.vpGroupFindFriend);
        assertTrue(waitUntil(() -> pager.getChildCount() > 3, 10000));
        pager.setCurrentItem(3);
        assertTrue(waitUntil(() -> dialog(home.getString(R.string.confirm_find_golfer_by_gmail)) != null, 10000));
        return home;
    }

    /** Hộp thoại AlertDialog đang hiện có câu text. */
    private static AlertDialog dialog(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && String.join("|", AppRunner.visibleTexts(d.getWindow().getDecorView())).contains(text)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void job72_findFriendsFromGmailContacts() throws Exception {
        // tài khoản Google của máy (seed: google_accounts) có Bình trong danh bạ
        String gmail = "lan.vo@gmail.com";
        AppMainTabActivity home = openGmailTab("Golfer", gmail);
        // tab Gmail, đồng ý tìm bạn qua Gmail; AppRunner trả lời màn hình chọn tài khoản Google
        String question = home.getString(R.string.confirm_find_golfer_by_gmail);
        dialog(question).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // ứng dụng liên kết Google, đọc danh bạ Gmail, gửi lên máy chủ và hiện các golfer có trong danh bạ
        View page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFriendByGmailFragment).findFirst().get().getView();
        assertTrue(waitUntil(() -> app.next(100) == null
                && String.join("|", AppRunner.visibleTexts(page)).contains("Trần Thị Bình"), 15000));
        app.printScreen(home);
        assertEquals(GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue(), new HDCOAuthService()
                .signInOAuth(PlayServicesStandIn.tokenFor(gmail), GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(), null).getValue());
    }
}
