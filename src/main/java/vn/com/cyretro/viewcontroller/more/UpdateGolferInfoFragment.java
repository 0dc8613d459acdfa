/*
 * Lets the signed-in golfer edit profile data: name, birth date, gender, marital status, contact
 * details, country, province/district/ward, business segment, preferred hand, and shirt, pants and
 * shoe sizes. onCreate loads the baseline golfer from GolfHCPCache, initViews binds the views, and
 * fillData fills them and starts GetAllFashionTask, whose server size table buildFashionData turns
 * into picker lists, again on each gender change. Location, phone and email pickers are separate
 * screens whose results come back through onActivityResult by request code. onSaveChanges compares
 * the form with mGolfer and copies changes into tempGolfer, then checks required fields.
 * UpdateGolferInfoTask sends tempGolfer, refreshes the cache and navigates back.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shawnlin.numberpicker.NumberPicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ActionBaseDialog;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.enums.KindLocation;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.interfaces.ISelectedActionOnDialog;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.GetLocationParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.model.ObjectActionDialog;
import vn.com.cyretro.model.ObjectBussinessSergment;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.AreaActivity;

/**
 * @Description : Fragment cho phép người chơi cập nhật thông tin
 */
public class UpdateGolferInfoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AllCountryFragment.IChooseCountryCompleteListener {

    /**
     * These three MISACache keys hold the text shown on a row just before its picker opens. When
     * the result returns, onActivityResult and chooseCountryComplete compare the new choice with
     * this cached text to decide whether to reset the dependent location levels. The cache is only
     * written when the text is non-empty, so an older value can remain between openings.
     */
    private static final String DISTRICT = "DISTRICT_KEY";
    private static final String PROVIDER = "PROVIDER";
    private static final String CONTRY_NAME = "CONTRY";
    private static final String CITY = "providers";
    /**
     * Argument key under which newsInstance stores the golfer and onCreate reads it back.
     */
    private static final String KEY_UPDATE_GOLFER_INFO = "vn.com.cyretro.GolferAboutFragment.UpdateGolferInfo";
    private static final String KEY_PUSHED_FROM = "vn.com.cyretro.GolferAboutFragment.pushedFrom";

    private EditText mLastName;
    private EditText mFirstName;
    private EditText mDateOfBirth;
    /**
     * Each picker's value is an index into the size list of the selected measuring system, and its
     * displayed values are that list's strings. setShoeSize and setClothesSize read the list
     * element at getValue(), so the index and the active list must stay in step.
     */
    private NumberPicker numberShirt;
    private NumberPicker numberPain;
    private NumberPicker numberShoe;
    private EditText mAddress;
    private LinearLayout lnChooseCountry;
    private TextView tvCountryName;


    private LinearLayout lnChooseWard;
    private EditText tvBussinessSegment;
    private String bussinessSergment;
    private LinearLayout lnChooseProvider;
    private TextView tvProvider;
    private LinearLayout lnChooseDistrict;
    private TextView tvDistrict;
    private TextView tvWard;
    private EditText edtWebsite;
    private String pos;

    private ImageView ivNextSizeShirt;
    private ImageView ivNextSizePant;
    private ImageView ivNextSizeShoe;
    private ImageView ivPrevSizeShoe;
    private ImageView ivPrevSizePant;
    private ImageView ivPrevSizeShirt;


    private TextView tvTitleWomenShoeInfor;
    private TextView tvTitleMenShoeInfor;
    private TextView tvTitleMenClothingInfor;
    private TextView tvTitleWomenClothingInfor;

    private EditText mPhone;
    private EditText mEmail;
    private EditText mQuote;
    private RadioGroup rgGender;
    private RadioButton rbFemale;
    private RadioButton rbMale;
    private EditText mCompany;
    private EditText mPosition;
    /**
     * Baseline golfer that onSaveChanges compares the form against. After a successful update,
     * UpdateGolferInfoTask replaces it with the copy fetched from the server.
     */
    private Golfer mGolfer;
    /**
     * Set to true only after the server accepts an update.
     */
    private boolean isPostComplete;
    private boolean mReturningWithResult;
    /**
     * Country used to show or hide the Vietnamese location rows and sent on save. onCreate sets it
     * from the saved golfer, and chooseCountryComplete replaces it with the user's pick. While it
     * is null, showLocationOption and the province row click throw, and those methods catch the
     * exception.
     */
    private Country mChoosenCountry;
    /**
     * Collects only the fields that differ from mGolfer, plus values that every save sends, such
     * as company, gender, marital status, language, hand and sizes. One instance serves the whole
     * fragment, so a field set during an earlier save attempt stays set in later attempts.
     */
    private Golfer tempGolfer = new Golfer();
    private Button btnSave;
    /**
     * Gender from the radio group: 1 when rbMale is checked and 0 when rbFemale is checked. It
     * starts at 1, and onSaveChanges compares it with the saved gender.
     */
    private int gender = 1;
    /**
     * Marital status value written only by setSpinRelationSelection. onSaveChanges compares it
     * with the saved status and sends -1 when nothing changed.
     */
    private int maritalStatus = 1;
    private GolfHCPCache mGolfCache;
    /**
     * Birth date being edited. It starts from the saved golfer and is replaced by the date dialog.
     * While it is null, onSaveChanges refuses to save and shows an error on mDateOfBirth.
     */
    private Date tmpBirthDate;
    private Spinner spinChooseRelation;
    /**
     * Spinner labels in fixed order: index 0 is unknown, 1 is single and 2 is married.
     * setSpinRelationSelection and chooseRelationListener rely on this exact order of positions.
     */
    private String[] relations;
    /**
     * Value returned by onBackPressed. It stays true until onBackPress sets it to false just
     * before delegating back to the activity.
     */
    private boolean isNotAllowPushBack = true;
    /**
     * Set by chooseCountryComplete so the saved country does not overwrite a country the user has
     * already picked.
     */
    private boolean isBackFromChooseCountry = false;
    private String company;
    private String address;
    private String website;
    private String district;
    private String city;
    private String ward;
    private OnUpdateGolferInfoListener updateListener;
    /**
     * Measuring systems currently selected for shoes and for clothes. The radio listeners and
     * fillData set them, and setShoeSize and setClothesSize use them to pick which list to read.
     */
    private GolfHCPEnum.ShoeTypeEnum typeShoe = GolfHCPEnum.ShoeTypeEnum.US;
    private GolfHCPEnum.ClothesTypeEnum typeClothes = GolfHCPEnum.ClothesTypeEnum.US;
    /**
     * Size rows parsed from the server response. The field stays null until GetAllFashionTask
     * finishes, and also when the call or the parse yields nothing. While it is null or empty,
     * buildFashionData only clears the lists.
     */
    private List<Fashion> fashions;


    private RadioButton radioShirtUS;
    /**
     * These lists run in parallel within each garment kind. For every matching server row,
     * buildFashionData appends one entry to each list of that kind. For example, index 2 in
     * UsSizeShirt and index 2 in EUSizeShirt describe the same row, so changing the system keeps
     * the picker on the same garment.
     */
    private List<String> UsSizeShirt;
    private List<String> UKSizeShirt;
    private List<String> EUSizeShirt;
    private List<String> VNSizeShirt;
    private List<String> InternationalSizeShirt;


    private RadioButton radioShoesUS;
    private RadioButton radioShoesUK;

    private RadioButton radioShoesFeetLength;


    private List<String> UsSizeShoe;
    private List<String> UKSizeShoe;
    private List<String> VNSizeShoe;
    private List<String> DeskletShoe;


    private List<String> UsSizePain;
    private List<String> UKSizePain;
    private List<String> EUSizePain;
    private List<String> VNSizePain;
    private List<String> InternationalSizePain;

    private RadioButton radioShoesVietnam;
    private RadioButton radioShirtInternational;
    private RadioButton radioShirtEU;
    private RadioButton radioShirtUK;
    private RadioButton radioShirtVN;
    private RadioGroup radioGroupShirt;
    private RadioGroup radioGroupShoes;
    private RadioGroup radioGroupSelectHand;
    private RadioButton radioRightHand;


    /**
     * Stores the golfer as a Serializable argument. onCreate reads it, but then replaces mGolfer
     * with the cached golfer, so the cache copy is what the form shows.
     */
    public static UpdateGolferInfoFragment newsInstance(Golfer golfer) {
        UpdateGolferInfoFragment aboutFragment = new UpdateGolferInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_UPDATE_GOLFER_INFO, golfer);
        aboutFragment.setArguments(args);
        return aboutFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as tmpBirthDate, tempGolfer and mChoosenCountry
        // across configuration changes, because the fragment object itself is kept.
        setRetainInstance(true);
        try {
            Bundle arguments = getArguments();
            // If the fragment was created without arguments, getArguments() returns null. The call
            // then throws, the catch below handles it, and the rest of onCreate is skipped.
            Golfer golfer = (Golfer) arguments.getSerializable(KEY_UPDATE_GOLFER_INFO);
            if (golfer != null) {
                mGolfer = golfer;
            }

            //khởi tạo khi bắt đầu fragment
            relations = new String[]{getResources().getString(R.string.gender_unknown), getResources().getString(R.string.single), getResources().getString(R.string.married)};
            //lấy cache
            mGolfCache = GolfHCPCache.getInstance();
            // Replaces any argument golfer with the one stored in the preferences cache, whatever
            // the argument held.
            mGolfer = mGolfCache.getPreferences_Golfer();
            // AllCountryFragment keeps its callback in a static field. Pointing that field at this
            // instance is what makes chooseCountryComplete run here after a country is picked.
            AllCountryFragment.allCountryListener = this;

            // A country is seeded only when both its id and name are present. The flag check keeps
            // a country the user has already picked from being replaced by the saved one.
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryName()) && !isBackFromChooseCountry) {
                mChoosenCountry = new Country();
                mChoosenCountry.setCountryID(mGolfer.getCountryID());
                mChoosenCountry.setCountryName(mGolfer.getCountryName());
            }
            // The birth date is taken from the golfer only while nothing has been picked, so a
            // date chosen earlier is kept.
            if (tmpBirthDate == null) {
                tmpBirthDate = mGolfer.getBirthDate();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            // Sets up the title bar before initViews, because initViews also adds the save button
            // to titleBar.
            titleBar.tvTitleName.setText(getString(R.string.update_title));

            titleBar.showBackButton(backButtonOnClickListener);
            tvTitleWomenShoeInfor = (TextView) v.findViewById(R.id.tvTitleWomenShoeInfor);
            initViews(v);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Runs for user taps and also when fillData checks rbMale or rbFemale. At that early point
        // fashions is still null, so buildFashionData only clears the lists and shows the title
        // rows for the gender.
        try {
            switch (i) {
                case R.id.rbMale:
                    gender = 1;
                    tvTitleMenShoeInfor.setVisibility(View.VISIBLE);
                    tvTitleMenClothingInfor.setVisibility(View.VISIBLE);
                    tvTitleWomenClothingInfor.setVisibility(View.GONE);
                    tvTitleWomenShoeInfor.setVisibility(View.GONE);
                    break;
                case R.id.rbFemale:
                    gender = 0;
                    tvTitleMenShoeInfor.setVisibility(View.GONE);
                    tvTitleMenClothingInfor.setVisibility(View.GONE);
                    tvTitleWomenClothingInfor.setVisibility(View.VISIBLE);
                    tvTitleWomenShoeInfor.setVisibility(View.VISIBLE);
                    break;
            }

            GolfHCPEnum.GenderEnum genderEnum;

            // A gender different from the saved one resets the hand to right-handed and builds
            // lists for the new gender. The same gender restores the saved hand and builds lists
            // from the saved gender value.
            if (gender != mGolfer.getGender()) {
                genderEnum = GolfHCPEnum.GenderEnum.getEnumByValue(gender);
                radioRightHand.setChecked(true);
            } else {
                genderEnum = GolfHCPEnum.GenderEnum.getEnumByValue(mGolfer.getGender());
                radioRightHand.setChecked(true);
                if (mGolfer.getPreferredHand() == GolfHCPEnum.PreferredHandEnum.LeftHand.getValue()) {
                    radioLeftHand.setChecked(true);
                } else {
                    radioRightHand.setChecked(true);
                }
            }

            // Removes the previous labels from all three pickers before buildFashionData sets a
            // new range and new labels from the new gender's lists.
            numberShirt.setDisplayedValues(null);
            numberPain.setDisplayedValues(null);
            numberShoe.setDisplayedValues(null);
            buildFashionData(genderEnum);

            // buildFashionData ends with createPreferredHandPicker, which restores the saved hand.
            // This block applies the gender rule again afterwards, so a changed gender still ends
            // up right-handed.
            if (gender != mGolfer.getGender()) {
                radioRightHand.setChecked(true);
            } else {
                radioRightHand.setChecked(true);
                if (mGolfer.getPreferredHand() == GolfHCPEnum.PreferredHandEnum.LeftHand.getValue()) {
                    radioLeftHand.setChecked(true);
                } else {
                    radioRightHand.setChecked(true);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    public void requireUpdatePhone() {
        // fillData attaches a focus listener to mPhone. When the field gains focus here, that
        // listener also starts phoneLogin.
        GolfHCPCommon.requestFocus(mActivity, mPhone);
        GolfHCPCommon.showSoftKeyboard(mActivity, mPhone);
    }

    /**
     * @Describtion Khỏi tạo các views trong fragment
     */
    private void initViews(View view) {
        // Every view used by fillData, and by onCheckedChanged when fillData checks a gender
        // radio, must be bound before fillData runs at the end of this method.
        mLastName = (EditText) view.findViewById(R.id.edtLastName);
        mFirstName = (EditText) view.findViewById(R.id.edtFirstName);

        mDateOfBirth = (EditText) view.findViewById(R.id.edtDateOfBirth);
        mDateOfBirth.setOnClickListener(onDateOfBirthClickListener);

        numberShirt = (NumberPicker) view.findViewById(R.id.numberShirt);
        numberPain = (NumberPicker) view.findViewById(R.id.numberPain);
        numberShoe = (NumberPicker) view.findViewById(R.id.numberShoe);

        mAddress = (EditText) view.findViewById(R.id.edtAddress);

        lnChooseProvider = (LinearLayout) view.findViewById(R.id.lnChooseProvider);
        lnChooseDistrict = (LinearLayout) view.findViewById(R.id.lnChooseDistrict);
        lnChooseWard = (LinearLayout) view.findViewById(R.id.lnChooseWard);

        tvDistrict = (TextView) view.findViewById(R.id.tvDistrict);
        tvWard = (TextView) view.findViewById(R.id.tvWard);
        tvProvider = (TextView) view.findViewById(R.id.tvProvider);

        tvBussinessSegment = (EditText) view.findViewById(R.id.tvBussinessSegment);
        edtWebsite = (EditText) view.findViewById(R.id.edtWebsite);

        ivNextSizePant = (ImageView) view.findViewById(R.id.ivNextSizePant);
        ivNextSizeShirt = (ImageView) view.findViewById(R.id.ivNextSizeShirt);
        ivNextSizeShoe = (ImageView) view.findViewById(R.id.ivNextSizeShoe);

        ivPrevSizeShoe = (ImageView) view.findViewById(R.id.ivPrevSizeShoe);
        ivPrevSizeShirt = (ImageView) view.findViewById(R.id.ivPrevSizeShirt);
        ivPrevSizePant = (ImageView) view.findViewById(R.id.ivPrevSizePant);



        tvTitleWomenShoeInfor = (TextView) view.findViewById(R.id.tvTitleWomenShoeInfor);
        tvTitleMenClothingInfor = (TextView) view.findViewById(R.id.tvTitleMenClothingInfor);
        tvTitleWomenClothingInfor = (TextView) view.findViewById(R.id.tvTitleWomenClothingInfor);
        tvTitleMenShoeInfor = (TextView) view.findViewById(R.id.tvTitleMenShoeInfor);



        lnChooseCountry = (LinearLayout) view.findViewById(R.id.lnChooseCountry);
        tvCountryName = (TextView) view.findViewById(R.id.tvCountryName);

        // Caches the country name on screen under CONTRY_NAME before opening the country list.
        // chooseCountryComplete compares the new choice with it to decide whether to clear
        // province, district and ward.
        lnChooseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AllCountryFragment frag;
                    if (!GolfHCPCommon.isNullOrEmpty(tvCountryName.getText().toString().trim()))
                        MISACache.getInstance().putString(CONTRY_NAME, tvCountryName.getText().toString().trim());

                    frag = AllCountryFragment.newInstance(mChoosenCountry);
                    pushFragment(frag);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        // The province, district and ward rows and the business segment field share
        // chooseListener, which tells them apart by view id.
        lnChooseProvider.setOnClickListener(chooseListener);

        lnChooseDistrict.setOnClickListener(chooseListener);

        lnChooseWard.setOnClickListener(chooseListener);
        tvBussinessSegment.setOnClickListener(chooseListener);

        mPhone = (EditText) view.findViewById(R.id.tvPhone);
        mEmail = (EditText) view.findViewById(R.id.edtEmail);
        mQuote = (EditText) view.findViewById(R.id.edtQuotes);

        mCompany = (EditText) view.findViewById(R.id.edtCompany);

        mPosition = (EditText) view.findViewById(R.id.edtPosition);

        // Both this title-bar check button and btnSave call onSaveClickListener, so either one
        // saves. The icon is sized to 26dp, converted to pixels.
        TitleButton tbSave = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        tbSave.ivImage.setImageResource(R.drawable.nav_check);
        tbSave.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 26);
        tbSave.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 26);
        tbSave.setOnClickListener(onSaveClickListener);
        titleBar.addButtonToRight(tbSave);
        rgGender = (RadioGroup) view.findViewById(R.id.rgGender);
        radioGroupShoes = (RadioGroup) view.findViewById(R.id.radioGroupDress);
        radioGroupShirt = (RadioGroup) view.findViewById(R.id.radioGroupShirt);
        radioGroupSelectHand = (RadioGroup) view.findViewById(R.id.radioGroupSelectHand);

        radioLeftHand = (RadioButton) view.findViewById(R.id.radioLeftHand);
        radioRightHand = (RadioButton) view.findViewById(R.id.radioRightHand);

        radioShirtUS = (RadioButton) view.findViewById(R.id.radioShirtUS);
        radioShirtUK = (RadioButton) view.findViewById(R.id.radioShirtUK);
        radioShirtEU = (RadioButton) view.findViewById(R.id.radioShirtEU);
        radioShirtInternational = (RadioButton) view.findViewById(R.id.radioShirtInternational);
        radioShirtVN = (RadioButton) view.findViewById(R.id.radioShirtVN);

        radioShirtUK = (RadioButton) view.findViewById(R.id.radioShirtUK);
        radioShirtEU = (RadioButton) view.findViewById(R.id.radioShirtEU);
        radioShirtInternational = (RadioButton) view.findViewById(R.id.radioShirtInternational);
        radioShirtVN = (RadioButton) view.findViewById(R.id.radioShirtVN);


        radioShoesUS = (RadioButton) view.findViewById(R.id.radioShoesUS);
        radioShoesUK = (RadioButton) view.findViewById(R.id.radioShoesUK);
        radioShoesVietnam = (RadioButton) view.findViewById(R.id.radioShoesVietnam);
        radioShoesFeetLength = (RadioButton) view.findViewById(R.id.radioShoesFeetLength);

        // The listener is attached before fillData checks a gender radio, so that programmatic
        // check runs onCheckedChanged. The lists it clears are allocated at the top of fillData,
        // before that check happens.
        rgGender.setOnCheckedChangeListener(this);
        rbMale = (RadioButton) view.findViewById(R.id.rbMale);
        rbFemale = (RadioButton) view.findViewById(R.id.rbFemale);

        btnSave = (Button) view.findViewById(R.id.btnUpdateInfo);

        btnSave.setOnClickListener(onSaveClickListener);

        spinChooseRelation = (Spinner) view.findViewById(R.id.spinChooseRelation);
        // The adapter shows relations in order, so a spinner position is the same as the index
        // into relations.
        ArrayAdapter<String> adapterRelations = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, relations);
        spinChooseRelation.setAdapter(adapterRelations);
        // Hides the keyboard when the spinner is touched. Returning false lets the spinner handle
        // the touch and still open its dropdown.
        spinChooseRelation.setOnTouchListener(onRelationSpinnerClickListener);
        spinChooseRelation.setOnItemSelectedListener(chooseRelationListener);

        // Runs last because it reads and writes nearly every view bound above.
        fillData();
    }

    /**
     * @Describtion không hiển thị thông tin tỉnh và huyện nếu country != VN
     */
    private void showLocationOption() {
        try {
            // The rows are hidden only when the country id is non-null and is not VN, ignoring
            // case. A null id, "VN" or "vn" shows them. If mChoosenCountry is null, the exception
            // is printed and the visibility stays as it was.
            if (mChoosenCountry.getCountryID() != null && !mChoosenCountry.getCountryID().equalsIgnoreCase("VN")) {
                lnChooseWard.setVisibility(View.GONE);
                lnChooseDistrict.setVisibility(View.GONE);
                lnChooseProvider.setVisibility(View.GONE);
            } else {
                lnChooseWard.setVisibility(View.VISIBLE);
                lnChooseDistrict.setVisibility(View.VISIBLE);
                lnChooseProvider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Describtion : thiết lập giá trị bussiness_segment đã lấy đc
     */
    private void setValueSelected() {
        try {
            // Maps the business segment option stored in the cache to its enum constant. resTitle
            // is passed to setText(int), so it is used as a string resource id.
            GolfHCPEnum.GroupBussinessSegmentEnum bussinessSegmentEnum = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPCommon.getBussinessOptionInCache());
            tvBussinessSegment.setText(bussinessSegmentEnum.resTitle);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * @Describtion : mở màn hình cập nhật số điện thoại liên hệ của người chơi
     */
    public void phoneLogin() {
        try {
            // Request code 99 routes the result to the first case in onActivityResult. That case
            // fills mPhone and saves at once.
            Intent registerNumberPhoneIntent = new Intent(mActivity, RegisterNumberPhoneActivity.class);
            registerNumberPhoneIntent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue());
            startActivityForResult(registerNumberPhoneIntent, 99);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * @param requestCode : mã requestcode lần thiết đặt
     * @param resultCode  : mã kết quả
     * @param data        : intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or carry no data are ignored, so the fields keep their
        // current text.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 99:
                    try {
                        // The returned phone is read under
                        // EditContactInformationActivity.KEY_PHONE.
                        String phone = data.getStringExtra(EditContactInformationActivity.KEY_PHONE);

                        mPhone.setText(phone);
                        mPhone.setError(null);
                        if (GolfHCPCommon.isShowKeyboard(getContext()))
                            GolfHCPCommon.hideSoftKeyboard(getActivity());
                        // Saves right after the phone is filled in. onSaveChanges still checks the
                        // whole form, so a missing birth date or name blocks the save and moves
                        // focus to that field.
                        onSaveChanges();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case 100:
                    try {
                        // Same flow as the phone case: request code 100 from emailLogin. The
                        // address is read under KEY_EMAIL, shown, and saved at once.
                        String email = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);

                        mEmail.setText(email);
                        mEmail.setError(null);
                        onSaveChanges();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case 9902:
                    try {
                        // District result. If a district text was cached before the picker opened
                        // and the new name differs from it ignoring case, the ward goes back to
                        // its placeholder. For example, cached "District A" and picked "District
                        // B" resets the ward, while "district a" does not.
                        Location loc = (Location) data.getSerializableExtra("LOCATION_OBJECT");

                        tvDistrict.setText(loc.getLocationName());
                        if (!GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(DISTRICT)))
                            if (!loc.getLocationName().equalsIgnoreCase(MISACache.getInstance().getString(DISTRICT))) {
                                tvWard.setText(getString(R.string.commune_ward));
                            }


                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case 9901:
                    try {
                        // Province result. A new province that differs from the cached one resets
                        // both district and ward to their placeholders, because those choices
                        // belong to the old province.
                        Location loc = (Location) data.getSerializableExtra("LOCATION_OBJECT");

                        tvProvider.setText(loc.getLocationName());
                        if (!GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(PROVIDER)))
                            if (!loc.getLocationName().equalsIgnoreCase(MISACache.getInstance().getString(PROVIDER))) {
                                tvDistrict.setText(getString(R.string.district));
                                tvWard.setText(getString(R.string.commune_ward));
                            }


                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case 9903:
                    try {
                        // Ward result. The ward is the lowest level, so nothing else needs
                        // resetting.
                        Location loc = (Location) data.getSerializableExtra("LOCATION_OBJECT");

                        tvWard.setText(loc.getLocationName());


                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns the flag, which stays true until onBackPress sets it to false.
        return isNotAllowPushBack;
    }

    /**
     * @Describtion : lấy về tất cả thông tin phụ cần dùng của người chơi mà server trả về như sở thích , size giày,quần áo....
     */
    private class GetAllFashionTask extends AsyncTask<Void, ObjectResponse, ObjectResponse> {

        /**
         * Progress dialog shown in onPreExecute and dismissed in onPostExecute before parsing, so
         * it closes even when the parse fails.
         */
        CustomProgressDialog dialog;


        /**
         * Describtion onClick.... cho các item Size của user
         */
        private View.OnClickListener onActionClickNext = new View.OnClickListener() {
            // Moves a picker by one index. The create*Picker methods turn wrapping off, so
            // NumberPicker clamps at the ends: pressing previous at index 0 stays at 0. These
            // arrows are wired only in onPostExecute, so they do nothing until the size data has
            // loaded.
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivPrevSizeShirt:
                        numberShirt.setValue(numberShirt.getValue() - 1);
                        break;
                    case R.id.ivNextSizeShirt:
                        numberShirt.setValue(numberShirt.getValue() + 1);
                        break;
                    case R.id.ivPrevSizePant:
                        numberPain.setValue(numberPain.getValue() - 1);
                        break;
                    case R.id.ivNextSizePant:
                        numberPain.setValue(numberPain.getValue() + 1);
                        break;
                    case R.id.ivPrevSizeShoe:
                        numberShoe.setValue(numberShoe.getValue() - 1);
                        break;
                    case R.id.ivNextSizeShoe:
                        numberShoe.setValue(numberShoe.getValue() + 1);
                        break;
                }
            }
        };

        /**
         * @Describtion Hiển thị loading khi lấy dữ liệu
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = GolfHCPCommon.showCustomProgressDialog(mActivity);
        }

        @Override
        protected ObjectResponse doInBackground(Void... params) {
            // Starts with an empty response so onPostExecute still gets an object when the service
            // throws. Gson turns a null JSON string into null, which leaves fashions null.
            ObjectResponse objectResponse = new ObjectResponse();
            try {
                HDCMobileService service = new HDCMobileService();
                objectResponse = service.getAllFashion();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            super.onPostExecute(result);

            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Gson gson = GolfHCPCommon.createGson();
                // The anonymous TypeToken subclass keeps the generic type List<Fashion>, so Gson
                // builds Fashion objects instead of maps.
                Type listType = new TypeToken<List<Fashion>>() {
                }.getType();
                /** chuyển kết quả thành object Fashion */
                fashions = gson.fromJson(result.getResponseValue(), listType);
                // Uses the saved gender. fillData has already set the gender radio from this same
                // value.
                GolfHCPEnum.GenderEnum genderEnum = GolfHCPEnum.GenderEnum.getEnumByValue(mGolfer.getGender());

                /** lấy dữ liệu Size của User */
                buildFashionData(genderEnum);

                // The system and hand listeners are attached only after the lists are filled,
                // because they read those lists. This is also why the radio checks made earlier in
                // fillData did not trigger them.
                radioGroupShirt.setOnCheckedChangeListener(onShirtGroupShirtListener);
                radioGroupShoes.setOnCheckedChangeListener(onShoesGroupListener);
                radioGroupSelectHand.setOnCheckedChangeListener(onGroupHandClick);

                ivNextSizeShirt.setOnClickListener(onActionClickNext);
                ivNextSizePant.setOnClickListener(onActionClickNext);
                ivNextSizeShoe.setOnClickListener(onActionClickNext);

                ivPrevSizePant.setOnClickListener(onActionClickNext);
                ivPrevSizeShoe.setOnClickListener(onActionClickNext);
                ivPrevSizeShirt.setOnClickListener(onActionClickNext);

            } catch (Exception e) {

                GolfHCPCommon.handleException(e);
            }
        }

        /**
         * @Describtion : sử lý sự kiện click để xác định loại size giày
         */
        private RadioGroup.OnCheckedChangeListener onShoesGroupListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the shoe system swaps only the labels and keeps the picker index. For
                // example, at index 3 the US label changes to UKSizeShoe[3], which is the same
                // server row. typeShoe records the system for setShoeSize.
                switch (checkedId) {
                    case R.id.radioShoesUS:
                        numberShoe.setDisplayedValues(UsSizeShoe.toArray(new String[0]));
                        typeShoe = GolfHCPEnum.ShoeTypeEnum.US;
                        break;
                    case R.id.radioShoesUK:
                        numberShoe.setDisplayedValues(UKSizeShoe.toArray(new String[0]));
                        typeShoe = GolfHCPEnum.ShoeTypeEnum.UK;
                        break;
                    case R.id.radioShoesVietnam:
                        numberShoe.setDisplayedValues(VNSizeShoe.toArray(new String[0]));
                        typeShoe = GolfHCPEnum.ShoeTypeEnum.ShoesType_VN;
                        break;
                    case R.id.radioShoesFeetLength:

                        numberShoe.setDisplayedValues(DeskletShoe.toArray(new String[0]));
                        typeShoe = GolfHCPEnum.ShoeTypeEnum.ShoesType_LongFoot;
                        break;
                }
            }
        };

    }

    /**
     * @Describtion : sử lý sự kiện click để xác định tay thuận
     */
    private RadioGroup.OnCheckedChangeListener onGroupHandClick = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Stores the chosen hand in tempGolfer. onSaveChanges sets the hand again from
            // radioRightHand, so the radio state at save time is what gets sent.
            try {
                switch (checkedId) {
                    case R.id.radioLeftHand:
                        tempGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.LeftHand.getValue());
                        break;
                    case R.id.radioRightHand:
                        tempGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.RightHand.getValue());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    @Override
    public int getFragmentID() {
        return R.layout.fragment_edit_golfer_info;
    }

    /**
     * @Describtion : sự kiện click để xác định Size quần áo
     */

    private RadioGroup.OnCheckedChangeListener onShirtGroupShirtListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // One radio group controls both the shirt and the pants pickers. Each case swaps both
            // label sets and sets typeClothes, which setClothesSize reads.
            switch (checkedId) {
                case R.id.radioShirtUS:
                    numberShirt.setDisplayedValues(UsSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(UsSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.US;
                    break;
                case R.id.radioShirtUK:
                    numberShirt.setDisplayedValues(UKSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(UKSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.UK;
                    break;
                case R.id.radioShirtEU:
                    numberShirt.setDisplayedValues(EUSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(EUSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.EU;
                    break;
                case R.id.radioShirtVN:
                    numberShirt.setDisplayedValues(VNSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(VNSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.VN;
                    break;
                case R.id.radioShirtInternational:
                    numberShirt.setDisplayedValues(InternationalSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(InternationalSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.International;
                    break;
            }
        }
    };

    /**
     * @Describtion : sự kiện click để chọn tỉnh, huyện, xã và lĩnh vực kinh doanh
     */
    private View.OnClickListener chooseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                Intent intent;
                switch (v.getId()) {

                    case R.id.lnChooseProvider:


                        // The province list needs a country name, or the branch does nothing. The
                        // request always uses the VN country string with empty parent names. The
                        // current text, which may be the placeholder, is cached under PROVIDER so
                        // the 9901 result can tell whether the province changed.
                        if (!GolfHCPCommon.isNullOrEmpty(mChoosenCountry.getCountryName())) {
                            intent = new Intent(mActivity, AreaActivity.class);
                            intent.putExtra("LOCATION_OBJECT", new GetLocationParam(KindLocation.PROVIDER.getValue(), getString(R.string.VN_contry), "", ""));
                            intent.putExtra("LOCATION_NAME", tvProvider.getText().toString());
                            if (!GolfHCPCommon.isNullOrEmpty(tvProvider.getText().toString().trim()))
                                MISACache.getInstance().putString(PROVIDER, tvProvider.getText().toString().trim());

                            startActivityForResult(intent, 9901);
                            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }
                        break;
                    case R.id.lnChooseDistrict:

                        // A district can be chosen only after a real province, not the
                        // placeholder, and the province is sent as its parent. The cache write
                        // comes after startActivityForResult but still happens before the result,
                        // which is delivered in a later callback.
                        if (isProvinceChosen()) {
                            intent = new Intent(mActivity, AreaActivity.class);
                            intent.putExtra("LOCATION_OBJECT", new GetLocationParam(KindLocation.DISTRIC.getValue(), getString(R.string.VN_contry), tvProvider.getText().toString(), ""));
                            intent.putExtra("LOCATION_NAME", tvDistrict.getText().toString());
                            startActivityForResult(intent, 9902);

                            if (!GolfHCPCommon.isNullOrEmpty(tvDistrict.getText().toString().trim()))
                                MISACache.getInstance().putString(DISTRICT, tvDistrict.getText().toString().trim());
                            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.error_city_info), true);
                        }
                        break;
                    case R.id.lnChooseWard:

                        // A ward needs a province and a non-empty district text. When the check
                        // fails, the toast names the first missing level: the province first, then
                        // the district.
                        if (isProvinceChosen() && !GolfHCPCommon.isNullOrEmpty(tvDistrict.getText().toString())) {
                            intent = new Intent(mActivity, AreaActivity.class);
                            intent.putExtra("LOCATION_OBJECT", new GetLocationParam(KindLocation.WARD.getValue(), getString(R.string.VN_contry), tvProvider.getText().toString(), tvDistrict.getText().toString()));
                            intent.putExtra("LOCATION_NAME", tvWard.getText().toString());
                            startActivityForResult(intent, 9903);
                            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            if (!isProvinceChosen()) {
                                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.error_city_info), true);
                            } else if (GolfHCPCommon.isNullOrEmpty(tvDistrict.getText().toString())) {
                                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.error_district_info), true);
                            }
                        }
                        break;
                    case R.id.tvBussinessSegment:
                        //lấy danh sách bussiness segment
                        List<ObjectActionDialog> onSearchHCPResult = new ArrayList<>();
                        //khởi tạo danh sách GroupBussinessSegmentEnum
                        GolfHCPEnum.GroupBussinessSegmentEnum finAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.FINANCIAL_BUSSINESS.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(finAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum infoAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.INFO.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(infoAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum realtyAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.REALTY.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(realtyAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum indusAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.INDDUSTRIAL_PRODUCTION.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(indusAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum fishAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.FISHERY.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(fishAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum carAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.CARRIAGE.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(carAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum retailAnxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.RETAUL.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(retailAnxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));
                        GolfHCPEnum.GroupBussinessSegmentEnum anxs = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GolfHCPEnum.GroupBussinessSegmentEnum.OTHER.getValue());
                        onSearchHCPResult.add(new ObjectBussinessSergment(anxs, getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle), -1));

                        // Only the option whose value matches the cached business option is marked
                        // as selected, so the dialog shows the current choice checked.
                        int sortValue = GolfHCPCommon.getBussinessOptionInCache();
                        for (ObjectActionDialog item : onSearchHCPResult) {
                            ObjectBussinessSergment itemSortHcp = (ObjectBussinessSergment) item;
                            if (itemSortHcp.getSortEnum().getValue() == sortValue) {
                                itemSortHcp.setSelected(true);
                            } else {
                                itemSortHcp.setSelected(false);
                            }
                        }
                        /** dialog cho sự lựa chọn mục dạng show listview */
                        ActionBaseDialog actionSortDialog = new ActionBaseDialog();
                        actionSortDialog.setListDataAction(onSearchHCPResult);
                        actionSortDialog.setShowViewCheck(true);
                        // A choice is written to the cache and then shown through
                        // setValueSelected. Only the field text changes here, and onSaveChanges
                        // picks up the difference from that text.
                        actionSortDialog.setActionListener(new ISelectedActionOnDialog() {
                            @Override
                            public void onSelectedAction(ObjectActionDialog object) {
                                try {
                                    ObjectBussinessSergment socirtEnum = (ObjectBussinessSergment) object;
                                    GolfHCPCache.getInstance().setPref_Bussiness_Sergement(socirtEnum.getSortEnum().getValue());

                                    setValueSelected();

                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                        actionSortDialog.show(mActivity.getSupportFragmentManager(), "");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions from any of these branches, including a null mChoosenCountry, go to
                // MISACommon.handleException.
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * @Describtion phản hồi sự kiện click vào item chọn quan hệ
     */
    private View.OnTouchListener onRelationSpinnerClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            return false;
        }
    };


    /**
     * @Describtion : phản hồi sự kiện chọn trạng thái
     */
    private AdapterView.OnItemSelectedListener chooseRelationListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Positions 0 to 2 map to their marital status values, and any other position
                // falls back to UNKNOWN. setSelection to the position already selected does not
                // fire this callback again, so it does not loop.
                switch (position) {
                    case 0:
                        setSpinRelationSelection(GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue());
                        break;
                    case 1:
                        setSpinRelationSelection(GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue());
                        break;
                    case 2:
                        setSpinRelationSelection(GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue());
                        break;
                    default:
                        setSpinRelationSelection(GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue());
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * @Describtion : sự kiện click nút lưu
     */
    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The keyboard is hidden before saving, so error messages and focus changes from
                // onSaveChanges are visible.
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                onSaveChanges();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * @Describtion sự kiện click vào item ngày sinh
     */
    private View.OnClickListener onDateOfBirthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.enableView(v);
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                // The dialog opens on tmpBirthDate when one exists, otherwise on 1 January 1960.
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                if (tmpBirthDate != null) {
                    calendar.setTime(tmpBirthDate);
                } else {
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    calendar.set(Calendar.YEAR, 1960);
                }
                DatePickerDialog dialogDatePicker = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            Calendar today = Calendar.getInstance(Locale.getDefault());
                            Calendar cal = Calendar.getInstance(Locale.getDefault());
                            // cal keeps the current time of day and only changes the date. A
                            // future pick is replaced by today, so picking a date next year stores
                            // today's date and time. Date.equals compares milliseconds, so
                            // onSaveChanges treats a re-picked day with a different time as a
                            // change.
                            cal.set(year, monthOfYear, dayOfMonth);

                            if (cal.getTimeInMillis() > today.getTimeInMillis()) {
                                tmpBirthDate = today.getTime();
                            } else {
                                tmpBirthDate = cal.getTime();
                            }
                            ((TextView) v).setText(GolfHCPDateHelper.getFormattedDate(tmpBirthDate, getString(R.string.date_format)));
                            mDateOfBirth.setError(null);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Makes the dialog window transparent behind the Holo light dialog theme.
                dialogDatePicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogDatePicker.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * @Describtion : cập nhật giá trị vào spiner khi nhập thông tin
     */
    private void setSpinRelationSelection(int relation) {
        // Only the three known marital status values move the spinner and update maritalStatus.
        // Any other value leaves both unchanged, for example the default 1 from the field.
        if (relation == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue()) {
            spinChooseRelation.setSelection(0, true);
            maritalStatus = relation;
        } else if (relation == GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue()) {
            spinChooseRelation.setSelection(1, true);
            maritalStatus = relation;
        } else if (relation == GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue()) {
            spinChooseRelation.setSelection(2, true);
            maritalStatus = relation;
        }
    }

    /**
     * @Describtion Quay về trang trước đó
     */
    public boolean onBackPress() {

        // The flag is cleared before delegating to the activity, so any onBackPressed call made
        // during that call gets false. The method then returns that false.
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        isNotAllowPushBack = false;
        getActivity().onBackPressed();
        return isNotAllowPushBack;
    }

    /**
     * @Describtion : Cập nhật dữ liệu cho fragment khi start fragment
     */
    private void fillData() {
        // The lists must exist before fillData checks a gender radio, because that check runs
        // onCheckedChanged, which calls buildFashionData, which clears them.
        UsSizeShirt = new ArrayList<>();
        UKSizeShirt = new ArrayList<>();
        EUSizeShirt = new ArrayList<>();
        InternationalSizeShirt = new ArrayList<>();
        VNSizeShirt = new ArrayList<>();
        EUSizeShirt = new ArrayList<>();

        UsSizePain = new ArrayList<>();
        UKSizePain = new ArrayList<>();
        InternationalSizePain = new ArrayList<>();
        VNSizePain = new ArrayList<>();
        EUSizePain = new ArrayList<>();

        UsSizeShoe = new ArrayList<>();
        UKSizeShoe = new ArrayList<>();
        VNSizeShoe = new ArrayList<>();
        DeskletShoe = new ArrayList<>();

        // The systems are set from the saved type values before any radio is checked, so
        // setShoeSize and setClothesSize have a system even if the user never touches the radios.
        typeShoe = GolfHCPEnum.ShoeTypeEnum.getEnumByValue(mGolfer.getShoesType());
        typeClothes = GolfHCPEnum.ClothesTypeEnum.getEnumByValue(mGolfer.getClothesType());

        showLocationOption();
        if (mGolfer != null) {
            // The name is split only when the full name is set and both parts are empty. "Alpha"
            // puts "Alpha" in both parts. "Alpha Beta Gamma" gives the last name "Alpha" and the
            // first name " Beta Gamma", with a leading space, because the substring starts right
            // after the first token.
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getFullName()) && GolfHCPCommon.isNullOrEmpty(mGolfer.getFirstName()) && GolfHCPCommon.isNullOrEmpty(mGolfer.getLastName())) {
                List<String> fullname = Arrays.asList(mGolfer.getFullName().split(" "));

                if (fullname != null && !fullname.isEmpty()) {
                    if (fullname.size() == 1) {
                        mGolfer.setLastName(fullname.get(0));
                        mGolfer.setFirstName(fullname.get(0));
                    } else {
                        mGolfer.setLastName(fullname.get(0));
                        String firstName = mGolfer.getFullName().substring(fullname.get(0).length(), mGolfer.getFullName().length());
                        mGolfer.setFirstName(firstName);
                    }
                }
            }
            mFirstName.setText(mGolfer.getFirstName());
            mLastName.setText(mGolfer.getLastName());
            tvCountryName.setText(mGolfer.getCountryName());
            mQuote.setText(mGolfer.getQuotation());

            mQuote.addTextChangedListener(onQuotesChangeListener);

            // Checking a gender radio runs onCheckedChanged. A saved gender other than 0 or 1
            // leaves both radios unchecked and gender at 1.
            if (mGolfer.getGender() == 1)
                rbMale.setChecked(true);
            else if (mGolfer.getGender() == 0)
                rbFemale.setChecked(true);

            // Sets defaults first, then lets the saved types override them. The left-hand default
            // stays until the size data arrives and createPreferredHandPicker restores the saved
            // hand.
            radioShirtUS.setChecked(true);
            radioLeftHand.setChecked(true);
            radioShoesUS.setChecked(true);

            if (mGolfer.getClothesType() > 0) {
                GolfHCPEnum.ClothesTypeEnum typeEnum = GolfHCPEnum.ClothesTypeEnum.getEnumByValue(mGolfer.getClothesType());
                switch (typeEnum) {
                    case US:
                        radioShirtUS.setChecked(true);
                        break;
                    case UK:
                        radioShirtUK.setChecked(true);
                        break;
                    case EU:
                        radioShirtEU.setChecked(true);
                        break;
                    case VN:
                        radioShirtVN.setChecked(true);
                        break;
                    case International:
                        radioShirtInternational.setChecked(true);
                        break;
                }
            }
            if (mGolfer.getShoesType() > 0) {
                // This local typeShoe hides the field, so the switch only selects a radio and the
                // field set above keeps its value.
                GolfHCPEnum.ShoeTypeEnum typeShoe = GolfHCPEnum.ShoeTypeEnum.getEnumByValue(mGolfer.getShoesType());
                switch (typeShoe) {
                    case US:
                        radioShoesUS.setChecked(true);
                        break;
                    case UK:
                        radioShoesUK.setChecked(true);
                        break;
                    case ShoesType_VN:
                        radioShoesVietnam.setChecked(true);
                        break;
                    case ShoesType_LongFoot:
                        radioShoesFeetLength.setChecked(true);
                        break;
                }
            }
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getTitle())) {
                mPosition.setText(mGolfer.getTitle());
            }
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getCompany())) {
                mCompany.setText(mGolfer.getCompany());
            }
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getAddress())) {
                mAddress.setText(mGolfer.getAddress());
            }
            setSpinRelationSelection(mGolfer.getMaritalStatus());

            // When the saved marital status is UNKNOWN, the spinner gets focus. The keyboard
            // request is posted so it runs after the current layout pass, once the view can accept
            // input.
            View override = mGolfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue() ? spinChooseRelation : null;

            if (override != null) {
                override.requestFocus();
                final View overrideView = override;

                override.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(overrideView, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }

            if (mGolfer.getWebsite() != null) {
                edtWebsite.setText(mGolfer.getWebsite());
            }
            // Empty location levels show placeholder strings. isProvinceChosen and onSaveChanges
            // compare against these same resources, so a placeholder counts as no choice.
            if (!MISACommon.isNullOrEmpty(mGolfer.getWardOrCommune())) {
                tvWard.setText(mGolfer.getWardOrCommune());
            } else {
                tvWard.setText(getString(R.string.commune_ward));
            }
            if (!MISACommon.isNullOrEmpty(mGolfer.getDistrict())) {
                tvDistrict.setText(mGolfer.getDistrict());
            } else {
                tvDistrict.setText(getString(R.string.district));
            }
            if (!MISACommon.isNullOrEmpty(mGolfer.getProvinceOrCity())) {
                tvProvider.setText(mGolfer.getProvinceOrCity());
            } else {
                tvProvider.setText(getString(R.string.province_city));
            }

            if (mGolfer.getBusinessSegment() != null) {
                tvBussinessSegment.setText(mGolfer.getBusinessSegment());
            }
            if (mGolfer.getBirthDate() != null) {
                mDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(mGolfer.getBirthDate(), getString(R.string.date_format)));
            }
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getMobile())) {
                mPhone.setText(mGolfer.getMobile());
            }

            // The phone is changed only through phoneLogin. Both gaining focus and clicking open
            // that screen, and its result is written back in onActivityResult.
            mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneLogin();
                    }
                }
            });

            mPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneLogin();
                }
            });

            // The email field is enabled, and opens emailLogin, only when the saved email contains
            // the fixed random-address domain and the random flag is set. In every other case it
            // is disabled.
            if (mGolfer.getEmail().contains("random.misagolfhcp.com") && mGolfer.isIsRandomEmail()) {
                mEmail.setEnabled(true);
                mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            emailLogin();
                        }
                    }
                });
                mEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emailLogin();
                    }
                });
            } else {
                mEmail.setEnabled(false);
            }
            // A random address is never shown. The field stays blank until the user sets a real
            // email through emailLogin.
            if (!mGolfer.isIsRandomEmail()) {
                mEmail.setText(mGolfer.getEmail());
            }

            // Starts the size download last, after the views and radios are set, because
            // onPostExecute immediately updates the pickers and radios.
            new GetAllFashionTask().execute();
        }
    }

    /**
     * @Describtion : mở màn hình cập nhật email liên hệ của người chơi
     */
    private void emailLogin() {
        // Request code 100 routes the result to the email case in onActivityResult, which fills
        // mEmail and saves.
        Intent registerNumberPhoneIntent = new Intent(mActivity, RegisterNumberPhoneActivity.class);
        registerNumberPhoneIntent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
        startActivityForResult(registerNumberPhoneIntent, 100);
    }

    /**
     * lưu thông tin
     */

    private void onSaveChanges() {
        // Each optional field follows the same rule. When the saved value is non-empty, the form
        // value is copied if it differs, which includes an empty form value that clears the field.
        // When the saved value is empty, the form value is copied only if it is non-empty. focus
        // keeps the last failing field; checks run in the order phone, birth date, first name,
        // last name.
        boolean requireUpdate = false;
        View focus = null;

        if (mGolfer.getAddress() != null && mGolfer.getAddress().length() > 0) { //Trường hợp có địa chỉ

            String address = mGolfer.getAddress();
            if (!address.equals(this.mAddress.getText().toString())) { //kiểm tra thay đổi địa chỉ
                tempGolfer.setAddress(this.mAddress.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(this.mAddress.getText().toString())) {
                tempGolfer.setAddress(this.mAddress.getText().toString());
            }
        }
        // trim() never returns null, so the company text is always copied, even when it is empty
        // or unchanged.
        if (this.mCompany.getText().toString().trim() != null) {
            tempGolfer.setCompany(this.mCompany.getText().toString().trim());
        }
        if (mChoosenCountry != null) {
            tempGolfer.setCountryID(mChoosenCountry.getCountryID());
            tempGolfer.setCountryName(mChoosenCountry.getCountryName());
        }


        // -1 marks an unchanged gender or marital status. For example, saved gender 1 with
        // rbFemale checked sends 0, while saved 1 with rbMale checked sends -1.
        if (mGolfer.getGender() != gender) {
            tempGolfer.setGender(gender);
        } else {
            tempGolfer.setGender(-1);
        }
        if (mGolfer.getMaritalStatus() != maritalStatus) {
            tempGolfer.setMaritalStatus(maritalStatus);
        } else {
            tempGolfer.setMaritalStatus(-1);
        }

        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getWebsite())) {
            if (!mGolfer.getWebsite().equals(edtWebsite.getText().toString())) { //kiểm tra thay đổi website
                tempGolfer.setWebsite(edtWebsite.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(edtWebsite.getText().toString())) {
                tempGolfer.setWebsite(edtWebsite.getText().toString());
            }
        }
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getQuotation())) {
            if (!mGolfer.getQuotation().equals(mQuote.getText().toString())) { //kiểm tra thay đổi lời trích dẫn
                tempGolfer.setQuotation(mQuote.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(mQuote.getText().toString())) {
                tempGolfer.setQuotation(mQuote.getText().toString());
            }
        }

        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getProvinceOrCity())) {
            if (!mGolfer.getProvinceOrCity().equals(tvProvider.getText().toString())) { //kiểm tra thay đổi tỉnh/thành phố
                tempGolfer.setProvinceOrCity(tvProvider.getText().toString());
            }
        } else {
            // With no saved province, only a real choice is sent; the placeholder text is never
            // sent.
            if (isProvinceChosen()) {
                tempGolfer.setProvinceOrCity(tvProvider.getText().toString());
            }
        }

        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getDistrict())) {
            if (!mGolfer.getDistrict().equals(tvDistrict.getText().toString())) { //kiểm tra thay đổi quận/huyện
                tempGolfer.setDistrict(tvDistrict.getText().toString());
            }
        } else {
            // With no saved district or ward, the placeholder texts from the district and
            // commune_ward resources are treated as empty.
            if (!GolfHCPCommon.isNullOrEmpty(tvDistrict.getText().toString()) && !tvDistrict.getText().toString().equals(getString(R.string.district))) {
                tempGolfer.setDistrict(tvDistrict.getText().toString());
            }
        }
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getWardOrCommune())) {
            if (!mGolfer.getWardOrCommune().equals(tvWard.getText().toString())) { //kiểm tra thay đổi phường/xã
                tempGolfer.setWardOrCommune(tvWard.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(tvWard.getText().toString()) && !tvWard.getText().toString().equals(getString(R.string.commune_ward))) {
                tempGolfer.setWardOrCommune(tvWard.getText().toString());
            }
        }
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getBusinessSegment())) {
            if (!mGolfer.getBusinessSegment().equals(tvBussinessSegment.getText().toString())) { //kiểm tra thay đổi lĩnh vực kinh doanh
                tempGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(tvBussinessSegment.getText().toString())) {
                tempGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
            }
        }
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getTitle())) {
            if (!mGolfer.getTitle().equals(mPosition.getText().toString())) { //kiểm tra thay đổi chức danh
                tempGolfer.setTitle(mPosition.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(mPosition.getText().toString())) {
                tempGolfer.setTitle(mPosition.getText().toString());
            }
        }
        // The app language is sent with every save, taken from the cached preference.
        tempGolfer.setAppLanguage(mGolfCache.getPreference_ChoosenLanguage());

        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getEmail())) {
            if (!mGolfer.getEmail().equals(mEmail.getText().toString())) { //kiểm tra thay đổi email
                tempGolfer.setEmail(mEmail.getText().toString());
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(mEmail.getText().toString())) {
                tempGolfer.setEmail(mEmail.getText().toString());
            }
        }


        // The phone is required. Clearing a saved number still copies the empty string into
        // tempGolfer, but it also shows the error and blocks the save.
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getMobile())) {
            if (!mGolfer.getMobile().equals(mPhone.getText().toString())) { //kiểm tra thay đổi số điện thoại
                tempGolfer.setMobile(mPhone.getText().toString());
                if (GolfHCPCommon.isNullOrEmpty(mPhone.getText().toString())) {
                    mPhone.setError(getString(R.string.require_phone_number));
                    focus = mPhone;
                    requireUpdate = true;
                }
            }
        } else {
            if (GolfHCPCommon.isNullOrEmpty(mPhone.getText().toString())) {
                mPhone.setError(getString(R.string.require_phone_number));
                focus = mPhone;
                requireUpdate = true;
            } else {
                tempGolfer.setMobile(mPhone.getText().toString());
            }
        }
        // A birth date is required. Without tmpBirthDate the save is blocked and focus can move to
        // mDateOfBirth.
        if (tmpBirthDate != null) {
            if (mGolfer.getBirthDate() != null) {
                if (!tmpBirthDate.equals(mGolfer.getBirthDate())) { //kiểm tra thay đổi ngày sinh
                    tempGolfer.setBirthDate(tmpBirthDate);
                }
            } else {
                tempGolfer.setBirthDate(tmpBirthDate);
            }
        } else {
            mDateOfBirth.setError(getString(R.string.update_error_date_of_birth));
            focus = mDateOfBirth;
            requireUpdate = true;
        }

        if (GolfHCPCommon.isNullOrEmpty(mFirstName.getText().toString().trim())) {
            mFirstName.setError(getString(R.string.update_error_first_name));
            focus = mFirstName;
            requireUpdate = true;
        } else {
            // The full name is built from tempGolfer's parts. Java string concatenation turns a
            // null last name into the text "null", and the last-name step below rebuilds the full
            // name once a last name is set.
            tempGolfer.setFirstName(mFirstName.getText().toString().trim());
            tempGolfer.setFullName(tempGolfer.getFirstName() + " " + tempGolfer.getLastName());
        }
        if (GolfHCPCommon.isNullOrEmpty(mLastName.getText().toString().trim())) {
            mLastName.setError(getString(R.string.update_error_last_name));
            focus = mLastName;
            requireUpdate = true;
        } else {
            tempGolfer.setLastName(mLastName.getText().toString().trim());
            tempGolfer.setFullName(tempGolfer.getFirstName() + " " + tempGolfer.getLastName());

        }
        // The hand is always sent and comes from the radio state, whatever onGroupHandClick stored
        // earlier.
        if (radioRightHand.isChecked()) {
            tempGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.RightHand.getValue());
        } else {
            tempGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.LeftHand.getValue());
        }
        // focus is set whenever requireUpdate is true, so it is never null here. Because checks
        // run in order, last name beats first name, which beats birth date, which beats phone.
        if (requireUpdate) {
            focus.requestFocus();
        } else {
            // Sizes are read only after the form passes validation. If the size lists are empty,
            // for example because the download failed, get(0) throws. For a button save the click
            // listener catches it, and no update is sent.
            setShoeSize(tempGolfer);
            setClothesSize(tempGolfer);
            if (GolfHCPCommon.checkConnection(getActivity())) {//kiểm tra kết nối
                UpdateGolferInfoTask editGolfer = new UpdateGolferInfoTask();
                editGolfer.execute();
            } else {

                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        }
    }

    /**
     * @Describtion : ghi loại và size giày đang chọn vào golfer
     */
    private void setShoeSize(Golfer currentGolfer) {
        // Writes the shoe system value and the label at the picker index. For example, with
        // typeShoe UK and the picker at 5, it stores UKSizeShoe.get(5).
        switch (typeShoe) {
            case US:
                currentGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.US.getValue());
                currentGolfer.setShoesSize(UsSizeShoe.get(numberShoe.getValue()));
                break;
            case UK:
                currentGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.UK.getValue());
                currentGolfer.setShoesSize(UKSizeShoe.get(numberShoe.getValue()));
                break;
            case ShoesType_VN:
                currentGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.ShoesType_VN.getValue());
                currentGolfer.setShoesSize(VNSizeShoe.get(numberShoe.getValue()));
                break;
            case ShoesType_LongFoot:
                currentGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.ShoesType_LongFoot.getValue());
                currentGolfer.setShoesSize(DeskletShoe.get(numberShoe.getValue()));
                break;
        }
    }

    /**
     * @Describtion : ghi loại và size quần áo đang chọn vào golfer
     */
    private void setClothesSize(Golfer currentGolfer) {
        // Writes the pants size, the clothes type value and the shirt size from the typeClothes
        // lists at the current picker indices. The shirt and pants pickers are indexed separately.
        switch (typeClothes) {
            case US:
                currentGolfer.setPantsSize(UsSizePain.get(numberPain.getValue()));
                currentGolfer.setClothesType(GolfHCPEnum.ShoeTypeEnum.US.getValue());
                currentGolfer.setShirtSize(UsSizeShirt.get(numberShirt.getValue()));
                break;
            case UK:
                currentGolfer.setPantsSize(UKSizePain.get(numberPain.getValue()));
                currentGolfer.setClothesType(GolfHCPEnum.ShoeTypeEnum.UK.getValue());
                currentGolfer.setShirtSize(UKSizeShirt.get(numberShirt.getValue()));
                break;
            case EU:
                currentGolfer.setPantsSize(EUSizePain.get(numberPain.getValue()));
                currentGolfer.setClothesType(GolfHCPEnum.ClothesTypeEnum.EU.getValue());
                currentGolfer.setShirtSize(EUSizeShirt.get(numberShirt.getValue()));
                break;
            case International:

                currentGolfer.setPantsSize(InternationalSizePain.get(numberPain.getValue()));
                currentGolfer.setClothesType(GolfHCPEnum.ClothesTypeEnum.International.getValue());
                currentGolfer.setShirtSize(InternationalSizeShirt.get(numberShirt.getValue()));
                break;
            case VN:

                currentGolfer.setPantsSize(VNSizePain.get(numberPain.getValue()));
                currentGolfer.setClothesType(GolfHCPEnum.ClothesTypeEnum.VN.getValue());
                currentGolfer.setShirtSize(VNSizeShirt.get(numberShirt.getValue()));
                break;
        }

    }

    @Override
    public void chooseCountryComplete(Country choosenCountry) {
        // A null choice is ignored. Otherwise the new country controls the row visibility and
        // name. If a name was cached before opening the list and the new name differs from it
        // ignoring case, province, district and ward go back to their placeholders.
        if (choosenCountry != null) {
            try {
                mChoosenCountry = choosenCountry;
                isBackFromChooseCountry = true;
                showLocationOption();
                tvCountryName.setText(choosenCountry.getCountryName());
                if (!GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(CONTRY_NAME)))
                    if (!mChoosenCountry.getCountryName().equalsIgnoreCase(MISACache.getInstance().getString(CONTRY_NAME))) {
                        tvDistrict.setText(getString(R.string.district));
                        tvProvider.setText(getString(R.string.province_city));
                        tvWard.setText(getString(R.string.commune_ward));
                    }


            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Each save creates a new task, so pDialog starts null and onPreExecute builds and shows a
         * spinner the user cannot cancel.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(getActivity());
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
        protected Boolean doInBackground(Void... params) {
            // Success needs both an OK status and a TRUE value from the server. After that, the
            // current golfer is fetched again and the first item is cached and assigned to
            // mGolfer. If that refresh fails, the update still counts as successful.
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            Boolean status = false;
            try {
                if (tempGolfer != null) {
                    // gửi thông tin cập nhật lên server
                    result = service.updateGolferInfo(tempGolfer);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                status = true;
                try {
                    List<Golfer> listGolf = service.getCurrentGolfer();
                    Golfer currentGolfer = null;
                    if (listGolf != null && listGolf.size() > 0) {
                        currentGolfer = listGolf.get(0);
                    }
                    if (currentGolfer != null) {
                        mGolfCache.setPreferences_Golfer(currentGolfer);
                        mGolfer = currentGolfer;
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has already been detached. After detaching, nothing else runs.
                pDialog.cancel();
                if (!UpdateGolferInfoFragment.this.isAdded())
                    return;

                // The listener receives mGolfer, which is the refreshed server copy or the old
                // baseline if the refresh failed. Afterwards the current picker sizes are written
                // into mGolfer, the result is cached again, and the screen goes back.
                if (result) {
                    isPostComplete = true;
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.update_update_successfull_message), false);
                    if (updateListener != null)
                        updateListener.onUpdateFinish(true, mGolfer);
                    setClothesSize(mGolfer);
                    setShoeSize(mGolfer);
                    mGolfCache.setPreferences_Golfer(mGolfer);
                    //Quay về màn hình trước sau khi cập nhật
                    getActivity().onBackPressed();
                } else if (tempGolfer != null) {//có xuất lỗi
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.update_update_fail_message), true);
                } else {

                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.update_no_information_changes), true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    private boolean isProvinceChosen() {
        // Returns false for empty text and for the province_city placeholder, so only a real
        // province name counts as chosen.
        String province = tvProvider.getText().toString();
        return !GolfHCPCommon.isNullOrEmpty(province) && !province.equals(getString(R.string.province_city));
    }

    public OnUpdateGolferInfoListener getUpdateListener() {
        return updateListener;
    }

    /**
     * @Describtion thiết lập listener nhận kết quả cập nhật thông tin
     */
    public void setOnUpdateGolferInfoListener(OnUpdateGolferInfoListener mListener) {
        // This listener is called only after a successful update, with the resulting golfer.
        updateListener = mListener;
    }

    /**
     * @Describtion : xây dựng danh sách size quần, áo, giày từ dữ liệu server
     * @param: tùy theo size nam nữ mà thực hiện lấy dữ liệu size cho phù hợp
     */
    private void buildFashionData(GolfHCPEnum.GenderEnum genderEnum) {

        // All fourteen lists are cleared first, even when fashions is null, so a gender change
        // never mixes sizes from different genders.
        UsSizeShirt.clear();
        UKSizeShirt.clear();
        InternationalSizeShirt.clear();
        VNSizeShirt.clear();
        EUSizeShirt.clear();


        UsSizePain.clear();
        UKSizePain.clear();
        InternationalSizePain.clear();
        VNSizePain.clear();
        EUSizePain.clear();


        UsSizeShoe.clear();
        UKSizeShoe.clear();
        VNSizeShoe.clear();
        DeskletShoe.clear();

        if (fashions != null && !fashions.isEmpty()) {

            /** Kết quả nam hay nữ */
        if (genderEnum == GolfHCPEnum.GenderEnum.MALE) {
                // The MALE and FEMALE branches follow the same pattern: each server row of the
                // matching kind appends one entry to every list of that kind, in server order.
                // This keeps the index invariant, and the shoe rows fill only the four shoe lists.
                tvTitleMenShoeInfor.setVisibility(View.VISIBLE);
                tvTitleMenClothingInfor.setVisibility(View.VISIBLE);
                tvTitleWomenClothingInfor.setVisibility(View.GONE);
                tvTitleWomenShoeInfor.setVisibility(View.GONE);
                for (Fashion fashion : fashions) {
                    if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == GolfHCPEnum.FashionTypeEnum.MaleShirt) {
                        UsSizeShirt.add(String.valueOf(fashion.getUS()));
                        UKSizeShirt.add(String.valueOf(fashion.getUK()));
                        EUSizeShirt.add(String.valueOf(fashion.getEU()));
                        InternationalSizeShirt.add(String.valueOf(fashion.getInternaltional()));
                        VNSizeShirt.add(String.valueOf(fashion.getVN()));

                    } else if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == GolfHCPEnum.FashionTypeEnum.MalePants) {
                        UsSizePain.add(String.valueOf(fashion.getUS()));
                        UKSizePain.add(String.valueOf(fashion.getUK()));
                        EUSizePain.add(String.valueOf(fashion.getEU()));
                        InternationalSizePain.add(String.valueOf(fashion.getInternaltional()));
                        VNSizePain.add(String.valueOf(fashion.getVN()));


                    } else if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == GolfHCPEnum.FashionTypeEnum.MaleShoes) {


                        UsSizeShoe.add(String.valueOf(fashion.getUS()));
                        UKSizeShoe.add(String.valueOf(fashion.getUK()));
                        VNSizeShoe.add(String.valueOf(fashion.getVN()));

                        DeskletShoe.add(String.valueOf(fashion.getDesklet()));
                    }


                }
            }

            if (genderEnum == GolfHCPEnum.GenderEnum.FEMALE) {
                tvTitleMenShoeInfor.setVisibility(View.GONE);
                tvTitleMenClothingInfor.setVisibility(View.GONE);
                tvTitleWomenClothingInfor.setVisibility(View.VISIBLE);
                tvTitleWomenShoeInfor.setVisibility(View.VISIBLE);

                for (Fashion fashion : fashions) {
                    if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == (GolfHCPEnum.FashionTypeEnum.FeMaleShirt)) {
                        UsSizeShirt.add(String.valueOf(fashion.getUS()));
                        UKSizeShirt.add(String.valueOf(fashion.getUK()));
                        EUSizeShirt.add(String.valueOf(fashion.getEU()));
                        InternationalSizeShirt.add(String.valueOf(fashion.getInternaltional()));
                        VNSizeShirt.add(String.valueOf(fashion.getVN()));

                    } else if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == (GolfHCPEnum.FashionTypeEnum.FeMalePants)) {


                        UsSizePain.add(String.valueOf(fashion.getUS()));
                        UKSizePain.add(String.valueOf(fashion.getUK()));
                        EUSizePain.add(String.valueOf(fashion.getEU()));
                        InternationalSizePain.add(String.valueOf(fashion.getInternaltional()));
                        VNSizePain.add(String.valueOf(fashion.getVN()));
                    } else if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == (GolfHCPEnum.FashionTypeEnum.FeMaleShoes)) {

                        UsSizeShoe.add(String.valueOf(fashion.getUS()));
                        UKSizeShoe.add(String.valueOf(fashion.getUK()));
                        VNSizeShoe.add(String.valueOf(fashion.getVN()));

                        DeskletShoe.add(String.valueOf(fashion.getDesklet()));

                    }

                }

            }
            // The pickers are rebuilt only when size data exists. Each gets a range and labels
            // sized to its new lists, and the saved hand is restored last.
            createNumberPantPicker();
            createNumberShirtPicker();
            createNumberShoePicker();
            createPreferredHandPicker();
        }
    }

    /**
     * @Describtion : hiển thị tay thuận của người chơi
     */
    private void createPreferredHandPicker() {
        // Starts from right-handed and switches to left only when the saved value is LeftHand.
        // Once onGroupHandClick is attached, these checks also write the hand into tempGolfer.
        radioRightHand.setChecked(true);
        if (mGolfer.getPreferredHand() == GolfHCPEnum.PreferredHandEnum.LeftHand.getValue()) {
            radioLeftHand.setChecked(true);
        } else
            radioRightHand.setChecked(true);
    }

    /**
     * @Describtion : lấy dữ liệu số size áo
     */
    private void createNumberShirtPicker() {
        // Range 0 to size-1 with no wrapping, so ten US shirt rows give indices 0 to 9. US labels
        // are the default. The saved clothes type then selects the matching radio and list, and a
        // type outside the five known values keeps US labels.
        numberShirt.setMinValue(0);
        numberShirt.setMaxValue(UsSizeShirt.size() - 1);
        numberShirt.setWrapSelectorWheel(false);
        numberShirt.setDisplayedValues(UsSizeShirt.toArray(new String[0]));
        if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.US.getValue()) {

            buildListShirtPicker(radioShirtUS, UsSizeShirt);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.UK.getValue()) {
            buildListShirtPicker(radioShirtUK, UKSizeShirt);

        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.EU.getValue()) {
            buildListShirtPicker(radioShirtEU, EUSizeShirt);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.VN.getValue()) {
            buildListShirtPicker(radioShirtVN, VNSizeShirt);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.International.getValue()) {
            buildListShirtPicker(radioShirtInternational, InternationalSizeShirt);
        }
    }

    /**
     * @Describtion : lấy dữ liệu số size giày
     */
    private void createNumberShoePicker() {
        // The shoe picker is set up the same way as the shirt picker. Index 4 is the starting
        // value, and buildListShoePicker sets it again as the fallback when no saved size matches.
        numberShoe.setMinValue(0);
        numberShoe.setValue(4);
        numberShoe.setMaxValue(UsSizeShoe.size() - 1);
        numberShoe.setWrapSelectorWheel(false);
        numberShoe.setDisplayedValues(UsSizeShoe.toArray(new String[0]));
        if (mGolfer.getShoesType() == GolfHCPEnum.ShoeTypeEnum.US.getValue()) {
            buildListShoePicker(radioShoesUS, UsSizeShoe);

        } else if (mGolfer.getShoesType() == GolfHCPEnum.ShoeTypeEnum.UK.getValue()) {
            buildListShoePicker(radioShoesUK, UKSizeShoe);
        } else if (mGolfer.getShoesType() == GolfHCPEnum.ShoeTypeEnum.ShoesType_VN.getValue()) {
            buildListShoePicker(radioShoesVietnam, VNSizeShoe);
        } else if (mGolfer.getShoesType() == GolfHCPEnum.ShoeTypeEnum.ShoesType_LongFoot.getValue()) {
            buildListShoePicker(radioShoesFeetLength, DeskletShoe);
        }


    }

    /**
     * @Describtion : lấy dữ liệu số size quần
     */
    private void createNumberPantPicker() {
        // Pants have no radio group of their own, so buildListPantPicker only swaps labels and
        // sets the index. The shirt group's radio covers both pickers.
        numberPain.setMinValue(0);
        numberPain.setMaxValue(UsSizePain.size() - 1);
        numberPain.setWrapSelectorWheel(false);
        numberPain.setDisplayedValues(UsSizePain.toArray(new String[0]));
        if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.US.getValue()) {

            buildListPantPicker(UsSizePain);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.UK.getValue()) {
            buildListPantPicker(UKSizePain);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.EU.getValue()) {
            buildListPantPicker(EUSizePain);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.VN.getValue()) {
            buildListPantPicker(VNSizePain);
        } else if (mGolfer.getClothesType() == GolfHCPEnum.ClothesTypeEnum.International.getValue()) {
            buildListPantPicker(InternationalSizePain);
        }


    }

    /**
     * Left-hand radio, bound in initViews and read by the hand logic in onCheckedChanged and
     * createPreferredHandPicker.
     */
    private RadioButton radioLeftHand;

    /**
     * @Describtion : lấy dữ liệu cho từng loại size áo
     */
    private void buildListShirtPicker(RadioButton radioSelect, List<String> listShirt) {

        // Index 3 is the fallback. The saved shirt size is matched ignoring case, and indexOf
        // returns the first equal label. For example, with ["S","M","L","XL"] and saved "l", the
        // index is 2. NumberPicker clamps an index above the maximum to the maximum.
        radioSelect.setChecked(true);
        numberShirt.setDisplayedValues(listShirt.toArray(new String[0]));
        numberShirt.setValue(3);
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getShirtSize())) {
            for (String items : listShirt) {
                int index = listShirt.indexOf(items);
                if (items.equalsIgnoreCase(mGolfer.getShirtSize())) {
                    numberShirt.setValue(index);
                    break;
                }
            }
        }
    }

    /**
     * @Describtion : lấy dữ liệu cho từng loại size giày
     */
    private void buildListShoePicker(RadioButton radioSelect, List<String> listShoes) {
        // Selects the radio, shows the list's labels, falls back to index 4, then moves to the
        // saved shoe size, compared ignoring case, when it is found.
        radioSelect.setChecked(true);
        numberShoe.setDisplayedValues(listShoes.toArray(new String[0]));
        numberShoe.setValue(4);
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getShoesSize())) {
            for (String items : listShoes) {
                int index = listShoes.indexOf(items);
                if (mGolfer.getShoesSize().equalsIgnoreCase(items)) {
                    numberShoe.setValue(index);
                    break;

                }
            }

        }
    }

    /**
     * @Describtion : lấy dữ liệu cho từng loại size quần
     */
    private void buildListPantPicker(List<String> listPant) {

        // Falls back to index 3, then moves to the first label equal to the saved pants size,
        // ignoring case. If nothing matches, 3 stays.
        numberPain.setDisplayedValues(listPant.toArray(new String[0]));
        numberPain.setValue(3);
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getPantsSize())) {
            for (String items : listPant) {
                int index = listPant.indexOf(items);
                if (items.equalsIgnoreCase(mGolfer.getPantsSize())) {
                    numberPain.setValue(index);
                    break;

                }
            }

        }
    }

    /**
     * @Describtion : theo dõi thay đổi nội dung lời trích dẫn
     */
    private TextWatcher onQuotesChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
