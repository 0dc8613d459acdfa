/*
 * Robolectric tests that drive the app's booking screens through an AppRunner, then check both
 * what the screens show and what the backend stored. They read the backend with synchronous
 * ServiceRetrofit calls. Each test signs in, opens a screen by Intent or by taps, and waits with
 * the runner's waits or the local until poll before asserting. The static helpers day, book and
 * detail pick future play dates, create bookings through the app's own booking call and read them
 * back. rowWith, bookingRow and scrollToEnd search the view tree for list rows, and a fresh
 * AppRunner is created before and closed after every test.
 */
package vn.com.cyretro.viewcontroller.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.model.booking.RequestCancel;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.viewcontroller.booking.promotion.SearchPromotionActivity;
import vn.com.cyretro.viewcontroller.more.ManageCardActivity;

/**
 * Đặt sân: tìm sân, xem trang đặt sân của một sân, đặt giờ chơi, thanh toán (máy chủ thay thế từ chối),
 * xem/hủy lượt đặt, đánh giá sân, thẻ và thông tin liên hệ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class BookingTest {

    // Created anew before every test and closed after it; every screen, tap and wait in the tests
    // goes through this runner.
    private AppRunner app;

    @Before
    public void setUp() {
        // The runner's log output goes to standard output.
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        // Runs after failed tests too, so the next test never inherits this runner's screens.
        app.close();
    }

    /** Ngày (yyyy-MM-dd) của thứ weekday (Calendar.MONDAY...) sau hôm nay ít nhất weeks tuần. */
    static String day(int weekday, int weeks) {
        // Starts from today in the default time zone.
        Calendar k = Calendar.getInstance();
        // Skipping at least one day means the result is never today, and each week of offset
        // pushes it seven days further. For example, with today a Wednesday,
        // day(Calendar.THURSDAY, 0) gives tomorrow. day(Calendar.MONDAY, 1) first lands on the
        // Thursday eight days ahead, then walks to the Monday twelve days ahead. The result always
        // falls between 1 + 7 * weeks and 7 + 7 * weeks days after today.
        k.add(Calendar.DAY_OF_MONTH, 1 + 7 * weeks);
        while (k.get(Calendar.DAY_OF_WEEK) != weekday) {
            k.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Locale.US keeps ASCII digits in the yyyy-MM-dd form that the backend calls and
        // bookingRow expect.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(k.getTime());
    }

    /** Đặt trước một giờ chơi bằng chính lời gọi đặt sân của ứng dụng (Booking/V2, thanh toán tại sân). */
    static int book(String playDate, int teeTimeIndex, int golfers) throws Exception {
        // Books course 101 for the given date, tee-time index and golfer count, passing empty
        // strings and 0 for the remaining request arguments.
        RequestBookingTeeTime r = new RequestBookingTeeTime(101, 18, playDate, golfers, teeTimeIndex, "", "", "", 0);
        // Runs synchronously on the test thread; a response without a body or data throws here,
        // which fails the calling test instead of returning a wrong id.
        return ServiceRetrofit.newIntance().bookingTeeTimeV2(r).execute().body().getData().getBookingID();
    }

    // Reads the stored booking back synchronously, so assertions see the backend's state rather
    // than what a screen shows.
    static BookingHistoryDetail detail(int bookingId) throws Exception {
        return ServiceRetrofit.newIntance().getListBookingHistoryDetail(bookingId).execute().body().getData();
    }

    private Activity openCoursePage(String date) {
        Intent intent = new Intent(app.current(), DetailCourseBookingActivity.class);
        intent.putExtra("course_infor", 101);
        intent.putExtra("DateDetailCourse", date);
        Activity page = SignedInApp.open(app, intent);
        // Gives the page's loading calls time to finish before callers look for rows in it.
        app.settle(2000);
        return page;
    }

    @Test
    public void coursePageShowsTeeTimes() {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Activity page = openCoursePage(day(Calendar.THURSDAY, 1));
        // textsOnceShown waits until the 06:00 AM row exists, so the checks below all use that one
        // loaded snapshot, including the course name and the 1.800.000 price.
        List<String> texts = app.textsOnceShown(page, "06:00 AM");
        assertTrue(texts.toString(), AppRunner.shows(texts, "Long Bien Golf Course"));
        assertTrue(texts.toString(), AppRunner.shows(texts, "06:00 AM"));
        assertTrue(texts.toString(), AppRunner.shows(texts, "1.800.000"));
    }

    @Test
    public void likeAndUnlikeCourse() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Activity page = openCoursePage(day(Calendar.THURSDAY, 0));
        // The like is saved asynchronously, so the check polls the backend's course detail for up
        // to 10 s.
        app.click(R.id.lnFavorite);
        assertTrue(app.untilStored(10000, () -> ServiceRetrofit.newIntance().getCourseDetail(101).execute().body().getData().isFavorite()));
        // the page takes the liked state from the like's answer, as a user waits for the heart to fill before tapping again
        android.widget.ImageView heart = page.findViewById(R.id.ivFavorite);
        assertTrue(app.until(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_on));
        // This second tap comes only after the heart shows the liked drawable, so the page treats
        // it as an unlike.
        app.click(R.id.lnFavorite);
        assertTrue(app.untilStored(10000, () -> !ServiceRetrofit.newIntance().getCourseDetail(101).execute().body().getData().isFavorite()));
    }

    /** Trang sân Long Biên nằm dưới trang sân Tuần Châu: thích Tuần Châu không làm tim của Long Biên sáng lên. */
    @Test
    public void likingAnotherCourseLeavesTheCourseBelowUnliked() throws Exception {
        // A newly registered golfer has liked nothing, so the Long Bien heart must start off.
        app.signInFromLauncher(AppRunner.newGolfer("Heart", "Below"), AppRunner.NEW_PASSWORD);
        Activity longBien = openCoursePage(day(Calendar.THURSDAY, 1));
        android.widget.ImageView heart = longBien.findViewById(R.id.ivFavorite);
        // Waiting for the off drawable first means the final assertion compares against a heart
        // that has loaded, not one still empty.
        assertTrue(app.until(() -> heart.getDrawable() != null && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_off));
        // Course 102 opens on top of the Long Bien page; the heart reference taken above still
        // points into the lower page.
        Intent intent = new Intent(app.current(), DetailCourseBookingActivity.class);
        intent.putExtra("course_infor", 102);
        intent.putExtra("DateDetailCourse", day(Calendar.THURSDAY, 1));
        SignedInApp.open(app, intent);
        app.settle(2000);
        // This tap reaches the top page's lnFavorite, the one for course 102.
        app.click(R.id.lnFavorite);
        assertTrue(app.untilStored(10000, () -> ServiceRetrofit.newIntance().getCourseDetail(102).execute().body().getData().isFavorite()));
        // Read right after course 102's like is stored, while Long Bien's page is still
        // underneath.
        assertEquals(R.drawable.ic_like_off, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    /** Trang thông tin sân: ảnh bìa không mang dòng chữ nào (không hiện một đường dẫn ảnh làm chú thích). */
    @Test
    public void courseInfoCoversShowNoLinkAsCaption() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Intent intent = new Intent(app.current(), DetailInfoActivity.class);
        // The info screen gets the course detail object itself, fetched synchronously, under the
        // key "course infor".
        intent.putExtra("course infor", ServiceRetrofit.newIntance().getCourseDetail(101).execute().body().getData());
        Activity info = SignedInApp.open(app, intent);
        List<String> texts = app.textsOnceShown(info, "Long Bien Golf Course");
        assertFalse(texts.toString(), AppRunner.shows(texts, "http"));
    }

    @Test
    public void bookTeeTimePayAtCourse() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // A Monday at least a week out: the day for which this test expects the discounted price.
        String date = day(Calendar.MONDAY, 1);
        Activity page = openCoursePage(date);
        RecyclerView rv = page.findViewById(R.id.rvCourseBooking);
        // Only rows currently laid out in the RecyclerView are searched; if no 06:00 AM row is
        // attached, nothing is clicked and the next-activity assertion fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRunner.shows(rv.getChildAt(i), "06:00 AM")) {
                rv.getChildAt(i).performClick();
                break;
            }
        }
        // Waits for the activity started by the row tap.
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof BookingTeeTimeActivity);
        app.settle(1000);
        // thứ Hai: giờ chơi có giá khuyến mại (15%), màn hình đặt tính theo giá đó như lượt đặt được lưu
        String shownTotal = ((android.widget.TextView) a.findViewById(R.id.tvTotalPrice)).getText().toString();
        // 1,800,000 with 15% off is 1,800,000 × 0.85 = 1,530,000, shown with dot grouping;
        // startsWith leaves room for text after the number.
        assertTrue(shownTotal, shownTotal.startsWith("1.530.000"));
        app.click(R.id.btnContinue);
        a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof BookingContactInfoActivity);
        app.settle(1000);
        // The contact screen keeps the golfer's saved contact, so Continue passes straight on to
        // payment.
        app.click(R.id.btnContinue);
        a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof PaymentActivity);
        app.settle(1500);
        app.printScreen(a);
        // hàng liên hệ hiện tên người liên hệ của lượt đặt (liên hệ đầu tiên đã lưu)
        assertEquals(ServiceRetrofit.newIntance().getListContactInfo().execute().body().getData().get(0).getFullName(),
                ((android.widget.TextView) a.findViewById(R.id.tvName)).getText().toString());
        // For course 101 this button ends in PaymentCompleteActivity, as asserted below, with no
        // payment method step.
        app.click(R.id.btnContact);
        a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        // Polls booking history until a 06:00 booking on the chosen date exists; play dates match
        // by prefix because stored values carry more than the date.
        assertTrue(app.untilStored(10000, () -> {
            boolean booked = false;
            for (ManageBookingTeeTime b : ServiceRetrofit.newIntance().getListBookingHistory(0).execute().body().getData()) {
                if (b.getPlayDate() != null && b.getPlayDate().startsWith(date) && "06:00".equals(b.getPlayTime())) {
                    booked = true;
                }
            }
            return booked;
        }));
        app.printScreen(a);
        // Checked only after the booking is stored, so the screen has had time to switch.
        assertTrue(String.valueOf(a), a instanceof PaymentCompleteActivity);
        // Every booking of this account on that date must be stored at the discounted unit price,
        // within 0.5 to absorb floating-point storage.
        for (ManageBookingTeeTime b : ServiceRetrofit.newIntance().getListBookingHistory(0).execute().body().getData()) {
            if (b.getPlayDate() != null && b.getPlayDate().startsWith(date)) {
                assertEquals(1530000, detail(b.getBookingID()).getUnitPrice(), 0.5);
            }
        }
    }

    /** Màn hình đặt giờ mở không kèm thông tin sân (sân được tải sau): vẫn hiện giá caddie và xe của sân. */
    @Test
    public void teeTimeWithoutCourseDetailShowsCaddyAndBuggyPrices() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        String date = day(Calendar.MONDAY, 1);
        // The intent is built by hand from the backend's tee-time list and carries no course
        // detail, so the screen has to load the course itself.
        vn.com.cyretro.model.booking.BookingTeeTimeInfo info = ServiceRetrofit.newIntance().getListTeeTime(101, date).execute().body().getData();
        Intent intent = new Intent(app.current(), BookingTeeTimeActivity.class);
        intent.putExtra(vn.com.cyretro.util.GolfHCPConstant.TEE_TIME, info.getListTeeTime().get(0));
        // CURRENT_DATE is the epoch milliseconds of local midnight of the play date.
        intent.putExtra("CURRENT_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
        intent.putExtra("TEE_TIME_INFO", info);
        Activity a = SignedInApp.open(app, intent);
        // một dòng giá caddie, một dòng giá xe (phần thu gọn dưới "Caddie và xe")
        android.view.ViewGroup prices = a.findViewById(R.id.lnFrameMergeFlight);
        // The price rows come only after the course loads, so the test polls until exactly two
        // children exist.
        assertTrue(app.until(() -> prices.getChildCount() == 2));
    }

    /** Đặt lại từ lượt đặt đã xin không ghép nhóm, không mở yêu cầu đặc biệt: lượt đặt mới vẫn xin không ghép nhóm. */
    @Test
    public void rebookingKeepsTheNotMergeFlightRequest() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        String date = day(Calendar.TUESDAY, 1);
        // The earlier booking is created on the backend; the flag below changes only the local
        // copy that goes into the intent.
        BookingHistoryDetail earlier = detail(book(date, 2, 1));
        earlier.setRequestNotMergeFlight(1);
        vn.com.cyretro.model.booking.BookingTeeTimeInfo info = ServiceRetrofit.newIntance().getListTeeTime(101, date).execute().body().getData();
        Intent intent = new Intent(app.current(), BookingTeeTimeActivity.class);
        intent.putExtra(vn.com.cyretro.util.GolfHCPConstant.TEE_TIME, info.getListTeeTime().get(0));
        intent.putExtra("CURRENT_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
        intent.putExtra("TEE_TIME_INFO", info);
        // The special-request section is never opened, so this object is the only thing that can
        // carry the not-merge flag into the new booking.
        intent.putExtra("BOOKINGID_COURSE_DETAIL", earlier);
        SignedInApp.open(app, intent);
        app.settle(1000);
        // Two Continue taps pass the tee time screen, then the contact screen, ending on payment.
        app.click(R.id.btnContinue);
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.settle(1000);
        app.click(R.id.btnContinue);
        Activity pay = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(pay), pay instanceof PaymentActivity);
        app.settle(1500);
        app.click(R.id.btnContact);
        assertTrue(app.untilStored(10000, () -> {
            for (ManageBookingTeeTime b : ServiceRetrofit.newIntance().getListBookingHistory(0).execute().body().getData()) {
                // The new booking is the first one listed on that date whose id differs from the
                // earlier one; its stored detail must still ask not to be merged.
                if (b.getBookingID() != earlier.getBookingID() && b.getPlayDate() != null && b.getPlayDate().startsWith(date)) {
                    return detail(b.getBookingID()).isRequestNotMergeFlight();
                }
            }
            // False keeps untilStored polling until the new booking appears or its 10 s run out.
            return false;
        }));
    }

    /** Giờ chơi buổi chiều (01:00 PM) ở sân hủy miễn phí trước 24 giờ: hạn hủy miễn phí là 13:00 ngày trước, không phải 01:00. */
    @Test
    public void afternoonTeeTimeShowsItsFreeCancelDeadlineInTheAfternoon() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        String date = day(Calendar.MONDAY, 1);
        vn.com.cyretro.model.booking.BookingTeeTimeInfo info = ServiceRetrofit.newIntance().getListTeeTime(101, date).execute().body().getData();
        vn.com.cyretro.model.booking.TeeTimeInfo afternoon = null;
        // Picks the tee time starting at 13:00; if several match the last wins, and if none match
        // the extra below is null.
        for (vn.com.cyretro.model.booking.TeeTimeInfo t : info.getListTeeTime()) {
            if (t.getStartTime().startsWith("13:00")) {
                afternoon = t;
            }
        }
        Intent intent = new Intent(app.current(), BookingTeeTimeActivity.class);
        intent.putExtra(vn.com.cyretro.util.GolfHCPConstant.TEE_TIME, afternoon);
        intent.putExtra("CURRENT_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
        intent.putExtra("TEE_TIME_INFO", info);
        Activity a = SignedInApp.open(app, intent);
        // With cancellation free up to 24 hours before play, a 13:00 tee time has its deadline at
        // 13:00 on the day before; moving the calendar back one day keeps that time.
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
        // Built as "13:00 dd/MM/yyyy"; a deadline taken from 01:00 rather than 13:00 would not
        // contain this text.
        String deadline = "13:00 " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(dayBefore.getTime());
        android.widget.TextView rule = a.findViewById(R.id.tvCancelRule);
        // Polls because the rule text is filled in after the screen loads.
        assertTrue(String.valueOf(rule.getText()), app.until(() -> rule.getText().toString().contains(deadline)));
    }

    /** J103: thông tin liên hệ: các ô có nhãn; xóa email thì bấm Tiếp tục bị chặn; sửa lại thì sang thanh toán. */
    @Test
    public void emptyEmailFailsContactValidation() throws Exception {
        // golfer mới: liên hệ mà ứng dụng lưu trước khi kiểm tra là của golfer này
        String mail = "contact" + System.nanoTime() + "@example.com";
        // A unique address per run gives a golfer with no saved contacts, so the contact read at
        // the end is the one this test entered.
        AppRunner.registerGolfer(mail, "golf123456", "Binh", "Tran");
        app.signInFromLauncher(mail, "golf123456");
        Activity page = openCoursePage(day(Calendar.FRIDAY, 1));
        RecyclerView rv = page.findViewById(R.id.rvCourseBooking);
        // Taps the last laid-out tee-time row, whichever time it shows.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.settle(1000);
        app.click(R.id.btnContinue);
        Activity contact = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(contact), contact instanceof BookingContactInfoActivity);
        app.settle(1000);
        List<String> texts = AppRunner.visibleTexts(contact.getWindow().getDecorView());
        // Every contact field label and the continue text must appear among the visible texts.
        for (int label : new int[]{R.string.contact_last_name, R.string.contact_firs_name, R.string.phone, R.string.email,
                R.string.button_continue_text_toast}) {
            assertTrue(texts.toString(), texts.contains(contact.getString(label)));
        }
        ((CustomInputText) contact.findViewById(R.id.inputPhoneNumber)).setText("0912345678");
        CustomInputText email = contact.findViewById(R.id.inputEmail);
        email.setText("");
        app.click(R.id.btnContinue);
        app.settle(500);
        // A rejected Continue shows the validation error in a toast, moves focus to the email
        // input, and starts no activity within one second.
        assertTrue(AppRunner.visibleTexts(ShadowToast.getLatestToast().getView()).contains(contact.getString(R.string.validate_error_input)));
        assertTrue(email.getEtKeyword().hasFocus());
        assertEquals(null, app.next(1000));
        // sửa email rồi tiếp tục: liên hệ được lưu đúng như đã nhập (tên, họ, email)
        email.setText(mail);
        app.click(R.id.btnContinue);
        Activity pay = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(pay), pay instanceof PaymentActivity);
        // get(0) is this new golfer's only contact, saved once Continue passed validation.
        ContactInfo saved = ServiceRetrofit.newIntance().getListContactInfo().execute().body().getData().get(0);
        assertEquals(mail, saved.getEmail());
        assertEquals("Binh", saved.getFirstName());
        assertEquals("Tran", saved.getLastName());
    }

    @Test
    public void payOnlineIsDeclinedUntilPaid() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        String date = day(Calendar.FRIDAY, 1);
        Intent intent = new Intent(app.current(), DetailCourseBookingActivity.class);
        // Course 102, unlike course 101 in bookTeeTimePayAtCourse, leads from payment's Contact
        // button to the payment method choice, as asserted below.
        intent.putExtra("course_infor", 102);
        intent.putExtra("DateDetailCourse", date);
        Activity page = SignedInApp.open(app, intent);
        app.settle(2000);
        RecyclerView rv = page.findViewById(R.id.rvCourseBooking);
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.settle(1000);
        app.click(R.id.btnContinue);
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.settle(1000);
        app.click(R.id.btnContinue);
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.settle(1500);
        app.click(R.id.btnContact);
        Activity method = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(method), method instanceof PaymentMethodActivity);
        app.settle(1500);
        // Trả bằng thẻ đã dùng gần nhất.
        app.click(R.id.lnNearly);
        Activity pay = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(pay), pay instanceof BookingInfoActivity);
        app.settle(1000);
        app.click(R.id.btnContact);
        // The backend declines the card payment; the toast arrives asynchronously, so it is
        // polled.
        assertTrue(app.until(() -> ShadowToast.getLatestToast() != null
                && AppRunner.visibleTexts(ShadowToast.getLatestToast().getView()).contains(pay.getString(R.string.payment_not_success))));
        // Finds the booking just made; if several course 102 bookings fall on that date, the last
        // listed wins. getCourseID is null-checked before comparing because it is an Integer.
        int id = 0;
        for (ManageBookingTeeTime b : ServiceRetrofit.newIntance().getListBookingHistory(0).execute().body().getData()) {
            if (b.getCourseID() != null && b.getCourseID() == 102 && b.getPlayDate() != null && b.getPlayDate().startsWith(date)) {
                id = b.getBookingID();
            }
        }
        assertTrue(id > 0);
        // The declined attempt must leave the stored payment status at 0.
        assertEquals(Integer.valueOf(0), detail(id).getPaymentStatus());
        // Chỉ lời gọi của test lên máy chủ thay thế đặt trạng thái đã thanh toán.
        AppRunner.backend().markBookingPaid(id);
        // Reopened only after marking it paid, so the details screen must read the paid state from
        // the backend.
        Intent info = new Intent(app.current(), InfoBookingActivity.class);
        info.putExtra("BookingID", id);
        Activity detail = SignedInApp.open(app, info);
        List<String> texts = app.textsOnceShown(detail, detail.getString(R.string.payment_complete));
        assertTrue(texts.toString(), texts.contains(detail.getString(R.string.payment_complete)));
    }

    @Test
    public void searchCoursesListsBookableCourses() {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Intent intent = new Intent(app.current(), BookingActivity.class);
        // With TYPE_BOOKING set to 4, the list must show both courses once Tuan Chau has loaded.
        intent.putExtra("TYPE_BOOKING", 4);
        Activity search = SignedInApp.open(app, intent);
        List<String> texts = app.textsOnceShown(search, "Tuan Chau Golf Course");
        assertTrue(texts.toString(), AppRunner.shows(texts, "Long Bien Golf Course"));
        assertTrue(texts.toString(), AppRunner.shows(texts, "Tuan Chau Golf Course"));
    }

    @Test
    public void myBookingsListAndDetail() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // Lượt đặt xa nhất: đứng đầu danh sách (xếp theo ngày chơi giảm dần).
        String date = day(Calendar.WEDNESDAY, 4);
        // Books tee-time index 4 for two golfers on a Wednesday four weeks out.
        book(date, 4, 2);
        // Turns yyyy-MM-dd into dd/MM/yyyy by position: characters 8–10 are the day, 5–7 the
        // month, 0–4 the year.
        String shown = date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4);
        Activity list = SignedInApp.open(app, new Intent(app.current(), ManageBookTeeTimeActivity.class));
        app.textsOnceShown(list, shown);
        // Takes the first RecyclerView found in the window.
        RecyclerView rv = AppRunner.find(list.getWindow().getDecorView(), RecyclerView.class);
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> texts = AppRunner.visibleTexts(rv.getChildAt(i));
            // A row counts only if it holds the course, the date and the 08:00 AM time; the last
            // matching row wins.
            if (texts.contains("Long Bien Golf Course") && texts.contains(shown) && texts.contains("08:00 AM")) {
                row = rv.getChildAt(i);
            }
        }
        assertTrue(AppRunner.visibleTexts(rv).toString(), row != null);
        // lnCourseInfor is the part of the row that opens the booking details.
        row.findViewById(R.id.lnCourseInfor).performClick();
        Activity info = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(info), info instanceof InfoBookingActivity);
        // Booking codes are "BK" plus the id zero-padded to six digits, as
        // checkedInBookingLeavesTheWaitingList builds them. Id 42 shows as BK000042, so the
        // "BK0000" prefix matches only ids below 100.
        List<String> texts = app.textsOnceShown(info, "BK0000");
        assertTrue(texts.toString(), AppRunner.shows(texts, "BK0000"));
        // 3.600.000 is twice the 1.800.000 price asserted on the course page, matching the two
        // golfers booked.
        assertTrue(texts.toString(), AppRunner.shows(texts, "3.600.000"));
    }

    @Test
    public void cancelBooking() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // The Wednesday tests each book a different tee-time index on their date, so their
        // bookings never share a slot.
        int id = book(day(Calendar.WEDNESDAY, 1), 7, 1);
        Intent intent = new Intent(app.current(), InfoBookingActivity.class);
        intent.putExtra("BookingID", id);
        Activity info = SignedInApp.open(app, intent);
        app.settle(1500);
        // The first tap opens a reason dialog; a reason must be chosen and confirmed there before
        // CancleBookingActivity opens.
        app.click(R.id.btnCancelBook);
        app.settle(300);
        assertTrue(app.clickInDialog(R.id.rdBusy));
        assertTrue(app.clickInDialog(R.id.btnCancelBook));
        Activity cancel = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(cancel), cancel instanceof CancleBookingActivity);
        app.settle(1000);
        app.printScreen(cancel);
        app.click(R.id.btnCancelBook);
        // Status 6 is also the value cancelledBookingCannotBeCancelledAgain expects after a cancel
        // made through the API.
        assertTrue(app.untilStored(10000, () -> detail(id).getBookingStatus() == 6));
        // The cancel screen must close itself once the cancel is stored.
        assertTrue(app.until(cancel::isFinishing));
    }

    @Test
    public void cancelledBookingCannotBeCancelledAgain() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        int id = book(day(Calendar.WEDNESDAY, 1), 8, 1);
        // Cancels through the API first, so the details screen opens on a booking that is already
        // cancelled.
        ServiceRetrofit.newIntance().postCancleBooking(id, 0, new RequestCancel(1, "Busy")).execute();
        Intent intent = new Intent(app.current(), InfoBookingActivity.class);
        intent.putExtra("BookingID", id);
        Activity info = SignedInApp.open(app, intent);
        List<String> texts = app.textsOnceShown(info, info.getString(R.string.booking_cancel));
        assertTrue(texts.toString(), texts.contains(info.getString(R.string.booking_cancel)));
        // Lượt đã hủy: nút hủy thành nút đặt lại, không hỏi lý do hủy nữa.
        app.click(R.id.btnCancelBook);
        // False here means no reason dialog came up for this tap.
        assertFalse(app.clickInDialog(R.id.rdBusy));
        Activity next = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        // Rebooking may land on the course page or straight on the tee time screen; both are
        // accepted.
        assertTrue(String.valueOf(next), next instanceof DetailCourseBookingActivity || next instanceof BookingTeeTimeActivity);
        // The stored status must still be the cancelled value.
        assertEquals(6, detail(id).getBookingStatus());
    }

    @Test
    public void ratingNeedsAStar() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        int id = book(day(Calendar.WEDNESDAY, 2), 9, 1);
        Intent intent = new Intent(app.current(), RatingActivity.class);
        intent.putExtra(RatingActivity.KEY_bookingID, id);
        Activity rate = SignedInApp.open(app, intent);
        // Finish is tapped without choosing any star.
        app.click(R.id.tvFinish);
        app.settle(700);
        // After 700 ms of settling, the screen must still be open and no rating stored.
        assertFalse(rate.isFinishing());
        assertEquals(null, detail(id).getRateRequest());
    }

    @Test
    public void rateCourseAfterBooking() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        int id = book(day(Calendar.WEDNESDAY, 2), 5, 1);
        Intent intent = new Intent(app.current(), RatingActivity.class);
        intent.putExtra(RatingActivity.KEY_bookingID, id);
        Activity rate = SignedInApp.open(app, intent);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        app.idle();
        app.click(R.id.tvFinish);
        assertTrue(app.until(rate::isFinishing));
        assertTrue(app.untilStored(10000, () -> detail(id).getRateRequest() != null));
        // The stored score must equal the 4 chosen, within 0.001.
        assertEquals(4.0, detail(id).getRateRequest().getScore(), 0.001);
    }

    @Test
    public void savedCardsListedAndDeleted() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // The concrete type is needed to call deleteCard directly below.
        ManageCardActivity cards = (ManageCardActivity) SignedInApp.open(app, new Intent(app.current(), ManageCardActivity.class));
        // Cards are listed masked, with only the last four digits visible.
        List<String> texts = app.textsOnceShown(cards, "**** **** **** 4321");
        assertTrue(texts.toString(), AppRunner.shows(texts, "**** **** **** 1111"));
        assertTrue(texts.toString(), AppRunner.shows(texts, "**** **** **** 4321"));
        List<CardInfo> list = ServiceRetrofit.newIntance().getListAccount().execute().body().getData();
        int before = list.size();
        // Deletes the first card of a list fetched from the backend, then confirms the dialog it
        // shows. Because before was counted first, the check expects exactly one card fewer.
        cards.deleteCard(list, 0);
        app.idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.untilStored(10000, () -> ServiceRetrofit.newIntance().getListAccount().execute().body().getData().size() == before - 1));
    }

    @Test
    public void contactsListedAndDefaultChosen() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // Both contacts are added through the API before the screen opens, so it loads them when
        // it starts.
        for (String first : new String[]{"Minh", "Lan"}) {
            ContactInfo c = new ContactInfo();
            c.setFirstName(first);
            c.setLastName("Trần");
            c.setMobile("0912345678");
            c.setEmail(first.toLowerCase() + "@example.com");
            ServiceRetrofit.newIntance().addNewContact(c).execute();
        }
        Activity contacts = SignedInApp.open(app, new Intent(app.current(), ContactInfomationActivity.class));
        RecyclerView rv = contacts.findViewById(R.id.listContactInfo);
        // The list shows last name before first name, hence "Trần Lan".
        assertTrue(app.until(() -> AppRunner.visibleTexts(rv).contains("Trần Lan")));
        List<String> texts = AppRunner.visibleTexts(rv);
        assertTrue(texts.toString(), texts.contains("Trần Lan"));
        View row = null;
        // Of the rows showing "Trần Lan", the last one found is tapped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRunner.visibleTexts(rv.getChildAt(i)).contains("Trần Lan")) {
                row = rv.getChildAt(i);
            }
        }
        row.performClick();
        assertTrue(app.untilStored(10000, () -> {
            boolean lanDefault = false;
            for (ContactInfo c : ServiceRetrofit.newIntance().getListContactInfo().execute().body().getData()) {
                // Boolean.TRUE.equals also handles a null default flag.
                if ("Lan".equals(c.getFirstName()) && Boolean.TRUE.equals(c.getDefault())) {
                    lanDefault = true;
                }
            }
            return lanDefault;
        }));
    }

    @Test
    public void promotionsOfCourseListedAndChecked() {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Intent intent = new Intent(app.current(), SearchPromotionActivity.class);
        intent.putExtra("KEY_COURSE_ID", 101);
        Activity promos = SignedInApp.open(app, intent);
        // The list for course 101 must include WEEKDAY10 and leave out SONGBE200K.
        List<String> texts = app.textsOnceShown(promos, "WEEKDAY10");
        assertTrue(texts.toString(), AppRunner.shows(texts, "WEEKDAY10"));
        assertFalse(texts.toString(), AppRunner.shows(texts, "SONGBE200K"));
    }

    @Test
    public void refusedBookingSuggestsOtherTeeTimes() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        String date = day(Calendar.WEDNESDAY, 3);
        // Books tee-time index 6, which the test later finds as the 09:00 AM row.
        int id = book(date, 6, 1);
        // Sân từ chối lượt đặt 09:00 (lời gọi của người vận hành sân lên máy chủ thay thế).
        AppRunner.backend().refuseBooking(id, "Tournament on the course");
        Activity list = SignedInApp.open(app, new Intent(app.current(), ManageBookTeeTimeActivity.class));
        // Refused bookings are listed under the played tab.
        app.click(R.id.lnTabCoursePlayed);
        // Nhóm "bị từ chối" của tab đã chơi: mở nhóm rồi chạm lượt đặt.
        until(() -> rowWith(list.getWindow().getDecorView(), list.getString(R.string.rejected))).performClick();
        // Polls until a row with both this date and 09:00 AM is laid out.
        View row = until(() -> bookingRow(list, date, "09:00 AM"));
        row.findViewById(R.id.lnCourseInfor).performClick();
        Activity suggest = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(suggest), suggest instanceof SuggestTeeTimeActivity);
        // Giờ gợi ý gần nhất còn chỗ: 08:30 (sau giờ bị từ chối).
        assertTrue(until(() -> AppRunner.visibleTexts(suggest.getWindow().getDecorView()).contains("08:30")));
        app.printScreen(suggest);
    }

    @Test
    public void bookingHomeShowsRecommendedCoursesAndUpcomingBooking() {
        // Signs in a seeded golfer and keeps the returned home activity for its tabs.
        AppMainTabActivity home = app.signInFromLauncher("minh.hoang@example.com", "golf1234");
        // Golfer có BetaFeature |BOOKING|: các tab của bản đặt sân (TAB_Booking thay cho TAB_Message).
        android.widget.TabHost tabs = AppRunner.find(home.getWindow().getDecorView(), android.widget.TabHost.class);
        tabs.setCurrentTabByTag("TAB_Booking");
        assertEquals("TAB_Booking", tabs.getCurrentTabTag());
        // Tab này mở trang bạn bè (HomeFriendFragment): thanh chạm để tìm bạn có chữ gợi ý.
        android.widget.TextView searchBar = until(() -> AppRunner.shown(home, vn.com.cyretro.viewcontroller.friend.HomeFriendFragment.class) == null ? null
                : AppRunner.shown(home, vn.com.cyretro.viewcontroller.friend.HomeFriendFragment.class).getView().findViewById(R.id.custom_edit_text));
        assertEquals(home.getString(R.string.friend_search_hint), String.valueOf(searchBar.getHint()));
        // TabHost ignores a tag it does not have, so staying on TAB_Booking shows this golfer has
        // no TAB_Message tab.
        tabs.setCurrentTabByTag("TAB_Message");
        assertEquals("TAB_Booking", tabs.getCurrentTabTag());
        BookingFragment booking = bookingHome(home);
        // Lượt đã chơi chưa đánh giá (đặt trong seed 3 ngày trước, đã qua giờ chơi) và các sân gợi ý.
        assertTrue(until(() -> booking.getView().findViewById(R.id.lnRating) != null ? true : refresh(booking)));
        app.printScreen(home);
        assertTrue(AppRunner.shows(AppRunner.visibleTexts(booking.getView()), "Long Bien Golf Course"));
        // The text "blocked" must not appear anywhere in the fragment.
        assertFalse(AppRunner.shows(AppRunner.visibleTexts(booking.getView()), "blocked"));
        // Kept before scrolling, so the tap below uses this row even if the list has moved.
        View rating = booking.getView().findViewById(R.id.lnRating);
        // Sân gợi ý bên dưới (Tuần Châu chỉ có trong danh sách gợi ý).
        assertTrue(until(() -> {
            // Each poll scrolls every list to its end so lower rows get laid out, then looks for
            // Tuan Chau.
            scrollToEnd(booking.getView());
            return rowWith(booking.getView(), "Tuan Chau Golf Course");
        }) != null);
        app.printScreen(home);
        // Hàng đánh giá của lượt đã chơi mở màn hình đánh giá; điểm được lưu cho lượt đó.
        rating.performClick();
        Activity rate = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(rate), rate instanceof RatingActivity);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        app.idle();
        app.click(R.id.tvFinish);
        assertTrue(until(() -> {
            try {
                // Seeded booking 1 is the played booking behind the rating row; read errors count
                // as not yet, so the poll continues.
                return detail(1).getRateRequest() != null && detail(1).getRateRequest().getScore() == 5.0;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void playedBookingListedInPlayedTab() throws Exception {
        app.signInFromLauncher("minh.hoang@example.com", "golf1234");
        // lượt đặt 1 của seed.json ở "@day-3": ba ngày trước ngày máy chủ khởi động (GMT+7), đọc từ máy chủ
        String date = detail(1).getPlayDate().substring(0, 10);
        Activity list = SignedInApp.open(app, new Intent(app.current(), ManageBookTeeTimeActivity.class));
        app.click(R.id.lnTabCoursePlayed);
        // Polls until the played row for that date at 07:00 AM is laid out.
        View row = until(() -> bookingRow(list, date, "07:00 AM"));
        row.findViewById(R.id.lnCourseInfor).performClick();
        Activity info = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(info), info instanceof InfoBookingActivity);
        assertTrue(until(() -> AppRunner.visibleTexts(info.getWindow().getDecorView()).contains(info.getString(R.string.completed))));
        app.printScreen(info);
        // Status 4 is the stored value for this completed booking.
        assertEquals(4, detail(1).getBookingStatus());
    }

    @Test
    public void checkedInBookingLeavesTheWaitingList() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        String date = day(Calendar.WEDNESDAY, 2);
        int id = book(date, 3, 1);
        // Read after the booking is made, so the count includes it; the check-in must lower it by
        // exactly one.
        int waiting = ServiceRetrofit.newIntance().getBookingConfirmCount().execute().body().getData();
        AppRunner.backend().checkInBooking(id);
        Intent intent = new Intent(app.current(), InfoBookingActivity.class);
        intent.putExtra("BookingID", id);
        Activity info = SignedInApp.open(app, intent);
        // Waiting for the booking code means the details have loaded before the waiting label's
        // absence is checked.
        assertTrue(until(() -> AppRunner.visibleTexts(info.getWindow().getDecorView()).contains("BK" + String.format("%06d", id))));
        app.printScreen(info);
        assertFalse(AppRunner.visibleTexts(info.getWindow().getDecorView()).contains(info.getString(R.string.waiting_book)));
        assertEquals(1, detail(id).getBookingStatus());
        assertEquals(Integer.valueOf(waiting - 1), ServiceRetrofit.newIntance().getBookingConfirmCount().execute().body().getData());
    }

    @Test
    public void searchByCityListsTheCityCourses() {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Activity search = SignedInApp.open(app, new Intent(app.current(), SearchCourseActivity.class));
        // Typed without diacritics; the matching city row shows "Quảng Ninh".
        app.type(search.findViewById(R.id.edSearchCourse), "Quang Ninh");
        // Hàng thành phố: tên thành phố (không phải tên nhóm sân), mở danh sách sân của thành phố.
        View city = until(() -> rowWith(search.getWindow().getDecorView(), "Quảng Ninh"));
        app.printScreen(search);
        // The course group's name must not appear among the results.
        assertFalse(AppRunner.shows(AppRunner.visibleTexts(search.getWindow().getDecorView()), "Tuần Châu Golf"));
        // lnDetailAddress is the part of the city row that opens its course list.
        city.findViewById(R.id.lnDetailAddress).performClick();
        Activity list = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(list), list instanceof BookingActivity);
        assertTrue(until(() -> AppRunner.shows(AppRunner.visibleTexts(list.getWindow().getDecorView()), "Tuan Chau Golf Course")));
        app.printScreen(list);
        // The city's list must not include the Long Bien course.
        assertFalse(AppRunner.shows(AppRunner.visibleTexts(list.getWindow().getDecorView()), "Long Bien Golf Course"));
    }

    /** Nút đặt lại của bộ lọc (tìm theo thành phố): giờ chơi hiện đúng giá trị mặc định 5 - 21 giờ. */
    @Test
    public void filterResetShowsDefaultTeeTimes() {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Intent intent = new Intent(app.current(), BookingActivity.class);
        // TYPE_BOOKING 7 together with an AddressItem for Quảng Ninh opens the city search list.
        intent.putExtra("TYPE_BOOKING", 7);
        intent.putExtra("address_item", new vn.com.cyretro.model.AddressItem(null, "Quảng Ninh", "Việt Nam", 0, "VN-QN"));
        Activity search = SignedInApp.open(app, intent);
        search.findViewById(R.id.lnFilter).performClick();
        // The filter opens as a dialog, taken as the latest one shown.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.ivRefesh).performClick();
        List<String> texts = AppRunner.visibleTexts(sheet);
        // The default range of 5 to 21 hours appears in 12-hour form, where 21:00 is 9:00 PM.
        assertTrue(texts.toString(), texts.contains("5:00 AM") && texts.contains("9:00 PM"));
    }

    @Test
    public void likedCourseGroupIsShownAsFavourite() throws Exception {
        BookingFragment booking = bookingHome(app.signInFromLauncher("minh.hoang@example.com", "golf1234"));
        // Each poll scrolls all lists to the end, then looks for the Sông Bé group row.
        View group = until(() -> {
            scrollToEnd(booking.getView());
            return rowWith(booking.getView(), "Sông Bé");
        });
        group.findViewById(R.id.lnLike).performClick();
        // The like is checked on the backend through songBeGroupLiked, not on the screen.
        assertTrue(until(this::songBeGroupLiked));
    }

    /** J101: tim của hàng nhóm sân trong kết quả tìm sân (BookingActivity) được lưu như ở trang đặt sân. */
    @Test
    public void likedCourseGroupInSearchResultsIsStored() throws Exception {
        // A newly registered golfer has no liked groups before the tap.
        app.signInFromLauncher(AppRunner.newGolfer("Heart", "Search"), AppRunner.NEW_PASSWORD);
        Intent intent = new Intent(app.current(), BookingActivity.class);
        intent.putExtra("TYPE_BOOKING", 4);
        Activity search = SignedInApp.open(app, intent);
        View group = until(() -> {
            scrollToEnd(search.getWindow().getDecorView());
            return rowWith(search.getWindow().getDecorView(), "Sông Bé");
        });
        group.findViewById(R.id.lnLike).performClick();
        assertTrue(until(this::songBeGroupLiked));
    }

    /** Bảng chọn giờ chơi trùng: giờ chỉ có giảm giá của sân hiện "-10%", giờ không ưu đãi không có huy hiệu giá tốt. */
    @Test
    public void heldTeeTimeShowsItsDiscountAndNoBadgeWithoutADeal() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        List<vn.com.cyretro.base.BaseFeedItem> rows = new java.util.ArrayList<>();
        // Two rows of view type 3 with 4 of 4 slots free at 1,800,000: one 10% off, actual price
        // 1,800,000 × 0.9 = 1,620,000, and one with no discount.
        for (double discount : new double[]{10, 0}) {
            vn.com.cyretro.model.booking.TeeTimeInfo t = new vn.com.cyretro.model.booking.TeeTimeInfo();
            t.setViewType(3);
            t.setLimitGolfer(4);
            t.setEmptySlotCount(4);
            t.setPrice(1800000.0);
            t.setActualPrice(1800000 * (1 - discount / 100));
            t.setDiscountPercent(discount);
            rows.add(t);
        }
        // An unattached RecyclerView, used only as the parent for inflating holders.
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(home));
        vn.com.cyretro.adapter.DetailCourseBookingAdapter adapter = new vn.com.cyretro.adapter.DetailCourseBookingAdapter(home, rows, null);
        // Holders are created and bound directly, with no layout pass, so position 0 is the
        // discounted row.
        vn.com.cyretro.base.BaseViewHolder discounted = adapter.createViewHolder(list, 3);
        adapter.onBindViewHolder(discounted, 0);
        List<String> texts = AppRunner.visibleTexts(discounted.itemView);
        assertTrue(texts.toString(), texts.contains("-10%"));
        vn.com.cyretro.base.BaseViewHolder plain = adapter.createViewHolder(list, 3);
        adapter.onBindViewHolder(plain, 1);
        // The row without any discount must hide the best-price badge.
        assertEquals(View.GONE, plain.itemView.findViewById(R.id.ivTeetimeTheBest).getVisibility());
    }

    /** Hộp hỏi hủy lượt đặt (phí hủy 50%) đang hiện khi xoay máy: dựng lại vẫn báo phí hủy của sân. */
    @Test
    public void cancelBookingQuestionSurvivesRotation() {
        vn.com.cyretro.model.booking.BookingCourseDetail course = new vn.com.cyretro.model.booking.BookingCourseDetail();
        // With these policy values the dialog is expected to quote a 50% fee.
        course.setPolicyCancelFee("1");
        course.setPolicyTimeForFreeCancel("24");
        // A bare AppCompatActivity, so the dialog is tested apart from any booking screen.
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        try {
            vn.com.cyretro.control.CancelBookingDialog.newInstance(() -> { }, course).show(c.get().getSupportFragmentManager(), "cancel");
            app.idle();
            // recreate destroys and rebuilds the activity as a rotation does; the fragment manager
            // brings the dialog back, which must rebuild its fee text.
            c.recreate();
            app.idle();
            android.widget.TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tvNoti);
            assertTrue(String.valueOf(text), text != null && text.getText().toString().contains("50%"));
        } finally {
            // Tears the activity down even when the assertion fails.
            c.pause().stop().destroy();
        }
    }

    /** Hộp báo giờ chơi đã hết chỗ đang hiện khi xoay máy: dựng lại vẫn có lời báo và chữ của nút. */
    @Test
    public void fullTeeTimeNoticeSurvivesRotation() {
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        try {
            // Text and button label are set after newInstance, so they too must survive the
            // recreation below.
            vn.com.cyretro.control.OptionValidateBookingDialog notice = vn.com.cyretro.control.OptionValidateBookingDialog.newInstance(() -> { });
            notice.setDesc(c.get().getString(R.string.toast_booking_full_slot));
            notice.setTextButton(c.get().getString(R.string.accept_title));
            notice.show(c.get().getSupportFragmentManager(), "InfoBookingActivity");
            app.idle();
            c.recreate();
            app.idle();
            List<String> texts = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(c.get().getString(R.string.toast_booking_full_slot))
                    && texts.contains(c.get().getString(R.string.accept_title)));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Máy chủ gửi thông tin giờ chơi của ngày mà không có danh sách giờ chơi: trang sân báo không đủ chỗ. */
    @Test
    @SuppressWarnings("unchecked")
    public void dayWithoutTeeTimeListSaysNotEnoughPlaces() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // Reaches the backend's private route table by reflection; each route is an Object[]
        // holding the HTTP method, the path segments and the handler.
        java.lang.reflect.Field f = golfserver.BackendStandIn.class.getDeclaredField("routes");
        f.setAccessible(true);
        Object[] route = null;
        for (Object[] r : (List<Object[]>) f.get(AppRunner.backend())) {
            // Matches GET on the tee-time list path by joining the segments with slashes; the
            // lookup requires that route to exist, otherwise route[2] below throws.
            if ("GET".equals(r[0]) && "mobapi/teetime/list".equals(String.join("/", (String[]) r[1]))) {
                route = r;
            }
        }
        Object op = route[2];
        // Wraps the handler in a dynamic proxy over the same interfaces: it calls the original,
        // then sets Data.ListTeeTime to JSON null in any JsonObject answer.
        route[2] = java.lang.reflect.Proxy.newProxyInstance(op.getClass().getClassLoader(), op.getClass().getInterfaces(), (p, m, a) -> {
            // Lets the call through even when the interface method is not public.
            m.setAccessible(true);
            Object answer = m.invoke(op, a);
            if (answer instanceof com.google.gson.JsonObject) {
                ((com.google.gson.JsonObject) answer).getAsJsonObject("Data").add("ListTeeTime", com.google.gson.JsonNull.INSTANCE);
            }
            return answer;
        });
        Activity page;
        try {
            // Only the course page load runs with the altered handler.
            page = openCoursePage(day(Calendar.THURSDAY, 1));
        } finally {
            // Puts the original handler back even if opening the page throws, so later calls get
            // normal answers.
            route[2] = op;
        }
        View noData = page.findViewById(R.id.lnNoDa);
        // The no-data panel must be visible and carry the not-enough-slots text.
        assertTrue(noData.isShown());
        assertTrue(AppRunner.visibleTexts(noData).toString(), AppRunner.visibleTexts(noData).contains(page.getString(R.string.not_enought_slot_2)));
    }

    /**
     * Câu trả lời của lượt tìm trước về ngay sau khi gõ thêm và ẩn vòng chờ: lượt tìm của chữ mới vẫn được gửi
     * (250 ms sau lần gõ cuối) và hiện kết quả của nó.
     */
    @Test
    public void searchStillSentAfterEarlierAnswerHidSpinner() throws Exception {
        app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Activity search = SignedInApp.open(app, new Intent(app.current(), SearchCourseActivity.class));
        android.widget.EditText field = search.findViewById(R.id.edSearchCourse);
        app.type(field, "Quang Ninh");
        // lượt tìm "Quang Ninh" đi sau 250 ms; câu trả lời chờ trên looper chính
        Thread.sleep(1500);
        // Replaces the text in one step, which must start a new search for "Long Bien".
        field.setText("Long Bien");
        app.idle(); // câu trả lời cho "Quang Ninh" về: vòng chờ ẩn trước khi lượt tìm "Long Bien" chạy
        // "Long Bi" matches the Long Bien course row once the second search's results are shown.
        assertTrue(until(() -> rowWith(search.getWindow().getDecorView(), "Long Bi") != null));
    }

    /** Nhóm sân Sông Bé (hai sân) được thích: danh sách đọc lại có DisplayFavorite của nhóm. */
    private boolean songBeGroupLiked() {
        try {
            // Searches "Song Be" with the space already percent-encoded, dated the coming Monday.
            for (vn.com.cyretro.model.CourseItem c : ServiceRetrofit.newIntance().getListSearch(true, "Song%20Be", day(Calendar.MONDAY, 0), false, 0, 100, "", "", 0, 0, 0, 0, "", "", 1, 20)
                    .execute().body().getData()) {
                // Only row 104 counts, and only as a group with children whose DisplayFavorite is
                // set while its own isFavorite stays false.
                if (c.getCourseID() == 104 && c.isHasChild() && c.isDisplayFavorite() && !c.isFavorite()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A failed call counts as not liked, so until keeps polling.
            return false;
        }
        return false;
    }

    /** Trang đặt sân (BookingFragment) đẩy lên tab hiện tại như ứng dụng đẩy các fragment của nó. */
    private BookingFragment bookingHome(AppMainTabActivity home) {
        // Golfer đã cho phép vị trí: trang đặt sân tải ngay, không hỏi quyền.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // pushFragment puts the page on the current tab.
        BookingFragment booking = new BookingFragment();
        home.pushFragment(booking);
        // The wait's result is ignored, so a view that never appears surfaces later as a null
        // getView.
        until(() -> booking.getView() != null);
        return booking;
    }

    // Poll counter for refresh; JUnit makes a new test instance for each test, so it starts at
    // zero every time.
    private int waits;

    /** Kéo để tải lại trang đặt sân (như người dùng) mỗi 30 lần chờ; trả về false (chưa xong). */
    private boolean refresh(BookingFragment booking) {
        // Since until calls settle(100) between polls, onRefresh fires on polls 30, 60 and so on
        // while the condition stays unmet.
        if (++waits % 30 == 0) {
            booking.onRefresh();
        }
        return false;
    }

    /** Chạy ứng dụng tới khi điều kiện có giá trị (khác null/false), tối đa 15 s thật. */
    private <T> T until(java.util.function.Supplier<T> condition) {
        // A wall-clock deadline: 15 s of real time, however far each settle moves the app.
        long deadline = System.currentTimeMillis() + 15000;
        T v = condition.get();
        // Only null and Boolean.FALSE mean not yet; any other value, such as a View or true, ends
        // the wait.
        while ((v == null || Boolean.FALSE.equals(v)) && System.currentTimeMillis() < deadline) {
            app.settle(100);
            v = condition.get();
        }
        // After the deadline the last value comes back as is, so callers that assert on it fail
        // instead of hanging.
        return v;
    }

    /** Dòng lượt đặt (ngày yyyy-MM-dd hiện dd/MM/yyyy, giờ) trong danh sách đang hiện của màn hình lượt đặt. */
    private static View bookingRow(Activity list, String date, String time) {
        // Same position-based conversion as in myBookingsListAndDetail: day from 8–10, month from
        // 5–7, year from 0–4.
        String shown = date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4);
        View v = rowWith(list.getWindow().getDecorView(), shown);
        // Only the first row holding the date is checked for the time; a later row with both would
        // not be found.
        return v != null && AppRunner.visibleTexts(v).contains(time) ? v : null;
    }

    /** Cuộn mọi danh sách dưới root tới dòng cuối. */
    private static void scrollToEnd(View root) {
        // Scrolls each RecyclerView that has an adapter to its last item.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            ((RecyclerView) root).scrollToPosition(((RecyclerView) root).getAdapter().getItemCount() - 1);
        }
        // Recurses into every child, so lists nested inside other views or lists are scrolled too.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                scrollToEnd(((android.view.ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** Con trực tiếp của một RecyclerView dưới root có chữ chứa text. */
    private static View rowWith(View root, String text) {
        // Only shown, direct children of a RecyclerView are returned, and AppRunner.shows decides
        // whether their texts match.
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (rv.getChildAt(i).isShown() && AppRunner.shows(AppRunner.visibleTexts(rv.getChildAt(i)), text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        // Depth-first: a RecyclerView's own rows are tried before descending, so nested lists are
        // reached, and the first match in child order wins.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = rowWith(g.getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        // Nothing under root matched.
        return null;
    }
}
