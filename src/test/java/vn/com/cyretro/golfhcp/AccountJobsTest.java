/*
 * Robolectric tests that drive the account features of a signed-in user through the app's own
 * screens, then check the result twice: locally in GolfHCPCache and on the server through
 * HDCMobileService, AuthSvcClient and HDCOAuthService. setUp registers a fresh golfer with a
 * unique email, and most tests sign that golfer in from the launcher. They reach a feature by
 * tapping a More tab item (openMoreItem), then act on its fragment, form or confirmation dialog,
 * waiting with settle, idle or until. The FcmTokenStandIn shadow supplies the push token that
 * deviceRegistered checks on the server. job22 instead signs in an existing caddie account by
 * phone.
 */
package vn.com.cyretro.golfhcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ProviderInfo;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.ChangeLanguageFragment;
import vn.com.cyretro.viewcontroller.more.LinkedAccountsFragment;
import vn.com.cyretro.viewcontroller.notifications.MyFirebaseInstanceIDService;

/**
 * Tài khoản của golfer đã đăng nhập (jobs 14, 20, 21, 23-25): đăng xuất, đăng nhập lại tài khoản đã
 * lưu, đổi mật khẩu, liên kết/hủy liên kết Facebook, đổi ngôn ngữ, đăng ký thiết bị nhận thông báo;
 * mở từ tab Thêm (More) của màn hình chính như người dùng, chạy tới máy chủ thay thế.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, FcmTokenStandIn.class},
        instrumentedPackages = "com.google.firebase.iid")
public class AccountJobsTest {

    // A new runner is created for each test in setUp and closed in tearDown, so no screens carry
    // over between tests.
    private AppRunner app;
    // Made unique with System.nanoTime(), so repeated runs against the same server never collide
    // with an existing account.
    private String email;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner(System.out);
        // mỗi test một golfer mới, để không đổi các tài khoản có sẵn mà các test khác dùng
        email = "account" + System.nanoTime() + "@example.com";
        // The test stops here unless registerGolfer returns 0 for the new account.
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Minh", "Account"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    // Signs in the golfer registered in setUp. Callers treat the returned screen as the main tab
    // screen.
    private Activity signIn(String password) {
        return app.signInFromLauncher(email, password);
    }

    /** Chạm tab Thêm (More) rồi chạm một mục của nó. */
    private void openMoreItem(Activity home, int itemId) {
        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        // On the golfer's main screen, tab index 4 is More. Clicking the tab view imitates the
        // user's tap instead of calling setCurrentTab.
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        // Gives the tab switch time to attach the More content before its items are looked up.
        app.settle(300);
        View item = home.findViewById(itemId);
        // The failure message names the missing item by its resource entry name, not a bare id
        // number.
        assertNotNull("More has no " + home.getResources().getResourceEntryName(itemId), item);
        // The click goes to the row's lnContainer child, not to the item view found above.
        item.findViewById(R.id.lnContainer).performClick();
        app.settle(300);
    }

    private static EditText field(View root, int containerId) {
        // Each form field is a container view that wraps an EditText with id custom_edit_text. A
        // missing container id throws NullPointerException here, not an assertion error.
        return (EditText) root.findViewById(containerId).findViewById(R.id.custom_edit_text);
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        // Scans only the fragments the activity's support manager lists and returns the first one
        // of the requested class, or null. The screen must be a FragmentActivity or the cast
        // throws.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Bấm nút đồng ý của hộp thoại AlertDialog đang hiện. */
    private void acceptDialog() {
        // Takes the most recent dialog Robolectric recorded. The assertion rejects the case where
        // it has already been dismissed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        // Handles both the AppCompat AlertDialog and the framework AlertDialog. Any other dialog
        // type fails with ClassCastException.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs the queued work of the positive button before the caller continues.
        app.idle();
    }

    /** Đăng xuất từ tab Thêm: mục Đăng xuất, đồng ý; trả về màn hình ứng dụng mở sau đó. */
    private Activity signOut(Activity home) {
        openMoreItem(home, R.id.signOutMenu);
        acceptDialog();
        // Returns whatever screen opens after sign-out, or null if none opens within the default
        // timeout.
        return app.next(AppRunner.DEFAULT_TIMEOUT_MS);
    }

    private static boolean deviceRegistered() throws Exception {
        return deviceRegistered(FcmTokenStandIn.TOKEN);
    }

    // Checks registration by unregistering the token. A registered token is removed as a side
    // effect, so a second call for the same token reports false.
    private static boolean deviceRegistered(String token) throws Exception {
        // UnRegisterDevice trả Value 1 khi mã thiết bị đang được đăng ký (và gỡ nó)
        ObjectResult r = new HDCMobileService().unregisterDevice(token,
                GolfHCPEnum.DeviceTypeEnum.Android.getValue());
        // A null reply counts as not registered.
        return r != null && r.getValue() == 1;
    }

    @Test
    public void job25_deviceRegisteredForPushAtSignInAndOnNewToken() throws Exception {
        signIn("golf123456");
        app.settle(500);
        // The token the shadow supplied must already be stored as the old registration id once
        // sign-in has settled.
        assertEquals(FcmTokenStandIn.TOKEN, GolfHCPCache.getInstance().getPreferences_OldRegId());
        assertTrue("RegisterDevice after signing in", deviceRegistered());

        // FCM đổi mã thiết bị: dịch vụ gửi mã mới cho máy chủ và lưu nó
        String rotated = "fcm-token-rotated-" + System.nanoTime();
        // Creates the messaging service directly and calls onNewToken, as FCM would when it
        // rotates the token.
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onNewToken(rotated);
        // Waits a full second because the new token is sent to the server in the background.
        app.settle(1000);
        assertTrue("RegisterDevice of the new token from onNewToken", deviceRegistered(rotated));
        assertEquals(rotated, GolfHCPCache.getInstance().getPreferences_RegId());
        // Both the current and the old registration id must now hold the rotated token.
        assertEquals(rotated, GolfHCPCache.getInstance().getPreferences_OldRegId());
    }

    @Test
    public void job20_signOutEndsTheSessionAndKeepsTheAccount() throws Exception {
        Activity home = signIn("golf123456");
        // Read before signing out, because sign-out clears the cached golfer.
        String golferId = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();
        app.settle(500);
        Activity next = signOut(home);
        assertTrue("after signing out: " + next, next instanceof ReloginActivity);
        GolfHCPCache cache = GolfHCPCache.getInstance();
        assertNull(cache.getPreferences_Golfer());
        List<AccountInfor> saved = cache.getPref_List_AccountInfor();
        // Exactly one saved account is expected, since each test starts from a fresh app and signs
        // in a single golfer.
        assertEquals(1, saved.size());
        assertEquals(golferId, saved.get(0).getGolfer().getGolferID());
        assertEquals(email, saved.get(0).getEmail());
        // máy chủ: thiết bị đã gỡ, phiên đã hết
        assertTrue(!deviceRegistered());
        // An empty current-golfer list means the server session ended with the sign-out.
        assertTrue(new HDCMobileService().getCurrentGolfer().isEmpty());
    }

    @Test
    public void job14_reloginToTheSavedAccount() throws Exception {
        Activity home = signIn("golf123456");
        String golferId = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();
        Activity relogin = signOut(home);
        assertTrue("" + relogin, relogin instanceof ReloginActivity);
        app.settle(300);
        androidx.recyclerview.widget.RecyclerView list = relogin.findViewById(R.id.rvGolfer);
        // The saved-account list must hold just the account that signed out.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertNotNull("account row shown", row);
        // Accepts the full name in either order, for example "Account Minh" or "Minh Account".
        assertTrue(String.join(" ", AppRunner.visibleTexts(row)).contains("Account Minh")
                || String.join(" ", AppRunner.visibleTexts(row)).contains("Minh Account"));
        row.findViewById(R.id.lnGolferInfo).performClick();
        Activity again = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after choosing the saved account: " + app.current(), again);
        assertEquals(golferId, GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID());
        List<Golfer> current = new HDCMobileService().getCurrentGolfer();
        // The server's current golfer proves the saved credentials opened a real session, not just
        // a cached screen.
        assertEquals(golferId, current.get(0).getGolferID());
    }

    @Test
    public void job21_changePassword() throws Exception {
        Activity home = signIn("golf123456");
        openMoreItem(home, R.id.change_pass_menu);
        View form = home.findViewById(R.id.btn_change_pass).getRootView();
        // A wrong old password comes first, so the first submit must fail with an error on that
        // field.
        app.type(field(form, R.id.old_pass), "not-my-password");
        app.type(field(form, R.id.new_pass), "newpass789");
        app.type(field(form, R.id.new_pass_retype), "newpass789");
        form.findViewById(R.id.btn_change_pass).performClick();
        app.until(() -> field(form, R.id.old_pass).getError() != null);
        assertEquals(home.getString(R.string.error_incorrect_pass), field(form, R.id.old_pass).getError().toString());

        // Only the old password is retyped. The new-password fields keep the values typed before.
        app.type(field(form, R.id.old_pass), "golf123456");
        form.findViewById(R.id.btn_change_pass).performClick();
        // Success is detected through the latest toast, read with SignInJobsTest's helper.
        app.until(() -> home.getString(R.string.change_pass_successfully).equals(SignInJobsTest.latestToast()));
        assertEquals(home.getString(R.string.change_pass_successfully), SignInJobsTest.latestToast());
        assertEquals("newpass789", GolfHCPCache.getInstance().getPreferences_Password());
        AuthSvcClient auth = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
        // The old password is now refused and the new one accepted, checked directly against the
        // auth service.
        assertEquals(GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue(),
                (int) auth.loginJson(email, "golf123456", "", false));
        assertEquals(GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue(),
                (int) auth.loginJson(email, "newpass789", "", false));
    }

    @Test
    public void job24_changeLanguage() throws Exception {
        Activity home = signIn("golf123456");
        openMoreItem(home, R.id.languageMenu);
        ChangeLanguageFragment languageFragment = fragment(home, ChangeLanguageFragment.class);
        assertNotNull(languageFragment);
        // Picks Vietnamese first. Nothing changes until the title-bar check button is pressed.
        languageFragment.getView().findViewById(R.id.btnVi).performClick();
        // nút lưu (dấu kiểm) ở bên phải thanh tiêu đề
        AppRunner.find(languageFragment.getView().findViewById(R.id.menu_right_container), TitleButton.class).performClick();
        app.idle();
        // Saving the language restarts the main tab screen, so the test waits for a new
        // AppMainTabActivity.
        Activity restarted = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("main tabs restart: " + app.current(), restarted);
        // các tab của màn hình chính hiện bằng tiếng Việt (values-vi)
        List<String> tabs = AppRunner.tabNames(AppRunner.find(restarted.getWindow().getDecorView(), TabHost.class));
        // Tab 0 and tab 4 labels must come from the Vietnamese resources.
        assertTrue(tabs.toString(), tabs.get(0).contains("Bảng tin") && tabs.get(4).contains("Thêm"));
        assertEquals(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue(),
                GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
        assertEquals(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue(),
                GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage());
        // The chosen language must be saved in three places: the app preference, the cached golfer
        // and the server's golfer record.
        assertEquals(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue(),
                new HDCMobileService().getCurrentGolfer().get(0).getAppLanguage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void job23_linkAndUnlinkFacebook() throws Exception {
        Activity home = signIn("golf123456");
        openMoreItem(home, R.id.linkedAccountsMenu);
        LinkedAccountsFragment linked = fragment(home, LinkedAccountsFragment.class);
        assertNotNull(linked);
        View root = linked.getView();
        // chạm nút Facebook: ứng dụng mở đăng nhập Facebook; Facebook trả token cho callback của màn hình
        root.findViewById(R.id.toggleFacebook).performClick();
        app.idle();
        // Drains every activity the click started, so the Facebook SDK login screen is never
        // opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // màn hình đăng nhập của Facebook SDK: không mở
        }
        String fbToken = "facebook-token-" + System.nanoTime();
        // Builds a Facebook token with made-up ids that stays valid for one hour (3600_000 ms).
        AccessToken token = new AccessToken(fbToken, "test-app", "fb-user-" + System.nanoTime(),
                Collections.singletonList("email"), null, null, null, new Date(System.currentTimeMillis() + 3600_000L),
                null, null);
        AccessToken.setCurrentAccessToken(token);
        // The screen's Facebook callback is a private field reached by name through reflection.
        // Renaming mFBLoginCallback breaks this test.
        Field callbackField = LinkedAccountsFragment.class.getDeclaredField("mFBLoginCallback");
        callbackField.setAccessible(true);
        ((FacebookCallback<LoginResult>) callbackField.get(linked))
                .onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<>()));
        // Linking completes in the background. The wait ends once the cached golfer lists at least
        // one linked provider.
        app.until(() -> GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider() != null
                && !GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider().isEmpty());

        Golfer cached = GolfHCPCache.getInstance().getPreferences_Golfer();
        assertNotNull(cached.getLinkedProvider());
        assertEquals(1, cached.getLinkedProvider().size());
        ProviderInfo provider = cached.getLinkedProvider().get(0);
        assertEquals(GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(), provider.getProviderId());
        assertEquals(provider.getFullName(), ((TextView) root.findViewById(R.id.tvUserFacebookName)).getText().toString());
        // máy chủ: token Facebook giờ đăng nhập được vào tài khoản này
        assertEquals(GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue(), new HDCOAuthService()
                .signInOAuth(fbToken, GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(), null).getValue());

        // hủy liên kết: chạm lại nút, đồng ý
        root.findViewById(R.id.toggleFacebook).performClick();
        app.idle();
        // Unlinking asks for confirmation, and acceptDialog presses its positive button.
        acceptDialog();
        app.until(() -> GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider().isEmpty());
        // With no link, the name row falls back to the label_link text.
        assertEquals(home.getString(R.string.label_link), ((TextView) root.findViewById(R.id.tvUserFacebookName)).getText().toString());
        assertTrue(GolfHCPCache.getInstance().getPreferences_Golfer().getLinkedProvider().isEmpty());
        // máy chủ: token Facebook không còn đăng nhập được vào tài khoản
        ObjectResult signIn = new HDCOAuthService().signInOAuth(fbToken, GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(), null);
        // The same token must no longer sign in. Any result other than SUCCESS passes.
        assertTrue(signIn.getValue() != GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue());
    }

    @Test
    public void job22_setEmailAndPasswordForAnAccountWithout() throws Exception {
        // caddie có sẵn đăng ký bằng số di động, chưa đặt email và mật khẩu (HasSetEmailAndPassword false)
        Activity home = app.signInByPhoneFromLauncher("912000004", "caddie123", vn.com.cyretro.base.AppMainTabCaddieActivity.class);
        assertTrue(!GolfHCPCache.getInstance().getPreferences_Golfer().isHasSetEmailAndPassword());

        TabHost tabHost = AppRunner.find(home.getWindow().getDecorView(), TabHost.class);
        // On the caddie main screen, the menu that holds change_pass_menu is tab index 3.
        tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        app.settle(300);
        home.findViewById(R.id.change_pass_menu).findViewById(R.id.lnContainer).performClick();
        app.settle(300);
        View form = home.findViewById(R.id.btn_set_pass).getRootView();

        // ô email: chạm mở màn hình nhập email, kết quả trả về ô
        String newEmail = "caddie.cuong." + System.nanoTime() + "@example.com";
        EditText emailField = field(form, R.id.current_email);
        // the account's generated address is not shown: the box says what it is for
        assertEquals("", emailField.getText().toString());
        assertEquals(home.getString(R.string.current_email), String.valueOf(emailField.getHint()));
        // The email field reacts to a touch-up event, so a synthetic ACTION_UP is dispatched
        // instead of performClick.
        emailField.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Activity input = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        // The phone-entry screen is reused for email input, so the email is typed into edtPhone.
        assertTrue("" + input, input instanceof RegisterNumberPhoneActivity);
        app.type(field(input.getWindow().getDecorView(), R.id.edtPhone), newEmail);
        app.click(R.id.btn_Login);
        assertTrue(input.isFinishing());
        // After btn_Login that screen finishes and passes the address back into the email field.
        assertEquals(newEmail, emailField.getText().toString());

        // mật khẩu giữ như cũ để tài khoản có sẵn vẫn đăng nhập như trước
        app.type(field(form, R.id.new_pass), "caddie123");
        app.type(field(form, R.id.new_pass_retype), "caddie123");
        form.findViewById(R.id.btn_set_pass).performClick();
        app.until(() -> home.getString(R.string.set_pass_success).equals(SignInJobsTest.latestToast()));
        assertEquals(home.getString(R.string.set_pass_success), SignInJobsTest.latestToast());
        // The new email becomes the cached user name.
        assertEquals(newEmail, GolfHCPCache.getInstance().getPreferences_UserName());
        assertTrue(GolfHCPCache.getInstance().getPreferences_Golfer().isHasSetEmailAndPassword());
        assertEquals(GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue(), (int) AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS)
                .loginJson(newEmail, "caddie123", "", false));
    }

    @Test
    public void job14_savedPasswordChangedElsewhereIsAskedAgain() throws Exception {
        Activity home = signIn("golf123456");
        Activity relogin = signOut(home);
        assertTrue("" + relogin, relogin instanceof ReloginActivity);
        // mật khẩu đổi ở máy khác (qua chính dịch vụ của ứng dụng)
        AuthSvcClient auth = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
        // Signs in through the shared client first, so the following changePassword call runs
        // inside that golfer's session.
        assertEquals(GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue(), (int) auth.loginJson(email, "golf123456", "", false));
        // A value of 1 means the server changed the password behind the app's back.
        assertEquals(1, new HDCMobileService().changePassword("golf123456", "changed999").getValue());

        app.settle(300);
        androidx.recyclerview.widget.RecyclerView list = relogin.findViewById(R.id.rvGolfer);
        // Tapping the saved account now fails with the stale password, so the app must ask for it
        // again.
        list.getChildAt(0).findViewById(R.id.lnGolferInfo).performClick();
        Activity byPassword = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("saved password refused: " + byPassword, byPassword instanceof ReloginByPasswordActivity);
        app.type((EditText) byPassword.findViewById(R.id.edPassword), "changed999");
        app.click(R.id.btnLogin);
        Activity again = app.waitFor(AppMainTabActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        assertNotNull("after the new password: " + app.current(), again);
        // After signing in with the new password, the cache holds it in place of the stale one.
        assertEquals("changed999", GolfHCPCache.getInstance().getPreferences_Password());
    }
}
