/*
 * Robolectric tests that drive the More tab as a newly registered golfer and check that actions in
 * the screens are saved on the server. Each test first calls openMoreAsNewGolfer, which registers
 * and signs in a unique golfer, opens the home screen on the More tab and fills the shared home
 * and golfer fields that later steps read. One test edits the beginning handicap through a dialog
 * on the golfer's about page and reads the value back through HDCMobileService. The other opens
 * the notification settings, switches comment notifications off and checks the stored keys with
 * the setting helper.
 */
package vn.com.cyretro.viewcontroller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.SetupNotify;
import vn.com.cyretro.service.HDCMobileService;

/**
 * Thiết lập: đổi handicap ban đầu từ trang giới thiệu golfer (J50), bật tắt thông báo (J89).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SettingsJobsTest {

    // A new runner is built before each test and closed after it, so no screen or runner state
    // carries from one test to the next.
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

    /** Golfer mới (chưa có thẻ điểm, chưa có thiết lập), đăng nhập và mở tab More. */
    private void openMoreAsNewGolfer() throws Exception {
        // The nanoTime suffix gives every run a fresh address, so registration starts from a
        // golfer with no score cards and no stored settings, and the assertion expects status 0
        // from it.
        String email = "set" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Lan", "Trần"));
        golfer = AppRunner.signInByService(email, "golf123456", false);
        // Home opens only after the service sign-in, so the tab screen starts with this golfer's
        // session.
        home = app.openHome(AppMainTabActivity.class);
        app.selectTab(home, "TAB_More");
        // The wait ends only when More is shown and its view lists this golfer's full name, which
        // proves the page loaded for the new account; the settle gives late work time to finish
        // before the test clicks anything.
        assertTrue(app.until(10000, () -> AppRunner.shown(home, MoreFragment.class) != null
                && AppRunner.visibleTexts(AppRunner.shown(home, MoreFragment.class).getView()).contains(golfer.getFullName())));
        app.settle(1500);
    }

    // Polls for up to 10 s until a fragment of the class is shown in home and has a view, failing
    // with the class's simple name, then returns the result of a fresh lookup.
    private <T extends Fragment> T waitShown(Class<T> cls) {
        assertTrue(cls.getSimpleName(), app.until(10000, () -> AppRunner.shown(home, cls) != null
                && AppRunner.shown(home, cls).getView() != null));
        return AppRunner.shown(home, cls);
    }

    /** J50: trang giới thiệu của chính mình: được phép sửa, nhập handicap ban đầu mới, máy chủ lưu. */
    @Test
    public void changeBeginningHandicapFromAboutPage() throws Exception {
        openMoreAsNewGolfer();
        ((AppMainTabActivity) home).pushFragment(NewGolferAboutFragment.newInstance(golfer));
        NewGolferAboutFragment f = waitShown(NewGolferAboutFragment.class);
        View edit = f.getView().findViewById(R.id.change_hcp_btn);
        assertTrue(app.until(10000, edit::isShown));
        edit.performClick();
        app.idle();
        // The dialog fragment is looked up by tag only after idle, because the click shows it
        // through the fragment manager.
        DialogFragment d = (DialogFragment) ((AppMainTabActivity) home).getSupportFragmentManager()
                .findFragmentByTag("CHANGE_HCP_DIALOG");
        assertNotNull(d);
        AlertDialog dialog = (AlertDialog) d.getDialog();
        EditText input = dialog.findViewById(R.id.new_beg_hcp);
        // Typing 18.2 and pressing the positive button should refresh the label on the page and
        // also store the value, which the last line reads from the server within a 0.001 tolerance
        // for floating-point error.
        app.type(input, "18.2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView label = f.getView().findViewById(R.id.beginning_handicap_index);
        assertTrue(app.until(10000, () -> label.getText().toString().contains("18.2")));
        assertEquals(18.2, new HDCMobileService().getCurrentGolfer().get(0).getBeginningHandicapIndexV2(), 0.001);
    }

    /** J89: More -> Thiết lập -> Thông báo: chưa có thiết lập thì bật hết; tắt thông báo bình luận, máy chủ lưu. */
    @Test
    public void toggleCommentNotification() throws Exception {
        openMoreAsNewGolfer();
        ((AppMainTabActivity) home).pushFragment(SettingFragment.newInstance());
        SettingFragment settings = waitShown(SettingFragment.class);
        // J76/J89: hai dòng có chữ và có chiều cao
        View notify = settings.getView().findViewById(R.id.lnNotify);
        // A height above zero shows that both rows were laid out, not only inflated, before their
        // texts are checked.
        assertTrue(app.until(5000, () -> notify.getHeight() > 0
                && settings.getView().findViewById(R.id.lnAccount).getHeight() > 0));
        assertTrue(AppRunner.visibleTexts(settings.getView()).containsAll(java.util.Arrays.asList(
                home.getString(R.string.setting_account_title), home.getString(R.string.group_setting_notify))));
        notify.performClick();
        SettingNotifyFragment f = waitShown(SettingNotifyFragment.class);
        Switch comment = f.getView().findViewById(R.id.swBlockComment);
        // A golfer with no stored settings should see every switch on, so waiting for the comment
        // switch to be checked also confirms the settings finished loading.
        assertTrue(app.until(10000, comment::isChecked));
        app.settle(500);
        // The click goes to the blockComment row rather than to the switch, and the switch must
        // already read unchecked on the next line, before any server reply.
        f.getView().findViewById(R.id.blockComment).performClick();
        assertFalse(comment.isChecked());
        // Polls the server until the comment key reads FALSE; the tag key still reading TRUE shows
        // that only the one setting changed.
        assertTrue(app.until(10000, () -> Boolean.FALSE.equals(setting("Alow_NotificationComment"))));
        assertEquals(Boolean.TRUE, setting("Alow_NotificationTag"));
    }

    // Fetches the golfer's notification settings afresh on each call and returns the value of the
    // first entry whose key matches, or null when no entry has that key; a failed fetch is
    // rethrown so it shows up as an error instead of a null that would look like a missing key.
    private Boolean setting(String key) {
        try {
            List<SetupNotify> list = new HDCMobileService().getSetupNotify(golfer.getGolferID());
            for (SetupNotify s : list) {
                if (key.equals(s.getKeySetting())) {
                    return s.isValueSetting();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
