/*
 * Runs the per-hole score card step of adding or editing a golf course, with one ScoreCardFragment
 * page per hole in a ViewPager. The hole list holds par and HDCP for each hole, and the tee-hole
 * list holds the distance for each tee on each hole. Those lists come from a saved draft, from
 * intent extras, or from a GetPlayGolfDataTask download. Before next, back, drag, cancel,
 * save-draft or an UpdateScoreCard event acts, it copies the visible page's data into the lists.
 * updateCourseRequestData then writes the lists into updateCouseRequest, which is what gets saved
 * as a draft and passed on. On the last hole, Next checks distances, total par and HDCP uniqueness
 * before leaving for the image or confirm screen.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.event.UpdateScoreCard;
import vn.com.cyretro.event.UpdateSwipeState;
import vn.com.cyretro.event.UpdateTeeHoleInfo;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.OnFinishSave;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

public class ScoreCardActivity extends BaseActivity {
    /**
     * One entry per tee per hole. initTeeHoleList builds courseTeeList.size() * mNumberOfHole
     * entries, so 2 tees on 9 holes give 18.
     */
    private List<TeeHole> teeHoleList;
    /**
     * Read by page position in createAdapter (holeList.get(i)), so it must hold at least
     * mNumberOfHole entries before pages are built.
     */
    private List<Hole> holeList;
    /**
     * Request saved in drafts and passed to the next screen; its hole, tee and tee-hole lists are
     * refreshed from this activity's fields by updateCourseRequestData.
     */
    private UpdateCourseRequest updateCouseRequest ;
    /**
     * Snapshot of the request taken once loading ends; OnCancel compares against it to detect
     * edits.
     */
    private UpdateCourseRequest updateCouseRequestClone ;
    /**
     * Page count. It comes from the course's hole amount for drafts, or from the intent extra with
     * 9 as the default.
     */
    private int mNumberOfHole;
    /**
     * Stays null until it is read from the intent or created by the first saveDraftScoreCardInfo
     * call.
     */
    DraftUpdateCourse draftUpdateCourse;
    private List<CourseTee> courseTeeList;
    /**
     * ADD sends Next to the image screen and makes updateTeeHoleList match by hole index; any
     * other state goes to the confirm screen and matches by hole ID.
     */
    private MISAEntityState misaEntityState;
    /**
     * Read from the ISCHANGEHOLE extra. When true, blank lists are built instead of downloading,
     * and back on the first page returns a toggled hole count.
     */
    private boolean isChange;
    private SectionsPagerAdapter adapter;
    private Course course;
    /**
     * Null until createAdapter runs; onBackPressed checks it, because the download path may never
     * build pages.
     */
    private List<ScoreCardFragment> mListFragment;
    ViewPager viewPagerScoreCard;
    private LinearLayout lnSaveDraft, lnCancel;
    TextView tvOrdinal, tvNext, tvTitleLeft;

    /**
     * Syncs the visible page into the lists and the request first, so edits not yet moved past
     * still count in the comparison.
     */
    private View.OnClickListener OnCancel = v -> {
        try {
            int item = viewPagerScoreCard.getCurrentItem();
            TeeHole teeHoleDataWhenNext = mListFragment.get(item).getTeeHoleData();
            updateHoleList(item);
            updateTeeHoleList(teeHoleDataWhenNext);
            updateCourseRequestData();
            // Unchanged data closes the screen at once; otherwise the user is asked whether to
            // keep a draft of the current page.
            boolean isEquals = updateCouseRequest.compare(updateCouseRequestClone);
            //so sanh neu no gio
            if (isEquals) {
                finish();
            } else {
                showDialogConfirmSaveDraft(viewPagerScoreCard.getCurrentItem());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * showDialogConfirmSaveDraft
     */
    private void showDialogConfirmSaveDraft(final int pos) {
        try {
            /// hien thi thong bao
            AlertDialogFragment alertDialog = new AlertDialogFragment(getString(R.string.save_draft),
                    getString(R.string.mess_save_draft), getString(R.string.save_draft)
                    , getString(R.string.discard_save), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        saveDraftScoreCardInfo(pos);
                        GolfHCPCommon.showCustomToast(ScoreCardActivity.this, getString(R.string.saved_draft), false);
                        finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {
                    finish();
                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {
                }
            });
            alertDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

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

    /**
     * Same sync as cancel, then a save. The OnFinishSave post is what ends the activity, through
     * OnEvent.
     */
    private View.OnClickListener onSaveDraft = v -> {
        try {
            int item = viewPagerScoreCard.getCurrentItem();
            TeeHole teeHoleDataWhenNext = mListFragment.get(item).getTeeHoleData();
            updateHoleList(item);
            updateTeeHoleList(teeHoleDataWhenNext);
            // luu tam thong tin khoa hoc
            saveDraftScoreCardInfo(viewPagerScoreCard.getCurrentItem());
            GolfHCPCommon.showCustomToast(this, getString(R.string.saved_draft), false);
            EventBus.getDefault().post(new OnFinishSave());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };


    /**
     * updateNextScoreCardValue has already moved the pager unless this is the last page. Its true
     * result, which happens only when the fragment gives no tee hole, stops here with no draft
     * saved.
     */
    private View.OnClickListener onNextClick = v -> {
        try {
            int item = viewPagerScoreCard.getCurrentItem();
            boolean isAddSuccess = updateNextScoreCardValue(item);
            if (isAddSuccess) {
                return;
            }
            // luu tam thong tin khoa hoc
            saveDraftScoreCardInfo(item);
            // Only the last page goes on to validation and leaves the screen.
            if (item == mNumberOfHole - 1) {
                //  validate
                if (!validateInputInfo()) {
                    return;
                }
                // Writes both lists to MISACache before leaving, in either branch.
                cacheTeeHoleList();
                // New courses go on to attach images and carry the full request. Other states open
                // the confirm screen in EDIT mode and carry the draft.
                if (misaEntityState == MISAEntityState.ADD) {
                    Intent intent = new Intent(ScoreCardActivity.this, AttachImageActivity.class);
                    intent.putExtra("course infor", course);
                    intent.putExtra("UPDATE_COURSE_REQUEST", updateCouseRequest);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                    if (draftUpdateCourse != null) {
                        intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ScoreCardActivity.this, InfoCourseConfirmActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                    intent.putExtra("course infor", course);
                    intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.EDIT);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * The previous label behaves exactly like the system back key.
     */
    private View.OnClickListener onPreviousClick = v -> {
        onBackPressed();
    };

    @Override
    public int getLayout() {
        return R.layout.activity_score_card;
    }

    /**
     * There are two sources. In a draft, the request is parsed from the draft's extra-data JSON,
     * and the draft's edit mode replaces the intent's state. Otherwise the request, course, tee
     * JSON and hole count come from separate extras.
     */
    @Override
    public void bindUI() {
        try {
            draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");
            misaEntityState = (MISAEntityState) getIntent().getSerializableExtra("MISA_ENTITY_STATE");
            if (draftUpdateCourse != null) {

                updateCouseRequest = GolfHCPCommon.createGsonISO8601().fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
                misaEntityState = MISAEntityState.getMISAState(draftUpdateCourse.getEditMode());
                course = updateCouseRequest.getCourse();
                mNumberOfHole = course.getHoleAmount();
                courseTeeList = updateCouseRequest.getListCourseTee();
                holeList = updateCouseRequest.getListHole();
                teeHoleList = updateCouseRequest.getListTeeHole();
                isChange = getIntent().getBooleanExtra("ISCHANGEHOLE", false);
                // A draft with no holes yet builds blank lists for an unsaved course (ID 0) or
                // when the hole count changed; otherwise it downloads the course's holes.
                if (holeList == null || (holeList != null && holeList.isEmpty())) {
                    if (course.getCourseID() == 0) {
                        initTeeHoleList();
                        createAdapter();
                    } else {
                        if (isChange) {
                            initTeeHoleList();
                            createAdapter();
                        } else {
                            loadTeeHoleData();
                        }
                    }
                } else {
                    createAdapter();
                }
                // Reopens the page the draft was saved on.
                int pos = draftUpdateCourse.getPosition();
                viewPagerScoreCard.setCurrentItem(pos);
            } else {
                String jsonTeesData = getIntent().getStringExtra("LIST_COURSE_TEE");
                course = (Course) getIntent().getSerializableExtra("course infor");
                isChange = getIntent().getBooleanExtra("ISCHANGEHOLE", false);
                updateCouseRequest = (UpdateCourseRequest) getIntent().getSerializableExtra("UPDATE_COURSE_REQUEST");
                if (jsonTeesData != null) {
                    Type type = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    courseTeeList = GolfHCPCommon.createGson().fromJson(jsonTeesData, type);
                } else {
                    // A missing tee extra gives an empty tee list, so initTeeHoleList then makes
                    // no tee holes.
                    courseTeeList = new ArrayList<>();
                }
                mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                // In the non-draft path, a new course or a changed hole count gets blank lists; an
                // existing course downloads its data.
                if (misaEntityState == MISAEntityState.ADD) {
                    initTeeHoleList();
                    createAdapter();
                } else {
                    if (isChange) {
                        initTeeHoleList();
                        createAdapter();

                    } else {
                        loadTeeHoleData();
                    }
                }
            }
            // The sync must run before the clone, so the snapshot matches the request as shown.
            updateCourseRequestData();
            updateCouseRequestClone = UpdateCourseRequest.cloneObject(updateCouseRequest);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    // goi den service lay them api

    private void loadTeeHoleData() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        if (GolfHCPCommon.checkConnection(this)) {
            GetPlayGolfDataTask getPlayGolfDataTask = new GetPlayGolfDataTask(this, course.getCourseID()) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCanceledOnTouchOutside(false);
                    String message = ScoreCardActivity.this.getString(R.string.downloading);
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    try {
                        // neu thuc hien goi service thanh cong
                        if (success) {
                            PlayGolfData playGolfData = getPlayGolfData();
                            holeList = playGolfData.getListHole();
                            teeHoleList = playGolfData.getListTeeHole();
                            createAdapter();
                            updateCourseRequestData();
                        } else {
                            // hien thi khong thanh cong
                            GolfHCPCommon.showCustomToast(ScoreCardActivity.this, ScoreCardActivity.this.getString(R.string.something_went_wrong), true);
                        }
                        progressDialog.dismiss();
                        // Retakes the snapshot after the asynchronous load, on success or failure,
                        // because the one taken at the end of bindUI came before this data
                        // arrived.
                        updateCouseRequestClone = UpdateCourseRequest.cloneObject(updateCouseRequest);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        GolfHCPCommon.handleException(e);
                    }
                    super.onPostExecute(success);
                }
            };
            getPlayGolfDataTask.execute();
        } else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.load_data_failed), true);
        }
    }


    public boolean isChange() {
        return isChange;
    }

    /**
     * Builds every fragment up front. Each gets the whole tee-hole list and its own hole, numbered
     * from 1, and the adapter serves pages from this list. Setting the offscreen limit to
     * mNumberOfHole keeps all pages alive instead of destroying distant ones.
     */
    private void createAdapter() {
        mListFragment = new ArrayList<>();
        for (int i = 0; i < mNumberOfHole; i++) {
            mListFragment.add(ScoreCardFragment.newInstance(
                    misaEntityState,
                    mNumberOfHole, courseTeeList,
                    holeList.get(i), teeHoleList,
                    i + 1));
        }
        adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPagerScoreCard.setOffscreenPageLimit(mNumberOfHole);
        viewPagerScoreCard.setAdapter(adapter);
    }

    /**
     * Saves the visible page into the lists, using the fragment's getTeeHoleDataWhenNext, then
     * steps one page back.
     */
    @Override
    public void onBackPressed() {
        if (mListFragment == null) {
            finish();
            return;
        }
        int currentIndex = viewPagerScoreCard.getCurrentItem();
        TeeHole teeHoleDataWhenNext = mListFragment.get(currentIndex).getTeeHoleDataWhenNext();
        updateHoleList(currentIndex);
        updateTeeHoleList(teeHoleDataWhenNext);
        if (currentIndex > 0) {
            viewPagerScoreCard.setCurrentItem(currentIndex - 1);
        } else {
            // With isChange on the first page, the hole count is toggled and returned as the
            // result on the starting intent; 18 becomes 9 and 9 becomes 18.
            if (isChange) {
                mNumberOfHole = (mNumberOfHole == 9) ? 18 : 9;
                Intent mIntent = getIntent();
                mIntent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mNumberOfHole);
                setResult(RESULT_OK, mIntent);
                finish();
                return;
            }
            // Existing courses just close. A new course reopens AddNewGoftYardActivity with the
            // draft and state.
            if (misaEntityState != MISAEntityState.ADD) {
                finish();
            } else {
                Intent addNewGolfYardActivity = new Intent(this, AddNewGoftYardActivity.class);
                addNewGolfYardActivity.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                addNewGolfYardActivity.putExtra("MISA_ENTITY_STATE", misaEntityState);
                startActivity(addNewGolfYardActivity);
                finish();
            }
        }
    }

    /**
     * Tee-major order: for 2 tees and 9 holes, entries 0 to 8 are tee 1, holes 1 to 9, and entries
     * 9 to 17 are tee 2. Tee holes get no hole ID, which is why updateTeeHoleList matches them by
     * index.
     */
    private void initTeeHoleList() {
        // tao teehole list
        teeHoleList = new ArrayList<>();
        for (CourseTee courseTee : courseTeeList) {
            for (int i = 0; i < mNumberOfHole; i++) {
                TeeHole teeHole = new TeeHole();
                teeHole.setHoleIndex(i + 1);
                teeHole.setTeeName(courseTee.getTeeName());
                teeHole.setTeeID(courseTee.getTeeID());
                teeHoleList.add(teeHole);
            }
        }
        // khoi tao hole list
        holeList = new ArrayList<>();
        // Each hole gets index, ID and HDCP all equal to its number from 1 to n, so the default
        // HDCPs are distinct and pass validateHDCP.
        for (int i = 0; i < mNumberOfHole; i++) {
            Hole hole = new Hole();
            hole.setHoleIndex(i + 1);
            hole.setHoleID(i + 1);
            hole.setHDCP(i + 1);
            holeList.add(hole);
        }
    }

    @Override
    public void initView() {
        viewPagerScoreCard = findViewById(R.id.view_pager);
        tvOrdinal = findViewById(R.id.tvOrdinal);
        tvNext = findViewById(R.id.tvNext);
        tvTitleLeft = findViewById(R.id.tvTitleLeft);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        lnCancel = findViewById(R.id.lnCancel);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(UpdateSwipeState updateSwipeState) {

    }

    @Override
    public void onViewCreated() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        tvTitleLeft.setOnClickListener(onPreviousClick);
        setTitleBar(viewPagerScoreCard.getCurrentItem());
        // While scrolling, the title follows the page being left, and the previous label is
        // blanked on page 0. Selecting a page asks its fragment to refresh its tee-hole view.
        viewPagerScoreCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                setTitleBar(i);
                if (i <= 0) {
                    tvTitleLeft.setText("");
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateScoreCardValue(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("Tesst", state + "");
                // At the start of a drag, the visible page is synced and saved as a draft, so
                // swiping keeps edits as Next does.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    int currentIndex = viewPagerScoreCard.getCurrentItem();
                    TeeHole teeHoleDataWhenNext = mListFragment.get(currentIndex).getTeeHoleData();
                    updateHoleList(currentIndex);
                    updateTeeHoleList(teeHoleDataWhenNext);
                    saveDraftScoreCardInfo(viewPagerScoreCard.getCurrentItem());
                }
            }
        });
        tvNext.setOnClickListener(onNextClick);
        lnCancel.setOnClickListener(OnCancel);
        lnSaveDraft.setOnClickListener(onSaveDraft);

    }

    /**
     * Shows ordinal text for the current hole (position + 1), the next hole and the previous hole.
     * For position 0, the previous label gets getOrdinal(0), which the scroll listener blanks. On
     * the last page, the next label becomes the continue text.
     */
    private void setTitleBar(int position) {
        tvOrdinal.setText(GolfHCPCommon.getOrdinal(position + 1));
        tvNext.setText(GolfHCPCommon.getOrdinal(position + 2));
        tvTitleLeft.setText(GolfHCPCommon.getOrdinal(position));
        if (position >= mNumberOfHole - 1) {
            tvNext.setText(R.string.button_continue_text_toast);
        }
    }

    @Subscribe
    public void onEvent(UpdateScoreCard updateScoreCard) {
        try {
            if (updateScoreCard != null) {
                int item = viewPagerScoreCard.getCurrentItem();
                TeeHole teeHoleDataWhenNext = mListFragment.get(item).getTeeHoleData();
                updateHoleList(item);
                updateTeeHoleList(teeHoleDataWhenNext);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /// lan luu tam
    private void saveDraftScoreCardInfo(int currentIndex) {
        updateCourseRequestData();
        if (draftUpdateCourse == null) {
            draftUpdateCourse = new DraftUpdateCourse();
        }
        draftUpdateCourse.setScreenType(2);
        GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, ScoreCardActivity.this, updateCouseRequest, ScreenTypeEnum.SCORE_CARD_SCREEN, currentIndex, misaEntityState);
    }

    /**
     * Must run before anything that reads the request, namely compare, draft save, clone and the
     * Next intent, or it would carry stale lists.
     */
    private void updateCourseRequestData() {
        updateCouseRequest.setListHole(holeList);
        updateCouseRequest.setListCourseTee(courseTeeList);
        updateCouseRequest.setListTeeHole(teeHoleList);
    }

    /**
     * cap nhap lai trang thai scorecard khi click next
     *
     * @param currentIndex : vi tri itme pager hien tai
     */
    private boolean updateNextScoreCardValue(int currentIndex) {
        TeeHole teeHoleDataWhenNext = mListFragment.get(currentIndex).getTeeHoleDataWhenNext();
        updateHoleList(currentIndex);
        boolean isAddSuccess = updateTeeHoleList(teeHoleDataWhenNext);
        if (isAddSuccess) {
            return true;
        }
        if (currentIndex < mNumberOfHole - 1) {
            viewPagerScoreCard.setCurrentItem(currentIndex + 1);
        }
        return false;

    }

    /**
     * Called from onPageSelected for the newly selected page.
     */
    private void updateScoreCardValue(int currentIndex) {
        mListFragment.get(currentIndex).updateCouseTeeHole();
    }

    /**
     * update lai current tee hole
     *
     * @param courseTee: tee hole hien tai
     */
    public void updateCurrentTeeHole(CourseTee courseTee) {
        for (ScoreCardFragment fragment : mListFragment) {
            fragment.setCurrentCourseTee(courseTee);
            fragment.setTee();
        }
    }

    /**
     * cache teeoletlist
     */
    public void cacheTeeHoleList() {
        MISACache.getInstance().putString("LIST_HOLE", new Gson().toJson(holeList));
        MISACache.getInstance().putString("LIST_TEE_HOLE", new Gson().toJson(teeHoleList));
    }

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            // The count must not exceed mListFragment's size; onBackPressed changes mNumberOfHole
            // only just before finishing.
            return mNumberOfHole;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * valiate thông tin nhập
     */
    private boolean validateInputInfo() {
        // kieem tra so gay  = 0
        if (!validateTeeHole()) {
            return false;
        }
        // vallidate total par
        if (!validateNumberPar()) {
            return false;
        }
        // kiem tra HDCP trung nhau alert.
        if (!validateHDCP()) {
            return false;
        }
        return true;
    }

    /**
     * kiem tra HDCP ko dc trung nhau
     */
    private boolean validateHDCP() {
        List<Integer> lsHDCPInvalid = new ArrayList<>();
        for (int i = 0; i < holeList.size(); i++) {
            for (int j = 0; j < holeList.size(); j++) {
                if (holeList.get(i).getHDCP() == (holeList.get(j).getHDCP()) && i != j) {
                    lsHDCPInvalid.add(holeList.get(i).getHoleIndex());
                    break;
                }
            }
        }
        if (!lsHDCPInvalid.isEmpty()) {
            StringBuilder title = new StringBuilder();
            for (int holeIndex : lsHDCPInvalid) {
                title.append(holeIndex).append(", ");
            }
            title = new StringBuilder(title.substring(0, title.length() - 2));
            showDialogAlertDuplicateHDCP(getString(R.string.recheck_hdcp, title.toString()), lsHDCPInvalid.get(0));
            return false;
        }
        return true;
    }

    /**
     * validate number par
     */
    private boolean validateNumberPar() {
        int totalPar = 0;
        for (Hole hole : holeList) {
            totalPar += hole.getPar();
        }
        // only 9-hole (par 36) and 18-hole (par 72) courses are checked
        boolean isEmptyPar = mNumberOfHole == 9 ? totalPar == 36
                : (mNumberOfHole != 18 || totalPar == 72);
        if (!isEmptyPar) {
            showDialogRecheckTotalPar();
            return false;
        }
        return true;
    }

    /**
     * show dialog kiem tra lai total Par
     */
    private void showDialogRecheckTotalPar() {
        /// hien thi thong bao
        AlertDialogFragment alertDialog = new AlertDialogFragment(null, getString(R.string.error_total_par),
                getString(R.string.accept_title)
                , null, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {

            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        });
        alertDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * hien thi canh bao trung HDCP
     */
    private void showDialogAlertDuplicateHDCP(String title, int holeIndex) {
        /// hien thi thong bao
        AlertDialogFragment alertDialog = new AlertDialogFragment(null, title,
                getString(R.string.accept_title)
                , getString(R.string.group_button_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                viewPagerScoreCard.setCurrentItem(holeIndex - 1);
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        });
        alertDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * kiem tra tee hole
     */
    private boolean validateTeeHole() {
        StringBuilder title = new StringBuilder(getString(R.string.require_input_info_hole));
        List<Integer> lsHoleIndex = new ArrayList<>();
        List<TeeHole> lsTeeHoletInvalid = new ArrayList<>();
        for (TeeHole teeHole : teeHoleList) {
            if (teeHole.getDistance() == 0) {
                lsTeeHoletInvalid.add(teeHole);
                if (!lsHoleIndex.contains(teeHole.getHoleIndex())) {
                    lsHoleIndex.add(teeHole.getHoleIndex());
                }

            }
        }
        if (lsTeeHoletInvalid.isEmpty()) {
            return true;
        }
        // lay ve teehole dau tien
        Collections.sort(lsTeeHoletInvalid, new Comparator<TeeHole>() {
            @Override
            public int compare(TeeHole teeHole, TeeHole t1) {
                return teeHole.getTeeID() == t1.getTeeID() ? 0 : 1;
            }
        });
        // noi title
        if (lsTeeHoletInvalid.size() > 1) {
            title.append(lsTeeHoletInvalid.get(0).getHoleIndex() + ", ");
            for (int i = 1; i < lsTeeHoletInvalid.size(); i++) {
                if (lsTeeHoletInvalid.get(i).getTeeID() == lsTeeHoletInvalid.get(i - 1).getTeeID()) {
                    title.append(lsTeeHoletInvalid.get(i).getHoleIndex() + ", ");
                } else {
                    break;
                }
            }
            title = new StringBuilder(title.substring(0, title.length() - 2) + " - Tee " + lsTeeHoletInvalid.get(0).getTeeName());
        } else {
            title.append(lsTeeHoletInvalid.get(0).getHoleIndex()).append(" - Tee " + lsTeeHoletInvalid.get(0).getTeeName());
        }

        if (!lsHoleIndex.isEmpty()) {
            showRequireInfoInput(title.toString(), lsHoleIndex, lsTeeHoletInvalid.get(0));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Confirming jumps to the first collected hole index, taken in tee-hole list order before
     * sorting, and posts UpdateTeeHoleInfo carrying the first sorted entry.
     */
    private void showRequireInfoInput(String title, List<Integer> lsHoleIndex, TeeHole teeHole) {
        try {
            /// hien thi thong bao
            AlertDialogFragment alertDialog = new AlertDialogFragment(null, title,
                    getString(R.string.back_to_hole_not_input)
                    , getString(R.string.group_button_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        // hien thi item hole do
                        viewPagerScoreCard.setCurrentItem(lsHoleIndex.get(0) - 1);
                        EventBus.getDefault().post(new UpdateTeeHoleInfo(teeHole));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            });
            alertDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * update thong tin HDCP/PAR -> cho hole listt
     */
    private void updateHoleList(int currentIndex) {
        Hole hole = mListFragment.get(currentIndex).getHoleData();
        if (hole != null) {
            for (int j = 0; j < holeList.size(); j++) {
                if (holeList.get(j).getHoleIndex() == hole.getHoleIndex()) {
                    holeList.get(j).setHDCP(hole.getHDCP());
                    holeList.get(j).setPar(hole.getPar());
                }
            }
        }
    }

    /**
     * update thong tin distace table hole
     */
    private boolean updateTeeHoleList(TeeHole teeHole) {
        if (teeHole == null) {
            return true;
        }
        for (int j = 0; j < teeHoleList.size(); j++) {
            if (misaEntityState == MISAEntityState.ADD || isChange) {
                if (teeHoleList.get(j).getHoleIndex() == teeHole.getHoleIndex() && teeHoleList.get(j).getTeeID() == teeHole.getTeeID()) {
                    teeHoleList.get(j).setDistance(teeHole.getDistance());
                    return false;
                }
            } else {
                if (teeHoleList.get(j).getHoleID() == teeHole.getHoleID() && teeHoleList.get(j).getTeeID() == teeHole.getTeeID()) {
                    teeHoleList.get(j).setDistance(teeHole.getDistance());
                    return false;
                }
            }

        }
        return false;
    }
}
