/*
 * Drives a pick-then-crop flow for a fragment hosted in an activity. choseImageFromCameraOrGalaxy
 * checks the camera permission and opens the library picker. receiveImageToCrop takes the picker
 * result, keeps its uri in mCropImageUri, and either asks for read permissions or starts cropping.
 * checkPermissionsResult resumes whichever step a permission request interrupted. cropImage shapes
 * the crop frame from cropEnum and sends the result to the fragment, and the bitmap helpers load
 * the picked or cropped image through the content resolver.
 */
package vn.com.cyretro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;

import vn.com.cyretro.util.GolfHCPEnum.CropImageEnum;

import static vn.com.cyretro.util.GolfHCPEnum.CropImageEnum.CROP_AVATAR;
import static vn.com.cyretro.util.GolfHCPEnum.CropImageEnum.CROP_COVER;

public class CropImageCommon {
    /**
     * Static, so it is shared by every instance and by the static V2 helpers; each construction
     * replaces it.
     */
    private static Activity activity;
    private Fragment fragment;

    /**
     * Uri of the last picked image, set by receiveImageToCrop and read by cropImage and the 201
     * branch of checkPermissionsResult; null until a pick result arrives.
     */
    private Uri mCropImageUri;
    private String TAG = "";

    //Crop avatar
    public static final int AVATR_ASPECT_RATIO_X = 200;
    /**
     * With the X value above, 200:200 gives a 1:1 square avatar frame.
     */
    public static final int AVATR_ASPECT_RATIO_Y = 200;
    /**
     * 1600:900 reduces to 16:9, the cover frame.
     */
    public static final int COVER_ASPECT_RATIO_X = 1600;
    public static final int COVER_ASPECT_RATIO_Y = 900;

    public void setCropEnum(CropImageEnum cropEnum) {
        this.cropEnum = cropEnum;
    }

    public CropImageEnum getCropEnum() {
        return cropEnum;
    }

    /**
     * Defaults to avatar; any value other than the two kinds cropImage checks leaves the ratio
     * unset by this class.
     */
    private CropImageEnum cropEnum = CROP_AVATAR;

    /**
     * The fragment must be non-null because its class name is read here; it later receives the
     * permission requests and the crop result.
     */
    public CropImageCommon(Activity mActivity, Fragment mFragment) {
        activity = mActivity;
        fragment = mFragment;
        TAG = fragment.getClass().getSimpleName();
    }

    public void choseImageFromCameraOrGalaxy() {
        // start picker to get image for cropping and then use the image in cropping activity
        if (CropImage.isExplicitCameraPermissionRequired(activity)) {
            // Code 202 marks the camera request; when it is granted, checkPermissionsResult opens
            // the picker.
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 202);
        } else {
            CropImage.startPickImageActivity(activity);
        }
    }

    /**
     * Requests read access with code 201 when the library says the uri needs it. The permission
     * set depends on the API level: three media permissions on 34 and above, two on exactly 33,
     * and external storage below that. Otherwise it crops at once.
     */
    public void receiveImageToCrop(Intent intent) {
        // Kept in the field so that cropping can resume on the same image after a permission
        // prompt.
        mCropImageUri = CropImage.getPickImageResultUri(activity, intent);

        // We need to check specifically that we have permissions to read external storage.
        if (CropImage.isReadExternalStoragePermissionsRequired(activity, mCropImageUri)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // API level 34
                fragment.requestPermissions(new String[]{
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO
                }, 201);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                // API level 33
                fragment.requestPermissions(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO
                }, 201);
            } else {
                // API level 32 and below
                fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            }
        } else {
            // no permissions required or already granted, can start crop image activity
            cropImage();
        }
    }

    /**
     * Hàm lưu file từ thư viện
     */
    public Bitmap getBitmapAfterChoseFromGallery(Intent data) {
        // Skips the crop step and loads the picked image directly; a null uri or a failed load
        // gives null.
        Uri imageUri = CropImage.getPickImageResultUri(activity, data);
        return getBitmapFromUri(imageUri);
    }

    /**
     * Static variant that reads the static activity field, so an instance must have been
     * constructed first.
     */
    public static Bitmap getBitmapAfterChoseFromGalleryV2(Intent data) {
        Uri imageUri = CropImage.getPickImageResultUri(activity, data);

        return getBitmapFromUriV2(imageUri);
    }

    /**
     * Hàm lưu file sau khi cắt hoặc cắm từ thư viện
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        Bitmap bitmap = null;
        // A null intent gives null without reading a crop result.
        if (data != null) {
            // Lấy ảnh từ thư viện bên ngoài
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Lấy ảnh đã crop
            bitmap = getBitmapFromUri(result.getUri());
        }
        return bitmap;
    }

    /**
     * Loads the full image synchronously; a null uri returns early, and any load exception goes to
     * handleException, leaving null.
     */
    public Bitmap getBitmapFromUri(Uri imageUri) {
        Bitmap bitmap = null;
        if (imageUri == null) {
            return null;
        }
        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return bitmap;
    }

    /**
     * Same loading as getBitmapFromUri, but static and using the shared activity field.
     */
    public static Bitmap getBitmapFromUriV2(Uri imageUri) {
        Bitmap bitmap = null;
        if (imageUri == null) {
            return null;
        }
        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return bitmap;
    }

    public void cropImage() {
        // Does nothing until receiveImageToCrop has stored a uri.
        if (mCropImageUri != null) {
            CropImage.ActivityBuilder builder = CropImage.activity(mCropImageUri);
            if (cropEnum == CROP_AVATAR) {
                builder.setAspectRatio(AVATR_ASPECT_RATIO_X, AVATR_ASPECT_RATIO_Y);
            } else if (cropEnum == CROP_COVER) {
                builder.setAspectRatio(COVER_ASPECT_RATIO_X, COVER_ASPECT_RATIO_Y);
            }
            // Passing the fragment sends the crop result back to that fragment.
            builder.start(activity, fragment);
        }
    }

    /**
     * Routes a permission answer back into the flow: 202 reopens the picker, 201 resumes cropping,
     * and other codes are ignored. Only grantResults[0] is read, so on API 34 and above the first
     * of the three requested permissions decides. An empty array counts as denied.
     */
    public void checkPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 202) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(activity);
            } else {
                Toast.makeText(activity, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 201) {
            // A grant without a stored uri still shows the cancel message.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cropImage();
            } else {
                Toast.makeText(activity, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
     * Kiểm tra xem có phải là request permission của camara thư viện
     * */
    public boolean isPermissionCropImage(int requestCode) {
        // True for exactly the two codes this class requests, so a caller can decide whether to
        // hand the result to checkPermissionsResult.
        return requestCode == 202 || requestCode == 201;
    }
}
