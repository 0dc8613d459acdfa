/*
 * Edits an existing golf course and submits the changes as an update request. bindUI reads the
 * course and its tee list (as Gson JSON) from the launching intent, fills the form, and fetches
 * hole and tee-hole data in the background. onSave validates the form, copies it into the shared
 * Course, and shows a progress dialog. It then uploads any selected photos on a worker thread
 * before building the UpdateCourseRequest, serializing it to JSON and sending it from
 * UpdateCourseRequestAsyncTask. EventBus delivers map coordinates and a finish signal, and the
 * country, photo and tee pickers report back through onActivityResult.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.ui.TwoWayGridView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.CourseSlopeRatingAdapter;
import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.golfhcp.AllCountryActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePhoto;
import vn.com.cyretro.model.CourseResult;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseUpdateCoursePhoto;
import vn.com.cyretro.model.CourseUpdateRequest;
import vn.com.cyretro.model.CourseUpdateRequestCourseTee;
import vn.com.cyretro.model.CourseUpdateRequestHole;
import vn.com.cyretro.model.CourseUpdateRequestTeeHole;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.GoogleGeometryLocation;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.OnFinishSave;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;
import vn.com.cyretro.viewcontroller.golf.map.MapActivity;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;

/**
 * Screen controller that also acts as the tee adapter's AddNewTeeListener, so the slope-rating
 * list can ask it to show or hide the extra tees through onAddNewTee.
 */
public class UpdateCourseActivity extends BaseActivity implements CourseSlopeRatingAdapter.AddNewTeeListener {

    /**
     * Upper size bound handed to decodeImageWithMaxSize for every selected photo before it is
     * uploaded.
     */
    private static final int IMAGE_MAX_SIZE = 2048;
    /**
     * Intent extra key holding a Gson JSON list of CourseTee returned for REQUEST_ADD.
     */
    public static final String LIST_TEE_TYPE = "LIST_TEE_TYPE";
    /**
     * Course being edited, taken from the "course infor" extra. setCourseInfo, the map event and
     * the country result all change it, and updateCourseRequest converts it into the request.
     * bindUI reads it outside the intent check, so it must be present.
     */
    Course course;
    /**
     * courseTeeList is the list handed to the adapter and is toggled in place. courseTeeListTmp
     * holds every tee after the first, which are the tees that get added or removed.
     * courseTeeListDisplay keeps the full list as received and is what gets sent, whatever the
     * toggle state.
     */
    List<CourseTee> courseTeeListTmp, courseTeeList, courseTeeListDisplay;
    EditText edNameYard, edAddress, edtWebAddress, edtPhone;
    private EditText edDesc;

    LinearLayout lnCancel, lnSaveDraft;

    /**
     * Request codes that tell onActivityResult which picker is replying.
     */
    public static final int REQUEST_SCORE_CARD = 124;
    private static final int REQUEST_COUNTRY = 126;
    private static final int REQUEST_MAP = 125;
    TextView tv18hold, tv9hold, tvNameCourse, tvAddress, tvWebsite, tvPhone;
    TextView tvNext;
    RecyclerView rvCourseSlope;
    private TextView tvCountryName, tvGPSAddress;
    TextView tvTitle;
    LinearLayout lnAddPhoto, lnChooseCountry;
    private ImageView ivRightDesc;
    private CourseSlopeRatingAdapter adapter;
    /**
     * Save progress dialog created in onSave and shared with uploadListImg, updateCourseRequest
     * and the async task, each of which may dismiss it.
     */
    ProgressDialog dialog;
    /**
     * Current country name. It is seeded from the course in updateScreen, so saving without
     * picking a country keeps the original.
     */
    private String countryName;
    /**
     * Hole and tee-hole lists fetched by loadTeeHoleData. They stay null until that load succeeds,
     * and a null list is sent as null in the request.
     */
    private List<Hole> listHole;
    private List<TeeHole> listTeeHole;
    private static final int REQUEST_ADD = 123;
    /**
     * Extra key for the trimmed course name passed to MapActivity.
     */
    private final String COURSE_NAME = "CourseName";
    private TwoWayGridView gridViewSelectedPhotos;
    TextView tvMap;
    /**
     * Add or edit mode from the intent. It is passed to the adapter and the map screen, and it
     * gates the score-card branch (EDIT only) and the address part of the map branch (ADD only).
     */
    MISAEntityState misaEntityState;
    /**
     * Hole count written to the course on save. It is set from the course only when the tee-list
     * extra is present, and otherwise by the 9 or 18 buttons or the score-card result.
     */
    private int numberHold;
    /**
     * Country ID written to both the CountryID and Country fields of the course by setCourseInfo.
     */
    private String countryID;
    private GolfHCPCache mCache;
    /**
     * Request object created once in bindUI. initListCoursePhoto sets its photo list before
     * updateCourseRequest fills the remaining fields.
     */
    private UpdateCourseRequest updateCourseRequest;
    /**
     * Bitmaps decoded from the selected photos for upload. The list is rebuilt in onSave and
     * cleared when a new selection arrives.
     */
    private ArrayList<Bitmap> listBitMap;
    /**
     * Country currently chosen, sent to AllCountryActivity as the preselection and replaced only
     * by a non-null result.
     */
    private Country mChoosenCountry;
    private SelectedPhotoAdapter mSelectedPhotosAdapter;
    private static final int REQUEST_PHOTO = 200;

    /**
     * Initialises the screen state from the intent. It relies on the views assigned in initView,
     * and any exception is caught and handed to MISACommon.handleException, leaving the later
     * steps undone.
     */
    @Override
    public void bindUI() {
        try {
            setTitleRequire();
            listBitMap = new ArrayList<>();
            // The tag of each edit field records which right-hand icon it carries. onTouchListener
            // compares it to decide between "show clear icon" and "erase text".
            edNameYard.setTag(R.drawable.ic_edit_goft_yard);
            edtWebAddress.setTag(R.drawable.ic_edit_goft_yard);
            edAddress.setTag(R.drawable.ic_edit_goft_yard);
            edtPhone.setTag(R.drawable.ic_edit_goft_yard);
            courseTeeListTmp = new ArrayList<>();
            courseTeeList = new ArrayList<>();
            courseTeeListDisplay = new ArrayList<>();
            Intent intent = getIntent();
            rvCourseSlope.setLayoutManager(new LinearLayoutManager(this));

            if (intent != null) {
                misaEntityState = (MISAEntityState) intent.getSerializableExtra("MISA_ENTITY_STATE");
                course = (Course) intent.getSerializableExtra("course infor");
                String strListCourseTee = intent.getStringExtra("LIST_COURSE_TEE");
                tvTitle.setText(R.string.update_course);
                // Example: tees A, B and C arrive. A is flagged expense, the adapter list is [A,
                // B, C], the temp list is [B, C] and the display list is [A, B, C].
                if (strListCourseTee != null) {
                    Type type = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    courseTeeList = new Gson().fromJson(strListCourseTee, type);
                    if (courseTeeList != null && !courseTeeList.isEmpty()) {

                        courseTeeList.get(0).setExpense(true);
                        for (int i = 1; i < courseTeeList.size(); i++) {
                            courseTeeListTmp.add(courseTeeList.get(i));
                        }

                    }

                    // The display list is filled separately, so toggling courseTeeList later never
                    // changes which tees are submitted.
                    courseTeeListDisplay.addAll(courseTeeList);
                    numberHold = course.getHoleAmount();
                }
                // Runs whenever an intent exists, even without the tee-list extra. In that case
                // numberHold is still 0, so the 18-hole option is highlighted.
                updateScreen();
            }
            // The adapter receives the same list instance that onAddNewTee and onActivityResult
            // modify before calling notify.
            adapter = new CourseSlopeRatingAdapter(this, misaEntityState, courseTeeList, this);
            rvCourseSlope.setAdapter(adapter);
            // Seeds the picker preselection from the course, leaving ID or name unset when the
            // course value is null or empty.
            mChoosenCountry = new Country();
            if (!GolfHCPCommon.isNullOrEmpty(course.getCountryID())) {
                mChoosenCountry.setCountryID(course.getCountryID());
            }
            if (!GolfHCPCommon.isNullOrEmpty(course.getCountryName())) {
                mChoosenCountry.setCountryName(course.getCountryName());
            }
            // init photo
            mSelectedPhotosAdapter = new SelectedPhotoAdapter(this);
            gridViewSelectedPhotos.setAdapter(mSelectedPhotosAdapter);
            updateCourseRequest = new UpdateCourseRequest();
            // Without a connection only a toast is shown, and listHole stays null until the screen
            // is reopened.
            if (GolfHCPCommon.checkConnection(this)) {
                loadTeeHoleData();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Copies the course into the form and into countryID and countryName, which setCourseInfo
     * later writes back.
     */
    private void updateScreen() {
        countryID = course.getCountryID();
        countryName = course.getCountryName();
        edtPhone.setText(course.getTel());
        edNameYard.setText(course.getCourseNameEN());
        edtWebAddress.setText(course.getWebsite());
        edAddress.setText(course.getAddress());
        // The trimmed length never exceeds the full text length, so each cursor position is valid.
        // With trailing spaces the cursor lands before them.
        edNameYard.setSelection(edNameYard.getText().toString().trim().length());
        edtWebAddress.setSelection(edtWebAddress.getText().toString().trim().length());
        edAddress.setSelection(edAddress.getText().toString().trim().length());
        edtPhone.setSelection(edtPhone.getText().toString().trim().length());
        if (numberHold == 9) {
            setHoldSelected(true);
        } else {
            setHoldSelected(false);
        }
        tvCountryName.setText(course.getCountryName());
        // Example: latitude 21.0 and longitude 105.8 display as "(21.0, 105.8)".
        String strGPS = String.format("(%s, %s)", String.valueOf(course.getLatitude()), String.valueOf(course.getLongtitude()));
        tvGPSAddress.setText(strGPS);
    }

    /**
     * Keeps exactly one of the two hole-count options selected.
     */
    private void setHoldSelected(boolean is9hold) {
        tv9hold.setSelected(is9hold);
        tv18hold.setSelected(!is9hold);
    }

    /**
     * Looks up every view and registers for EventBus events. The registration is paired with the
     * unregister in onDestroy.
     */
    @Override
    public void initView() {
        edNameYard = findViewById(R.id.edNameYard);
        edAddress = findViewById(R.id.edAddress);
        tvMap = findViewById(R.id.tvMap);
        edtWebAddress = findViewById(R.id.edWebsite);
        ivRightDesc = findViewById(R.id.ivRightDesc);
        edtPhone = findViewById(R.id.edtPhone);
        lnCancel = findViewById(R.id.lnCancel);
        edDesc = findViewById(R.id.edDesc);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        lnAddPhoto = findViewById(R.id.lnAddPhoto);
        gridViewSelectedPhotos = findViewById(R.id.gridview_selected_photo);

        tvNameCourse = findViewById(R.id.tvNameCourse);
        tvAddress = findViewById(R.id.tvAddress);
        tvWebsite = findViewById(R.id.tvWebsite);
        tvPhone = findViewById(R.id.tvPhone);
        tv18hold = findViewById(R.id.tv18hold);
        tv9hold = findViewById(R.id.tv9hold);
        rvCourseSlope = findViewById(R.id.rvCourseSlope);
        tvNext = findViewById(R.id.tvNext);
        tvGPSAddress = findViewById(R.id.tvGPSAddress);
        tvTitle = findViewById(R.id.tvTitle);
        lnChooseCountry = findViewById(R.id.lnChooseCountry);
        tvCountryName = findViewById(R.id.tvCountryName);
        tvMap.setOnClickListener(onActionListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Renders the two required-field labels from their resource text as HTML.
     */
    public void setTitleRequire() {
        try {
            tvNameCourse.setText(Html.fromHtml(getString(R.string.filed_course_name_require)));
            tvAddress.setText(Html.fromHtml(getString(R.string.field_address_require)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Wires text watchers, touch and click listeners, and the description field's clear/edit icon.
     */
    @Override
    public void onViewCreated() {
        edNameYard.addTextChangedListener(onTextWatcher(edNameYard));
        edAddress.addTextChangedListener(onTextWatcher(edAddress));
        edtPhone.addTextChangedListener(onTextWatcher(edtPhone));
        edtWebAddress.addTextChangedListener(onTextWatcher(edtWebAddress));
        edAddress.setOnTouchListener(onTouchListener);
        edNameYard.setOnTouchListener(onTouchListener);
        edtWebAddress.setOnTouchListener(onTouchListener);
        edtPhone.setOnTouchListener(onTouchListener);
        tv9hold.setOnClickListener(onActionListener);
        tv18hold.setOnClickListener(onActionListener);
        tvNext.setOnClickListener(onActionListener);
        lnChooseCountry.setOnClickListener(onActionListener);
        lnSaveDraft.setOnClickListener(onActionListener);
        lnCancel.setOnClickListener(onActionListener);
        lnAddPhoto.setOnClickListener(onActionListener);
        ivRightDesc.setTag(R.drawable.ic_edit_goft_yard);
        // Switches the description icon between clear and edit according to whether the text is
        // non-empty. The tag mirrors the icon so the click handler can tell which one is showing.
        edDesc.addTextChangedListener(new MyTextWatcher(edDesc) {

            @Override
            public void afterTextChanged(View view) {
                try {
                    if (!GolfHCPCommon.isNullOrEmpty(edDesc.getText().toString())) {
                        ivRightDesc.setImageResource(R.drawable.ico_search_cancel);
                        ivRightDesc.setTag(R.drawable.ico_search_cancel);
                    } else {
                        ivRightDesc.setImageResource(R.drawable.ic_edit_goft_yard);
                        ivRightDesc.setTag(R.drawable.ic_edit_goft_yard);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }

        });
        // Tapping the clear icon empties the text, and the watcher then switches back to the edit
        // icon. Tapping the edit icon only focuses the field.
        ivRightDesc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if ((int) ivRightDesc.getTag() == R.drawable.ico_search_cancel) {
                        edDesc.setText("");
                    } else {
                        GolfHCPCommon.requestFocus(UpdateCourseActivity.this, edDesc);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Any focus change, gained or lost, puts the edit icon and its tag back on the name field.
        edNameYard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                try {
                    edNameYard.setTag(R.drawable.ic_edit_goft_yard);
                    edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
        edAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                try {
                    edAddress.setTag(R.drawable.ic_edit_goft_yard);
                    edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
        // After 100 ms, moves focus to the title and hides the keyboard, so the screen does not
        // open with the keyboard raised on the first field.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    tvTitle.requestFocus();
                    GolfHCPCommon.hideSoftKeyboard(UpdateCourseActivity.this);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }, 100);

    }

    /**
     * Takes a posted GoogleGeometryLocation, shows it as "(lat, lng)" and stores it on the course.
     * A null event is ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void OnEvent(GoogleGeometryLocation location) {
        try {
            if (location != null) {
                String strGPS = String.format("(%s, %s)", String.valueOf(location.getLat()), String.valueOf(location.getLng()));
                tvGPSAddress.setText(strGPS);
                course.setLatitude(location.getLat());
                course.setLongtitude(location.getLng());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Returns null for a null or empty list. Otherwise it returns an array with the same indices
     * as the list, where a null item leaves a null slot, so callers can pair path i with item i.
     */
    private String[] getArrayFromList(List<CustomGallery> selectedDataList) {
        String[] paths = null;
        if (selectedDataList != null && selectedDataList.size() > 0) {
            paths = new String[selectedDataList.size()];
            for (int i = 0; i < selectedDataList.size(); i++) {
                CustomGallery item = selectedDataList.get(i);
                if (item != null) {
                    paths[i] = item.getSdcardPath();
                }
            }
        }
        return paths;
    }

    /**
     * Passes the current selection to the camera roll screen when there is one, and waits for the
     * REQUEST_PHOTO result.
     */
    private void addPhoto() {
        try {
            Intent intent = new Intent(this, CameraRollActivity.class);
            if (mSelectedPhotosAdapter.data != null && mSelectedPhotosAdapter.data.size() > 0) {
                intent.putExtra("SELECTED_PHOTOS", getArrayFromList(mSelectedPhotosAdapter.data));
            }
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Any non-null OnFinishSave posted on the default bus closes this screen.
     */
    @SuppressWarnings("unused")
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
     * Shared click handler dispatching on view ID. Save draft and Next both run onSave.
     */
    private View.OnClickListener onActionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lnCancel:
                        try {
                            // The confirm dialog's positive button copies the form into the course
                            // object and closes the screen without sending anything. The negative
                            // button leaves the screen as it is.
                            new AlertDialogFragment(null,

                                    getString(R.string.confirm_change_info_course),
                                    getString(R.string.dialog_delete_post_delete), getString(R.string.dialog_delete_post_go_back),
                                    new AlertDialogFragment.OnClickListener() {

                                        @Override
                                        public void onClickPostive() {
                                            setCourseInfo();
                                            finish();
                                        }

                                        @Override
                                        public void dismiss() {
                                        }

                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void onClickNegative() {
                                            // nothing
                                        }
                                    }).show(getSupportFragmentManager(), null);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                        break;
                    case R.id.lnSaveDraft:
                        onSave();
                        break;
                    case R.id.tv18hold:
                        setHoldSelected(false);
                        numberHold = 18;
                        break;
                    case R.id.tv9hold:
                        setHoldSelected(true);
                        numberHold = 9;
                        break;
                    case R.id.tvNext:
                        onSave();
                        break;
                    case R.id.lnChooseCountry:
                        // Sends the current country so the list can preselect it. The answer
                        // arrives in onActivityResult under REQUEST_COUNTRY.
                        Intent intent = new Intent(UpdateCourseActivity.this, AllCountryActivity.class);
                        intent.putExtra("vn.com.cyretro.golfhcp.RegisterActivity.countryName", mChoosenCountry);
                        startActivityForResult(intent, REQUEST_COUNTRY);
                        break;
                    case R.id.tvMap:
                        // Starts the map without waiting for a result. Coordinates come back
                        // through the GoogleGeometryLocation event.
                        Intent cIntent = new Intent(UpdateCourseActivity.this, MapActivity.class);
                        cIntent.putExtra("MISA_ENTITY_STATE", misaEntityState);
                        cIntent.putExtra(COURSE_NAME, edNameYard.getText().toString().trim());
                        startActivity(cIntent);
                        break;

                    case R.id.lnAddPhoto:
                        addPhoto();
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
     * Runs the base save hook first. When validation passes, it copies the form into the course,
     * shows a non-cancellable dialog and decodes the photos on the UI thread. It then uploads
     * them, when there are any, before sending, or sends straight away.
     */
    @Override
    protected void onSave() {
        super.onSave();
        try {
            if (validate()) {
                setCourseInfo();
                dialog = new ProgressDialog(this);
                // The dialog cannot be dismissed by the user. It is closed in
                // UpdateCourseRequestAsyncTask.onPostExecute, when the image upload returns
                // nothing, or when there is no connection.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(getString(R.string.update_updating));
                dialog.show();
                listBitMap = getImageBitmap();
                if (listBitMap != null && !listBitMap.isEmpty()) {
                    uploadListImg();
                } else {
                    updateCourseRequest();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Builds the upload bitmaps from the adapter's photo paths. Indices match adapter data, so
     * data.get(i) supplies the orientation used to rotate decoded image i. Null or empty paths are
     * skipped, so the result can be shorter than the selection.
     */
    private ArrayList<Bitmap> getImageBitmap() {
        String[] paths = null;
        if (mSelectedPhotosAdapter != null && mSelectedPhotosAdapter.data != null && mSelectedPhotosAdapter.data.size() > 0) {
            paths = getArrayFromList(mSelectedPhotosAdapter.data);
        }
        ArrayList<Bitmap> listImg = new ArrayList<>();
        if (paths != null && paths.length > 0) {
            for (int i = 0; i < paths.length; i++) {
                if (!GolfHCPCommon.isNullOrEmpty(paths[i])) {
                    Bitmap bitmap = GolfHCPCommon.decodeImageWithMaxSize(new File(paths[i]), IMAGE_MAX_SIZE);
                    Bitmap newBitmap = GolfHCPCommon.rotateBitmap(bitmap, mSelectedPhotosAdapter.data.get(i).getOrientation());
                    listImg.add(newBitmap);
                }
            }
        }
        return listImg;
    }

    /**
     * Fills the request from the course, the full display tee list and the hole lists, serializes
     * it with Gson and starts the async task. The description is replaced only when the field is
     * non-blank.
     */
    private void updateCourseRequest() {
        if (edDesc.getText() != null && !edDesc.getText().toString().trim().isEmpty()) {
            course.setDescription(edDesc.getText().toString().trim());
        }
        updateCourseRequest.setCourseUpdateRequest(CourseUpdateRequest.convertFromCourse(course));
        updateCourseRequest.setTypeOfContribute(1);
        updateCourseRequest.setListCourseUpdateRequestCourseTee(CourseUpdateRequestCourseTee.clone(courseTeeListDisplay));
        List<CourseUpdateRequestHole> listHole = null;
        if (this.listHole != null) {
            listHole = CourseUpdateRequestHole.clone(this.listHole);
        }

        updateCourseRequest.setListCourseUpdateRequestHole(listHole);
        List<CourseUpdateRequestTeeHole> listTeeHole = null;
        if (this.listTeeHole != null) {
            listTeeHole = CourseUpdateRequestTeeHole.clone(this.listTeeHole);
        }
        // If the hole data never loaded, a toast is shown but the request is still built and sent
        // with null hole lists.
        if (this.listHole == null) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.something_went_wrong), true);
        }
        updateCourseRequest.setListCourseUpdateRequestTeeHole(listTeeHole);
        updateCourseRequest.setTypeOfUpdateCourse(2);
        Gson gson = new Gson();
        String myJson = gson.toJson(updateCourseRequest);
        if (GolfHCPCommon.checkConnection(this)) {
            new UpdateCourseRequestAsyncTask().execute(myJson);
        } else {
            // Without a connection, the dialog opened in onSave is closed here, since no task will
            // close it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }

    }

    /**
     * Fetches hole and tee-hole data for the course through GetPlayGolfDataTask, behind a spinner
     * the user cannot dismiss.
     */
    private void loadTeeHoleData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        if (GolfHCPCommon.checkConnection(UpdateCourseActivity.this)) {
            new GetPlayGolfDataTask(this, course.getCourseID()) {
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
                protected void onPostExecute(Boolean success) {
                    try {
                        if (success) {
                            PlayGolfData playGolfData = getPlayGolfData();
                            listHole = playGolfData.getListHole();
                            listTeeHole = playGolfData.getListTeeHole();
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        GolfHCPCommon.handleException(e);
                    }
                    super.onPostExecute(success);
                }
            }.execute();
        } else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.load_data_failed), true);
        }

    }

    /**
     * Checks the name first and then the address, so at most one message is shown. A null course,
     * or an exception from either check, falls through to true.
     */
    private boolean validate() {
        try {
            if (course != null) {
                if (!validateCourse()) {
                    return false;
                }
                if (!validateAddress()) {
                    return false;
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    private List<TeeHole> initTeeHoleList() {
        List<TeeHole> listTeeHoleTmp = new ArrayList<>();
        for (CourseTee courseTee : courseTeeList) {
            int count = course.getHoleAmount();
            for (int i = 0; i < count; i++) {
                TeeHole teeHole = new TeeHole();
                teeHole.setHoleIndex(i + 1);
                teeHole.setTeeName(courseTee.getTeeName());
                teeHole.setTeeID(courseTee.getTeeID());
                listTeeHoleTmp.add(teeHole);
            }

        }
        return listTeeHoleTmp;
    }

    /**
     * Layout resource inflated for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_update_course;
    }

    /**
     * Writes the form into the course. The name and address are trimmed, and the name goes to both
     * the EN and VI fields. The website and phone are stored untrimmed and only when non-blank, so
     * clearing them keeps the previous values.
     */
    private void setCourseInfo() {
        course.setCourseNameEN(edNameYard.getText().toString().trim());
        course.setCourseNameVI(edNameYard.getText().toString().trim());
        course.setAddress(edAddress.getText().toString().trim());
        if (edtWebAddress.getText() != null && !edtWebAddress.getText().toString().trim().isEmpty()) {
            course.setWebsite(edtWebAddress.getText().toString());
        }
        if (edtPhone.getText() != null && !edtPhone.getText().toString().trim().isEmpty()) {
            course.setTel(edtPhone.getText().toString());
        }
        course.setHoleAmount(numberHold);
        course.setCountryID(countryID);
        course.setCountry(countryID);

        course.setCountryName(countryName);
    }

    /**
     * Fails and shows a toast when the address is empty or only whitespace.
     */
    private boolean validateAddress() {
        if (edAddress.getText() != null && edAddress.getText().toString().trim().isEmpty()) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.require_address_course), true);
            return false;
        }
        return true;
    }

    /**
     * Fails when the name is empty or only whitespace, showing a toast and moving focus to the
     * name field.
     */
    private boolean validateCourse() {
        if (edNameYard.getText() != null && edNameYard.getText().toString().trim().isEmpty()) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.require_course_name), true);
            GolfHCPCommon.requestFocus(this, edNameYard);
            return false;
        }
        return true;
    }

    /**
     * Treats an ACTION_UP inside the right compound drawable (index 2) as a tap on the icon. With
     * the edit icon and non-blank text, the icon switches to clear. Otherwise the text is erased
     * and the icon removed. Returning false lets the EditText still handle the touch.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.edNameYard:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edNameYard.getCompoundDrawables()[2] != null) {

                            // Example: with a right edge of 1000 and an icon 48 wide, a tap whose
                            // raw X is 952 or more counts as hitting the icon.
                            if (event.getRawX() >= (edNameYard.getRight() - edNameYard.getCompoundDrawables()[2].getBounds().width())) {
                                if (edNameYard.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edNameYard.getText() != null && !edNameYard.getText().toString().trim().isEmpty()) {
                                        edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edNameYard.setTag(R.drawable.ico_search_cancel);
                                        // Showing the clear icon on the name field puts the edit
                                        // icon back on the website and phone fields. The address
                                        // field is left unchanged.
                                        edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edtWebAddress.setTag(R.drawable.ic_edit_goft_yard);
                                        edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edtPhone.setTag(R.drawable.ic_edit_goft_yard);
                                    } else {
                                        edNameYard.setText("");
                                        edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                } else {
                                    edNameYard.setText("");
                                    edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }

                            }
                        }
                    }
                    break;
                case R.id.edWebsite:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edtWebAddress.getCompoundDrawables()[2] != null) {

                            if (event.getRawX() >= (edtWebAddress.getRight() - edtWebAddress.getCompoundDrawables()[2].getBounds().width())) {
                                if (edtWebAddress.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edtWebAddress.getText() != null && !edtWebAddress.getText().toString().trim().isEmpty()) {
                                        edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edtWebAddress.setTag(R.drawable.ico_search_cancel);
                                        edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edNameYard.setTag(R.drawable.ic_edit_goft_yard);
                                        edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edtPhone.setTag(R.drawable.ic_edit_goft_yard);
                                    } else {
                                        edtWebAddress.setText("");
                                        edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                } else {
                                    edtWebAddress.setText("");
                                    edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }

                            }
                        }
                    }
                    break;
                // Unlike the other three fields, the address case does not reset the icons of the
                // other fields.
                case R.id.edAddress:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edAddress.getCompoundDrawables()[2] != null) {

                            if (event.getRawX() >= (edAddress.getRight() - edAddress.getCompoundDrawables()[2].getBounds().width())) {
                                if (edAddress.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edAddress.getText() != null && !edAddress.getText().toString().trim().isEmpty()) {
                                        edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edAddress.setTag(R.drawable.ico_search_cancel);

                                    } else {
                                        edAddress.setText("");
                                        edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                } else {
                                    edAddress.setText("");
                                    edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }

                            }
                        }
                    }
                    break;
                case R.id.edtPhone:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edtPhone.getCompoundDrawables()[2] != null) {

                            if (event.getRawX() >= (edtPhone.getRight() - edtPhone.getCompoundDrawables()[2].getBounds().width())) {
                                if (edtPhone.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edtPhone.getText() != null && !edtPhone.getText().toString().trim().isEmpty()) {
                                        edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edtPhone.setTag(R.drawable.ico_search_cancel);
                                        edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edNameYard.setTag(R.drawable.ic_edit_goft_yard);
                                        edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edtWebAddress.setTag(R.drawable.ic_edit_goft_yard);
                                    } else {
                                        edtPhone.setText("");
                                        edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                } else {
                                    edtPhone.setText("");
                                    edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }

                            }
                        }
                    }
                    break;

            }
            return false;
        }
    };

    /**
     * Builds a watcher for one field. Non-blank text shows the clear icon and sets the matching
     * tag. Blank text removes the icon but keeps the old tag, and onTouch then ignores taps
     * because no right drawable exists.
     */
    private MyTextWatcher onTextWatcher(EditText et) {
        return new MyTextWatcher(et) {

            @Override
            public void afterTextChanged(View view) {
                switch (view.getId()) {
                    case R.id.edNameYard:
                        if (edNameYard.getText() != null && !edNameYard.getText().toString().trim().isEmpty()) {
                            edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                            edNameYard.setTag(R.drawable.ico_search_cancel);

                        } else {
                            edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        break;
                    case R.id.edAddress:
                        if (edAddress.getText() != null && !edAddress.getText().toString().trim().isEmpty()) {
                            edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                            edAddress.setTag(R.drawable.ico_search_cancel);

                        } else {
                            edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        break;
                    case R.id.edtPhone:
                        if (edtPhone.getText() != null && !edtPhone.getText().toString().trim().isEmpty()) {
                            edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                            edtPhone.setTag(R.drawable.ico_search_cancel);
                        } else {
                            edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        break;
                    case R.id.edWebsite:
                        if (edtWebAddress.getText() != null && !edtWebAddress.getText().toString().trim().isEmpty()) {
                            edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                            edtWebAddress.setTag(R.drawable.ico_search_cancel);

                        } else {
                            edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        break;
                    default:
                        break;
                }

            }
        };
    }

    /**
     * Unregisters from the bus registered in initView, so no further events reach this destroyed
     * screen.
     */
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
     * Toggles the first tee's expense flag and adds or removes the extra tees. Example: [A, B, C]
     * with A flagged becomes [A] on the first call and [A, B, C] on the next.
     */
    @Override
    public void onAddNewTee() {
        try {
            boolean checked = !courseTeeList.get(0).isExpense();
            if (courseTeeList != null && !courseTeeList.isEmpty()) {
                courseTeeList.get(0).setExpense(checked);
                if (!courseTeeListTmp.isEmpty()) {
                    if (checked) {
                        courseTeeList.addAll(courseTeeListTmp);
                    } else {
                        courseTeeList.removeAll(courseTeeListTmp);
                    }
                    adapter.notifyItemRemoved(1);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dispatches picker results by request code. Only RESULT_OK results are processed, and every
     * branch runs inside one catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                String strListCourseTee = data.getStringExtra(LIST_TEE_TYPE);
                if (strListCourseTee != null) {
                    Type type = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    List<CourseTee> listCourseTee = new Gson().fromJson(strListCourseTee, type);
                    // The list is refilled in place rather than replaced, so the adapter's
                    // reference stays valid.
                    courseTeeList.clear();
                    courseTeeList.addAll(listCourseTee);
                    adapter.notifyDataSetChanged();
                }

            } else if (requestCode == REQUEST_SCORE_CARD && resultCode == RESULT_OK) {
                if (misaEntityState == MISAEntityState.EDIT) {
                    // Falls back to 9 holes when the result carries no hole count.
                    numberHold = data.getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                    course.setHoleAmount(numberHold);
                }
            } else if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Country choosenCountry = (Country) bundle.getSerializable("vn.com.cyretro.golfhcp.RegisterActivity.countryName");
                    if (choosenCountry != null) {
                        // A null result keeps the previous choice, but the fields and course are
                        // still rewritten from mChoosenCountry.
                        mChoosenCountry = choosenCountry;
                    }
                    countryID = mChoosenCountry.getCountryID();
                    countryName = mChoosenCountry.getCountryName();
                    course.setCountryID(mChoosenCountry.getCountryID());
                    course.setCountry(mChoosenCountry.getCountryID());
                    course.setCountryName(mChoosenCountry.getCountryName());
                    tvCountryName.setText(mChoosenCountry.getCountryName());
                }
            } else if (requestCode == REQUEST_MAP && resultCode == RESULT_OK) {
                if (data != null) {
                    // The coordinates are always stored. In ADD mode the address is also taken
                    // from a geocoding lookup of the coordinates, and the country code and name
                    // from the returned Address.
                    LatLng location = data.getParcelableExtra("CURRENT_LOCALTION");
                    Address myAddress = data.getParcelableExtra("CURRENT_ADDRESS");
                    course.setLatitude(location.latitude);
                    course.setLongtitude(location.longitude);
                    if (misaEntityState == MISAEntityState.ADD) {
                        course.setAddress(GolfHCPCommon.getMyAddress(this, location));
                        course.setCountry(myAddress.getCountryCode());
                        course.setCountryName(myAddress.getCountryName());
                        edAddress.setText(GolfHCPCommon.getMyAddress(this, location));
                        countryID = myAddress.getCountryCode();
                        countryName = myAddress.getCountryName();
                        tvCountryName.setText(countryName);
                    }
                }
            } else if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
                lnAddPhoto.setVisibility(View.VISIBLE);
                ArrayList<CustomGallery> dataT = new ArrayList<>();
                dataT = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
                // Only a non-empty selection replaces the adapter's photos and drops stale
                // bitmaps, so returning an empty selection keeps the earlier photos.
                if (dataT.size() > 0) {
                    listBitMap.clear();
                    mSelectedPhotosAdapter.setData(dataT);
                    gridViewSelectedPhotos.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Uploads listBitMap on a new thread and returns to the UI thread to continue. Success
     * attaches the photos and sends the request. Failure closes the dialog and shows a toast, but
     * only while the dialog is showing.
     */
    private void uploadListImg() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final List<PhotoContent> listPhotoContent = new HDCDataService().uploadImageFile(listBitMap, 0, 0, -1, GolfHCPEnum.PhotoPathEnum.CourseImage,
                        GolfHCPEnum.PrivacyEnum.Privacy_Public, false);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (listPhotoContent != null && listPhotoContent.size() > 0) {
                                initListCoursePhoto(listPhotoContent);
                                updateCourseRequest();
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    GolfHCPCommon.showCustomToast(UpdateCourseActivity.this, getString(R.string.something_went_wrong), true);
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

            }
        }).start();

    }

    /**
     * Turns upload results into course photos with 1-based sort order in upload order. For
     * example, three uploads get 1, 2 and 3, all bound to this course's ID.
     */
    private void initListCoursePhoto(List<PhotoContent> listPhotoContent) {
        List<CoursePhoto> listCoursePhoto = new ArrayList<>();
        for (int i = 0; i < listPhotoContent.size(); i++) {
            CoursePhoto coursePhoto = new CoursePhoto();
            coursePhoto.setSortOrder(i + 1);
            coursePhoto.setCourseID(course.getCourseID());
            coursePhoto.setPhotoID(listPhotoContent.get(i).getPhotoID());
            listCoursePhoto.add(coursePhoto);
        }
        updateCourseRequest.setListCourseUpdateCoursePhoto(CourseUpdateCoursePhoto.clone(listCoursePhoto));
    }

    /**
     * Sends the JSON request off the UI thread and reports the outcome.
     */
    public class UpdateCourseRequestAsyncTask extends AsyncTask<String, Void, CourseResult> {

        @Override
        protected void onPostExecute(CourseResult courseResult) {
            super.onPostExecute(courseResult);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only status 1 counts as success and opens the thanks screen with the updated
                // course. This screen stays open until an OnFinishSave event or a cancel.
                if (courseResult != null && courseResult.getStatus() == 1) {
                    Intent intent = new Intent(UpdateCourseActivity.this, ThanksActivity.class);
                    intent.putExtra("course infor", course);
                    startActivity(intent);
                } else {
                    GolfHCPCommon.showCustomToast(UpdateCourseActivity.this, getString(R.string.something_went_wrong), true);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        @Override
        protected CourseResult doInBackground(String... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                if (params != null) {
                    return service.requestUpdateCourse(params[0]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }
    }

    /**
     * Grid adapter for course photos. data holds gallery picks, imageUrls holds remote URLs, and
     * lstImageObject is the combined list that getView draws, with URLs before gallery picks in
     * the remove indexing.
     */
    private class SelectedPhotoAdapter extends BaseAdapter {

        private class ViewHolder {
            ImageView ivImage;
            ImageButton btnRemove;
        }

        List<CustomGallery> data = new ArrayList<>();

        List<Object> lstImageObject = new ArrayList<>();
        /**
         * Count and removal treat URL positions as coming first. Example: 2 URLs and 3 photos give
         * a count of 5, and position 3 maps to data index 1.
         */
        List<String> imageUrls;
        LayoutInflater inflater;

        /**
         * A single holder field reused across getView calls, reassigned from the view's tag each
         * time.
         */
        ViewHolder holder;

        public SelectedPhotoAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageUrls = new ArrayList<>();
        }

        @Override
        public int getCount() {
            int count = 0;
            if (data != null) {
                count = data.size();
            }

            if (imageUrls != null && imageUrls.size() > 0) {
                count += imageUrls.size();
            }
            return count;
        }

        /**
         * Prefers the combined list when it is non-empty. Otherwise it falls back to data, which a
         * non-empty imageUrls overrides.
         */
        @Override
        public Object getItem(int position) {
            Object item = null;
            if (data != null) {
                item = data.get(position);
            }

            if (imageUrls != null && imageUrls.size() > 0) {
                item = imageUrls.get(position);
            }

            if (lstImageObject != null && lstImageObject.size() > 0) {
                item = lstImageObject.get(position);
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates or recycles a cell, loads a file URI for gallery items or the URL for strings
         * through Glide, and tags the remove button with the position.
         */
        @Override
        public View getView(int i, View view, ViewGroup parent) {

            if (view == null) {
                view = inflater.inflate(R.layout.item_selected_photo_write_post, parent, false);
                holder = new ViewHolder();
                holder.ivImage = view.findViewById(com.facebook.R.id.image);
                holder.btnRemove = view.findViewById(R.id.remove_photo);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                if (lstImageObject != null && lstImageObject.size() > 0) {
                    Object object = lstImageObject.get(i);
                    if (object instanceof CustomGallery) {
                        // load sdcard
                        Uri uri = Uri.parse("file://" + ((CustomGallery) object).getSdcardPath());
                        Glide.with(parent.getContext()).load(uri).placeholder(R.drawable.default_avatar).into(holder.ivImage);

                    } else if (object instanceof String) {
                        // load url
                        String imageURL = (String) object;
                        Glide.with(UpdateCourseActivity.this).load(imageURL).placeholder(R.drawable.default_avatar).into(holder.ivImage);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            holder.btnRemove.setTag(i);
            holder.btnRemove.setOnClickListener(onRemoveButtonClickListener);

            return view;
        }

        /**
         * Clears the previous data list before replacing it. The combined list is emptied only
         * when it is non-empty and every item is a gallery photo. Otherwise the new photos are
         * appended after what is already there.
         */
        public void setData(ArrayList<CustomGallery> data) {
            try {
                if (this.data != null) {
                    this.data.clear();
                }
                this.data = data;
                // clear only when every current item is a gallery photo
                boolean isStart = false;
                for (Object item : lstImageObject) {
                    if (!(item instanceof CustomGallery)) {
                        isStart = false;
                        break;
                    }
                    isStart = true;
                }
                if (isStart) {
                    lstImageObject.clear();
                }
                lstImageObject.addAll(data);
                notifyDataSetChanged();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        public void setImageUrls(List<String> imageUrls) {
            try {
                if (this.imageUrls != null) {
                    this.imageUrls.clear();
                }
                this.imageUrls = imageUrls;
                // clear only when every current item is a gallery photo
                boolean isStart = false;
                for (Object item : lstImageObject) {
                    if (!(item instanceof CustomGallery)) {
                        isStart = false;
                        break;
                    }
                    isStart = true;
                }
                if (isStart) {
                    lstImageObject.clear();
                }
                lstImageObject.addAll(imageUrls);
                notifyDataSetChanged();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        View.OnClickListener onRemoveButtonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The data index is computed before any URL is removed, so the offset uses the
                    // URL count that was in effect when the position was drawn.
                    int index = (int) v.getTag();
                    if (data != null && data.size() > 0) {
                        if (imageUrls != null && imageUrls.size() > 0) {
                            if (index >= imageUrls.size()) {
                                data.remove(index - imageUrls.size());
                            }
                        } else {
                            data.remove(index);
                        }
                    }
                    if (imageUrls != null && imageUrls.size() > 0) {
                        if (index < imageUrls.size()) {
                            imageUrls.remove(index);
                        }
                    }
                    if (lstImageObject != null && lstImageObject.size() > 0) {
                        lstImageObject.remove(index);
                    }

                    notifyDataSetChanged();
                    // Re-shows the add button after any removal, since there is room for another
                    // photo.
                    lnAddPhoto.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

        };

    }
}
