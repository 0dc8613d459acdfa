/*
 * Lets the golfer attach photos and a description to a course update, keep the work as an offline
 * draft, and move on to the confirm screen. When a draft comes in the intent, its request JSON is
 * parsed and its stored bitmaps are loaded from the local database into the grid; otherwise the
 * course and hole count come from intent extras. Photos are held either as decoded bitmaps
 * (listBitMap, shared with the adapter) or as gallery paths picked in CameraRollActivity, and
 * getImageBitmap decodes the paths when no bitmaps are held. Next uploads the bitmaps on a worker
 * thread, while Save Draft, Cancel and the dialog write the draft and post OnFinishSave.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jess.ui.TwoWayGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePhoto;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.DraftUpdateCourseImage;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.OnFinishSave;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;

/**
 * bindUI reads gridViewSelectedPhotos and edDesc, which initView assigns, so initView must run
 * first; the EventBus registration made in initView is undone in onDestroy.
 */
public class UpdatePhotosActivity extends BaseActivity {
    //region Variables
    private UpdateCourseRequest updateCourseRequest;
    /**
     * Reads a draft's images in bindUI and rewrites them in updateDraft.
     */
    private GolfHCPDatabase golfHCPDatabase;
    /**
     * Request code for CameraRollActivity; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_PHOTO = 200;
    /**
     * Longest size passed to decodeImageWithMaxSize when gallery paths are turned into bitmaps.
     */
    private static final int IMAGE_MAX_SIZE = 2048;
    /**
     * Filled by initListCoursePhoto with one CoursePhoto per uploaded photo, then sent to the
     * confirm screen as Gson JSON.
     */
    private ArrayList<Object> coursePhotoList;
    /**
     * Decoded photos that are uploaded and saved into the draft; when restored from a draft, this
     * same list object becomes the adapter's bitmaps, so removals in the grid and clear() in
     * onActivityResult change both.
     */
    private ArrayList<Bitmap> listBitMap;
    private TwoWayGridView gridViewSelectedPhotos;
    private SelectedPhotoAdapter mSelectedPhotosAdapter;
    private Course course;
    /**
     * Null until a draft is passed in or updateDraft creates one.
     */
    private DraftUpdateCourse draftUpdateCourse;
    /**
     * Image rows written to the database; rebuilt from listBitMap on each save.
     */
    private List<DraftUpdateCourseImage> draftUpdateCourseImages;
    /**
     * Hole count forwarded to the next screen.
     */
    private int mNumberOfHole;
    /**
     * Snapshot of updateCourseRequest taken at the end of bindUI; Cancel compares against it to
     * decide whether to ask before saving.
     */
    private UpdateCourseRequest updateCourseRequestClone;

    //endregion

    @Override
    public void bindUI() {
        try {
            listBitMap = new ArrayList<>();
            golfHCPDatabase = new GolfHCPDatabase(this);
            mSelectedPhotosAdapter = new SelectedPhotoAdapter(this);
            gridViewSelectedPhotos.setAdapter(mSelectedPhotosAdapter);
            gridViewSelectedPhotos.setVisibility(View.GONE);
            draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");
            if (draftUpdateCourse != null) {
                // The draft keeps the whole request as ISO-8601 JSON in its extra data, so the
                // course and its fields come from this parse rather than from the intent.
                this.updateCourseRequest = GolfHCPCommon.createGsonISO8601().fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);

                // Only images belonging to this draft and to the cached golfer are loaded.
                draftUpdateCourseImages = golfHCPDatabase.getDraftUpdateCourseImageList(draftUpdateCourse.getDraftUpdateCourseID(), GolfHCPCommon.getCachedGolfer().getGolferID());
                for (DraftUpdateCourseImage image : draftUpdateCourseImages) {
                    // Rows without image data are skipped, so the grid can show fewer photos than
                    // rows loaded.
                    if (image.getImageData() != null) {
                        listBitMap.add(image.getImageData());
                    }
                }

                if (listBitMap != null && !listBitMap.isEmpty()) {
                    // The adapter now holds listBitMap itself, not a copy.
                    mSelectedPhotosAdapter.setDatas(listBitMap);
                    gridViewSelectedPhotos.setVisibility(View.VISIBLE);
                }
                course = updateCourseRequest.getCourse();
                this.mNumberOfHole = course.getHoleAmount();
                edDesc.setText(course.getDescription());
            } else {
                draftUpdateCourseImages = new ArrayList<>();
                // Falls back to 9 holes when the extra is missing.
                this.mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                course = (Course) getIntent().getSerializableExtra("course infor");
                // This branch runs only when the same extra read above was null, so the field
                // stays null until updateDraft creates a draft.
                draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");
                edDesc.setText(course.getDescription());
            }

            // Taken after all state is loaded, so later edits show up as differences on Cancel.
            updateCourseRequestClone = UpdateCourseRequest.cloneObject(this.updateCourseRequest);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Builds one image row for listBitMap[position] and appends it to draftUpdateCourseImages;
     * position doubles as the zero-based sort order, so three bitmaps give rows 0, 1 and 2. The
     * draft ID is set only when a draft exists, which updateDraft ensures before calling this.
     */
    private void createNewDraftCourseImage(int position) {
        //create new draftCourseImage
        DraftUpdateCourseImage draftUpdateCourseImage = new DraftUpdateCourseImage();
        draftUpdateCourseImage.setSortOrder(position);
        draftUpdateCourseImage.setGolferID(GolfHCPCommon.getCachedGolfer().getGolferID());
        draftUpdateCourseImage.setCourseID(course.getCourseID());
        // listBitMap.get(position) needs position below the list size; the caller derives it from
        // the list's own elements.
        if (listBitMap != null && !listBitMap.isEmpty()) {
            draftUpdateCourseImage.setImageData(listBitMap.get(position));
        }
        if (draftUpdateCourse != null) {
            draftUpdateCourseImage.setDraftUpdateCourseID(draftUpdateCourse.getDraftUpdateCourseID());
        }
        draftUpdateCourseImages.add(draftUpdateCourseImage);
    }

    //region Control
    TextView tvNext;
    LinearLayout btnBack;
    TextView tvAttachImage;
    LinearLayout lnSaveDraft;
    LinearLayout lnCancel;
    EditText edDesc;
    //endregion

    @Override
    public void initView() {
        // tvAttachImage is bound to lnAttachImage, the ID the click switch matches for attaching
        // photos.
        tvNext = findViewById(R.id.tvNext);
        btnBack = findViewById(R.id.btnBack);
        tvAttachImage = findViewById(R.id.lnAttachImage);
        gridViewSelectedPhotos = findViewById(R.id.gridview_selected_photo);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        lnCancel = findViewById(R.id.lnCancel);
        edDesc = findViewById(R.id.edDesc);
        // Registered here so OnEvent receives OnFinishSave; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Finishes on any OnFinishSave, including the ones this activity posts just before finishing
     * itself; every other registered subscriber of that event receives it too.
     */
    @Subscribe
    public void OnEvent(OnFinishSave onFinishSave) {
        try {
            if (onFinishSave != null) {
                finish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * In edit mode, Back reopens ScoreCardActivity in EDIT state with the current draft instead of
     * popping the stack, then closes this screen; otherwise the default behavior applies.
     */
    @Override
    public void onBackPressed() {
        boolean editMode = getIntent().getBooleanExtra("EditMode", false);
        if (editMode) {

            Intent intent = new Intent(this, ScoreCardActivity.class);
            intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.EDIT);
            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
            intent.putExtra("EditMode", editMode);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks whether to keep changes. Save writes the draft, shows a toast, posts OnFinishSave and
     * finishes; Discard posts and finishes without writing; dismissing or cancelling does nothing,
     * leaving the user on this screen.
     */
    private void showDialogConfirmSaveDraft() {
        try {
            new AlertDialogFragment(getString(R.string.save_draft), getString(R.string.mess_save_draft),
                    getString(R.string.save_draft), getString(R.string.discard_save), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        updateDraft();
                        GolfHCPCommon.showCustomToast(UpdatePhotosActivity.this, getString(R.string.saved_draft), false);
                        EventBus.getDefault().post(new OnFinishSave());
                        finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {
                    EventBus.getDefault().post(new OnFinishSave());
                    finish();
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void cancel() {

                }
            }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Writes the current state as a draft: bitmaps (decoded from gallery paths if none are held),
     * the trimmed description if non-blank, the request through saveOfflineCourse, then the image
     * rows, which replace the stored ones via deleteAndInsertImage. Errors go to handleException
     * and are not rethrown, so callers go on to finish or navigate.
     */
    private void updateDraft() {
        try {
            if (listBitMap == null || listBitMap.isEmpty()) {
                listBitMap = getImageBitmap();
            }
            // A blank description leaves the course's existing text untouched.
            if (edDesc.getText() != null && !edDesc.getText().toString().trim().isEmpty()) {
                course.setDescription(edDesc.getText().toString().trim());
            }
            //save info course
            if (draftUpdateCourse == null) {
                draftUpdateCourse = new DraftUpdateCourse();
            }

            GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, this, updateCourseRequest, ScreenTypeEnum.UPDATE_PHOTO_SCREEN, 0, MISAEntityState.EDIT);

            //save list image to database
            draftUpdateCourseImages.clear();
            // Rows are rebuilt from scratch on each save; indexOf gives each bitmap's position in
            // listBitMap, used as both the list index and the sort order.
            for (Bitmap bitmap : listBitMap) {
                createNewDraftCourseImage(listBitMap.indexOf(bitmap));
            }

            // Images are written after the draft is saved above, so draftUpdateCourse is set here.
            golfHCPDatabase.deleteAndInsertImage(draftUpdateCourseImages, draftUpdateCourse);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Click attachImage button
     */
    private void attachImage() {
        try {
            Intent intent = new Intent(this, CameraRollActivity.class);
            // The current gallery selection, if any, goes along as SELECTED_PHOTOS; the picked
            // photos come back in onActivityResult under the same key.
            if (mSelectedPhotosAdapter.data != null && mSelectedPhotosAdapter.data.size() > 0) {
                intent.putExtra("SELECTED_PHOTOS", getArrayFromList(mSelectedPhotosAdapter.data));
            }
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Uploads listBitMap from a worker thread behind a spinner that a touch outside cannot
     * dismiss, and posts all view work back with runOnUiThread. The method returns at once, so the
     * caller's code after it runs before the upload finishes.
     */
    private void uploadListImg() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.uploading_avatar));
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HDCDataService hdcDataService = new HDCDataService();
                final List<PhotoContent> listPhotoContent = hdcDataService.uploadImageFile(listBitMap, 0, 0, -1, GolfHCPEnum.PhotoPathEnum.CourseImage, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                            // A null or empty reply is treated as failure and only shows a toast;
                            // the user stays here with the photos still held.
                            if (listPhotoContent != null && listPhotoContent.size() > 0) {
                                initListCoursePhoto(listPhotoContent);

                                Intent intent = new Intent(UpdatePhotosActivity.this, InfoCourseConfirmActivity.class);
                                // The confirm screen gets the photo IDs as JSON, plus the course,
                                // the draft, the hole count and EDIT state.
                                String doc = new Gson().toJson(coursePhotoList);
                                intent.putExtra("LIST_COURSE_PHOTO", doc);
                                intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.EDIT);
                                intent.putExtra("course infor", course);
                                intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                                startActivity(intent);
                                // Saves the draft again after navigating; the Next handler already
                                // saved once when the upload started.
                                updateDraft();
                            } else {
                                GolfHCPCommon.showCustomToast(UpdatePhotosActivity.this,
                                        getString(R.string.something_went_wrong), true);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Maps upload results to CoursePhoto entries in reply order with 1-based sort orders, so three
     * uploaded photos get 1, 2 and 3, unlike the 0-based order of draft image rows. Each entry
     * also gets the course ID and the returned photo ID, and the course description is refreshed
     * from the text field when it is non-blank.
     */
    private void initListCoursePhoto(List<PhotoContent> listPhotoContent) {
        coursePhotoList = new ArrayList<>();
        CoursePhoto coursePhoto;
        for (int i = 0; i < listPhotoContent.size(); i++) {
            coursePhoto = new CoursePhoto();
            coursePhoto.setSortOrder(i + 1);
            if (edDesc.getText() != null && !edDesc.getText().toString().trim().isEmpty()) {
                course.setDescription(edDesc.getText().toString().trim());
            }
            coursePhoto.setCourseID(course.getCourseID());
            coursePhoto.setPhotoID(listPhotoContent.get(i).getPhotoID());
            coursePhotoList.add(coursePhoto);
        }
    }

    /**
     * Returns the sdcard paths in list order, or null for a null or empty list; null items leave a
     * null slot, so the array length matches the list size and index i still matches data.get(i).
     */
    private String[] getArrayFromList(List<CustomGallery> listCGItem) {
        int size;
        String[] arr = null;
        if (listCGItem != null && listCGItem.size() > 0) {
            size = listCGItem.size();
            arr = new String[size];
            CustomGallery item;
            for (int i = 0; i < listCGItem.size(); i++) {
                item = listCGItem.get(i);
                if (item != null)
                    arr[i] = item.getSdcardPath();
            }
        }
        return arr;
    }

    @Override
    public void onViewCreated() {
        try {
            btnBack.setOnClickListener(onActionClick);
            tvNext.setOnClickListener(onActionClick);
            tvAttachImage.setOnClickListener(onActionClick);
            lnSaveDraft.setOnClickListener(onActionClick);
            lnCancel.setOnClickListener(onActionClick);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * get bitmap from list image path
     */
    private ArrayList<Bitmap> getImageBitmap() {
        // Decodes the adapter's gallery paths into bitmaps capped at IMAGE_MAX_SIZE and rotates
        // each by its item's orientation; index i in the path array matches data.get(i) because
        // getArrayFromList keeps positions. Empty or null paths are skipped, so the result can be
        // shorter than the selection, and with no selection it is an empty list, not null.
        String[] imgArr = null;
        if (mSelectedPhotosAdapter != null && mSelectedPhotosAdapter.data != null && mSelectedPhotosAdapter.data.size() > 0) {
            imgArr = getArrayFromList(mSelectedPhotosAdapter.data);
        }
        ArrayList<Bitmap> listBitmap = new ArrayList<>();
        Bitmap bitmap = null;
        if (imgArr != null && imgArr.length > 0) {
            for (int i = 0; i < imgArr.length; i++) {
                if (GolfHCPCommon.isNullOrEmpty(imgArr[i]))
                    continue;
                bitmap = GolfHCPCommon.decodeImageWithMaxSize(new File(imgArr[i]), IMAGE_MAX_SIZE);
                listBitmap.add(GolfHCPCommon.rotateBitmap(bitmap, mSelectedPhotosAdapter.data.get(i).getOrientation()));
            }
        }
        return listBitmap;
    }

    /**
     * One click handler for all five controls, dispatched on view ID.
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.btnBack:
                        onBackPressed();
                        break;
                    case R.id.tvNext:
                        // Bitmaps are decoded lazily: a restored draft supplies them; otherwise
                        // they come from the gallery selection at this point.
                        if (listBitMap == null || listBitMap.isEmpty()) {
                            listBitMap = getImageBitmap();
                        }
                        if (!listBitMap.isEmpty()) {
                            uploadListImg();
                        } else {
                            // With no photos at all, the confirm screen opens without
                            // LIST_COURSE_PHOTO.
                            Intent intent = new Intent(UpdatePhotosActivity.this, InfoCourseConfirmActivity.class);
                            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                            intent.putExtra("course infor", course);
                            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.EDIT);
                            startActivity(intent);
                        }
                        // Runs right away in both branches; in the upload branch it runs before
                        // the upload completes.
                        updateDraft();
                        break;
                    case R.id.lnAttachImage:
                        attachImage();
                        break;
                    case R.id.lnCancel:
                        try {
                            // When something changed, the dialog decides whether the draft is
                            // written; otherwise it is written here.
                            if (updateCourseRequest == null || !updateCourseRequest.compare(updateCourseRequestClone)) {
                                showDialogConfirmSaveDraft();
                            } else {
                                updateDraft();
                                EventBus.getDefault().post(new OnFinishSave());
                                GolfHCPCommon.showCustomToast(UpdatePhotosActivity.this, getString(R.string.saved_draft), false);
                                finish();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        break;
                    case R.id.lnSaveDraft:
                        // Saves without asking, then closes this screen and notifies every other
                        // OnFinishSave subscriber.
                        updateDraft();
                        EventBus.getDefault().post(new OnFinishSave());
                        GolfHCPCommon.showCustomToast(UpdatePhotosActivity.this, getString(R.string.saved_draft), false);
                        finish();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Kết quả trả về từ CameraRollActivity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored; an empty selection also leaves the
        // current photos unchanged.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            ArrayList<CustomGallery> lstImgChoosed = new ArrayList<>();
            lstImgChoosed = (ArrayList<CustomGallery>) data
                    .getSerializableExtra("SELECTED_PHOTOS");
            if (lstImgChoosed.size() > 0) {
                // When listBitMap is the adapter's bitmap list, clearing it also empties that
                // list, so getCount and getView fall back to the new gallery items and the next
                // save or upload decodes bitmaps from those paths.
                listBitMap.clear();
                mSelectedPhotosAdapter.setData(lstImgChoosed);
                gridViewSelectedPhotos.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_photos;
    }

    /**
     * Adapter for list of selected photos
     */
    public class SelectedPhotoAdapter extends BaseAdapter {

        /**
         * There are two sources of items: bitmaps wins whenever it is non-empty, otherwise data
         * (gallery picks) is shown, and each method below checks them in that order.
         */
        List<CustomGallery> data = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        Context context;
        /**
         * Reassigned on each getView call to the holder of the row being bound.
         */
        ViewHolder holder;

        private SelectedPhotoAdapter(Context context) {
            this.context = context;
        }

        /**
         * With 2 bitmaps and 5 gallery items the count is 2; with no bitmaps it is 5.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (bitmaps != null && !bitmaps.isEmpty())
                count = bitmaps.size();
            else if (data != null)
                count = data.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            Object item = null;
            if (bitmaps != null && !bitmaps.isEmpty())
                item = bitmaps.get(position);
            else if (data != null)
                item = data.get(position);
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and recycled; the ViewHolder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.item_selected_photo_write_post, parent, false);
                holder = new ViewHolder();
                holder.ivImage = (ImageView) convertView.findViewById(R.id.image);

                holder.btnRemove = (ImageButton) convertView.findViewById(R.id.remove_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                if (bitmaps != null && bitmaps.size() > 0) {
                    holder.ivImage.setImageBitmap(bitmaps.get(position));
                } else if (data != null && data.size() > 0) {
                    // Gallery items are loaded from their file path by Glide rather than decoded
                    // here.
                    Glide.with(parent.getContext())
                            .load(Uri.parse("file://" + data.get(position).getSdcardPath()))
                            .into(holder.ivImage);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // The row's position is stored on the remove button so the shared listener knows which
            // item to drop.
            holder.btnRemove.setTag(position);
            holder.btnRemove.setOnClickListener(onRemoveButtonClickListener);
            return convertView;
        }

        /**
         * Removes the tapped item from whichever list is shown and hides the grid when that list
         * becomes empty; since bitmaps may be listBitMap itself, removing a restored photo also
         * drops it from what gets uploaded and saved.
         */
        View.OnClickListener onRemoveButtonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    int position = (Integer) view.getTag();

                    // remove from the list that is currently shown
                    if (bitmaps != null && bitmaps.size() > 0) {
                        if (bitmaps != null && bitmaps.size() > 0)
                            bitmaps.remove(position);
                        notifyDataSetChanged();
                        if (bitmaps == null || bitmaps.size() == 0) {
                            gridViewSelectedPhotos.setVisibility(View.GONE);
                        }
                    } else {
                        if (data != null && data.size() > 0)
                            data.remove(position);
                        notifyDataSetChanged();
                        if (data == null || data.size() == 0) {
                            gridViewSelectedPhotos.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        };

        /**
         * Empties the current bitmap list, then keeps a reference to bms rather than a copy, so
         * the caller and the adapter share one list.
         */
        public void setDatas(ArrayList<Bitmap> bms) {
            try {
                if (bitmaps != null)
                    bitmaps.clear();
                this.bitmaps = bms;
                notifyDataSetChanged();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Same replace-by-reference pattern as setDatas, here for gallery items; the old list is
         * emptied first.
         */
        public void setData(ArrayList<CustomGallery> datas) {
            try {
                if (data != null)
                    this.data.clear();
                this.data = datas;
                notifyDataSetChanged();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        private class ViewHolder {
            ImageView ivImage;
            ImageButton btnRemove;
        }

    }

}
