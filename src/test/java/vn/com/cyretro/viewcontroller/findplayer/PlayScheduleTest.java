package vn.com.cyretro.viewcontroller.findplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.PartnerUp;
import vn.com.cyretro.model.PlaySchedule;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.booking.CalendarDialogFragment;
import vn.com.cyretro.viewcontroller.booking.SignedInApp;

/**
 * Lịch chơi (tìm bạn chơi): tìm và tham gia, tạo/sửa lịch, xem lịch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PlayScheduleTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    // Runs idle right after pushFragments so the fragment transaction and first layout finish
    // before the real-time wait. SignedInApp.settledTexts then waits settleMs for network replies,
    // prints the screen and returns the texts of the whole home window, not just the pushed
    // fragment.
    static List<String> push(AppRunner app, AppMainTabActivity home, Fragment fragment, long settleMs) {
        home.pushFragments(home.getCurrentTab(), fragment, true, true);
        app.idle();
        return SignedInApp.settledTexts(app, home, settleMs);
    }

    /** Golfer của seed.json đã đăng nhập (an.nguyen) có trong danh sách người chơi của lịch chơi không. */
    private static boolean joined(int scheduleId) {
        // Asks the server rather than the screen, so it reflects what the join or leave actually
        // stored. It returns true on the first golfer whose full name matches and false when none
        // does.
        ScheduleInfo info = new HDCMobileService().getPlayScheduleInfo(scheduleId).getData();
        for (PartnerUp p : info.getListGolfer()) {
            if ("Nguyễn Văn An".equals(p.getFullName())) {
                return true;
            }
        }
        return false;
    }

    /** Chạm một ngày trên CalendarView: báo cho listener của nó như khi người dùng chọn ngày. */
    private static void tapDay(CalendarView view, Calendar day) {
        try {
            // CalendarView keeps its date listener on a private delegate, so reflection reads
            // mDelegate and then that delegate's mOnDateChangeListener.
            Object delegate = field(CalendarView.class, "mDelegate").get(view);
            CalendarView.OnDateChangeListener listener = (CalendarView.OnDateChangeListener) field(delegate.getClass(), "mOnDateChangeListener").get(delegate);
            // setDate moves the view first, so the view and the listener agree on the chosen day.
            // Calendar.MONTH is zero-based, as onSelectedDayChange expects.
            view.setDate(day.getTimeInMillis());
            listener.onSelectedDayChange(view, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so callers such as createSchedule need
            // no extra throws clause for them.
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        // Walks from cls up the superclass chain because the field may be declared on a parent of
        // the runtime class. The first match is made accessible and returned. NoSuchFieldException
        // is thrown only after the chain ends above Object.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // lớp cha
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void findScheduleAndJoin() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        List<String> texts = push(app, home, PlayerContainerFragment.newInstance(), 2000);
        assertTrue(texts.toString(), texts.contains("Created by Trần Thị Bình"));
        RecyclerView rv = home.findViewById(R.id.rvSearchPartner);
        // getChildCount counts only rows currently laid out, so the seeded schedule row must be on
        // screen for the loop to find it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRunner.visibleTexts(rv.getChildAt(i)).contains("Created by Trần Thị Bình")) {
                // hàng ảnh người chơi và chỗ trống: mỗi ô có bề rộng
                ViewGroup slots = rv.getChildAt(i).findViewById(R.id.lnContainerListGolfer);
                // The slot row holds MAX_GOLFER child views, and each must have a nonzero width,
                // meaning each was actually laid out.
                assertEquals(CustomViewFindPartner.MAX_GOLFER, slots.getChildCount());
                for (int s = 0; s < slots.getChildCount(); s++) {
                    assertTrue("slot " + s, slots.getChildAt(s).getWidth() > 0);
                }
                rv.getChildAt(i).performClick();
                break;
            }
        }
        texts = app.textsOnceShown(home, "Weekend round at Tuần Châu");
        assertTrue(texts.toString(), AppRunner.shows(texts, "Weekend round at Tuần Châu"));
        app.click(R.id.btnJoin);
        // Schedule 1 is the seeded schedule, the same one viewScheduleById shows with Trần Thị
        // Bình. The test polls until the server lists the signed-in golfer.
        assertTrue(app.until(() -> joined(1)));
        // rời lịch (xác nhận): chi tiết lại hiện chỗ trống và nút Tham gia
        assertTrue(app.until(() -> home.findViewById(R.id.btnLeave).isShown()));
        app.click(R.id.btnLeave);
        // Leaving asks for confirmation, and tvYes confirms it in the dialog.
        assertTrue(app.clickInDialog(R.id.tvYes));
        assertTrue(app.until(() -> !joined(1)));
        // After leaving, the detail must again offer Join and report two free slots.
        assertTrue(app.until(() -> home.findViewById(R.id.btnJoin).isShown() && AppRunner.shows(home.getWindow().getDecorView(), "Slots left: 2")));
        app.printScreen(home);
    }

    @Test
    public void dayWithoutScheduleSaysSo() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        push(app, home, PlayerContainerFragment.newInstance(), 2000);
        Fragment find = AppRunner.shown(home, FindCourseFragment.class);
        find.getView().findViewById(R.id.lnCalendar).performClick();
        app.idle();
        // chạm một ngày 40 ngày tới trên lịch (lịch chơi của seed.json ở 10 ngày tới)
        CalendarDialogFragment calendar = (CalendarDialogFragment) find.getChildFragmentManager().getFragments().get(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 40);
        // Calls the selection callback directly with a null widget, as a tap would, for a day 40
        // days ahead where no schedule exists.
        calendar.onDateSelected(null, CalendarDay.from(day.getTime()), true);
        View noData = find.getView().findViewById(R.id.lnNodata);
        assertTrue(app.until(() -> noData.isShown()));
        app.settle(500);
        assertTrue(AppRunner.visibleTexts(noData).toString(), AppRunner.visibleTexts(noData).contains(home.getString(R.string.nodata_schedule)));
        // A positive height proves the no-data block was laid out, not only flagged visible.
        assertTrue(noData.getHeight() > 0);
    }

    /** Gõ "Bình" rồi "zzz": câu trả lời cho "Bình" về sau cùng không thay kết quả (trống) của "zzz". */
    @Test
    public void olderSearchAnsweringLastKeepsNewerResults() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        push(app, home, PlayerContainerFragment.newInstance(), 2000);
        Fragment find = AppRunner.shown(home, FindCourseFragment.class);
        android.widget.EditText search = find.getView().findViewById(R.id.custom_edit_text);
        app.type(search, "x"); // lần sửa đầu chưa tìm
        app.settle(500);
        // máy chủ thay thế giữ câu trả lời cho lượt tìm kế tiếp ("Bình") tới khi được thả
        Object db = field(golfserver.BackendStandIn.class, "db").get(AppRunner.backend());
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.atomic.AtomicBoolean release = new java.util.concurrent.atomic.AtomicBoolean();
        // calls counts searchplayschedule requests. Only the first one (the "Bình" search) loops
        // in 50 ms waits until release is set. Every later request goes straight to the real
        // reply, so the "zzz" answer arrives first.
        Runnable restore = AppRunner.replyTo("hdcmobileservice.svc/searchplayschedule", original -> {
            if (calls.incrementAndGet() == 1) {
                while (!release.get()) {
                    db.wait(50);
                }
            }
            return original.call();
        });
        try {
            app.type(search, "Bình");
            // The test waits for each request to reach the server before typing the next one,
            // which fixes the order: call 1 is "Bình" and call 2 is "zzz".
            assertTrue(app.until(() -> calls.get() == 1));
            app.type(search, "zzz");
            assertTrue(app.until(() -> calls.get() == 2));
            app.settle(1000);
        } finally {
            // Releasing and restoring in finally ends the blocked server thread and puts back
            // normal replies even if an assertion failed.
            release.set(true);
            restore.run();
        }
        app.settle(1500);
        // The late "Bình" answer must not replace the empty "zzz" result: no Bình row appears and
        // the no-data view stays shown.
        assertFalse(AppRunner.shows((View) find.getView().findViewById(R.id.rvSearchPartner), "Trần Thị Bình"));
        assertTrue(find.getView().findViewById(R.id.lnNodata).isShown());
    }

    /** Chọn sân: đúng 10 sân (một trang) khớp chữ tìm, cuộn tới cuối: trang sau trống, 10 sân vẫn còn. */
    @Test
    @SuppressWarnings("unchecked")
    public void emptyNextPageKeepsTheCoursesShown() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Object db = field(golfserver.BackendStandIn.class, "db").get(AppRunner.backend());
        // table is private on the backend database, so reflection calls table("courses") to get
        // the live map keyed by course ID string.
        java.lang.reflect.Method table = db.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        java.util.Map<String, com.google.gson.JsonObject> courses = (java.util.Map<String, com.google.gson.JsonObject>) table.invoke(db, "courses");
        // Copies course 101 PAGE_SIZE times as IDs 9001 to 9000+PAGE_SIZE named "Pine Hill i". A
        // "Pine Hill" search then fills exactly one page, and page 2 returns empty. With PAGE_SIZE
        // 10 the IDs are 9001 to 9010.
        for (int i = 1; i <= ChooseCourseFragment.PAGE_SIZE; i++) {
            com.google.gson.JsonObject c = courses.get("101").deepCopy();
            c.addProperty("CourseID", 9000 + i);
            c.addProperty("CourseNameEN", "Pine Hill " + i);
            c.addProperty("CourseNameVI", "Pine Hill " + i);
            // Writes take the db lock so the backend never sees the map mid-change.
            synchronized (db) {
                courses.put(String.valueOf(9000 + i), c);
            }
        }
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        Runnable restore = AppRunner.replyTo("hdcmobileservice.svc/searchcourse", original -> {
            calls.incrementAndGet();
            return original.call();
        });
        try {
            push(app, home, ChooseCourseFragment.newInstance(), 1000);
            Fragment choose = AppRunner.shown(home, ChooseCourseFragment.class);
            RecyclerView rv = AppRunner.find(choose.getView(), RecyclerView.class);
            app.type(choose.getView().findViewById(R.id.custom_edit_text), "Pine Hill");
            assertTrue(app.until(() -> rv.getAdapter().getItemCount() == ChooseCourseFragment.PAGE_SIZE && AppRunner.shows(rv, "Pine Hill")));
            app.settle(500);
            // asked is the request count after page 1, so a larger count later means page 2 was
            // requested.
            int asked = calls.get();
            // kéo danh sách lên (như ngón tay) tới khi trang 2 được hỏi; trang 2 về trống
            int y = rv.getHeight() - 10;
            // Stops dragging as soon as a new search request appears, and gives up after five
            // drags.
            for (int drag = 0; drag < 5 && calls.get() == asked; drag++) {
                long t = android.os.SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
                for (int step = 1; step <= 10; step++) {
                    rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * step, android.view.MotionEvent.ACTION_MOVE, 10, y - step * y / 10, 0));
                }
                rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
                app.settle(500);
            }
            assertTrue(app.until(() -> calls.get() > asked));
            app.settle(1000);
            app.printScreen(home);
            // The empty second page must leave the first page's PAGE_SIZE rows in place.
            assertEquals(ChooseCourseFragment.PAGE_SIZE, rv.getAdapter().getItemCount());
            assertTrue(AppRunner.shows(rv, "Pine Hill"));
        } finally {
            restore.run();
            // Removes the added course IDs under the same lock so later tests see only the seeded
            // courses.
            synchronized (db) {
                for (int i = 1; i <= ChooseCourseFragment.PAGE_SIZE; i++) {
                    courses.remove(String.valueOf(9000 + i));
                }
            }
        }
    }

    /** Tìm lịch theo chữ: đúng 10 lịch (một trang) khớp, trang sau trống: 10 lịch vẫn hiện, không hiện "không có dữ liệu". */
    @Test
    public void emptyNextSchedulePageKeepsTheSchedulesShown() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 20);
        // Creates PAGE_SIZE 18-hole schedules at course 101, 20 days ahead, with descriptions
        // "Pine Hill 0" up to "Pine Hill PAGE_SIZE-1", so the text search fills exactly one page.
        for (int i = 0; i < FindCourseFragment.PAGE_SIZE; i++) {
            new HDCMobileService().createPlaySchedule(new PlaySchedule(GolfHCPDateHelper.getJsonDate(day.getTime()), 101, 18, 2, false, false, false, "Pine Hill " + i));
        }
        push(app, home, PlayerContainerFragment.newInstance(), 2000);
        Fragment find = AppRunner.shown(home, FindCourseFragment.class);
        RecyclerView rv = find.getView().findViewById(R.id.rvSearchPartner);
        android.widget.EditText search = find.getView().findViewById(R.id.custom_edit_text);
        app.type(search, "x"); // lần sửa đầu chưa tìm
        app.settle(500);
        app.type(search, "Pine Hill");
        assertTrue(app.until(() -> rv.getAdapter().getItemCount() == FindCourseFragment.PAGE_SIZE));
        // Scrolls ten view heights to pass the end of the list, which makes the screen ask for the
        // next page.
        rv.scrollBy(0, 10 * rv.getHeight());
        app.settle(1500);
        assertEquals(FindCourseFragment.PAGE_SIZE, rv.getAdapter().getItemCount());
        // An empty next page must not bring up the no-data block over the shown schedules.
        assertFalse(find.getView().findViewById(R.id.lnNodata).isShown());
    }

    @Test
    public void viewScheduleById() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        // Opens schedule 1 directly by ID, without going through the search list.
        List<String> texts = push(app, home, ScheduleInfoFragment.newInstance(1, 0), 2000);
        assertTrue(texts.toString(), texts.contains("Trần Thị Bình"));
        assertTrue(texts.toString(), texts.contains("Tuan Chau Golf Course"));
        assertTrue(texts.toString(), AppRunner.shows(texts, "Slots left: "));
    }

    @Test
    public void createSchedule() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        push(app, home, CreateScheduleFragment.newInstance(), 1000);
        app.click(R.id.lnChooseCourse);
        List<String> texts = app.textsOnceShown(home, "Long Bien Golf Course");
        // The course picker's list is the first RecyclerView under realtabcontent. The loop keeps
        // the last visible row that shows the course.
        RecyclerView rv = AppRunner.find(home.findViewById(R.id.realtabcontent), RecyclerView.class);
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRunner.visibleTexts(rv.getChildAt(i)).contains("Long Bien Golf Course")) {
                row = rv.getChildAt(i);
            }
        }
        assertTrue(texts.toString(), row != null);
        row.performClick();
        // màn hình chọn sân đóng, màn hình tạo lịch hiện sân đã chọn
        app.until(() -> home.findViewById(R.id.lnDate) != null);
        texts = app.textsOnceShown(home, "Long Bien Golf Course");
        assertTrue(texts.toString(), texts.contains("Long Bien Golf Course"));
        // tìm 1 golfer chơi cùng
        app.click(R.id.oneGolfer);
        // Ngày chơi: ngày mai, chọn trên lịch của hộp thoại ngày giờ rồi bấm Lưu.
        app.click(R.id.lnDate);
        // The date-and-time dialog is the most recent dialog Robolectric recorded after the lnDate
        // click.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tapDay(AppRunner.find(dialog.getWindow().getDecorView(), CalendarView.class), tomorrow);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        View done = null;
        // Done is found as a touchable view whose texts include the done string, and the last such
        // view wins.
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            if (AppRunner.visibleTexts(v).contains(home.getString(R.string.done))) {
                done = v;
            }
        }
        done.performClick();
        // A one-element array lets the lambda record the new schedule's ID.
        int[] created = {0};
        // untilStored polls the server for up to 10000 ms. One free slot is expected because the
        // oneGolfer choice asks for one partner.
        assertTrue(app.untilStored(10000, () -> {
            for (ScheduleInfo s : new HDCMobileService().getPlayScheduleByGolfer(0, 50).getData().getListPlayScheduleComing()) {
                // còn 1 chỗ: người tổ chức không tính vào số golfer cần tìm
                if ("Long Bien Golf Course".equals(s.getCourseNameEN()) && s.getMissingSlot() == 1) {
                    created[0] = s.getPlayScheduleID();
                }
            }
            return created[0] > 0;
        }));
        app.printScreen(home);
        // một golfer khác nhận chỗ cuối; golfer tiếp theo mở chi tiết: không có Tham gia, có dòng báo hết chỗ
        AppRunner.serviceLogin(AppRunner.newGolfer("Hoa", "Partner"), AppRunner.NEW_PASSWORD);
        assertEquals(1, new HDCMobileService().joinPlaySchedule(created[0], true).getValue());
        // A third golfer then opens the detail and should see the full-slot notice instead of
        // Join.
        AppRunner.signInByService(AppRunner.newGolfer("Khanh", "Late"), AppRunner.NEW_PASSWORD, false);
        push(app, home, ScheduleInfoFragment.newInstance(created[0], 0), 2000);
        assertTrue(app.until(() -> home.findViewById(R.id.tvFullSlot) != null && home.findViewById(R.id.tvFullSlot).isShown()));
        assertEquals(home.getString(R.string.toast_full_slot), ((TextView) home.findViewById(R.id.tvFullSlot)).getText().toString());
        assertFalse(home.findViewById(R.id.btnJoin).isShown());
    }

    @Test
    public void editingANineHoleScheduleKeepsNineHoles() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 20); // sau lịch của Bình (10 ngày nữa) trong danh sách tìm kiếm
        // Creates a 9-hole schedule on the server so the edit screen loads an existing one by ID.
        int id = new HDCMobileService().createPlaySchedule(new PlaySchedule(GolfHCPDateHelper.getJsonDate(day.getTime()), 101, 9, 2, false, false, false, "")).getData().getPlayScheduleID();
        push(app, home, CreateScheduleFragment.newInstance(id), 2000);
        // Waits until the hole count shows 9 from the stored schedule, before any edit.
        assertTrue(app.until(() -> AppRunner.shows(home.getWindow().getDecorView(), home.getString(R.string.hold, "9"))));
        // chỉ sửa ghi chú rồi bấm Xong, không mở chọn số hố
        app.type(home.findViewById(R.id.edtDesc), "Nine after work");
        // Clicks every touchable view that shows the done text.
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            if (AppRunner.visibleTexts(v).contains(home.getString(R.string.done))) {
                v.performClick();
            }
        }
        assertTrue(app.untilStored(10000, () -> "Nine after work".equals(new HDCMobileService().getPlayScheduleInfo(id).getData().getDecription())));
        // After saving only the note, the stored hole amount must still be 9, not reset by the
        // edit screen.
        assertEquals(9, new HDCMobileService().getPlayScheduleInfo(id).getData().getHoleAmount());
    }
}
