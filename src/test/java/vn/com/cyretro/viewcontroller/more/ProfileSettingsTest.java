package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.ClothingSizeDialog;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Hồ sơ, tab More và cài đặt: sửa hồ sơ, mã QR của tôi, tự phát video, giới thiệu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ProfileSettingsTest {

    private AppRunner app;
    private Activity home;
    private Golfer golfer;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void signIn(String user, String password) throws Exception {
        golfer = AppRunner.signInByService(user, password, false);
        home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null));
        // MISACache ghi đè golfer bằng remove+commit rồi put+commit: chờ các luồng nền của tab More ghi xong
        app.settle(1500);
    }

    private <T extends Fragment> T push(T fragment) {
        ((AppMainTabActivity) home).pushFragment(fragment);
        assertTrue(app.until(10000, () -> fragment.isAdded() && fragment.getView() != null));
        return fragment;
    }

    /** Một golfer mới (email riêng) có số điện thoại, để sửa hồ sơ không đụng tới tài khoản mẫu. */
    private String newGolferWithMobile() throws Exception {
        String email = "profile" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Lan", "Vũ"));
        AppRunner.signInByService(email, "golf123456", false);
        HDCMobileService service = new HDCMobileService();
        Golfer g = service.getCurrentGolfer().get(0);
        g.setMobile(String.format("09%08d", Math.floorMod(System.nanoTime(), 100000000L)));
        assertEquals(1, service.updateGolferInfo(g).getStatus());
        return email;
    }

    /** J117: sửa tên trong hồ sơ; máy chủ lưu tên mới (UpdateGolferInfo) và màn hình đóng lại. */
    @Test
    public void editProfileSavesName() throws Exception {
        signIn(newGolferWithMobile(), "golf123456");
        // GolferTimelineFragment.onRemindUpdateClickListener
        Intent intent = new Intent(home, UpdateProfileActivity.class);
        intent.putExtra("UPDATE_GOLFER", GolfHCPCache.getInstance().getPreferences_Golfer());
        home.startActivityForResult(intent, 10);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof UpdateProfileActivity);
        EditText first = a.findViewById(R.id.edFirstName).findViewById(R.id.custom_edit_text);
        EditText last = a.findViewById(R.id.edLastName).findViewById(R.id.custom_edit_text);
        app.type(last, "Vũ Thị");
        app.type(first, "Lan Anh");
        app.click(R.id.btnFinish);
        assertTrue(app.until(15000, a::isFinishing));
        Golfer saved = new HDCMobileService().getCurrentGolfer().get(0);
        assertTrue(saved.getFullName(), saved.getFullName().contains("Lan Anh"));
        // MISACache ghi golfer bằng remove rồi put: chờ lần ghi xong
        assertTrue(app.until(10000, () -> GolfHCPCache.getInstance().getPreferences_Golfer() != null
                && saved.getFullName().equals(GolfHCPCache.getInstance().getPreferences_Golfer().getFullName())));
    }

    /** J119: đổi số điện thoại trong hồ sơ: nhập số mới, hồ sơ nhận số đó và máy chủ lưu lại. */
    @Test
    public void changeMobileNumber() throws Exception {
        signIn(newGolferWithMobile(), "golf123456");
        Intent intent = new Intent(home, UpdateProfileActivity.class);
        intent.putExtra("UPDATE_GOLFER", GolfHCPCache.getInstance().getPreferences_Golfer());
        home.startActivityForResult(intent, 10);
        Activity profile = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(profile), profile instanceof UpdateProfileActivity);
        app.click(R.id.etPhone);
        Activity enter = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(enter), enter instanceof vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity);
        app.type(enter.findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text), "0987654321");
        app.click(R.id.btn_Login);
        assertTrue(enter.isFinishing());
        // AppRunner trả kết quả về hồ sơ (startActivityForResult 99)
        // mã vùng mặc định của màn hình nhập số đứng trước số đã bỏ số 0 đầu
        String shown = ((TextView) profile.findViewById(R.id.etPhone)).getText().toString();
        assertTrue(shown, shown.startsWith("+") && shown.endsWith("987654321"));
        profile.findViewById(R.id.btnFinish).performClick();
        assertTrue(app.until(15000, profile::isFinishing));
        assertEquals(shown, new HDCMobileService().getCurrentGolfer().get(0).getMobile());
    }

    /** Sửa thông tin golfer chưa có tỉnh/thành: lưu không gửi nhãn gợi ý "Tỉnh/Thành phố" làm tỉnh. */
    @Test
    public void golferInfoSaveSendsNoProvincePlaceholder() throws Exception {
        String email = newGolferWithMobile();
        HDCMobileService service = new HDCMobileService();
        Golfer g = service.getCurrentGolfer().get(0);
        // ngày sinh bắt buộc khi lưu
        g.setBirthDate(new java.util.GregorianCalendar(1990, 0, 15).getTime());
        assertEquals(1, service.updateGolferInfo(g).getStatus());
        signIn(email, "golf123456");
        UpdateGolferInfoFragment f = push(UpdateGolferInfoFragment.newsInstance(GolfHCPCache.getInstance().getPreferences_Golfer()));
        app.settle(1000);
        app.type(f.getView().findViewById(R.id.edtCompany), "Sông Đà Corp");
        f.getView().findViewById(R.id.btnUpdateInfo).performClick();
        assertTrue(app.untilStored(15000, () -> "Sông Đà Corp".equals(service.getCurrentGolfer().get(0).getCompany())));
        Golfer saved = service.getCurrentGolfer().get(0);
        assertTrue(saved.getProvinceOrCity(), saved.getProvinceOrCity() == null || saved.getProvinceOrCity().isEmpty());
    }

    /** J118: giới thiệu bản thân: sửa địa chỉ và công việc; máy chủ lưu các giá trị mới. */
    @Test
    public void editAboutMeAddressAndWork() throws Exception {
        String email = "about" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Thảo", "Lý"));
        signIn(email, "golf123456");
        IntroduceYourselfFragment f = push(IntroduceYourselfFragment.newInstance(GolfHCPCache.getInstance().getPreferences_Golfer()));
        f.getView().findViewById(R.id.tvEditAddress).performClick();
        Activity address = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(address), address instanceof EditAddressActivity);
        app.type(address.findViewById(R.id.edtAddress), "12 Kim Mã, Ba Đình");
        app.click(R.id.btnSave);
        assertTrue(app.until(10000, address::isFinishing));
        assertEquals("12 Kim Mã, Ba Đình", new HDCMobileService().getCurrentGolfer().get(0).getAddress());

        f.getView().findViewById(R.id.tvEditWork).performClick();
        Activity work = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(work), work instanceof EditWorkActivity);
        app.type(work.findViewById(R.id.edtCompany), "Sông Đà Corp");
        app.type(work.findViewById(R.id.edtPosition), "Engineer");
        app.click(R.id.btnSave);
        assertTrue(app.until(10000, work::isFinishing));
        Golfer saved = new HDCMobileService().getCurrentGolfer().get(0);
        assertEquals("Sông Đà Corp", saved.getCompany());
        assertEquals("Engineer", saved.getTitle());
        assertEquals("12 Kim Mã, Ba Đình", saved.getAddress());

        // thông tin cơ bản (tiếng Anh): đổi tên, máy chủ lưu tên vào tên, họ giữ nguyên
        f.getView().findViewById(R.id.tvEditBasicInformation).performClick();
        Activity basic = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(basic), basic instanceof EditBasicInformationActivity);
        app.type(basic.findViewById(R.id.etFirstName).findViewById(R.id.custom_edit_text), "Thanh");
        app.click(R.id.btnBack);
        assertTrue(app.until(10000, basic::isFinishing));
        saved = new HDCMobileService().getCurrentGolfer().get(0);
        assertEquals("Thanh", saved.getFirstName());
        assertEquals("Lý", saved.getLastName());
    }

    /** J120: mã QR của tôi: tên golfer và ảnh mã. */
    @Test
    public void myQrCode() throws Exception {
        signIn("an.nguyen@example.com", "golf1234");
        app.click(R.id.ivQRCode);
        Activity a = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(a), a instanceof QRCodeActivity);
        assertTrue(app.until(10000, () -> {
            View v = a.findViewById(R.id.ivMyQRCode);
            return v != null && ((ImageView) v).getDrawable() instanceof BitmapDrawable;
        }));
        assertTrue(AppRunner.visibleTexts(a.getWindow().getDecorView()).contains("Nguyễn Văn An"));
    }

    /** J121: chọn chỉ tự phát video khi có Wi-Fi; lựa chọn được lưu và đánh dấu. */
    @Test
    public void autoPlayVideoSetting() throws Exception {
        signIn("an.nguyen@example.com", "golf1234");
        SettingAutoPlayVideoFragment f = push((SettingAutoPlayVideoFragment) SettingAutoPlayVideoFragment.newInstance());
        f.getView().findViewById(R.id.lnWifiAutoPlay).performClick();
        app.idle();
        assertEquals(GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI, GolfHCPCache.getInstance().getCacheAutoPlayStatus());
        // mở lại: dấu chọn ở dòng Wi-Fi
        SettingAutoPlayVideoFragment again = push((SettingAutoPlayVideoFragment) SettingAutoPlayVideoFragment.newInstance());
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.ivCheckAutoPlayWifi).getVisibility());
        assertTrue(again.getView().findViewById(R.id.ivCheckNeverAutoPlay).getVisibility() != View.VISIBLE);
    }

    /** J122: giới thiệu: phiên bản ứng dụng và bản quyền năm nay. */
    @Test
    public void aboutPage() throws Exception {
        signIn("an.nguyen@example.com", "golf1234");
        AboutFragmentV2 f = push(new AboutFragmentV2());
        String version = ((TextView) f.getView().findViewById(R.id.app_version)).getText().toString();
        assertTrue(version, version.startsWith(home.getString(R.string.app_version_label)));
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertTrue(((TextView) f.getView().findViewById(R.id.tvCopyRight)).getText().toString().contains(year));
    }

    /** Giới thiệu bản thân (tiếng Anh): tên hiện theo thứ tự tên rồi họ, như phần liên hệ. */
    @Test
    public void aboutMeShowsFirstNameThenLastName() throws Exception {
        String email = "name" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Thảo", "Lý"));
        signIn(email, "golf123456");
        IntroduceYourselfFragment f = push(IntroduceYourselfFragment.newInstance(GolfHCPCache.getInstance().getPreferences_Golfer()));
        assertEquals("Thảo Lý", ((TextView) f.getView().findViewById(R.id.tvName)).getText().toString());
    }

    /** J118: bảng cỡ giày của golfer nam: cột EU ghi cỡ EU của dòng (41), không phải cỡ US (8). */
    @Test
    public void shoeSizeTableShowsEuSize() throws Exception {
        signIn("an.nguyen@example.com", "golf1234");
        IntroduceYourselfFragment f = push(IntroduceYourselfFragment.newInstance(GolfHCPCache.getInstance().getPreferences_Golfer()));
        app.settle(1000);
        f.getView().findViewById(R.id.ivShoeSize).performClick();
        app.idle();
        DialogFragment d = (DialogFragment) f.getParentFragmentManager().findFragmentByTag("ShoeSizeDialog");
        assertNotNull(d);
        assertTrue(app.until(5000, () -> d.getView().findViewById(R.id.tvEUSize) != null));
        assertEquals("41", ((TextView) d.getView().findViewById(R.id.tvEUSize)).getText().toString());
    }

    /** J118: xoay máy khi bảng cỡ áo đang mở: dialog dựng lại vẫn có tiêu đề và các cỡ. */
    @Test
    public void clothingSizeTableSurvivesRotation() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fashion size = new Fashion();
        size.setVN("M");
        size.setEU(48);
        ClothingSizeDialog.newInstance(host.get(), GolfHCPEnum.FashionTypeEnum.MaleShirt,
                new java.util.ArrayList<>(java.util.Collections.singletonList(size))).show(host.get().getSupportFragmentManager());
        app.idle();
        host.recreate();
        app.idle();
        View dialog = ((DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("ClothingSizeDialog")).getView();
        assertEquals(host.get().getString(R.string.dialog_conversion_male_shirt),
                ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertNotNull(((RecyclerView) dialog.findViewById(R.id.rvClothingSize)).getAdapter());
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rvClothingSize)).getAdapter().getItemCount());
        host.pause().stop().destroy();
    }

    /** Chọn quốc gia khi chưa lưu danh sách nào: danh sách tải từ máy chủ, gõ "thai" vẫn tìm ra Thailand. */
    @Test
    public void searchCountryListLoadedFromServer() throws Exception {
        signIn("an.nguyen@example.com", "golf1234");
        GolfHCPCache.getInstance().setPref_AllCountry(new java.util.ArrayList<>());
        Intent intent = new Intent(home, SelectCountryActivity.class);
        intent.putExtra("Golfer", GolfHCPCache.getInstance().getPreferences_Golfer());
        home.startActivity(intent);
        Activity select = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(select), select instanceof SelectCountryActivity);
        android.widget.ListView list = select.findViewById(R.id.list_country_indexable);
        assertTrue(app.until(10000, () -> list.getAdapter().getCount() == 3));
        app.type(select.findViewById(R.id.search_bar).findViewById(R.id.custom_edit_text), "thai");
        assertTrue(app.until(5000, () -> list.getAdapter().getCount() == 1));
        assertEquals("Thailand", ((vn.com.cyretro.model.Country) list.getAdapter().getItem(0)).getCountryName());
    }
}
