/*
 * Shows a golf course's details and the per-hole rows of one tee for a final check, then submits
 * the course or saves it as a draft. bindUI loads the state from a DraftUpdateCourse extra, or
 * else from intent extras and MISACache JSON strings, so initView must have found the views first.
 * On Done, updateCourseInfo builds updateCourseRequest, which is turned into JSON, checked by
 * validate and sent by UpdateCourseRequestAsyncTask. A failed check opens a dialog or an earlier
 * screen, and some of these first save a draft with a hole position set. Save draft, Cancel and
 * the save dialog post OnFinishSave, and this activity subscribes to that event itself.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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

public class InfoCourseConfirmActivity2 extends BaseActivity {

    /**
     * Sent with the tee picker intent; onActivityResult acts only on a result that carries this
     * code together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 11111;
    Course course;
    EditText edAddress;
    EditText edWebsite;
    EditText edCouse;
    EditText edtPhone;
    TextView tv9hold;
    TextView tv18hold;
    TextView tvDone;
    ImageView ivTeeColor;
    TextView tvTitleTee;
    TextView edtCourseRating;
    TextView edtSlopeRating;
    TextView tvCountryName;
    RecyclerView rvCourseSlope;
    RelativeLayout relTee;
    LinearLayout lnSaveDraft;
    LinearLayout lnCancel;
    /**
     * The adapter is built around this list, so updateListDataAdapter clears and refills it in
     * place and never assigns a new list.
     */
    List<HoleData> holeDataList;
    List<CourseTee> courseTeeList;
    List<Hole> listHole;
    List<TeeHole> listTeeHole;
    private TeeHoleAdapter adapter;
    /**
     * Taken from the course's hole amount for a draft, or from an intent extra that defaults to 9.
     * It picks the highlighted hole button and the par total that validateNumberPar expects.
     */
    private int mNumberOfHole;
    /**
     * Starts as the first entry of courseTeeList and is replaced by the tee picker's result. Only
     * tee holes with this tee's ID become rows.
     */
    private CourseTee currentCourseTee;
    private List<CoursePhoto> coursePhotoList;
    /**
     * ADD changes how holes are matched to tee holes, how updateCourseInfo shapes the request,
     * whether the server result becomes the course ID, and where Back leads.
     */
    MISAEntityState misaEntityState;
    /**
     * Null when the screen opens without a draft. updateDraft creates it, and the validation
     * dialogs call updateDraft first when it is null so that setPosition has an object.
     */
    private DraftUpdateCourse draftUpdateCourse;
    /**
     * A copy of the request taken right after the draft is parsed, before any edits, so Cancel can
     * tell whether anything changed. It stays null when no draft was passed.
     */
    private UpdateCourseRequest updateCourseRequestClone;
    private UpdateCourseRequest updateCourseRequest;

    @Override
    public int getLayout() {
        return R.layout.activity_info_course_confirm2;
    }

    @Override
    public void bindUI() {
        try {
            holeDataList = new ArrayList<>();

            // The adapter starts with an empty list; updateCourseSlopeData fills it at the end of
            // binding.
            adapter = new TeeHoleAdapter(this, holeDataList);

            rvCourseSlope.setLayoutManager(new LinearLayoutManager(this));

            rvCourseSlope.setAdapter(adapter);

            Intent intent = getIntent();

            // A draft carries the whole UpdateCourseRequest as JSON in its extra data. It is
            // parsed with GolfHCPCommon's ISO-8601 Gson, and the course, holes, tee holes, tees
            // and photos are all read from it.
            draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");
            if (draftUpdateCourse != null) {
                updateCourseRequest = GolfHCPCommon.createGsonISO8601().fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
                updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);
                // The edit mode stored in the draft is turned back into a MISAEntityState.
                misaEntityState = MISAEntityState.getMISAState(draftUpdateCourse.getEditMode());
                coursePhotoList = updateCourseRequest.getListCoursePhoto();


                course = updateCourseRequest.getCourse();

                // In the draft path the hole count comes from the course itself, not from the
                // intent.
                mNumberOfHole = course.getHoleAmount();

                listHole = updateCourseRequest.getListHole();

                listTeeHole = updateCourseRequest.getListTeeHole();

                courseTeeList = updateCourseRequest.getListCourseTee();

            } else {
                // Without a draft, the state and photos come from intent extras and the hole lists
                // come from MISACache. A missing cache key leaves that list null.
                misaEntityState = (MISAEntityState) intent.getSerializableExtra("MISA_ENTITY_STATE");
                //Lấy data từ màn hình upload ảnh sang

                String ListLinkImage = null;
                if (intent != null) {
                    ListLinkImage = intent.getStringExtra("LIST_COURSE_PHOTO");
                }
                if (ListLinkImage != null) {
                    // The anonymous TypeToken subclass keeps the generic type List<CoursePhoto>,
                    // so Gson builds CoursePhoto objects instead of untyped maps.
                    Type type = new TypeToken<List<CoursePhoto>>() {
                    }.getType();
                    coursePhotoList = new Gson().fromJson(ListLinkImage, type);
                }

                course = (Course) intent.getSerializableExtra("course infor");

                // Falls back to 9 holes when the extra is absent.
                mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);

                String listHoleStr = MISACache.getInstance().getString("LIST_HOLE");
                if (listHoleStr != null) {
                    Type type = new TypeToken<List<Hole>>() {
                    }.getType();
                    listHole = new Gson().fromJson(listHoleStr, type);
                }
                String listTeeHoleStr = MISACache.getInstance().getString("LIST_TEE_HOLE");
                if (listTeeHoleStr != null) {
                    Type type = new TypeToken<List<TeeHole>>() {
                    }.getType();
                    listTeeHole = new Gson().fromJson(listTeeHoleStr, type);
                }

                String strListCourseTee = MISACache.getInstance().getString("LIST_COURSE_TEE");
                if (strListCourseTee != null) {
                    Type type = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    courseTeeList = new Gson().fromJson(strListCourseTee, type);
                }
            }

            // Only exactly 9 selects the 9-hole button. Any other count, such as 18 or 0, selects
            // the 18-hole button.
            if (mNumberOfHole == 9) {
                tv9hold.setSelected(true);
                tv18hold.setSelected(false);
            } else {
                tv9hold.setSelected(false);
                tv18hold.setSelected(true);
            }

            // Each field is filled only when the course value is non-empty, so the layout's
            // default text stays for empty values.
            if (course != null) {
                if (!GolfHCPCommon.isNullOrEmpty(course.getCourseNameVI())) {
                    edCouse.setText(course.getCourseNameVI());
                }

                if (!GolfHCPCommon.isNullOrEmpty(course.getWebsite())) {
                    edWebsite.setText(course.getWebsite());
                }

                if (!GolfHCPCommon.isNullOrEmpty(course.getAddress())) {
                    edAddress.setText(course.getAddress());
                }

                if (!GolfHCPCommon.isNullOrEmpty(course.getTel())) {
                    edtPhone.setText(course.getTel());
                }
            }
            // The first tee is the initial selection. A null or empty tee list throws here, and
            // the catch below ends binding, so the country and the rows stay unset.
            currentCourseTee = courseTeeList.get(0);

            tvCountryName.setText(course.getCountryName());

            // Fills the tee header and the hole rows for currentCourseTee.
            updateCourseSlopeData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Redraws everything that depends on the selected tee: name, ratings, color badge, then the
     * hole rows.
     */
    private void updateCourseSlopeData() {
        tvTitleTee.setText(currentCourseTee.getTeeName());
        // The int cast truncates the ratings, so 71.8 shows as "71" and 113.0 as "113".
        edtCourseRating.setText(String.valueOf((int) currentCourseTee.getCourseRating()));
        edtSlopeRating.setText(String.valueOf((int) currentCourseTee.getSlopeRating()));

        // Tee IDs 1 to 5 each pick a colored badge background. Any other ID leaves the badge as it
        // was, which may be the previous tee's color.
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
     * Builds one row for each pair of a tee hole of the current tee and a matching hole, in
     * tee-hole order. For example, tee 2 with nine tee holes whose indexes 1 to 9 each match one
     * Hole gives nine rows. There is no break after a match, so two holes with the same index or
     * ID each add a row.
     */
    private void updateListDataAdapter() {
        holeDataList.clear();
        for (TeeHole teeHole : listTeeHole) {
            if (teeHole.getTeeID() == currentCourseTee.getTeeID()) {
                for (Hole hole : listHole) {
                    // ADD matches holes to tee holes by hole index. Every other state matches them
                    // by hole ID.
                    if (misaEntityState == MISAEntityState.ADD) {
                        if (hole.getHoleIndex() == teeHole.getHoleIndex()) {
                            HoleData holeData = new HoleData(currentCourseTee,
                                    hole.getHDCP(), hole.getPar(), hole.getHoleIndex(),
                                    teeHole.getDistance());
                            holeDataList.add(holeData);
                        }
                    } else {
                        if (hole.getHoleID() == teeHole.getHoleID()) {
                            HoleData holeData = new HoleData(currentCourseTee,
                                    hole.getHDCP(), hole.getPar(), hole.getHoleIndex(),
                                    teeHole.getDistance());
                            holeDataList.add(holeData);
                        }
                    }
                }
            }
        }

        // The first row is flagged for the adapter. If no tee hole matches the current tee, the
        // list stays empty and no row is flagged.
        if (!holeDataList.isEmpty()) {
            holeDataList.get(0).setFirst(true);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        edAddress = findViewById(R.id.tvAddress);
        edWebsite = findViewById(R.id.tvWebsite);
        edCouse = findViewById(R.id.edCourse);
        edtPhone = findViewById(R.id.tvPhone);
        tv9hold = findViewById(R.id.tv9hold);
        tv18hold = findViewById(R.id.tv18hold);
        tvDone = findViewById(R.id.tvDone);
        ivTeeColor = findViewById(R.id.ivTeeColor);
        tvTitleTee = findViewById(R.id.tvTitleTee);
        edtSlopeRating = findViewById(R.id.edtSlopeRating);
        edtCourseRating = findViewById(R.id.edtCourseRating);
        tvCountryName = findViewById(R.id.tvCountryName);
        rvCourseSlope = findViewById(R.id.rvCourseSlope);
        relTee = findViewById(R.id.relTee);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        lnCancel = findViewById(R.id.lnCancel);
        // Registration here is paired with unregistering in onDestroy, so OnEvent receives events
        // only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated() {
        tvDone.setOnClickListener(onActionClick);
        relTee.setOnClickListener(onActionClick);
        lnCancel.setOnClickListener(onActionClick);
        lnSaveDraft.setOnClickListener(onActionClick);
    }


    /**
     * One listener serves all four buttons and dispatches on the clicked view's ID. Any exception
     * is passed to MISACommon.handleException instead of escaping the click.
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tvDone:
                        // Done is disabled and then re-enabled 500 ms later whatever the outcome,
                        // which blocks repeated taps during that window.
                        tvDone.setEnabled(false);
                        updateCourseInfo();
                        // The JSON is taken before validate runs. A draft saved by a validation
                        // dialog therefore does not change what the task sends.
                        String data = new Gson().toJson(updateCourseRequest);
                        boolean isValid = validate();
                        if (isValid) {
                            // The JSON reaches doInBackground as strings[0].
                            new UpdateCourseRequestAsyncTask().execute(data);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvDone.setEnabled(true);
                            }
                        }, 500);

                        break;
                    case R.id.relTee:
                        // The picker receives every tee as a JSON string and the current tee as a
                        // Serializable; its choice comes back through onActivityResult.
                        Intent intent1 = new Intent(InfoCourseConfirmActivity2.this, SignalTeeActivity.class);
                        String data1 = new Gson().toJson(courseTeeList);
                        intent1.putExtra("LIST_COURSE_TEE", data1);
                        intent1.putExtra("TEE_SELECTED", currentCourseTee);
                        startActivityForResult(intent1, REQUEST_CODE);
                        break;
                    case R.id.lnSaveDraft:
                        // updateCourseInfo runs before updateDraft, so the fields that are only
                        // set in ADD mode are current when the draft is written.
                        updateCourseInfo();
                        updateDraft();
                        // Every subscriber on the default bus finishes, including this activity
                        // through OnEvent, so finish is also called directly on the next lines.
                        EventBus.getDefault().post(new OnFinishSave());
                        GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity2.this, getString(R.string.saved_draft), false);
                        finish();
                        break;
                    case R.id.lnCancel:
                        // The draft is saved here only when nothing changed. The save dialog
                        // appears when data differs from what the screen opened with, and decides.
                        try {
                            updateCourseInfo();
                            boolean isEqual = updateCourseRequest.compare(updateCourseRequestClone);
                            if (isEqual) {
                                updateDraft();
                                EventBus.getDefault().post(new OnFinishSave());
                                finish();
                            } else {
                                showDialogConfirmSaveDraft();
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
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
     * The checks run in a fixed order: course name, address, tee holes present, holes present,
     * zero distances, total par, duplicate HDCP. The first failure shows its own message or screen
     * and returns false, so one tap never opens two dialogs.
     */
    private boolean validate() {
        try {
            if (course != null) {
                //Kiểm tra tên sân
                if (GolfHCPCommon.isNullOrEmpty(course.getCourseName())) {

                    // A missing name or address sends the user back to AddNewGoftYardActivity with
                    // the draft and closes this screen, instead of showing a dialog.
                    GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity2.this, getString(R.string.require_course_name), false);
                    Intent intent = new Intent(InfoCourseConfirmActivity2.this, AddNewGoftYardActivity.class);
                    intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            startActivity(intent);
                    finish();

                    return false;
                }

                // Kiểm tra địa chỉ sân

                if (GolfHCPCommon.isNullOrEmpty(course.getAddress())) {
                    GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity2.this, getString(R.string.require_address_course), false);
                    Intent intent = new Intent(InfoCourseConfirmActivity2.this, AddNewGoftYardActivity.class);
                    intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            startActivity(intent);
                    finish();

                    return false;
                }
            }

            //Kiểm tra danh sách hố không được trống
            if (listTeeHole == null || (listTeeHole != null && listTeeHole.isEmpty())) {
                //require info hole
                try {
                    // An empty or missing list offers a jump back to the first hole through
                    // showRequireInfoHoleInput.
                    showRequireInfoHoleInput(getString(R.string.require_input_info_hole));
                    return false;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            if (listHole == null || (listHole != null && listHole.isEmpty())) {
                //require info hole
                try {
                    showRequireInfoHoleInput(getString(R.string.require_input_info_hole));
                    return false;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            // validateTeeHole also assumes listTeeHole is non-null, which the checks above ensure
            // before it is reached.
            boolean isValidTee = validateTeeHole();
            if (!isValidTee) {
                return false;
            }

            boolean isValidPar = validateNumberPar();
            if (!isValidPar) {
                return false;
            }

            boolean isValidHDCP = validateHDCP();
            if (!isValidHDCP)
                return false;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Bắt sự kiện finish activity
     *
     * @param onFinishSave
     */
    @Subscribe
    public void OnEvent(OnFinishSave onFinishSave) {
        // EventBus delivers this on the posting thread by default. An OnFinishSave from any sender
        // closes this screen.
        if (onFinishSave != null) {
            try {
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }


    /**
     * The caller sets the draft's position before calling this, so the scorecard opens at that
     * hole; this screen then finishes.
     */
    private void goToScoreCardScreen() {
        Intent intent = new Intent(this, ScoreCardActivity.class);
        intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
        startActivity(intent);
        finish();
    }


    /**
     * For each hole i, the inner loop looks for any other hole j with the same HDCP, records hole
     * i's index and stops at the first match. Both holes of a duplicate pair are therefore listed.
     * Example: indexes 1 to 4 with HDCP 5, 3, 5, 7 give [1, 3], a message with "1, 3", and a jump
     * to hole 1.
     */
    private boolean validateHDCP() {

        List<Integer> listIndexDuplicate = new ArrayList<>();
        for (int i = 0; i < listHole.size(); i++) {
            for (int j = 0; j < listHole.size(); j++) {
                boolean isDuplicate = listHole.get(i).getHDCP() == listHole.get(j).getHDCP();
                boolean constrain = i != j;
                if (isDuplicate && constrain) {
                    listIndexDuplicate.add(listHole.get(i).getHoleIndex());
                    break;
                }
            }
        }

        if (!listIndexDuplicate.isEmpty()) //có trùng => show dialog
        {
            StringBuilder holeIndex = new StringBuilder();
            for (Integer value : listIndexDuplicate) {
                holeIndex.append(value);
                holeIndex.append(", ");
            }

            // The substring drops the trailing ", " from the joined indexes before they go into
            // the recheck_hdcp format string.
            showDialogAlertDuplicateHDCP(getString(R.string.recheck_hdcp,
                    holeIndex.substring(0, holeIndex.length() - 2)), listIndexDuplicate.get(0));
            return false;
        }
        return true;
    }


    private void showDialogAlertDuplicateHDCP(String message, int indexGo) {
        new AlertDialogFragment(null, message, getString(R.string.accept_title), getString(R.string.group_button_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void onClickPostive() {
                try {
                    if (draftUpdateCourse == null) updateDraft();
                    // Positions are zero-based, so hole index 1 becomes position 0.
                    draftUpdateCourse.setPosition(indexGo - 1);
                    goToScoreCardScreen();

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onClickNegative() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Sums the par of every hole. Nine holes must total 36 and eighteen must total 72; any other
     * hole count always passes. Example: nine par-4 holes give 36 and pass, and changing one to
     * par 5 gives 37 and fails.
     */
    private boolean validateNumberPar() {
        int currentTotalPar = 0;

        for (Hole hole : listHole) {
            currentTotalPar += hole.getPar();
        }

        boolean isValidPar = mNumberOfHole == 9 ? currentTotalPar == 36 : mNumberOfHole == 18 ? currentTotalPar == 72 : true;

        if (!isValidPar) {
            showDialogRecheckTotalPar();
            return false;
        }
        return true;
    }


    private void showDialogRecheckTotalPar() {
        // This dialog has only a positive button. Unlike the other dialogs it neither saves a
        // draft nor sets a position before opening the scorecard.
        new AlertDialogFragment(null, getString(R.string.error_total_par), getString(R.string.accept_title), null, new AlertDialogFragment.OnClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void onClickPostive() {
                try {
                    goToScoreCardScreen();

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onClickNegative() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Collects every tee hole with zero distance and, separately, the distinct hole indexes
     * involved. If none are found the check passes. Otherwise the message names the leading run of
     * the sorted list that shares the first tee's ID.
     */
    private boolean validateTeeHole() {
        StringBuilder indexHoleWarning = new StringBuilder(getString(R.string.require_input_info_hole));

        List<Integer> listIndexWarning = new ArrayList<>();
        /**
         * Lấy ra các tee hole có distance =0
         */
        List<TeeHole> teeHoleZeroDistance = new ArrayList<>();
        for (TeeHole teeHole : listTeeHole) {

            if (teeHole.getDistance() == 0.0d) {
                teeHoleZeroDistance.add(teeHole);
                if (!listIndexWarning.contains(teeHole.getHoleIndex())) {
                    listIndexWarning.add(teeHole.getHoleIndex());
                }
            }
        }
        if (teeHoleZeroDistance.isEmpty()) {
            return true;
        }

        /**
         * Sort lại list teezero distance theo teeid <=> teeName
         */
        Collections.sort(teeHoleZeroDistance, new Comparator<TeeHole>() {
            @Override
            public int compare(TeeHole o1, TeeHole o2) {
                return Integer.compare(o1.getTeeID(), o2.getTeeID());
            }
        });

        String messageWarning;

        /**
         * Nếu lấy ra từ 2 phần tử trở lên thì:
         *      Lấy các hố liên tiếp cùng teeID với phần tử đầu tiên, hiển thị ra dạng:
         *      vd: 1, 2, 3 - Tee ...
         */
        if (teeHoleZeroDistance.size() > 1) {
            indexHoleWarning.append(teeHoleZeroDistance.get(0).getHoleIndex()).append(", ");
            for (int i = 1; i < teeHoleZeroDistance.size(); i++) {
                boolean isSimilary = teeHoleZeroDistance.get(i).getTeeID() == teeHoleZeroDistance.get(i - 1).getTeeID();
                if (!isSimilary) {
                    break;
                }
                indexHoleWarning.append(teeHoleZeroDistance.get(i).getHoleIndex()).append(", ");
            }

            String valueMessage = indexHoleWarning.substring(0, indexHoleWarning.length() - 2);
            messageWarning = valueMessage + " - Tee " + teeHoleZeroDistance.get(0).getTeeName();

        } else { //Nếu lấy ra chỉ có 1 phần tử=> hiển thị ra dạng: 9 - Tee ...
            messageWarning = indexHoleWarning.append(teeHoleZeroDistance.get(0).getHoleIndex()).append(" - Tee " + teeHoleZeroDistance.get(0).getTeeName()).toString();
        }

        if (!listIndexWarning.isEmpty()) {
            // The jump target comes from listIndexWarning, which keeps collection order, while the
            // tee passed along is the first one after sorting. In the example above the target is
            // hole 4 and the tee is tee 1.
            showRequireInfoInput(messageWarning, listIndexWarning, teeHoleZeroDistance.get(0));
            return false;
        }
        return true;
    }

    /**
     * On confirm, a draft is created if needed, the position is set to the first warned hole minus
     * one, and the scorecard opens. An UpdateTeeHoleInfo carrying the given tee hole is then
     * posted.
     */
    private void showRequireInfoInput(String message, List<Integer> lsHoleIndex, TeeHole tee) {
        try {
            new AlertDialogFragment(null, message, getString(R.string.back_to_hole_not_input), getString(R.string.group_button_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void onClickPostive() {
                    try {
                        if (draftUpdateCourse == null) updateDraft();
                        draftUpdateCourse.setPosition(lsHoleIndex.get(0) - 1);
                        goToScoreCardScreen();
                        EventBus.getDefault().post(new UpdateTeeHoleInfo(tee));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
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
     * The confirm button always opens the scorecard at position 0, the first hole, because there
     * are no hole rows to point to.
     */
    private void showRequireInfoHoleInput(String message) {
        try {
            new AlertDialogFragment(null, message, getString(R.string.back_to_hole_not_input), getString(R.string.group_button_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void onClickPostive() {
                    try {
                        if (draftUpdateCourse == null) updateDraft();
                        draftUpdateCourse.setPosition(0);
                        goToScoreCardScreen();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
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
     * Save rebuilds the request, writes the draft, shows a toast and closes the screens listening
     * for OnFinishSave. Discard closes them without saving anything.
     */
    private void showDialogConfirmSaveDraft() {
        try {
            new AlertDialogFragment(getString(R.string.save_draft), getString(R.string.mess_save_draft), getString(R.string.save_draft), getString(R.string.discard_save), new AlertDialogFragment.OnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void onClickPostive() {
                    try {
                        updateCourseInfo();
                        updateDraft();
                        GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity2.this, getString(R.string.saved_draft), false);
                        EventBus.getDefault().post(new OnFinishSave());
                        finish();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onClickNegative() {
                    EventBus.getDefault().post(new OnFinishSave());
                    finish();
                }
            }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Writes the plain course, photos, holes, tees and tee holes into the request with contribute
     * type 1 and clears the four update-request fields. A draft therefore always holds the course
     * form, even right after updateCourseInfo set type 2 in ADD mode.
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

        // The draft is stored with ScreenTypeEnum.CONFIRM_SCREEN and the current MISAEntityState,
        // which bindUI reads back through getEditMode.
        GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, this, updateCourseRequest, ScreenTypeEnum.CONFIRM_SCREEN, 0, misaEntityState);
    }

    /**
     * ADD fills the plain course fields with contribute type 1 replaced by 2. Other states fill
     * the CourseUpdateRequest-style fields with type 1 and leave the plain lists as loaded.
     * Exceptions are logged, and the request then stays as far as it was built.
     */
    private void updateCourseInfo() {
        try {
            if (updateCourseRequest == null) {
                updateCourseRequest = new UpdateCourseRequest();
            }

            if (misaEntityState == MISAEntityState.ADD) {
                updateCourseRequest.setCourse(course);
                updateCourseRequest.setTypeOfContribute(2);

                updateCourseRequest.setListCoursePhoto(coursePhotoList);
                updateCourseRequest.setListHole(listHole);
                updateCourseRequest.setListCourseTee(courseTeeList);
                updateCourseRequest.setListTeeHole(listTeeHole);
            } else {
                // Copies each tee hole's index from the first hole with the same ID. For example,
                // a tee hole whose hole ID matches a Hole with index 3 gets index 3. A tee hole
                // with no match keeps its index.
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

                // Photos are converted only when a list exists, so a null photo list leaves that
                // field as it was.
                if (coursePhotoList != null) {
                    updateCourseRequest.setListCourseUpdateCoursePhoto(CourseUpdateCoursePhoto.clone(coursePhotoList));
                }

            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Removes the stored draft for the cached golfer by the draft's ID. It is called only after
     * the server reports success.
     */
    private void deleteDraftUpdateCourse() {
        GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(this);
        golfHCPDatabase.deleteDraftUpdateCourseData(GolfHCPCommon.getCachedGolfer().getGolferID(), draftUpdateCourse.getDraftUpdateCourseID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and results without data are ignored, so
        // the current tee stays unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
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
     * Quay lại màn hình Attach image hoặc updatePhoto
     */
    @Override
    public void onBackPressed() {
        // Only when the EditMode extra is true does Back reopen the photo screen with the draft;
        // it opens AttachImageActivity in ADD mode and UpdatePhotosActivity otherwise. In both
        // cases the default back handling then closes this screen.
        boolean editMode = getIntent().getBooleanExtra("EditMode", false);
        if (editMode) {
            Intent intent = new Intent(this, misaEntityState == MISAEntityState.ADD ? AttachImageActivity.class : UpdatePhotosActivity.class);
            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
            intent.putExtra("EditMode", editMode);
            startActivity(intent);
        }
        super.onBackPressed();
    }


    /**
     * Shows a progress dialog that cannot be dismissed, sends the JSON through HDCMobileService
     * off the main thread, then handles the result back on the main thread.
     */
    public class UpdateCourseRequestAsyncTask extends AsyncTask<String, Void, CourseResult> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(InfoCourseConfirmActivity2.this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(getString(R.string.update_updating));
            dialog.show();
        }

        @Override
        protected void onPostExecute(CourseResult courseResult) {
            super.onPostExecute(courseResult);
            try {
                dialog.dismiss();

                // Only a result whose status is 1 counts as success. A null result, which
                // doInBackground returns after an exception or null arguments, shows the error
                // toast.
                if (courseResult != null && courseResult.getStatus() == 1) {
                    Intent intent = new Intent(InfoCourseConfirmActivity2.this, ThanksActivity.class);
                    if (misaEntityState == MISAEntityState.ADD) {
                        // In ADD mode the result's data becomes the new course's ID. Other modes
                        // keep the existing ID.
                        course.setCourseID(courseResult.getData());
                    }
                    intent.putExtra("course infor", course);

                    InfoCourseConfirmActivity2.this.startActivity(intent);

                    // The draft is deleted after ThanksActivity has been started.
                    deleteDraftUpdateCourse();
                } else {
                    GolfHCPCommon.showCustomToast(InfoCourseConfirmActivity2.this, getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected CourseResult doInBackground(String... strings) {

            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                if (strings != null) {
                    return hdcMobileService.requestUpdateCourse(strings[0]);
                }
            } catch (Exception ex) {
                // Exceptions are passed to GolfHCPCommon.handleException here, and the null return
                // then leads onPostExecute to show the error toast.
                GolfHCPCommon.handleException(ex);
            }

            return null;
        }
    }


}
