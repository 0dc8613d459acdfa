package vn.com.cyretro.viewcontroller.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.booking.MemberTournament;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.model.booking.TransactionNotSuccess;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.booking.SignedInApp;

/**
 * Giải đấu: danh sách và chi tiết giải, đăng ký (thanh toán: máy chủ thay thế từ chối), đề nghị tổ chức giải.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TournamentTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Đẩy fragment lên tab hiện tại của màn hình chính như BaseFragment.pushFragment. */
    static List<String> push(AppRunner app, AppMainTabActivity home, Fragment fragment, long settleMs) {
        home.pushFragments(home.getCurrentTab(), fragment, true, true);
        app.idle();
        return SignedInApp.settledTexts(app, home, settleMs);
    }

    /** NewsFeedFragmentv3 của trang tin trên màn hình chính (trang của pager trong NewsFeedWithNewsFragment). */
    private static vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3 newsFeed(AppMainTabActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3 && f.isResumed()) {
                return (vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3) f;
            }
        }
        return null;
    }

    /**
     * J112: "xem tất cả" giải đấu của trang tin (ITournamentListener.onViewAllTournament, như thẻ gợi ý giải đấu
     * gọi) mở danh sách giải; chọn một giải xem chi tiết.
     */
    @Test
    public void tournamentsListedWithDetails() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        assertTrue(app.until(10000, () -> newsFeed(home) != null));
        newsFeed(home).onViewAllTournament();
        app.idle();
        List<String> texts = SignedInApp.settledTexts(app, home, 2000);
        assertTrue(String.valueOf(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)),
                home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof TournamentContainerFragment);
        assertTrue(texts.toString(), texts.contains("Long Biên Monthly Medal"));
        assertFalse(texts.toString(), texts.contains("Sông Bé Spring Classic"));
        texts = push(app, home, TournamentDetailFragmentV2.newInstance(1), 2000);
        assertTrue(texts.toString(), texts.contains("Long Biên Monthly Medal"));
        assertTrue(texts.toString(), AppRunner.shows(texts, "/40"));
    }

    /** Chạm "đăng ký" khi chi tiết giải chưa tải được (mất mạng): mở bảng liên hệ, ứng dụng không dừng. */
    @Test
    public void registerTappedBeforeDetailsLoadOpensContactSheet() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        push(app, home, TournamentDetailFragmentV2.newInstance(1), 500);
        app.click(R.id.btnRegister);
        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void registerForFreeTournament() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        push(app, home, TournamentDetailFragmentV2.newInstance(1), 2000);
        app.click(R.id.btnRegister);
        List<String> texts = app.textsOnceShown(home, "Nguyễn Văn An");
        assertTrue(texts.toString(), texts.contains("Nguyễn Văn An"));
        // Thông tin golfer (đã điền sẵn) -> danh sách golfer đăng ký -> đăng ký.
        app.click(R.id.btnSave);
        texts = app.textsOnceShown(home, "Golfers registered: 1");
        assertTrue(texts.toString(), AppRunner.shows(texts, "Golfers registered: 1"));
        // Thêm golfer với mã HCP của chính An (nguồn Golf HCP như form hiện): bị chặn, danh sách không có An hai lần.
        app.click(R.id.tvAddGolfer);
        app.type(((CustomInputText) home.findViewById(R.id.edtIdentityCode)).getEtKeyword(), "100001");
        assertTrue(AppRunner.shows(ShadowToast.getLatestToast().getView(), home.getString(R.string.check_validate_code)));
        home.onBackPressed();
        assertTrue(app.until(() -> AppRunner.shows(home.getWindow().getDecorView(), "Golfers registered: 1")));
        app.click(R.id.btnSave);
        Activity done = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(done), done instanceof RegisterSuggestActivity);
        // Nút back của máy về danh sách còn An (đã đăng ký): mở hàng của An, lưu nguyên: hộp thoại trùng đăng ký.
        done.onBackPressed();
        app.idle();
        ((ViewGroup) home.findViewById(R.id.rvInfoGolfer)).getChildAt(0).performClick();
        app.idle();
        app.click(R.id.btnSave);
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && AppRunner.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.duplication_tuournament))));
        app.clickInDialog(R.id.tvNo);
        // Đăng ký lại cùng golfer với form như hiện: hộp thoại trùng đăng ký, máy chủ vẫn giữ An một lần.
        push(app, home, TournamentDetailFragmentV2.newInstance(1), 2000);
        app.click(R.id.btnRegister);
        app.textsOnceShown(home, "Nguyễn Văn An");
        app.click(R.id.btnSave);
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvNoti) != null));
        assertEquals(home.getString(R.string.duplication_tuournament), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNoti)).getText().toString());
        int registered = 0;
        for (MemberTournament m : ServiceRetrofit.newIntance().getListTournamentGolfer(1).execute().body().getData()) {
            if ("Nguyễn Văn An".equals(m.getFullName())) {
                registered++;
            }
        }
        assertEquals(1, registered);
    }

    private static Intent nextIntent(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void paidTournamentStaysUnpaidUntilPaid() throws Exception {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        push(app, home, TournamentDetailFragmentV2.newInstance(2), 2000);
        app.click(R.id.btnRegister);
        app.textsOnceShown(home, "Nguyễn Văn An");
        app.click(R.id.btnSave);
        app.textsOnceShown(home, "Golfers registered: 1");
        app.click(R.id.btnSave);
        // Các màn hình xác nhận và thanh toán mở trên màn hình chính (màn hình chính vẫn chạy).
        ActivityController<RegisterTournamentConfirmActivity> confirm = Robolectric.buildActivity(RegisterTournamentConfirmActivity.class, nextIntent(RegisterTournamentConfirmActivity.class)).setup();
        app.settle(1000);
        confirm.get().findViewById(R.id.btnSave).performClick();
        ActivityController<PaymentMethodTournamentActivity> method = Robolectric.buildActivity(PaymentMethodTournamentActivity.class, nextIntent(PaymentMethodTournamentActivity.class)).setup();
        app.settle(1500);
        assertEquals(method.get().getString(R.string.confirm_payment),
                ((android.widget.TextView) method.get().findViewById(R.id.tvTitleConfirmPayment)).getText().toString());
        // Trả bằng thẻ đã dùng gần nhất: máy chủ thanh toán thay thế từ chối.
        method.get().findViewById(R.id.lnNearly).performClick();
        ActivityController<TournamentPaymentInfoActivity> pay = Robolectric.buildActivity(TournamentPaymentInfoActivity.class, nextIntent(TournamentPaymentInfoActivity.class)).setup();
        app.settle(1000);
        pay.get().findViewById(R.id.btnSave).performClick();
        assertTrue(app.untilStored(10000, () -> ServiceRetrofit.newIntance().getTransactionNotSuccess().execute().body().getData()
                .getTournamentInfo().getTournamentId() == 2));
        // Trả lại lần nữa: golfer đã đăng ký giải, hộp thoại trùng đăng ký; nút duy nhất của nó có chữ.
        app.idle(); // ButterKnife bỏ qua lần chạm sau tới khi looper chính chạy
        pay.get().findViewById(R.id.btnSave).performClick();
        assertTrue(app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvNoti) != null));
        assertEquals(pay.get().getString(R.string.close), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNo)).getText().toString());
        TransactionNotSuccess unpaid = ServiceRetrofit.newIntance().getTransactionNotSuccess().execute().body().getData();
        assertEquals(2, unpaid.getTournamentInfo().getTournamentId());
        pay.pause().stop().destroy();
        method.pause().stop().destroy();
        confirm.pause().stop().destroy();

        push(app, home, TournamentDetailRegisterFragment.newInstance(2, null), 2000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnPayment).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvPaymentComplete).getVisibility());
        // Chỉ lời gọi của test lên máy chủ thay thế đặt trạng thái đã thanh toán.
        AppRunner.backend().markTransactionPaid(unpaid.getTransactionId());
        push(app, home, TournamentDetailRegisterFragment.newInstance(2, null), 2000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvPaymentComplete).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lnPayment).getVisibility());
    }

    @Test
    public void editedVHandicapGolferIsLookedUpByItsVHandicapCode() throws Exception {
        // Golfer có mã VHandicap 8 ký tự ở máy chủ thay thế.
        String vga = String.format("VN%06d", System.nanoTime() % 1000000);
        AppRunner.serviceLogin(AppRunner.newGolfer("Vinh", "Handicap"), AppRunner.NEW_PASSWORD);
        new HDCMobileService().requestSyncVhandicap(vga);
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        TournamentPlayer guest = new TournamentPlayer();
        guest.setFullName("Khách");
        guest.setHCPSource(home.getString(R.string.vhandicap));
        guest.setHCPIdentityCode("VN000000");
        List<TournamentPlayer> players = new ArrayList<>(Collections.singletonList(guest));
        push(app, home, RegisterTournamentFragment.newInstance(guest, 0, (p, pos, del, upd) -> { }, false, players), 1000);
        // Sửa mã VHandicap của golfer đã nhập: đủ 8 ký tự thì tự tìm theo nguồn VHandicap.
        app.type(((CustomInputText) home.findViewById(R.id.edtIdentityCode)).getEtKeyword(), vga);
        assertTrue(app.until(() -> ((CustomInputText) home.findViewById(R.id.edtFullname)).getText().contains("Vinh")));
    }

    @Test
    public void askToOrganiseTournamentOpensMail() {
        AppMainTabActivity home = app.signInFromLauncher(SignedInApp.EMAIL, SignedInApp.PASSWORD);
        CreateTournamentFragment form = CreateTournamentFragment.newInstance();
        push(app, home, form, 1000);
        // Thiếu thông tin: không mở thư.
        app.click(R.id.btnSendRequest);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        int[] fields = {R.id.tvConatactName, R.id.tvPhoneNumber, R.id.tvOrganizational, R.id.tvNameTournament};
        String[] values = {"Nguyễn Văn An", "0912000001", "Hội golf Hà Nội", "Giải mùa xuân"};
        for (int i = 0; i < fields.length; i++) {
            app.type(((CustomInputText) home.findViewById(fields[i])).getEtKeyword(), values[i]);
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        form.onSelectDateListener(CalendarDay.from(day.getTime()));
        app.idle();
        app.click(R.id.btnSendRequest);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@tournament-desk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Hội golf Hà Nội"));
    }
}
