/*
 * Avatar step of account creation: the user picks and crops a square image, sees it in the avatar
 * view, and on Next uploads it before moving to UpdateHCPActivity. Tapping the avatar area asks
 * for camera permission (code 202) and opens the picker. The pick result may need storage or media
 * permission (code 201), and during that request the pick is held in mPendingCropData. The crop
 * result is decoded into the bitmap field, which the Next button later uploads through
 * UpdateAvatarTask, storing the new avatar URL in the cached Golfer. Without a picture, Next skips
 * the upload.
 */
package vn.com.cyretro.golfhcp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Màn hình cập nhật avatar
 */
public class UpdateAvatarActivity extends BaseActivity {
    private GolfHCPTitleBar titleBar;
    private Button btnNext;
    /**
     * Last cropped picture; it is null until a crop succeeds and is set back to null if decoding a
     * later crop fails.
     */
    private Bitmap bitmap;
    private Golfer mCachedGolfer;
    CircleImageView ivCamera;
    CircleImageView ivAvatar;
    RelativeLayout lnUpdateAvatar;
    private GolfHCPCache mCache;
    /**
     * Pick result kept while the media permission request with code 201 is pending, so the crop
     * can resume from onRequestPermissionsResult.
     */
    private Intent mPendingCropData;

    @Override
    public int getLayout() {
        return R.layout.activity_update_avatar;
    }

    // khoi tao view
    @Override
    public void initView() {
        ivCamera = (CircleImageView) findViewById(R.id.ivCamera);
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        btnNext = (Button) findViewById(R.id.btnNext);
        lnUpdateAvatar = (RelativeLayout) findViewById(R.id.lnUpdateAvatar);
    }

    @Override
    public void bindUI() {
        mCache = GolfHCPCache.getInstance();
        mCachedGolfer = mCache.getPreferences_Golfer();
        /* Load Avatar from URL*/
        int mavatarSize = (int) GolfHCPCommon.convertDpToPixel(this, 90);
        if (mCachedGolfer != null && !GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getGolferID()) && !GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getAvatarURL())) {
            String urlLoad = GolfHCPCommon.getAvatarURLWithCropSize(mCachedGolfer.getAvatarURL(), mCachedGolfer.getGolferID(), mavatarSize, mavatarSize);
            Glide.with(this).load(urlLoad).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
        }

        titleBar.setText(getString(R.string.create_account));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onViewCreated() {
        lnUpdateAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startPickImage();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        // xử lý sự kiện nhấn vào nút tiếp theo
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GolfHCPCommon.enableView(v);
                    // bitmap holds whatever the last successful crop left. With no connection,
                    // uploadImage stops here even when no picture was chosen.
                    uploadImage(bitmap);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /* Start pick image */
    private void startPickImage() {
        // When camera permission is still needed, the picker is opened later from
        // onRequestPermissionsResult with code 202.
        if (PermissionUtils.isNeedRequestPermission(UpdateAvatarActivity.this, new String[]{Manifest.permission.CAMERA})) {
            PermissionUtils.requestPermissions(UpdateAvatarActivity.this, new String[]{Manifest.permission.CAMERA}, 202);
        } else {
            CropImage.startPickImageActivity(UpdateAvatarActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 202) {
            // không được cấp quyền và manifest không khai báo quyền chọn ảnh giới hạn thì báo lỗi,
            // ngược lại mở màn hình chọn ảnh
            if (!PermissionUtils.isRequestSuccess(grantResults) && !PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
            } else {
                CropImage.startPickImageActivity(UpdateAvatarActivity.this);
            }
        } else if (requestCode == 201 && PermissionUtils.isRequestSuccess(grantResults)) {
            cropImage(mPendingCropData);
        }
    }

    /* nhận lại image để crop*/
    public void receiveImageToCrop(Intent data) {
        // The picked URI decides whether reading it needs permission; if it does not, cropping
        // starts at once. The requested set depends on the platform level: API 34 and up adds
        // READ_MEDIA_VISUAL_USER_SELECTED for partial photo access, API 33 asks for images and
        // audio, and older versions ask for READ_EXTERNAL_STORAGE.
        if (CropImage.isReadExternalStoragePermissionsRequired(this, CropImage.getPickImageResultUri(this, data))) {
            mPendingCropData = data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 201);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 201);
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            }
        } else {
            cropImage(data);
        }
    }

    /* Start crop image activity for the given image.*/
    public void cropImage(Intent data) {
        // A null URI from the pick result starts no crop. Equal 200 by 200 aspect values with
        // fixAspectRatio lock the crop box to a square.
        Uri imageUri = CropImage.getPickImageResultUri(this, data);
        if (imageUri != null) {
            CropImageOptions options = new CropImageOptions();
            options.aspectRatioX = 200;
            options.aspectRatioY = 200;
            options.fixAspectRatio = true;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri);
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
            startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes are checked independently, and cancelled or failed results are
        // ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                uploadImageAfterCrop(data);
            }

        }

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                receiveImageToCrop(data);
            }

        }
    }

    /* Upload ảnh sau khi crop*/
    public void uploadImageAfterCrop(Intent data) {
        try {
            // Only decodes and shows the crop; uploading waits for the Next button. A failed
            // decode returns early but has already cleared the bitmap field, so Next then skips
            // the upload.
            bitmap = getBitmapAfterCropImage(data);
            if (bitmap == null) {
                return;
            }
            updateAvatar(bitmap);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /* upload image*/
    private void uploadImage(final Bitmap thePic) {
        try {
            boolean connected = GolfHCPCommon.checkConnection(UpdateAvatarActivity.this);

            if (!connected) {
                Toast.makeText(UpdateAvatarActivity.this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
                return;
            }
            // A null picture means nothing was cropped, so the upload is skipped and the HCP step
            // opens directly.
            if (thePic != null) {
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        try {
                            new UpdateAvatarTask(thePic).execute();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                });
                t.start();
            } else {
                startActivity(new Intent(UpdateAvatarActivity.this, UpdateHCPActivity.class));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /* Update lại avatar */
    public void updateAvatar(Bitmap bitmap) {
        try {
            ivAvatar.setImageBitmap(bitmap);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /* lấy về bitmap đã crop được*/
    public Bitmap getBitmapAfterCropImage(Intent data) {
        Bitmap bitmap = null;
        // Null data yields null; otherwise the crop library's result URI is decoded through
        // MediaStore.
        if (data != null) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri imageUri = result.getUri();
            bitmap = getBitmapFromUri(imageUri);
        }
        return bitmap;
    }

    /* Get bitmap from Uri */
    public Bitmap getBitmapFromUri(Uri theUri) {
        Bitmap b = null;
        if (theUri != null) {
            try {
                // Decoding errors are logged and give null, which callers treat as no picture.
                b = MediaStore.Images.Media.getBitmap(getContentResolver(), theUri);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
        return b;
    }

    /**
     * Tác vụ thay đổi avatar
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {
        private Bitmap thePic;

        UpdateAvatarTask(Bitmap pic) {
            super();
            thePic = pic;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ImageUploadResult doInBackground(Void... voids) {
            HDCDataService dataService = new HDCDataService();
            // HDCDataService.changeAvatar performs the upload; onPostExecute treats a null result
            // as failure.
            return dataService.changeAvatar(thePic);
        }

        @Override
        protected void onPostExecute(ImageUploadResult iUploadResult) {
            super.onPostExecute(iUploadResult);
            if (iUploadResult != null) {
                try {
                    String imageURL = iUploadResult.getImageURL();
                    // Keeps the part after "PhotoName=" (10 characters) up to and including the
                    // last "jpg". For example, ".../Img?PhotoName=g1.jpg&w=90" gives "g1.jpg".
                    // When these markers are missing, the substring call may throw; the exception
                    // is only logged and no screen opens.
                    String avatarURL = imageURL.substring(imageURL.indexOf("PhotoName=") + 10, imageURL.lastIndexOf("jpg") + 3);
                    mCachedGolfer.setAvatarURL(avatarURL);
                    // The updated golfer is written back to the cache so later screens see the new
                    // avatar URL.
                    mCache.setPreferences_Golfer(mCachedGolfer);
                    // chuyển sang màn hình chọn handicap index
                    Intent nextIntent = new Intent(UpdateAvatarActivity.this, UpdateHCPActivity.class);
                    startActivity(nextIntent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            } else {
                // On failure the toast is shown and the HCP step still opens, 2000 ms later.
                Toast.makeText(UpdateAvatarActivity.this, getString(R.string.error_uploading_avatar), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            Intent nextIntent = new Intent(UpdateAvatarActivity.this, UpdateHCPActivity.class);
                            startActivity(nextIntent);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }, 2000);
            }
        }
    }

}
