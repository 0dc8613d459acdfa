/*
 * Loads the image at the intent's data URI into an ImageCropView, starting at a 16:9 crop ratio.
 * Five buttons switch the ratio, each only after isPossibleCrop accepts it. The crop button writes
 * the cropped bitmap as a JPEG under the app's external files directory and asks the media scanner
 * to index it. onClickSaveButton and onClickRestoreButton take a View, matching the click-handler
 * signature, and pair saveState with restoreState on the crop view.
 */
package vn.com.cyretro.viewcontroller.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.viewcontroller.cropimage.imagecrop.view.ImageCropView;

public class CropActivity extends Activity {

    public static final String TAG = "CropActivity";
    private ImageCropView imageCropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);

        // The crop view is looked up with an ID from the com.facebook R class rather than the
        // app's own R.
        imageCropView = (ImageCropView) findViewById(com.facebook.R.id.image);

        // The intent must carry a data URI; without one, toString throws and the activity fails in
        // onCreate.
        Uri imageUri = getIntent().getData();
        imageCropView.setImageFilePath(imageUri.toString());
        // The initial ratio is set without passing through isPossibleCrop.
        imageCropView.setAspectRatio(16, 9);

        // When isPossibleCrop returns false, the button leaves the current ratio unchanged.
        findViewById(R.id.ratio11btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPossibleCrop(1, 1)) {
                    imageCropView.setAspectRatio(1, 1);
                }
            }
        });

        findViewById(R.id.ratio34btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPossibleCrop(3, 4)) {
                    imageCropView.setAspectRatio(3, 4);
                }
            }
        });

        findViewById(R.id.ratio43btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPossibleCrop(4, 3)) {
                    imageCropView.setAspectRatio(4, 3);
                }
            }
        });
        findViewById(R.id.ratio169btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPossibleCrop(16, 9)) {
                    imageCropView.setAspectRatio(16, 9);
                }
            }
        });

        findViewById(R.id.ratio916btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPossibleCrop(9, 16)) {
                    imageCropView.setAspectRatio(9, 16);
                }
            }
        });

        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored while the view is changing scale, and a null crop skips saving.
                // The returned File is discarded here, so a failure shows only as the toast.
                if (!imageCropView.isChangingScale()) {
                    Bitmap cropped = imageCropView.getCroppedImage();
                    if (cropped != null) {
                        bitmapConvertToFile(cropped);
                    }
                }
            }
        });
    }

    /**
     * px and py are the ratio terms, compared directly against the bitmap's pixel size. A ratio is
     * rejected only when there is no bitmap or both dimensions are smaller. For 16:9, a 10x20
     * bitmap passes because 20 is at least 9, while a 10x5 bitmap fails.
     */
    private boolean isPossibleCrop(int px, int py) {
        Bitmap srcBitmap = imageCropView.getViewBitmap();
        if (srcBitmap == null) {
            return false;
        }

        int vx = srcBitmap.getWidth();
        int vy = srcBitmap.getHeight();
        if ((vx < px) && (vy < py)) {
            return false;
        }
        return true;
    }

    /**
     * Writes to the "image_crop_sample" external files directory as IMG_<yyyyMMddHHmmss>.jpg at
     * JPEG quality 100. Two crops within the same second get the same name, so the later one
     * overwrites the earlier.
     */
    public File bitmapConvertToFile(Bitmap bitmap) {
        File file = null;
        FileOutputStream out = null;
        try {
            // getExternalFilesDir returns null when external storage is unavailable; the resulting
            // exception goes to the catch below.
            File mediaStorageDir = new File(getApplicationContext().getExternalFilesDir("image_crop_sample").getAbsolutePath()
                    , "");

            // The result of mkdir is not checked; a directory that could not be made shows up as a
            // failure when the stream is opened.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            String mImageName = "IMG_" + timeStamp + ".jpg";
            file = new File(mediaStorageDir, mImageName);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // A null MIME type lets the scanner infer the type from the file extension. Both
            // callbacks are empty, so nothing waits for the scan.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {

                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception e) {
            // Failures are printed and shown to the user. The method then returns null if it failed
            // before the File was created, otherwise a File whose contents may be incomplete.
            e.printStackTrace();
            Toast.makeText(this, "Could not save the cropped image", Toast.LENGTH_SHORT).show();
        } finally {
            // The stream is flushed and closed on both success and failure, and errors while
            // closing are ignored.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
        return file;
    }

    public void onClickSaveButton(View v) {
        // Enables the restore button once a state has been saved; it is left alone if it is
        // already enabled.
        imageCropView.saveState();
        View restoreButton = findViewById(R.id.restore_btn);
        if (!restoreButton.isEnabled()) {
            restoreButton.setEnabled(true);
        }
    }

    public void onClickRestoreButton(View v) {
        // Restores the state stored through saveState in onClickSaveButton.
        imageCropView.restoreState();
    }

}
