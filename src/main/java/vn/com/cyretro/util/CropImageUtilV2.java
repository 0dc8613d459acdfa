/*
 * Per-instance pick-then-crop helper bound to an Activity and a BaseFragmentV2. It opens the
 * library picker after a camera-permission check. receiveImageToCrop stores the picked uri and
 * either asks the fragment for read access with code 201 or starts cropping.
 * checkPermissionsResult continues after a grant. cropImage can also be given a uri directly, and
 * the bitmap helpers load images through the content resolver.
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

import com.theartofdev.edmodo.cropper.CropImage;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.util.GolfHCPEnum.CropImageEnum;

import static vn.com.cyretro.util.GolfHCPEnum.CropImageEnum.CROP_AVATAR;
import static vn.com.cyretro.util.GolfHCPEnum.CropImageEnum.CROP_COVER;

/**
 * Chọn ảnh từ thư viện hoặc camera
 * Crop ảnh avatar hoặc cover
 */
public class CropImageUtilV2 {
    /**
     * Supplies the content resolver and starts the picker and crop activities.
     */
    private Activity activity;
    private BaseFragmentV2 currentfragment;

    /**
     * Only receiveImageToCrop sets it; the uri overload of cropImage leaves it untouched.
     */
    private Uri mCropImageUri;
    private String TAG = "";
    //Crop avatar
    public static final int AVATR_ASPECT_RATIO_X = 200;
    /**
     * 200:200 is a 1:1 square avatar frame.
     */
    public static final int AVATR_ASPECT_RATIO_Y = 200;

    public static final int COVER_ASPECT_RATIO_X = 1600;
    /**
     * 1600:900 reduces to 16:9 for covers.
     */
    public static final int COVER_ASPECT_RATIO_Y = 900;

    public void setCropEnum(CropImageEnum cropEnum) {
        this.cropEnum = cropEnum;
    }

    public CropImageEnum getCropEnum() {
        return cropEnum;
    }

    /**
     * Starts as avatar; read by both cropImage overloads.
     */
    private CropImageEnum cropEnum = CROP_AVATAR;

    /**
     * The fragment must be non-null because its class name is read here.
     */
    public CropImageUtilV2(Activity mActivity, BaseFragmentV2 mFragment) {
        activity = mActivity;
        currentfragment = mFragment;
        TAG = currentfragment.getClass().getSimpleName();
    }

    public void choseImageFromCameraOrGalaxy() {
        // start picker to get image for cropping and then use the image in cropping activity
        if (CropImage.isExplicitCameraPermissionRequired(activity)) {
            // The request is made on the fragment with code 202; checkPermissionsResult opens the
            // picker after a grant.
            currentfragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 202);
        } else {
            // No explicit camera permission is needed, so the picker opens immediately.
            CropImage.startPickImageActivity(activity);
        }
    }


    /**
     * The media permissions follow the API level: three on 34 and above, two on exactly 33, and
     * external storage on other levels.
     */
    public void receiveImageToCrop(Intent intent) {
        // Kept so that the 201 branch of checkPermissionsResult can crop it after a grant.
        mCropImageUri = CropImage.getPickImageResultUri(activity, intent);

        // We need to check specifically that we have permissions to read external storage.
        if (CropImage.isReadExternalStoragePermissionsRequired(activity, mCropImageUri)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // API level 34
                currentfragment.requestPermissions(new String[]{
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO
                }, 201);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                // API level 33
                currentfragment.requestPermissions(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO
                }, 201);
            } else {
                // API level 32 and below
                currentfragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            }
        } else {
            // no permissions required or already granted, can start crop image activity
            cropImage();
        }
    }

    /**
     * Hàm lưu file từ thư viện
     */
    public Bitmap getBitmapAfterChoseFromGalaxy(Intent data) {
        // Loads the picked image directly, without cropping.
        Uri imageUri = CropImage.getPickImageResultUri(activity, data);

        return getBitmapFromUri(imageUri);
    }


    /**
     * Hàm lưu file sau khi cắt hoặc cắm từ thư viện
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        // Lấy ảnh từ thư viện bên ngoài
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        // Lấy ảnh đã crop
        return getBitmapFromUri(result.getUri());
    }

    /**
     * Unlike the other helpers, a null uri is passed on to getBitmap unchecked; any exception from
     * the load goes to handleException and null is returned.
     */
    public Bitmap getBitmapFromUri(Uri imageUri) {
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return bitmap;
    }


    public void cropImage() {
        if (mCropImageUri != null) {
            CropImage.ActivityBuilder builder = CropImage.activity(mCropImageUri);
            if (cropEnum == CROP_AVATAR) {
                builder.setAspectRatio(AVATR_ASPECT_RATIO_X, AVATR_ASPECT_RATIO_Y);
            } else if (cropEnum == CROP_COVER) {
                builder.setAspectRatio(COVER_ASPECT_RATIO_X, COVER_ASPECT_RATIO_Y);
            }
            builder.start(activity, currentfragment);
        }
    }

    /**
     * Crops a uri supplied by the caller, with the same frame rules as cropImage().
     */
    public void cropImage(Uri uri) {

        // A null uri starts nothing.
        if (uri != null) {
            CropImage.ActivityBuilder builder = CropImage.activity(uri);
            if (cropEnum == CROP_AVATAR) {
                builder.setAspectRatio(AVATR_ASPECT_RATIO_X, AVATR_ASPECT_RATIO_Y);
            } else if (cropEnum == CROP_COVER) {
                builder.setAspectRatio(COVER_ASPECT_RATIO_X, COVER_ASPECT_RATIO_Y);
            }
            // The crop result returns to currentfragment.
            builder.start(activity, currentfragment);
        }
    }


    /**
     * Only grantResults[0] decides: 202 opens the picker, 201 crops the stored uri, and a denial
     * or empty array shows the cancel toast. Other codes are ignored.
     */
    public void checkPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 202) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(activity);
            } else {
                Toast.makeText(activity, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 201) {
            // A uri given only to cropImage(Uri) is not used here, because this reads the stored
            // field.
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
        // Matches the two codes this class uses for its permission requests.
        return requestCode == 202 || requestCode == 201;
    }


}
