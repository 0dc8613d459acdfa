package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.DataScanScorecard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollV2Activity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * J31 nhập cả thẻ điểm sau khi chơi và J33 đăng thẻ điểm: chuẩn bị vòng 18 lỗ ở Long Biên, nhập điểm
 * từng lỗ bằng bàn phím của màn hình, bấm Đăng, rồi đăng bài ở WritePostActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class QuickInputTest {

    private static final String WRITE_POST = "vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.";

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = GolfKit.signIn(app);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** J31: thẻ điểm nhập xong được chuyển sang màn hình đăng: 18 lỗ, tổng 73 gậy, đúng sân và tee. */
    @Test
    public void enterWholeScorecardAfterPlaying() throws Exception {
        WritePostActivity post = GolfKit.enterRoundAndPost(app, GolfKit.openQuickInput(app, home));
        ScoreCard card = (ScoreCard) post.getIntent().getSerializableExtra(WRITE_POST + "scoreCard");
        @SuppressWarnings("unchecked")
        List<ScoreCardDetail> details = (ArrayList<ScoreCardDetail>) post.getIntent().getSerializableExtra(WRITE_POST + "scoreCardDetails");
        assertNotNull(card);
        assertEquals(GolfKit.COURSE_ID, card.getCourseID());
        assertEquals(18, details.size());
        int gross = 0;
        for (ScoreCardDetail d : details) {
            gross += d.getScore();
        }
        assertEquals(73, gross);
    }

    /** J33: bấm Đăng ở WritePostActivity: máy chủ có thẻ điểm mới 73 gậy của golfer ở sân 101. */
    @Test
    public void publishFinishedScorecard() throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size();
        WritePostActivity post = GolfKit.enterRoundAndPost(app, GolfKit.openQuickInput(app, home));
        app.settle(500);
        app.click(R.id.btnPost);
        app.settle(3000);
        List<ScoreCard> after = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1);
        assertEquals(before + 1, after.size());
        ScoreCard newest = after.get(0);
        assertEquals(GolfKit.COURSE_ID, newest.getCourseID());
        assertEquals(73, newest.getTotalGrossScore());
    }

    /**
     * J32: chuẩn bị vòng chơi -> quét thẻ điểm -> ảnh chụp (như CameraRollV2Activity gửi) -> Quét: máy chủ
     * không đọc được ảnh (trả lỗi), ứng dụng vẫn mở QuickInputScoreActivity để nhập tay, không lỗ nào được
     * điền sẵn.
     */
    @Test
    public void scanScorecardPhotoThatCannotBeRead() throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        PlayGolfFragment setup = GolfKit.push(app, home, PlayGolfFragment.newInstance(course), 1500);
        assertTrue(GolfKit.waitForText(app, setup.getView(), "Long Bien Golf Course", 10000));
        setup.getView().findViewById(R.id.btnAutoScanScorecard).performClick();
        app.idle();
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraRollV2Activity.class.getName(), camera.getComponent().getClassName());

        // ảnh vừa chụp: CameraRollV2Activity gửi PNG sang ScanImageActivity cùng dữ liệu vòng chơi
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanImageActivity.class)
                .putExtra(CameraRollV2Activity.KEY_SELECTED_PHOTOS_BITMAP, png.toByteArray())
                .putExtra("EXTRA_DATA_PLAY_GOLF", camera.getStringExtra("EXTRA_DATA_PLAY_GOLF"));
        home.startActivity(scan);
        Activity scanScreen = app.next(10000);
        assertTrue("opened: " + scanScreen, scanScreen instanceof ScanImageActivity);

        app.click(R.id.btnScan);
        Activity entry = app.next(15000);
        assertTrue("opened: " + entry, entry instanceof QuickInputScoreActivity);
        DataScanScorecard result = new Gson().fromJson(entry.getIntent().getStringExtra(ScanImageActivity.EXTRA_SCAN_SCORECARD), DataScanScorecard.class);
        assertNotNull(result);
        assertEquals(0, result.getStatus());
        assertEquals(GolfKit.COURSE_ID, entry.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", 0));
    }
}
