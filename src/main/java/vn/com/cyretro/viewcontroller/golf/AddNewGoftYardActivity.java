/*
 * Collects a golf course's name, address, phone, website, country, GPS point, the 9 or 18 choice
 * and its tee list, for a new course (ADD), an existing one (EDIT) or a reopened draft. bindUI
 * loads the fields from the intent, and it needs the views that initView looks up. tvNext checks
 * the input, copies the fields into course through setCourseInfo, rebuilds updateCourseRequest,
 * saves a draft and hands everything to ScoreCardActivity. The tee, country and map screens send
 * their results back through onActivityResult. An EventBus subscription, registered in initView
 * and removed in onDestroy, brings in map coordinates and a close signal. Cancel and back compare
 * the current state with saved snapshots to decide whether to ask before leaving.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.CourseSlopeRatingAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.golfhcp.AllCountryActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.GoogleGeometryLocation;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.OnFinishSave;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;
import vn.com.cyretro.viewcontroller.golf.map.MapActivity;

/**
 * <p>
 * AddNewGoftYardActivity dùng để add sân chơi mới
 */
public class AddNewGoftYardActivity extends BaseActivity implements CourseSlopeRatingAdapter.AddNewTeeListener {

    /**
     * Button that runs adapter.resetCourseRatting and then addScoreCard, which checks the input
     * and moves on to the score card.
     */
    TextView tvNext;
    /**
     * Extra key used in both directions with AddNewTeeActivity. onAddNewTee sends the tee list as
     * JSON under it, and onActivityResult reads the returned JSON under the same key.
     */
    public static final String LIST_TEE_TYPE = "LIST_TEE_TYPE";
    LinearLayout lnCancel, lnSaveDraft;
    TextView tv9hold, tv18hold, tvNameCourse, tvAddress, tvWebsite, tvPhone, tvTitle;
    TextView tvMap;
    /**
     * Set to 9 or 18 by the two buttons, 18 for a new course, and the course's hole amount for
     * EDIT or a draft. setCourseInfo writes it back as the hole amount.
     */
    private int numberHold;
    RecyclerView rvCourseSlope;
    /**
     * onActivityResult branches only on the request codes 123 to 126, so these four constants must
     * stay distinct.
     */
    private final static int REQUEST_ADD = 123;
    private CourseSlopeRatingAdapter adapter;
    /**
     * Mode of the screen. It picks the title, whether setCourseInfo resets the course ID, whether
     * a map result overwrites address and country, and the contribution type stored in the
     * request.
     */
    MISAEntityState misaEntityState;
    /**
     * Pending country. addScoreCard refuses to continue while it is null or empty, and
     * setCourseInfo copies it into course. It is filled from the course, the device locale, the
     * country picker or the map.
     */
    private String countryID;
    private String countryName;
    /**
     * Khai báo control người dùng
     */
    EditText edNameYard, edtPhone, edAddress, edtWebAddress;
    private EditText edDesc;
    /**
     * Entity being edited: a new Course in ADD, the intent extra in EDIT, or the course inside the
     * draft's request.
     */
    Course course;
    /**
     * Tee list handed to the adapter. addScoreCard and onAddNewTee reassign it from
     * adapter.getTeeList before they serialize it.
     */
    List<CourseTee> courseTeeList;
    /**
     * Extra key that passes the trimmed course name to MapActivity.
     */
    private final String COURSE_NAME = "CourseName";
    public static final int REQUEST_SCORE_CARD = 124;
    private static final int REQUEST_MAP = 125;
    /**
     * Course, tee list and contribution type gathered into one object. It is saved as the draft
     * and passed to the score card as an extra.
     */
    private UpdateCourseRequest updateCourseRequest;
    /**
     * Extra telling the score card whether, in EDIT, the chosen count differs from the course's
     * stored hole amount.
     */
    public static final String ISCHANGEHOLE = "ISCHANGEHOLE";
    private boolean isChange;
    /**
     * beforeGoftInfo is the snapshot taken in onResume. afterGoftInfo is taken on back press and
     * compared against it.
     */
    private GoftYardInfo beforeGoftInfo;
    private GoftYardInfo afterGoftInfo;
    /**
     * Set in onRestart so that coming back to this screen does not replace the first snapshot in
     * onResume.
     */
    private boolean isUpdateBeforeGoft;
    /**
     * Draft record. It comes from the intent when a draft is reopened, otherwise
     * saveOfflineCouseInfo creates it, and its ID is reused on every save.
     */
    private DraftUpdateCourse draftUpdateCourse;
    private GolfHCPCache mCache;
    private int mChoosenLanguage;
    private TextView tvCountryName, tvGPSAddress;
    LinearLayout lnChooseCountry;
    /**
     * Baseline copy that the cancel action compares against. updateCourseRequestValue replaces it
     * on every call.
     */
    private UpdateCourseRequest updateCourseRequestClone;
    private static final int REQUEST_COUNTRY = 126;
    /**
     * Country shown to the picker as the current choice. It is replaced by the picker's result
     * when that result is not null.
     */
    private Country mChoosenCountry;

    /**
     * set require cho field
     */
    public void setTitleRequire() {
        // The strings go through Html.fromHtml so any markup inside them renders instead of
        // showing as literal text.
        try {
            tvNameCourse.setText(Html.fromHtml(getString(R.string.filed_course_name_require)));
            tvAddress.setText(Html.fromHtml(getString(R.string.field_address_require)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * binding current data
     */
    @Override
    public void bindUI() {
        try {
            setTitleRequire();
            // onTouchListener compares each tag with ic_edit_goft_yard to choose between showing
            // the cancel icon and clearing the text. Setting the tags here gives those equals
            // calls a value before any text change or touch.
            edNameYard.setTag(R.drawable.ic_edit_goft_yard);
            edtWebAddress.setTag(R.drawable.ic_edit_goft_yard);
            edAddress.setTag(R.drawable.ic_edit_goft_yard);
            edtPhone.setTag(R.drawable.ic_edit_goft_yard);
            // Starts as an empty list. The ADD branch fills it, and it stays empty if the intent
            // is null.
            courseTeeList = new ArrayList<>();
            Intent intent = getIntent();
            rvCourseSlope.setLayoutManager(new LinearLayoutManager(this));
            // A draft takes priority: its edit mode replaces whatever MISA_ENTITY_STATE the intent
            // carried. Without a draft, EDIT loads the passed course, and any other state builds a
            // new one.
            if (intent != null) {
                misaEntityState = (MISAEntityState) intent.getSerializableExtra("MISA_ENTITY_STATE");
                draftUpdateCourse = (DraftUpdateCourse) intent.getSerializableExtra("DRAFT_COURSE_INFO");
                if (draftUpdateCourse != null) {
                    misaEntityState = MISAEntityState.getMISAState(draftUpdateCourse.getEditMode());
                    String extraData = draftUpdateCourse.getExtraData();
                    // The draft's extraData is the JSON of an UpdateCourseRequest, parsed with the
                    // ISO 8601 Gson from GolfHCPCommon.
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    updateCourseRequest = gson.fromJson(extraData, UpdateCourseRequest.class);
                    // This clone is later replaced by updateCourseRequestValue at the end of
                    // bindUI, so the cancel baseline is the state after loading.
                    updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);
                    course = updateCourseRequest.getCourse();
                    tvTitle.setText(misaEntityState == MISAEntityState.ADD ? R.string.title_add_new_goft_yard : R.string.course_detail_name);
                    this.numberHold = course.getHoleAmount();
                    courseTeeList = updateCourseRequest.getListCourseTee();
                    updateScreen();
                } else if (misaEntityState == MISAEntityState.EDIT) {
                    course = (Course) intent.getSerializableExtra("course infor");
                    String listCourseTees = intent.getStringExtra("LIST_COURSE_TEE");
                    tvTitle.setText(R.string.course_detail_name);
                    // When the tee JSON is missing, the list stays empty and numberHold stays 0.
                    // updateScreen then selects the 18 button, because only 9 selects the 9
                    // button.
                    if (listCourseTees != null) {
                        // An anonymous TypeToken subclass keeps the generic type List<CourseTee>,
                        // which erasure would otherwise lose, so Gson builds CourseTee objects.
                        Type collectionType = new TypeToken<List<CourseTee>>() {
                        }.getType();
                        Gson gson = new Gson();
                        courseTeeList = gson.fromJson(listCourseTees, collectionType);
                        this.numberHold = course.getHoleAmount();
                    }
                    updateScreen();
                } else {
                    tvTitle.setText(R.string.title_add_new_goft_yard);
                    course = new Course();
                    // A new course starts with 18 selected, a single tee from CourseTee.getBlue
                    // and the country from the device locale.
                    setHoldSelected(false);
                    courseTeeList.add(CourseTee.getBlue());
                    this.numberHold = 18;
                    setCountryLocal();
                }
            }
            // Passing this as the AddNewTeeListener lets the adapter's add action reach
            // onAddNewTee.
            adapter = new CourseSlopeRatingAdapter(this, misaEntityState, courseTeeList, this);
            rvCourseSlope.setAdapter(adapter);
            // mChoosenCountry is rebuilt from the course's country fields, each copied only when
            // non-empty. This replaces the instance set in setCountryLocal, while countryID and
            // countryName keep their values.
            mChoosenCountry = new Country();
            if (!GolfHCPCommon.isNullOrEmpty(course.getCountryID())) mChoosenCountry.setCountryID(course.getCountryID());
            if (!GolfHCPCommon.isNullOrEmpty(course.getCountryName()))
                mChoosenCountry.setCountryName(course.getCountryName());
            // Runs last so the request and its clone hold the loaded course and tee list.
            updateCourseRequestValue();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * update screen
     */
    private void updateScreen() {
        // countryID and countryName are copied as well, so addScoreCard's country check sees the
        // loaded course's country.
        this.countryID = course.getCountryID();
        this.countryName = course.getCountryName();
        edtPhone.setText(course.getTel());
        edNameYard.setText(course.getCourseNameEN());
        edtWebAddress.setText(course.getWebsite());
        edAddress.setText(course.getAddress());
        // Puts the cursor at the trimmed length, so with trailing spaces it lands before them. The
        // trimmed length never exceeds the full length, so the index stays valid.
        edNameYard.setSelection(edNameYard.getText().toString().trim().length());
        edtWebAddress.setSelection(edtWebAddress.getText().toString().trim().length());
        edAddress.setSelection(edAddress.getText().toString().trim().length());
        edtPhone.setSelection(edtPhone.getText().toString().trim().length());
        // Only 9 selects the 9 button. 18, 0 or any other value selects 18.
        if (numberHold == 9) {
            setHoldSelected(true);
        } else {
            setHoldSelected(false);
        }
        tvCountryName.setText(course.getCountryName());
        // Builds text such as "(21.0, 105.8)". getInforAddCourse reads this text back, so it is
        // part of the back-press change check.
        String gpsLocation = String.format("(%s, %s)", String.valueOf(course.getLatitude()), String.valueOf(course.getLongtitude()));
        tvGPSAddress.setText(gpsLocation);
    }

    /**
     * set country local cho goft yard mới
     */
    private void setCountryLocal() {
        // Applies the stored language choice first, then derives a country from either the
        // selected language or the device locale.
        try {
            this.mChoosenCountry = new Country();
            mCache = GolfHCPCache.getInstance();
            mChoosenLanguage = mCache.getPreference_ChoosenLanguage();
            GolfHCPCommon.changeLanguage(this, mChoosenLanguage);
            GolfHCPEnum.SelectedLanguageEnum languageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(mChoosenLanguage);

            // Builds a tag such as "en-US" from the default locale after the changeLanguage call.
            String defaultLang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            String selectedLang = languageEnum.getStringLanguage();
            // When the device tag is supported, the country comes from the selected language's tag
            // split on "-". That tag must contain a "-", or index 1 throws and the handler below
            // catches it.
            if (GolfHCPCommon.isSubsetOf(Collections.singletonList(defaultLang), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
                final Locale locale = new Locale(selectedLang.split("-")[0], selectedLang.split("-")[1]);
                mChoosenCountry.setCountryName(locale.getDisplayCountry());
                mChoosenCountry.setCountryID(locale.getCountry());
            } else {
                // The -1 limit keeps trailing empty parts, so "en-" still yields two parts, an
                // empty country ID and an empty display name. addScoreCard then rejects it with
                // the error_country toast.
                final Locale locale = new Locale(defaultLang.split("-", -1)[0], defaultLang.split("-", -1)[1]);
                mChoosenCountry.setCountryName(locale.getDisplayCountry());
                mChoosenCountry.setCountryID(locale.getCountry());
            }
            tvCountryName.setText(mChoosenCountry.getCountryName());
            // Copies the choice into the fields that addScoreCard checks and setCourseInfo writes
            // into the course.
            this.countryID = mChoosenCountry.getCountryID();
            this.countryName = mChoosenCountry.getCountryName();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Exactly one of the two buttons is ever shown as selected.
     */
    private void setHoldSelected(boolean is9Hole) {
        tv9hold.setSelected(is9Hole);
        tv18hold.setSelected(!is9Hole);
    }

    @Override
    public void initView() {
        // Looks up every view the other methods use. tvMap gets its click listener here and the
        // rest in onViewCreated, all through onActionListener, which dispatches on view ID.
        edNameYard = findViewById(R.id.edNameYard);
        edAddress = findViewById(R.id.edAddress);
        tvGPSAddress = findViewById(R.id.tvGPSAddress);
        tvMap = findViewById(R.id.tvMap);
        edtWebAddress = findViewById(R.id.edWebsite);
        edtPhone = findViewById(R.id.edtPhone);
        edDesc = findViewById(R.id.edDesc);
        lnCancel = findViewById(R.id.lnCancel);
        lnSaveDraft = findViewById(R.id.lnSaveDraft);
        tvNameCourse = findViewById(R.id.tvNameCourse);
        tvAddress = findViewById(R.id.tvAddress);
        tvWebsite = findViewById(R.id.tvWebsite);
        tvPhone = findViewById(R.id.tvPhone);
        tv18hold = findViewById(R.id.tv18hold);
        tv9hold = findViewById(R.id.tv9hold);
        rvCourseSlope = findViewById(R.id.rvCourseSlope);
        tvNext = findViewById(R.id.tvNext);
        tvTitle = findViewById(R.id.tvTitle);
        lnChooseCountry = findViewById(R.id.lnChooseCountry);
        tvCountryName = findViewById(R.id.tvCountryName);
        tvMap.setOnClickListener(onActionListener);
        // Paired with unregister in onDestroy. Both OnEvent methods only receive events while
        // registered.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onViewCreated() {
        // Each MyTextWatcher is bound to its EditText, and afterTextChanged dispatches on that
        // view's ID.
        edNameYard.addTextChangedListener(onTextWatcher(edNameYard));
        edAddress.addTextChangedListener(onTextWatcher(edAddress));
        edtPhone.addTextChangedListener(onTextWatcher(edtPhone));
        edtWebAddress.addTextChangedListener(onTextWatcher(edtWebAddress));
        // The same listener handles taps on the right-hand icon of all four fields.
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

        // Only the name and address fields have this listener. On any focus change, gained or
        // lost, it restores the edit icon and its tag.
        edNameYard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    edNameYard.setTag(R.drawable.ic_edit_goft_yard);
                    edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        edAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    edAddress.setTag(R.drawable.ic_edit_goft_yard);
                    edAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        // After 100 ms focus moves to the title and the keyboard is hidden, so the screen does not
        // open with an EditText focused and the keyboard up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    tvTitle.requestFocus();
                    GolfHCPCommon.hideSoftKeyboard(AddNewGoftYardActivity.this);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }, 100);
    }

    @Subscribe
    public void OnEvent(GoogleGeometryLocation googleGeometryLocation) {
        if (googleGeometryLocation != null) {
            try {
                // Shows the coordinates in the same "(lat, lng)" format as updateScreen and writes
                // them into the course.
                String gpsLocation = String.format("(%s, %s)", String.valueOf(googleGeometryLocation.getLat()), String.valueOf(googleGeometryLocation.getLng()));
                tvGPSAddress.setText(gpsLocation);
                course.setLatitude(googleGeometryLocation.getLat());
                course.setLongtitude(googleGeometryLocation.getLng());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Any OnFinishSave posted while registered closes this screen.
     */
    @Subscribe
    public void OnEvent(OnFinishSave onFinishSave) {
        if (onFinishSave != null) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Show dialog confirm global
     */
    private void showDialogConfirmSaveDraft() {
        // Positive saves updateCourseRequest as it stands, which the cancel action has just
        // rebuilt from the fields, then shows a toast and closes. Negative closes without saving.
        // Cancel and dismiss keep the screen open.
        AlertDialogFragment dialogConfirm = null;
        try {
            dialogConfirm = new AlertDialogFragment(getString(R.string.save_draft), getString(R.string.mess_save_draft), getString(R.string.save_draft), getString(R.string.discard_save), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        saveOfflineCouseInfo(updateCourseRequest);
                        GolfHCPCommon.showCustomToast(AddNewGoftYardActivity.this, getString(R.string.saved_draft), false);
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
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
            dialogConfirm.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Only EDIT can report a change. For example, a stored 18 followed by a tap on 9 sets isChange
     * to true, and tapping 18 again sets it back to false. ADD always gives false.
     */
    private void checkNumberHoleChange() {
        if (misaEntityState == MISAEntityState.EDIT
                && numberHold != course.getHoleAmount()) {
            isChange = true;
        } else {
            isChange = false;
        }
    }

    /**
     * Validate rồi chuyển sang màn hình score card
     **/
    private void addScoreCard() {
        // Checks name, then address, then country. Each failure shows a toast and returns before
        // anything is written or saved.
        if (!validateCourse()) return;
        if (!validateAddress()) return;
        if (GolfHCPCommon.isNullOrEmpty(countryID)) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.error_country), true);
            return;
        }
        try {
            // The course must carry the field values before it is cached, serialized and put in
            // the intent.
            this.setCourseInfo();
            // The course JSON goes into MISACache under the same key as the intent extra, and the
            // tee list gets the same treatment below.
            MISACache.getInstance().putString("course infor", new Gson().toJson(course));
            Intent intent = new Intent(this, ScoreCardActivity.class);
            // The tee list is read back from the adapter before it is serialized, so both the
            // extras and the draft hold the adapter's current list.
            courseTeeList = adapter.getTeeList();
            intent.putExtra("course infor", course);
            intent.putExtra(ISCHANGEHOLE, isChange);
            intent.putExtra("MISA_ENTITY_STATE", misaEntityState);
            intent.putExtra("LIST_COURSE_TEE", new Gson().toJson(courseTeeList));
            MISACache.getInstance().putString("LIST_COURSE_TEE", new Gson().toJson(courseTeeList));
            // The count travels under a key that names PlayGolfActivity. onActivityResult reads
            // the same key when handling REQUEST_SCORE_CARD.
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", numberHold);
            /*
             * save draft
             * */
            updateCourseRequestValue();
            // Saving first gives draftUpdateCourse its ID, so the draft passed along is the one
            // just written.
            saveOfflineCouseInfo(updateCourseRequest);
            intent.putExtra("UPDATE_COURSE_REQUEST", updateCourseRequest);
            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
            startActivityForResult(intent, REQUEST_SCORE_CARD);
            // This screen closes right after the score card is started.
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * set các field cho course
     */
    private void setCourseInfo() {
        // The one name field fills both the EN and VI names. Name and address are trimmed, while
        // website and phone are stored untrimmed.
        course.setCourseNameEN(edNameYard.getText().toString().trim());
        course.setCourseNameVI(edNameYard.getText().toString().trim());
        course.setAddress(edAddress.getText().toString().trim());
        // Website and phone are written only when non-blank. For example, if the course has a
        // website and the user clears the field, the old value stays on the course.
        if (edtWebAddress.getText() != null && !edtWebAddress.getText().toString().trim().isEmpty()) {
            course.setWebsite(edtWebAddress.getText().toString());
        }
        if (edtPhone.getText() != null && !edtPhone.getText().toString().trim().isEmpty()) {
            course.setTel(edtPhone.getText().toString());
        }
        course.setHoleAmount(numberHold);
        if (misaEntityState == MISAEntityState.ADD) {
            // A new course always goes out with ID 0.
            course.setCourseID(0);
        }
        // The same country ID is written to both CountryID and Country.
        course.setCountryID(countryID);
        course.setCountry(countryID);
        course.setCountryName(countryName);
    }

    /**
     * Cập nhật updateCourseRequest và bản clone của nó
     */
    private void updateCourseRequestValue() {
        // Creates the request on first use, then points it at the current course object and tee
        // list and stores the contribution type derived from the mode.
        if (updateCourseRequest == null) {
            updateCourseRequest = new UpdateCourseRequest();
        }
        updateCourseRequest.setCourse(this.course);
        updateCourseRequest.setListCourseTee(courseTeeList);
        updateCourseRequest.setTypeOfContribute(MISAEntityState.getValue(misaEntityState));
        // Replacing the clone on every call is why the cancel action reads the old clone before it
        // calls this method.
        updateCourseRequestClone = UpdateCourseRequest.cloneObject(updateCourseRequest);
    }

    /**
     * Xử lý lưu offline course
     */
    private void saveOfflineCouseInfo(UpdateCourseRequest updateCourseRequest) {
        // The draft object is created once. Its ID is assigned only while null or empty, so
        // repeated saves in a session, and saves of a reopened draft, keep the same ID.
        if (draftUpdateCourse == null) {
            draftUpdateCourse = new DraftUpdateCourse();
        }
        if (draftUpdateCourse.getDraftUpdateCourseID() == null || (draftUpdateCourse.getDraftUpdateCourseID() != null && draftUpdateCourse.getDraftUpdateCourseID().isEmpty())) {
            draftUpdateCourse.setDraftUpdateCourseID(UUID.randomUUID().toString());
        }
        // The parameter has the same name as the field, and every caller passes the field itself.
        GolfHCPCommon.saveOfflineCourse(draftUpdateCourse, this, updateCourseRequest, ScreenTypeEnum.ADD_OR_UPDATE_SCREEN, 0, misaEntityState);
    }

    /**
     * Validate course address
     */
    private boolean validateAddress() {
        // Only text that is blank after trimming fails. Null text passes.
        if (edAddress.getText() != null && edAddress.getText().toString().trim().isEmpty()) {
            GolfHCPCommon.showCustomToast(AddNewGoftYardActivity.this, getString(R.string.require_address_course), true);
            return false;
        }
        return true;
    }

    /**
     * Validate Tên sân
     */
    private boolean validateCourse() {
        String msgError;
        // A blank name shows a toast and moves focus to the name field so the user can correct it.
        if (edNameYard.getText() != null && edNameYard.getText().toString().trim().isEmpty()) {
            msgError = this.getString(R.string.require_course_name);
            GolfHCPCommon.showCustomToast(AddNewGoftYardActivity.this, msgError, true);
            GolfHCPCommon.requestFocus(this, edNameYard);
            return false;
        }
        return true;
    }

    /*
     ***********************************************
     * TextWatcher đã tích hợp addTextChangeListener
     ************************************************/
    private MyTextWatcher onTextWatcher(final EditText editText) {
        // For every field, non-blank text shows the cancel icon and tags it. Blank text removes
        // the right icon but leaves the tag, and onTouch then skips the field because the icon is
        // null.
        return new MyTextWatcher(editText) {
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
                    case R.id.edWebsite:
                        if (edtWebAddress.getText() != null && !edtWebAddress.getText().toString().trim().isEmpty()) {
                            edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                            edtWebAddress.setTag(R.drawable.ico_search_cancel);
                        } else {
                            edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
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
                    default:
                        break;
                }
            }
        };
    }

    /**
     * ***********************************************
     * OnTouch
     * - EditText
     * 1/ Set text rỗng
     * 2/ Set lại drawable phải cho EditText
     * ************************************************
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP counts, and only when the tap's x lies within the right icon's width
            // from the right edge. For example, with a width of 600 and an icon width of 48, x
            // must be at least 552.
            switch (v.getId()) {
                case R.id.edNameYard:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edNameYard.getCompoundDrawables()[2] != null) {
                            if (event.getX() >= (edNameYard.getWidth() - edNameYard.getCompoundDrawables()[2].getBounds().width())) {
                                // A tap on the edit icon over non-blank text switches it to the
                                // cancel icon. A tap on the cancel icon clears the text and
                                // removes the icon.
                                if (edNameYard.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edNameYard.getText() != null
                                            && !edNameYard.getText().toString().trim().isEmpty()) {
                                        // The name field also resets the website and phone fields
                                        // to the edit icon, but not the address field.
                                        edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edNameYard.setTag(R.drawable.ico_search_cancel);

                                        /*
                                         * Các EditText khác hiển thị lại icon edit
                                         * */
                                        edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edtWebAddress.setTag(R.drawable.ic_edit_goft_yard);
                                        edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_goft_yard, 0);
                                        edtPhone.setTag(R.drawable.ic_edit_goft_yard);

                                    } else {
                                        // Tapping the edit icon over blank text clears the field
                                        // and removes its icon.
                                        edNameYard.setText("");
                                        edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                    }
                                } else {
                                    // The tag is not the edit icon, so the cancel icon was shown:
                                    // the text is cleared and the icon removed.
                                    edNameYard.setText("");
                                    edNameYard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }
                            }
                        }
                    }
                    break;
                // The address field follows the same two-tap rule but resets no other field's
                // icon.
                case R.id.edAddress:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edAddress.getCompoundDrawables()[2] != null) {
                            if (event.getX() >= (edAddress.getWidth() - edAddress.getCompoundDrawables()[2].getBounds().width())) {
                                if (edAddress.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edAddress.getText() != null
                                            && !edAddress.getText().toString().trim().isEmpty()) {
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
                // The website field follows the same rule and resets the name and phone icons.
                case R.id.edWebsite:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edtWebAddress.getCompoundDrawables()[2] != null) {
                            if (event.getX() >= (edtWebAddress.getWidth() - edtWebAddress.getCompoundDrawables()[2].getBounds().width())) {
                                if (edtWebAddress.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edtWebAddress.getText() != null
                                            && !edtWebAddress.getText().toString().trim().isEmpty()) {
                                        edtWebAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edtWebAddress.setTag(R.drawable.ico_search_cancel);

                                        /*
                                         * Các EditText khác hiển thị lại icon edit
                                         * */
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
                // The phone field follows the same rule and resets the name and website icons.
                case R.id.edtPhone:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (edtPhone.getCompoundDrawables()[2] != null) {
                            if (event.getX() >= (edtPhone.getWidth() - edtPhone.getCompoundDrawables()[2].getBounds().width())) {
                                if (edtPhone.getTag().equals(R.drawable.ic_edit_goft_yard)) {
                                    if (edtPhone.getText() != null
                                            && !edtPhone.getText().toString().trim().isEmpty()) {
                                        edtPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_search_cancel, 0);
                                        edtPhone.setTag(R.drawable.ico_search_cancel);

                                        /*
                                         * Các EditText khác hiển thị lại icon edit
                                         * */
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
                default:
                    break;
            }
            // Returning false lets the EditText still handle the touch, placing the cursor and
            // taking focus.
            return false;
        }
    };
    /**
     * ************************
     * *
     * Xử lý các sự kiện click
     * Tv9Hole, Tv18Hole,
     * tvNext, View.OnClickListener
     ************************
     */
    private View.OnClickListener onActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // Each count button updates the selection and numberHold, then recomputes
                    // isChange for the score card extra.
                    case R.id.tv9hold:
                        setHoldSelected(true);
                        numberHold = 9;
                        checkNumberHoleChange();
                        break;
                    case R.id.tv18hold:
                        setHoldSelected(false);
                        numberHold = 18;
                        checkNumberHoleChange();
                        break;
                    case R.id.tvNext:
                        // Runs before addScoreCard, so it happens even when the checks then fail.
                        adapter.resetCourseRatting();
                        addScoreCard();
                        break;
                    case R.id.tvMap:
                        // The map screen receives the mode and the trimmed name. Its result comes
                        // back under REQUEST_MAP.
                        Intent intent = new Intent(AddNewGoftYardActivity.this, MapActivity.class);
                        intent.putExtra("MISA_ENTITY_STATE", misaEntityState);
                        intent.putExtra(COURSE_NAME, edNameYard.getText().toString().trim());
                        startActivityForResult(intent, REQUEST_MAP);
                        break;
                    case R.id.lnChooseCountry:
                        Intent changeCountry = new Intent(AddNewGoftYardActivity.this, AllCountryActivity.class);
                        // Passes the current country to the picker under the same key the result
                        // is read from. The slide animation plays on opening.
                        changeCountry.putExtra("vn.com.cyretro.golfhcp.RegisterActivity.countryName", mChoosenCountry);
                        startActivityForResult(changeCountry, REQUEST_COUNTRY);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    // Saves without the checks in addScoreCard, so a draft can have a blank name,
                    // address or country.
                    case R.id.lnSaveDraft:
                        try {
                            setCourseInfo();
                            updateCourseRequestValue();
                            saveOfflineCouseInfo(updateCourseRequest);
                            GolfHCPCommon.showCustomToast(AddNewGoftYardActivity.this, getString(R.string.saved_draft), false);
                            finish();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        break;
                    case R.id.lnCancel:
                        try {
                            // Read before updateCourseRequestValue replaces the clone. Otherwise
                            // the comparison would be against the state just built and would
                            // always match.
                            UpdateCourseRequest originalRequest = updateCourseRequestClone;
                            setCourseInfo();
                            updateCourseRequestValue();
                            // Any difference from the baseline asks whether to save a draft.
                            // Otherwise the screen closes directly.
                            if (!updateCourseRequest.compare(originalRequest)) {
                                showDialogConfirmSaveDraft();
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Catches anything thrown inside a case, so a failing action leaves the screen
                // open.
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * ***********************************************
     * Phương thức destroy view khi out màn hình.
     * <p>
     * Unregister EventBus
     * ************************************************
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Ends the EventBus subscription started in initView.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * ***********************************************
     * Sự kiện click button 'Add' của 1 tee mới
     * ************************************************
     */
    @Override
    public void onAddNewTee() {
        try {
            // Sends the adapter's current tee list as JSON. The edited list returns under
            // REQUEST_ADD.
            Intent intent = new Intent(this, AddNewTeeActivity.class);
            courseTeeList = adapter.getTeeList();
            intent.putExtra(LIST_TEE_TYPE, new Gson().toJson(courseTeeList));
            startActivityForResult(intent, REQUEST_ADD);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý kết quả trả về từ màn hình thêm tee, score card, chọn quốc gia và bản đồ
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent or extra leaves the tees unchanged. Otherwise the list contents
        // are replaced in place and the adapter is told to redraw.
        if (requestCode == REQUEST_ADD) {
            if (resultCode == RESULT_OK) {
                try {
                    if (data == null) {
                        return;
                    }
                    String listCourseTees = data.getStringExtra(LIST_TEE_TYPE);
                    if (listCourseTees != null) {
                        Type collectionType = new TypeToken<List<CourseTee>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<CourseTee> lstTee = gson.fromJson(listCourseTees, collectionType);
                        courseTeeList.clear();
                        courseTeeList.addAll(lstTee);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        } else if (requestCode == REQUEST_SCORE_CARD) {
            if (resultCode == RESULT_OK) {
                try {
                    // Only EDIT takes the returned count. If the extra is missing, it falls back
                    // to 9 and is written into the course.
                    if (misaEntityState == MISAEntityState.EDIT) {
                        this.numberHold = data.getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
                        this.course.setHoleAmount(numberHold);
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        } else if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // If the picker returns null, the previous choice is kept, but all fields are
                    // still copied again from mChoosenCountry.
                    Country country = (Country) bundle.getSerializable("vn.com.cyretro.golfhcp.RegisterActivity.countryName");
                    if (country != null) mChoosenCountry = country;
                    this.countryID = mChoosenCountry.getCountryID();
                    this.countryName = mChoosenCountry.getCountryName();
                    course.setCountryID(mChoosenCountry.getCountryID());
                    course.setCountry(mChoosenCountry.getCountryID());
                    course.setCountryName(mChoosenCountry.getCountryName());
                    tvCountryName.setText(mChoosenCountry.getCountryName());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        } else if (requestCode == REQUEST_MAP && resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    // Coordinates are always written. Only ADD also replaces address, country code
                    // and country name with the geocoded values. This branch does not update
                    // tvGPSAddress, which only OnEvent and updateScreen set.
                    LatLng currentLocal = data.getParcelableExtra("CURRENT_LOCALTION");
                    Address address = data.getParcelableExtra("CURRENT_ADDRESS");
                    course.setLatitude(currentLocal.latitude);
                    course.setLongtitude(currentLocal.longitude);
                    if (misaEntityState == MISAEntityState.ADD) {
                        course.setAddress(GolfHCPCommon.getMyAddress(this, currentLocal));
                        course.setCountry(address.getCountryCode());
                        course.setCountryName(address.getCountryName());
                        edAddress.setText(GolfHCPCommon.getMyAddress(this, currentLocal));
                        this.countryID = address.getCountryCode();
                        this.countryName = address.getCountryName();
                        tvCountryName.setText(countryName);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Compares a fresh snapshot with the one from onResume. If they differ, a dialog asks
        // first: OK closes without saving, and cancel keeps the screen.
        afterGoftInfo = this.getInforAddCourse();
        if (!beforeGoftInfo.equals(afterGoftInfo)) {
            new AlertDialogFragment(
                    getString(R.string.title_add_new_goft_yard),
                    getString(R.string.cancel_dialog_message),
                    getString(R.string.ok),
                    getString(com.lany.picker.R.string.cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            finish();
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
                    }
            ).show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }

    private GoftYardInfo getInforAddCourse() {
        // The snapshot reads the displayed text, including the country and GPS text views, not the
        // course fields, so only visible changes count.
        String nameCourse = edNameYard.getText().toString().trim();
        String address = edAddress.getText().toString().trim();
        String country = tvCountryName.getText().toString().trim();
        String gps = tvGPSAddress.getText().toString().trim();
        String website = edtWebAddress.getText().toString().trim();
        String phoneNumber = edtPhone.getText().toString().trim();
        String desc = edDesc.getText().toString().trim();
        int numberHold = this.numberHold;
        // A Gson round trip deep-copies the tees, so later edits to the live CourseTee objects
        // cannot change a snapshot already taken. A null or empty list gives a new empty list.
        List<CourseTee> courseTeeList = new ArrayList<CourseTee>();
        Gson gson = GolfHCPCommon.createGson();
        if (this.courseTeeList != null && !this.courseTeeList.isEmpty()) {
            String jsonCourseTeeList = gson.toJson(this.courseTeeList);
            Type collectionType = new TypeToken<List<CourseTee>>() {
            }.getType();
            courseTeeList = gson.fromJson(jsonCourseTeeList, collectionType);
        }

        return new GoftYardInfo(nameCourse, address, country, gps, website, phoneNumber, numberHold, courseTeeList, desc);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_new_goft_yard;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once set, the flag stays true, so after any return to this screen onResume stops
        // replacing the first snapshot.
        isUpdateBeforeGoft = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume takes the baseline that onBackPressed compares against.
        if (!isUpdateBeforeGoft) {
            this.beforeGoftInfo = this.getInforAddCourse();
        }
    }

    /**
     * Value snapshot of the visible form used for the back-press check. equals compares every
     * string, the count, the description and the tees in order.
     */
    private class GoftYardInfo {
        private String nameCourse;
        private int numberHold;
        private String address;
        private String country;
        private String gps;
        private String website;
        private String phoneNumber;
        private List<CourseTee> courseTeeList;
        private String desc;

        /**
         * The argument order is name, address, country, GPS, website, phone, count, tees,
         * description, which differs from the field order, so callers must match this signature.
         */
        private GoftYardInfo(String nameCourse, String address, String country, String gps, String website, String phoneNumber, int numberHold, List<CourseTee> courseTeeList, String desc) {
            this.nameCourse = nameCourse;
            this.address = address;
            this.country = country;
            this.gps = gps;
            this.website = website;
            this.phoneNumber = phoneNumber;
            this.numberHold = numberHold;
            this.courseTeeList = courseTeeList;
            this.desc = desc;
        }

        @Override
        public boolean equals(Object obj) {
            if ((obj instanceof GoftYardInfo)) {
                GoftYardInfo temp = (GoftYardInfo) obj;
                if (this.nameCourse.equals(temp.getNameCourse()) && this.address.equals(temp.getAddress())
                        && this.country.equals(temp.getCountry()) && this.gps.equals(temp.getGps())
                        && this.website.equals(temp.getWebsite()) && this.phoneNumber.equals(temp.getPhoneNumber())
                        && this.numberHold == temp.getNumberHold() && temp.compareToList(this.courseTeeList)
                        && this.desc.equals(temp.desc)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Lists of different sizes differ. Otherwise each pair at the same index must pass
         * CourseTee.compare, so the same tees in another order count as a change.
         */
        private boolean compareToList(List<CourseTee> courseTeeList) {
            boolean check = true;
            List<CourseTee> temp = this.courseTeeList;
            if (temp.size() != courseTeeList.size()) {
                check = false;
            } else {
                for (int i = 0; i < temp.size(); i++) {
                    if (!temp.get(i).compare(courseTeeList.get(i))) return false;
                }
            }
            return check;
        }

        private int getNumberHold() {
            return numberHold;
        }

        private List<CourseTee> getCourseTeeList() {
            return this.courseTeeList;
        }

        public String getDesc() {
            return desc;
        }

        private String getNameCourse() {
            return nameCourse;
        }

        private String getAddress() {
            return address;
        }

        private String getCountry() {
            return country;
        }

        private String getGps() {
            return gps;
        }

        private String getWebsite() {
            return website;
        }

        private String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
