/*
 * Shows a journal's photos full screen in a swipeable pager, with the journal's author, date and
 * privacy, and lets the user save the current photo or delete it if they own it. newInstance packs
 * the journal, the image URLs and the start index into the intent, and onCreate reads them back
 * into lstImage and lstPhotoContent. The code reads both lists at the pager's current position, so
 * a deletion removes from both and then rewrites the journal's photo data through
 * udpatePhotoContent. Saving checks storage permission per API level, then downloads the bitmap
 * off the main thread with ImageDownloader.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.Manifest;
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
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Swipe-back activity that also handles the click on the "more" icon through its own onClick.
 */
public class ImagePagerActivity extends SwipeBackActivity implements View.OnClickListener{

	/**
	 * Intent extra keys, all stored as Serializable by newInstance and read back the same way in
	 * onCreate.
	 */
	public static final String EXTRA_IMAGES = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_IMAGES";
	public static final String EXTRA_JOURNAL = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_JOURNAL";
	public static final String EXTRA_SELECTED_INDEX = "vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity.EXTRA_SELECTED_INDEX";

	/**
	 * lstImage holds the URLs the pager shows; lstPhotoContent holds the matching photo records,
	 * parsed from the journal's JSON. Both are indexed by the pager position.
	 */
	private ViewPager imagePager;
	private ImageView ivImagePrivacy, ivPreviousImage, ivNextImage;
	private LinearLayout btnPreviousImage, btnNextImage;
	private PhotoPagerAdapter pagerAdapter;
	private List<String> lstImage;
	private BottomSheetDialog bottomSheetDialog;
	private TextView tvSaveImage;
	private Journal mJournal;
	private List<PhotoContent> lstPhotoContent;
	private Golfer mCurrentGolfer;
	/**
	 * Set once a photo has been deleted while other photos remain; it tells Done and onDestroy to
	 * write back the photo data and post EventDeleteImage.
	 */
	private boolean isCheckDeleteImage;
	private JournalContent journalContent;
	/**
	 * create activity instance
	 * @param context
	 * @return
	 */
	public static Intent newInstance(Context context, Journal journal, String[] images, int selectedIndex) {
		// The index is boxed as a Serializable Integer, which is why onCreate parses it back
		// through toString.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable(EXTRA_JOURNAL, journal);
		bundle.putSerializable(EXTRA_IMAGES, images);
		bundle.putSerializable(EXTRA_SELECTED_INDEX, selectedIndex);

		intent.putExtras(bundle);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup goes to GolfHCPCommon.handleException, so the screen may open
		// partly initialised rather than crash.
		try {
			// set the current language basing on preferences
			GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage());

			// The language is switched before super.onCreate and setContentView so the inflated
			// layout picks up the chosen locale's strings.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_image_pager);

			// 8: swipe back from the bottom edge
			getSwipeBackLayout().setEdgeTrackingEnabled(8);

			TextView tvDone = findViewById(R.id.tvDone);
			tvDone.setOnClickListener(onViewImageDoneListener);

			imagePager = findViewById(R.id.image_pager);

			TextView tvGolferName = findViewById(R.id.text_golfer_name);
			LinearLayout containerJournalInfo = findViewById(R.id.container_journal_info);
			TextView tvJounalDate = findViewById(R.id.text_date);
			ivImagePrivacy = findViewById(R.id.image_privacy);
			TextView tvLikeNumber = findViewById(R.id.text_like_number);
			TextView tvCommentNumber = findViewById(R.id.text_comment_number);
			// Like and comment counts are hidden, although their text is still filled in below.
			tvLikeNumber.setVisibility(View.INVISIBLE);
			tvCommentNumber.setVisibility(View.INVISIBLE);

			btnPreviousImage = findViewById(R.id.button_previous_image);
			btnNextImage = findViewById(R.id.button_next_image);
			ivPreviousImage = findViewById(R.id.image_previous_image);
			ivNextImage = findViewById(R.id.image_next_image);
			ImageView ivMore = findViewById(R.id.ivMore);

			// get the journal, images and selected index from extras
			mJournal = (Journal) getIntent().getSerializableExtra(EXTRA_JOURNAL);
			
			String[] images = (String[]) getIntent().getSerializableExtra(EXTRA_IMAGES);

			// The extra comes back as an Integer; toString followed by Integer.valueOf turns it
			// into an int, e.g. 2 becomes "2" and then 2.
			int selectedIndex = Integer.valueOf((getIntent().getSerializableExtra(EXTRA_SELECTED_INDEX)).toString());

			// The array is copied into an ArrayList because Arrays.asList is fixed-size and the
			// delete path calls remove on lstImage.
			lstImage = new ArrayList<>(Arrays.asList(images));

			if (mJournal != null) {
				if (!GolfHCPCommon.isNullOrEmpty(mJournal.getFullName())) {
					tvGolferName.setText(mJournal.getFullName());
				}

				// set date
				tvJounalDate.setText("");
				if (mJournal.getCreatedDate() != null) {
					String postDate = GolfHCPDateHelper.getRelativeTime(mJournal.getCreatedDate(), this);
					if (!GolfHCPCommon.isNullOrEmpty(postDate)) {
						tvJounalDate.setText(postDate);
					}
				}

				// The stored privacy level is used as an ordinal into PrivacyEnum, e.g. 0 selects
				// the first constant; a value outside the enum's range throws and ends setup in
				// the catch.
				GolfHCPEnum.PrivacyEnum privacyLevel = GolfHCPEnum.PrivacyEnum.values()[mJournal.getPrivacyLevel()];
				setPrivacyImage(privacyLevel);

				tvLikeNumber.setText(GolfHCPCommon.getTextOfLikeNumber(mJournal.getLikeCount()));
				tvCommentNumber.setText(GolfHCPCommon.getTextOfCommentNumber(mJournal.getCommentCount()));

				// The adapter and the page-change listener are only set when a journal was passed;
				// without one the pager has no adapter.
				pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this);
				imagePager.setAdapter(pagerAdapter);

				// set the selected image
				if(lstImage != null && selectedIndex > 0 && selectedIndex < lstImage.size()) {
					imagePager.setCurrentItem(selectedIndex);
				}

				// This runs with the raw index even when the check above rejected it, so the
				// button states follow the requested index.
				ShowHideImageButton(selectedIndex);

				imagePager.setOnPageChangeListener(onPageChangeListener);
			}else{
				containerJournalInfo.setVisibility(View.GONE);
			}

			// The privacy icon is shown only when a date string was set, so with no journal or no
			// date it is hidden.
			if(tvJounalDate != null && tvJounalDate.getText() != null) {
				if(tvJounalDate.getText().toString().isEmpty()){
					ivImagePrivacy.setVisibility(View.GONE);
				}else{
					ivImagePrivacy.setVisibility(View.VISIBLE);
				}
			}

			// The previous/next buttons are wired even without a journal; their handlers only move
			// within lstImage's bounds.
			btnPreviousImage.setOnClickListener(onPreviousImageClickListener);
			btnNextImage.setOnClickListener(onNextImageClickListener);

			ivMore.setOnClickListener(this);

			// The photo records come from the journal content's JSON, decoded as a list of
			// PhotoContent; with no journal or no content, lstPhotoContent stays null and the
			// delete option is never offered.
			journalContent = mJournal != null ? mJournal.getJournalContentObject() : null;
			Type type = new TypeToken<ArrayList<PhotoContent>>() {}.getType();
			lstPhotoContent = journalContent != null ? GolfHCPCommon.createGson().fromJson(journalContent.getPhotoContent(), type) : null;
			// The logged-in golfer is compared with each photo's golfer ID to decide ownership.
			mCurrentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * hide the image button when the lstImage item size < 2
	 * @param selectedIndex
	 */
	private void ShowHideImageButton(int selectedIndex){
		// Example: with three images and index 2, previous is enabled and next is disabled; with
		// one image both are disabled.
		try {
			if(lstImage == null || lstImage.size() < 2){
				setEnabledPreviousImageButton(false);
				setEnabledNextImageButton(false);
			}else{
				// if the selectedImage is first set enabled is previous image button is false, else the selectedImage is last set enabled is next image button is false
				if(selectedIndex == 0){
					setEnabledPreviousImageButton(false);
					setEnabledNextImageButton(true);
				}else if(selectedIndex == lstImage.size() - 1){
					setEnabledPreviousImageButton(true);
					setEnabledNextImageButton(false);
				}else{
					setEnabledPreviousImageButton(true);
					setEnabledNextImageButton(true);
				}
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	protected void onDestroy() {

		// Pending deletions are written back here only if the page shown at close belongs to the
		// current golfer; leaving through Done has already cleared isCheckDeleteImage, so the
		// event is not posted twice.
		System.gc();

		if(isCheckDeleteImage){
			if (lstPhotoContent != null && lstPhotoContent.size() > 0  && mCurrentGolfer.getGolferID().equalsIgnoreCase(lstPhotoContent.get(imagePager.getCurrentItem()).getGolferID())) {
				udpatePhotoContent();
				// post handle after delete image in image view pager activity
				EventBus.getDefault().post(new EventDeleteImage(mJournal));
			}
		}

		super.onDestroy();
	}

	/**
	 * set enabled or disabled Previous Image Button and its image
	 * @param isEnabled
	 */
	private void setEnabledPreviousImageButton(boolean isEnabled){
		// The container and its icon are toggled together so the icon's enabled look matches the
		// clickable area.
		btnPreviousImage.setEnabled(isEnabled);
		ivPreviousImage.setEnabled(isEnabled);
	}

	/**
	 * set enabled or disabled Next Image Button and its image
	 * @param isEnabled
	 */
	private void setEnabledNextImageButton(boolean isEnabled){
		btnNextImage.setEnabled(isEnabled);
		ivNextImage.setEnabled(isEnabled);
	}

	/**
	 * Picks the privacy icon for the level; a level with no matching case leaves the layout's
	 * default image.
	 */
	private void setPrivacyImage(GolfHCPEnum.PrivacyEnum privacyLevel) {
		switch (privacyLevel) {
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
	 * check and request permission if necessary
	 */
	private void checkStoragePermission() {
		try {
			boolean isCanRequestPermission = false;
			// Each API range checks its own permission set: partial visual-media access on 34 and
			// up, media images and audio on 33, and legacy read/write storage below that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				isCanRequestPermission = !PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
				isCanRequestPermission = !PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES});
			} else {
				isCanRequestPermission = !PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
			}

			// When the permissions are already held, the sheet is closed and the save starts right
			// away; otherwise an explanation dialog is shown first.
			if (isCanRequestPermission) {
				if(bottomSheetDialog != null && bottomSheetDialog.isShowing()){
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
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
								// Request code 201 is what onRequestPermissionsResult checks
								// before starting the save.
								PermissionUtils.requestPermissions(ImagePagerActivity.this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 201);
							} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
								PermissionUtils.requestPermissions(ImagePagerActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 201);
							} else {
								PermissionUtils.requestPermissions(ImagePagerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
							}
							dialogRequirePermisionFragment.dismiss();
						}catch (Exception e){
							GolfHCPCommon.handleException(e);
						}
					}

					@Override
					public void onClickSkip() {
						try{
							dialogRequirePermisionFragment.dismiss();
						}catch (Exception e){
							GolfHCPCommon.handleException(e);
						}
					}
				});
				// The fragment tag is the class name of the package-name String.
				dialogRequirePermisionFragment.show(this.getSupportFragmentManager(), this.getPackageName().getClass().getName());
			}
		}catch (Exception e){
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * save image to mobile
	 * */
	private void saveImage(){
		try{
			// The downloader is subclassed here so that onPostExecute, which runs on the main
			// thread, can save the bitmap and show the result toast.
			ImageDownloader imageDownloader = new ImageDownloader() {
				@Override
				protected void onPostExecute(Bitmap bitmap) {

					if(bitmap != null) {
						// The file name is made unique with the current time in milliseconds, e.g.
						// GolfIMG_ followed by the millis value.
						Uri uriPath = GolfHCPCommon.saveImageToExternalFilesDirReturnUri(bitmap, "GolfIMG_" + System.currentTimeMillis(), getApplicationContext());
						String path = uriPath.getPath();
						GolfHCPCommon.showCustomToast(ImagePagerActivity.this, getString(R.string.save_image_v2), false);

						try {
							// tell the media scanner about the new file so that it is immediately available to the user.
							String[] s = new String[]{
									path
							};

							String[] s2 = new String[]{
									"image/jpeg"
							};
							// The saved file is scanned as image/jpeg so it shows up in the device
							// gallery.
							MediaScannerConnection.scanFile(ImagePagerActivity.this, s, s2, null);
						}catch (Exception e){
							GolfHCPCommon.handleException(e);
						}

					}else{
						GolfHCPCommon.showCustomToast(ImagePagerActivity.this, getString(R.string.photo_saved_error), true);
					}

					// The save button is re-enabled on both success and failure, undoing the
					// disable in onPreExecute.
					tvSaveImage.setEnabled(true);
					super.onPostExecute(bitmap);
				}
			};

			// The URL is taken from the page shown when the save starts.
			String imgUrl = lstImage.get(imagePager.getCurrentItem());
			boolean isOnline = GolfHCPCommon.checkConnection(this);
			if(isOnline) {
				// Offline, execute is never called, so onPreExecute does not run and the save
				// button stays enabled.
				imageDownloader.execute(imgUrl);
			} else{
				GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
			}
		}catch (Exception e){
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Downloads one image URL in the background; the outer class supplies onPostExecute.
	 */
	private class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			// Disabling the save entry blocks a second download while one is running; tvSaveImage
			// is set in showMore, the only way to reach a save.
			tvSaveImage.setEnabled(false);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... strings) {
			// The toast is posted to the UI thread because doInBackground runs on a worker thread.
			runOnUiThread(() -> Toast.makeText(ImagePagerActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show());
			// Only the first URL passed to execute is used.
			return GolfHCPCommon.downloadImageFromUrl(strings[0]);
		}
	}

	/**
	 * Builds one ViewPhotoFragment per URL in lstImage, reading the list live so deletions show
	 * after notifyDataSetChanged.
	 */
	private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		private Context context;

		PhotoPagerAdapter(FragmentManager fragmentManager, Context context) {
			super(fragmentManager);
			this.context = context;
		}

		@Override
		@NonNull
		public Fragment getItem(int position) {
			Bundle arguments = new Bundle();
			// The fragment receives its image URL under this fully qualified argument key.
			arguments.putString("vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment.url", lstImage.get(position));
			Fragment instantiate = Fragment.instantiate(context, ViewPhotoFragment.class.getName(), arguments);

			return instantiate;
		}

		@Override
		public int getCount() {
			return lstImage != null ? lstImage.size(): 0;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and rebuild every page on
			// notifyDataSetChanged; without it, pages shifted by a deletion would keep showing the
			// removed image.
			return POSITION_NONE;
		}
	}

	private View.OnClickListener onViewImageDoneListener =  view -> {
		try{
			// Pending deletions are written back and announced once, and the flag is cleared so
			// onDestroy does not post the same event again.
			if(isCheckDeleteImage) {
				udpatePhotoContent();
				// post handle after delete image in image view pager activity
				EventBus.getDefault().post(new EventDeleteImage(mJournal));
				isCheckDeleteImage = false;
			}
			onBackPressed();
		}catch (Exception e){
			GolfHCPCommon.handleException(e);
		}
	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			try{
				// if the image is first set enabled is previous image button is false, else the image is last set enabled is next image button is false
				if(position == 0){
					setEnabledPreviousImageButton(false);
					setEnabledNextImageButton(true);
				}else if (position == lstImage.size() - 1){
					setEnabledPreviousImageButton(true);
					setEnabledNextImageButton(false);
				}else{
					setEnabledPreviousImageButton(true);
					setEnabledNextImageButton(true);
				}

			}catch (Exception ex){
				GolfHCPCommon.handleException(ex);
			}
		}

		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private View.OnClickListener onPreviousImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// Stays on the first page; e.g. on page 0 nothing happens, on page 2 the pager
				// scrolls smoothly to page 1.
				int currentItem = imagePager.getCurrentItem();
				if(imagePager != null && currentItem > 0) {
					// set current view pager item is currentItem - 1
					imagePager.setCurrentItem(currentItem - 1, true);
				}
			}catch (Exception ex){
				GolfHCPCommon.handleException(ex);
			}
		}
	};

	private View.OnClickListener onNextImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try{
				int currentItem = imagePager.getCurrentItem();
				// Stays on the last page; with three images, a click on page 2 does nothing.
				if(imagePager != null && currentItem < lstImage.size() - 1) {
					// set current view pager item is currentItem + 1
					imagePager.setCurrentItem(currentItem + 1, true);
				}
			}catch (Exception ex){
				GolfHCPCommon.handleException(ex);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ivMore) {
			showMore();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		try {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// The save starts if every requested permission was granted, or on API 34 and up if
			// partial visual-media access is held, which covers a user who picked only some
			// photos.
			if (PermissionUtils.isRequestSuccess(grantResults) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}))) {
				if (requestCode == 201) {
					saveImage();
				}
			}
		}catch (Exception e){
			GolfHCPCommon.handleException(e);
		}
	}

	private void showMore() {
		try {
			// A new sheet is built on each open, so tvSaveImage always points to the sheet
			// currently shown.
			bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
			View viewLayout = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
			bottomSheetDialog.setContentView(viewLayout);

			tvSaveImage = viewLayout.findViewById(R.id.tvSaveImage);
			TextView tvDelete = viewLayout.findViewById(R.id.tvDelete);
			Button btnClose = viewLayout.findViewById(R.id.btnClose);


			btnClose.setOnClickListener(view -> {
				try {
					bottomSheetDialog.dismiss();
				}catch (Exception e){
					GolfHCPCommon.handleException(e);
				}
			});

			tvSaveImage.setOnClickListener(view -> {
				try{
					checkStoragePermission();
				}catch (Exception e){
					GolfHCPCommon.handleException(e);
				}
			});


			// Delete is offered only when the current golfer's ID matches, ignoring case, the
			// owner of the photo on the current page.
			if (lstPhotoContent != null && mCurrentGolfer.getGolferID().equalsIgnoreCase(lstPhotoContent.get(imagePager.getCurrentItem()).getGolferID())) {
				tvDelete.setVisibility(View.VISIBLE);
			} else {
				tvDelete.setVisibility(View.GONE);
			}

			tvDelete.setOnClickListener(view -> {
				try{
					// The deletion runs from the onClickNagative callback; onClickPostive does
					// nothing.
					ConfirmDeleteDialog dialog = ConfirmDeleteDialog.newInstance(new ConfirmDeleteDialog.OnClickListenerDialog() {
						@Override
						public void onClickPostive() {

						}

						@Override
						public void onClickNagative() {
							try{
								bottomSheetDialog.dismiss();
								// The server delete targets the photo ID at the current page; the
								// callback below updates the local lists.
								GetDeleteImage mDeleteImage = new GetDeleteImage(ImagePagerActivity.this, lstPhotoContent.get(imagePager.getCurrentItem()).getPhotoID(), "", () -> {
									try{
										// Both lists are cut at the same position to keep them
										// aligned; lstPhotoContent removes the record by equality
										// with the element at that index.
										lstImage.remove(imagePager.getCurrentItem());
										lstPhotoContent.remove( lstPhotoContent.get(imagePager.getCurrentItem()) );
										if (lstImage.size() == 0) {

											// With the last photo gone, a journal with no
											// scorecard is reported as deleted entirely; one with
											// a scorecard keeps existing and only its photo data
											// is updated.
											if (journalContent.getJournalScoreCard() == null) {
												EventBus.getDefault().post(new EventDeleteJournal(mJournal));
											}else {
												udpatePhotoContent();
												// post handle after delete image in image view pager activity
												EventBus.getDefault().post(new EventDeleteImage(mJournal));
											}
											// The screen closes once no photos remain.
											onBackPressed();
										} else {
											// Later writes happen at Done or onDestroy, since
											// photos remain to be viewed.
											isCheckDeleteImage = true;
											// The data set has changed so we should re-instantiate the fragments
											udpatePhotoContent();
											pagerAdapter.notifyDataSetChanged();

											// The buttons are recomputed from the page the pager
											// shows after the refresh, e.g. two images left with
											// page 1 shown gives previous enabled and next
											// disabled.
											if(lstImage.size() < 2){
												setEnabledPreviousImageButton(false);
												setEnabledNextImageButton(false);
											} else if (imagePager.getCurrentItem() == 0){
												setEnabledPreviousImageButton(false);
												setEnabledNextImageButton(true);
											}else if (imagePager.getCurrentItem() == lstImage.size() - 1){
												setEnabledPreviousImageButton(true);
												setEnabledNextImageButton(false);
											}else {
												setEnabledPreviousImageButton(true);
												setEnabledNextImageButton(true);
											}
										}
									}catch (Exception e){
										GolfHCPCommon.handleException(e);
									}
								});
								mDeleteImage.execute();
							}catch (Exception e){
								GolfHCPCommon.handleException(e);
							}
						}
					});
					dialog.setTextPositive(getString(R.string.ok));
					dialog.setTextNagative(getString(R.string.group_button_cancel));
					dialog.setCancelable(false);
					dialog.setContent(getString(R.string.confirm_delete_image));
					dialog.show(getSupportFragmentManager(), "");
				}catch (Exception e){
					GolfHCPCommon.handleException(e);
				}

			});

			bottomSheetDialog.show();
		}catch (Exception e){
			GolfHCPCommon.handleException(e);
		}
	}

	/**update photo content after delete image*/
	private void udpatePhotoContent(){
		try {
			String photoContent = null;

			Type photosType = new TypeToken<ArrayList<PhotoContent>>() {}.getType();
			Gson gson = new Gson();
			// An empty list stores null rather than an empty JSON array; two photos give a JSON
			// array of two records.
			if(lstPhotoContent.size() > 0){
				photoContent = gson.toJson(lstPhotoContent, photosType);
			}
			// update new photo content after delete image in array lstImage
			journalContent.setPhotoContent(photoContent);

			// reloadListPhoto (update picture)
			if(journalContent.listPhoto != null) {
				journalContent.listPhoto.clear();
			}else{
				journalContent.listPhoto = new ArrayList<>();
			}
			journalContent.listPhoto.addAll(lstPhotoContent);

			// modified photo list, update URL
			List<String> modifiedPhotoUrlList = new ArrayList<>();
			for (PhotoContent photoContentIterator : lstPhotoContent) {
				// Each URL is built from the image_photo_url format string with the service
				// address, the golfer ID, the photo name and the photo type, in that order, so the
				// array keeps the same order as lstPhotoContent.
				String photoUrl = getString(R.string.image_photo_url, GolfHCPConstant.SERVICE_ADDRESS, photoContentIterator.getGolferID(), photoContentIterator.getPhotoName(), String.valueOf(photoContentIterator.getPhotoType()));
				modifiedPhotoUrlList.add(photoUrl);
			}

			// update new photo list
			journalContent.setPhotoURLList(modifiedPhotoUrlList.toArray(new String[0]));
		}catch (Exception e){
			GolfHCPCommon.handleException(e);
		}

	}

}
