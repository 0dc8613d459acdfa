package vn.com.cyretro.viewcontroller.more.export;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.viewcontroller.more.GolferApp;

/**
 * Xuất dữ liệu bạn bè của tôi ra tệp: chọn bạn, xuất PDF (J85).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MoreExportTest {

    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    @Test
    public void selectedFriendsAreExportedToAFile() throws Exception {
        String emailA = AppRunner.newGolfer("Vy", "Exporter");
        String emailB = AppRunner.newGolfer("Xuyen", "Exported");
        GolferApp.befriend(emailA, emailB);
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_AUDIO);
        // như mục Xuất dữ liệu của tab Thêm
        golfer.home.startActivity(new Intent(golfer.home, MoreExportActivity.class));
        Activity export = golfer.app.waitFor(MoreExportActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        export.findViewById(R.id.lnExportList).performClick();
        golfer.app.settle(300);
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(export.getWindow().getDecorView(), R.id.lnContent, b.getFullName()) != null));
        GolferApp.findWithText(export.getWindow().getDecorView(), R.id.lnContent, b.getFullName()).performClick();
        golfer.app.idle();
        Fragment list = ((MoreExportActivity) export).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewGroup right = list.getView().findViewById(R.id.menu_right_container);
        right.getChildAt(0).findViewById(R.id.tvButtonName).performClick();
        golfer.app.settle(300);
        export.findViewById(R.id.lnExportPDF).performClick();
        File reports = new File(export.getExternalFilesDir(null), "Report");
        assertTrue(golfer.app.until(() -> {
            File[] files = reports.listFiles();
            return files != null && files.length > 0 && files[0].getName().endsWith(".pdf") && files[0].length() > 0;
        }));
    }
}
