package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.dialog.BlockAccountDialog;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.UserInfo;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Đăng nhập (jobs 11-13): chọn ngôn ngữ lần đầu, đăng nhập bằng số điện thoại/email và mật khẩu,
 * đăng nhập Facebook bằng token đã liên kết và lần đầu (đăng ký, J18 hồ sơ có ảnh); chạy từ launcher tới
 * máy chủ thay thế.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SignInJobsTest {

    private static final String BINH_ID = "5f0e6a1c-0000-4000-8000-000000000002";

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Chữ của toast mới nhất (toast tự vẽ của ứng dụng: các chữ trong view của nó). */
    static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null) {
            text = String.join(" ", AppRunner.visibleTexts(toast.getView()));
        }
        return text;
    }

    private static EditText field(Activity a, int containerId) {
        return (EditText) a.findViewById(containerId).findViewById(R.id.custom_edit_text);
    }

    @Test
    public void job11_languageChosenOnFirstStartIsKept() {
        assertTrue(app.launch() instanceof SplashActivity);
        Activity language = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + language, language instanceof LanguageActivity);
        assertFalse(GolfHCPCache.getInstance().getLanguage());
        app.click(R.id.btnVi);
        assertTrue(language.findViewById(R.id.imgCheckedVi).isShown());
        assertFalse(language.findViewById(R.id.imgCheckedEn).isShown());
        // chữ của màn hình đổi ngay sang tiếng Việt (values-vi)
        assertEquals("Chọn ngôn ngữ", ((TextView) language.findViewById(R.id.tvTitle)).getText().toString());
        Activity login = app.continueFromLanguage();
        assertTrue("" + login, login instanceof MainLoginActivity);
        assertEquals("Đăng nhập", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        assertTrue(GolfHCPCache.getInstance().getLanguage());
        assertEquals(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue(),
                GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
    }

    /** J6: the sign-in screen's privacy dialog: each link opens its document (outside sites stand-in). */
    @Test
    public void job6_privacyDialogLinksOpenTheDocuments() throws Exception {
        app.reachMainLogin();
        int[] links = {R.id.tvPrivacy, R.id.tvUseAgreement};
        String[] titles = {"Privacy policy", "Terms of use"};
        for (int i = 0; i < links.length; i++) {
            assertTrue(app.clickInDialog(links[i]));
            Intent opened;
            do {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull("document opened", opened);
            } while (!Intent.ACTION_VIEW.equals(opened.getAction()));
            String page = org.jsoup.Jsoup.connect(opened.getDataString()).timeout(10000).get().text();
            assertTrue(page, page.contains(titles[i]));
        }
    }

    @Test
    public void job12_signInWithPhoneNumberAndPassword() throws Exception {
        app.reachMainLogin();
        Activity login = app.openEmailSignIn();
        assertTrue("" + login, login instanceof LoginEmailActivity);
        // ô số điện thoại là chế độ mặc định; mã vùng theo locale của máy
        assertTrue(login.findViewById(R.id.edtPhone).isShown());
        String local = String.format("9%08d", (System.nanoTime() / 1000) % 100000000L);
        String mobile = ((TextView) login.findViewById(R.id.tvCodeCountry)).getText() + local;
        ObjectResult created = new HDCRegister().register(new UserInfo("", mobile, "phone1234", "Phone", "Golfer", 1, 0),
                GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue(), "VN", "", "", "", "", "", "", "", "");
        assertEquals(0, created.getValue());

        app.type(field(login, R.id.edtPhone), local);
        app.type(field(login, R.id.edtPassword), "wrong-password");
        app.click(R.id.btn_Login);
        app.until(() -> login.getString(R.string.incorrect_login_info).equals(latestToast()));
        assertEquals(login.getString(R.string.incorrect_login_info), latestToast());
        assertNull(GolfHCPCache.getInstance().getPreferences_Golfer());

        app.type(field(login, R.id.edtPassword), "phone1234");
        app.click(R.id.btn_Login);
        Activity home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after signing in: " + app.current(), home);
        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        assertNotNull(golfer);
        assertEquals(mobile, golfer.getMobile());
        assertEquals(mobile, GolfHCPCache.getInstance().getPreferences_UserName());
        assertEquals("phone1234", GolfHCPCache.getInstance().getPreferences_Password());
    }

    /** J12: số lưu ở dạng trong nước (0912000001) đăng nhập được bằng mã vùng + số không có số 0 đầu. */
    @Test
    public void job12_nationalNumberSignsInWithTheCountryCode() {
        app.reachMainLogin();
        Activity login = app.openEmailSignIn();
        app.type(field(login, R.id.edtPhone), "912000001");
        app.type(field(login, R.id.edtPassword), "golf1234");
        app.click(R.id.btn_Login);
        Activity home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after signing in: " + app.current(), home);
        assertEquals("5f0e6a1c-0000-4000-8000-000000000001", GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID());
    }

    @Test
    public void job12_blockedAccountGetsTheBlockDialog() {
        app.reachMainLogin();
        Activity login = app.openEmailSignIn();
        app.click(R.id.btn_LoginPhone);
        app.type(field(login, R.id.edtEmail), "dung.pham@example.com");
        app.type(field(login, R.id.edtPassword), "golf1234");
        app.click(R.id.btn_Login);
        assertTrue(app.until(() -> ((FragmentActivity) login).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BlockAccountDialog)));
        assertNull(GolfHCPCache.getInstance().getPreferences_Golfer());
        assertNull(app.next(500));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void job13_facebookSignInWithALinkedToken() throws Exception {
        Activity login = app.reachMainLogin();
        app.clickInDialog(R.id.btnAccept);
        // Facebook SDK trả kết quả đăng nhập cho callback mà màn hình đăng ký với LoginManager
        AccessToken token = new AccessToken("facebook-token-binh-tran", "test-app", "fb-user-binh",
                Collections.singletonList("email"), null, null, null, new Date(System.currentTimeMillis() + 3600_000L),
                null, null);
        AccessToken.setCurrentAccessToken(token);
        Field callbackField = MainLoginActivity.class.getDeclaredField("mFBLoginCallback");
        callbackField.setAccessible(true);
        FacebookCallback<LoginResult> callback = (FacebookCallback<LoginResult>) callbackField.get(login);
        callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<>()));
        app.idle();

        Activity home = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after Facebook sign-in: " + app.current(), home);
        GolfHCPCache cache = GolfHCPCache.getInstance();
        assertEquals(BINH_ID, cache.getPreferences_Golfer().getGolferID());
        assertTrue(cache.getPref_IsLastLoginByOAuth());
        assertEquals(GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(), cache.getPref_OAuthProvider());
        assertEquals("facebook-token-binh-tran", cache.getPref_AccessToken());
    }

    /**
     * Lần đăng nhập cuối bằng Facebook (token còn lưu) mà máy không còn golfer: splash mở màn hình các tài
     * khoản đã lưu, như khi không có người dùng.
     */
    @Test
    public void lastFacebookSignInWithoutACachedGolferOpensTheSavedAccounts() {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        cache.setLanguage(true);
        Golfer binh = new Golfer();
        binh.setGolferID(BINH_ID);
        binh.setFullName("Bình Trần");
        AccountInfor saved = new AccountInfor();
        saved.setGolfer(binh);
        cache.cacheListAccountInfor(Collections.singletonList(saved));
        cache.setPref_IsLastLoginByOAuth(true);
        cache.setPref_AccessToken("facebook-token-binh-tran");
        cache.setPref_OAuthProvider(GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue());

        assertTrue(app.launch() instanceof SplashActivity);
        Activity next = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("after the splash: " + next, next instanceof ReloginActivity);
    }

    /** Facebook SDK trả kết quả đăng nhập với token cho callback mà màn hình đăng ký với LoginManager. */
    @SuppressWarnings("unchecked")
    private void facebookSignIn(Activity login, String accessToken) throws Exception {
        AccessToken token = new AccessToken(accessToken, "test-app", "fb-user-" + accessToken.hashCode(),
                Collections.singletonList("email"), null, null, null, new Date(System.currentTimeMillis() + 3600_000L),
                null, null);
        AccessToken.setCurrentAccessToken(token);
        Field callbackField = MainLoginActivity.class.getDeclaredField("mFBLoginCallback");
        callbackField.setAccessible(true);
        FacebookCallback<LoginResult> callback = (FacebookCallback<LoginResult>) callbackField.get(login);
        callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<>()));
        app.idle();
    }

    /**
     * J13 + J18: người dùng Facebook lần đầu: máy chủ tạo tài khoản (REGISTER_SUCCESS), chọn Golfer, nhập tên,
     * chọn ảnh đại diện từ thư viện (cắt 1:1) rồi tiếp: ảnh tải lên, tên ảnh máy chủ trả về được lưu, sang
     * chọn quốc gia.
     */
    @Test
    public void job13_firstFacebookSignInRegistersAndJob18ProfileWithPhoto() throws Exception {
        Activity login = app.reachMainLogin();
        app.clickInDialog(R.id.btnAccept);
        facebookSignIn(login, "facebook-token-new-" + System.nanoTime());
        Activity select = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("after a first Facebook sign-in: " + select, select instanceof SelectGolferOrCaddieActivity);
        app.click(R.id.lnGolfer);
        Activity name = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("" + name, name instanceof EnterGolferNameActivity);

        // ảnh đại diện: máy ảnh/thư viện (quyền đã cho), thư viện trả ảnh, màn hình cắt trả ảnh đã cắt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.click(R.id.lnUpdateAvatar);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("picker opened", chooser);
        File picked = new File(name.getCacheDir(), "me.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(name).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity cropper = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("crop screen " + cropper, cropper instanceof com.theartofdev.edmodo.cropper.CropImageActivity);
        shadowOf(name).receiveResult(cropper.getIntent(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        app.idle();

        app.type((EditText) name.findViewById(R.id.edLastName), "Khoa");
        app.type((EditText) name.findViewById(R.id.edFirstName), "Vu");
        name.findViewById(R.id.btnNext).performClick();
        Activity country = app.waitFor(ChooseCountryActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the name and photo: " + app.current(), country);
        // tên ảnh cắt từ địa chỉ máy chủ trả về (tới hết "jpg") là ảnh máy chủ lưu cho tài khoản mới
        String avatar = GolfHCPCache.getInstance().getPreferences_Golfer().getAvatarURL();
        assertTrue(avatar, avatar.endsWith(".jpg") && !avatar.contains("="));
        Golfer saved = new vn.com.cyretro.service.HDCMobileService().getCurrentGolfer().get(0);
        assertTrue(saved.getAvatarURL(), saved.getAvatarURL().contains("PhotoName=" + avatar + "&"));
        assertTrue(GolfHCPCache.getInstance().getPref_IsLastLoginByOAuth());
    }
}
