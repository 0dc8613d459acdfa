/*
 * Shows a course's per-tee hole data for confirmation, then submits it as a course add or update
 * request. bindUI loads the course, holes, tee holes, tees and photos either from a saved draft's
 * JSON or from intent extras and MISACache strings, and every other method reads those shared
 * fields. Done builds updateCourseRequest in updateCourseInfo, validates it, and posts its JSON
 * through UpdateCourseRequestAsyncTask. Save draft, Cancel and the validation dialogs persist a
 * draft through updateDraft; the dialogs then send the user to ScoreCardActivity at a stored hole
 * position. bindUI needs the views that initView finds.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.TeeHoleAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.event.UpdateTeeHoleInfo;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePhoto;
import vn.com.cyretro.model.CourseResult;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseUpdateCoursePhoto;
import vn.com.cyretro.model.CourseUpdateRequest;
import vn.com.cyretro.model.CourseUpdateRequestCourseTee;
import vn.com.cyretro.model.CourseUpdateRequestHole;
import vn.com.cyretro.model.CourseUpdateRequestTeeHole;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleData;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.OnFinishSave;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

public class InfoCourseConfirmActivity extends BaseActivity {

    /**
     * Tags the tee picker launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CODE = 11111;
    List<CourseTee> courseTeeList;
    Course course;
    TextView tvDone;
    RelativeLayout relTee;
    ImageView ivTeeColor;
    TextView tvTitleTee;
    TextView edtSlopeRating;
    TextView edtCourseRating;
    RecyclerView rvCourseSlope;
    LinearLayout lnSaveDraft;
    LinearLayout lnCancel;
    /**
     * Holes and tee holes are joined either by hole index or by hole ID, depending on
     * misaEntityState.
     */
    List<Hole> listHole;
    List<TeeHole> listTeeHole;
    private List<CoursePhoto> coursePhotoList;
    private CourseTee currentCourseTee;
    /**
     * Hole count of the course; validateNumberPar checks the par total against it.
     */
    private int mNumberOfHole;
    private TeeHoleAdapter adapter;
    List<HoleData> holeDataList;
    /**
     * Assembled by updateCourseInfo and updateDraft from the fields above; Done serializes it to
     * JSON.
     */
    private UpdateCourseRequest updateCourseRequest;
    private DraftUpdateCourse draftUpdateCourse;
    /**
     * Snapshot taken when a draft is loaded; Cancel compares the rebuilt request with it to detect
     * edits.
     */
    private UpdateCourseRequest updateCourseRequestClone;
    /**
     * ADD selects the new-course request shape and index-based joins; any other state selects the
     * update shape and ID-based joins.
     */
    MISAEntityState misaEntityState;

    @Override
    public void bindUI() {
        // Any failure while loading, including a missing tee list, is passed to handleException,
        // and the tee header and rows are then left unfilled.
        try {
            holeDataList = new ArrayList<>();
            // The adapter keeps this list instance, so later refreshes clear and refill it rather
            // than replace it.
            adapter = new TeeHoleAdapter(this, holeDataList);
            rvCourseSlope.setLayoutManager(new LinearLayoutManager(this));
            rvCourseSlope.setAdapter(adapter);
            Intent intent = getIntent();
            draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");
            if (draftUpdateCourse != null) {
                Gson gson = GolfHCPCommon.createGsonISO8601();
                // The draft stores the whole request as JSON, parsed with the ISO 8601 Gson so its
                // dates read back.
                updateCourseRequest = gson.fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
                // The clone is taken before any edit, so it reflects the draft as it was opened.
                updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);
                misaEntityState = MISAEntityState.getMISAState(draftUpdateCourse.getEditMode());
                coursePhotoList = updateCourseRequest.getListCoursePhoto();
                course = updateCourseRequest.getCourse();
                // In the draft path the hole count comes from the course itself, not from an
                // extra.
                mNumberOfHole = course.getHoleAmount();
                listHole = updateCourseRequest.getListHole();
                listTeeHole = updateCourseRequest.getListTeeHole();
                courseTeeList = updateCourseRequest.getListCourseTee();
            } else {
                // Without a draft, each list comes from its own source and stays null when that
                // source has no value.
                misaEntityState = (MISAEntityState) intent.getSerializableExtra("MISA_ENTITY_STATE");
                String strListCoursePhotoJson = null;
                if (intent != null) {
                    strListCoursePhotoJson = intent.getStringExtra("LIST_COURSE_PHOTO");
                }
                if (strListCoursePhotoJson != null) {
                    Type listtype = new TypeToken<List<CoursePhoto>>() {
                    }.getType();
                    coursePhotoList = new Gson().fromJson(strListCoursePhotoJson, listtype);
                }
                course = ((Course) intent.getSerializableExtra("course infor"));
                // Falls back to 9 holes when the extra is absent.
                mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                String LIST_HOLE = MISACache.getInstance().getString("LIST_HOLE");
                if (LIST_HOLE != null) {
                    Type listHolestype = new TypeToken<List<Hole>>() {
                    }.getType();
                    listHole = new Gson().fromJson(LIST_HOLE, listHolestype);
                }
                String LIST_TEE_HOLE = MISACache.getInstance().getString("LIST_TEE_HOLE");
                if (LIST_TEE_HOLE != null) {
                    Type listTeeHolestype = new TypeToken<List<TeeHole>>() {
                    }.getType();
                    listTeeHole = new Gson().fromJson(LIST_TEE_HOLE, listTeeHolestype);
                }
                String jsonCache = MISACache.getInstance().getString("LIST_COURSE_TEE");
                if (jsonCache != null) {
                    Type listTypeStringTeeMale = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    courseTeeList = new Gson().fromJson(jsonCache, listTypeStringTeeMale);
                }
            }
            // The first tee is shown by default; an empty or null tee list throws here and is
            // caught below.
            currentCourseTee = courseTeeList.get(0);
            updateCourseSlopeData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the tee header from currentCourseTee, then rebuilds the hole rows for that tee.
     */
    private void updateCourseSlopeData() {
        tvTitleTee.setText(currentCourseTee.getTeeName());
        // The int cast truncates the rating, so a course rating of 71.8 shows as "71".
        edtCourseRating.setText(String.valueOf((int) currentCourseTee.getCourseRating()));
        edtSlopeRating.setText(String.valueOf((int) currentCourseTee.getSlopeRating()));
        // Tee IDs 1 to 5 each pick a colored background; any other ID leaves the previous
        // background in place.
        switch (currentCourseTee.getTeeID()) {
            case 1:
                ivTeeColor.setBackgroundResource(R.drawable.bg_tee_black);
                break;
            case 2:
                ivTeeColor.setBackgroundResource(R.drawable.bg_tee_blue);
                break;
            case 3:
                ivTeeColor.setBackgroundResource(R.drawable.bg_tee_white);
                break;
            case 4:
                ivTeeColor.setBackgroundResource(R.drawable.bg_tee_red);
                break;
            case 5:
                ivTeeColor.setBackgroundResource(R.drawable.bg_tee_gold);
                break;
            default:
                break;
        }
        updateListDataAdapter();
    }

    /**
     * Builds one row per matching pair of a tee hole of the current tee and a hole. In ADD mode
     * the pair matches on hole index; otherwise it matches on hole ID. Rows follow listTeeHole
     * order, so if tee 2 has tee holes for indexes 1 to 9 and nine holes exist, nine rows result.
     * If two holes share a key, both produce rows.
     */
    private void updateListDataAdapter() {
        // Cleared so that switching tees does not append the new tee's rows to the old ones.
        holeDataList.clear();
        for (TeeHole teeHole : listTeeHole) {
            if (teeHole.getTeeID() == currentCourseTee.getTeeID()) {
                for (Hole hole : listHole) {
                    if (misaEntityState == MISAEntityState.ADD) {
                        if (hole.getHoleIndex() == teeHole.getHoleIndex()) {
                            HoleData holeData =
                                    new HoleData(currentCourseTee, hole.getHDCP(), hole.getPar(), hole.getHoleIndex(), teeHole.getDistance());
                            holeDataList.add(holeData);
                        }
                    } else {
                        if (hole.getHoleID() == teeHole.getHoleID()) {
                            HoleData holeData =
                                    new HoleData(currentCourseTee, hole.getHDCP(), hole.getPar(), hole.getHoleIndex(), teeHole.getDistance());
                            holeDataList.add(holeData);
                        }
                    }
                }
            }
        }
        // The first row is flagged for the adapter. If no tee hole belongs to the current tee, the
        // list stays empty and no row is flagged.
        if (!holeDataList.isEmpty()) {
            holeDataList.get(0).setFirst(true);
        }
        // The adapter shares holeDataList, so notifying it is enough to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        tvDone = findViewById(R.id.tvDone);
        ivTeeColor = findViewById(R.id.ivTeeColor);
        tvTitleTee = findViewById(R.id.tvTitleTee);
        edtSlopeRating = findViewById(R.id.edtSlopeRating);
        edtCourseRating = findViewById(R.id.edtCourseRating);
        rvCourseSlope = findViewById(R.id.rvCourseSlope);
        relTee = findViewById(R.id.relTee);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        lnCancel = findViewById(R.id.lnCancel);
        //init event
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //detach event
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated() {
        // One listener serves all four buttons and dispatches on the view ID.
        tvDone.setOnClickListener(onActionClick);
        relTee.setOnClickListener(onActionClick);
        lnCancel.setOnClickListener(onActionClick);
        lnSaveDraft.setOnClickListener(onActionClick);
    }


    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.tvDone: {

                        // The request is rebuilt from the current fields before serialization; the
                        // JSON is captured before validation, which does not change the request.
                        updateCourseInfo();
                        Gson gS = new Gson();
                        String strJson = gS.toJson(updateCourseRequest);
                        if (validate())
                            new UpdateCourseRequestAsyncTask().execute(strJson);
                        break;
                    }
                    case R.id.relTee:
                        Intent intent = new Intent(InfoCourseConfirmActivity.this, SignalTeeActivity.class);
                        // The tee list goes as JSON and the current tee as a Serializable; the
                        // picked tee returns through onActivityResult with REQUEST_CODE.
                        intent.putExtra("LIST_COURSE_TEE", new Gson().toJson(courseTeeList));
                        intent.putExtra("TEE_SELECTED", currentCourseTee);
                        // Start the activity to get a result back from it
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case R.id.lnSaveDraft:
                        // updateCourseInfo runs first, but updateDraft then resets the request to
                        // the raw lists before saving.
                        updateCourseInfo();
                        updateDraft();
                        // Every registered OnFinishSave subscriber receives this, including this
                        // activity's own OnEvent.
                        EventBus.getDefault().post(new OnFinishSave());
                        GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity.this,
                                getString(R.string.saved_draft), false);
                        finish();
                        break;
                    case R.id.lnCancel:
                        try {
                            // Cancel builds the request before the comparison. The draft is
                            // saved here only when nothing changed; otherwise the dialog decides.
                            updateCourseInfo();
                            if (!updateCourseRequest.compare(updateCourseRequestClone)) {
                                showDialogConfirmSaveDraft();
                            } else {
                                updateDraft();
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
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Checks run in a fixed order and the first failure stops validation. A missing course name or
     * address reopens AddNewGoftYardActivity with the draft and closes this screen. Empty hole
     * data, zero distances, a wrong par total and duplicate HDCP values each show a dialog. The
     * checks on a missing course name or address run only when course is non-null.
     */
    private boolean validate() {
        try {
            if (course != null) {
                if (GolfHCPCommon.isNullOrEmpty(course.getCourseName())) {
                    GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity.this,
                            getString(R.string.require_course_name), false);
                    Intent intent = new Intent(InfoCourseConfirmActivity.this, AddNewGoftYardActivity.class);
                    intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    startActivity(intent);
                    finish();
                    return false;
                }
                if (GolfHCPCommon.isNullOrEmpty(course.getAddress())) {
                    GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity.this,
                            getString(R.string.require_address_course), false);
                    Intent intent = new Intent(InfoCourseConfirmActivity.this, AddNewGoftYardActivity.class);
                    intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    startActivity(intent);
                    finish();
                    return false;
                }
            }
            // A null or empty tee hole list fails before the per-hole checks, which iterate over
            // it.
            if (listTeeHole == null
                    || (listTeeHole != null && listTeeHole.isEmpty())) {
                try {
                    showRequireInfoHoleInput(getString(R.string.require_input_info_hole));
                    return false;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            if (listHole == null
                    || (listHole != null && listHole.isEmpty())) {
                try {
                    showRequireInfoHoleInput(getString(R.string.require_input_info_hole));
                    return false;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            // Tee hole distances are checked first, then the par total, then duplicate HDCP
            // values.
            if (!validateTeeHole())
                return false;
            if (!validateNumberPar())
                return false;
            if (!validateHDCP())
                return false;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }


    @Subscribe
    public void OnEvent(final OnFinishSave data) {
        if (data != null) {
            try {
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Callers set the draft's position before calling, so the score card opens at that hole.
     */
    private void goToScoreCardScreen() {
        Intent intent = new Intent(InfoCourseConfirmActivity.this, ScoreCardActivity.class);
        intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
        startActivity(intent);
        finish();
    }

    /**
     * Compares every pair of holes. Each hole whose HDCP equals another hole's HDCP adds its hole
     * index once, because the inner loop breaks at the first match. If holes 3 and 7 share HDCP 5,
     * the list is [3, 7] and the message reads "3, 7". The dialog then targets the first entry.
     */
    private boolean validateHDCP() {
        List<Integer> hdcpDuplicates = new ArrayList<>();
        for (int i = 0; i < listHole.size(); i++) {
            for (int j = 0; j < listHole.size(); j++) {
                if (listHole.get(i).getHDCP() == listHole.get(j).getHDCP()) { // Duplicate hdcp
                    if (i != j) {// i khac j
                        hdcpDuplicates.add(listHole.get(i).getHoleIndex());
                        break;
                    }
                }
            }
        }
        if (!hdcpDuplicates.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int holeIndex : hdcpDuplicates) {
                stringBuilder.append(holeIndex).append(", ");
            }
            // The substring drops the trailing ", " left by the loop.
            showDialogAlertDuplicateHDCP(getString(R.string.recheck_hdcp,
                    stringBuilder.substring(0, stringBuilder.length() - 2)),
                    hdcpDuplicates.get(0));
            return false;
        } else {
            return true;
        }
    }

    /**
     * On accept, a draft is created if none exists. The hole index is then stored zero-based as
     * the draft position (hole 4 becomes 3) before the score card opens.
     */
    private void showDialogAlertDuplicateHDCP(String text, int holeIndex) {
        new AlertDialogFragment(null, text,
                getString(R.string.accept_title)
                , getString(R.string.group_button_cancel)
                , new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    if (draftUpdateCourse == null) {
                        updateDraft();
                    }
                    draftUpdateCourse.setPosition(holeIndex - 1);
                    goToScoreCardScreen();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void onClickNegative() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Sums par over all holes. A 9-hole course must total 36 and an 18-hole course 72; any other
     * hole count passes whatever the total. Nine par-4 holes give 36 and pass, while one par 5
     * among them gives 37 and fails.
     */
    private boolean validateNumberPar() {
        int totalPar = 0;
        for (Hole hole : listHole) {
            totalPar += hole.getPar();
        }
        boolean isValidatePar = true;
        if (mNumberOfHole == 9) {
            if (totalPar != 36) {
                isValidatePar = false;
            }
        } else if (mNumberOfHole == 18) {
            if (totalPar != 72) {
                isValidatePar = false;
            }

        }
        if (!isValidatePar) {
            showDialogRecheckTotalPar();
            return false;
        }
        return true;

    }

    /**
     * Single-button dialog; unlike the other validation dialogs, it neither creates a draft nor
     * sets a position before opening the score card.
     */
    private void showDialogRecheckTotalPar() {
        new AlertDialogFragment(null, getString(R.string.error_total_par)
                , getString(R.string.accept_title)
                , null
                , new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    goToScoreCardScreen();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void onClickNegative() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Collects tee holes with distance 0 across all tees, and their distinct hole indexes in
     * listTeeHole order. The errors are sorted by tee ID, and the message names only the run of
     * entries sharing the lowest tee ID, followed by that tee's name. If tee 1 lacks holes 2 and 5
     * and tee 3 lacks hole 2, the message lists "2, 5" for tee 1.
     */
    private boolean validateTeeHole() {
        //Kiem tra input TeeHole
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.require_input_info_hole));
        List<TeeHole> teeHolesErrorInput = new ArrayList<>();
        List<Integer> distinctHoleIndex = new ArrayList<>(); // Validate Duplicate , holeIndex will show if teeHole has distance = 0
        for (TeeHole teeHole : listTeeHole) {
            if (teeHole.getDistance() == 0) {
                teeHolesErrorInput.add(teeHole);
                if (!distinctHoleIndex.contains(teeHole.getHoleIndex())) {
                    distinctHoleIndex.add(teeHole.getHoleIndex());
                }
            }
        }
        if (teeHolesErrorInput.isEmpty()) {
            return true;
        }
        // Collections.sort is stable, so holes within the same tee keep their listTeeHole order.
        Collections.sort(teeHolesErrorInput, new Comparator<TeeHole>() {
            @Override
            public int compare(TeeHole o1, TeeHole o2) {
                return Integer.compare(o1.getTeeID(), o2.getTeeID());
            }
        });
        String strText;
        // With several errors, each index is appended with ", " and the last separator is cut
        // before the tee name.
        if (teeHolesErrorInput.size() > 1) {
            stringBuilder.append(teeHolesErrorInput.get(0).getHoleIndex() + ", ");
            for (int i = 1; i < teeHolesErrorInput.size(); i++) {
                if (teeHolesErrorInput.get(i).getTeeID() == teeHolesErrorInput.get(i - 1).getTeeID()) {
                    stringBuilder.append(teeHolesErrorInput.get(i).getHoleIndex() + ", ");
                } else {
                    break;
                }
            }
            strText = stringBuilder.substring(0, stringBuilder.length() - 2)
                    + " - Tee " + teeHolesErrorInput.get(0).getTeeName();
        } else {
            strText = stringBuilder
                    .append(teeHolesErrorInput.get(0).getHoleIndex())
                    .append(" - Tee " + teeHolesErrorInput.get(0).getTeeName()).toString();
        }
        // Every zero-distance entry adds its hole index unless that index is already listed, so
        // this list is non-empty whenever errors were found.
        if (!distinctHoleIndex.isEmpty()) {
            showRequireInfoInput(strText, distinctHoleIndex, teeHolesErrorInput.get(0));
            return false;
        }
        return true;
    }


    /**
     * On accept, a draft is created if needed and the position is set to the first listed hole
     * index minus one. The score card then opens, and UpdateTeeHoleInfo is posted with the tee
     * hole chosen by the caller.
     */
    private void showRequireInfoInput(String text, final List<Integer> listHoleIndex, final TeeHole teeHole) {
        try {
            new AlertDialogFragment(null, text,
                    getString(R.string.back_to_hole_not_input)
                    , getString(R.string.group_button_cancel)
                    , new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        if (draftUpdateCourse == null) {
                            updateDraft();
                        }
                        draftUpdateCourse.setPosition(listHoleIndex.get(0) - 1);
                        goToScoreCardScreen();
                        EventBus.getDefault().post(new UpdateTeeHoleInfo(teeHole));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void onClickNegative() {

                }
            }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as showRequireInfoInput, but the draft position is always 0, the first hole.
     */
    private void showRequireInfoHoleInput(String text) {
        try {
            new AlertDialogFragment(null, text,
                    getString(R.string.back_to_hole_not_input)
                    , getString(R.string.group_button_cancel)
                    , new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        if (draftUpdateCourse == null) {
                            updateDraft();
                        }
                        draftUpdateCourse.setPosition(0);
                        goToScoreCardScreen();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void onClickNegative() {

                }
            }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Offered when Cancel finds edits. Save rebuilds the request and stores the draft; discard
     * only closes. Both post OnFinishSave so other subscribers close too.
     */
    private void showDialogConfirmSaveDraft() {
        try {
            new AlertDialogFragment(getString(R.string.save_draft),
                    getString(R.string.mess_save_draft),
                    getString(R.string.save_draft),
                    getString(R.string.discard_save), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        updateCourseInfo();
                        updateDraft();
                        GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity.this,
                                getString(R.string.saved_draft), false);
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
                public void cancel() {
                }

                @Override
                public void dismiss() {
                }
            }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Resets the request to the raw course, photo, hole, tee and tee hole lists with contribute
     * type 1, and nulls the four update-request lists, so the draft holds only the raw data. This
     * overwrites the contribute type 2 that updateCourseInfo sets in ADD mode. A new
     * DraftUpdateCourse is created if none exists, and it is saved for the confirm screen with
     * position 0.
     */
    private void updateDraft() {
        updateCourseRequest.setCourse(course);
        updateCourseRequest.setTypeOfContribute(1);
        updateCourseRequest.setListCoursePhoto(coursePhotoList);
        updateCourseRequest.setListHole(listHole);
        updateCourseRequest.setListCourseTee(courseTeeList);
        updateCourseRequest.setListTeeHole(listTeeHole);
        updateCourseRequest.setCourseUpdateRequest(null);
        updateCourseRequest.setListCourseUpdateRequestCourseTee(null);
        updateCourseRequest.setListCourseUpdateRequestHole(null);
        updateCourseRequest.setListCourseUpdateRequestTeeHole(null);
        if (draftUpdateCourse == null) {
            draftUpdateCourse = new DraftUpdateCourse();
        }
        GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, this,
                updateCourseRequest, ScreenTypeEnum.CONFIRM_SCREEN,
                0, misaEntityState);
    }

    /**
     * In ADD mode the raw lists go in directly with contribute type 1 replaced by 2 and update
     * type 0. Otherwise the course, holes, tee holes, tees and photos are converted into
     * update-request lists with contribute type 1 and update type 1.
     */
    private void updateCourseInfo() {
        try {
            if (updateCourseRequest == null) {
                updateCourseRequest = new UpdateCourseRequest();
            }
            if (misaEntityState == MISAEntityState.ADD) {// need to request add course
                updateCourseRequest.setCourse(course);
                updateCourseRequest.setTypeOfContribute(2);
                updateCourseRequest.setListCoursePhoto(coursePhotoList);
                updateCourseRequest.setListHole(listHole);
                updateCourseRequest.setListCourseTee(courseTeeList);
                updateCourseRequest.setListTeeHole(listTeeHole);
                updateCourseRequest.setTypeOfUpdateCourse(0);
            } else { // Need to request update course
                // Copies each hole's current index onto the tee holes with the same hole ID, so if
                // hole ID 40 now has index 3, its tee holes get index 3. Only the first matching
                // hole is used.
                for (TeeHole teeHole : listTeeHole) {
                    for (Hole hole : listHole) {
                        if (teeHole.getHoleID() == hole.getHoleID()) {
                            teeHole.setHoleIndex(hole.getHoleIndex());
                            break;
                        }
                    }
                }
                updateCourseRequest.setCourseUpdateRequest(CourseUpdateRequest.convertFromCourse(course));
                updateCourseRequest.setTypeOfContribute(1);
                updateCourseRequest.setListCourseUpdateRequestCourseTee(CourseUpdateRequestCourseTee.clone(courseTeeList));
                updateCourseRequest.setListCourseUpdateRequestHole(CourseUpdateRequestHole.clone(listHole));
                updateCourseRequest.setListCourseUpdateRequestTeeHole(CourseUpdateRequestTeeHole.clone(listTeeHole));
                updateCourseRequest.setTypeOfUpdateCourse(1);
                // Photo update records are set only when photos exist; otherwise that list keeps
                // its previous value.
                if (coursePhotoList != null) {
                    updateCourseRequest.setListCourseUpdateCoursePhoto(CourseUpdateCoursePhoto.clone(coursePhotoList));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Removes the stored draft of the cached golfer by draft ID; called only after a successful
     * submit.
     */
    private void deleteDraftUpdateCourse() {
        GolfHCPDatabase database = new GolfHCPDatabase(this);
        database.deleteDraftUpdateCourseData(GolfHCPCommon.getCachedGolfer().getGolferID(),
                draftUpdateCourse.getDraftUpdateCourseID());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == REQUEST_CODE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK && data != null) {
                try {
                    currentCourseTee = (CourseTee) data.getSerializableExtra("TEE_SELECTED");
                    updateCourseSlopeData();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        }
    }

    /**
     * Sends the request JSON off the main thread behind a progress dialog that cannot be dismissed
     * by the user. A result with status 1 counts as success; a null result or any other status
     * shows an error toast.
     */
    public class UpdateCourseRequestAsyncTask extends AsyncTask<String, Void, CourseResult> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(InfoCourseConfirmActivity.this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(getString(R.string.update_updating));
            dialog.show();
        }

        @Override
        protected void onPostExecute(CourseResult result) {
            super.onPostExecute(result);
            try {
                dialog.dismiss();
                if (result != null && result.getStatus() == 1) {
                    Intent intent = new Intent(InfoCourseConfirmActivity.this, ThanksActivity.class);
                    // For a new course the returned data is taken as the course ID before the
                    // course is passed to ThanksActivity.
                    if (misaEntityState == MISAEntityState.ADD) {
                        course.setCourseID(result.getData());
                    }
                    intent.putExtra("course infor", course);
                    startActivity(intent);
                    // Delete DraftUpdate Course
                    deleteDraftUpdateCourse();
                } else {
                    // Update course failed
                    GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity.this,
                            getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected CourseResult doInBackground(String... params) {
            try {
                HDCMobileService mobileService = new HDCMobileService();
                if (params != null) {
                    return mobileService.requestUpdateCourse(params[0]);
                }
            } catch (Exception e) {
                // Any exception makes doInBackground return null, which onPostExecute treats as a
                // failure.
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

    }

    /**
     * Back reopens the photo step in edit mode with the current draft; the default back handling
     * then closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(InfoCourseConfirmActivity.this, AttachImageActivity.class);
        intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
        intent.putExtra("EditMode", true);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_info_course_confirm;
    }


}
