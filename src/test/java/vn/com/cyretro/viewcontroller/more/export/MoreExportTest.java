package vn.com.cyretro.viewcontroller.more.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.ArrayList;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.viewcontroller.more.GolferApp;

/**
 * Xuất dữ liệu bạn bè của tôi ra tệp: chọn bạn, xuất PDF (tên giữ dấu) và Excel (cỡ theo từng hệ cỡ) (J85).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MoreExportTest {

    // Stays null until a test signs in, and tearDown closes it only when set, so a test that fails
    // earlier does not also fail in tearDown.
    private GolferApp golfer;

    @After
    public void tearDown() {
        if (golfer != null) {
            golfer.close();
        }
    }

    @Test
    public void selectedFriendsAreExportedToAFile() throws Exception {
        // A is the golfer who exports; B is the friend to export; C is a second friend whose row
        // proves that the search filter hides other names.
        String emailA = AppRunner.newGolfer("Vy", "Exporter");
        String emailB = AppRunner.newGolfer("Xuyen", "Exported");
        String emailC = AppRunner.newGolfer("Yen", "Other");
        GolferApp.befriend(emailA, emailB);
        GolferApp.befriend(emailA, emailC);
        // C's full name as the server returns it, used to find and then miss C's row in the list.
        String other = AppRunner.serviceLogin(emailC, AppRunner.NEW_PASSWORD).getFullName();
        Golfer b = AppRunner.serviceLogin(emailB, AppRunner.NEW_PASSWORD);
        // tên có dấu; áo cỡ EU 50, giày cỡ Việt Nam 41 (bảng cỡ: US 40, US 8)
        b.setFirstName("Xuyến");
        b.setLastName("Đỗ Thị");
        b.setFullName("Đỗ Thị Xuyến");
        b.setGender(1);
        b.setClothesType(3);
        b.setShirtSize("50");
        b.setShoesType(3);
        b.setShoesSize("41");
        // B is updated through the service before A signs in, so A's friend list loads B's new
        // name and sizes; the assertion expects status 1 from the update.
        assertEquals(1, new vn.com.cyretro.service.HDCMobileService().updateGolferInfo(b).getStatus());

        golfer = GolferApp.signIn(emailA, AppRunner.NEW_PASSWORD);
        // Granting the media read permissions beforehand means no permission prompt has to be
        // answered during the export.
        Shadows.shadowOf(golfer.home.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_AUDIO);
        // như mục Xuất dữ liệu của tab Thêm
        golfer.home.startActivity(new Intent(golfer.home, MoreExportActivity.class));
        Activity export = golfer.app.waitFor(MoreExportActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        // Opens the friend picker; the wait confirms that B's row, with B's new full name, has
        // loaded.
        export.findViewById(R.id.lnExportList).performClick();
        golfer.app.settle(300);
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(export.getWindow().getDecorView(), R.id.lnContent, b.getFullName()) != null));
        // tab Bạn bè: gõ tên vào ô của khung thẻ (edSearchTag) thì danh sách chỉ còn bạn có tên ấy
        assertTrue(GolferApp.findWithText(export.getWindow().getDecorView(), R.id.lnContent, other) != null);
        ((TabLayout) export.findViewById(R.id.tabs)).getTabAt(1).select();
        golfer.app.type(export.findViewById(R.id.edSearchTag), "Xuyến");
        // Polls until C's row is gone, after typing B's first name into the tag search box on the
        // second tab.
        assertTrue(golfer.app.until(() -> GolferApp.findWithText(export.getWindow().getDecorView(), R.id.lnContent, other) == null));
        // Clicks B's row, then presses the first button in the list fragment's right menu
        // container.
        GolferApp.findWithText(export.getWindow().getDecorView(), R.id.lnContent, b.getFullName()).performClick();
        golfer.app.idle();
        Fragment list = ((MoreExportActivity) export).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewGroup right = list.getView().findViewById(R.id.menu_right_container);
        right.getChildAt(0).findViewById(R.id.tvButtonName).performClick();
        golfer.app.settle(300);
        export.findViewById(R.id.lnExportPDF).performClick();
        // Exported files are written to the Report folder under the app's external files
        // directory; since the folder starts empty, the first listed file is expected to be the
        // PDF, and it must be non-empty.
        File reports = new File(export.getExternalFilesDir(null), "Report");
        assertTrue(golfer.app.until(() -> {
            File[] files = reports.listFiles();
            return files != null && files.length > 0 && files[0].getName().endsWith(".pdf") && files[0].length() > 0;
        }));
        golfer.app.settle(300);
        // PDFBox extracts the PDF text, and the test requires B's name with all of its diacritics
        // intact.
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(reports.listFiles()[0])) {
            String text = new org.apache.pdfbox.text.PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Đỗ Thị Xuyến"));
        }
        // thư gửi kèm tệp qua link content:// đọc được (link file:// bị chặn khi ra khỏi ứng dụng)
        Intent chooser;
        // Drains the started-activity queue until it reaches the first ACTION_CHOOSER intent; the
        // loop also stops when the queue is empty.
        do {
            chooser = Shadows.shadowOf(export.getApplication()).getNextStartedActivity();
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        // The chooser carries the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM is
        // the attached file's URI.
        android.net.Uri attached = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", attached.getScheme());
        try (java.io.InputStream in = export.getContentResolver().openInputStream(attached)) {
            // Reading the URI through the content resolver and matching its byte count to the
            // PDF's length shows that the URI opens the exported file.
            assertEquals(reports.listFiles()[0].length(), in.readAllBytes().length);
        }
        // Excel: bảng tính .xlsx với tiêu đề của mọi cột đã chọn (mặc định 1-10, 15, 19) và dòng của bạn đã chọn
        export.findViewById(R.id.lnExportExcel).performClick();
        // The xlsx helper looks for the spreadsheet by extension, because the PDF is still in the
        // same folder and listFiles order is not fixed.
        assertTrue(golfer.app.until(() -> xlsx(reports) != null && xlsx(reports).length() > 0));
        golfer.app.settle(300);
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(xlsx(reports))) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
            List<String> head = new ArrayList<>();
            for (org.apache.poi.ss.usermodel.Cell c : sheet.getRow(0)) {
                head.add(c.getStringCellValue());
            }
            System.out.println("xlsx " + head + " / " + sheet.getRow(1).getCell(0).getStringCellValue());
            // Twelve headers match the default column set; cells 9 and 10 of B's row must hold the
            // US sizes 40 and 8, converted from the EU and VN values set on B.
            assertEquals(12, head.size());
            assertEquals("Full name", head.get(0));
            assertEquals("Clothes size (US)", head.get(9));
            assertEquals("Shoe size (US)", head.get(10));
            assertEquals("Preferred hand", head.get(11));
            assertEquals("Đỗ Thị Xuyến", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("40", sheet.getRow(1).getCell(9).getStringCellValue());
            assertEquals("8", sheet.getRow(1).getCell(10).getStringCellValue());
        }
        // mở lại với bạn đã chọn: ô tìm kiếm của tab Bạn bè không còn gợi ý "Search groups"
        export.findViewById(R.id.lnExportList).performClick();
        golfer.app.settle(300);
        ((TabLayout) export.findViewById(R.id.tabs)).getTabAt(1).select();
        golfer.app.idle();
        // After a friend has been picked and the list is reopened, the friends tab's search box
        // must have an empty hint.
        assertEquals("", ((EditText) export.findViewById(R.id.edSearchTag)).getHint().toString());
    }

    /** Nội dung xuất: hệ cỡ áo/giày đã chọn khi bỏ một mục vẫn giữ nguyên khi bật lại "Tất cả". */
    @Test
    public void pickedSizeStandardsStayWhenAllIsSwitchedOnAgain() throws Exception {
        golfer = GolferApp.signIn(AppRunner.newGolfer("Zung", "Content"), AppRunner.NEW_PASSWORD);
        golfer.home.startActivity(new Intent(golfer.home, MoreExportActivity.class));
        Activity export = golfer.app.waitFor(MoreExportActivity.class, AppRunner.DEFAULT_TIMEOUT_MS);
        export.findViewById(R.id.lnExportContent).performClick();
        golfer.app.settle(300);
        View content = ((MoreExportActivity) export).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // Unticking gender turns "All" off; EU clothes and VN shoes are then picked, and switching
        // "All" back on must keep those two selected, not reset them to US.
        content.findViewById(R.id.lnGender).performClick();
        content.findViewById(R.id.tvSizeClothesEU).performClick();
        content.findViewById(R.id.tvSizeShoesVN).performClick();
        content.findViewById(R.id.swAll).performClick();
        golfer.app.idle();
        assertTrue(content.findViewById(R.id.tvSizeClothesEU).isSelected());
        assertFalse(content.findViewById(R.id.tvSizeClothesUS).isSelected());
        assertTrue(content.findViewById(R.id.tvSizeShoesVN).isSelected());
        assertFalse(content.findViewById(R.id.tvSizeShoesUS).isSelected());
    }

    // Returns the first .xlsx file in listing order, or null when the folder cannot be listed or
    // holds no such file.
    private static File xlsx(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".xlsx")) {
                    return f;
                }
            }
        }
        return null;
    }
}
