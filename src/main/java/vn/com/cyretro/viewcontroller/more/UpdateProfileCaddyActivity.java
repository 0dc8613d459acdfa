/*
 * Lets a caddie complete or edit a profile. It loads a Golfer passed in the intent under
 * "UPDATE_GOLFER" and keeps a deep copy so that unsaved changes can be detected on back. A
 * completion percentage is recalculated as fields change. Edits go straight into the shared
 * mGolfer field from several sources: the name text watchers (debounced through one Timer), the
 * date picker and gender sheet, and the results of child activities, matched by request or result
 * code. Saving runs a chain of AsyncTasks: avatar upload, then profile update, then, for
 * phone-login accounts whose mobile changed, a mobile update followed by a fresh login. The avatar
 * path goes from pick, through camera and storage permission checks, to crop, then decodes the
 * cropped Uri into the bitmap field that the save chain uploads.
 */
package vn.com.cyretro.viewcontroller.more;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.CustomEditTextPerson;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.UpdateProfile;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

public class UpdateProfileCaddyActivity extends BaseActivity {
    private EditText edLastName, edFirstName;
    private CustomEditTextPerson edLastN,edFirst;
    private ImageView ivCheckEmail;
    private ImageView ivCheckBirday;
    private ImageView ivCheckGender;
    private ImageView ivCheckAddress;
    private ImageView ivCheckWork;
    private ImageView ivCheckCode;
    private ImageView ivCheckPhone;
    private TextView etPhone;
    private TextView tvField;
    private CircularProgressBar stepProgressbar;
    private TextView toastStep;
    private TextView tvStep;
    private GolfHCPTitleBar titleBar;
    private CircleImageView ivAvatar;
    private CircleImageView ivCamera;
    private LinearLayout btnFinish;
    /**
     * Working profile being edited. It is replaced wholesale by child-screen results and by the
     * server response after a save, so code must read the field again rather than keep an earlier
     * reference to it.
     */
    private Golfer mGolfer;
    /**
     * Deep copy taken in bindUI before any edit. onBackPressed compares it field by field with the
     * screen and mGolfer to decide whether to ask before leaving.
     */
    private Golfer mGolferBackup;
    /**
     * One timer shared by both name watchers. Each keystroke cancels and replaces it, so a
     * recalculation pending for one name field is dropped when the other field changes within 250
     * ms.
     */
    private Timer timer;
    /**
     * Serves both as the request code for the position screen and as the result code that
     * onActivityResult checks to accept that screen's Golfer.
     */
    public static final int UPDATE_POSITION = 18;
    /**
     * Extra key under which the Golfer returned for request code 1005 is read.
     */
    public final static String UPDATE_WORK = "UPDATE_WORK";
    private static final String DISTRICT = "DISTRICT_KEY";
    /**
     * Cache key whose stored string is compared with the picked location name in the request 9901
     * branch of onActivityResult.
     */
    private static final String PROVIDER = "PROVIDER";
    private static final String CITY = "providers";
    private static final String CONTRY_NAME = "CONTRY";
    private TextView tvEmail;
    private Country mChoosenCountry;
    private LinearLayout lnGender, lnPhone;
    private LinearLayout lnAddress;
    private LinearLayout lnWorkingUpdate;
    private RelativeLayout lnUpdateAvatar, rlStepProgress;
    private LinearLayout lnAddressUpdate;
    private TextView edtDateOfBirth;
    private TextView tvCountry, rgGender;
    private TextView tvAddress;
    private TextView tvWork;
    private TextView etAddress;
    private TextView tvCaddieCode;
    /**
     * Cropped avatar set in uploadImageAfterCrop. It stays null until an image is cropped. It is
     * handed to UpdateAvatarTask on save, and its presence makes getStepUpdateInfo count the
     * avatar step.
     */
    private Bitmap bitmap;
    /**
     * Pick result kept while storage permission (request code 201) is being asked for.
     */
    private Intent pendingCropData;

    @Override
    public void initView() {
        try {
            // Created here because the name watchers cancel the current timer before scheduling,
            // and onDestroy cancels it, so the field must never be null once the screen is up.
            timer = new Timer();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            titleBar = findViewById(R.id.titleBar);
            ivAvatar = findViewById(R.id.ivAvatar);
            lnUpdateAvatar = findViewById(R.id.lnUpdateAvatar);
            stepProgressbar = findViewById(R.id.stepProgressbar);
            stepProgressbar.setProgressMax(100f);
            toastStep = findViewById(R.id.toastStep);
            // Both name inputs are compound views. The inner EditText with id custom_edit_text is
            // the one whose text, hints and watchers the rest of the class uses.
            edLastN = (CustomEditTextPerson) findViewById(R.id.edLastName);
            edFirst = findViewById(R.id.edFirstName);
            edLastName = edLastN.findViewById(R.id.custom_edit_text);
            edFirstName = edFirst.findViewById(R.id.custom_edit_text);
            edLastName.setHint(R.string.last_name_);
            edFirstName.setHint(R.string.first_name_);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource is applied as raw
            // pixels without further scaling.
            edLastName.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.diment_update_profile));
            edFirstName.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.diment_update_profile));
            etPhone = findViewById(R.id.etPhone);
            lnPhone = findViewById(R.id.lnPhone);
            tvEmail = findViewById(R.id.tvEmail);
            lnGender = findViewById(R.id.lnGender);
            rgGender = findViewById(R.id.rgGender);
            lnAddress = findViewById(R.id.lnAddress);
            lnAddressUpdate = findViewById(R.id.lnAddressUpdate);
            tvCountry = findViewById(R.id.tvCountry);
            tvAddress = findViewById(R.id.tvAddress);
            tvWork = (TextView) findViewById(R.id.tvWork);
            tvField = (TextView) findViewById(R.id.tvField);
            btnFinish = (LinearLayout) findViewById(R.id.btnFinish);
            lnWorkingUpdate = findViewById(R.id.lnWorkingUpdate);
            edtDateOfBirth = (TextView) findViewById(R.id.edtDateOfBirth);
            ivCamera = findViewById(R.id.ivCamera);
            rlStepProgress = findViewById(R.id.rlStepProgress);
            tvStep = (TextView) findViewById(R.id.tvStep);
            etAddress = findViewById(R.id.etAddress);

            titleBar.setText(getResources().getString(R.string.update_timeline));
            ivCheckPhone = (ImageView) findViewById(R.id.ivCheckPhone);
            ivCheckEmail = (ImageView) findViewById(R.id.ivCheckEmail);

            ivCheckBirday = (ImageView) findViewById(R.id.ivCheckBirday);
            ivCheckGender = (ImageView) findViewById(R.id.ivCheckGender);
            ivCheckAddress = (ImageView) findViewById(R.id.ivCheckAddress);
            ivCheckWork = (ImageView) findViewById(R.id.ivCheckWork);
            ivCheckCode = (ImageView) findViewById(R.id.ivCheckCode);
            tvCaddieCode = (TextView) findViewById(R.id.tvCaddieCode);

            // Back in the title bar goes through onBackPressed, so it gets the same unsaved-change
            // check as the system back key.
            titleBar.showBackButton(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            btnFinish.setOnClickListener(onClickFinishUpdate);

            // Vietnamese writes the last name first. So in Vietnamese the first field holds the
            // last name; in other languages the labels are swapped and the first field holds the
            // first name. updateProfile, binDataUI, updatePosition and both name watchers apply
            // the same swap, and any change here must be mirrored there.
            if (checkLanguageIsVi()) {
                edLastName.setHint(R.string.last_name_);
                edFirstName.setHint(R.string.first_name_);
            } else {
                edLastName.setHint(R.string.first_name_);
                edFirstName.setHint(R.string.last_name_);
            }
            // Returning false leaves the default IME handling in place after the focus is cleared
            // and the keyboard hidden.
            edFirstName.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edFirstName.clearFocus();
                    GolfHCPCommon.hideSoftKeyboard(UpdateProfileCaddyActivity.this);
                }
                return false;
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private boolean checkLanguageIsVi() {
        // Reads the cached preference on every call, so each caller sees the language current at
        // that moment.
        return GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue();
    }


    /**
     * Logs the ConfirmUser analytics event before validation, so the event is sent even when
     * validation then stops the save.
     */
    View.OnClickListener onClickFinishUpdate = view -> {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.ConfirmUser);
            updateProfile();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Validates in this order: first name field, second name field, phone, course, caddie code.
     * Name, course and code failures show a toast and return at once. Only when every check passes
     * are the names copied into mGolfer and the save chain started, and the chain also needs a
     * connection.
     */
    private void updateProfile() {
        try {
            String lastName = edLastName.getText().toString();
            String firstName = edFirstName.getText().toString();
            String currentPhone = etPhone.getText().toString();

            boolean cancel = false;
            View focusView = null;

            // The toast text depends on the language because the first field means a different
            // name part. For example, an empty first field in English reports a missing first
            // name, while in Vietnamese it reports a missing last name.
            if (TextUtils.isEmpty(lastName)) {
                if (checkLanguageIsVi()) {
                    GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, getResources().getString(R.string.error_lastname_empty), true);
                    edLastName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(UpdateProfileCaddyActivity.this, edLastName);
                    return;
                } else {
                    GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, getResources().getString(R.string.update_error_first_name), true);
                    edLastName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(UpdateProfileCaddyActivity.this, edLastName);
                    return;
                }
            } else if (TextUtils.isEmpty(firstName)) {
                if (checkLanguageIsVi()) {
                    GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, getResources().getString(R.string.update_error_first_name), true);
                    edFirstName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(UpdateProfileCaddyActivity.this, edFirstName);
                    return;
                } else {
                    GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, getResources().getString(R.string.error_lastname_empty), true);
                    edFirstName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(UpdateProfileCaddyActivity.this, edFirstName);
                    return;
                }

            }
            // An empty phone does not return here. The course and code checks below can still show
            // their own toast and return; only when both pass does the cancel flag move focus to
            // etPhone.
            if (TextUtils.isEmpty(currentPhone)) {
                GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, getResources().getString(R.string.require_phone_number), true);
                focusView = etPhone;
                cancel = true;
            }
            // The null check comes first, so MISACommon.getStringValue is only reached with a
            // non-null course ID. The message is a fixed literal rather than a string resource, so
            // it does not follow the app language.
            if (mGolfer.getCourseCaddieID() == null || TextUtils.isEmpty(MISACommon.getStringValue(mGolfer.getCourseCaddieID()))) {
                GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, "Sân golf làm việc không được để trống", true);
                return;
            }
            if (mGolfer.getCaddieCode() == null || TextUtils.isEmpty(MISACommon.getStringValue(mGolfer.getCaddieCode()))) {
                GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this, "Mã số không được để trống", true);
                return;
            }
            // Names are written back with the language swap: in Vietnamese the first field becomes
            // the last name, otherwise it becomes the first name.
            if (!cancel) {
                if (checkLanguageIsVi()) {
                    mGolfer.setLastName(lastName);
                    mGolfer.setFirstName(firstName);
                } else {
                    mGolfer.setFirstName(lastName);
                    mGolfer.setLastName(firstName);
                }

                if (GolfHCPCommon.checkConnection(getApplicationContext())) {
                    // The save always starts with the avatar task, even when no image was picked.
                    // That task skips the upload for a null bitmap and then chains the profile
                    // update.
                    new UpdateAvatarTask(bitmap).execute();
                } else {
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_connection), true);
                }
            } else {
                focusView.requestFocus();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            AlertDialogFragment mTestDialog = new AlertDialogFragment(null, getResources().getString(R.string.confirm_cancel), getResources().getString(R.string.confirm_yes), getResources().getString(R.string.confirm_no), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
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
            // The name fields are compared with the backup using the same language swap used to
            // fill them. A null title, course ID, caddie code, country ID or address on mGolfer
            // makes the condition true by itself, which shows the dialog.
            if (!edLastName.getText().toString().equalsIgnoreCase(checkLanguageIsVi() ? mGolferBackup.getLastName() : mGolferBackup.getFirstName())
                    || !edFirstName.getText().toString().equalsIgnoreCase(checkLanguageIsVi() ? mGolferBackup.getFirstName() : mGolferBackup.getLastName())
                    || !etPhone.getText().toString().equalsIgnoreCase(mGolferBackup.getMobile())
                    || !tvEmail.getText().toString().equalsIgnoreCase(mGolferBackup.getEmail())
                    || mGolfer.getTitle() == null || !mGolfer.getTitle().equalsIgnoreCase(mGolferBackup.getTitle())
                    || mGolfer.getCourseCaddieID() == null || !mGolfer.getCourseCaddieID().equalsIgnoreCase(mGolferBackup.getCourseCaddieID())
                    || mGolfer.getCaddieCode() == null || !mGolfer.getCaddieCode().equalsIgnoreCase(mGolferBackup.getCaddieCode())
                    || mGolfer.getCountryID() == null || !mGolfer.getCountryID().equalsIgnoreCase(mGolferBackup.getCountryID())
                    || mGolfer.getAddress() == null || !mGolfer.getAddress().equalsIgnoreCase(mGolferBackup.getAddress())) {
                mTestDialog.show(getSupportFragmentManager(), this.getClass().getName());
            } else {
                finish();
            }
        } catch (Exception er) {
            GolfHCPCommon.handleException(er);
        }
    }

    @Override
    public void bindUI() {
        try {
            // Expects a Serializable Golfer under "UPDATE_GOLFER". The clone is made before
            // binding so the backup holds the profile exactly as received, before any edit.
            mGolfer = (Golfer) getIntent().getSerializableExtra("UPDATE_GOLFER");
            mGolferBackup = (Golfer) GolfHCPCommon.cloneObj(mGolfer);
            binDataUI();
            // When either name part is missing, the whole full name goes into the first field.
            // This overwrites whatever binDataUI placed there, so the user starts from one
            // combined value.
            if (mGolfer.getFirstName() == null || mGolfer.getFirstName().isEmpty() || mGolfer.getLastName() == null || mGolfer.getLastName().isEmpty()) {
                edLastName.setText(mGolfer.getFullName());
            }

            // For accounts whose last login was by phone, both contact fields are enabled and use
            // the primary text colour. Otherwise the email field is disabled and greyed with the
            // hint colour, and the phone field stays editable.
            if (GolfHCPCache.getInstance().getPreferences_LastLoginEnum(mGolfer.getGolferID()) == GolfHCPEnum.LoginEnum.PHONE.getValue()) {
                etPhone.setEnabled(true);
                tvEmail.setEnabled(true);
                etPhone.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
                tvEmail.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
            } else {
                tvEmail.setEnabled(false);
                etPhone.setEnabled(true);
                tvEmail.setTextColor(ContextCompat.getColor(this, R.color.color_hint_text));
                etPhone.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
            }
        } catch (Exception er) {
            GolfHCPCommon.handleException(er);
        }

    }

    /**
     * Refreshes the progress block and every field row from mGolfer, then fills the name fields
     * with the language swap. Setting the name text fires the watchers, which schedule one more
     * recalculation 250 ms later.
     */
    private void binDataUI() {
        try {
            bindStepInfo();
            getStepUpdateInfo(mGolfer);
            if (checkLanguageIsVi()) {
                edLastName.setText(mGolfer.getLastName());
                edFirstName.setText(mGolfer.getFirstName());
            } else {
                edLastName.setText(mGolfer.getFirstName());
                edFirstName.setText(mGolfer.getLastName());
            }
        } catch (Exception er) {
            GolfHCPCommon.handleException(er);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // The names are copied here without the language swap, but updatePosition writes them
            // again in language order before opening the position screen, so the swapped values
            // are what get sent.
            etAddress.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    mGolfer.setLastName(edLastName.getText().toString());
                    mGolfer.setFirstName(edFirstName.getText().toString());
                    GolfHCPCommon.hideSoftKeyboard(UpdateProfileCaddyActivity.this);
                    updatePosition();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));

            edLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Watcher for the first field. The work happens in setUpdateLastNameStep
                        // after the 250 ms debounce.
                        setUpdateLastNameStep(editable);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            edFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Watcher for the second field. The work happens in setUpdateFirstLastStep
                        // after the 250 ms debounce.
                        setUpdateFirstLastStep(editable);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            lnUpdateAvatar.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    // Names are saved into mGolfer before picking. After the crop, updateAvatar
                    // calls binDataUI, which refills the name fields from mGolfer, so unsaved
                    // typing would otherwise be replaced.
                    if (checkLanguageIsVi()) {
                        mGolfer.setLastName(edLastName.getText().toString());
                        mGolfer.setFirstName(edFirstName.getText().toString());
                    } else {
                        mGolfer.setFirstName(edLastName.getText().toString());
                        mGolfer.setLastName(edFirstName.getText().toString());
                    }
                    startPickImage();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));
            etPhone.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    phoneLogin();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));
            tvEmail.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    emailLogin();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));

            // Opens the gender sheet on any focus change of the label, gained or lost, because the
            // boolean flag is not read. The click listener below opens it as well.
            rgGender.setOnFocusChangeListener(((view, b) -> {
                try {
                    GolfHCPCommon.enableView(view);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    showBottomSheetDialog();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));

            lnAddressUpdate.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    mGolfer.setLastName(edLastName.getText().toString());
                    mGolfer.setFirstName(edFirstName.getText().toString());
                    GolfHCPCommon.hideSoftKeyboard(UpdateProfileCaddyActivity.this);
                    updatePosition();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));

            rgGender.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    showBottomSheetDialog();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));

            edtDateOfBirth.setOnClickListener((v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    edFirstName.clearFocus();
                    edLastName.clearFocus();
                    MISACommon.enableView(v);
                    GolfHCPCommon.hideSoftKeyboard(UpdateProfileCaddyActivity.this);
                    // The picker starts at the stored birth date, or at 1 January 1960 when none
                    // is set. Calendar months are zero-based, so month 0 is January.
                    Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
                    Date date;
                    if (mGolfer.getBirthDate() != null) {
                        date = mGolfer.getBirthDate();
                    } else {
                        mCalendar.set(1960, 0, 01);
                        date = mCalendar.getTime();
                    }
                    mCalendar.setTime(date);
                    int year = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH);
                    int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(
                            this,
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                            mDataSetListener,
                            year, month, dayOfMonth);
                    // The button texts and colours are set after show() because AlertDialog only
                    // creates its buttons when it is shown; getButton returns null before that.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(getString(R.string.confirm_yes));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(getString(R.string.confirm_no));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void emailLogin() {
        try {
            // Opens the contact editor in email mode with request code 100. The new address comes
            // back under EditContactInformationActivity.KEY_EMAIL in onActivityResult.
            Intent intent = new Intent(UpdateProfileCaddyActivity.this, RegisterNumberPhoneActivity.class);
            intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
            startActivityForResult(intent, 100);
        } catch (Exception er) {
            GolfHCPCommon.handleException(er);
        }
    }

    // Debounced: the progress is recalculated 250 ms after the last edit
    private void setUpdateFirstLastStep(Editable editable) {
        try {
            timer.cancel();
            timer = new Timer();
            // run executes on the Timer's own thread. It writes mGolfer there, while bindStepInfo
            // posts itself to the UI thread and getStepUpdateInfo is wrapped in runOnUiThread
            // because it touches views.
            timer.schedule(new TimerTask() {
                public void run() {
                    try {
                        boolean isVi = checkLanguageIsVi();
                        if (editable.toString().isEmpty()) {
                            // This is the second field. It holds the first name in Vietnamese and
                            // the last name in other languages; an empty field stores an empty
                            // string rather than null.
                            if (isVi) mGolfer.setFirstName(""); else mGolfer.setLastName("");
                        } else {
                            if (isVi) mGolfer.setFirstName(editable.toString()); else mGolfer.setLastName(editable.toString());
                        }
                        bindStepInfo();
                        runOnUiThread(() -> getStepUpdateInfo(mGolfer));
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 250);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Mirror of setUpdateFirstLastStep for the first field, which holds the last name in
     * Vietnamese and the first name otherwise. It shares the same timer, so each field's edits
     * cancel the other's pending update.
     */
    private void setUpdateLastNameStep(Editable editable) {
        try {
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    try {
                        boolean isVi = checkLanguageIsVi();
                        if (editable.toString().isEmpty()) {
                            if (isVi) mGolfer.setLastName(""); else mGolfer.setFirstName("");
                        } else {
                            if (isVi) mGolfer.setLastName(editable.toString()); else mGolfer.setFirstName(editable.toString());
                        }
                        bindStepInfo();
                        runOnUiThread(() -> getStepUpdateInfo(mGolfer));
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 250);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends the whole Golfer and the current bitmap, serialized to JSON through Gson under
     * "BITMAP", to UpdatePositionActivity. The returned Golfer is accepted in onActivityResult
     * when the result code equals UPDATE_POSITION.
     */
    private void updatePosition() {
        try {
            if (checkLanguageIsVi()) {
                mGolfer.setFirstName(edFirstName.getText().toString());
                mGolfer.setLastName(edLastName.getText().toString());
            } else {
                mGolfer.setFirstName(edLastName.getText().toString());
                mGolfer.setLastName(edFirstName.getText().toString());
            }

            Intent intent = new Intent(this, UpdatePositionActivity.class);
            intent.putExtra("UPDATE_GOLFER", mGolfer);
            intent.putExtra("BITMAP", GolfHCPCommon.createGson().toJson(bitmap));
            startActivityForResult(intent, UPDATE_POSITION);
        } catch (Exception ep) {
            GolfHCPCommon.handleException(ep);
        }
    }

    public void phoneLogin() {
        try {
            // Opens the contact editor in phone mode with request code 100001. onActivityResult
            // recognises the answer by a result code of 100001 and reads "PHONE_NUMBER".
            Intent intent = new Intent(UpdateProfileCaddyActivity.this, RegisterNumberPhoneActivity.class);
            intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfoV2.getValue());
            startActivityForResult(intent, 100001);
        } catch (Exception er) {
            GolfHCPCommon.handleException(er);
        }
    }

    /**
     * Gets the percentage from GolfHCPCommon.getStepUpdateInfoV2 and posts the view update to the
     * UI thread, so it can be called from the timer thread. Below 100 the progress block is shown,
     * e.g. 70 gives a 70% bar and the text "70%"; at exactly 100 the block is hidden.
     */
    private void bindStepInfo() {
        try {
            runOnUiThread(() -> {
                int stepPercent = GolfHCPCommon.getStepUpdateInfoV2(mGolfer);
                if (stepPercent != 100) {
                    this.rlStepProgress.setVisibility(View.VISIBLE);
                    this.stepProgressbar.setProgress(stepPercent);
                    // Math.round on an int leaves the value unchanged, so 70 is shown as "70%".
                    this.tvStep.setText(String.valueOf(Math.round(stepPercent) + "%"));
                    String finishText = getResources().getString(R.string.finish_timeline);
                    this.toastStep.setText(finishText);
                } else {
                    this.rlStepProgress.setVisibility(View.GONE);
                    this.stepProgressbar.setProgress(stepPercent);
                    String percent = String.valueOf(Math.round(stepPercent) + "%");
                    this.tvStep.setText(String.valueOf(percent));
                    // The subtraction binds before the string concatenation, and this branch is
                    // reached only at 100, so the format argument is always "0%".
                    String step_info = String.format(getResources().getString(R.string.toast_step_info), 100 - stepPercent + "%");
                    this.toastStep.setText(step_info);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Counts completed sections and sets each row's tick, text and visibility along the way. There
     * are up to nine: avatar, both names, phone, real email, birth date, gender, address or
     * country, course, caddie code. It touches views, so it must run on the UI thread. Any
     * exception returns 0 and discards the partial count.
     */
    private int getStepUpdateInfo(Golfer golfer) {
        int step = 0;
        try {
            // A locally cropped bitmap takes precedence over the stored URL, so a new avatar shows
            // before it is uploaded.
            if (golfer.getAvatarURL() != null || bitmap != null) {
                if (bitmap != null) {
                    ivAvatar.setImageBitmap(bitmap);
                } else {
                    String imageURL = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(), mGolfer.getGolferID());
                    if (!GolfHCPCommon.isNullOrEmpty(imageURL)) {
                        // The image is requested at the pixel size of 60 dp. For example, if that
                        // converts to 120 px, the URL gets "&width=120&height=120" appended.
                        int w = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60.0F);
                        String url = imageURL + String.format("&width=%d&height=%d", w, w);
                        Glide.with(this)
                                .load(url)
                                .asBitmap()
                                .placeholder(R.drawable.default_avatar)
                                .into(ivAvatar);
                    }
                }
                step++;
            }
            if (golfer.getFirstName() != null && !golfer.getFirstName().isEmpty() && golfer.getLastName() != null && !golfer.getLastName().isEmpty()) {
                step++;
            }

            // Counted when either the model or the on-screen phone has more than 8 characters, so
            // a 9-character number counts and an 8-character one does not. The field is then set
            // to the model's mobile.
            if ((golfer.getMobile() != null && golfer.getMobile().length() > 8) || (etPhone.getText() != null && etPhone.getText().toString().length() > 8)) {
                step++;
                etPhone.setText(mGolfer.getMobile());
                ivCheckPhone.setVisibility(View.VISIBLE);
            } else {
                ivCheckPhone.setVisibility(View.GONE);
            }
            // A random email is neither counted nor shown, and it leaves the tick and focusability
            // as they were. Only a null or empty email resets them.
            if (golfer.getEmail() != null && !golfer.getEmail().isEmpty()) {
                if (!golfer.isIsRandomEmail()) {
                    step++;
                    tvEmail.setText(golfer.getEmail());
                    tvEmail.setFocusable(false);
                    ivCheckEmail.setVisibility(View.VISIBLE);
                }
            } else {
                tvEmail.setFocusable(true);
                ivCheckEmail.setVisibility(View.GONE);
            }
            if (golfer.getBirthDate() != null) {
                step++;
                edtDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(mGolfer.getBirthDate(), getString(R.string.date_format)));
                ivCheckBirday.setVisibility(View.VISIBLE);
            } else {
                ivCheckBirday.setVisibility(View.GONE);
            }
            // Any value other than UNKNOWN counts as a step. A value that maps to neither MALE nor
            // FEMALE still counts but shows the UNKNOWN label.
            if (golfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
                step++;
                String stringGender;
                GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(golfer.getGender());
                if (gender == GolfHCPEnum.GenderEnum.MALE) {
                    stringGender = getString(GolfHCPEnum.GenderEnum.MALE.getStringResourceID());
                } else if (gender == GolfHCPEnum.GenderEnum.FEMALE) {
                    stringGender = getString(GolfHCPEnum.GenderEnum.FEMALE.getStringResourceID());
                } else {
                    stringGender = getString(GolfHCPEnum.GenderEnum.UNKNOWN.getStringResourceID());
                }
                rgGender.setText(stringGender);
                ivCheckGender.setVisibility(View.VISIBLE);
            } else {
                ivCheckGender.setVisibility(View.GONE);
            }
            // Address and country together count as one step, and either one is enough. The
            // empty-state row lnAddress is then swapped for lnAddressUpdate, which shows only the
            // parts that exist.
            if ((golfer.getCountryID() != null && !golfer.getCountryID().isEmpty()) || (golfer.getAddress() != null && !golfer.getAddress().isEmpty())) {
                step++;
                if (golfer.getAddress() != null && !golfer.getAddress().isEmpty()) {
                    tvAddress.setVisibility(View.VISIBLE);
                } else {
                    tvAddress.setVisibility(View.GONE);
                }
                if (golfer.getCountryID() != null && !golfer.getCountryID().isEmpty()) {
                    tvCountry.setVisibility(View.VISIBLE);
                } else {
                    tvCountry.setVisibility(View.GONE);
                }
                lnAddress.setVisibility(View.GONE);
                lnAddressUpdate.setVisibility(View.VISIBLE);
                tvCountry.setText(golfer.getCountryID() != null ? golfer.getCountryName() : "");
                tvAddress.setText(golfer.getAddress() != null ? golfer.getAddress() : "");
                ivCheckAddress.setVisibility(View.VISIBLE);
            } else {
                lnAddress.setVisibility(View.VISIBLE);
                lnAddressUpdate.setVisibility(View.GONE);
                ivCheckAddress.setVisibility(View.GONE);
            }
            // Presence is judged by the course ID, but the text shown is the course name. In both
            // branches lnWorkingUpdate stays visible and only the tick changes.
            if (golfer.getCourseCaddieID() != null && !golfer.getCourseCaddieID().isEmpty()) {
                step++;
                lnWorkingUpdate.setVisibility(View.VISIBLE);
                ivCheckWork.setVisibility(View.VISIBLE);
                tvWork.setVisibility(View.GONE);
                tvField.setVisibility(View.VISIBLE);
                tvField.setText(MISACommon.getStringValue(mGolfer.getCourseCaddieName()));
            } else {
                tvWork.setVisibility(View.GONE);
                tvField.setVisibility(View.VISIBLE);
                ivCheckWork.setVisibility(View.GONE);
                lnWorkingUpdate.setVisibility(View.VISIBLE);
            }

            if (golfer.getCaddieCode() != null && !golfer.getCaddieCode().isEmpty()) {
                step++;
                ivCheckCode.setVisibility(View.VISIBLE);
                // The caddie code is shown as a hint on tvCaddieCode, not as its text.
                tvCaddieCode.setHint(MISACommon.getStringValue(golfer.getCaddieCode()));
            } else {
                ivCheckCode.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return 0;
        }
        return step;
    }


    private void startPickImage() {
        try {
            // Camera permission is asked with request code 202. The picker opens either
            // immediately or from onRequestPermissionsResult once the answer arrives.
            if (PermissionUtils.isNeedRequestPermission(this, new String[]{Manifest.permission.CAMERA})) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        202);
            } else {
                CropImage.startPickImageActivity(UpdateProfileCaddyActivity.this);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 202) {

            // The picker opens when camera permission was granted, or when
            // READ_MEDIA_VISUAL_USER_SELECTED is declared in the manifest even if camera was
            // denied. Otherwise the access_permission toast is shown.
            if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                CropImage.startPickImageActivity(UpdateProfileCaddyActivity.this);
            } else {
                Toast.makeText(UpdateProfileCaddyActivity.this, R.string.access_permission, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 201) {
            // Crops the pick result kept in pendingCropData. A denial, or no kept result, ends the
            // flow without a message.
            if (PermissionUtils.isRequestSuccess(grantResults) && pendingCropData != null) {
                cropImage(pendingCropData);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block below is a separate if rather than an else-if. Results are told apart by
        // request code, result code or both, so one result could match more than one block.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == 1005) {
                    // Request 1005 returns a whole Golfer under UPDATE_WORK. It replaces the
                    // working profile, and the UI is rebound from it.
                    mGolfer = (Golfer) data.getSerializableExtra(UPDATE_WORK);
                    binDataUI();
                } else if (requestCode == 9901) {
                    // Request 9901 returns a Location. Its name is shown in the country label.
                    Location eObj = (Location) data.getSerializableExtra("LOCATION_OBJECT");
                    tvCountry.setText(eObj.getLocationName());

                    String provider = MISACache.getInstance().getString(PROVIDER);
                    if (!GolfHCPCommon.isNullOrEmpty(provider)) {
                        String city = eObj.getLocationName();
                        if (!city.equalsIgnoreCase(provider)) {
                        }
                    }
                }
            }
            // A result code of 1005 carries a Golfer under "UPDATE_GOLFER", which replaces the
            // working profile whatever request started it.
            if (resultCode == 1005 && data != null) {
                mGolfer = (Golfer) data.getSerializableExtra("UPDATE_GOLFER");
                binDataUI();
            }
            // The position screen answers with result code UPDATE_POSITION. Its Golfer replaces
            // mGolfer wholesale and binDataUI redraws from it.
            if (resultCode == UPDATE_POSITION && data != null) {
                mGolfer = (Golfer) data.getSerializableExtra("UPDATE_GOLFER");
                String address = data.getStringExtra("ADDRESS");
                binDataUI();
            }
            // The crop finished: decode the cropped image, show it and keep it for the save.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
                uploadImageAfterCrop(data);
            }
            // An image was picked: check storage permission before cropping.
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
                receiveImageToCrop(data);
            }
            // Request 100 is the email editor, and any result code with data is accepted. The
            // email is marked non-random so getStepUpdateInfo will count and show it.
            if (data != null && requestCode == 100) {
                String current_email = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
                tvEmail.setText(current_email);
                mGolfer.setEmail(current_email);
                mGolfer.setIsRandomEmail(false);
                bindStepInfo();
                if (GolfHCPCommon.isShowKeyboard(UpdateProfileCaddyActivity.this)) {
                    GolfHCPCommon.hideSoftKeyboard(UpdateProfileCaddyActivity.this);
                }
            }

            // Phone results are matched on the result code. The number is written both to the
            // field and to mGolfer, and any error mark on the field is cleared.
            if (resultCode == 100001 && data != null) {
                String phone_number = data.getStringExtra("PHONE_NUMBER");
                etPhone.setText(phone_number);
                etPhone.setError(null);
                mGolfer.setMobile(phone_number);
                bindStepInfo();
                if (GolfHCPCommon.isShowKeyboard(UpdateProfileCaddyActivity.this)) {
                    GolfHCPCommon.hideSoftKeyboard(UpdateProfileCaddyActivity.this);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void uploadImageAfterCrop(Intent data) {
        try {
            // The decoded image is stored in the field before updateAvatar, so the later save
            // uploads it. A failed decode leaves the field null and stops here.
            bitmap = getBitmapAfterCropImage(data);
            if (bitmap == null) return;
            updateAvatar(bitmap);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public Bitmap getBitmapAfterCropImage(Intent data) {
        if (data != null) {
            // Reads the crop library's result from the intent and decodes the Uri it points to. A
            // null intent returns null without decoding.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result.getUri();
            return getBitmapFromUri(uri);
        }
        return null;
    }

    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            if (uri != null) {
                ContentResolver contentResolver = getContentResolver();
                // Decodes the full-size image through MediaStore. Any error is logged and null is
                // returned.
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return bitmap;
    }

    /**
     * Every branch that needs permission sets requirePermissions, so cropping starts here only
     * when no storage permission is needed. Requests made with 201 are resumed in
     * onRequestPermissionsResult, which crops the kept pick result once permission is granted.
     */
    public void receiveImageToCrop(Intent data) {
        pendingCropData = data;
        Uri imageUri = CropImage.getPickImageResultUri(this, data);
        boolean requirePermissions = false;
        // The permissions asked for depend on the API level: 34 and above ask for audio,
        // user-selected visual media and images; exactly 33 asks for audio and images; anything
        // lower asks for READ_EXTERNAL_STORAGE.
        if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Manifest.permission.READ_MEDIA_IMAGES};
                requirePermissions = true;
                PermissionUtils.requestPermissions(this,
                        permissions,
                        201);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES};
                requirePermissions = true;
                PermissionUtils.requestPermissions(this,
                        permissions,
                        201);
            } else {
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                requirePermissions = true;
                PermissionUtils.requestPermissions(this,
                        permissions,
                        201);
            }

        }
        if (!requirePermissions) {
            cropImage(data);
        }

    }

    public void cropImage(Intent data) {
        // Starts the crop with a fixed 200:200 ratio, which gives a square. The result comes back
        // under CROP_IMAGE_ACTIVITY_REQUEST_CODE. A null Uri starts nothing.
        Uri imageUri = CropImage.getPickImageResultUri(this, data);
        if (imageUri != null) {
            CropImageOptions options = new CropImageOptions();
            options.aspectRatioX = 200;
            options.aspectRatioY = 200;
            options.fixAspectRatio = true;
            Intent intent = new Intent(UpdateProfileCaddyActivity.this, CropImageActivity.class);
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri);
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
            startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public void updateAvatar(Bitmap bitmap) {
        try {
            // Shows the bitmap at once, then rebinds the screen. Because the bitmap field is
            // already set, the avatar step counts in the new progress.
            ivAvatar.setImageBitmap(bitmap);
            uploadImage(bitmap);
            binDataUI();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void uploadImage(Bitmap imageBitmap) {
        try {
            // When offline it shows a long no-connection toast and returns.
            if (!GolfHCPCommon.checkConnection(UpdateProfileCaddyActivity.this)) {
                Toast.makeText(UpdateProfileCaddyActivity.this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
                return;
            }
            if (imageBitmap != null) {
                new Thread(() -> {
                }).start();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showBottomSheetDialog() {
        try {
            // Builds a new sheet on each call. The tick shows the current gender: -1 ticks
            // neither, MALE ticks male, and any other value ticks female.
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(UpdateProfileCaddyActivity.this, R.style.BottomSheetDialogTheme);
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_bottomsheet_select_sex, null);
            RelativeLayout rlMale = sheetView.findViewById(R.id.rlMale);
            RelativeLayout rlFemale = sheetView.findViewById(R.id.rlFemale);
            ImageView ivCheckMale = sheetView.findViewById(R.id.ivCheckMale);
            ImageView ivCheckFemale = sheetView.findViewById(R.id.ivCheckFemale);
            LinearLayout btnClose = sheetView.findViewById(R.id.btn_close);
            TextView tvMale = sheetView.findViewById(R.id.tvMale);
            TextView tvFemale = sheetView.findViewById(R.id.tvFemale);
            if (mGolfer.getGender() != -1) {
                if (mGolfer.getGender() == GolfHCPEnum.GenderEnum.MALE.getValue()) {
                    tvMale.setTypeface(Typeface.DEFAULT_BOLD);
                    tvFemale.setTypeface(Typeface.DEFAULT);
                    ivCheckMale.setVisibility(View.VISIBLE);
                    ivCheckFemale.setVisibility(View.GONE);
                } else {
                    tvMale.setTypeface(Typeface.DEFAULT);
                    tvFemale.setTypeface(Typeface.DEFAULT_BOLD);
                    ivCheckMale.setVisibility(View.GONE);
                    ivCheckFemale.setVisibility(View.VISIBLE);
                }
            } else {
                tvFemale.setTypeface(Typeface.DEFAULT);
                tvMale.setTypeface(Typeface.DEFAULT);
                ivCheckMale.setVisibility(View.GONE);
                ivCheckFemale.setVisibility(View.GONE);
            }

            rlMale.setOnClickListener(v -> {
                try {
                    // Writes MALE into mGolfer, updates the label and shows the gender tick. The
                    // sheet is closed through btnClose before the label is set.
                    mGolfer.setGender(GolfHCPEnum.GenderEnum.MALE.getValue());
                    ivCheckMale.setVisibility(View.VISIBLE);
                    ivCheckFemale.setVisibility(View.GONE);
                    // callOnClick runs the close listener directly, dismissing the sheet. The
                    // lines after it still run because that listener only dismisses.
                    btnClose.callOnClick();
                    String stringGender;
                    GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(mGolfer.getGender());
                    if (gender == GolfHCPEnum.GenderEnum.MALE) {
                        stringGender = getString(GolfHCPEnum.GenderEnum.MALE.getStringResourceID());
                    } else if (gender == GolfHCPEnum.GenderEnum.FEMALE) {
                        stringGender = getString(GolfHCPEnum.GenderEnum.FEMALE.getStringResourceID());
                    } else {
                        stringGender = getString(GolfHCPEnum.GenderEnum.UNKNOWN.getStringResourceID());
                    }
                    rgGender.setText(stringGender);
                    ivCheckGender.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            rlFemale.setOnClickListener(v -> {
                try {
                    // Writes FEMALE into mGolfer and updates the label, then closes the sheet.
                    // This branch does not change ivCheckGender's visibility.
                    mGolfer.setGender(GolfHCPEnum.GenderEnum.FEMALE.getValue());
                    ivCheckMale.setVisibility(View.GONE);
                    ivCheckFemale.setVisibility(View.VISIBLE);
                    String stringGender;
                    GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(mGolfer.getGender());
                    if (gender == GolfHCPEnum.GenderEnum.MALE) {
                        stringGender = getString(GolfHCPEnum.GenderEnum.MALE.getStringResourceID());
                    } else if (gender == GolfHCPEnum.GenderEnum.FEMALE) {
                        stringGender = getString(GolfHCPEnum.GenderEnum.FEMALE.getStringResourceID());
                    } else {
                        stringGender = getString(GolfHCPEnum.GenderEnum.UNKNOWN.getStringResourceID());
                    }
                    rgGender.setText(stringGender);
                    btnClose.callOnClick();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            btnClose.setOnClickListener(v -> {
                try {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetDialog.cancel();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_profile_v2;
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending name recalculation so its task does not run after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private DatePickerDialog.OnDateSetListener mDataSetListener = (view1, year1, monthOfYear, dayOfMonth) -> {
        try {
            Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
            // The zero-based month from the picker is passed straight to Calendar.set. The time of
            // day stays at the current time from getInstance.
            mCalendar.set(year1, monthOfYear, dayOfMonth);
            edtDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(mCalendar.getTime(), this.getString(R.string.date_format)));
            mGolfer.setBirthDate(mCalendar.getTime());
            if (mGolfer.getBirthDate() != null) {
                edtDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(mGolfer.getBirthDate(), this.getString(R.string.date_format)));
                ivCheckBirday.setVisibility(View.VISIBLE);
            } else {
                ivCheckBirday.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    };

    /**
     * First step of the save chain. It uploads the bitmap through HDCDataService.changeAvatar off
     * the UI thread. A null bitmap or a failed upload yields null, so the avatar URL is kept, but
     * the profile update still runs.
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {
        private Bitmap thePic = null;

        public UpdateAvatarTask(Bitmap aPic) {
            thePic = aPic;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ImageUploadResult doInBackground(Void... params) {
            ImageUploadResult imageResult = null;
            try {
                HDCDataService service = new HDCDataService();
                if (thePic != null)
                    imageResult = service.changeAvatar(thePic);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return null;
            }
            return imageResult;
        }

        @Override
        protected void onPostExecute(ImageUploadResult imageUploadResult) {
            super.onPostExecute(imageUploadResult);
            try {
                if (imageUploadResult != null) {
                    String imgPath = imageUploadResult.getImageURL();
                    // Keeps the part from just after "PhotoName=" (10 characters) to the end of
                    // the last "jpg". For example, "…?PhotoName=abc.jpg&x=1" becomes "abc.jpg".
                    int indexDash = imgPath.indexOf("PhotoName=") + 10;
                    int indexJpg = imgPath.lastIndexOf("jpg") + 3;
                    imgPath = imgPath.substring(indexDash, indexJpg);
                    mGolfer.setAvatarURL(imgPath);
                }
                new UpdateGolferInfoTask().execute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Second step of the save chain. It sends mGolfer to the server and, on success, decides how
     * the screen closes. Each run uses a new instance.
     */
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog pDialog;
        private String previousMobile;

        @Override
        protected void onPreExecute() {
            // A new task has no dialog yet, so the non-cancelable spinner is created and shown
            // here.
            if (null == pDialog) {
                pDialog = new ProgressDialog(UpdateProfileCaddyActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ObjectResult obj = null;
            HDCMobileService mHDCMobileService = new HDCMobileService();
            try {
                if (mGolfer != null) {
                    // The full-name order follows the golfer's own AppLanguage, not the cached
                    // preference used by checkLanguageIsVi. In Vietnamese, last name "Nguyen" and
                    // first name "An" give "Nguyen An"; otherwise they give "An Nguyen".
                    if (mGolfer.getAppLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                        mGolfer.setFullName(mGolfer.getLastName() + " " + mGolfer.getFirstName());
                    } else {
                        mGolfer.setFullName(mGolfer.getFirstName() + " " + mGolfer.getLastName());
                    }

                    // The mobile cached before this update is kept so onPostExecute can tell
                    // whether the number changed.
                    previousMobile = GolfHCPCache.getInstance().getPreferences_Golfer().getMobile();
                    obj = mHDCMobileService.updateCaddyInfo(mGolfer);
                }
                // Only a STATUS_OK, VALUE_TRUE response that carries data replaces mGolfer and the
                // cached golfer with the server's version.
                if (obj != null && obj.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && obj.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()
                        && obj.getData() != null) {
                    mGolfer = MISACommon.convertJsonToObject(obj.getData(), Golfer.class);
                    GolfHCPCache.getInstance().setPreferences_Golfer(mGolfer);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success requires only STATUS_OK and VALUE_TRUE, so a successful response without
            // data still counts, and the local mGolfer is kept.
            return (obj != null && obj.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && obj.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue());
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                // Dismisses the spinner before any branch, so it also closes on failure.
                pDialog.cancel();
                if (success) {
                    GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this.getApplicationContext(),
                            UpdateProfileCaddyActivity.this.getString(R.string.update_update_successfull_message), false);
                    // A profile that reaches 100% after the save is marked confirmed. The cache
                    // write after the branches stores that flag, and it runs even though finish()
                    // has already been called.
                    if (GolfHCPCommon.getStepUpdateInfoV2(mGolfer) == 100) {
                        mGolfer.setConfirmed(true);
                    }
                    if (GolfHCPCache.getInstance().getPreferences_LastLoginEnum(mGolfer.getGolferID()) == GolfHCPEnum.LoginEnum.PHONE.getValue()) {
                        try {
                            // For phone-login accounts, a changed mobile goes on to
                            // UpdateMobileCaddy; otherwise the screen finishes and posts
                            // UpdateProfile for listeners. A null previous mobile throws here, and
                            // the catch finishes the same way.
                            if (!previousMobile.equals(mGolfer.getMobile())) {
                                new UpdateMobileCaddy().execute();
                            } else {
                                finish();
                                EventBus.getDefault().post(new UpdateProfile());
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                            finish();
                            EventBus.getDefault().post(new UpdateProfile());
                        }
                    } else {
                        // Non-phone accounts finish with result code 10 and post UpdateProfile.
                        setResult(10);
                        finish();
                        EventBus.getDefault().post(new UpdateProfile());
                    }
                    GolfHCPCache.getInstance().setPreferences_Golfer(mGolfer);
                } else {
                    // The message depends on whether mGolfer is present: a failure message when it
                    // is, and a no-changes message when it is null.
                    if (mGolfer != null) {
                        GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this.getApplicationContext(),
                                getString(R.string.update_update_fail_message), true);
                    } else {
                        GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this.getApplicationContext(),
                                getString(R.string.update_no_information_changes), true);
                    }
                }
            } catch (Exception er) {
                GolfHCPCommon.handleException(er);
            }
            super.onPostExecute(success);
        }
    }

    /**
     * Third step, only for phone-login accounts whose mobile changed. It sends the new mobile. On
     * success it logs in again with it; otherwise it finishes with RESULT_OK and posts
     * UpdateProfile.
     */
    private class UpdateMobileCaddy extends AsyncTask<Void, Void, ObjectResult> {
        @Override
        protected ObjectResult doInBackground(Void... voids) {
            ObjectResult mObjectResult = null;
            try {
                HDCMobileService mHDCMobileService = new HDCMobileService();
                mObjectResult = mHDCMobileService.updateMobileCaddy(mGolfer.getMobile());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return mObjectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult mObjectResult) {
            super.onPostExecute(mObjectResult);
            try {
                if (mObjectResult != null && mObjectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && mObjectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    new ReLogin().execute();
                } else {
                    setResult(RESULT_OK);
                    finish();
                    EventBus.getDefault().post(new UpdateProfile());
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Last step. It logs in with the new mobile and the password stored for this golfer's saved
     * account. On success it stores the new user name, the password and the session cookies, so
     * later requests use the new credentials.
     */
    private class ReLogin extends AsyncTask<Void, Void, Integer> {
        GolfHCPCache mCache = GolfHCPCache.getInstance();
        AuthSvcClient authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);

        @Override
        protected Integer doInBackground(Void... voids) {
            Integer mResult = null;
            try {
                // If no saved account matches, getAccount returns null and reading the password
                // throws. The catch then leaves mResult null.
                mResult = authClient.loginJson(mGolfer.getMobile(), getAccount().getmPassword(), "", false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return mResult;
        }

        @Override
        protected void onPostExecute(Integer mResult) {
            super.onPostExecute(mResult);
            try {
                // A null mResult throws when it is unboxed for this comparison. The catch below
                // then finishes and posts UpdateProfile, just as a successful login does. A
                // non-null failure code instead shows the fail toast and stays on the screen.
                if (mResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    mCache.setPreferences_UserName(mGolfer.getMobile());
                    mCache.setPreferences_Password(getAccount().getmPassword());
                    GolfHCPCache.getInstance().saveSharedPreferencesCookies(authClient.getCookieStore().getCookies());
                    finish();
                    EventBus.getDefault().post(new UpdateProfile());
                } else {
                    GolfHCPCommon.showCustomToast(UpdateProfileCaddyActivity.this.getApplicationContext(),
                            getString(R.string.update_update_fail_message), true);
                }
            } catch (Exception er) {
                MISACommon.handleException(er);
                finish();
                EventBus.getDefault().post(new UpdateProfile());
            }
        }

        /**
         * Scans the cached account list and returns the first entry whose golfer ID equals
         * mGolfer's. It returns null when nothing matches or the lookup throws.
         */
        private AccountInfor getAccount() {
            AccountInfor mAccountInfor = null;
            try {
                List<AccountInfor> mListAccount = mCache.getPref_List_AccountInfor();
                for (AccountInfor value : mListAccount) {
                    if (value.getGolfer().getGolferID().equals(mGolfer.getGolferID())) {
                        mAccountInfor = value;
                        break;
                    }
                }
            } catch (Exception er) {
                MISACommon.handleException(er);
            }
            return mAccountInfor;
        }
    }

}
