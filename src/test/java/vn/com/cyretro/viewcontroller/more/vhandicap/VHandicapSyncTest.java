package vn.com.cyretro.viewcontroller.more.vhandicap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.adapter.SyncScorecardAdapter;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SyncScorecard;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;

/**
 * Đồng bộ vHandicap (qua máy chủ của ứng dụng): liên kết tài khoản theo số điện thoại, nhập thẻ điểm,
 * gửi yêu cầu thêm thẻ điểm đã nhập ở VGA.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class VHandicapSyncTest {

    private AppRunner app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner(System.out);
        // golfer mới cho mỗi lần chạy: liên kết và thẻ điểm nhập về không đụng tới tài khoản mẫu
        String email = "vga" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Minh", "Hoàng"));
        AppRunner.signInByService(email, "golf123456", false);
        home = app.openHome(AppMainTabActivity.class);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Như MoreFragment.CheckTokenAsyn khi chưa liên kết: mở màn hình nhập số điện thoại. */
    private Activity linkAccount(String phone) {
        assertEquals(0, new HDCMobileService().checkTokenVhandicap().getValue());
        home.startActivity(new Intent(home, ConfirmPhoneNumberActivity.class));
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof ConfirmPhoneNumberActivity);
        EditText edit = a.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text);
        app.type(edit, phone);
        app.click(R.id.btnContact);
        // mã OTP gửi tới số đó: chưa nhập mã thì máy chủ không liên kết
        Activity otp = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(otp), otp instanceof ConfirmOtpActivity);
        // "Code sent to +84 0912000001": mã vùng không kèm ngoặc
        assertEquals(otp.getString(R.string.number_send_otp, "84", phone), ((TextView) otp.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, new HDCMobileService().getonfirmVHandicapUser().getValue());
        app.type(otp.findViewById(R.id.txt_pin_entry), AppRunner.backend().lastOtp(otp.getIntent().getStringExtra(ConfirmPhoneNumberActivity.PHONE)));
        Activity confirm = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(confirm), confirm instanceof ConfirmVHandicapActivity);
        assertTrue(((TextView) confirm.findViewById(R.id.tvVHandicapID)).getText().toString().endsWith(phone.substring(1)));
        // tài khoản vHandicap của số đó (không phải golfer đang đăng nhập)
        assertEquals("An Nguyen Van", ((TextView) confirm.findViewById(R.id.tvUserName)).getText().toString());
        app.click(R.id.btnContinue);
        return app.next(AppRunner.DEFAULT_TIMEOUT_MS);
    }

    /** J125: liên kết tài khoản vHandicap theo số điện thoại: nhập mã OTP, xác nhận tài khoản, máy chủ ghi nhận đã liên kết. */
    @Test
    public void linkVHandicapAccount() {
        Activity sync = linkAccount("0912000001");
        assertTrue(String.valueOf(sync), sync instanceof SyncScorecardActivity);
        assertEquals(1, new HDCMobileService().checkTokenVhandicap().getValue());
    }

    /** Số điện thoại không hợp lệ: báo lỗi tại chỗ, không xin OTP, chưa liên kết. */
    @Test
    public void invalidPhoneIsRefused() {
        home.startActivity(new Intent(home, ConfirmPhoneNumberActivity.class));
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        EditText edit = a.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text);
        app.type(edit, "12");
        app.click(R.id.btnContact);
        app.settle(500);
        assertTrue(a.findViewById(R.id.tvErrorPhone).isShown());
        assertEquals(null, app.next(300));
        assertEquals(0, new HDCMobileService().checkTokenVhandicap().getValue());
    }

    /** J125: số không thuộc tài khoản vHandicap nào: máy chủ từ chối, ở lại màn hình nhập số, chưa liên kết. */
    @Test
    public void numberWithoutVHandicapAccountIsRefused() {
        home.startActivity(new Intent(home, ConfirmPhoneNumberActivity.class));
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        app.type((EditText) a.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text), "0912000003");
        app.click(R.id.btnContact);
        assertTrue(app.until(10000, () -> a.findViewById(R.id.tvErrorPhone).isShown()));
        assertEquals(null, app.next(300));
        assertEquals(0, new HDCMobileService().checkTokenVhandicap().getValue());
    }

    /** J126: nhập thẻ điểm từ vHandicap: danh sách chưa trùng, đồng bộ ở dịch vụ nền, lần sau thành trùng. */
    @Test
    public void importScorecardsFromVHandicap() {
        Activity sync = linkAccount("0912000001");
        assertTrue(String.valueOf(sync), sync instanceof SyncScorecardActivity);
        RecyclerView rv = sync.findViewById(R.id.rcvData);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        app.click(R.id.btnContinue);
        Activity result = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(result), result instanceof ResultSyncScorecardActivity);
        assertEquals("2", ((TextView) result.findViewById(R.id.tvTotalScore)).getText().toString());
        app.click(R.id.btnSync);
        // hệ thống chạy dịch vụ nền mà màn hình đã start
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(service);
        } while (service.getComponent() == null || !SynScorecardIntentService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildIntentService(SynScorecardIntentService.class, service).create().handleIntent();
        app.idle();
        ObjectResult fetched = new HDCMobileService().postFetchScorecardFromHandicap();
        assertTrue(fetched.getData(), fetched.getData().contains("\"ListNoDuplicated\":[]"));
        assertTrue(fetched.getData(), fetched.getData().contains("9001") && fetched.getData().contains("9002"));
    }

    /** Danh sách có thẻ đã chọn rồi thẻ chưa chọn: chọn thêm thẻ còn lại thì hai thẻ được chọn. */
    @Test
    public void tickingTheUncheckedScorecardOfAMixedListSelectsBoth() {
        Activity sync = linkAccount("0912000001");
        RecyclerView rv = sync.findViewById(R.id.rcvData);
        assertTrue(app.until(10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        SyncScorecard ticked = new SyncScorecard();
        ticked.setCheck(true);
        ((SyncScorecardAdapter) rv.getAdapter()).setData(Arrays.asList(ticked, new SyncScorecard()));
        app.settle(300);
        rv.getChildAt(1).findViewById(R.id.lnClickScorecard).performClick();
        assertEquals(sync.getString(R.string.scorecard_tick, "2").replaceAll("<[^>]*>", ""),
                ((TextView) sync.findViewById(R.id.tvScorecard)).getText().toString());
    }

    /** J126: màn hình điểm, tab thẻ điểm chờ: nút đồng bộ vHandicap ở thanh tiêu đề nhập các thẻ điểm mới. */
    @Test
    public void syncButtonOfTheScoresScreenImportsNewScorecards() {
        linkAccount("0912000001");
        app.launch();
        AppMainTabActivity main = (AppMainTabActivity) app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        ScoreContainerFragment scores = app.push(main, ScoreContainerFragment.newInstance(
                ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 1));
        ViewGroup right = scores.getView().findViewById(R.id.menu_right_container);
        assertTrue(app.until(10000, () -> right.getChildCount() == 3 && right.getChildAt(2).isShown()));
        right.getChildAt(2).performClick();
        assertTrue(app.untilStored(10000, () -> new HDCMobileService().postFetchScorecardFromHandicap().getData()
                .contains("\"ListNoDuplicated\":[]")));
    }

    /** J127: yêu cầu thêm thẻ điểm đã nhập ở VGA: mã VGA được gửi, màn hình thành công mở ra. */
    @Test
    public void requestVgaScorecardSync() throws Exception {
        home.startActivity(new Intent(home, EnteredVGAActivity.class));
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof EnteredVGAActivity);
        EditText edit = a.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text);
        app.type(edit, "01234");
        app.click(R.id.btnContact);
        Activity done = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(done), done instanceof SyncVGASuccessActivity);
        assertEquals("VGA01234", new HDCMobileService().getCurrentGolfer().get(0).getVGAID());
    }
}
