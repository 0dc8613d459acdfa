package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.HandicapInputControlView;
import vn.com.cyretro.control.ItemImageViewScorecard;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DataScanScorecard;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreImageUrlObject;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollV2Activity;
import vn.com.cyretro.viewcontroller.newsfeed.CreateScoreCardPhotoActivity;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * J31 nhập cả thẻ điểm sau khi chơi, J32 quét thẻ điểm giấy và J33 đăng thẻ điểm: chuẩn bị vòng 18 lỗ ở Long Biên, nhập điểm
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
        home = app.signInFromLauncher(GolfKit.EMAIL, GolfKit.PASSWORD);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** J31: thẻ điểm nhập xong được chuyển sang màn hình đăng: 18 lỗ, tổng 73 gậy, đúng sân và tee. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enterWholeScorecardAfterPlaying() throws Exception {
        QuickInputScoreActivity entry = GolfKit.openQuickInput(app, home);
        // khung ảnh: ứng dụng chọn ngẫu nhiên khi tải xong danh sách khung; lần này là thẻ điểm vuông
        Field frames = QuickInputScoreActivity.class.getDeclaredField("frames");
        frames.setAccessible(true);
        assertTrue(app.until(10000, () -> {
            try {
                return frames.get(entry) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        PlayGolfFragment.frameChose = GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue();
        WritePostActivity post = GolfKit.enterRoundAndPost(app, entry);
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
        // ảnh thẻ điểm vuông của bài đăng: lỗ 1-9 trên một hàng, 10-18 bên dưới, Out (36) cạnh 9 lỗ đầu, In (37) cạnh 9 lỗ sau
        assertTrue(app.until(10000, () -> FragmentWritePost.lstImageObject.get(0) instanceof ScorecardImageObject
                && "36".contentEquals(((TextView) post.findViewById(R.id.tvOverOut)).getText())));
        View sc = post.findViewById(R.id.lnOldScore);
        View image = post.findViewById(R.id.rlImageContent);
        int width = post.getResources().getDisplayMetrics().widthPixels;
        // cả thẻ nằm trong ảnh vuông rlImageContent; ảnh chụp của nó (ảnh của bài đăng) vuông, có ảnh nền và thẻ
        assertEquals(width, image.getHeight());
        assertTrue(at(image, R.id.lnOldScore)[1] >= at(image, R.id.rlImageContent)[1]
                && at(image, R.id.lnOldScore)[1] + sc.getHeight() <= at(image, R.id.rlImageContent)[1] + width);
        Bitmap picture = ((ScorecardImageObject) FragmentWritePost.lstImageObject.get(0)).getEditorImageBitmap();
        assertEquals(width, picture.getWidth());
        assertEquals(width, picture.getHeight());
        assertTrue(picture.getPixel(width / 2, 20) != 0 && picture.getPixel(width / 2, 20) != picture.getPixel(width / 2, width - 10));
        assertTrue(at(sc, R.id.tvGrossHoleOne)[0] < at(sc, R.id.tvGrossHoleFor)[0] && at(sc, R.id.tvGrossHoleFor)[0] < at(sc, R.id.tvGrossHoleNine)[0]);
        assertEquals(at(sc, R.id.tvGrossHoleOne)[1], at(sc, R.id.tvGrossHoleNine)[1]);
        // birdie ở lỗ 1: tam giác đỏ nhỏ ở góc trên bên phải ô, cả chữ số (đen 54% của theme) nằm trên nền trắng, ngoài tam giác
        TextView birdie = sc.findViewById(R.id.tvGrossHoleOne).findViewById(R.id.tvScore);
        assertTrue("3".contentEquals(birdie.getText()) && birdie.getHeight() > 0);
        View birdieCell = (View) birdie.getParent();
        Bitmap under = Bitmap.createBitmap(birdieCell.getWidth(), birdieCell.getHeight(), Bitmap.Config.ARGB_8888);
        under.eraseColor(Color.WHITE);
        birdie.setVisibility(View.INVISIBLE);
        birdieCell.draw(new Canvas(under));
        birdie.setVisibility(View.VISIBLE);
        Rect glyph = new Rect();
        birdie.getPaint().getTextBounds("3", 0, 1, glyph);
        glyph.offset(birdie.getLeft() + birdie.getTotalPaddingLeft() + (int) birdie.getLayout().getLineLeft(0), birdie.getTop() + birdie.getBaseline());
        for (int y = glyph.top; y < glyph.bottom; y++) {
            for (int x = glyph.left; x < glyph.right; x++) {
                assertTrue(x + "," + y, ColorUtils.calculateContrast(birdie.getCurrentTextColor(), under.getPixel(x, y)) >= 4.5);
            }
        }
        assertEquals(post.getColor(R.color.red), under.getPixel(birdieCell.getWidth() - 2, 1));
        // eagle ở lỗ 4: chữ số (đen 54% của theme) đọc được trên ô vuông của nó
        TextView eagle = sc.findViewById(R.id.tvGrossHoleFor).findViewById(R.id.tvScore);
        Bitmap cell = Bitmap.createBitmap(eagle.getWidth(), eagle.getHeight(), Bitmap.Config.ARGB_8888);
        eagle.draw(new Canvas(cell));
        assertTrue("3".contentEquals(eagle.getText()) && ColorUtils.calculateContrast(eagle.getCurrentTextColor(), cell.getPixel(1, 1)) >= 4.5);
        assertEquals(at(sc, R.id.tvGrossHoleOne)[0], at(sc, R.id.tvGrossHoleTen)[0]);
        assertTrue(at(sc, R.id.tvGrossHoleTen)[1] > at(sc, R.id.tvGrossHoleNine)[1]);
        assertEquals("37", ((TextView) sc.findViewById(R.id.tvOverIn)).getText().toString());
        assertTrue(at(sc, R.id.tvOverOut)[0] > at(sc, R.id.tvGrossHoleNine)[0] && at(sc, R.id.tvOverOut)[1] < at(sc, R.id.tvGrossHoleTen)[1]);
        assertTrue(at(sc, R.id.tvOverIn)[0] > at(sc, R.id.tvGrossHoleEighty)[0] && at(sc, R.id.tvOverIn)[1] > at(sc, R.id.tvGrossHoleNine)[1]);
    }

    /** J33: ảnh kèm thẻ điểm 9 lỗ (một birdie, còn lại par 4): tổng gậy, số birdie, tên sân và golfer được điền. */
    @Test
    public void scorecardImageFillsTotalsAndSpecials() {
        List<ScoreCardDetail> details = new ArrayList<>();
        for (int hole = 1; hole <= 9; hole++) {
            details.add(new ScoreCardDetail(0, "", 0, 0, 0, 0, hole, "", null, 4, 0, 0, 0, hole == 1 ? 3 : 4));
        }
        ScoreCard card = new ScoreCard();
        card.setCourseNameEN("Long Bien Golf Course");
        ItemImageViewScorecard view = new ItemImageViewScorecard(home);
        List<Object> images = new ArrayList<>();
        images.add("");
        view.bindingImage(images, 0, card, details);
        assertEquals("35", ((TextView) view.findViewById(R.id.tvTotalOver)).getText().toString());
        assertEquals("1 Birdie", ((TextView) view.findViewById(R.id.tvBirdie)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tvNameCourse)).getText().toString().startsWith("Long Bien Golf Course"));
        assertEquals(GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), ((TextView) view.findViewById(R.id.tvPlayDate)).getText().toString());
    }

    /** J33: thẻ điểm 18 lỗ mà danh sách lỗ đến không theo thứ tự (lỗ 18 trước): ảnh Gross cộng Out từ lỗ 1-9, In từ lỗ 10-18. */
    @Test
    public void scorecardPhotoOutAndInFollowTheHoles() {
        List<ScoreCardDetail> details = new ArrayList<>();
        for (int hole = 18; hole >= 1; hole--) {
            details.add(new ScoreCardDetail(0, "", 0, 0, 0, 0, hole, "", null, 4, 0, 0, 0, hole <= 9 ? 5 : 4));
        }
        ScoreCard card = new ScoreCard();
        card.setCourseNameEN("Long Bien Golf Course");
        home.startActivity(new Intent(home, CreateScoreCardPhotoActivity.class)
                .putExtra("LIST_SCORE_DETAIL", GolfHCPCommon.createGson().toJson(details)).putExtra("SCORECARD", card));
        Activity editor = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("opened: " + editor, editor instanceof CreateScoreCardPhotoActivity);
        app.idle();
        editor.findViewById(R.id.ivGross).performClick();
        assertEquals("45", ((TextView) editor.findViewById(R.id.tvOverOut)).getText().toString());
        assertEquals("36", ((TextView) editor.findViewById(R.id.tvOverIn)).getText().toString());
    }

    /** J33: chạm cắt ảnh thẻ điểm trên mạng rồi rời màn hình khi ảnh còn đang tải: ứng dụng không văng. */
    @Test
    public void leavingTheScorecardPhotoWhileItsImageDownloadsKeepsTheAppRunning() throws Exception {
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // máy chủ ảnh chậm: nhận kết nối nhưng chưa trả lời gì cho tới khi người dùng đã rời màn hình
            try (java.net.ServerSocket slow = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
                List<ScoreImageUrlObject> urls = new ArrayList<>();
                urls.add(new ScoreImageUrlObject("http://127.0.0.1:" + slow.getLocalPort() + "/card.png", GolfHCPEnum.ScorecardStatusEnum.NONE));
                home.startActivity(new Intent(home, CreateScoreCardPhotoActivity.class).putExtra("LIST_SCORE_DETAIL", "[]")
                        .putExtra("SCORECARD", new ScoreCard()).putExtra("LIST_SCORE_CARD_URL", GolfHCPCommon.createGson().toJson(urls)));
                Activity editor = app.next(AppRunner.DEFAULT_TIMEOUT_MS);
                assertTrue("opened: " + editor, editor instanceof CreateScoreCardPhotoActivity);
                app.idle();
                editor.findViewById(R.id.ivCrop).performClick();
                editor.onBackPressed();
                app.idle();
                assertTrue(editor.isDestroyed());
            }
            app.settle(1500);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Hai màu gần như nhau (ảnh khung giải mã RGB 565 lệch vài đơn vị). */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    private static int[] at(View root, int id) {
        int[] xy = new int[2];
        root.findViewById(id).getLocationInWindow(xy);
        return xy;
    }

    /**
     * J33: ảnh thẻ điểm có khung tối đã chọn lần trước (frame_classic); bấm Đăng ở WritePostActivity: máy chủ có
     * thẻ điểm mới 73 gậy của golfer ở sân 101.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishFinishedScorecard() throws Exception {
        HDCMobileService service = new HDCMobileService();
        int before = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size();
        GolfHCPCache.getInstance().setPreferences_FrameName("frame_classic.png");
        PlayGolfFragment.bitmapFrameDefault = null;
        QuickInputScoreActivity entry = GolfKit.openQuickInput(app, home);
        assertTrue(app.until(10000, () -> PlayGolfFragment.bitmapFrameDefault != null));
        WritePostActivity post = GolfKit.enterRoundAndPost(app, entry);
        assertTrue(app.until(10000, () -> FragmentWritePost.lstImageObject.get(0) instanceof ScorecardImageObject
                && ((ScorecardImageObject) FragmentWritePost.lstImageObject.get(0)).getEditorImageBitmap() != null));
        Bitmap picture = ((ScorecardImageObject) FragmentWritePost.lstImageObject.get(0)).getEditorImageBitmap();
        View image = post.findViewById(R.id.rlImageContent);
        int band = picture.getPixel(1, 1);
        // khung chỉ là dải viền: giữa ảnh vẫn là ảnh nền
        assertFalse(near(band, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 3)));
        // dòng tên golfer nằm trên nền trắng mờ, không nằm thẳng trên viền khung tối
        View info = image.findViewById(R.id.lnGolferInfo);
        Bitmap screen = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(screen));
        assertFalse(near(band, screen.getPixel(image.getWidth() - 2, info.getTop() + info.getHeight() / 2)));
        // dải điểm: par (lỗ 3) trong vòng tròn viền, giữa vòng trống nên chữ số bên trong đọc được
        Drawable ring = ((ViewGroup) image.findViewById(R.id.lnFrameScore)).getChildAt(2).findViewById(R.id.tvScore).getBackground();
        Bitmap shape = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        ring.setBounds(0, 0, 24, 24);
        ring.draw(new Canvas(shape));
        assertEquals(0, shape.getPixel(12, 12));
        // birdie (lỗ 1): tam giác nằm dưới chữ số, không cạnh nào đi qua các hàng của chữ số trong ô hẹp
        TextView birdie = ((ViewGroup) image.findViewById(R.id.lnFrameScore)).getChildAt(0).findViewById(R.id.tvScore);
        Bitmap mark = Bitmap.createBitmap(birdie.getWidth(), birdie.getHeight(), Bitmap.Config.ARGB_8888);
        birdie.getBackground().setBounds(0, 0, birdie.getWidth(), birdie.getHeight());
        birdie.getBackground().draw(new Canvas(mark));
        Rect digit = new Rect();
        birdie.getPaint().getTextBounds("3", 0, 1, digit);
        for (int y = birdie.getBaseline() + digit.top; y < birdie.getBaseline() + digit.bottom; y++) {
            for (int x = 0; x < mark.getWidth(); x++) {
                assertEquals(x + "," + y, 0, Color.alpha(mark.getPixel(x, y)));
            }
        }
        assertTrue(Color.alpha(mark.getPixel(mark.getWidth() / 2, mark.getHeight() - 2)) > 0);
        // ảnh thẻ điểm: Đổi ảnh, Sửa ảnh, X vẫn hiện trên ô
        assertTrue(image.findViewById(R.id.lnChangeImage).isShown() && image.findViewById(R.id.lnEdit).isShown() && image.findViewById(R.id.ivClose).isShown());
        app.settle(500);
        app.click(R.id.btnPost);
        assertTrue(app.untilStored(20000, () -> service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1).size() == before + 1));
        List<ScoreCard> after = service.getScoreCardByGolferIDV2(GolfKit.GOLFER_ID, 100, 1, -1);
        assertEquals(before + 1, after.size());
        ScoreCard newest = after.get(0);
        assertEquals(GolfKit.COURSE_ID, newest.getCourseID());
        assertEquals(73, newest.getTotalGrossScore());
    }

    /** Điểm in trên thẻ của thử nghiệm quét: An (dòng 1) và Bình (dòng 2), 18 lỗ. */
    private static final int[][] CARD = {
            {4, 5, 3, 4, 4, 5, 3, 4, 6, 4, 4, 3, 5, 4, 4, 3, 5, 5},
            {5, 4, 4, 6, 5, 4, 3, 5, 4, 5, 6, 4, 4, 3, 5, 4, 4, 6}};

    /**
     * J32: chuẩn bị vòng chơi cùng Bình -> quét thẻ điểm -> ảnh chụp thẻ điểm in (như CameraRollV2Activity
     * gửi) -> Quét: máy chủ đọc hai dòng điểm, QuickInputScoreActivity mở với điểm 18 lỗ của từng golfer
     * theo thứ tự đã đặt ở màn hình quét.
     */
    @Test
    public void scanPrintedScorecardFillsEachGolfersScores() throws Exception {
        StringBuilder card = new StringBuilder("Hole");
        for (int hole = 1; hole <= 18; hole++) {
            card.append(' ').append(hole);
        }
        String[] names = {"An", "Binh"};
        for (int row = 0; row < 2; row++) {
            card.append('\n').append(names[row]);
            for (int score : CARD[row]) {
                card.append(' ').append(score);
            }
        }
        QuickInputScoreActivity entry = scan(photo(card.toString()), true);
        assertEquals(1, scanResult(entry).getStatus());
        // quét xong, chưa nhập lại lỗ nào: mỗi lỗ của từng golfer đã có số gậy so với par (tổng par 72)
        Field flightField = QuickInputScoreActivity.class.getDeclaredField("flight");
        flightField.setAccessible(true);
        for (Object golfer : (List<?>) flightField.get(entry)) {
            int strokes = 0;
            int over = 0;
            for (HoleDataFlightGolfer hole : ((FlightGolfer) golfer).getListHoleData().values()) {
                strokes += hole.getScoreInput();
                over += hole.getHoleOver();
            }
            assertEquals(strokes - 72, over);
        }
        ViewGroup golfers = entry.findViewById(R.id.lnGolfers);
        for (int row = 0; row < 2; row++) {
            golfers.getChildAt(row).findViewById(R.id.lnGolfer).performClick();
            app.idle();
            int out = 0;
            int in = 0;
            for (int hole = 0; hole < 18; hole++) {
                if (hole < 9) {
                    out += CARD[row][hole];
                } else {
                    in += CARD[row][hole];
                }
            }
            View root = entry.getWindow().getDecorView();
            assertTrue(GolfKit.texts(root), app.waitForText(root, out + "|Out", 5000));
            assertTrue(GolfKit.texts(root), GolfKit.texts(root).contains(in + " | In"));
        }
    }

    /** J32: ảnh không có chữ: máy chủ trả lỗi, ứng dụng vẫn mở QuickInputScoreActivity để nhập tay. */
    @Test
    public void scanBlankPhotoGetsTheError() throws Exception {
        QuickInputScoreActivity entry = scan(photo(""), false);
        assertEquals(0, scanResult(entry).getStatus());
        assertEquals(GolfKit.COURSE_ID, entry.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", 0));
        // màn hình mở ở chế độ Gross đã chọn khi quét: phím "5" của bàn phím Gross cho lỗ đầu 5 gậy
        entry.findViewById(R.id.keyboardGross).findViewWithTag("5").performClick();
        app.idle();
        Field rows = QuickInputScoreActivity.class.getDeclaredField("handicapInputControlViews");
        rows.setAccessible(true);
        assertEquals(Integer.valueOf(5), ((List<HandicapInputControlView>) rows.get(entry)).get(0).getGross());
    }

    /** J32: ảnh đã chọn không còn trong máy: bấm Quét vẫn mở QuickInputScoreActivity để nhập tay. */
    @Test
    @Config(shadows = RealMedia.class)
    public void scanPhotoWhoseFileIsGoneStillOpensScoreEntry() throws Exception {
        String gone = new Gson().toJson(java.util.Collections.singletonList(new CustomGallery("/sdcard/DCIM/gone.jpg", null, 0)));
        assertEquals(GolfKit.COURSE_ID, scan(null, false, gone).getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", 0));
    }

    /** Shadow rỗng: MediaStore.Images.Media.getBitmap chạy mã thật (đọc tệp), không trả ảnh giả của Robolectric. */
    @Implements(android.provider.MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    /** Ảnh PNG của thẻ điểm in: chữ đen trên nền trắng, mỗi dòng của text một hàng, mỗi từ một ô. */
    private static byte[] photo(String text) throws Exception {
        BufferedImage img = new BufferedImage(1400, 260, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        // DejaVu Sans Mono (fonts-dejavu-core) itself, whatever font the machine's "monospace" names
        g.setFont(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT,
                new java.io.File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf")).deriveFont(30f));
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String[] cells = lines[i].split(" ");
            for (int j = 0; j < cells.length; j++) {
                g.drawString(cells[j], j == 0 ? 30 : 60 + 70 * j, 60 + 60 * i);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Chuẩn bị vòng (cùng Bình nếu withFriend) -> Quét thẻ điểm -> ảnh -> Quét; trả về màn hình nhập điểm. */
    private QuickInputScoreActivity scan(byte[] photo, boolean withFriend) throws Exception {
        return scan(photo, withFriend, null);
    }

    /** Như trên, với danh sách ảnh đã chọn (JSON của CustomGallery) như thư viện ảnh gửi. */
    private QuickInputScoreActivity scan(byte[] photo, boolean withFriend, String selectedPhotos) throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        PlayGolfFragment setup = GolfKit.push(app, home, PlayGolfFragment.newInstance(course), 1500);
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
        if (withFriend) {
            GolfKit.chooseFlightFriend(app, home, setup);
        }
        setup.getView().findViewById(R.id.btnAutoScanScorecard).performClick();
        app.idle();
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraRollV2Activity.class.getName(), camera.getComponent().getClassName());
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanImageActivity.class)
                .putExtra(CameraRollV2Activity.KEY_SELECTED_PHOTOS_BITMAP, photo)
                .putExtra(CameraRollV2Activity.KEY_SELECTED_PHOTOS, selectedPhotos)
                .putExtra("EXTRA_DATA_PLAY_GOLF", camera.getStringExtra("EXTRA_DATA_PLAY_GOLF"));
        home.startActivity(scan);
        Activity scanScreen = app.next(10000);
        assertTrue("opened: " + scanScreen, scanScreen instanceof ScanImageActivity);
        app.click(R.id.btnScan);
        Activity entry = app.next(60000);
        assertTrue("opened: " + entry, entry instanceof QuickInputScoreActivity);
        return (QuickInputScoreActivity) entry;
    }

    private static DataScanScorecard scanResult(Activity entry) {
        DataScanScorecard result = new Gson().fromJson(entry.getIntent().getStringExtra(ScanImageActivity.EXTRA_SCAN_SCORECARD), DataScanScorecard.class);
        assertNotNull(result);
        return result;
    }
    /** Hộp hỏi đăng thẻ điểm còn thiếu lỗ đang mở khi hệ thống dừng ứng dụng: dựng lại vẫn ghi các lỗ thiếu và có các lựa chọn. */
    @Test
    public void unfinishedHolesQuestionComesBackAfterTheAppWasStopped() {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> host =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        vn.com.cyretro.control.PrePostScoreCardDialog.newInstance(new ArrayList<>(java.util.Arrays.asList(2, 3)), "Lan")
                .show(host.get().getSupportFragmentManager(), "PostScore");
        app.idle();
        android.os.Bundle saved = new android.os.Bundle();
        host.pause().stop().saveInstanceState(saved).destroy();
        // tiến trình mới dựng lại màn hình từ trạng thái đã lưu (không còn fragment giữ lại)
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> again =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup(saved);
        try {
            app.idle();
            android.app.Dialog shown = ((androidx.fragment.app.DialogFragment) again.get().getSupportFragmentManager()
                    .findFragmentByTag("PostScore")).getDialog();
            List<String> texts = AppRunner.visibleTexts(shown.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(again.get().getString(R.string.score_incomplete_message, "Lan", "3, 4")));
            assertEquals(GolfHCPEnum.PostScoreOption.values().length,
                    ((android.widget.ListView) shown.findViewById(R.id.option_list)).getAdapter().getCount());
        } finally {
            again.pause().stop().destroy();
        }
    }
}
