package vn.com.cyretro.viewcontroller.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.golfhcp.SplashActivity;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;

/**
 * Job 2: app link mở OpenDeepLinkActivity -> splash (chưa đăng nhập) hoặc màn hình chính với màn hình
 * mà link chỉ tới. Job 10: nhật ký thao tác đặt sân được gửi lên monitorapi khi màn hình chính mở lại.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class DeepLinkEntryTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Activity openLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/app?" + query));
        link.setClass(RuntimeEnvironment.getApplication(), OpenDeepLinkActivity.class);
        assertTrue(ShellSession.openFromOs(app, link) instanceof OpenDeepLinkActivity);
        return app.next(AppRunner.DEFAULT_TIMEOUT_MS);
    }

    @Test
    public void linkBeforeSignInOpensSplash() {
        assertTrue(openLink("screen=4") instanceof SplashActivity);
    }

    @Test
    public void moreLinkSelectsMoreTab() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Link", "More"), AppRunner.NEW_PASSWORD);
        Activity home = openLink("screen=3");
        assertTrue(home instanceof AppMainTabActivity);
        app.settle(500);
        assertEquals("TAB_More", ShellSession.tabHost(home).getCurrentTabTag());
    }

    @Test
    public void courseLinkOpensBookingDetailAndTrackLogIsSentOnNextStart() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Link", "Course"), AppRunner.NEW_PASSWORD);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));

        assertTrue(openLink("screen=5&courseID=101&date=" + date) instanceof AppMainTabActivity);
        Activity detail = app.waitFor(DetailCourseBookingActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no course booking screen, at " + app.current(), detail);
        app.settle(500);
        // rời màn hình mà không chọn giờ chơi: thao tác được ghi vào nhật ký chờ gửi
        detail.onBackPressed();
        app.close();
        List<ActivityObject> pending = GolfHCPCache.getInstance().getListTrackLogPayment();
        assertNotNull(pending);
        assertEquals(1, pending.size());
        assertEquals("TEETIME_LIST", pending.get(0).getActivityType());

        // lần mở ứng dụng sau: màn hình chính gửi nhật ký lên monitorapi và xóa nó
        app.launch();
        assertTrue(app.next(AppRunner.DEFAULT_TIMEOUT_MS) instanceof AppMainTabActivity);
        app.until(() -> GolfHCPCache.getInstance().getListTrackLogPayment() == null
                || GolfHCPCache.getInstance().getListTrackLogPayment().isEmpty());
        List<ActivityObject> left = GolfHCPCache.getInstance().getListTrackLogPayment();
        assertTrue("track log not sent: " + left, left == null || left.isEmpty());

        // link tới bảng xếp hạng
        Activity home = openLink("screen=4");
        assertTrue(home instanceof AppMainTabActivity);
        app.until(() -> ((AppMainTabActivity) home).getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof RanKingContainerFragment);
        Fragment top = ((AppMainTabActivity) home).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue("top fragment: " + top, top instanceof RanKingContainerFragment);
    }

    /** Link tới một lượt đặt sân: máy chủ trả chi tiết -> màn hình thông tin đặt sân; id không phải của mình -> không mở gì. */
    @Test
    public void bookingLinkOpensBookingInfoOnlyForOwnBooking() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Link", "Booking"), AppRunner.NEW_PASSWORD);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 9 * 86400000L));
        RequestBookingTeeTime request = new RequestBookingTeeTime(101, 18, date, 1, 3, "", "", "", 0);
        int bookingId = ServiceRetrofit.newIntance().bookingTeeTimeV2(request).execute().body().getData().getBookingID();

        assertTrue(openLink("screen=10&bookingid=" + (bookingId + 100000)) instanceof AppMainTabActivity);
        assertNull("opened for an unknown booking", app.next(2000));

        assertTrue(openLink("screen=10&bookingid=" + bookingId) instanceof AppMainTabActivity);
        Activity info = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("opened: " + info, info instanceof InfoBookingActivity);
        assertEquals(bookingId, info.getIntent().getIntExtra("BookingID", 0));
    }

    /**
     * Job 100: link tới sân khuyến mãi của một ngày (yyyy-MM-dd) mở danh sách sân khuyến mãi của ngày đó; máy có vị trí:
     * mỗi sân hiện khoảng cách (km) từ máy chủ.
     */
    @Test
    public void promotionLinkListsPromotionCoursesWithDistance() throws Exception {
        app.signInFromLauncher(AppRunner.newGolfer("Link", "Promo"), AppRunner.NEW_PASSWORD);
        // vị trí của máy: trung tâm Hà Nội (sân Long Biên cách 2.5 km)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        // thứ Hai tới: ngày khuyến mãi của sân Long Biên
        java.util.Calendar monday = java.util.Calendar.getInstance();
        do {
            monday.add(java.util.Calendar.DAY_OF_MONTH, 1);
        } while (monday.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday.getTime());

        assertTrue(openLink("screen=7&date=" + date) instanceof AppMainTabActivity);
        Activity promotion = app.waitFor(BookingActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("no promotion list, at " + app.current(), promotion);
        assertTrue(app.waitForText(promotion.getWindow().getDecorView(), "Long Bien Golf Course", 10000));
        List<String> texts = AppRunner.visibleTexts(promotion.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(promotion.getString(R.string.promotion)));
        assertTrue(texts.toString(), texts.contains("2.5 km"));
    }
}
