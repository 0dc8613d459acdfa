package vn.com.cyretro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;

/**
 * Hộp thoại cơ sở DialogBaseFragment: lớp con chỉ đưa layout; các nút mặc định (đồng ý, hủy) hiện ra.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBaseFragmentTest {

    private AppRunner app;
    private ActivityController<AppCompatActivity> host;

    /** Lớp con tối thiểu: layout có sẵn, không tự đăng ký sự kiện. */
    public static class PlainDialog extends DialogBaseFragment {
        @Override
        public int getFormID() {
            return R.layout.dialog_option_validate_booking;
        }

        @Override
        public void dialogGettingStarted(View view) {
        }
    }

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        app.close();
    }

    /** Không cấu hình nút khi gọi: hộp thoại có nút đồng ý và hủy mặc định, không có nút giữa. */
    @Test
    public void defaultButtonsAreShown() {
        PlainDialog dialog = new PlainDialog();
        dialog.show(host.get().getSupportFragmentManager(), "PlainDialog");
        app.idle();
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertEquals(View.VISIBLE, shown.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, shown.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, shown.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    /** Hỏi quyền rồi xoay máy: dialog dựng lại vẫn hiện tên quyền và lý do; nút tiếp tục (không còn listener) đóng dialog. */
    @Test
    public void permissionDialogKeepsItsTextsWhenRecreated() {
        DialogRequirePermisionFragment dialog = new DialogRequirePermisionFragment();
        dialog.setPermissionName("Storage");
        dialog.setContentRequire("To save your scorecard photos.");
        dialog.show(host.get().getSupportFragmentManager(), "Permission");
        app.idle();
        host.recreate();
        app.idle();
        DialogRequirePermisionFragment again = (DialogRequirePermisionFragment) host.get().getSupportFragmentManager().findFragmentByTag("Permission");
        AlertDialog shown = (AlertDialog) again.getDialog();
        assertEquals("Storage", ((android.widget.TextView) shown.findViewById(R.id.tvPermissionName)).getText().toString());
        assertEquals("To save your scorecard photos.", ((android.widget.TextView) shown.findViewById(R.id.tvContentRequire)).getText().toString());
        shown.findViewById(R.id.btnContinue).performClick();
        app.idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("Permission"));
    }
}
