/*
 * Shows a set of photos full screen in a swipeable pager and lets the user save or delete the one
 * on screen. The caller serializes the photo list and the chosen photo to JSON with newInstance;
 * onCreate parses them, builds a PhotoPagerAdapter over the live list and opens on the matching
 * photo. Previous/next buttons are enabled from the current position both on start and on every
 * page change. The "more" bottom sheet leads either to saving (permission check, background
 * download, write to the external files dir) or to deleting (confirmation, server delete, removal
 * from the shared list). Deleted photos are reported through EventBus when the screen closes,
 * either from Done or from onDestroy.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.asynctask.GetDeleteImage;
import vn.com.cyretro.control.ConfirmDeleteDialog;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Swipe-back activity that owns the pager, the navigation buttons and the save/delete sheet.
 * Deletions are collected in fields so they can be reported once, whichever way the screen is
 * left.
 */
public class ImagePagerTimelineActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Danh sach hinh anh duoc hien thi
     */
    public static final String EXTRA_IMAGES = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_IMAGES";

    /**
     * Hinh anh dang duoc chon
     */
    public static final String EXTRA_SELECTED_INDEX = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_SELECTED_INDEX";

    /**
     * Journal chua hinh anh tuong ung
     */
    public static final String EXTRA_JOURNAL = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_JOURNAL";
    /**
     * Intent extras written by newInstance and read in onCreate, each holding a Gson JSON string.
     */
    public static final String EXTRA_LIST_PHOTO = "EXTRA_LIST_PHOTO";
    public static final String EXTRA_PHOTO = "EXTRA_PHOTO";

    /**
     * Set once a server delete has left at least one photo on screen. The Done handler and the
     * delete-everything branch clear it so that onDestroy does not post the same event again.
     */
    private boolean isCheckDeleteImage;
    /**
     * Collects the name of every photo deleted on this screen, in order. It is never cleared, so
     * it is sent whole in each EventDeleteImage posted here.
     */
    private List<String> lstCourseID;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Done handler. With pending deletions it posts the collected names, or the current photo's
     * course ID when none were collected. It clears the flag before onBackPressed so the onDestroy
     * path stays silent.
     */
    private View.OnClickListener onViewImageDoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isCheckDeleteImage) {
                    if (lstCourseID != null && lstCourseID.size() > 0) {
                        EventBus.getDefault().post(new EventDeleteImage(lstCourseID));
                    } else {
                        EventBus.getDefault().post(new EventDeleteImage(photoContents.get(imagePager.getCurrentItem()).getCourseID()));
                    }
                    isCheckDeleteImage = false;
                }
                onBackPressed();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Reads the same List object as photoContents, so removals made by the activity change the
     * adapter's count directly.
     */
    PhotoPagerAdapter photoPagerAdapter;
    private ViewPager imagePager;

    private int index;
    /**
     * photoContents is the live list that shrinks as photos are deleted. photoContentsClone is a
     * separate parse of the same extra and keeps every photo received, for the owner check in
     * onDestroy.
     */
    private List<PhotoContent> photoContents, photoContentsClone;
    private ImageView ivImagePrivacy;
    private LinearLayout btnPreviousImage;
    private LinearLayout btnNextImage;
    private ImageView ivPreviousImage;
    private ImageView ivNextImage;
    private GolfHCPCache cache;
    private Golfer mCurrentGolfer;
    /**
     * Moves back one page with animation, and does nothing on the first page.
     */
    private View.OnClickListener onPreviousImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int currentImageIndex = imagePager.getCurrentItem();
                if (imagePager != null && currentImageIndex > 0) {
                    imagePager.setCurrentItem(currentImageIndex - 1, true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Moves forward one page, stopping at the last index of photoContents, which reflects any
     * deletions.
     */
    private View.OnClickListener onNextImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                int currentImageIndex = imagePager.getCurrentItem();
                if (imagePager != null
                        && currentImageIndex < photoContents.size() - 1) {
                    imagePager.setCurrentItem(currentImageIndex + 1, true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    private TextView tvSaveImage;

    /**
     * Serializes the full list and the selected photo to JSON strings, so the extras carry plain
     * strings and no Parcelable model. onCreate locates the selected photo by name.
     */
    public static Intent newInstance(Context context, List<PhotoContent> lstPhotoContents, PhotoContent mPhotoContent) {
        Intent intent = new Intent(context, ImagePagerTimelineActivity.class);
        Bundle b = new Bundle();
        String mPhotoContentsJSon = GolfHCPCommon.createGson().toJson(lstPhotoContents);
        String mPhotoJson = GolfHCPCommon.createGson().toJson(mPhotoContent);
        b.putString(EXTRA_LIST_PHOTO, mPhotoContentsJSon);
        b.putString(EXTRA_PHOTO, mPhotoJson);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The saved app language is applied before super.onCreate and setContentView, that is,
            // before any layout is inflated.
            GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage());

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_image_pager_timeline);

            // Only a swipe starting at the bottom edge closes the activity.
            getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_BOTTOM);

            // Header
            TextView tvDone = (TextView) findViewById(R.id.tvDone);
            tvDone.setOnClickListener(onViewImageDoneListener);

            // Image
            imagePager = (ViewPager) findViewById(R.id.image_pager);

            TextView tvGolferName = (TextView) findViewById(R.id.text_golfer_name);

            LinearLayout containerJournalInfo = (LinearLayout) findViewById(R.id.container_journal_info);
            TextView tvDate = (TextView) findViewById(R.id.text_date);
            ivImagePrivacy = (ImageView) findViewById(R.id.image_privacy);

            TextView tvLikeNumber = (TextView) findViewById(R.id.text_like_number);
            TextView tvCommentNumber = (TextView) findViewById(R.id.text_comment_number);

            // INVISIBLE hides the like and comment counts but keeps their space in the layout.
            tvLikeNumber.setVisibility(View.INVISIBLE);
            tvCommentNumber.setVisibility(View.INVISIBLE);

            // Previous and Next button
            btnPreviousImage = (LinearLayout) findViewById(R.id.button_previous_image);
            btnNextImage = (LinearLayout) findViewById(R.id.button_next_image);
            ivPreviousImage = (ImageView) findViewById(R.id.image_previous_image);
            ivNextImage = (ImageView) findViewById(R.id.image_next_image);

            // Set up
            ImageView ivMore = (ImageView) findViewById(R.id.ivMore);

            cache = GolfHCPCache.getInstance();
            mCurrentGolfer = cache.getPreferences_Golfer();

            // Must exist before any delete callback runs, because both the delete callback and the
            // close handlers read it without re-creating it.
            lstCourseID = new ArrayList<>();
            String listPhoto = getIntent().getStringExtra(EXTRA_LIST_PHOTO);
            photoContents = GolfHCPCommon.createGson().fromJson(listPhoto, new TypeToken<List<PhotoContent>>() {
            }.getType());
            // Parsing the same JSON a second time gives an independent list, so removing from
            // photoContents leaves the clone intact.
            String listPhotoClone = getIntent().getStringExtra(EXTRA_LIST_PHOTO);
            photoContentsClone = GolfHCPCommon.createGson().fromJson(listPhotoClone, new TypeToken<List<PhotoContent>>() {
            }.getType());
            String mPhoto = getIntent().getStringExtra(EXTRA_PHOTO);
            PhotoContent mPhotoContent = GolfHCPCommon.createGson().fromJson(mPhoto, PhotoContent.class);

            photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this, photoContents);
            imagePager.setAdapter(photoPagerAdapter);
            // The initial page is found by comparing photo names. The loop does not stop at the
            // first match, so with names [a, b, a] and a chosen photo named a, the pager opens at
            // index 2. If no name matches, index stays 0. setCurrentItem works here because the
            // adapter was set just before.
            for (int i = 0; i < photoContents.size(); i++) {
                if (photoContents.get(i).getPhotoName().equals(mPhotoContent.getPhotoName())) {
                    imagePager.setCurrentItem(i);
                    index = i;
                }
            }

            // Same rule as onPageSelected, applied once for the starting page. With fewer than two
            // photos both buttons are disabled. Example: 5 photos opened at index 4 gives previous
            // enabled and next disabled.
            if (photoContents != null && photoContents.size() >= 2) {
                if (index == 0) {
                    setEnabledPreviousImageButton(false);
                    setEnabledNextImageButton(true);
                } else if (index == photoContents.size() - 1) {
                    setEnabledPreviousImageButton(true);
                    setEnabledNextImageButton(false);
                } else {
                    setEnabledPreviousImageButton(true);
                    setEnabledNextImageButton(true);
                }
            } else {
                setEnabledPreviousImageButton(false);
                setEnabledNextImageButton(false);
            }
            // Keeps the buttons in step with swipes and with setCurrentItem calls from the
            // buttons. Only onPageSelected does any work.
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Example: with 3 photos, position 0 disables previous, position 2 disables
                    // next, and position 1 enables both. The size is read at call time, so it
                    // reflects deletions.
                    try {
                        if (position == 0) {
                            setEnabledPreviousImageButton(false);
                            setEnabledNextImageButton(true);
                        } else if (position == photoContents.size() - 1) {
                            setEnabledPreviousImageButton(true);
                            setEnabledNextImageButton(false);
                        } else {
                            setEnabledPreviousImageButton(true);
                            setEnabledNextImageButton(true);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            btnPreviousImage.setOnClickListener(onPreviousImageClickListener);
            btnNextImage.setOnClickListener(onNextImageClickListener);

            ivMore.setOnClickListener(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Called when the screen is left by back or swipe rather than Done, or after Done once the
     * flag has been cleared.
     */
    @Override
    protected void onDestroy() {
        // Only a hint to the runtime to collect garbage. Collection is not guaranteed.
        System.gc();
        // Posts at most one event, and only if a photo in the original list belongs to the
        // signed-in golfer, matched case-insensitively by golfer ID. Example: a clone of [other
        // golfer's photo, own photo] matches the second item, posts once, then breaks. Collected
        // names are sent when present; otherwise the matched photo's course ID is sent.
        if (isCheckDeleteImage && photoContentsClone != null && photoContentsClone.size() > 0) {
            for (PhotoContent item : photoContentsClone) {
                if (mCurrentGolfer.getGolferID().equalsIgnoreCase(item.getGolferID())) {
                    if (lstCourseID != null && lstCourseID.size() > 0) {
                        EventBus.getDefault().post(new EventDeleteImage(lstCourseID));
                    } else {
                        EventBus.getDefault().post(new EventDeleteImage(item.getCourseID()));
                    }
                    break;
                }
            }
        }
        super.onDestroy();
    }

    /**
     * The container and its icon are toggled together so the icon's enabled-state drawable matches
     * the clickable area.
     */
    private void setEnabledPreviousImageButton(boolean willEnable) {
        btnPreviousImage.setEnabled(willEnable);
        ivPreviousImage.setEnabled(willEnable);
    }

    private void setEnabledNextImageButton(boolean willEnable) {
        btnNextImage.setEnabled(willEnable);
        ivNextImage.setEnabled(willEnable);
    }

    /**
     * Enum values other than the three listed leave the current icon unchanged. A null privacy
     * value would throw NullPointerException from the switch.
     */
    private void setPrivacyImage(GolfHCPEnum.PrivacyEnum privacy) {
        switch (privacy) {
            case Privacy_Public:
                ivImagePrivacy.setImageResource(R.drawable.privacy_everyone);
                break;
            case Privacy_Friends:
                ivImagePrivacy.setImageResource(R.drawable.privacy_friends);
                break;
            case Privacy_OnlyMe:
                ivImagePrivacy.setImageResource(R.drawable.privacy_only_me);
                break;
        }
    }

    /**
     * Picks the permission set by SDK level: Android 14 and up adds
     * READ_MEDIA_VISUAL_USER_SELECTED, Android 13 uses the media permissions, and older releases
     * use the external storage pair. If nothing needs requesting, the sheet is closed and the save
     * starts at once.
     */
    private void checkStoragePermission() {
        try {
            boolean isRequestPermission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                isRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{"android.permission.READ_MEDIA_AUDIO",
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_IMAGES"});
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                isRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{"android.permission.READ_MEDIA_AUDIO",
                        "android.permission.READ_MEDIA_IMAGES"});
            } else {
                isRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
            }

            if (!isRequestPermission) {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                saveImage();
            } else {
                // An explanatory dialog appears before the system prompt. Only Accept raises the
                // real request, and Skip just closes the dialog with no save.
                DialogRequirePermisionFragment dialogRequirePermission = new DialogRequirePermisionFragment();
                dialogRequirePermission.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermission.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermission.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    // Request code 201 links this request to onRequestPermissionsResult, which
                    // starts the save only for that code. The bottom sheet stays open on this
                    // path.
                    @Override
                    public void onClickAccpet() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissions(ImagePagerTimelineActivity.this, new String[]{"android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                                        "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO"}, 201);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android 13
                                PermissionUtils.requestPermissions(ImagePagerTimelineActivity.this, new String[]{"android.permission.READ_MEDIA_IMAGES",
                                        "android.permission.READ_MEDIA_AUDIO"}, 201);
                            } else {
                                PermissionUtils.requestPermissions(ImagePagerTimelineActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 201);
                            }
                            dialogRequirePermission.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialogRequirePermission.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                dialogRequirePermission.show(getSupportFragmentManager(), getPackageName().getClass().getName());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lưu hình ảnh
     */
    private void saveImage() {
        // Builds the current photo's URL the same way PhotoPagerAdapter does, then downloads it in
        // an ImageDownloader. With no connection, only a toast is shown and no task starts.
        try {
            ImageDownloader imageDownloader = new ImageDownloader() {
                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Runs on the main thread once the download finishes. A null bitmap means the
                    // download produced nothing and gives the error toast.
                    if (bitmap != null) {
                        //Save image to external files dir
                        String filePath = GolfHCPCommon.saveImageToExternalFilesDirReturnUri(bitmap, "GolfIMG_"
                                + System.currentTimeMillis(), getApplicationContext()).getPath();
                        GolfHCPCommon.showCustomToast(ImagePagerTimelineActivity.this, getString(R.string.save_image_v2), false);
                        try {
                            // Scanning makes the new JPEG visible to media apps. Its failure is
                            // caught on its own, so the success toast already shown stays correct.
                            MediaScannerConnection.scanFile(ImagePagerTimelineActivity.this,
                                    new String[]{filePath}, new String[]{"image/jpeg"}, null);
                        } catch (Exception error) {
                            GolfHCPCommon.handleException(error);
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(ImagePagerTimelineActivity.this, getString(R.string.photo_saved_error), true);
                    }
                    // Re-enables the save entry that onPreExecute disabled, on both success and
                    // failure, so repeated taps cannot start parallel downloads.
                    tvSaveImage.setEnabled(true);
                    super.onPostExecute(bitmap);
                }
            };
            // The photo is chosen when the save starts. Paging during the download does not change
            // which file is saved.
            PhotoContent selectedContent = photoContents.get(imagePager.getCurrentItem());
            int width = GolfHCPCommon.getScreenWidthinPixcel(ImagePagerTimelineActivity.this);
            // Width is capped at 720 px. Example: a 1080 px screen requests 720, a 600 px screen
            // requests 600.
            if (width > 720) {
                width = 720;
            }
            String imageURL = GolfHCPCommon.getAttachmentImageURL(selectedContent.getPhotoName(),
                    selectedContent.getGolferID(), selectedContent.getAlbumID(), selectedContent.getGroupID(), selectedContent.getCourseID(),
                    selectedContent.getPhotoType(), width, 0);
            if (GolfHCPCommon.checkConnection(ImagePagerTimelineActivity.this)) {
                imageDownloader.execute(imageURL);
            } else {
                GolfHCPCommon.showCustomToast(ImagePagerTimelineActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The activity listens only to the "more" icon. Every other view has its own listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivMore) {
            showMore();
        }
    }

    /**
     * Show bottom đóng, lưu, xoá ảnh
     */
    private void showMore() {
        // Builds the action sheet for the photo on screen: close, save and, for the golfer's own
        // posts, delete.
        try {
            // A new dialog is created on every call and stored in the field, which
            // checkStoragePermission reads to dismiss it.
            bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            View sheetViewDelete = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
            bottomSheetDialog.setContentView(sheetViewDelete);
            tvSaveImage = sheetViewDelete.findViewById(R.id.tvSaveImage);
            TextView tvContentDelete = sheetViewDelete.findViewById(R.id.tvDelete);
            Button btnClose = sheetViewDelete.findViewById(R.id.btnClose);
            // The delete entry appears only when the current photo reports isGolferPost.
            if (photoContents.get(imagePager.getCurrentItem()).isGolferPost()) {
                tvContentDelete.setVisibility(View.VISIBLE);
            } else {
                tvContentDelete.setVisibility(View.GONE);
            }
            btnClose.setOnClickListener(view -> {
                try {
                    bottomSheetDialog.dismiss();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            tvSaveImage.setOnClickListener(view -> {
                try {
                    checkStoragePermission();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            // Deleting takes two steps: a confirmation dialog, then a server delete through
            // GetDeleteImage, whose callback updates the list and pager.
            tvContentDelete.setOnClickListener(view -> {
                try {
                    ConfirmDeleteDialog confirmDeleteDialog = ConfirmDeleteDialog.newInstance(new ConfirmDeleteDialog.OnClickListenerDialog() {
                        @Override
                        public void onClickPostive() {
                        }

                        // The delete runs from this callback; onClickPostive is empty. The sheet
                        // is closed first.
                        @Override
                        public void onClickNagative() {
                            try {
                                bottomSheetDialog.dismiss();
                                // Captured before the task starts, so the same object is removed
                                // later even if the user pages away while the delete is in
                                // progress.
                                final PhotoContent deletedContent = photoContents.get(imagePager.getCurrentItem());
                                new GetDeleteImage(ImagePagerTimelineActivity.this, deletedContent.getPhotoID(), "", () -> {
                                    // The photo chosen for deletion is recorded and removed by
                                    // reference, whatever page is shown now. Note that
                                    // lstCourseID collects photo names here, not course IDs.
                                    lstCourseID.add(deletedContent.getPhotoName());
                                    photoContents.remove(deletedContent);
                                    // When the last photo is gone, this branch posts its own event
                                    // with the collected names, clears isCheckDeleteImage so
                                    // onDestroy does not post again, and closes.
                                    if (photoContents.size() == 0) {
                                        EventBus.getDefault().post(new EventDeleteImage(lstCourseID));
                                        isCheckDeleteImage = false;
                                        onBackPressed();
                                    } else {
                                        isCheckDeleteImage = true;
                                        photoPagerAdapter.notifyDataSetChanged();
                                        // Recomputes the buttons after removal, since
                                        // onPageSelected might not fire when the list shrinks
                                        // under the current page. Example: from 3 photos down to 2
                                        // with the pager on index 1 gives previous enabled and
                                        // next disabled.
                                        if (photoContents.size() < 2)
                                        {
                                            setEnabledPreviousImageButton(false);
                                            setEnabledNextImageButton(false);
                                        } else {
                                            if (imagePager.getCurrentItem() == 0) {
                                                setEnabledPreviousImageButton(false);
                                                setEnabledNextImageButton(true);
                                            } else if (imagePager.getCurrentItem() == photoContents.size() - 1) {
                                                setEnabledPreviousImageButton(true);
                                                setEnabledNextImageButton(false);
                                            } else {
                                                setEnabledPreviousImageButton(true);
                                                setEnabledNextImageButton(true);
                                            }
                                        }
                                    }
                                }).execute();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });

                    confirmDeleteDialog.setTextPositive(getString(R.string.ok));
                    confirmDeleteDialog.setTextNagative(getString(R.string.group_button_cancel));
                    confirmDeleteDialog.setCancelable(false);

                    // The warning text depends on whether the photo on screen is the golfer's
                    // avatar, matched case-insensitively by comparing the avatar URL to the photo
                    // name.
                    if (TextUtils.isEmpty(mCurrentGolfer.getAvatarURL()) == false && mCurrentGolfer.getAvatarURL().equalsIgnoreCase(photoContents.get(imagePager.getCurrentItem()).getPhotoName())) {
                        confirmDeleteDialog.setContent(getString(R.string.delete_avatar));
                    } else {
                        confirmDeleteDialog.setContent(getString(R.string.confirm_delete_image));
                    }

                    confirmDeleteDialog.show(getSupportFragmentManager(), "");
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            bottomSheetDialog.show();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Only a successful result for request 201 starts the save. Denial, or any other request code,
     * does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (PermissionUtils.isRequestSuccess(grantResults)) {
                if (requestCode == 201) {
                    saveImage();
                }
            }
        } catch (Exception error) {
            GolfHCPCommon.handleException(error);
        }
    }

    /**
     * Downloads one URL to a Bitmap. It toggles tvSaveImage, so it relies on showMore having
     * assigned that field, which every path into saveImage does.
     */
    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            tvSaveImage.setEnabled(false);
            super.onPreExecute();
        }

        /**
         * Runs off the main thread, so the "downloading" toast is posted through runOnUiThread.
         * The result of downloadImageFromUrl goes straight to onPostExecute.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImagePagerTimelineActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                }
            });
            return GolfHCPCommon.downloadImageFromUrl(params[0]);
        }
    }

    /**
     * Plain view-based pager over URL strings: each page is a zoomable PhotoView loaded by Glide.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        String[] imageURLs;

        public ImagePagerAdapter(String[] imageURLs) {
            this.imageURLs = imageURLs;
        }

        @Override
        public int getCount() {
            return imageURLs != null ? imageURLs.length : 0;
        }

        @Override
        public View instantiateItem(ViewGroup view, int position) {
            PhotoView imageView = new PhotoView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Positions out of range and empty URLs return a PhotoView that is never added to the
            // container.
            if (position >= 0 && position < imageURLs.length) {
                String imageUrl = imageURLs[position];
                if (!GolfHCPCommon.isNullOrEmpty(imageUrl)) {
                    Glide.with(ImagePagerTimelineActivity.this).load(imageUrl).into(imageView);
                    view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Builds one ViewPhotoTimelineFragment per photo. The state adapter keeps only nearby pages
     * alive.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        List<PhotoContent> photoContents;
        private Context context;

        public PhotoPagerAdapter(FragmentManager fm, Context context, List<PhotoContent> photoContents) {
            super(fm);

            this.context = context;
            this.photoContents = photoContents;
        }

        /**
         * Builds the URL with the same 720 px cap as saveImage and passes it to the fragment in
         * its argument bundle.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle arg = new Bundle();
            int width = GolfHCPCommon.getScreenWidthinPixcel(context);
            PhotoContent selectedContent = photoContents.get(position);

            if (width > 720) {
                width = 720;
            }

            String imageURL = GolfHCPCommon.getAttachmentImageURL(selectedContent.getPhotoName(),
                    selectedContent.getGolferID(), selectedContent.getAlbumID(), selectedContent.getGroupID(), selectedContent.getCourseID(),
                    selectedContent.getPhotoType(), width, 0);
            // The fragment reads the URL back under this exact key, so both sides must use the
            // same string.
            arg.putString("vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment.url", imageURL);
            Fragment fragment = Fragment.instantiate(context, ViewPhotoTimelineFragment.class.getName(), arg);
            return fragment;
        }

        @Override
        public int getCount() {
            return photoContents != null ? photoContents.size() : 0;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a
         * deleted photo's fragment is not left on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Fetches photos for a golfer from HDCMobileService in the background, using a photo ID and a
     * top count as arguments.
     */
    public class GetImageByGolferIdAsyn extends AsyncTask<Void, Void, List<PhotoContent>> {
        String golferID;
        long photoId;
        int top;

        public GetImageByGolferIdAsyn(String mgolferID, long mphotoId, int mtop) {
            super();
            golferID = mgolferID;
            photoId = mphotoId;
            top = mtop;
        }

        /**
         * Any service exception is handled and turned into a null result.
         */
        @Override
        protected List<PhotoContent> doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                return service.getImageByGolferID(golferID, photoId, top);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return null;
            }
        }

        /**
         * A non-null result is appended to photoContents, the same list the pager adapter reads.
         */
        @Override
        protected void onPostExecute(List<PhotoContent> result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    photoContents.addAll(result);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }
}
