/*
 * Lets the user edit a golf course's scorecard (par and HDCP per hole, distance per tee and hole)
 * and send the edits as an update request. Data comes either from a saved draft, parsed back into
 * an UpdateCourseRequest, or from intent extras, the cache and a background fetch.
 * updateListDataAdapter joins listTeeHole with listHole for currentCourseTee to build the rows,
 * keyboard callbacks write each edit back into both the rows and the source lists, and
 * updateCourseInfo rebuilds the request from those lists. Sending checks the par total and zero
 * distances first, and going back compares the request with a snapshot to offer saving a draft.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.TeeHoleUpdateAdapter;
import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.enums.ScreenTypeEnum;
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
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CustomKeyboard;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

/**
 * Receives the custom keyboards' key events and show requests from the adapter through
 * IOnKeyClickListener.
 */
public class UpdateCourseInforActivity extends BaseActivity implements  TeeHoleUpdateAdapter.IOnKeyClickListener {

    /**
     * Renders holeDataList and gets the three keyboards, so it can open the one matching the
     * tapped column.
     */
    private TeeHoleUpdateAdapter adapter;
    /**
     * Rows for a single tee, rebuilt by updateListDataAdapter and validateTeeHole; only the last
     * row carries the distance and par totals.
     */
    List<HoleData> holeDataList;
    TextView tvTitleTee;
    TextView edtCourseRating;
    TextView edtSlopeRating;
    RecyclerView rvCourseSlope;
    RelativeLayout relTee;
    ImageView ivTeeColor;
    RelativeLayout relContain;

    /**
     * Tee whose rows are on screen: first of courseTeeList at start, then replaced by the picker
     * result or by validateTeeHole when a tee has a zero distance.
     */
    private CourseTee currentCourseTee;
    /**
     * Matched in onActivityResult to pick up the tee chosen in SignalTeeActivity.
     */
    private static final int REQUEST_CODE = 11111;
    Course course;
    private CustomKeyboard mCustomKeyboard;
    private CustomKeyboard mCustomKeyboardPar;
    private CustomKeyboard mCustomKeyboardHDCP;
    private GolfHCPTitleBar titleBar;
    private TitleButton rightButton;
    /**
     * From the course's hole amount on the draft path, or from an intent extra that defaults to 9;
     * it picks the par threshold and marks where keyboard focus wraps back to the first row.
     */
    private int mNumberOfHole;
    /**
     * courseTeeList, listHole and listTeeHole are the shared data that edits are written into and
     * that updateCourseInfo copies into the request.
     */
    List<CourseTee> courseTeeList;
    List<Hole> listHole;
    List<TeeHole> listTeeHole;
    /**
     * Rebuilt from the lists by updateCourseInfo before each send, draft save and back-press
     * comparison.
     */
    private UpdateCourseRequest updateCourseRequest;
    /**
     * Snapshot taken after data loads; onBackPressed compares against it to detect unsaved edits.
     */
    private UpdateCourseRequest updateCourseRequestClone;
    /**
     * Set when the screen is opened from a draft, so saveupdateDraft saves into that same draft
     * instead of creating a new one.
     */
    private DraftUpdateCourse draftUpdateCourse;
    /**
     * Danh sách ảnh của update request
     */
    private List<CoursePhoto> coursePhotoList;
    /**
     * Sends the title bar's back button through onBackPressed so the unsaved-changes check also
     * runs there.
     */
    private View.OnClickListener onBackPress = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * onViewCreated attaches this to relTee; the tvDone case runs the same send flow as the title
     * bar's right button.
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                switch (id) {
                    case R.id.relTee:
                        Intent intent = new Intent(UpdateCourseInforActivity.this, SignalTeeActivity.class);
                        // The tee list goes as JSON and the selected tee as a Serializable; the
                        // picked tee comes back in onActivityResult under REQUEST_CODE.
                        intent.putExtra("LIST_COURSE_TEE", new Gson().toJson(courseTeeList));
                        intent.putExtra("TEE_SELECTED", currentCourseTee);
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case R.id.tvDone:
                        // The request is rebuilt first, then the three raw lists are set to null
                        // so the JSON carries only the converted CourseUpdateRequest* copies; the
                        // next updateCourseInfo call sets them again.
                        updateCourseInfo();
                        updateCourseRequest.setListCourseTee(null);
                        updateCourseRequest.setListTeeHole(null);
                        updateCourseRequest.setListHole(null);
                        Gson parser = new Gson();
                        String json = parser.toJson(updateCourseRequest);
                        // Validation runs after the JSON is built; on failure a dialog is shown
                        // and nothing is sent.
                        if (validate()) {
                            new UpdateCourseRequestAsyncTask().execute(json);

                        }
                        break;
                        default:break;
                }
            }catch (Exception ex){
                MISACommon.handleException(ex);
            }

        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_update_course_infor;
    }

    @Override
    public void bindUI() {
        // The keyboards are passed to the adapter here, so initView must have created them before
        // this runs.
        try{
            titleBar.setText(getString(R.string.update_scorecard));
            // The adapter starts with an empty list; both load paths fill holeDataList later
            // through updateListDataAdapter.
            holeDataList = new ArrayList<>();
            adapter = new TeeHoleUpdateAdapter(this, holeDataList, mCustomKeyboard, mCustomKeyboardPar, mCustomKeyboardHDCP);
            adapter.setOnKeyClickListener(this);
            rvCourseSlope.setLayoutManager(new LinearLayoutManager(this));
            rvCourseSlope.setAdapter(adapter);

            Intent intent = getIntent();
            String strListCoursePhoto = null;
            if (intent != null) {
                strListCoursePhoto = intent.getStringExtra("LIST_COURSE_PHOTO");
            }
            // Photos from the intent are kept for updateCourseInfo; the draft path below replaces
            // them with the draft's own photo list.
            if (strListCoursePhoto != null) {
                Type listType = new TypeToken<List<CoursePhoto>>() {
                }.getType();
                coursePhotoList = new Gson().fromJson(strListCoursePhoto, listType);
            }
            draftUpdateCourse = (DraftUpdateCourse) getIntent().getSerializableExtra("DRAFT_COURSE_INFO");
            // Draft path: every list comes from the stored request, which is parsed with the ISO
            // 8601 Gson so its dates read back. The clone is taken at once, so backing out with no
            // edits shows no draft dialog. courseTeeList must not be empty because get(0) is
            // called on it.
            if (draftUpdateCourse != null) {
                Gson gson = GolfHCPCommon.createGsonISO8601();
                updateCourseRequest =
                        gson.fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
                updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);

                coursePhotoList = updateCourseRequest.getListCoursePhoto();
                course = updateCourseRequest.getCourse();
                mNumberOfHole = course.getHoleAmount();
                listHole = updateCourseRequest.getListHole();
                listTeeHole = updateCourseRequest.getListTeeHole();
                courseTeeList = updateCourseRequest.getListCourseTee();
                currentCourseTee = courseTeeList.get(0);

                // The rows are drawn first, then updateCourseInfo copies the restored lists back
                // into the request fields.
                updateCourseSlopeData();
                updateCourseInfo();
            }
            else {
                 // New-edit path: the course and hole count come from the intent (9 holes when the
                 // extra is absent), holes from the cache under "LIST_HOLE" and tees from the
                 // intent. If the tee extra is absent, courseTeeList stays null and get(0) throws
                 // into the catch below.
                 course = (Course) intent.getSerializableExtra("course infor");
                 mNumberOfHole = getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                String listHoles = MISACache.getInstance().getString("LIST_HOLE");
                if (listHoles != null) {
                    Type listType = new TypeToken<List<Hole>>() {
                    }.getType();
                    listHole = new Gson().fromJson(listHoles, listType);
                }
                String listCourseTees = intent.getStringExtra("LIST_COURSE_TEE");
                if (listCourseTees != null) {
                    Type listType = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    courseTeeList = new Gson().fromJson(listCourseTees, listType);
                }
                currentCourseTee = courseTeeList.get(0);
                // Tee-hole distances are not passed in, so they are fetched; the fetch also
                // replaces listHole.
                loadTeeHoleData();
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }

    }

    /**
     * Fills the header with the current tee's name and ratings, then rebuilds the rows. Tee IDs 1
     * to 5 each map to a colour drawable; any other ID keeps the previous background.
     */
    private void updateCourseSlopeData() {
        tvTitleTee.setText(currentCourseTee.getTeeName());
        edtCourseRating.setText(String.valueOf(currentCourseTee.getCourseRating()));
        edtSlopeRating.setText(String.valueOf(currentCourseTee.getSlopeRating()));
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
                default:break;
        }
        updateListDataAdapter();

    }

    /**
     * Fetches holes and tee holes for the course in a GetPlayGolfDataTask under a modal spinner.
     * Without a connection it only shows a toast, leaving listTeeHole unset.
     */
    private void loadTeeHoleData() {
        final ProgressDialog progressDialog = new ProgressDialog(UpdateCourseInforActivity.this);
        if (GolfHCPCommon.checkConnection(UpdateCourseInforActivity.this)) {
            new GetPlayGolfDataTask(UpdateCourseInforActivity.this, course.getCourseID()) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage(getString(R.string.loading_data));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    try {
                        // On success the lists are replaced, rows drawn and the request built;
                        // only then is the snapshot cloned, so edits are measured from the fetched
                        // data.
                        if (aBoolean) {
                            PlayGolfData playGolfData = getPlayGolfData();
                            listHole = playGolfData.getListHole();
                            listTeeHole = playGolfData.getListTeeHole();
                            updateCourseSlopeData();
                            updateCourseInfo();
                            updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);
                        } else {
                            GolfHCPCommon.showCustomToast(UpdateCourseInforActivity.this, getString(R.string.something_went_wrong), true);
                        }
                        // The spinner is dismissed on success, on failure and in the catch, so the
                        // screen never stays blocked.
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        progressDialog.dismiss();
                        GolfHCPCommon.handleException(ex);
                    }
                    super.onPostExecute(aBoolean);

                }
            }.execute();
        } else {
            GolfHCPCommon.showCustomToast(UpdateCourseInforActivity.this, getString(R.string.load_data_failed), true);
        }
    }

    /**
     * Joins tee holes of the current tee with holes by HoleID; rows follow listTeeHole order.
     * Totals go only on the last row, e.g. distances 350, 400 and 150 with pars 4, 4 and 3 give
     * 900 and 11. At least one row must match, since get(0) on an empty list throws.
     */
    private void updateListDataAdapter() {
        holeDataList.clear();
        int toTaDtistance = 0;
        int totalPar = 0;
        for (TeeHole teeHole : listTeeHole) {
            if (teeHole.getTeeID() == currentCourseTee.getTeeID()) {
                for (Hole hole : listHole) {
                    if (hole.getHoleID() == teeHole.getHoleID()) {
                        HoleData holeData = new HoleData(currentCourseTee, hole.getHDCP(), hole.getPar(), hole.getHoleIndex(), teeHole.getDistance());
                        holeData.setTeeHoleID(teeHole.getTeeHoleID());
                        toTaDtistance += teeHole.getDistance();
                        totalPar += hole.getPar();
                        holeDataList.add(holeData);
                    }
                }
            }
        }
        holeDataList.get(0).setFirst(true);
        holeDataList.get(holeDataList.size() - 1).setLast(true);
        holeDataList.get(holeDataList.size() - 1).setToTalDistance(toTaDtistance);
        holeDataList.get(holeDataList.size() - 1).setTotalPar(totalPar);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        ivTeeColor = findViewById(R.id.ivTeeColor);
        tvTitleTee = findViewById(R.id.tvTitleTee);
        edtSlopeRating = findViewById(R.id.edtSlopeRating);
        edtCourseRating = findViewById(R.id.edtCourseRating);
        rvCourseSlope = findViewById(R.id.rvCourseSlope);
        relTee = findViewById(R.id.relTee);
        relContain = findViewById(R.id.relContain);
        titleBar = findViewById(R.id.titleBar);
        titleBar.showBackButton(onBackPress);
        rightButton = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        rightButton.ivImage.setImageResource(R.drawable.ic_send_white);
        titleBar.addButtonToRight(rightButton);
        // Runs the same rebuild, strip, serialize, validate and send steps as the tvDone case in
        // onActionClick.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    updateCourseInfo();
                    updateCourseRequest.setListCourseTee(null);
                    updateCourseRequest.setListTeeHole(null);
                    updateCourseRequest.setListHole(null);
                    Gson parser = new Gson();
                    String json = parser.toJson(updateCourseRequest);
                    if(validate()) {
                        new UpdateCourseRequestAsyncTask().execute(json);

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        });
        // Each keyboard is bound to its own keyboard view and key layout: distance, par and HDCP.
        mCustomKeyboard = new CustomKeyboard(UpdateCourseInforActivity.this, R.id.keyboardview, R.xml.keyboard_distance);
        mCustomKeyboardPar = new CustomKeyboard(UpdateCourseInforActivity.this, R.id.keyboardviewPar, R.xml.keyboard_par);
        mCustomKeyboardHDCP = new CustomKeyboard(UpdateCourseInforActivity.this, R.id.keyboardviewHDCP, R.xml.keyboard_hdcp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the default EventBus so OnEvent is no longer called after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated() {
        // Only the tee selector is wired to onActionClick here.
        relTee.setOnClickListener(onActionClick);
    }

    /**
     * Checks the par total first and the distances second; a par failure returns before distances
     * are looked at, so at most one error dialog opens. Any exception counts as a failure.
     */
    private boolean validate() {
        try{
            if(!validateNumberPar()){
                return false;
            }
            if(!validateTeeHole()){
               return false;
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
            return false;
        }

        return true;
    }
    @Subscribe
    public void OnEvent(OnFinishSave event){
        if(event != null){
            try{
                finish();
            }catch (Exception ex){
                MISACommon.handleException(ex);
            }
        }
    }
    /**
     * Description chuyen sang man hinh score card ( listener cho dialog accept_hdcp)
     */
    private void goToScoreCardScreen() {
        startActivity(new Intent(UpdateCourseInforActivity.this, ScoreCardActivity.class));
        finish();
    }


    /**
     * Description Hiển thị dialog lỗi của tổng hdcp
     */
    private void showDialogAlertDuplicateHDCP(String content, final int status) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment(null, content,
                getString(R.string.accept_title), getString(R.string.group_button_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    goToScoreCardScreen();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), null);
    }
    /**
     * Description Kiểm tra tổng par theo số lỗ, hiển thị dialog lỗi nếu chưa đạt
     */
    private boolean validateNumberPar() {
        // Sums par over all of listHole, not just the current tee's rows.
        int total = 0;
        for (Hole hole : listHole) {
            total += hole.getPar();
        }

        // isErrorTotal stays true while the total is acceptable and turns false on a shortfall,
        // which is what makes the method return false.
        boolean isErrorTotal = true;
        int totalRequire = 99;
        // Minimums are 33 for 9 holes, 66 for 18 and 99 for 27; for 27 holes totalRequire keeps
        // its starting 99. Any other hole count always passes. Example: 18 holes summing to 64
        // gives 64 < 66, so the dialog asks for 66 and the method returns false.
        if (mNumberOfHole == 9) {
            if (total < 33 ) {
                isErrorTotal = false;
                totalRequire = 33;
            }
        } else if (mNumberOfHole == 18) {
            if (total < 66 ) {
                isErrorTotal = false;
                totalRequire = 66;

            }

        }else if(mNumberOfHole==27)
        {
            if (total < 99){
                isErrorTotal = false;
            }
        }

        if (!isErrorTotal) {
            showDialogRecheckTotalPar(totalRequire);
            return false;
        }
        return true;

    }

    /**
     * totalRequire fills the message's format argument. OK rebuilds the request and rows, then
     * flags every row as a par error so the adapter highlights the par column.
     */
    private void showDialogRecheckTotalPar(int totalRequire) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment(null, getString(R.string.error_total_par, totalRequire), getString(R.string.ok), null, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try{
                    updateCourseInfo();
                    updateListDataAdapter();
                    for(HoleData holeData : holeDataList){
                        holeData.setError(true);
                        holeData.setCourseInForType(GolfHCPEnum.CourseInForType.PAR);
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception ex){
                    MISACommon.handleException(ex);
                }

            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Walks the tees in list order and rebuilds holeDataList for each one, flagging rows whose
     * distance is 0. At the first tee with any zero distance, that tee becomes the
     * currentCourseTee and the header is updated. The error dialog is then shown and the method
     * returns false, leaving that tee's rows in holeDataList.
     */
    private boolean validateTeeHole(){
            // The tees are checked in list order and only the first one with a zero distance is
            // reported.
            for (CourseTee courseTee : courseTeeList) {
                // Cleared per tee, so after a clean pass holeDataList holds the last tee's rows;
                // updateListDataAdapter below puts back the current tee's rows.
                holeDataList.clear();
                int total = 0;
                int toTaDtistance = 0;
                int totalPar = 0;
                for (TeeHole teeHole : listTeeHole) {

                    if (teeHole.getTeeID() == courseTee.getTeeID()) {
                        for (Hole hole : listHole) {
                            if (hole.getHoleID() == teeHole.getHoleID()) {

                                HoleData holeData = new HoleData(currentCourseTee, hole.getHDCP(), hole.getPar(),
                                        hole.getHoleIndex(), teeHole.getDistance());
                                holeData.setTeeHoleID(teeHole.getTeeHoleID());
                                toTaDtistance += teeHole.getDistance();
                                totalPar += hole.getPar();
                                holeDataList.add(holeData);
                                //validate distance khac 0
                                if (holeData.getDistance() == 0) {
                                    holeData.setError(true);
                                    holeData.setCourseInForType(GolfHCPEnum.CourseInForType.DISTANCE);
                                    total++;
                                }

                            }

                        }
                    }
                }
                // Each tee needs at least one joined row, or get(0) throws.
                holeDataList.get(0).setFirst(true);
                holeDataList.get(holeDataList.size() - 1).setLast(true);
                holeDataList.get(holeDataList.size() - 1).setToTalDistance(toTaDtistance);
                holeDataList.get(holeDataList.size() - 1).setTotalPar(totalPar);
                // Example: tees in order 1 then 2, with one hole of tee 2 at distance 0; tee 1
                // passes, tee 2 becomes current, the header turns blue and the dialog opens.
                if (total > 0) {
                    currentCourseTee = courseTee;
                    switch (courseTee.getTeeID()) {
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
                        default:break;
                    }
                    tvTitleTee.setText(currentCourseTee.getTeeName());
                    // Ratings are shown truncated to int here, unlike updateCourseSlopeData, which
                    // prints the raw value.
                    edtCourseRating.setText(String.valueOf((int)currentCourseTee.getCourseRating()));
                    edtSlopeRating.setText(String.valueOf((int)currentCourseTee.getSlopeRating()));
                    showDialogErrorTeeHole();
                    return false;
                }
            }

            updateListDataAdapter();
            return true;
    }

    /**
     * OK focuses the first row flagged as an error and scrolls to it; with no flagged row it
     * scrolls to position 0.
     */
    private void showDialogErrorTeeHole() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment(null,
                getString(R.string.distance_error_mess), getString(R.string.ok), null, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    int position = 0;
                    for (HoleData holeData : holeDataList) {
                        if (holeData.isError()) {
                            holeData.setFocus(true);
                            position = holeDataList.indexOf(holeData);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    rvCourseSlope.scrollToPosition(position);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Builds the request from the current course and lists. Each tee hole first takes the
     * HoleIndex of the first hole with the same HoleID, so edited indexes reach the tee holes.
     * Both type fields are set to 1. Photo copies are only set when coursePhotoList is non-null.
     * An exception, such as a null listTeeHole, is passed to the handler, leaving the request only
     * partly filled.
     */
    private void updateCourseInfo() {
        try {
            if (updateCourseRequest == null) {
                updateCourseRequest = new UpdateCourseRequest();
            }
            updateCourseRequest.setCourse(course);
            for(TeeHole teeHole : listTeeHole){
                for(Hole hole: listHole){
                    if(teeHole.getHoleID() == hole.getHoleID()){
                        teeHole.setHoleIndex(hole.getHoleIndex());
                        break;
                    }
                }
            }

            updateCourseRequest.setListCourseTee(courseTeeList);
            updateCourseRequest.setListTeeHole(listTeeHole);
            updateCourseRequest.setListHole(listHole);

            updateCourseRequest.setCourseUpdateRequest(CourseUpdateRequest.convertFromCourse(course));
            updateCourseRequest.setTypeOfContribute(1);
            updateCourseRequest.setListCourseUpdateRequestCourseTee(
                    CourseUpdateRequestCourseTee.clone(courseTeeList));
            updateCourseRequest.setListCourseUpdateRequestHole(CourseUpdateRequestHole.clone(listHole));
            updateCourseRequest.setListCourseUpdateRequestTeeHole(CourseUpdateRequestTeeHole.clone(listTeeHole));
            updateCourseRequest.setTypeOfUpdateCourse(1);
            if (coursePhotoList != null) {
                updateCourseRequest.setListCourseUpdateCoursePhoto(CourseUpdateCoursePhoto.clone(coursePhotoList));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }




    @Override
    public void onClickListenner(int keyCode, GolfHCPEnum.CourseInForType type, int value, int pos) {
        // keyCode 55005: phím Done của bàn phím tùy chỉnh
        switch (type) {
            case PAR:
                    // The value goes into the row and into listHole, so it survives tee switches
                    // and reaches the request.
                    holeDataList.get(pos).setPar(value);
                    listHole.get(pos).setPar(value);
                int location = 0;
                // Example with 18 holes: pos 5 moves to row 6's par; pos 17 wraps to row 0's HDCP.
                if (pos < mNumberOfHole - 1) {
                    location = pos + 1;
                    holeDataList.get(location).setCourseInForType(GolfHCPEnum.CourseInForType.PAR);
                    holeDataList.get(location).setFocus(true);
                } else {
                    location = 0;
                    holeDataList.get(location).setCourseInForType(GolfHCPEnum.CourseInForType.HDCP);
                    holeDataList.get(location).setFocus(true);
                }
                // Totals are summed over all rows and stored on the last row, the only row that
                // shows them.
                int toTaDistance = 0;
                int totalPar = 0;
                for(HoleData holeData : holeDataList){
                    toTaDistance += holeData.getDistance();
                    totalPar += holeData.getPar();
                }
                holeDataList.get(holeDataList.size()-1).setToTalDistance(toTaDistance);
                holeDataList.get(holeDataList.size()-1).setTotalPar(totalPar);

                    if (location == holeDataList.size() - 1
                            && keyCode != CustomKeyboard.KEYCODE_DONE &&
                            holeDataList.get(location).getCourseInForType() == GolfHCPEnum.CourseInForType.DISTANCE) {
                        return;
                    }
                    holeDataList.get(location).setFocus(true);
                    // Only the last row and the newly focused row are redrawn.
                    adapter.notifyItemChanged(holeDataList.size() - 1);
                    adapter.notifyItemChanged(location);
                    rvCourseSlope.scrollToPosition(location);

                break;
            case HDCP:
                    // switch cases share one scope, so location, toTaDistance and totalPar come
                    // from the PAR case and are assigned again here before use.
                    holeDataList.get(pos).setHDCP(value);
                    listHole.get(pos).setHDCP(value);
                    // At the last hole focus wraps to row 0's distance column; otherwise it moves
                    // to the next row's HDCP.
                    if (pos < mNumberOfHole - 1) {
                        location = pos + 1;
                        holeDataList.get(location).setCourseInForType(GolfHCPEnum.CourseInForType.HDCP);
                        holeDataList.get(location).setFocus(true);
                    } else {
                        location = 0;
                        holeDataList.get(location).setCourseInForType(GolfHCPEnum.CourseInForType.DISTANCE);
                        holeDataList.get(location).setFocus(true);
                    }

                toTaDistance = 0;
                totalPar = 0;
                for(HoleData holeData : holeDataList){
                    toTaDistance += holeData.getDistance();
                    totalPar += holeData.getPar();
                }
                holeDataList.get(holeDataList.size()-1).setToTalDistance(toTaDistance);
                holeDataList.get(holeDataList.size()-1).setTotalPar(totalPar);
                    if (location == holeDataList.size() - 1
                            && keyCode != CustomKeyboard.KEYCODE_DONE &&
                            holeDataList.get(location).getCourseInForType() == GolfHCPEnum.CourseInForType.DISTANCE) {
                        return;
                    }
                    holeDataList.get(location).setFocus(true);
                    adapter.notifyItemChanged(holeDataList.size() - 1);
                    adapter.notifyItemChanged(location);
                    rvCourseSlope.scrollToPosition(location);

                break;
            case DISTANCE:
                // The edited row is found in listTeeHole by TeeHoleID rather than by position,
                // because tee holes for every tee share that list.
                for(TeeHole teeHole : listTeeHole){
                    if(teeHole.getTeeHoleID() != holeDataList.get(pos).getTeeHoleID()){
                        continue;
                    }else{
                        teeHole.setDistance((double)value);
                        holeDataList.get(pos).setDistance((double)value);
                        toTaDistance = 0;
                        totalPar = 0;
                        for(HoleData holeData : holeDataList){
                            toTaDistance += holeData.getDistance();
                            totalPar += holeData.getPar();
                        }
                        holeDataList.get(holeDataList.size()-1).setToTalDistance(toTaDistance);
                        holeDataList.get(holeDataList.size()-1).setTotalPar(totalPar);
                        holeDataList.get(pos).setFocus(true);
                        break;
                    }
                }
                // Keys other than Done update the distance in place and keep focus on the
                // same row.
                if (keyCode == CustomKeyboard.KEYCODE_DONE) {
                    // At the last hole focus wraps to row 0's par column; otherwise it moves to
                    // the next row's distance.
                    if (pos < mNumberOfHole - 1) {
                        location = pos + 1;
                        holeDataList.get(location).setCourseInForType(GolfHCPEnum.CourseInForType.DISTANCE);
                        holeDataList.get(location).setFocus(true);
                    } else {
                        location = 0;
                        holeDataList.get(location).setCourseInForType(GolfHCPEnum.CourseInForType.PAR);
                        holeDataList.get(location).setFocus(true);
                    }
                    toTaDistance = 0;
                    totalPar = 0;
                    for(HoleData holeData : holeDataList){
                        toTaDistance += holeData.getDistance();
                        totalPar += holeData.getPar();
                    }
                    holeDataList.get(holeDataList.size()-1).setToTalDistance(toTaDistance);
                    holeDataList.get(holeDataList.size()-1).setTotalPar(totalPar);
                    holeDataList.get(location).setFocus(true);
                    adapter.notifyItemChanged(location);
                    adapter.notifyItemChanged(holeDataList.size() - 1);
                    rvCourseSlope.scrollToPosition(location);
                }
                break;
                default:break;

        }
    }

    @Override
    public void onShowKeyBoard(GolfHCPEnum.CourseInForType courseInForType) {
        switch (courseInForType) {
            case PAR:
                mCustomKeyboard.hideCustomKeyboard();
                mCustomKeyboardHDCP.hideCustomKeyboard();
                RelativeLayout.LayoutParams lpPar = (RelativeLayout.LayoutParams) relContain.getLayoutParams();
                lpPar.addRule(RelativeLayout.ABOVE, R.id.keyboardviewPar);
                relContain.setLayoutParams(lpPar);
                break;
            case HDCP:
                mCustomKeyboard.hideCustomKeyboard();
                mCustomKeyboardPar.hideCustomKeyboard();
                RelativeLayout.LayoutParams lpHDCP = (RelativeLayout.LayoutParams) relContain.getLayoutParams();
                lpHDCP.addRule(RelativeLayout.ABOVE, R.id.keyboardviewHDCP);
                relContain.setLayoutParams(lpHDCP);
                break;
            case DISTANCE:
                mCustomKeyboardPar.hideCustomKeyboard();
                mCustomKeyboardHDCP.hideCustomKeyboard();
                RelativeLayout.LayoutParams lpDistance = (RelativeLayout.LayoutParams) relContain.getLayoutParams();
                lpDistance.addRule(RelativeLayout.ABOVE, R.id.keyboardview);
                relContain.setLayoutParams(lpDistance);
                break;
                default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                try{
            currentCourseTee = (CourseTee) data.getSerializableExtra("TEE_SELECTED");
            updateCourseSlopeData();
                }catch (Exception ex){
                    MISACommon.handleException(ex);
                }

            }
        }
    }

    /**
     * Creates a draft on first save, then stores the current request in it as an edit through
     * saveOfflineCourse.
     */
    private void saveupdateDraft() {
        if (draftUpdateCourse == null) {
            draftUpdateCourse = new DraftUpdateCourse();
        }
        GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, this, updateCourseRequest, ScreenTypeEnum.ADD_OR_UPDATE_SCREEN, 0, MISAEntityState.EDIT);

    }

    @Override
    public void onBackPressed() {
        updateCourseInfo();
        if (!updateCourseRequest.compare(updateCourseRequestClone)) {
            AlertDialogFragment dialogFragment =
                    new AlertDialogFragment(getString(R.string.title_draf), getString(R.string.mess_draft_save),
                            getString(R.string.discard_change), getString(R.string.save_as_draft), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            finish();
                        }

                        @Override
                        public void onClickNegative() {
                            saveupdateDraft();
                            finish();
                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), null);
        } else {
            if (mCustomKeyboard.isCustomKeyboardVisible()) {
                mCustomKeyboard.hideCustomKeyboard();
            } else if (mCustomKeyboardHDCP.isCustomKeyboardVisible()) {
                mCustomKeyboardHDCP.hideCustomKeyboard();
            } else if (mCustomKeyboardPar.isCustomKeyboardVisible()) {
                mCustomKeyboardPar.hideCustomKeyboard();
            }
            finish();

        }


    }

    /**
     * Posts the JSON in params[0] to the update service off the UI thread under a modal dialog.
     */
    public class UpdateCourseRequestAsyncTask extends AsyncTask<String, Void, CourseResult> {
         ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(UpdateCourseInforActivity.this);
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
                // Status 1 counts as success and opens ThanksActivity with the course; a null
                // result, from an exception or absent params, shows the error toast.
                if(result != null && result.getStatus() == 1){
                    Intent intent = new Intent(UpdateCourseInforActivity.this, ThanksActivity.class);
                    intent.putExtra("course infor", course);
                    startActivity(intent);
                }else{
                    GolfHCPCommon.showCustomToast(UpdateCourseInforActivity.this, getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }

        @Override
        protected CourseResult doInBackground(String... params) {
            // Exceptions are passed to the handler and the task returns null, which onPostExecute
            // treats as a failure.
            try {
                HDCMobileService service = new HDCMobileService();
                if (params != null) {
                    return service.requestUpdateCourse(params[0]);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);

            }
            return null;
        }
    }
}
