/*
 * Shows a swipeable full-screen pager of image URLs that arrive through an Intent, with previous
 * and next arrows, a bottom sheet for saving the current image, and a hidden delete path.
 * newInstance packs the photo list, the URL array and the start index into extras. onCreate reads
 * them back, builds a PhotoPagerAdapter over lstImage, and wires the page listener and the
 * buttons. The adapter and the arrow logic both read lstImage, so any change to that list must be
 * followed by notifyDataSetChanged and an arrow refresh. Saving runs showMore, then
 * checkStoragePermission, then saveImage, which downloads the current page's URL on an
 * ImageDownloader task and writes the bitmap to app external files.
 */
package vn.com.cyretro.golfhcp.caddie.complain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.GetDeleteImage;
import vn.com.cyretro.control.ConfirmDeleteDialog;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment;

/**
 * Swipe-back activity that handles clicks itself only for the more icon; the arrows and the done
 * button use the listener fields declared near the end.
 */
public class ImagePagerComplainActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Extra keys shared by newInstance and onCreate; the journal key carries the PhotoContent
     * list, and both sides must use the same constants for the extras to be found.
     */
    public static final String EXTRA_JOURNAL = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_JOURNAL";
    public static final String EXTRA_IMAGES = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_IMAGES";
    public static final String EXTRA_SELECTED_INDEX = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_SELECTED_INDEX";

    private ViewPager imagePager;
    private ImageView ivImagePrivacy;
    private LinearLayout btnPreviousImage;
    private LinearLayout btnNextImage;

    private ImageView ivPreviousImage;
    private ImageView ivNextImage;

    private PhotoPagerAdapter pagerAdapter;
    /**
     * Image URLs shown by the pager, one per page; the adapter count and every arrow check read
     * its size, and the pager index is used directly as an index into it.
     */
    private List<String> lstImage;
    /**
     * PhotoContent entries that match lstImage by index; the delete path removes the same index
     * from both lists, so the two must stay aligned.
     */
    private List<PhotoContent> lstPhotoContent;
    /**
     * Kept so that checkStoragePermission and the delete confirmation can dismiss the sheet opened
     * by showMore.
     */
    private BottomSheetDialog bottomSheetDialog;
    private JournalContent journalContent;
    private boolean isCheckDeleteImage;
    private Golfer mCurrentGolfer;
    private Journal mJournal;

    /**
     * Save button inside the bottom sheet, assigned only in showMore; ImageDownloader disables it
     * for the length of a download so repeated taps cannot start parallel downloads.
     */
    private TextView tvSaveImage;

    /**
     * Builds the launch Intent with the list and URL array stored as Serializable extras, and the
     * index boxed to Integer so onCreate can read it back through toString. Example: three URLs
     * with selectedIndex 2 opens on the last image.
     */
    public static Intent newInstance(Context context, ArrayList<PhotoContent> arlPhotoContent, String imageUrls[], int selectedIndex) {
        Intent intent = new Intent(context, ImagePagerComplainActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(EXTRA_JOURNAL, arlPhotoContent);
        bundle.putSerializable(EXTRA_IMAGES, imageUrls);
        bundle.putSerializable(EXTRA_SELECTED_INDEX, selectedIndex);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Applies the golfer's stored app language before super.onCreate and setContentView,
            // so the inflated layout uses strings in that language.
            GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_image_pager_complain);
            // Only a swipe that starts at the bottom edge closes the activity.
            getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_BOTTOM);
            TextView tvDone = findViewById(R.id.tvDone);
            tvDone.setOnClickListener(onViewImageDoneListener);
            imagePager = (ViewPager) findViewById(R.id.image_pager);
            TextView tvGolferName = findViewById(R.id.text_golfer_name);
            LinearLayout lvJournalInfo = findViewById(R.id.container_journal_info);
            TextView tvDate = (TextView) findViewById(R.id.text_date);
            ivImagePrivacy = (ImageView) findViewById(R.id.image_privacy);
            TextView tvLikeCount = (TextView) findViewById(R.id.text_like_number);
            TextView tvCommentCount = (TextView) findViewById(R.id.text_comment_number);
            // Like and comment counts are hidden on this screen.
            tvLikeCount.setVisibility(View.INVISIBLE);
            tvCommentCount.setVisibility(View.INVISIBLE);
            btnPreviousImage = (LinearLayout) findViewById(R.id.button_previous_image);
            btnNextImage = (LinearLayout) findViewById(R.id.button_next_image);
            ivPreviousImage = (ImageView) findViewById(R.id.image_previous_image);
            ivNextImage = (ImageView) findViewById(R.id.image_next_image);

            ImageView ivMore = findViewById(R.id.ivMore);


            this.lstPhotoContent = (List<PhotoContent>) getIntent().getSerializableExtra(EXTRA_JOURNAL);


            String[] images = (String[]) getIntent().getSerializableExtra(EXTRA_IMAGES);
            // The index extra is turned into a string and parsed; if the extra is missing,
            // toString throws and control jumps to the catch below, leaving later wiring undone.
            int selectedIndex = Integer.valueOf(getIntent().getSerializableExtra(EXTRA_SELECTED_INDEX).toString());
            // Copied into an ArrayList so the delete path can remove entries, because the
            // fixed-size list from Arrays.asList throws on remove.
            this.lstImage = new ArrayList<>(Arrays.asList(images));
            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this);
            imagePager.setAdapter(pagerAdapter);

            // Page 0 is the pager default, so only a positive, in-range index needs
            // setCurrentItem; any other value leaves the pager on the first page.
            if (lstImage != null && selectedIndex > 0 && selectedIndex < lstImage.size()) {
                imagePager.setCurrentItem(selectedIndex);
            }
            // Sets the arrows for the starting page directly, because the page-change listener is
            // attached afterwards and does not report this initial position.
            ShowHideImageButton(selectedIndex);


            // Update navigation buttons when the page changes
            imagePager.setOnPageChangeListener(onPageChangeListener);

            // Check and set privacy Icon visibility
            if (tvDate != null && tvDate.getText() != null) {
                // The privacy icon is shown only when the date text is non-empty.
                if (tvDate.getText().toString().isEmpty()) {
                    ivImagePrivacy.setVisibility(View.GONE);
                } else {
                    ivImagePrivacy.setVisibility(View.VISIBLE);
                }
            }

            btnPreviousImage.setOnClickListener(onPreviousImageClickListener);
            btnNextImage.setOnClickListener(onNextImageClickListener);
            ivMore.setOnClickListener(this);


        } catch (Exception ex) {
            // A failure during setup goes to the shared handler instead of crashing, so the screen
            // can open with only part of its wiring done.
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Action UI nút Previous, Next image
     */
    private void ShowHideImageButton(int position) {
        try {
            // With fewer than two images both arrows are off. Otherwise the first page disables
            // previous, the last page disables next, and a middle page enables both. Example: with
            // 4 images at position 3, previous is on and next is off.
            if (lstImage == null || lstImage.size() < 2) {
                setEnabledPreviousImageButton(false);
                setEnabledNextImageButton(false);
            } else {
                if (position == 0) {
                    setEnabledPreviousImageButton(false);
                    setEnabledNextImageButton(true);
                } else if (position == (lstImage.size() - 1)) {
                    setEnabledPreviousImageButton(true);
                    setEnabledNextImageButton(false);
                } else {
                    setEnabledPreviousImageButton(true);
                    setEnabledNextImageButton(true);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Asks the VM for a collection before the normal destroy; the call is only a hint to the
     * runtime.
     */
    @Override
    protected void onDestroy() {
        // Request garbage collection when the view is destroyed
        System.gc();

        super.onDestroy();
    }

    /**
     * The touch area and its arrow icon are switched together, so the icon's look follows whether
     * the button accepts clicks.
     */
    private void setEnabledPreviousImageButton(boolean enabled) {
        btnPreviousImage.setEnabled(enabled);
        ivPreviousImage.setEnabled(enabled);
    }

    private void setEnabledNextImageButton(boolean enabled) {
        btnNextImage.setEnabled(enabled);
        ivNextImage.setEnabled(enabled);
    }

    /**
     * Maps a privacy value to its drawable; any other value gives the -1 marker and leaves the
     * current icon unchanged.
     */
    private void setPrivacyImage(GolfHCPEnum.PrivacyEnum enumPrivacy) {
        int iconId;

        switch (enumPrivacy) {
            case Privacy_Public:
                iconId = R.drawable.privacy_everyone;
                break;

            case Privacy_Friends:
                iconId = R.drawable.privacy_friends;
                break;

            case Privacy_OnlyMe:
                iconId = R.drawable.privacy_only_me;
                break;

            default:
                iconId = -1;
        }

        if (iconId != -1) {
            ivImagePrivacy.setImageResource(iconId);
        }
    }

    /**
     * Picks media permissions by API level: level 34 and above adds the user-selected visual
     * permission, level 33 uses the image and audio media permissions, and older levels use
     * external storage read and write. If none are missing, the sheet closes and the download
     * starts at once; otherwise an explanation dialog comes first.
     */
    private void checkStoragePermission() {
        try {
            boolean isRequestPermission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                isRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                isRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                isRequestPermission = PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
            if (!isRequestPermission) {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                saveImage();
            } else {
                // Accept requests the same set for the API level under request code 201, which
                // onRequestPermissionsResult matches before saving; Skip only closes the dialog,
                // so nothing is saved.
                DialogRequirePermisionFragment requirePermisionDialog = new DialogRequirePermisionFragment();
                requirePermisionDialog.setContentRequire(getString(R.string.content_require_permission_storage));
                requirePermisionDialog.setPermissionName(getString(R.string.access_storage));
                requirePermisionDialog.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissions(ImagePagerComplainActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                                PermissionUtils.requestPermissions(ImagePagerComplainActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                            } else {
                                PermissionUtils.requestPermissions(ImagePagerComplainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
                            }
                            requirePermisionDialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            requirePermisionDialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                requirePermisionDialog.show(getSupportFragmentManager(), getPackageName().getClass().getName());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tải ảnh về
     */
    private void saveImage() {
        try {
            // The anonymous subclass adds the completion step. onPostExecute runs on the UI
            // thread, writes the bitmap to app external files under a name built from the current
            // time in milliseconds, shows a toast and asks the media scanner to index the path as
            // JPEG.
            ImageDownloader imgDownloader = new ImageDownloader() {

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        Uri imagePath = GolfHCPCommon.saveImageToExternalFilesDirReturnUri(bitmap, "GolfIMG_" + System.currentTimeMillis(), getApplicationContext());
                        String photoPath = imagePath.getPath();
                        GolfHCPCommon.showCustomToast(ImagePagerComplainActivity.this, getString(R.string.save_image_v2), false);
                        try {
                            // Scan failures are caught here so the button is still re-enabled
                            // below.
                            MediaScannerConnection.scanFile(ImagePagerComplainActivity.this, new String[]{photoPath}, new String[]{"image/jpeg"}, null);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    } else {
                        // A null bitmap from the download counts as failure, and only the error
                        // toast is shown.
                        GolfHCPCommon.showCustomToast(ImagePagerComplainActivity.this, getString(R.string.photo_saved_error), true);
                    }
                    // Re-enabled on both outcomes, undoing the disable in onPreExecute.
                    tvSaveImage.setEnabled(true);
                    super.onPostExecute(bitmap);
                }
            };
            // Uses the page shown at the moment of the call, not the one open when the sheet
            // appeared. The download starts only when a connection is available; otherwise a toast
            // is shown and no task runs.
            String url = lstImage.get(imagePager.getCurrentItem());
            if (GolfHCPCommon.checkConnection(ImagePagerComplainActivity.this))
                imgDownloader.execute(url);
            else {
                GolfHCPCommon.showCustomToast(ImagePagerComplainActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivMore) {
            showMore();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Saving continues if the grant succeeded, or if PermissionUtils finds the
            // user-selected visual permission declared in the manifest; the request code then
            // limits this to the storage request made from the permission dialog.
            if (PermissionUtils.isRequestSuccess(grantResults) ||  PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                if (requestCode == 201) {
                    saveImage();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Hiển thị thanh tác vụ xóa ảnh
     */
    private void showMore() {
        try {
            // Each tap builds a new sheet and stores it in bottomSheetDialog, replacing the
            // reference to any earlier sheet.
            bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            // No parent is passed because setContentView on the sheet supplies the container; the
            // annotation silences the lint warning for that.
            @SuppressLint("InflateParams")
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
            bottomSheetDialog.setContentView(dialogView);


            tvSaveImage = dialogView.findViewById(R.id.tvSaveImage);
            TextView tvDelete = dialogView.findViewById(R.id.tvDelete);
            Button btnClose = dialogView.findViewById(R.id.btnClose);

            btnClose.setOnClickListener(v -> {
                try {
                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            // Save goes through the permission check, which dismisses the sheet itself before
            // downloading.
            tvSaveImage.setOnClickListener(v -> {
                try {
                    checkStoragePermission();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            //ẩn xóa ảnh trong journal
            tvDelete.setVisibility(View.GONE);
            // The hidden button still keeps its listener: it opens a confirm dialog whose negative
            // callback performs the delete.
            tvDelete.setOnClickListener(v ->
            {
                try {
                    ConfirmDeleteDialog confirmDeleteDialog = ConfirmDeleteDialog.newInstance(new ConfirmDeleteDialog.OnClickListenerDialog() {
                        @Override
                        public void onClickNagative() {
                            try {
                                bottomSheetDialog.dismiss();
                                // Deletes the current page's photo on the server. The callback
                                // then removes the entry at the pager's current index from
                                // lstImage and then from lstPhotoContent, before the pager is
                                // refreshed, so both removals use the same index.
                                GetDeleteImage getDeleteImage = new GetDeleteImage(ImagePagerComplainActivity.this, lstPhotoContent.get(imagePager.getCurrentItem()).getPhotoID(), "", () -> {
                                    try {
                                        //xóa ảnh tại vị trí ảnh trong list của ảnh hiện tại
                                        lstImage.remove(imagePager.getCurrentItem());

                                        lstPhotoContent.remove(lstPhotoContent.get(imagePager.getCurrentItem()));
                                        // When no images remain, a journal without a score card is
                                        // posted as deleted. A journal with a score card keeps
                                        // existing: its photo data is rewritten and an
                                        // image-deleted event is posted. In both cases the screen
                                        // closes.
                                        if (lstImage.size() == 0) {
                                            if (journalContent.getJournalScoreCard() == null) {
                                                EventBus.getDefault().post(new EventDeleteJournal(mJournal));
                                            } else {
                                                udpatePhotoContent();
                                                EventBus.getDefault().post(new EventDeleteImage(mJournal));
                                            }
                                            onBackPressed();
                                        } else {
                                            // With images left, the photo fields are rebuilt, the
                                            // pager is refreshed, and the arrows are recomputed
                                            // from the pager's position after the refresh.
                                            // Example: with 2 images left and the pager on index
                                            // 0, previous is off and next is on.
                                            isCheckDeleteImage = true;
                                            udpatePhotoContent();
                                            pagerAdapter.notifyDataSetChanged();
                                            if (lstImage.size() < 2) {
                                                setEnabledPreviousImageButton(false);
                                                setEnabledNextImageButton(false);
                                            } else {
                                                if (imagePager.getCurrentItem() == 0) {
                                                    setEnabledPreviousImageButton(false);
                                                    setEnabledNextImageButton(true);
                                                } else if (imagePager.getCurrentItem() == (lstImage.size() - 1)) {
                                                    setEnabledPreviousImageButton(true);
                                                    setEnabledNextImageButton(false);
                                                } else {
                                                    setEnabledPreviousImageButton(true);
                                                    setEnabledNextImageButton(true);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                                getDeleteImage.execute();

                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }


                        }

                        // The positive button does nothing; only the negative callback deletes.
                        @Override
                        public void onClickPostive() {

                        }
                    });
                    confirmDeleteDialog.setTextPositive(getString(R.string.ok));
                    confirmDeleteDialog.setTextNagative(getString(R.string.group_button_cancel));
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    confirmDeleteDialog.setCancelable(false);
                    confirmDeleteDialog.setContent(getString(R.string.confirm_delete_image));
                    confirmDeleteDialog.show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            bottomSheetDialog.show();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Update lại ảnh đã xóa vào danh sách ảnh trong journal
     */
    private void udpatePhotoContent() {
        // Writes lstPhotoContent back into journalContent in three forms: a JSON string, the
        // listPhoto list, and an array of URLs built from a string resource. An empty list stores
        // null as the JSON instead of an empty array.
        try {
            String photoContentStr = null;

            // The TypeToken gives Gson the full generic list type, so each element is serialized
            // as a PhotoContent.
            Type type = new TypeToken<ArrayList<PhotoContent>>() {
            }.getType();
            Gson gson = new Gson();
            if (lstPhotoContent.size() > 0) {
                photoContentStr = gson.toJson(lstPhotoContent, type);
            }
            journalContent.setPhotoContent(photoContentStr);

            //khởi tạo xem đã có link ảnh hay chưa
            if (journalContent.listPhoto != null) {
                journalContent.listPhoto.clear();
            } else {
                journalContent.listPhoto = new ArrayList<>();
            }
            journalContent.listPhoto.addAll(lstPhotoContent);
            //lấy danh sách url truyền vào object
            List<String> arrPhotoURL = new ArrayList<>();
            for (PhotoContent photoContent : lstPhotoContent) {
                // Each URL is formatted from the service address, the owner's golfer ID, the photo
                // name and the photo type as text, in that argument order.
                String PhotoURL = getString(R.string.image_photo_url, GolfHCPConstant.SERVICE_ADDRESS, photoContent.getGolferID(), photoContent.getPhotoName(), String.valueOf(photoContent.getPhotoType()));
                arrPhotoURL.add(PhotoURL);
            }
            journalContent.setPhotoURLList(arrPhotoURL.toArray(new String[0]));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Recomputes the arrows for each newly selected page with the same first, last and middle rule
     * as ShowHideImageButton, without its fewer-than-two check.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            try {
                if (position == 0) {
                    setEnabledPreviousImageButton(false);
                    setEnabledNextImageButton(true);
                } else if (position == (lstImage.size() - 1)) {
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

        // Scroll progress and scroll state changes are not used.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Done closes the screen through the normal back handling, the same exit the delete path takes
     * when no images are left.
     */
    private View.OnClickListener onViewImageDoneListener = v -> {
        try {

            onBackPressed();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };

    /**
     * Moves one page back with animation; on the first page it returns without a change.
     */
    private View.OnClickListener onPreviousImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int currentIndex = imagePager.getCurrentItem();
                if (imagePager == null || currentIndex <= 0) {
                    return;
                }

                imagePager.setCurrentItem(currentIndex - 1, true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Moves one page forward with animation and stops at the last index, lstImage.size() - 1.
     */
    private View.OnClickListener onNextImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int currentIndex = imagePager.getCurrentItem();
                if (imagePager == null || currentIndex >= (lstImage.size() - 1)) {
                    return;
                }

                imagePager.setCurrentItem(currentIndex + 1, true);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Runs the download off the UI thread; it overrides no onPostExecute, and saveImage supplies
     * that step.
     */
    private class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            tvSaveImage.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The toast is posted to the UI thread because doInBackground runs on a worker thread.
            runOnUiThread(() -> Toast.makeText(ImagePagerComplainActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show());
            // Only the first URL passed to execute is used; a null result is treated as failure in
            // onPostExecute.
            return GolfHCPCommon.downloadImageFromUrl(params[0]);
        }
    }

    /**
     * Creates one ViewPhotoFragment per URL and reads lstImage at call time, so the pages follow
     * deletions.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private Context context;

        PhotoPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // The page's URL is passed as a fragment argument under this fixed key.
            args.putString("vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment.url", lstImage.get(position));
            return Fragment.instantiate(this.context, ViewPhotoFragment.class.getName(), args);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return lstImage != null ? lstImage.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every existing page be recreated on
            // notifyDataSetChanged, so the pages after a removed image show their new URLs instead
            // of old fragments.
            return POSITION_NONE;
        }
    }
}
