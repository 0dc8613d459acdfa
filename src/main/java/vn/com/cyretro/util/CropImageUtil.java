/*
 * Runs the pick-then-crop flow as a per-instance helper bound to a FragmentActivity and a
 * BaseFragment. The picker result goes to receiveImageToCrop, which stores the uri and either asks
 * the fragment for read permissions or starts cropping; checkPermissionsResult picks up after a
 * grant. Before the camera permission is asked for, a DialogRequirePermisionFragment appears. Its
 * accept button makes the request through PermissionUtils, and its skip button only closes it. The
 * crop frame follows cropEnum, and the bitmap helpers load picked or cropped images through the
 * content resolver.
 */
package vn.com.cyretro.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.theartofdev.edmodo.cropper.CropImage;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPEnum.CropImageEnum;

import static vn.com.cyretro.util.GolfHCPEnum.CropImageEnum.CROP_AVATAR;
import static vn.com.cyretro.util.GolfHCPEnum.CropImageEnum.CROP_COVER;

public class CropImageUtil {
    private FragmentActivity activity;
    /**
     * Receives the read-permission requests and the crop result; it must be non-null because the
     * constructor reads its class name.
     */
    private BaseFragment currentfragment;

    /**
     * Set by receiveImageToCrop and needed by cropImage and by the 201 branch of
     * checkPermissionsResult.
     */
    private Uri mCropImageUri;
    private String TAG = "";
    //Crop avatar
    public static final int AVATR_ASPECT_RATIO_X = 200;
    /**
     * 200:200 is a 1:1 square frame for avatars.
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
     * Avatar by default; only CROP_AVATAR and CROP_COVER set a ratio in cropImage.
     */
    private CropImageEnum cropEnum = CROP_AVATAR;

    public CropImageUtil(FragmentActivity mActivity, BaseFragment mFragment) {
        activity = mActivity;
        currentfragment = mFragment;
        TAG = currentfragment.getClass().getSimpleName();
    }

    public void choseImageFromCameraOrGalaxy() {
        // start picker to get image for cropping and then use the image in cropping activity
        if (CropImage.isExplicitCameraPermissionRequired(activity)) {
            // Shown only when the library reports that the camera permission must be asked for
            // explicitly.
            DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
            // The dialog text comes from the storage-permission string resources.
            dialogRequirePermisionFragment.setContentRequire(activity.getString(R.string.content_require_permission_storage));
            dialogRequirePermisionFragment.setPermissionName(activity.getString(R.string.access_storage));
            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {

                @Override
                public void onClickAccpet() {
                    try {
                        // Goes through PermissionUtils with the activity rather than the fragment,
                        // still using code 202 so checkPermissionsResult recognises it.
                        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 202);
                        dialogRequirePermisionFragment.dismiss();

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }

                @Override
                public void onClickSkip() {
                    try {
                        // Skipping only closes the dialog, so neither the permission request nor
                        // the picker happens.
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Showing the dialog uses getSupportFragmentManager, which is why the activity has to
            // be a FragmentActivity.
            dialogRequirePermisionFragment.show(activity.getSupportFragmentManager(), activity.getPackageName().getClass().getName());
        } else {
            // No camera permission is needed, so the picker opens at once.
            CropImage.startPickImageActivity(activity);
        }
    }

    /**
     * Stores the picked uri, then asks the fragment with code 201 for media or storage read access
     * by API level. Because the 34-and-above test runs first, the >= TIRAMISU branch only covers
     * API 33.
     */
    public void receiveImageToCrop(Intent intent) {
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
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
            // No read permission is needed, so cropping starts right away.
            cropImage();
        }
    }

    /**
     * Hàm lưu file từ thư viện
     */
    public Bitmap getBitmapAfterChoseFromGallery(Intent data) {
        // Loads the picked image without cropping; a null uri or a failed load gives null.
        Uri imageUri = CropImage.getPickImageResultUri(activity, data);
        return getBitmapFromUri(imageUri);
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
     * Loads synchronously through the activity's content resolver; a null uri returns early, and
     * any exception goes to handleException, leaving null.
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

    public void cropImage() {
        // Nothing starts before a uri has been stored.
        if (mCropImageUri != null) {
            CropImage.ActivityBuilder builder = CropImage.activity(mCropImageUri);
            // For example, CROP_COVER makes the builder keep a 1600:900 frame, which is 16:9.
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
     * Only grantResults[0] is read: 202 opens the picker, 201 crops the stored uri, and a denial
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
            // Needs both the stored uri and a grant.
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
        // True for the two codes this class requests, letting callers route results to
        // checkPermissionsResult.
        return requestCode == 202 || requestCode == 201;
    }
}
