package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.control.ChooseCourseBottomSheetDialog;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.golfhcp.caddie.ConfirmOTPPhoneNumberActivity;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPCache;

/**
 * Đăng ký tài khoản (jobs 15-19): đăng ký golfer bằng số điện thoại và OTP, đăng ký caddie, đăng ký bằng
 * email, hoàn tất hồ sơ mới, lấy lại mật khẩu; chạy từ màn hình đăng nhập tới máy chủ thay thế.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RegistrationJobsTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Số di động chưa dùng (dạng người dùng gõ, có số 0 đầu). */
    static String newLocalMobile() {
        return "09" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    private Activity reachMainLogin() {
        Activity login = app.reachMainLogin();
        app.clickInDialog(R.id.btnAccept);
        return login;
    }

    private EditText field(Activity a, int containerId) {
        return (EditText) a.findViewById(containerId).findViewById(R.id.custom_edit_text);
    }

    /**
     * Đăng nhập chính → Đăng ký → Golfer → số điện thoại → OTP (mã máy chủ gửi) → mật khẩu; trả về số
     * di động đã đăng ký (dạng quốc tế, như ứng dụng gửi) khi ứng dụng tới màn hình nhập tên.
     */
    private String registerByPhone(String password) {
        reachMainLogin();
        app.click(R.id.btnRegister);
        Activity select = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + select, select instanceof SelectGolferOrCaddieActivity);
        app.click(R.id.lnGolfer);
        Activity phoneScreen = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + phoneScreen, phoneScreen instanceof RegisterNumberPhoneActivity);
        String local = newLocalMobile();
        app.type(field(phoneScreen, R.id.edtPhone), local);
        // mã vùng theo locale của máy (như người dùng thấy cạnh ô nhập), số bỏ số 0 đầu
        String mobile = ((TextView) phoneScreen.findViewById(R.id.tvCodeCountry)).getText() + local.substring(1);
        app.click(R.id.btn_Login);
        Activity otp = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + otp, otp instanceof ConfirmOTPPhoneNumberActivity);
        app.settle(500);
        String code = AppRunner.backend().lastOtp(mobile);
        assertNotNull("OTP sent to " + mobile, code);
        app.type((EditText) otp.findViewById(R.id.edtCaddieName), code);
        app.click(R.id.btnVerify);
        Activity pw = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + pw, pw instanceof EnterPasswordActivity);
        app.type((EditText) pw.findViewById(R.id.edPassword), password);
        app.click(R.id.btnNext);
        Activity name = app.waitFor(EnterGolferNameActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after registering: " + app.current(), name);
        return mobile;
    }

    @Test
    public void job15_registerGolferByPhoneWithOtp() {
        String mobile = registerByPhone("golf5678");
        Golfer cached = GolfHCPCache.getInstance().getPreferences_Golfer();
        assertNotNull(cached);
        assertEquals(mobile, cached.getMobile());
        assertEquals(mobile, GolfHCPCache.getInstance().getPreferences_UserName());
        // no e-mail given: the account carries a generated address, which the app does not show as the golfer's
        assertTrue(cached.getEmail(), cached.isIsRandomEmail() && cached.getEmail().endsWith("@random.misagolfhcp.com"));
        // tài khoản mới đăng nhập được bằng số di động và mật khẩu vừa đặt
        assertEquals(cached.getGolferID(), new HDCMobileService().getCurrentGolfer().get(0).getGolferID());
    }

    @Test
    public void job15_wrongOtpIsRefused() {
        reachMainLogin();
        app.click(R.id.btnRegister);
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.click(R.id.lnGolfer);
        Activity phoneScreen = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        String local = newLocalMobile();
        app.type(field(phoneScreen, R.id.edtPhone), local);
        String mobile = ((TextView) phoneScreen.findViewById(R.id.tvCodeCountry)).getText() + local.substring(1);
        app.click(R.id.btn_Login);
        Activity otp = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.settle(500);
        String code = AppRunner.backend().lastOtp(mobile);
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        app.type((EditText) otp.findViewById(R.id.edtCaddieName), wrong);
        app.click(R.id.btnVerify);
        app.until(() -> otp.getString(R.string.wrong_otp).equals(SignInJobsTest.latestToast()));
        assertEquals(otp.getString(R.string.wrong_otp), SignInJobsTest.latestToast());
        assertNull(app.next(300));
    }

    /** J15: số của một tài khoản có sẵn (0912000001, nhập không số 0 đầu sau mã vùng) không đăng ký lại được. */
    @Test
    public void job15_numberOfAnExistingAccountIsRefused() {
        reachMainLogin();
        app.click(R.id.btnRegister);
        app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.click(R.id.lnGolfer);
        Activity phoneScreen = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.type(field(phoneScreen, R.id.edtPhone), "912000001");
        String mobile = ((TextView) phoneScreen.findViewById(R.id.tvCodeCountry)).getText() + "912000001";
        app.click(R.id.btn_Login);
        assertTrue(app.until(10000, () -> phoneScreen.getString(R.string.not_phone).equals(SignInJobsTest.latestToast())));
        assertNull(app.next(300));
        assertNull("no OTP for " + mobile, AppRunner.backend().lastOtp(mobile));
    }

    @Test
    public void job18_completeTheNewProfile() throws Exception {
        int inviter = AppRunner.serviceLogin(AppRunner.newGolfer("Invite", "Er"), AppRunner.NEW_PASSWORD).getMisaGolferID();
        registerByPhone("golf5678");
        Activity name = app.current();
        // ngôn ngữ tiếng Anh: ô trên là tên, ô dưới là họ
        app.type((EditText) name.findViewById(R.id.edLastName), "Lan");
        app.type((EditText) name.findViewById(R.id.edFirstName), "Tran");
        app.click(R.id.btnNext);
        Activity country = app.waitFor(ChooseCountryActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the name: " + app.current(), country);
        app.settle(1000);
        app.click(R.id.btnNext);
        Activity hcp = app.waitFor(UpdateHCPActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the country: " + app.current(), hcp);
        app.type((EditText) hcp.findViewById(R.id.edHandicap), "18.5");
        app.click(R.id.btnNext);
        Activity home = app.waitFor(vn.com.cyretro.base.AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the handicap: " + app.current(), home);
        app.settle(500);
        // J64: ô mã giới thiệu ở đầu bảng tin của golfer mới; mã được ghi nhận thì ô rời bảng tin
        assertTrue(app.until(() -> home.findViewById(R.id.edtCode) != null));
        app.type((EditText) home.findViewById(R.id.edtCode), String.valueOf(inviter));
        home.findViewById(R.id.tvAccept).performClick();
        assertTrue(app.until(() -> home.getString(R.string.refferral_code_record).equals(SignInJobsTest.latestToast())));
        app.settle(500);
        assertTrue(home.findViewById(R.id.edtCode) == null || !home.findViewById(R.id.edtCode).isShown());

        Golfer saved = new HDCMobileService().getCurrentGolfer().get(0);
        assertEquals("Lan Tran", saved.getFullName());
        assertEquals("US", saved.getCountryID());
        assertEquals(inviter, saved.getInviteMisaGolferID());
        // chỉ số nhập là chỉ số hệ mới (V2, tối đa 54); hệ cũ nhận mức mặc định theo giới tính
        assertEquals(18.5, saved.getBeginningHandicapIndexV2(), 0.001);
    }

    @Test
    public void job19_resetAForgottenPasswordByEmail() throws Exception {
        String email = "forgot" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "oldpass123", "Hoa", "Forgot"));
        reachMainLogin();
        Activity login = app.openEmailSignIn();
        app.click(R.id.tvForgotPassword);
        Activity forgot = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + forgot, forgot instanceof ForgetPasswordActivity);
        assertTrue(AppRunner.visibleTexts(forgot.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                forgot.getString(R.string.forgot_password_by_phone), forgot.getString(R.string.forgot_password_by_email))));
        app.click(R.id.tvEmail);
        Activity input = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + input, input instanceof RegisterNumberPhoneActivity);
        app.type(field(input, R.id.edtPhone), email);
        // màn hình ô nhập đóng: AppRunner trả kết quả cho ForgetPasswordActivity, màn hình đó gửi mã OTP
        app.click(R.id.btn_Login);
        Activity otp = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + otp, otp instanceof ConfirmOTPPhoneNumberActivity);
        app.settle(500);
        String code = AppRunner.backend().lastOtp(email);
        assertNotNull("OTP mailed to " + email, code);

        // mã sai: bị từ chối, vẫn ở màn hình OTP
        app.type((EditText) otp.findViewById(R.id.edtCaddieName), String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        app.click(R.id.btnVerify);
        app.until(() -> otp.getString(R.string.wrong_otp).equals(SignInJobsTest.latestToast()));
        assertEquals(otp.getString(R.string.wrong_otp), SignInJobsTest.latestToast());

        app.type((EditText) otp.findViewById(R.id.edtCaddieName), code);
        app.click(R.id.btnVerify);
        Activity reset = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + reset, reset instanceof ResetPasswordActivity);
        app.type((EditText) reset.findViewById(R.id.edPassword), "newpass456");
        app.type((EditText) reset.findViewById(R.id.edValidatePassword), "newpass456");
        app.click(R.id.btnConfirm);
        // đặt lại xong: ứng dụng tự đăng nhập bằng mật khẩu mới
        Activity home = app.waitFor(vn.com.cyretro.base.AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the reset: " + app.current(), home);
        assertEquals(email, GolfHCPCache.getInstance().getPreferences_UserName());
        assertEquals("newpass456", GolfHCPCache.getInstance().getPreferences_Password());
        AuthSvcClient auth = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
        assertEquals(GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue(), (int) auth.loginJson(email, "oldpass123", "", false));
    }

    @Test
    public void job16_registerAsACaddie() throws Exception {
        reachMainLogin();
        app.click(R.id.btnRegister);
        Activity select = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        // J15/J16: hai lựa chọn có chữ
        assertTrue(AppRunner.visibleTexts(select.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList(select.getString(R.string.golfer_v2), select.getString(R.string.caddy))));
        app.click(R.id.lnCaddie);
        Activity form = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + form, form instanceof RegisterNumberPhoneCaddieActivity);
        // các ô có gợi ý, dòng chọn sân có chữ
        java.util.List<String> shown = AppRunner.visibleTexts(form.getWindow().getDecorView());
        for (int hint : new int[]{R.string.hint_caddie_name, R.string.hint_caddie_code, R.string.phone}) {
            assertTrue(shown.toString(), shown.contains("[" + form.getString(hint) + "]"));
        }
        assertEquals(form.getString(R.string.choose_course), ((TextView) form.findViewById(R.id.tvCourseName)).getHint().toString());
        app.type((EditText) form.findViewById(R.id.edtCaddieName), "Caddie Hai");
        app.type((EditText) form.findViewById(R.id.edtCaddieCode), "LB-099");
        // sân làm việc: chọn trong danh sách sân của hộp chọn sân
        app.click(R.id.lnChooseCourseCaddie);
        app.settle(1500);
        android.widget.ListView courses = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(R.id.listFriend) != null) {
                courses = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                        d.getWindow().getDecorView().findViewById(R.id.listFriend)).getRefreshableView();
            }
        }
        assertNotNull("course list of the bottom sheet", courses);
        assertTrue(courses.getAdapter().getCount() > 0);
        View firstCourse = courses.getChildCount() > 0 ? courses.getChildAt(0) : courses.getAdapter().getView(0, null, courses);
        String courseName = ((TextView) firstCourse.findViewById(R.id.course_name)).getText().toString();
        firstCourse.performClick();
        app.idle();
        assertEquals(courseName, ((TextView) form.findViewById(R.id.tvCourseName)).getText().toString());

        String local = newLocalMobile();
        app.type(field(form, R.id.edtPhone), local);
        String mobile = ((TextView) form.findViewById(R.id.tvCodeCountry)).getText() + local.substring(1);
        app.click(R.id.btn_Login);
        Activity otp = app.waitFor(ConfirmOTPPhoneNumberActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("OTP screen: " + app.current(), otp);
        app.settle(500);
        app.type((EditText) otp.findViewById(R.id.edtCaddieName), AppRunner.backend().lastOtp(mobile));
        app.click(R.id.btnVerify);
        Activity pw = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + pw, pw instanceof EnterPasswordActivity);
        // tài khoản caddie: nhập mật khẩu hai lần, phải khớp
        app.type((EditText) pw.findViewById(R.id.edPassword), "caddie789");
        app.type((EditText) pw.findViewById(R.id.edRetypePassword), "caddie780");
        app.click(R.id.btnNext);
        app.settle(500);
        assertEquals(pw.getString(R.string.password_not_match), SignInJobsTest.latestToast());
        app.type((EditText) pw.findViewById(R.id.edRetypePassword), "caddie789");
        app.click(R.id.btnNext);
        Activity home = app.waitFor(vn.com.cyretro.base.AppMainTabCaddieActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after registering the caddie: " + app.current(), home);

        Golfer caddie = new HDCMobileService().getCurrentGolfer().get(0);
        assertTrue(caddie.isCaddie());
        assertEquals(mobile, caddie.getMobile());
        assertEquals(courseName, caddie.getCourseCaddieName());
        assertTrue(GolfHCPCache.getInstance().getPreferences_Golfer().isCaddie());
    }

    /** J16: máy xoay khi hộp chọn sân đang mở: hộp chọn sân dựng lại vẫn giữ sân đã chọn. */
    @Test
    public void job16_courseSheetKeepsTheChosenCourseWhenTheScreenTurns() {
        ActivityController<RegisterNumberPhoneCaddieActivity> form = Robolectric.buildActivity(RegisterNumberPhoneCaddieActivity.class).setup();
        Course course = new Course();
        course.setCourseID(101);
        course.setCourseNameEN("Long Bien Golf Course");
        EventBus.getDefault().post(new EventSaveCaddieCourse(course));
        form.get().findViewById(R.id.lnChooseCourseCaddie).performClick();
        app.settle(500);
        form.recreate();
        app.settle(500);
        ChooseCourseBottomSheetDialog sheet = (ChooseCourseBottomSheetDialog) form.get().getSupportFragmentManager().findFragmentByTag("");
        android.widget.ListView courses = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                sheet.getDialog().findViewById(R.id.listFriend)).getRefreshableView();
        assertTrue(app.until(10000, () -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0));
        java.util.List<String> checked = new java.util.ArrayList<>();
        for (int i = 0; i < courses.getAdapter().getCount(); i++) {
            View row = courses.getAdapter().getView(i, null, courses);
            if (row.findViewById(R.id.ivArrow) != null && row.findViewById(R.id.ivArrow).getVisibility() == View.VISIBLE) {
                checked.add(((TextView) row.findViewById(R.id.course_name)).getText().toString());
            }
        }
        assertEquals(java.util.Collections.singletonList("Long Bien Golf Course"), checked);
        form.pause().stop().destroy();
    }

    /** Chạy looper chính và chờ luồng nền cho tới khi màn hình a start một activity; null nếu hết giờ. */
    private static android.content.Intent nextStarted(Activity a, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            android.content.Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null) {
                return i;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void job17_registerWithEmailOnTheLegacyForm() throws Exception {
        // màn hình đăng ký cũ: không còn màn hình nào của ứng dụng mở nó, nên mở thẳng
        String email = "legacy" + System.nanoTime() + "@example.com";
        Activity form = org.robolectric.Robolectric.buildActivity(RegisterActivity.class).setup().get();
        app.type(field(form, R.id.edEmail), email);
        app.type(field(form, R.id.edPassword), "legacy1234");
        form.findViewById(R.id.btn_done_register).performClick();
        android.content.Intent next = nextStarted(form, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after registering", next);
        assertEquals(EnterGolferNameActivity.class.getName(), next.getComponent().getClassName());
        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        assertEquals(email, golfer.getEmail());
        assertEquals(email, GolfHCPCache.getInstance().getPreferences_UserName());
        assertEquals(golfer.getGolferID(), new HDCMobileService().getCurrentGolfer().get(0).getGolferID());

        // cùng email lần nữa: máy chủ báo trùng, màn hình báo lỗi và ở lại
        Activity again = org.robolectric.Robolectric.buildActivity(RegisterActivity.class).setup().get();
        app.type(field(again, R.id.edEmail), email);
        app.type(field(again, R.id.edPassword), "legacy1234");
        again.findViewById(R.id.btn_done_register).performClick();
        assertNull(nextStarted(again, 1500));
        assertEquals(again.getString(R.string.error_duplicate_email), ((TextView) again.findViewById(R.id.tvError)).getText().toString());
    }
}
