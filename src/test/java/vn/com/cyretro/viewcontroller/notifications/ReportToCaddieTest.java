/*
 * Robolectric tests of the screen where a golfer complains about a scorecard a caddie entered,
 * driven against live service calls. openComplaintScreen builds the shared fixture in a fixed
 * order. It signs in as the new golfer to learn its ID, then as the caddie to post a 9-hole card,
 * then as the golfer again before opening ReportToCaddieActivity. The screen receives a
 * notification pointing at that card. The resulting controller is kept in the screen field, and
 * tearDown takes it through pause, stop and destroy.
 */
package vn.com.cyretro.viewcontroller.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.BodyCaddieNotification;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Notification;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.caddie.param.PostScorecardParam;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollV3Activity;
import vn.com.cyretro.viewcontroller.notifications.report_caddie.ReportToCaddieActivity;

/**
 * J90: golfer khiếu nại thẻ điểm caddie đã nhập (ReportToCaddieActivity, mở từ thông báo như NotificationsFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportToCaddieTest {

    private AppRunner app;
    /**
     * Holds whichever complaint screen is currently open so tearDown can shut it down; the
     * second-complaint test replaces it mid-test.
     */
    private ActivityController<ReportToCaddieActivity> screen;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        // Stays null when a test fails before any activity is built.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        app.close();
    }

    /**
     * Caddie của dữ liệu mẫu nhập thẻ điểm 9 hố cho một golfer mới (như ResultScorecardCaddieActivity);
     * golfer đăng nhập và mở màn hình khiếu nại với thông báo về thẻ đó.
     */
    private ReportToCaddieActivity openComplaintScreen() throws Exception {
        // nanoTime keeps the address unique per run, so registration succeeds; the test treats a
        // result of 0 as success.
        String email = "complainer" + System.nanoTime() + "@example.com";
        assertEquals(0, AppRunner.registerGolfer(email, "golf123456", "Hoa", "Lê"));
        Golfer golfer = AppRunner.signInByService(email, "golf123456", false);
        AppRunner.signInByService("0912000004", "caddie123", true);
        JsonArray details = new JsonArray();
        // Nine holes at par 4 with a score of 5 each, so the card totals 45.
        for (int i = 1; i <= 9; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("HoleNumber", i);
            d.addProperty("Par", 4);
            d.addProperty("Score", 5);
            details.add(d);
        }
        JsonObject card = new JsonObject();
        card.addProperty("CourseID", 101);
        card.addProperty("TeeName", "Blue");
        // The hole count 9 matches the nine detail entries built above.
        card.addProperty("HoleNumber", 9);
        ObjectResult posted = new HDCCaddieMobileService().caddiePostScoreCard(Collections.singletonList(
                new PostScorecardParam(card.toString(), golfer.getGolferID(), golfer.getFullName(), details.toString())));
        // The post must report Value 1, and Data carries the new caddie scorecard ID as text,
        // which is parsed below.
        assertEquals(1, posted.getValue());
        AppRunner.signInByService(email, "golf123456", false);
        Notification message = new Notification();
        message.setScorecardCaddieID(Integer.parseInt(posted.getData()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportToCaddieActivity.class);
        // Only the scorecard caddie ID is set, and the screen receives it as Gson JSON under
        // EXTRA_NOTIFICATION.
        intent.putExtra("EXTRA_NOTIFICATION", new Gson().toJson(message));
        screen = Robolectric.buildActivity(ReportToCaddieActivity.class, intent).setup();
        // Lets the screen's startup work finish before the test interacts with it.
        app.idle();
        return screen.get();
    }

    @Test
    public void complaintIsPostedForTheCaddie() throws Exception {
        ReportToCaddieActivity a = openComplaintScreen();
        app.type((EditText) a.findViewById(R.id.edtReason), "Hole 5 was a bogey, not a double");
        a.findViewById(R.id.btnSend).performClick();
        // Waits up to 15000 ms; the screen finishing is the sign that the post was accepted.
        assertTrue("screen closes after posting", app.until(15000, a::isFinishing));
        // caddie thấy khiếu nại trong danh sách của mình
        AppRunner.signInByService("0912000004", "caddie123", true);
        // This runs as the caddie, reads up to 50 complaints from page 1, and looks for the exact
        // reason text.
        ObjectResult complaints = (ObjectResult) new HDCMobileService().getComplainPaging(1, 50);
        assertTrue(complaints.getData(), complaints.getData().contains("Hole 5 was a bogey, not a double"));
    }

    /** Thẻ đã khiếu nại: thông báo của golfer ghi đã khiếu nại (ẩn nút khiếu nại), khiếu nại lần hai không gửi được. */
    @Test
    public void secondComplaintOnTheSameCardIsRefused() throws Exception {
        ReportToCaddieActivity a = openComplaintScreen();
        app.type((EditText) a.findViewById(R.id.edtReason), "Hole 5 was a bogey");
        a.findViewById(R.id.btnSend).performClick();
        assertTrue(app.until(15000, a::isFinishing));
        // Takes the first notification of the caddie-posted-scorecard kind; get() fails the test
        // if there is none.
        Notification posted = new HDCMobileService().getNotificationPaging(1, 20).getListNotification().stream()
                .filter(n -> n.getActionType() == vn.com.cyretro.util.GolfHCPEnum.NotificationActionTypeEnum.CaddiePostScorecard.getValue())
                .findFirst().get();
        assertTrue(posted.getBody(), vn.com.cyretro.util.GsonHelper.getInstance().fromJson(posted.getBody(), BodyCaddieNotification.class).isComplain());

        // Reusing the same extra makes the second screen target the same card.
        String sent = a.getIntent().getStringExtra("EXTRA_NOTIFICATION");
        // The first screen is destroyed before the new one is built, so tearDown only has the new
        // controller to handle.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(ReportToCaddieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportToCaddieActivity.class).putExtra("EXTRA_NOTIFICATION", sent)).setup();
        ReportToCaddieActivity again = screen.get();
        app.type((EditText) again.findViewById(R.id.edtReason), "And hole 6");
        again.findViewById(R.id.btnSend).performClick();
        // máy chủ đã trả lời khi hộp "đang gửi" đóng; màn hình vẫn mở
        android.app.Dialog sending = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(app.until(15000, () -> sending != null && !sending.isShowing()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void emptyReasonIsNotSent() throws Exception {
        ReportToCaddieActivity a = openComplaintScreen();
        a.findViewById(R.id.btnSend).performClick();
        // Gives any send 300 ms to run; with no reason typed, nothing is posted and the screen
        // stays open.
        app.settle(300);
        assertFalse(a.isFinishing());
    }

    /**
     * Đính kèm ảnh khi thư viện ảnh của máy trống (chỉ có ô máy ảnh): ảnh vừa chụp được chọn và Xong trả nó về.
     */
    @Test
    public void cameraPhotoIsReturnedFromAnEmptyGallery() throws Exception {
        ReportToCaddieActivity a = openComplaintScreen();
        // Granting these permissions up front lets the gallery open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        a.findViewById(R.id.tvAttachImage).performClick();
        ActivityController<CameraRollV3Activity> roll = Robolectric.buildActivity(CameraRollV3Activity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup();
        CameraRollV3Activity r = roll.get();
        GridView grid = r.findViewById(R.id.gridGallery);
        // A count of one means the grid holds only the camera tile.
        assertTrue(app.until(() -> grid.getCount() == 1));
        // Tapping position 0, the camera tile, makes the gallery start a capture for a result.
        grid.performItemClick(null, 0, 0);
        Intent capture = shadowOf(r).getNextStartedActivityForResult().intent;
        // Returns an 8×8 bitmap in the "data" extra, standing in for the camera's reply.
        shadowOf(r).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        r.findViewById(R.id.btnDone).performClick();
        assertTrue(r.isFinishing());
        // The selected-photos list must hold just the one captured bitmap.
        assertEquals(1, ((ArrayList<?>) shadowOf(r).getResultIntent().getSerializableExtra(CameraRollV3Activity.KEY_SELECTED_PHOTOS_BITMAP)).size());
        // The gallery controller is not held in screen, so it is destroyed here.
        roll.pause().stop().destroy();
    }
}
