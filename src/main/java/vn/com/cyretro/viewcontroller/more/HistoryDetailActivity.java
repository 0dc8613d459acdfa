/*
 * Shows the details and approval state of one course contribution request. bindUI reads the
 * request type and contribution ID from the intent extras, sets the title and attaches a
 * slope-rating adapter over an empty tee list. It then starts
 * GetDetailRequestUpdateByGolferContributionID, which fetches the request as a JSON string off the
 * main thread. On the main thread the task fills the course fields, the hole-count toggle, the
 * status banner and the tee list. Type 2 reads the new-course keys of the response; any other type
 * reads the update-request keys.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.adapter.CourseSlopeRatingHistoryAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * onAddNewTee is implemented empty, so add-tee events from the adapter do nothing on this screen.
 */
public class HistoryDetailActivity extends BaseActivity implements CourseSlopeRatingHistoryAdapter.AddNewTeeListener{

    RecyclerView rvCourseSlope;
    TextView tvNameYard, tvAddress, tvMap, tvWebAddress, tvPhone, tv18hold, tv9hold,tvNext, tvReason;
    TextView tvTitle, tvMessage;
    LinearLayout lnChooseCountry, lnBgState;
    LinearLayout btnCancel;
    View viewToast;
    ProgressBar prgBar;
    NestedScrollView NesScroll;
    MISAEntityState misaEntityState;
    /**
     * Set by checkNumberHoleChange; true only in EDIT state when the chosen hole count differs
     * from the course's.
     */
    private boolean isChange;
    Course course;
    List<CourseTee> courseTeeList;
    private CourseSlopeRatingHistoryAdapter adapter;
    private static final int REQUEST_ADD = 123;
    private static final int REQUEST_MAP = 125;
    private static final int REQUEST_COUNTRY = 126;
    private String countryID;
    private String countryName;
    private TextView tvCountryName;
    private int numberHold;
    private Country mChoosenCountry;
    private int mChoosenLanguage;
    public static final int REQUEST_SCORE_CARD = 124;
    public static final String LIST_TEE_TYPE = "LIST_TEE_TYPE";
    public static final String ISCHANGEHOLE = "ISCHANGEHOLE";
    private GolfHCPCache mCache;
    /**
     * Request type from the intent: 2 means a new-course request, and any other value is handled
     * as an update request.
     */
    int typeOfContribute;
    /**
     * ID of the contribution whose details the task fetches.
     */
    int golferContributionID;
    @Override
    public void bindUI() {
        try {
            // The list is created before the adapter so the adapter holds this same object; the
            // task later appends to it and notifies the adapter.
            courseTeeList = new ArrayList<>();
            rvCourseSlope.setLayoutManager(new LinearLayoutManager(this));
            Intent intent = getIntent();
            // If the intent has no extras, the next line throws and the task never starts; a
            // missing key makes getInt return 0, which is handled as an update request.
            Bundle bundle = intent.getExtras();
            typeOfContribute = bundle.getInt(getString(R.string.typeOfContribute));
            golferContributionID = bundle.getInt(getString(R.string.golferContributionID));
            tvTitle.setText(typeOfContribute == 2 ? getString(R.string.request_add_new_course) : getString(R.string.request_update_course));
            adapter = new CourseSlopeRatingHistoryAdapter(this, misaEntityState, courseTeeList, this);
            rvCourseSlope.setAdapter(adapter);
            new GetDetailRequestUpdateByGolferContributionID().execute();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onAddNewTee() {

    }

    /**
     * true selects the 9-hole option and clears the 18-hole one, and false does the opposite, so
     * exactly one is selected.
     */
    private void setHoldSelected(boolean isSelect) {
        tv9hold.setSelected(isSelect);
        tv18hold.setSelected(!isSelect);
    }

    @Override
    public void initView() {
        tvNameYard = (TextView) findViewById(R.id.tvNameYard);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvMap = (TextView) findViewById(R.id.tvMap);
        tvWebAddress = (TextView) findViewById(R.id.tvWebsite);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tv18hold = (TextView) findViewById(R.id.tv18hold);
        tv9hold = (TextView) findViewById(R.id.tv9hold);
        rvCourseSlope = (RecyclerView) findViewById(R.id.rvCourseSlope);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lnChooseCountry = (LinearLayout) findViewById(R.id.lnChooseCountry);
        tvCountryName = (TextView) findViewById(R.id.tvCountryName);
        tvMessage = (TextView) findViewById(R.id.message_notification);
        tvReason = (TextView) findViewById(R.id.tvReason);
        viewToast = findViewById(R.id.custom_layout_root);
        btnCancel = (LinearLayout) findViewById(R.id.btnCancel);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        NesScroll = (NestedScrollView) findViewById(R.id.NesScroll);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Only EDIT state can mark a change: numberHold 9 against a course with 18 holes sets isChange
     * true, while 18 against 18, or any other state, sets it false.
     */
    private void checkNumberHoleChange() {
        if (misaEntityState == MISAEntityState.EDIT) {
            if (numberHold != course.getHoleAmount()) {
                isChange = true;
            } else {
                isChange = false;
            }
        } else {
            isChange = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_history_detail;
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * The service call runs in doInBackground; onPostExecute runs on the main thread and updates
     * the views.
     */
    private class GetDetailRequestUpdateByGolferContributionID extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // The request type picks which detail the service returns; on IOException the
                // error is handled and null reaches onPostExecute.
                return service.GetDetailRequestUpdateByGolferContributionID(golferContributionID, typeOfContribute);
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonResult = new JSONObject(result);
                // Type 2 reads the new course object; every other type reads the update request
                // object.
                JSONObject jsonCourse = typeOfContribute == 2 ? jsonResult.getJSONObject("Course") : jsonResult.getJSONObject("CourseUpdateRequest");
                JSONObject jsonContribution = jsonResult.getJSONObject("GolferContribution");
                // org.json's getString returns the text null for a JSON null, so that text is
                // shown as an empty field here and in the lines below.
                tvNameYard.setText(jsonCourse.getString("CourseNameEN").equals("null") ? "" : jsonCourse.getString("CourseNameEN"));
                tvAddress.setText(jsonCourse.getString("Address").equals("null") ? "" : jsonCourse.getString("Address"));
                tvPhone.setText(jsonCourse.getString("Tel").equals("null") ? "" : jsonCourse.getString("Tel"));
                tvWebAddress.setText(jsonCourse.getString("Website").equals("null") ? "" : jsonCourse.getString("Website"));
                tvCountryName.setText(jsonCourse.getString("CountryName").equals("null") ? "" : jsonCourse.getString("CountryName"));
                int numberHole = jsonCourse.getInt("HoleAmount");
                // A hole amount of 9 selects the 9-hole option; any other value, such as 18,
                // selects 18.
                if (numberHole == 9){
                    setHoldSelected(true);
                }else {
                    setHoldSelected(false);
                }
                // State: 0 = pending, 1 = approved, 2 = denied
                if (jsonContribution.getInt("State") == 0) {
                    // Each known state sets the banner color, message text and left icon together;
                    // a State outside 0 to 2 leaves the banner as the layout defines it.
                    viewToast.setBackgroundColor(GolfHCPApplication.getContext().getResources().getColor(R.color.toast_warning));
                    tvMessage.setText(getString(R.string.request_wait_approve));
                    tvMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pendding_white, 0, 0, 0);
                    tvReason.setVisibility(View.GONE);
                } else if (jsonContribution.getInt("State") == 1) {
                    viewToast.setBackgroundColor(GolfHCPApplication.getContext().getResources().getColor(R.color.toast_success));
                    tvMessage.setText(getString(R.string.request_success_approve));
                    tvMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0);
                    tvReason.setVisibility(View.GONE);
                } else if (jsonContribution.getInt("State") == 2) {
                    viewToast.setBackgroundColor(GolfHCPApplication.getContext().getResources().getColor(R.color.red));
                    tvMessage.setText(getString(R.string.request_deny_approve));
                    tvMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deny_white, 0, 0, 0);
                    // Only the denied state shows the reason row, filled from Description, with a
                    // JSON null shown as empty.
                    tvReason.setVisibility(View.VISIBLE);
                    tvReason.setText(jsonContribution.getString("Description").equals("null") ? "" : jsonContribution.getString("Description"));
                }
                Gson gson = new Gson();
                // The tee list comes as a JSON string; Gson parses it, and TypeToken keeps the
                // CourseTee element type that a plain List class would lose.
                String listCourseTeeJson = typeOfContribute == 2 ? jsonResult.getString("ListCourseTee") : jsonResult.getString("ListCourseUpdateRequestCourseTee");
                List<CourseTee> listCourseUpdateRequestCourseTee = gson.fromJson(listCourseTeeJson, new TypeToken<List<CourseTee>>(){}.getType());
                // The rows are appended to the list the adapter already holds, which is why
                // notifyDataSetChanged is called below.
                courseTeeList.addAll(listCourseUpdateRequestCourseTee);
                // The content appears only when every step above succeeds. Any failure,
                // including a null result or a missing key, hides the progress bar and says the
                // data could not be loaded.
                NesScroll.setVisibility(View.VISIBLE);
                prgBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                // The scroll content is not made visible on this path.
                prgBar.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
            }
        }
    }
}
