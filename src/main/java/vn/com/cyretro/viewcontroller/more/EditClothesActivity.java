/*
 * Lets the signed-in golfer edit shirt, pants and shoe sizes in several sizing standards and pick
 * a preferred hand, then sends the choices to the server. Views must be bound by initView before
 * bindUI runs, because bindUI loads the cached golfer and fillData immediately sets radio buttons
 * and starts GetAllFashionTask. When that task returns, its JSON becomes a list of Fashion rows,
 * and buildFashionData splits the rows for the current gender into parallel label lists that feed
 * three NumberPickers. The radio-group listeners only swap labels and record the chosen standard,
 * so a picker index always names the same Fashion row. Saving copies the selected labels into
 * tmpGolfer and runs UpdateGolferInfoTask, which re-fetches and caches the golfer before closing
 * the screen.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shawnlin.numberpicker.NumberPicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventNotifyUpdateInfoGolfer;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Besides the view fields, the class is itself a RadioGroup listener: its onCheckedChanged reacts
 * to the rbFemale and rbMale buttons and rebuilds every picker for the chosen gender.
 */
public class EditClothesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set by ButterKnife.bind in initView and released in onDestroy; it stays null if binding
     * throws.
     */
    private Unbinder unbinder;
    private TitleButton mTitleButtonCancel;
    /**
     * The cached profile used to preselect radios and picker rows; UpdateGolferInfoTask replaces
     * it with the golfer fetched from the server after a successful save.
     */
    private Golfer mGolfer;
    /**
     * A fresh Golfer that holds only what this screen sends to the server: hand, sizes, size
     * standards and a few required fields filled in onSaveInfo.
     */
    private Golfer tmpGolfer = new Golfer();
    @BindView(R.id.ivPrevSizeShirt)
    ImageView ivPrevSizeShirt;
    @BindView(R.id.ivNextSizeShirt)
    ImageView ivNextSizeShirt;
    @BindView(R.id.ivPrevSizePant)
    ImageView ivPrevSizePant;
    @BindView(R.id.ivNextSizePant)
    ImageView ivNextSizePant;
    @BindView(R.id.ivPrevSizeShoe)
    ImageView ivPrevSizeShoe;
    @BindView(R.id.ivNextSizeShoe)
    ImageView ivNextSizeShoe;
    @BindView(R.id.tvTitleWomenShoeInfor)
    TextView tvTitleWomenShoeInfor;
    @BindView(R.id.tvTitleWomenClothingInfor)
    TextView tvTitleWomenClothingInfor;
    @BindView(R.id.tvTitleMenShoeInfor)
    TextView tvTitleMenShoeInfor;
    @BindView(R.id.tvTitleMenClothingInfor)
    TextView tvTitleMenClothingInfor;
    @BindView(R.id.numberShirt)
    NumberPicker numberShirt;
    @BindView(R.id.numberPain)
    NumberPicker numberPain;
    @BindView(R.id.numberShoe)
    NumberPicker numberShoe;
    @BindView(R.id.btnSave)
    LinearLayout btnSave;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.radioGroupShirt)
    RadioGroup radioGroupShirt;
    @BindView(R.id.radioShirtUS)
    RadioButton radioShirtUS;
    @BindView(R.id.radioShirtVN)
    RadioButton radioShirtVN;
    @BindView(R.id.radioShirtUK)
    RadioButton radioShirtUK;
    @BindView(R.id.radioShirtEU)
    RadioButton radioShirtEU;
    @BindView(R.id.radioShirtInternational)
    RadioButton radioShirtInternational;
    @BindView(R.id.radioGroupDress)
    RadioGroup radioGroupDress;
    @BindView(R.id.radioShoesUK)
    RadioButton radioShoesUK;
    @BindView(R.id.radioShoesUS)
    RadioButton radioShoesUS;
    @BindView(R.id.radioShoesVietnam)
    RadioButton radioShoesVietnam;
    @BindView(R.id.radioShoesFeetLength)
    RadioButton radioShoesFeetLength;
    @BindView(R.id.radioGroupSelectHand)
    RadioGroup radioGroupSelectHand;
    @BindView(R.id.radioLeftHand)
    RadioButton radioLeftHand;
    @BindView(R.id.radioRightHand)
    RadioButton radioRightHand;

    /**
     * The clothing and shoe standards currently picked by the radio groups; setClothesSize and
     * setShoeSize read them to choose which label list the picker index is looked up in.
     */
    private GolfHCPEnum.ClothesTypeEnum typeClothes = GolfHCPEnum.ClothesTypeEnum.US;
    private GolfHCPEnum.ShoeTypeEnum typeShoe = GolfHCPEnum.ShoeTypeEnum.US;
    @BindView(R.id.lnContent)
    LinearLayout lnContent;

    /**
     * Written by onCheckedChanged as 0 for rbFemale and 1 for rbMale, and compared with the stored
     * gender to decide whether the stored hand is restored.
     */
    private int gender = 1;
    /**
     * Parallel label lists, one per sizing standard. Each matching Fashion row adds one entry to
     * every list of its kind, so for example index 2 in UKSizeShirt and index 2 in UsSizeShirt
     * describe the same garment row.
     */
    private List<String> UsSizeShirt;
    private List<String> UKSizeShirt;
    private List<String> EUSizeShirt;
    private List<String> InternationalSizeShirt;
    private List<String> VNSizeShirt;
    private List<String> UsSizePain;
    private List<String> UKSizePain;
    private List<String> InternationalSizePain;
    private List<String> VNSizePain;
    private List<String> EUSizePain;
    private List<String> UsSizeShoe;
    private List<String> UKSizeShoe;
    private List<String> VNSizeShoe;
    private List<String> DeskletShoe;
    /**
     * Parsed from the server response in GetAllFashionTask; null until that task finishes, and
     * buildFashionData fills no lists while it is null or empty.
     */
    private List<Fashion> fashions;
    /**
     * Swaps the shirt and pants labels together, since one clothing standard governs both pickers.
     * Only the labels and typeClothes change; the picker value is kept, so the same Fashion row
     * stays selected under its new label.
     */
    private RadioGroup.OnCheckedChangeListener onShirtGroupShirtListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                case R.id.radioShirtInternational:
                    numberShirt.setDisplayedValues(InternationalSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(InternationalSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.International;
                    break;
                case R.id.radioShirtVN:
                    numberShirt.setDisplayedValues(VNSizeShirt.toArray(new String[0]));
                    numberPain.setDisplayedValues(VNSizePain.toArray(new String[0]));
                    typeClothes = GolfHCPEnum.ClothesTypeEnum.VN;
                    break;
            }
        }
    };

    @Override
    public void onViewCreated() {

    }

    /**
     * Creates the label lists empty, fixes the golfer's name fields, checks default and stored
     * radios, then starts the fashion download that fills the lists. The lists must exist before
     * GetAllFashionTask calls buildFashionData, which clears and refills them.
     */
    private void fillData() {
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
        // fill data khi nguoi dung nhap
        typeShoe = GolfHCPEnum.ShoeTypeEnum.getEnumByValue(mGolfer.getShoesType());
        // Both selected standards start from the stored profile values, so saving without touching
        // the radios resends the stored standards.
        typeClothes = GolfHCPEnum.ClothesTypeEnum.getEnumByValue(mGolfer.getClothesType());
        if (mGolfer != null) {
            // Runs only when a full name exists but first and last names are both empty; names
            // already present are left untouched.
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getFullName()) && GolfHCPCommon.isNullOrEmpty(mGolfer.getFirstName()) && GolfHCPCommon.isNullOrEmpty(mGolfer.getLastName())) {
                List<String> name = Arrays.asList(mGolfer.getFullName().split(" "));
                if (!name.isEmpty()) {
                    if (name.size() == 1) {
                        mGolfer.setLastName(name.get(0));
                        mGolfer.setFirstName(name.get(0));
                    } else {
                        mGolfer.setLastName(name.get(0));
                        // The first word becomes the last name and the remainder of the full name
                        // becomes the first name. Example: "Aa Bb Cc" gives last name "Aa" and
                        // first name " Bb Cc", keeping the leading space. A single word such as
                        // "Aa" fills both fields with "Aa".
                        String firstName = mGolfer.getFullName().substring(name.get(0).length());
                        mGolfer.setFirstName(firstName);
                    }
                }
            }
            // set radio size default
            radioShirtUS.setChecked(true);
            // US clothing, left hand and US shoes are checked first; the blocks below override the
            // standards when a stored type above 0 exists. No group listener is attached yet, so
            // these calls only move the radio state and never touch the still-empty lists.
            radioLeftHand.setChecked(true);
            radioShoesUS.setChecked(true);

            // A stored type of 0 or below keeps the US default checked above.
            if (mGolfer.getClothesType() > 0) {
                switch (GolfHCPEnum.ClothesTypeEnum.getEnumByValue(mGolfer.getClothesType())) {
                    case US:
                        radioShirtUS.setChecked(true);
                        break;
                    case UK:
                        radioShirtUK.setChecked(true);
                        break;
                    case EU:
                        radioShirtEU.setChecked(true);
                        break;
                    case International:
                        radioShirtInternational.setChecked(true);
                        break;
                    case VN:
                        radioShirtVN.setChecked(true);
                        break;
                }
            }
            if (mGolfer.getShoesType() > 0) {
                switch (GolfHCPEnum.ShoeTypeEnum.getEnumByValue(mGolfer.getShoesType())) {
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
            // The pickers get their ranges and labels only when this task finishes; until then the
            // lists stay empty.
            GetAllFashionTask task = new GetAllFashionTask();
            task.execute();
        }
    }

    /**
     * Writes the pants size, shirt size and clothing type into the given golfer by looking up the
     * current picker indexes in the lists of the standard held in typeClothes. It is called with
     * tmpGolfer before saving and with mGolfer after a successful update.
     */
    private void setClothesSize(Golfer tmpGolfer) {
        switch (typeClothes) {
            case US:
                // Example: with numberPain at 2 and the US standard picked, the pants size saved
                // is UsSizePain.get(2), the label shown for that row.
                tmpGolfer.setPantsSize(UsSizePain.get(numberPain.getValue()));
                tmpGolfer.setClothesType(GolfHCPEnum.ShoeTypeEnum.US.getValue());
                tmpGolfer.setShirtSize(UsSizeShirt.get(numberShirt.getValue()));
                break;
            case UK:
                tmpGolfer.setPantsSize(UKSizePain.get(numberPain.getValue()));
                tmpGolfer.setClothesType(GolfHCPEnum.ShoeTypeEnum.UK.getValue());
                tmpGolfer.setShirtSize(UKSizeShirt.get(numberShirt.getValue()));
                break;
            case EU:
                tmpGolfer.setPantsSize(EUSizePain.get(numberPain.getValue()));
                tmpGolfer.setClothesType(GolfHCPEnum.ClothesTypeEnum.EU.getValue());
                tmpGolfer.setShirtSize(EUSizeShirt.get(numberShirt.getValue()));
                break;
            case International:
                tmpGolfer.setPantsSize(InternationalSizePain.get(numberPain.getValue()));
                tmpGolfer.setClothesType(GolfHCPEnum.ClothesTypeEnum.International.getValue());
                tmpGolfer.setShirtSize(InternationalSizeShirt.get(numberShirt.getValue()));
                break;
            case VN:
                tmpGolfer.setPantsSize(VNSizePain.get(numberPain.getValue()));
                tmpGolfer.setClothesType(GolfHCPEnum.ClothesTypeEnum.VN.getValue());
                tmpGolfer.setShirtSize(VNSizeShirt.get(numberShirt.getValue()));
                break;
        }
    }

    /**
     * Empties every label list, shows the title views for the given gender, then refills the lists
     * from the Fashion rows whose type matches that gender, keeping the order the server sent. The
     * pickers and hand radios are rebuilt afterwards so ranges match the new list sizes.
     */
    private void buildFashionData(GolfHCPEnum.GenderEnum genderEnum) {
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
        // Without downloaded rows, the lists stay empty and the pickers keep their previous setup.
        if (fashions != null && !fashions.isEmpty()) {
            if (genderEnum == GolfHCPEnum.GenderEnum.MALE) {
                tvTitleMenShoeInfor.setVisibility(View.VISIBLE);
                tvTitleMenClothingInfor.setVisibility(View.VISIBLE);
                tvTitleWomenClothingInfor.setVisibility(View.GONE);
                tvTitleWomenShoeInfor.setVisibility(View.GONE);
                // Each row is sorted by its fashion type into shirts, pants or shoes; rows of
                // other types, including those for the other gender, are skipped.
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
                    if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == GolfHCPEnum.FashionTypeEnum.FeMaleShirt) {
                        UsSizeShirt.add(String.valueOf(fashion.getUS()));
                        UKSizeShirt.add(String.valueOf(fashion.getUK()));
                        EUSizeShirt.add(String.valueOf(fashion.getEU()));
                        InternationalSizeShirt.add(String.valueOf(fashion.getInternaltional()));
                        VNSizeShirt.add(String.valueOf(fashion.getVN()));
                    } else if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == GolfHCPEnum.FashionTypeEnum.FeMalePants) {
                        UsSizePain.add(String.valueOf(fashion.getUS()));
                        UKSizePain.add(String.valueOf(fashion.getUK()));
                        EUSizePain.add(String.valueOf(fashion.getEU()));
                        InternationalSizePain.add(String.valueOf(fashion.getInternaltional()));
                        VNSizePain.add(String.valueOf(fashion.getVN()));
                    } else if (GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == GolfHCPEnum.FashionTypeEnum.FeMaleShoes) {
                        UsSizeShoe.add(String.valueOf(fashion.getUS()));
                        UKSizeShoe.add(String.valueOf(fashion.getUK()));
                        VNSizeShoe.add(String.valueOf(fashion.getVN()));
                        DeskletShoe.add(String.valueOf(fashion.getDesklet()));
                    }
                }
            }
            // These run after both gender loops so the picker ranges use the final list sizes.
            createNumberPantPicker();
            createNumberShirtPicker();
            createNumberShoePicker();
            createPreferredHandPicker();
        }
    }


    /**
     * Shows the given labels on the pants picker and selects the row whose label equals the stored
     * pants size, ignoring case. Example: stored "m" against ["XS","S","M"] selects index 2. With
     * no stored size or no match, index 3 stays selected.
     */
    private void buildListPantPicker(List<String> listData) {
        numberPain.setDisplayedValues(listData.toArray(new String[0]));
        numberPain.setValue(3);
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getPantsSize())) {
            for (String s : listData) {
                // indexOf returns the first equal label, so when two rows share a label, the
                // earlier row is selected.
                int i = listData.indexOf(s);
                if (s.equalsIgnoreCase(mGolfer.getPantsSize())) {
                    numberPain.setValue(i);
                    break;
                }
            }
        }
    }

    /**
     * The range runs from 0 to the last index of UsSizePain; every pants list has the same length,
     * so this range fits any standard. US labels are shown first, and the stored clothing type
     * then picks the list whose labels and stored size are applied.
     */
    private void createNumberPantPicker() {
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
     * Shoe counterpart of setClothesSize: records the shoe standard from typeShoe and looks up the
     * shoe picker index in that standard's list.
     */
    private void setShoeSize(Golfer tmpGolfer) {
        switch (typeShoe) {
            case US:
                tmpGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.US.getValue());
                tmpGolfer.setShoesSize(UsSizeShoe.get(numberShoe.getValue()));
                break;
            case UK:
                tmpGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.UK.getValue());
                tmpGolfer.setShoesSize(UKSizeShoe.get(numberShoe.getValue()));
                break;
            case ShoesType_VN:
                tmpGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.ShoesType_VN.getValue());
                tmpGolfer.setShoesSize(VNSizeShoe.get(numberShoe.getValue()));
                break;
            case ShoesType_LongFoot:
                tmpGolfer.setShoesType(GolfHCPEnum.ShoeTypeEnum.ShoesType_LongFoot.getValue());
                // The feet-length standard reads its labels from DeskletShoe.
                tmpGolfer.setShoesSize(DeskletShoe.get(numberShoe.getValue()));
                break;
        }
    }

    /**
     * Same setup as the pants picker, with index 4 set before the range exists.
     * buildListShoePicker also checks the radio for the stored shoe standard and sets the default
     * index again.
     */
    private void createNumberShoePicker() {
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
     * Checks the left-hand radio only when the stored hand equals LeftHand's value; any other
     * value, including unset, checks the right hand.
     */
    private void createPreferredHandPicker() {
        radioRightHand.setChecked(true);
        if (mGolfer.getPreferredHand() == GolfHCPEnum.PreferredHandEnum.LeftHand.getValue()) {
            radioLeftHand.setChecked(true);
        } else {
            radioRightHand.setChecked(true);
        }
    }

    /**
     * Checks the given standard's radio, shows its labels, and selects the stored shoe size by
     * case-insensitive match, defaulting to index 4 when nothing matches.
     */
    private void buildListShoePicker(RadioButton btnSelected, List<String> listData) {
        btnSelected.setChecked(true);
        numberShoe.setDisplayedValues(listData.toArray(new String[0]));
        numberShoe.setValue(4);
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getShoesSize())) {
            for (String s : listData) {
                int i = listData.indexOf(s);
                if (mGolfer.getShoesSize().equalsIgnoreCase(s)) {
                    numberShoe.setValue(i);
                    break;
                }
            }
        }
    }

    /**
     * Shirt version of the shoe helper: checks the radio, shows the labels, and selects the stored
     * shirt size, defaulting to index 3.
     */
    private void buildListShirtPicker(RadioButton btnSelected, List<String> listData) {
        btnSelected.setChecked(true);
        numberShirt.setDisplayedValues(listData.toArray(new String[0]));
        numberShirt.setValue(3);
        if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getShirtSize())) {
            for (String s : listData) {
                int i = listData.indexOf(s);
                if (s.equalsIgnoreCase(mGolfer.getShirtSize())) {
                    numberShirt.setValue(i);
                    break;
                }
            }
        }
    }

    /**
     * Sets the range from UsSizeShirt's size, then lets the stored clothing type choose the radio,
     * labels and preselected shirt row.
     */
    private void createNumberShirtPicker() {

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
     * Handles the gender radio buttons: it records the new gender, sets the hand radios, and
     * rebuilds every size list and picker for that gender. Exceptions are passed to the shared
     * handler.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            switch (checkedId) {
                case R.id.rbFemale:
                    gender = 0;
                    tvTitleMenShoeInfor.setVisibility(View.VISIBLE);
                    tvTitleMenClothingInfor.setVisibility(View.VISIBLE);
                    tvTitleWomenClothingInfor.setVisibility(View.GONE);
                    tvTitleWomenShoeInfor.setVisibility(View.GONE);
                    break;
                case R.id.rbMale:
                    gender = 1;
                    tvTitleMenShoeInfor.setVisibility(View.GONE);
                    tvTitleMenClothingInfor.setVisibility(View.GONE);
                    tvTitleWomenClothingInfor.setVisibility(View.VISIBLE);
                    tvTitleWomenShoeInfor.setVisibility(View.VISIBLE);
                    break;
            }

            GolfHCPEnum.GenderEnum g = null;
            // When the picked gender differs from the stored one, the right hand is checked;
            // otherwise the stored hand is restored.
            if (gender != mGolfer.getGender()) {
                g = GolfHCPEnum.GenderEnum.getEnumByValue(gender);
                radioRightHand.setChecked(true);
            } else {
                g = GolfHCPEnum.GenderEnum.getEnumByValue(mGolfer.getGender());
                radioRightHand.setChecked(true);
                if (mGolfer.getPreferredHand() == GolfHCPEnum.PreferredHandEnum.LeftHand.getValue()) {
                    radioLeftHand.setChecked(true);
                } else {
                    radioRightHand.setChecked(true);
                }
            }
            // Old labels are dropped before buildFashionData clears and refills the lists and
            // resets each picker's range for the new gender.
            numberShirt.setDisplayedValues(null);
            numberPain.setDisplayedValues(null);
            numberShoe.setDisplayedValues(null);
            buildFashionData(g);

            // buildFashionData calls createPreferredHandPicker, which reapplies the stored hand,
            // so this second pass is what leaves the right hand checked after a gender switch.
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
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * DESCRIPTION: logic ham thiet lap tool bar
     */
    private void bindToolBar() {
        try {
            // Sets the screen title, then adds a close button on the left that finishes the
            // activity without saving.
            titleBar.setText(getString(R.string.about_clothing_information));
            mTitleButtonCancel = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            mTitleButtonCancel.ivImage.setImageResource(R.drawable.ic_close_white);
            // 25 dp is converted to pixels so the close icon is the same physical size on every
            // screen density.
            mTitleButtonCancel.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 25);
            mTitleButtonCancel.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 25);
            mTitleButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception exx) {
                        GolfHCPCommon.handleException(exx);
                    }
                }
            });
            titleBar.addButtonToLeft(mTitleButtonCancel);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * One listener for all six arrow buttons: the view id picks the picker, and its value moves
     * one row forward or back. The label standard does not change.
     */
    private View.OnClickListener onActionClickNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivNextSizeShirt:
                    numberShirt.setValue(numberShirt.getValue() + 1);
                    break;
                case R.id.ivNextSizePant:
                    numberPain.setValue(numberPain.getValue() + 1);
                    break;
                case R.id.ivNextSizeShoe:
                    numberShoe.setValue(numberShoe.getValue() + 1);
                    break;
                case R.id.ivPrevSizePant:
                    numberPain.setValue(numberPain.getValue() - 1);
                    break;
                case R.id.ivPrevSizeShirt:
                    numberShirt.setValue(numberShirt.getValue() - 1);
                    break;
                case R.id.ivPrevSizeShoe:
                    numberShoe.setValue(numberShoe.getValue() - 1);
                    break;
            }

        }
    };
    /**
     * Shoe counterpart of the shirt listener: it swaps only the displayed labels and typeShoe, so
     * the selected row index is kept.
     */
    private RadioGroup.OnCheckedChangeListener onShoesGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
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

    /**
     * super.onDestroy runs first, then ButterKnife releases its view references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If initView failed to bind, unbinder is null; the resulting exception is caught here
            // and passed to MISACommon's handler.
            unbinder.unbind();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The base activity inflates this layout, and initView binds its views.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_edit_clothes;
    }

    @Override
    public void bindUI() {
        try {
            // Reads the profile from the cache; fillData and the picker helpers read it
            // throughout, so it must be loaded before fillData runs.
            mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            fillData();
            //set title bar
            bindToolBar();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sends tmpGolfer to the server behind a blocking spinner. On success it re-fetches the
     * golfer, caches it, posts an update event and returns to the previous screen.
     */
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog pDialog;

        /**
         * The dialog is non-cancelable, so the user cannot interact with the screen until
         * onPostExecute closes it.
         */
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(EditClothesActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread. Success means a non-null result whose status is STATUS_OK and
         * whose value is VALUE_TRUE. Only then is the current golfer fetched and, when the list is
         * non-empty, its first entry is cached and stored in mGolfer.
         */
        protected Boolean doInBackground(Void... empty) {
            boolean isUpdated = false;
            HDCMobileService mService = new HDCMobileService();
            ObjectResult res = null;
            Golfer g = null;
            try {
                if (tmpGolfer != null) {
                    res = mService.updateGolferInfo(tmpGolfer);
                    if (res != null && res.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && res.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        // goi ham lay ve thong tin golfer
                        List<Golfer> lstGolfer = mService.getCurrentGolfer();
                        if (lstGolfer != null && lstGolfer.size() > 0)
                            g = lstGolfer.get(0);
                        // lay thong tin nguoi dung
                        if (g != null) {
                            // luu lai thong tin nguoi dung
                            GolfHCPCache.getInstance().setPreferences_Golfer(g);
                            mGolfer = g;
                        }
                    }
                }
            } catch (Exception exc) {
                GolfHCPCommon.handleException(exc);
            }
            // The outcome is computed from res outside the try, so an exception while re-fetching
            // the golfer still reports success when the update itself succeeded.
            if (res != null && res.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && res.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                isUpdated = true;
            }
            return isUpdated;
        }

        /**
         * Runs on the UI thread; AsyncTask makes the mGolfer assigned in doInBackground visible
         * here.
         */
        protected void onPostExecute(Boolean result) {
            try {
                pDialog.cancel();
                if (result) {
                    GolfHCPCommon.showCustomToast(EditClothesActivity.this, getString(R.string.update_update_successfull_message), false);
                    //Post event notify
                    EventBus.getDefault().post(new EventNotifyUpdateInfoGolfer(GolfHCPEnum.TypeUpdateInfoEnum.CLOTHES.getValue()));
                    // The picked sizes and standards are written onto mGolfer and cached again, so
                    // the cache matches the screen even if the fetched golfer differs or was not
                    // fetched.
                    setClothesSize(mGolfer);
                    setShoeSize(mGolfer);
                    GolfHCPCache.getInstance().setPreferences_Golfer(mGolfer);
                    EditClothesActivity.this.onBackPressed();
                } else {
                    if (tmpGolfer != null) {
                        GolfHCPCommon.showCustomToast(EditClothesActivity.this, getString(R.string.update_update_fail_message), true);
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * DESCRIPTION :
     * class nay dung de lay tat ca thong tin FeShom cua he thong
     */
    private class GetAllFashionTask extends AsyncTask<Void, ObjectResponse, ObjectResponse> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute only if it is still showing.
         */
        CustomProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = GolfHCPCommon.showCustomProgressDialog(EditClothesActivity.this);
        }

        @Override
        protected ObjectResponse doInBackground(Void... voids) {
            // On an exception, this freshly constructed ObjectResponse is returned instead of
            // null.
            ObjectResponse res = new ObjectResponse();
            try {
                HDCMobileService service = new HDCMobileService();

                res = service.getAllFashion();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return res;
        }

        /**
         * Runs on the UI thread: it hides the progress, reveals the content and save button,
         * parses the fashion list and builds the pickers for the stored gender before any listener
         * is attached.
         */
        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            super.onPostExecute(objectResponse);
            try {
                //an progress
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                lnContent.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                Gson gson = GolfHCPCommon.createGson();
                // The anonymous TypeToken subclass keeps the List<Fashion> element type, which
                // Gson needs because generic types are erased at runtime.
                Type type = new TypeToken<List<Fashion>>() {
                }.getType();
                fashions = gson.fromJson(objectResponse.getResponseValue(), type);
                GolfHCPEnum.GenderEnum g = GolfHCPEnum.GenderEnum.getEnumByValue(mGolfer.getGender());
                // binding data cho number picker
                buildFashionData(g);    // lay gia tri bang fashion
                // Listeners are attached only after the lists are filled. The radio changes made
                // earlier by fillData and buildFashionData therefore never fired them.
                radioGroupShirt.setOnCheckedChangeListener(onShirtGroupShirtListener);
                radioGroupDress.setOnCheckedChangeListener(onShoesGroupListener);
                radioGroupSelectHand.setOnCheckedChangeListener(onGroupHandClick);
                ivNextSizeShirt.setOnClickListener(onActionClickNext);
                ivNextSizePant.setOnClickListener(onActionClickNext);
                ivNextSizeShoe.setOnClickListener(onActionClickNext);
                ivPrevSizePant.setOnClickListener(onActionClickNext);
                ivPrevSizeShoe.setOnClickListener(onActionClickNext);
                ivPrevSizeShirt.setOnClickListener(onActionClickNext);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }


        }
    }

    /**
     * Builds tmpGolfer from the current screen state: hand from the radios, then shoe and clothing
     * sizes from the pickers. Gender and marital status are set to -1, and country and app
     * language come from the cache. The update task starts only when a connection is available;
     * otherwise a no-connection toast is shown.
     */
    private void onSaveInfo() {
        try {
            if (radioRightHand.isChecked())
                tmpGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.RightHand.getValue());
            else
                tmpGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.LeftHand.getValue());
            //clothes
            setShoeSize(tmpGolfer);
            setClothesSize(tmpGolfer);
            // set thong tin can thiet
            tmpGolfer.setGender(-1);
            // Gender and marital status are sent as -1.
            tmpGolfer.setMaritalStatus(-1);
            tmpGolfer.setCountryID(GolfHCPCache.getInstance().getPreferences_Golfer().getCountryID());
            tmpGolfer.setAppLanguage(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
            // The size lookups above run before the connection check, so an index outside a list
            // throws here and is routed to the handler before any task starts.
            if (GolfHCPCommon.checkConnection(this)) {
                UpdateGolferInfoTask mTask = new UpdateGolferInfoTask();
                mTask.execute();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * DESCRIPTION: kiem tra xem nguoi dung co thay doi thong tin hay ko
     */
    private boolean isChangeInfo() {
        // Returns true at the first field of tmpGolfer (company, title, website or business
        // segment) that differs from the cached golfer. An exception, such as a null field on
        // tmpGolfer, is handled and the method returns false.
        try {
            Golfer gCache = GolfHCPCache.getInstance().getPreferences_Golfer();
            if (!tmpGolfer.getCompany().equals(gCache.getCompany()))
                return true;
            if (!tmpGolfer.getTitle().equals(gCache.getTitle()))
                return true;
            if (!tmpGolfer.getWebsite().equals(gCache.getWebsite()))
                return true;
            if (!tmpGolfer.getBusinessSegment().equals(gCache.getBusinessSegment()))
                return true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    /**
     * Writes the hand choice into tmpGolfer as soon as it changes; onSaveInfo sets it again from
     * the radios before saving.
     */
    private RadioGroup.OnCheckedChangeListener onGroupHandClick = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radioRightHand:
                    try {
                        tmpGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.RightHand.getValue());
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
                case R.id.radioLeftHand:
                    try {
                        tmpGolfer.setPreferredHand(GolfHCPEnum.PreferredHandEnum.LeftHand.getValue());
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
            }
        }
    };

    /**
     * ButterKnife routes the save button's clicks here; any exception from onSaveInfo is passed to
     * the shared handler.
     */
    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        try {
            onSaveInfo();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
