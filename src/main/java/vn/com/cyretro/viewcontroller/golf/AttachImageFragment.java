/*
 * Shows a title and a cover image and lets the user replace the image with one picked and cropped
 * through the CropImage library. The latest image is kept in a field that the host reads back with
 * getBitmap. newInstance fills the title and an optional starting bitmap before any view exists,
 * and bindUI then pushes them into the views and creates the crop helper. Tapping the attach label
 * either shows a permission dialog or opens the image picker. Picker results come back through
 * onActivityResult and go to the crop helper, and a result with the crop request code is read back
 * as a bitmap that replaces the shown one.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.DraftUpdateCourseImage;
import vn.com.cyretro.util.CropImageUtilV2;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

public class AttachImageFragment extends BaseFragmentV2 {

    TextView tvTitle, tvAttachImage;
    ImageView ivConver;
    String title;
    /**
     * Holds the starting image from the draft or the latest cropped image; it stays null when no
     * draft was given and nothing has been cropped yet.
     */
    private Bitmap bitmap;
    private CropImageUtilV2 cropImageUtil;
    private BaseActivity activity;

    public static AttachImageFragment newInstance(String title, DraftUpdateCourseImage draftUpdateCourseImage) {
        AttachImageFragment attachImageFragment = new AttachImageFragment();
        attachImageFragment.title = title;
        // A null draft leaves bitmap null, so bindUI sets no image on ivConver.
        if (draftUpdateCourseImage != null) {
            attachImageFragment.bitmap = draftUpdateCourseImage.getImageData();
        }
        return attachImageFragment;
    }

    @Override
    protected void bindUI() {
        activity = (BaseActivity) getActivity();
        // The title is parsed as HTML, so markup inside it is rendered rather than shown as text.
        tvTitle.setText(Html.fromHtml(title));
        ivConver.setImageBitmap(bitmap);
        ivConver.setAlpha(0.8f);

        tvAttachImage.setOnClickListener(onAttachImageListener);

        // onRequestPermissionsResult and onActivityResult both dereference this helper, so they
        // depend on bindUI having run first.
        cropImageUtil = new CropImageUtilV2(activity, this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only request codes that the crop helper recognises are forwarded; any other
            // permission result is ignored here.
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onAttachImageListener = view -> {
        try {
            // When the library reports that camera permission must be requested explicitly, a
            // dialog explains why first. Accept requests CAMERA with request code 202 and closes
            // the dialog, and Skip only closes it.
            if (CropImage.isExplicitCameraPermissionRequired(activity)) {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_camera_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_camera_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 202);
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                // The tag is the class name of the package-name String, which evaluates to
                // java.lang.String.
                dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());
            } else {
                CropImage.startPickImageActivity(activity);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A crop result is turned into a bitmap here. A picker result is handed to the helper,
            // which receives the chosen image for cropping.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                uploadImageAfterCrop(data);
            } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                cropImageUtil.receiveImageToCrop(data);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void uploadImageAfterCrop(Intent data) {
        Bitmap imageAfterCrop = cropImageUtil.getBitmapAfterCropImage(data);
        // A null bitmap from the helper leaves both the shown image and the bitmap field
        // unchanged.
        if (imageAfterCrop == null) return;
        ivConver.setImageBitmap(imageAfterCrop);
        // The alpha is set again so a new image is dimmed to the same 0.8 as the one set in
        // bindUI.
        ivConver.setAlpha(0.8f);
        bitmap = imageAfterCrop;

    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvAttachImage = view.findViewById(R.id.lnAttachImage);
        ivConver = view.findViewById(R.id.ivConver);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_attach_image;
    }

    /**
     * Returns null when no draft image was supplied and no crop has succeeded.
     */
    public Bitmap getBitmap(){
        return bitmap;
    }
}
