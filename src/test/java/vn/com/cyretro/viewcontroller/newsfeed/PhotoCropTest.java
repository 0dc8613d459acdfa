package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.Request;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;

/**
 * J134: ảnh chọn từ thư viện được cắt theo khung (CropImageUtil, như màn hình chính dùng cho ảnh bìa).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PhotoCropTest {

    private FeedSession session;

    @Before
    public void setUp() throws Exception {
        session = new FeedSession("Cropper");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void pickedPhotoIsCroppedToTheCoverFrame() throws Exception {
        // ảnh vuông 400x400 mà thư viện trả về
        File picked = new File(session.home.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent galleryResult = new Intent().setData(Uri.fromFile(picked));

        CropImageUtil crop = new CropImageUtil(session.home, session.feed());
        crop.setCropEnum(GolfHCPEnum.CropImageEnum.CROP_COVER);
        crop.receiveImageToCrop(galleryResult);
        Activity cropper = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("crop screen " + cropper, cropper instanceof CropImageActivity);
        // khung ảnh bìa 16:9 cố định
        CropImageOptions options = (CropImageOptions) cropper.getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        assertTrue(options.fixAspectRatio);
        assertEquals(16 * options.aspectRatioY, 9 * options.aspectRatioX);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // ảnh đã cắt đọc lại được để tải lên
        Bitmap cover = crop.getBitmapAfterCropImage(shadowOf(cropper).getResultIntent());
        assertNotNull(cover);
    }

    /**
     * J134: bảng tin -> Đăng ảnh: thư viện ảnh (CameraRollActivity) tải ảnh thu nhỏ của ảnh trong máy vào ô;
     * ảnh đã chọn tới màn hình viết bài và bài đăng lưu ảnh đó.
     */
    @Test
    public void photoPickerShowsThumbnailsAndThePickedPhotoIsPosted() throws Exception {
        File photo = new File(session.home.getCacheDir(), "roll.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity roll = openRoll(photo.getPath());
        GridView grid = roll.findViewById(R.id.gridGallery);
        // ô giữ thẻ vị trí của ứng dụng và Glide tải ảnh vào ô (thẻ của Glide nằm ở id riêng)
        ImageView cell = grid.getChildAt(0).findViewById(R.id.image);
        assertEquals(0, cell.getTag());
        assertTrue(String.valueOf(cell.getTag(R.id.glide_tag)), cell.getTag(R.id.glide_tag) instanceof Request);
        // Glide giải mã ảnh vào ô: ô hiện ảnh thu nhỏ (bitmap, có thể bọc trong SquaringDrawable khi ô gần vuông)
        assertTrue("thumbnail in the cell", session.app.until(() ->
                cell.getDrawable() != null && cell.getDrawable().getCurrent() instanceof GlideBitmapDrawable));

        // chọn ảnh, bấm Xong: màn hình viết bài mở với ảnh đó trong khung ảnh
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        roll.findViewById(R.id.btnDone).performClick();
        Activity write = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(write), write instanceof WritePostActivity);
        View frame = write.findViewById(R.id.itemFrameImageNewsfeed);
        assertTrue("picked photo on the write screen", session.app.until(() -> frame.getVisibility() == View.VISIBLE
                && frame.findViewById(R.id.ivNewsFeed) instanceof ImageView
                && ((ImageView) frame.findViewById(R.id.ivNewsFeed)).getDrawable() instanceof BitmapDrawable));

        // đăng: bài lưu ở máy chủ có ảnh đó
        write.findViewById(R.id.btnPost).performClick();
        assertTrue("post screen closes after posting", session.app.until(15000, write::isFinishing));
        List<Journal> feed = new HDCMobileService().getJournal(GolfHCPEnum.NewFeedType.FRIEND, session.golfer.getGolferID(), 0, 10);
        assertEquals(1, feed.size());
        new JournalUltil(session.home).buildJournalContentObject(feed.get(0));
        assertEquals(1, feed.get(0).getJournalContentObject().getPhotoURLList().length);
    }

    /**
     * J56/J55/J74: năm ảnh (ngang và dọc) chọn từ thư viện: mỗi ô ivFrame1..5 của khung ảnh có chiều rộng và chiều
     * cao trên màn hình viết bài, trong bảng tin và trên trang của golfer (các ô không chồng lên nhau, ô sau cao 0).
     */
    @Test
    public void everyPhotoOfAFivePhotoPostHasATile() throws Exception {
        String[] photos = new String[5];
        for (int i = 0; i < 5; i++) {
            File f = new File(session.home.getCacheDir(), "roll" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(i % 2 == 0 ? 60 : 40, i % 2 == 0 ? 40 : 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos[i] = f.getPath();
        }
        Activity roll = openRoll(photos);
        GridView grid = roll.findViewById(R.id.gridGallery);
        for (int i = 0; i < 5; i++) {
            grid.performItemClick(grid.getChildAt(i), i, 0);
        }
        roll.findViewById(R.id.btnDone).performClick();
        Activity write = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        View frame = write.findViewById(R.id.itemFrameImageNewsfeed);
        assertTrue("five tiles on the write screen", session.app.until(() -> frame.findViewById(R.id.ivFrame5) != null));
        session.app.idle();
        assertTilesHaveSize(frame);
        // ảnh thường: không ô nào có Đổi ảnh, Sửa ảnh, X (chỉ ảnh thẻ điểm có và chỉ ở đó chúng có việc)
        for (int tile : new int[]{R.id.ivFrame1, R.id.ivFrame2, R.id.ivFrame3, R.id.ivFrame4, R.id.ivFrame5}) {
            for (int control : new int[]{R.id.lnChangeImage, R.id.lnEdit, R.id.ivClose}) {
                assertFalse(frame.findViewById(tile).findViewById(control).isShown());
            }
        }

        session.app.type(write.findViewById(R.id.edittext_journal_content), "Five photos");
        write.findViewById(R.id.btnPost).performClick();
        assertTrue(session.app.until(15000, write::isFinishing));
        assertTrue(session.app.until(15000, () -> session.feedTexts().contains("Five photos")));
        assertTilesHaveSize(session.feedView("Five photos", R.id.itemFrameImageNewsfeed, false));

        vn.com.cyretro.viewcontroller.more.GolferTimelineFragment timeline = session.app.push(session.home,
                vn.com.cyretro.viewcontroller.more.GolferTimelineFragment.newInstance(session.golfer.getGolferID()));
        androidx.recyclerview.widget.RecyclerView rv = timeline.getView().findViewById(R.id.rvNewsfeed);
        assertTrue("photo row on the timeline", session.app.until(() -> {
            for (int i = 0; i < rv.getAdapter().getItemCount() && rv.findViewById(R.id.frameImageTimeline) == null; i++) {
                rv.scrollToPosition(i);
                session.app.settle(50);
            }
            return rv.findViewById(R.id.frameImageTimeline) != null;
        }));
        assertTilesHaveSize(rv.findViewById(R.id.frameImageTimeline));
    }

    /**
     * Thư viện ảnh của máy có các ảnh photos, người dùng đã cho quyền đọc ảnh; bảng tin -> Đăng ảnh: thư viện ảnh
     * (CameraRollActivity) mở với một ô mỗi ảnh.
     */
    private Activity openRoll(String... photos) {
        Gallery.photos = photos;
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        session.home.findViewById(R.id.lnPostPhoto).performClick();
        Activity roll = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue(String.valueOf(roll), roll instanceof CameraRollActivity);
        GridView grid = roll.findViewById(R.id.gridGallery);
        assertTrue(session.app.until(() -> grid.getChildCount() == photos.length));
        return roll;
    }

    private static void assertTilesHaveSize(View frame) {
        int[] tiles = {R.id.ivFrame1, R.id.ivFrame2, R.id.ivFrame3, R.id.ivFrame4, R.id.ivFrame5};
        for (int i = 0; i < tiles.length; i++) {
            View tile = frame.findViewById(tiles[i]);
            assertTrue("ivFrame" + (i + 1) + " " + tile.getWidth() + "x" + tile.getHeight(), tile.getWidth() > 0 && tile.getHeight() > 0);
        }
    }

    /** Thư viện ảnh của máy (MediaStore) có các ảnh photos. */
    public static class Gallery extends android.content.ContentProvider {
        static String[] photos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (int i = 0; i < photos.length; i++) {
                c.addRow(new Object[]{photos[i], i + 1, 0, "roll" + i + ".jpg"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
