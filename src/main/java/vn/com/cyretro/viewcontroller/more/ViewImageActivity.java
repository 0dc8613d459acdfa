/*
 * Shows one photo full-screen on a screen closed by swiping down, with the golfer's name and date
 * over it, plus a bottom sheet to save the photo to the device or delete it. Extras packed by the
 * newInstance builders are read in onCreate and handed to a ViewPhotoFragment that draws the
 * image. Saving goes through a storage-permission check, or a system permission request answered
 * in onRequestPermissionsResult, then an AsyncTask download whose bitmap is written to storage and
 * media-scanned. Deleting is offered only for the current golfer's own avatar or cover; on success
 * it updates the cached golfer, posts an EventDeleteImage and closes the screen. The save path
 * uses tvSaveImage, which only showMore assigns, so the bottom sheet must have been built before
 * any download starts.
 */
package vn.com.cyretro.viewcontroller.more;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.GetDeleteImage;
import vn.com.cyretro.control.ConfirmDeleteDialog;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment;

/**
 * Handles clicks for the Done text and the More icon itself. The swipe-back base class supplies
 * the gesture that finishes the activity.
 */
public class ViewImageActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * The four keys are shared by both newInstance builders and onCreate. A key changed on one
     * side only makes onCreate read null for that value.
     */
    private final static String KEY_IMAGEURL = "vn.com.cyretro.viewcontroller.more.ViewImageFragment.ImageUrl";
    private final static String KEY_FULLNAME = "vn.com.cyretro.viewcontroller.more.ViewImageFragment.FullName";
    private final static String KEY_DATEMODIFIED = "vn.com.cyretro.viewcontroller.more.ViewImageFragment.DateModified";
    private final static String KEY_PHOTO = "vn.com.cyretro.viewcontroller.more.ViewImageFragment.Photo";
    /**
     * Full photo URL; its query parameters PhotoName and PhotoType drive the delete option in
     * showMore.
     */
    private String imageUrl;
    /**
     * Comes from KEY_PHOTO, so it stays null when the three-string newInstance overload was used.
     */
    private String coverAndAvatar;
    private String fullName;
    private String strDateModified;
    private TextView tvSaveImage;
    /**
     * Set true in ImageDownloader.onPreExecute and false in its onPostExecute; saveImage refuses
     * to start a second download while it is true.
     */
    private boolean isDownloading = false;
    /**
     * Rebuilt on every showMore call; checkStoragePermission and the delete flow dismiss whichever
     * instance was created last.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * PhotoName query value. It is both the key compared against the golfer's avatar and cover and
     * the name sent to GetDeleteImage.
     */
    private String strParam;
    private Golfer mCurrentGolfer;
    /**
     * PhotoType query value as text; it is parsed to an int and compared with
     * GolfHCPEnum.PhotoPathEnum values.
     */
    private String strParamType;

    /**
     * Builds the launch Intent including the photo extra. Null strings are stored as null extras
     * and read back as null.
     */
    public static Intent newInstance(Context context,
                                     @Nullable String imageUrl,
                                     String fullName, String dateModified, String photo) {
        Intent intent = new Intent(context, ViewImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGEURL, imageUrl);
        bundle.putString(KEY_FULLNAME, fullName);
        bundle.putString(KEY_DATEMODIFIED, dateModified);
        bundle.putString(KEY_PHOTO, photo);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same as the other builder but without KEY_PHOTO, so coverAndAvatar ends up null and the
     * fragment receives null for it.
     */
    public static Intent newInstance(Context context,
                                     @Nullable String imageUrl,
                                     String fullName, String dateModified) {
        Intent intent = new Intent(context, ViewImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGEURL, imageUrl);
        bundle.putString(KEY_FULLNAME, fullName);
        bundle.putString(KEY_DATEMODIFIED, dateModified);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate and setContentView, so any language change it makes is
            // already in place when the layout is inflated.
            GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_view_image);
            imageUrl = getIntent().getStringExtra(KEY_IMAGEURL);
            fullName = getIntent().getStringExtra(KEY_FULLNAME);
            strDateModified = getIntent().getStringExtra(KEY_DATEMODIFIED);
            // getStringExtra returns null for any key the caller did not put, which initViews and
            // showMore handle with their empty checks.
            coverAndAvatar = getIntent().getStringExtra(KEY_PHOTO);
            initViews();
            SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
            // Restricts the swipe-to-close gesture to the bottom edge, so the user dismisses the
            // photo by dragging it down.
            mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_BOTTOM);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initViews() {
        try {
            TextView tvDone = (TextView) this.findViewById(R.id.tvDone);
            tvDone.setOnClickListener(this);
            TextView tvFullName = (TextView) this.findViewById(R.id.tv_golfer_name);
            TextView mTvDateModified = (TextView) this.findViewById(R.id.tv_date);
            LinearLayout container_golfer_info = (LinearLayout) this.findViewById(R.id.container_golfer_info);

            ImageView ivMore = (ImageView) this.findViewById(R.id.ivMore);
            ivMore.setOnClickListener(this);

            // The image itself is drawn by ViewPhotoFragment in the view_photo_fragment container;
            // this activity only adds the overlay and menus around it.
            showFragment(ViewPhotoFragment.newsIntance(imageUrl, coverAndAvatar));

            // Empty or null name and date leave the layout's default text unchanged.
            if (!GolfHCPCommon.isNullOrEmpty(fullName))
                tvFullName.setText(fullName);
            if (!GolfHCPCommon.isNullOrEmpty(strDateModified))
                mTvDateModified.setText(strDateModified);

            // Raises the info bar above the fragment container so the photo does not cover it.
            container_golfer_info.bringToFront();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkDownloadImage() {

        // Shows the save action only for a non-empty string matching Android's web-URL pattern.
        if (GolfHCPCommon.isNullOrEmpty(imageUrl) || !Patterns.WEB_URL.matcher(imageUrl)
                .matches()) {
            tvSaveImage.setVisibility(View.GONE);
        } else {
            tvSaveImage.setVisibility(View.VISIBLE);
        }
    }

    private void showFragment(Fragment fragment) {
        try {
            // A null fragment is ignored, so no transaction is started.
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes any fragment already in the container before adding the new one.
                fragmentTransaction.replace(R.id.view_photo_fragment, fragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkStoragePermission() {
        try {
            boolean isNeedRequestPermission = false;
            // The permissions checked depend on the API level: media permissions on 13 and above,
            // legacy external-storage permissions below 13.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {// android 14
                isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,});
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,});
            } else {
                isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }

            // With permissions already granted, the sheet is closed first and the download starts
            // at once; otherwise an explanation dialog appears before any system prompt.
            if (!isNeedRequestPermission) {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                saveImage();
            } else {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {//android 14
                                // Request code 201 is the value onRequestPermissionsResult matches
                                // to resume the save after the user grants access.
                                PermissionUtils.requestPermissions(ViewImageActivity.this, new String[]{
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                }, 201);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {//android 13
                                PermissionUtils.requestPermissions(ViewImageActivity.this, new String[]{
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                }, 201);
                            } else {
                                PermissionUtils.requestPermissions(ViewImageActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                }, 201);
                            }
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            // Skipping only closes the dialog; no save happens and the bottom
                            // sheet stays open.
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                dialogRequirePermisionFragment
                        .show(getSupportFragmentManager(), getPackageName()
                                .getClass().getName());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A new downloader is built per call because an AsyncTask instance can execute only once.
     */
    private void saveImage() {
        try {
            ImageDownloader imageDownloader = new ImageDownloader() {
                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Names the file GolfIMG_ plus the current epoch milliseconds, so
                        // successive saves get distinct names.
                        String imagePath = GolfHCPCommon.saveImageToExternalFilesDirReturnUri(bitmap, "GolfIMG_" + System.currentTimeMillis(), getApplicationContext()).getPath();
                        GolfHCPCommon.showCustomToast(ViewImageActivity.this, getString(R.string.save_image_v2), false);

                        try {
                            // Asks the media scanner to index the new file as a JPEG so it shows
                            // up in gallery apps; a failure here is logged without undoing the
                            // save or its toast.
                            MediaScannerConnection.scanFile(ViewImageActivity.this, new String[]{imagePath}, new String[]{"image/jpeg"}, null);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(ViewImageActivity.this, getString(R.string.photo_saved_error), true);
                    }

                    // Re-enabling the button and clearing the flag run for both success and
                    // failure, so another save is possible afterwards.
                    tvSaveImage.setEnabled(true);
                    isDownloading = false;
                    super.onPostExecute(bitmap);
                }
            };
            // The download starts only when a connection exists and no other download is running;
            // in every other case, including a download already running, the no-connection toast
            // is shown.
            if (GolfHCPCommon.checkConnection(this) && !isDownloading) {
                imageDownloader.execute(imageUrl);
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection),
                        true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Done leaves through onBackPressed, which lets the normal back handling close the
            // screen.
            if (id == R.id.tvDone) {
                onBackPressed();
            } else if (id == R.id.ivMore) {
                showMore();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showMore() {
        try {
            // Every call inflates a fresh sheet and replaces tvSaveImage and bottomSheetDialog, so
            // callbacks from older sheets see the newest views.
            bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
            bottomSheetDialog.setContentView(dialogView);
            tvSaveImage = dialogView.findViewById(R.id.tvSaveImage);
            TextView tvDelete = dialogView.findViewById(R.id.tvDelete);
            Button btnClose = dialogView.findViewById(R.id.btnClose);
            GolfHCPCache cache = GolfHCPCache.getInstance();
            // Reads the golfer from the cache each time so the ownership check uses the latest
            // avatar and cover values.
            mCurrentGolfer = cache.getPreferences_Golfer();
            if (!TextUtils.isEmpty(imageUrl)) {
                Uri uri = Uri.parse(imageUrl);

                // For example, a URL ending in ?PhotoName=a.jpg gives strParam a.jpg; if the
                // golfer's avatar URL is also a.jpg, Delete is shown, and any other name hides it.
                strParam = uri.getQueryParameter("PhotoName");
                strParamType = uri.getQueryParameter("PhotoType");
                // Only the golfer's own avatar or cover image can be deleted
                if (TextUtils.isEmpty(strParam) || (!TextUtils.equals(strParam, mCurrentGolfer.getAvatarURL()) && !TextUtils.equals(strParam, mCurrentGolfer.getCoverImage()))) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty image URL leaves strParam and strParamType as they were from an earlier
                // call, but Delete is hidden so they are not used.
                tvDelete.setVisibility(View.GONE);
            }

            btnClose.setOnClickListener(view -> {
                try {
                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            // Save does not close the sheet here; checkStoragePermission dismisses it only when
            // permission is already held.
            tvSaveImage.setOnClickListener(view -> {
                try {
                    checkStoragePermission();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            tvDelete.setOnClickListener(view -> {
                try {
                    ConfirmDeleteDialog dialog = ConfirmDeleteDialog.newInstance(
                            new ConfirmDeleteDialog.OnClickListenerDialog() {
                                @Override
                                public void onClickNagative(
                                ) {
                                    try {
                                        bottomSheetDialog.dismiss();
                                        // The deletion runs from the onClickNagative callback of
                                        // the confirm dialog; the lambda passed in runs after
                                        // GetDeleteImage reports completion.
                                        GetDeleteImage getDeleteImage = new GetDeleteImage(ViewImageActivity.this, 0L, strParam, () -> {
                                            try {
                                                if (!TextUtils.isEmpty(strParamType)) {
                                                    // PhotoType picks which cached field to clear; any
                                                    // other number clears neither but still writes the
                                                    // golfer back. A non-numeric value throws
                                                    // NumberFormatException, which skips the event and
                                                    // the close.
                                                    if (Integer.parseInt(strParamType) == GolfHCPEnum.PhotoPathEnum.GolferAvatar.getValue())
                                                        mCurrentGolfer.setAvatarURL(null);
                                                    else if (Integer.parseInt(strParamType) == GolfHCPEnum.PhotoPathEnum.GolferCover.getValue())
                                                        mCurrentGolfer.setCoverImage(null);
                                                    cache.setPreferences_Golfer(mCurrentGolfer);
                                                }
                                                // Posting the event lets other screens holding the
                                                // photo refresh; onBackPressed then closes this
                                                // viewer.
                                                EventBus.getDefault().post(new EventDeleteImage(0));
                                                onBackPressed();
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }

                                        });
                                        getDeleteImage.execute();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }

                                // The positive button has no action, so it only dismisses the
                                // dialog.
                                @Override
                                public void onClickPostive(
                                ) {
                                }
                            });
                    dialog.setTextPositive(getString(R.string.ok));
                    dialog.setTextNagative(getString(com.lany.picker.R.string.cancel));
                    // Not cancelable, so the user must pick one of the two buttons.
                    dialog.setCancelable(false);
                    if (!TextUtils.isEmpty(strParamType)) {
                        // Avatar photos get the avatar-specific wording; covers, other types and a
                        // missing PhotoType get the generic delete text.
                        if (Integer.parseInt(strParamType) == GolfHCPEnum.PhotoPathEnum.GolferAvatar.getValue())
                            dialog.setContent(getString(R.string.delete_avatar));
                        else
                            dialog.setContent(getString(R.string.confirm_delete_image));
                    } else
                        dialog.setContent(getString(R.string.confirm_delete_image));
                    dialog.show(getSupportFragmentManager(), "");
                } catch (
                        Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            bottomSheetDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Denied requests are ignored, and so is any request code other than 201.
            boolean isRequestSuccess = PermissionUtils.isRequestSuccess(grantResults);
            if (isRequestSuccess) {
                switch (requestCode) {
                    case 201:
                        // Calls saveImage directly without re-checking permissions, since the
                        // grant was just confirmed.
                        saveImage();
                        break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Inner class so it can read and write the activity's isDownloading flag and tvSaveImage
     * button.
     */
    private class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, marking the download busy and
            // disabling the button until onPostExecute restores them.
            isDownloading = true;
            tvSaveImage.setEnabled(false);
            super.onPreExecute();
        }

        @Nullable
        @Override
        protected Bitmap doInBackground(String... url) {
            // doInBackground runs off the main thread, so the toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(ViewImageActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Only the first argument is used; saveImage always passes exactly one URL. A null
            // result makes onPostExecute show the error toast.
            return GolfHCPCommon.downloadImageFromUrl(url[0]);
        }
    }
}
