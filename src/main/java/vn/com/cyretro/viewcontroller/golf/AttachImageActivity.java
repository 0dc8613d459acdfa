package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePhoto;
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
import vn.com.cyretro.util.PermissionUtils;

/**
 * Pager of image pages for a course: transcript, front nine, back nine (18 holes only) and total.
 * Each page's image is mirrored into draft image records ordered by 1-based sortOrder.
 */
public class AttachImageActivity extends BaseActivity {

    private int mNumberOfHole;

    ViewPager viewPaperAttachImage;
    Course course;

    TextView tvNext;
    LinearLayout lnSaveDraft, lnCancel;

    private List<BaseFragmentV2> mListFragment;
    private List<Bitmap> listBitMap;
    private SectionsPagerAdapter adapter;
    private List<CoursePhoto> coursePhotoList;
    DraftUpdateCourse draftUpdateCourse;
    private GolfHCPDatabase golfHCPDatabase;
    /**
     * nguoi dung co the lua chon luu ban nhap tat ca khi thoat khoi man hinh nhap thong tin
     */
    private List<DraftUpdateCourseImage> draftUpdateCourseImages;
    private UpdateCourseRequest updateCourseRequest;
    private UpdateCourseRequest updateCourseRequestClone;

    @Override
    public int getLayout() {
        return R.layout.activity_attach_image;
    }

    @Override
    public void bindUI() {
        try {
            mListFragment = new ArrayList<>();
            listBitMap = new ArrayList<>();
            draftUpdateCourseImages = new ArrayList<>();
            golfHCPDatabase = new GolfHCPDatabase(this);

            // A draft in the intent means an existing draft is being continued. Without one, a new
            // course is being entered.
            draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");

            /**
             * TH1: Cap nhat san golf
             */
            if (draftUpdateCourse != null) {
                // lay ra thong tin san golf trong nhap
                updateCourseRequest = GolfHCPCommon.createGsonISO8601().fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
                // Course and hole count come from the draft's serialized request, parsed with ISO
                // 8601 dates.
                course = updateCourseRequest.getCourse();
                // lay ra so hole
                mNumberOfHole = course.getHoleAmount();

                // lay ra anh
                draftUpdateCourseImages = golfHCPDatabase.getDraftUpdateCourseImageList(draftUpdateCourse.getDraftUpdateCourseID(), GolfHCPCommon.getCachedGolfer().getGolferID());
            }
            /**
             *  neu khong phai TH cap nhat se la TH nhap moi
             */
            else {
                // lay ra so hole
                mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                // lay ra thong tin san golf
                course = (Course) getIntent().getSerializableExtra("course infor");
            }

            /**
             *  neu co ban nhap hoac ban cap nhat
             */
            if (draftUpdateCourse != null) {

                /***
                 *  neu ko co anh trong co so du lieu thi khoi tao cac trang anh rong
                 */
                if (draftUpdateCourseImages == null || draftUpdateCourseImages.isEmpty()) {
                    // fragment1
                    mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_transcripts), null));
                    // fragment2
                    mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_pre9hold), null));
                    // Only a hole count of exactly 18 adds the back-nine page; every other count
                    // gives three pages.
                    if (mNumberOfHole == 18) {
                        // fragment3
                        mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_after9hold), null));
                    }
                    // fragment4
                    mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_total), null));

                } else {
                    // tim kiem xem du lieu da co anh thu 1 chua
                    int check = checkSortOrderImageExist(draftUpdateCourseImages, 1);
                    // neu chua co khoi tao voi note khong co anh con lai thi se lay anh tu co so du lieu
                    if (check == -1) {
                        // fragment1
                        mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_transcripts), null));
                    }
                    // neu da co anh truyen bo vao cho set anh cho ng dung
                    else {
                        mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_transcripts), draftUpdateCourseImages.get(check)));
                    }

                    // tim kiem xem du lieu da co anh thu 2 chua
                    int check2 = checkSortOrderImageExist(draftUpdateCourseImages, 2);
                    // neu chua co khoi tao voi note khong anh con lai thi se lay anh tu co so du lieu
                    if (check2 == -1) {
                        // fragment2
                        mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_pre9hold), null));
                    }
                    //neu da co anh truyen bo vao cho set anh cho ng dung
                    else {
                        mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_pre9hold), draftUpdateCourseImages.get(check2)));
                    }

                    if (mNumberOfHole == 18) {
                        // tim kiem xem du lieu da co anh thu 3 chua
                        int check3 = checkSortOrderImageExist(draftUpdateCourseImages, 3);
                        // neu chua co khoi tao voi note khong anh con lai thi se lay anh tu co so du lieu
                        if (check3 == -1) {
                            // fragment3
                            mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_after9hold), null));
                        }
                        //neu da co anh truyen bo vao cho set anh cho ng dung
                        else {
                            mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_after9hold), draftUpdateCourseImages.get(check3)));
                        }

                        // tim kiem xem du lieu da co anh thu 4 chua
                        int check4 = checkSortOrderImageExist(draftUpdateCourseImages, 4);

                        // neu chua co khoi tao voi note khong anh con lai thi se lay anh tu co so du lieu
                        if (check4 == -1) {
                            // fragment4
                            mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_total), null));
                        }
                        // neu co anh truyen bo vao cho set anh cho ng dung
                        else {
                            mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_total), draftUpdateCourseImages.get(check4)));
                        }


                    } else {
                        // tim kiem xem du lieu da co anh thu 3 chua
                        int check3 = checkSortOrderImageExist(draftUpdateCourseImages, 3);
                        // neu chua co khoi tao voi note khong anh con lai thi se lay anh tu co so du lieu
                        if (check3 == -1) {
                            mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_total), null));

                        }
                        //neu da co anh truyen bo vao cho set anh cho ng dung
                        else {
                            mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_total), draftUpdateCourseImages.get(check3)));
                        }

                    }


                }


            } else {
                // fragment1
                mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_transcripts), null));
                // fragment2
                mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_pre9hold), null));
                if (mNumberOfHole == 18) {
                    // fragment3
                    mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_after9hold), null));
                }
                // fragment4
                mListFragment.add(AttachImageFragment.newInstance(getString(R.string.attach_update_total), null));
            }
            adapter = new SectionsPagerAdapter(getSupportFragmentManager());

            viewPaperAttachImage.setAdapter(adapter);
            // The limit equals the page count, so every page stays created while the user moves
            // between them. updateListBitMap reads a bitmap from every fragment in mListFragment.
            viewPaperAttachImage.setOffscreenPageLimit(mListFragment.size());

            // The clone is taken once, before any user edit. Cancel compares against it to decide
            // whether to offer saving a draft.
            updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * tim kiem xem du lieu da co anh thu chua
     *
     * @return vi tri anh trong danh sach, -1 neu chua co
     */
    private int checkSortOrderImageExist(List<DraftUpdateCourseImage> draftUpdateCourseImages, int sortOrder) {
        // Returns the index of the first record with the given sortOrder, or -1 when none matches
        // or the list is empty.
        int index = -1;
        for (DraftUpdateCourseImage item : draftUpdateCourseImages) {
            if (item.getSortOrder() == sortOrder) {
                index = draftUpdateCourseImages.indexOf(item);
                break;
            }
        }
        return index;
    }

    @Override
    public void initView() {
        viewPaperAttachImage = (ViewPager) findViewById(R.id.viewAttachImage);
        tvNext = findViewById(R.id.tvNext);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        lnCancel = findViewById(R.id.lnCancel);

        // Registered here and unregistered in onDestroy, so OnFinishSave events reach this screen
        // for its whole lifetime.
        EventBus.getDefault().register(this);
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

    @Override
    public void onViewCreated() {
        tvNext.setOnClickListener(onActionClick);
        lnSaveDraft.setOnClickListener(onActionClick);
        lnCancel.setOnClickListener(onActionClick);
        toolbar.setNavigationOnClickListener(onPreviewClick);
        viewPaperAttachImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // khi nguoi dung bat dau keo trang: the page being left is saved, and the swipe
                // itself picks the page, forward or back.
                if (state == 1) {
                    int currentPosition = viewPaperAttachImage.getCurrentItem();
                    updateCourseImage(currentPosition);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private View.OnClickListener onActionClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvNext:
                    try {
                        int currentPosition = viewPaperAttachImage.getCurrentItem();

                        updateCourseImage(currentPosition);

                        // Before the last page, Next only advances. On the last page it uploads
                        // the chosen images, or, with none, opens the confirm screen straight away
                        // without a photo list.
                        if (currentPosition < mListFragment.size() - 1) {

                            viewPaperAttachImage.setCurrentItem(currentPosition + 1);
                        } else {

                            // listBitMap holds one entry per page, with null where no image was
                            // chosen. Nulls are dropped, so the upload list can be shorter than
                            // the page count.
                            List<Bitmap> bitmapListUpload = new ArrayList<>();
                            if (!listBitMap.isEmpty()) {
                                for (Bitmap item : listBitMap) {
                                    if (item != null) {
                                        bitmapListUpload.add(item);
                                    }
                                }

                            }
                            // neu ko co them bat ky anh nao thi se di chuyen qua man hinh tiep theo luon

                            if (!bitmapListUpload.isEmpty()) {
                                uploadListImg(bitmapListUpload);
                            } else {

                                Intent intent = new Intent(AttachImageActivity.this, InfoCourseConfirmActivity2.class);
                                intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
                                intent.putExtra("course infor", course);
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                                intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case R.id.lnSaveDraft:
                    // Save draft writes the current page, then posts OnFinishSave so the whole
                    // flow closes.
                    updateCourseImage(viewPaperAttachImage.getCurrentItem());
                    GolfHCPCommon.showCustomToast(AttachImageActivity.this, getString(R.string.saved_draft), false);
                    EventBus.getDefault().post(new OnFinishSave());
                    finish();
                    break;

                case R.id.lnCancel:
                    try {
                        updateCourseImage(viewPaperAttachImage.getCurrentItem());
                        // The save-draft dialog is shown when there is no request or compare returns false.
                        boolean isUnchanged = updateCourseRequest != null && updateCourseRequest.compare(updateCourseRequestClone);
                        if (!isUnchanged) {
                            showDialogConfirmSaveDraft(viewPaperAttachImage.getCurrentItem());
                        } else {
                            EventBus.getDefault().post(new OnFinishSave());
                            finish();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    View.OnClickListener onPreviewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Any OnFinishSave posted, including by this screen's own buttons, closes this activity. Every
     * other registered screen of the flow closes too.
     */
    @Subscribe
    public void OnEvent(OnFinishSave finish) {
        try {
            finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void showDialogConfirmSaveDraft(final int pos) {
        try {
            AlertDialogFragment dialogFragment = new AlertDialogFragment(getString(R.string.save_draft), getString(R.string.mess_save_draft), getString(R.string.save_draft), getString(R.string.discard_save), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        // The positive choice saves page pos again before closing the flow.
                        updateCourseImage(pos);
                        GolfHCPCommon.showCustomToast(AttachImageActivity.this, getString(R.string.saved_draft), false);
                        EventBus.getDefault().post(new OnFinishSave());

                        GolfHCPCommon.showCustomToast(AttachImageActivity.this, getString(R.string.saved_draft), false);
                        finish();

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {
                    // The negative choice closes the flow without a further save.
                    EventBus.getDefault().post(new OnFinishSave());
                    finish();

                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                }
            });
            dialogFragment.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instances, so a page keeps the same fragment object
            // for its whole life.
            return (Fragment) mListFragment.get(position);

        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }
    }

    /**
     * them moi ban ghi course_image
     * cap nhat ban ghi draftcourse_image
     * xoa ban ghi trong co so du lieu
     */
    private void updateCourseImage(int position) {
        // listBitMap must be refreshed first, because updateDraftCourseImages and
        // createNewDraftCourseImage index into it by page position. The offline save always uses
        // state ADD and the attach-image screen type.
        updateListBitMap();
        updateDraftCourseImages(position);
        if (draftUpdateCourse == null) {
            draftUpdateCourse = new DraftUpdateCourse();
        }
        // them moi ban ghi trong co so du lieu
        MISAEntityState state = MISAEntityState.ADD;
        GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, this, updateCourseRequest, ScreenTypeEnum.ATTCH_IMAGE_SCREEN, 0, state);
    }


    /**
     * cap nhat list bitmap trong listBitMap
     */
    private void updateListBitMap() {
        // Rebuilt from scratch on every call so its indices line up with page positions: entry i
        // is the bitmap of page i, or null.
        listBitMap.clear();
        for (BaseFragmentV2 fr : mListFragment) {
            if (fr instanceof AttachImageFragment) {
                Bitmap bitmap = (((AttachImageFragment) fr).getBitmap());
                listBitMap.add(bitmap);
            }
        }
    }

    /**
     * cap nhat list anh
     */
    private void updateDraftCourseImages(int position) {
        try {
            if (draftUpdateCourseImages == null || draftUpdateCourseImages.isEmpty()) {
                createNewDraftCourseImage();
            } else {
                // Draft image records are matched to pages by list position, not by sortOrder.
                // When the position is inside the list, that record's image is overwritten.
                // Otherwise a new record is appended for the current page; e.g. with 2 stored
                // records and position 2, a record with sortOrder 3 is added.
                if (draftUpdateCourseImages.size() > position) {
                    if (listBitMap != null && !listBitMap.isEmpty()) {
                        draftUpdateCourseImages.get(position).setImageData((listBitMap.get(position)));
                    }
                } else {
                    createNewDraftCourseImage();
                }
            }
            golfHCPDatabase.deleteAndInsertImage(draftUpdateCourseImages, draftUpdateCourse);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    /**
     * tao moi ban ghi anh nhap cho trang hien tai
     */
    private void createNewDraftCourseImage() {
        DraftUpdateCourseImage draftUpdateCourseImage = new DraftUpdateCourseImage();
        // sortOrder is 1-based and taken from the pager's current item, not from the position
        // argument. For page 0 the record gets sortOrder 1.
        draftUpdateCourseImage.setSortOrder(viewPaperAttachImage.getCurrentItem() + 1);
        draftUpdateCourseImage.setGolferID(GolfHCPCommon.getCachedGolfer().getGolferID());
        draftUpdateCourseImage.setCourseID(course.getCourseID());

        if (listBitMap != null && !listBitMap.isEmpty()) {
            draftUpdateCourseImage.setImageData((listBitMap.get(viewPaperAttachImage.getCurrentItem())));
        }
        if (draftUpdateCourse != null) {
            draftUpdateCourseImage.setDraftUpdateCourseID(draftUpdateCourse.getDraftUpdateCourseID());
        }
        draftUpdateCourseImages.add(draftUpdateCourseImage);

    }

    /**
     * The upload runs on a background thread and its result is handled back on the UI thread. The
     * progress dialog cannot be dismissed by touching outside it, so the user waits for the
     * result.
     */
    private void uploadListImg(List<Bitmap> bitmapListUpload) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.uploading_avatar));
        progressDialog.show();
        // upload anh xuong server
        new Thread(new Runnable() {
            @Override
            public void run() {
                HDCDataService dataService = new HDCDataService();
                final List<PhotoContent> listPhotoContent = dataService.uploadImageFile(bitmapListUpload, 0, 0, -1, GolfHCPEnum.PhotoPathEnum.CourseImage, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                            // A null or empty result keeps the user on this screen with an error
                            // toast. Only a non-empty result moves on and closes this screen.
                            if (listPhotoContent != null && listPhotoContent.size() > 0) {
                                // goi lenh khoi tao danh sach anh da upload voi sortOrder va photoContent
                                initListCoursePhoto(listPhotoContent);
                                Intent intent = new Intent(AttachImageActivity.this, InfoCourseConfirmActivity2.class);
                                intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
                                // Uploaded photos are passed to the confirm screen as a JSON
                                // string.
                                intent.putExtra("LIST_COURSE_PHOTO", new Gson().toJson(coursePhotoList));
                                intent.putExtra("course infor", course);
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                                intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                                startActivity(intent);
                                finish();
                            } else {
                                GolfHCPCommon.showCustomToast(AttachImageActivity.this, getString(R.string.something_went_wrong), true);

                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);

                        }
                    }
                });
            }
        }
        ).start();
    }


    @Override
    public void onBackPressed() {
        // Back steps to the previous page. Only on the first page does it return to
        // ScoreCardActivity in edit mode with the draft, then close this screen.
        int currentItem = viewPaperAttachImage.getCurrentItem();
        if (currentItem > 0) {
            viewPaperAttachImage.setCurrentItem(currentItem - 1);
        } else {
            // di chuyen ve man hinh add course
            Intent intent = new Intent(AttachImageActivity.this, ScoreCardActivity.class);
            intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
            intent.putExtra("EditMode", true);
            startActivity(intent);
            super.onBackPressed();

        }
    }

    /**
     * khoi tao danh sach anh da upload voi sortOrder va photoContent
     */
    private void initListCoursePhoto(List<PhotoContent> listPhotoContent) {
        // sortOrder here is the 1-based index in the upload result, not the page the image came
        // from. With images only on pages 1 and 3, two photos come back and get sortOrder 1 and 2.
        coursePhotoList = new ArrayList<>();
        for (int i = 0; i < listPhotoContent.size(); i++) {
            CoursePhoto coursePhoto = new CoursePhoto();
            coursePhoto.setSortOrder(i + 1);
            coursePhoto.setCourseID(course.getCourseID());
            coursePhoto.setPhotoID(listPhotoContent.get(i).getPhotoID());
            coursePhotoList.add(coursePhoto);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 202) {
            try {
                // check quyen da duoc cap hay chua
                if (PermissionUtils.isRequestSuccess(grantResults)) {
                    // Image picking starts only after the permission grant arrives.
                    CropImage.startPickImageActivity(this);
                } else {
                    Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

    }

    /**
     * Results are forwarded to the fragment of the current page. The page showing when an image
     * was picked is the one that receives it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // lay fragment hien tai
            BaseFragmentV2 fragment = mListFragment.get(viewPaperAttachImage.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


}
