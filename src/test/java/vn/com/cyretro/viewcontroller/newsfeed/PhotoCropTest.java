package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * J134: ảnh chọn từ thư viện được cắt theo khung (CropImageUtil, như màn hình chính dùng cho ảnh bìa).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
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
}
