/*
 * Shows a dialog where the cached golfer picks a preferred hand and shirt, pants and shoe sizes in
 * one of several sizing systems, then optionally saves them to the server. initView binds the
 * views, reads the golfer from GolfHCPCache, pre-checks the system radios and starts
 * GetAllFashionTask. When that task finishes it fills parallel size lists for the golfer's gender,
 * points the three NumberPickers at them, restores saved sizes and only then attaches every
 * listener. Picking Save copies the picker indexes through the lists into mGolfer and runs
 * UpdateGolferInfoTask, which posts the golfer and refreshes the cache. The fields typeClothes and
 * typeShoe, set by the radio listeners, decide which list a picker index is read from.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.shawnlin.numberpicker.NumberPicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.ClothesTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.FashionTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.GenderEnum;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;
import vn.com.cyretro.util.GolfHCPEnum.PreferredHandEnum;
import vn.com.cyretro.util.GolfHCPEnum.ShoeTypeEnum;

/**
 * Dialog fragment whose layout and tag come from getLayout and getTAG; all its work starts in
 * initView and continues in the two inner tasks.
 */
public class UpdateClothingInforDialog extends BaseDialogFragment {
    private RadioGroup radioGroupSave;
    private RadioButton radioLater, radioSave;
    private RadioGroup radioGroupShoes;
    private RadioGroup radioGroupShirt;
    private RadioGroup radioGroupSelectHand;
    private TextView tvTitleWomenShoeInfor;
    private TextView tvTitleMenClothingInfor;
    private TextView tvTitleWomenClothingInfor;
    private TextView tvTitleMenShoeInfor;

    private RadioButton radioLeftHand, radioRightHand;
    private RadioButton radioShirtUS, radioShirtUK,
            radioShirtEU, radioShirtInternational,
            radioShirtVN;

    private RadioButton radioShoesUS, radioShoesUK,
            radioShoesVietnam, radioShoesFeetLength;

    /**
     * numberShirt, numberPain and numberShoe hold an index into the size lists, not a size; the
     * labels shown are whatever list was last passed to setDisplayedValues.
     */
    private NumberPicker numberShirt, numberPain, numberShoe;

    private ImageView ivNextSizePant, ivNextSizeShirt,
            ivNextSizeShoe, ivPrevSizeShoe, ivPrevSizeShirt,
            ivPrevSizePant, ivClose;

    /**
     * Shirt size lists, one per sizing system. buildFashionData appends to all five for each shirt
     * record, so position i in every list is the same garment row and one picker index is valid in
     * each.
     */
    private List<String> UsSizeShirt;
    private List<String> UKSizeShirt;
    private List<String> EUSizeShirt;
    private List<String> InternationalSizeShirt;
    private List<String> VNSizeShirt;

    /**
     * Pants size lists, filled in parallel the same way as the shirt lists.
     */
    private List<String> UsSizePain;
    private List<String> UKSizePain;
    private List<String> EUSizePain;
    private List<String> InternationalSizePain;
    private List<String> VNSizePain;

    /**
     * Shoe size lists for US, UK, VN and foot length; each shoe record adds one entry to all four,
     * keeping them the same length.
     */
    private List<String> UsSizeShoe;
    private List<String> UKSizeShoe;
    private List<String> VNSizeShoe;
    private List<String> DeskletShoe;

    /**
     * Size records parsed from the server response in GetAllFashionTask; null or empty leaves
     * every size list empty.
     */
    private List<Fashion> fashions;

    /**
     * Sizing systems now in force for shoes and clothes. initView overwrites these defaults from
     * the golfer, the radio listeners change them, and setShoeSize and setClothesSize switch on
     * them to choose the list to read.
     */
    private GolfHCPEnum.ShoeTypeEnum typeShoe = GolfHCPEnum.ShoeTypeEnum.US;
    private GolfHCPEnum.ClothesTypeEnum typeClothes = GolfHCPEnum.ClothesTypeEnum.US;

    @Override
    public String getTAG() {
        return "UpdateClothingInforDialog";
    }

    /**
     * Golfer read from the cache in initView; the hand listener and the save path write into this
     * object, and UpdateGolferInfoTask sends it to the server.
     */
    private Golfer mGolfer;
    @Override
    protected int getLayout() {
        return R.layout.dialog_input_clothing_infor;
    }

    /**
     * Views must be bound here before the fetch task runs, because its onPostExecute reads the
     * size pickers, radios and title views.
     */
    @Override
    protected void initView(View view) {
        radioGroupSave = (RadioGroup) view.findViewById(R.id.radioGroupSave);
        radioLater = (RadioButton) view.findViewById(R.id.radioLater);
        radioSave = (RadioButton) view.findViewById(R.id.radioSave);

        tvTitleWomenShoeInfor = (TextView) view.findViewById(R.id.tvTitleWomenShoeInfor);
        tvTitleMenClothingInfor = (TextView) view.findViewById(R.id.tvTitleMenClothingInfor);
        tvTitleWomenClothingInfor = (TextView) view.findViewById(R.id.tvTitleWomenClothingInfor);
        tvTitleMenShoeInfor = (TextView) view.findViewById(R.id.tvTitleMenShoeInfor);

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

        numberShirt = (NumberPicker) view.findViewById(R.id.numberShirt);
        numberPain = (NumberPicker) view.findViewById(R.id.numberPain);
        numberShoe = (NumberPicker) view.findViewById(R.id.numberShoe);

        ivNextSizePant = (ImageView) view.findViewById(R.id.ivNextSizePant);
        ivNextSizeShirt = (ImageView) view.findViewById(R.id.ivNextSizeShirt);
        ivNextSizeShoe = (ImageView) view.findViewById(R.id.ivNextSizeShoe);

        ivPrevSizeShoe = (ImageView) view.findViewById(R.id.ivPrevSizeShoe);
        ivPrevSizeShirt = (ImageView) view.findViewById(R.id.ivPrevSizeShirt);
        ivPrevSizePant = (ImageView) view.findViewById(R.id.ivPrevSizePant);

        ivClose = (ImageView) view.findViewById(R.id.ivClose);



        radioShirtUK = (RadioButton) view.findViewById(R.id.radioShirtUK);
        radioShirtEU = (RadioButton) view.findViewById(R.id.radioShirtEU);
        radioShirtInternational = (RadioButton) view.findViewById(R.id.radioShirtInternational);
        radioShirtVN = (RadioButton) view.findViewById(R.id.radioShirtVN);

        radioShoesUS = (RadioButton) view.findViewById(R.id.radioShoesUS);
        radioShoesUK = (RadioButton) view.findViewById(R.id.radioShoesUK);
        radioShoesVietnam = (RadioButton) view.findViewById(R.id.radioShoesVietnam);
        radioShoesFeetLength = (RadioButton) view.findViewById(R.id.radioShoesFeetLength);

        mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

        // These defaults stay checked when the golfer has no stored type, since the switches below
        // run only for a type greater than zero.
        radioShirtUS.setChecked(true); // default set US for shirt, pant
        radioLeftHand.setChecked(true);
        radioShoesUS.setChecked(true);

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

        // Checked before radioGroupSave gets its listener, so this initial state neither dismisses
        // nor saves.
        radioLater.setChecked(true);

        // Taken from the golfer so that saving without touching a radio keeps the stored systems.
        typeShoe = ShoeTypeEnum.getEnumByValue(mGolfer.getShoesType());
        typeClothes = ClothesTypeEnum.getEnumByValue(mGolfer.getClothesType());
        if(mGolfer.getClothesType() > 0){
            ClothesTypeEnum clothesTypeEnum = ClothesTypeEnum.getEnumByValue(mGolfer.getClothesType());
            switch (clothesTypeEnum){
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
        if(mGolfer.getShoesType() > 0){
            ShoeTypeEnum shoeTypeEnum = ShoeTypeEnum.getEnumByValue(mGolfer.getShoesType());
            switch (shoeTypeEnum){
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
        // Call task get all fashion;
        new GetAllFashionTask().execute();
    }

    /**
     * Writes sizes into mGolfer only when the lists were filled; after a failed fetch or an
     * unknown gender they are empty, and skipping the write avoids get calls on empty lists. The
     * update is sent only when a connection check passes, otherwise a toast is shown and mGolfer
     * keeps the edited values locally.
     */
    private void onSaveChanges(){
        if (!UsSizeShoe.isEmpty())
            setShoeSize(mGolfer);
        // Both clothes lists are checked because setClothesSize reads the shirt and the pants
        // picker together.
        if (!UsSizeShirt.isEmpty() && !UsSizePain.isEmpty())
            setClothesSize(mGolfer);
        if (GolfHCPCommon.checkConnection(getActivity())) {
            new UpdateGolferInfoTask().execute();
        }
        else{
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
        }
    }

    /**
     * Stores the system code and the label at the picker's index in that system's list; for
     * example typeShoe UK with picker value 4 stores UKSizeShoe entry 4, the fifth UK size. The
     * lists are parallel, so the index taken while another system was shown still names the same
     * row.
     */
    private void setShoeSize(Golfer golfer) {
            switch (typeShoe){
                case US:
                    golfer.setShoesType(ShoeTypeEnum.US.getValue());
                    golfer.setShoesSize(UsSizeShoe.get(numberShoe.getValue()));
                    break;
                case UK:
                    golfer.setShoesType(ShoeTypeEnum.UK.getValue());
                    golfer.setShoesSize(UKSizeShoe.get(numberShoe.getValue()));
                    break;
                case ShoesType_VN:
                    golfer.setShoesType(ShoeTypeEnum.ShoesType_VN.getValue());
                    golfer.setShoesSize(VNSizeShoe.get(numberShoe.getValue()));
                    break;
                case ShoesType_LongFoot:
                    golfer.setShoesType(ShoeTypeEnum.ShoesType_LongFoot.getValue());
                    golfer.setShoesSize(DeskletShoe.get(numberShoe.getValue()));
                    break;
            }
    }

    /**
     * Stores pants size, clothes type and shirt size from the lists of the system in typeClothes,
     * each looked up by the matching picker's current index.
     */
    private void setClothesSize(Golfer golfer) {
        switch (typeClothes){
            case US:
                golfer.setPantsSize(UsSizePain.get(numberPain.getValue()));
                golfer.setClothesType(ShoeTypeEnum.US.getValue());
                golfer.setShirtSize(UsSizeShirt.get(numberShirt.getValue()));
                break;
            case UK:
                golfer.setPantsSize(UKSizePain.get(numberPain.getValue()));
                golfer.setClothesType(ShoeTypeEnum.UK.getValue());
                golfer.setShirtSize(UKSizeShirt.get(numberShirt.getValue()));
                break;
            case EU:
                golfer.setPantsSize(EUSizePain.get(numberPain.getValue()));
                golfer.setClothesType(ClothesTypeEnum.EU.getValue());
                golfer.setShirtSize(EUSizeShirt.get(numberShirt.getValue()));
                break;
            case International:
                golfer.setPantsSize(InternationalSizePain.get(numberPain.getValue()));
                golfer.setClothesType(ClothesTypeEnum.International.getValue());
                golfer.setShirtSize(InternationalSizeShirt.get(numberShirt.getValue()));
                break;
            case VN:
                golfer.setPantsSize(VNSizePain.get(numberPain.getValue()));
                golfer.setClothesType(ClothesTypeEnum.VN.getValue());
                golfer.setShirtSize(VNSizeShirt.get(numberShirt.getValue()));
                break;
        }
    }

    private View.OnClickListener onCloseDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Handles the Later/Save choice. Later records a false flag and closes; Save records a true
     * flag, closes and then runs onSaveChanges, which reads only the pickers and list fields.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.radioLater:
                    GolfHCPCache.getInstance().saveUpdateClothingFlag(false);
                    dismiss();
                    break;
                case R.id.radioSave:
                    dismiss();
                    GolfHCPCache.getInstance().saveUpdateClothingFlag(true);
                    onSaveChanges();
                    break;
            }
        }
    };

    /**
     * Downloads all size records, then builds the picker data and wires every listener on the main
     * thread.
     */
    private class GetAllFashionTask extends AsyncTask <Void, ObjectResponse, ObjectResponse>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * On any exception the freshly constructed empty response is returned, so onPostExecute
         * still runs and parses whatever value it holds.
         */
        @Override
        protected ObjectResponse doInBackground(Void... params) {
            ObjectResponse objectResponse = new ObjectResponse();
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                objectResponse = hdcMobileService.getAllFashion();
            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            super.onPostExecute(objectResponse);
            try {
                // A TypeToken is needed so Gson keeps the List<Fashion> element type, which a
                // plain class literal would lose.
                Type listType = new TypeToken<List<Fashion>>() {}.getType();
                fashions = (List<Fashion>)GolfHCPCommon.createGson().fromJson(objectResponse.getResponseValue(),listType);

                // Gender picks which record types fill the lists; listeners are attached only
                // after this call, so the checks made while restoring saved values fire none of
                // them.
                GenderEnum genderEnum = GenderEnum.getEnumByValue(mGolfer.getGender());
                buildFashionData(genderEnum);
                radioGroupShirt.setOnCheckedChangeListener(onShirtGroupShirtListener);
                radioGroupShoes.setOnCheckedChangeListener(onShoesGroupListener);
                radioGroupSelectHand.setOnCheckedChangeListener(onGroupHandClick);

                ivNextSizeShirt.setOnClickListener(onActionClickNext);
                ivNextSizePant.setOnClickListener(onActionClickNext);
                ivNextSizeShoe.setOnClickListener(onActionClickNext);

                ivPrevSizePant.setOnClickListener(onActionClickNext);
                ivPrevSizeShoe.setOnClickListener(onActionClickNext);
                ivPrevSizeShirt.setOnClickListener(onActionClickNext);

                ivClose.setOnClickListener(onCloseDialog);
                radioGroupSave.setOnCheckedChangeListener(onCheckedChangeListener);
                // radioLater starts checked, so tapping it again triggers no checked-change event;
                // this click listener is what closes the dialog in that case.
                radioLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Switching the system swaps the labels on both clothes pickers but leaves their indexes
         * untouched, so the same garment row stays selected; e.g. index 2 shows US entry 2, then
         * UK entry 2 after choosing UK.
         */
        private RadioGroup.OnCheckedChangeListener onShirtGroupShirtListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    switch (checkedId){
                        case R.id.radioShirtUS:
                            numberShirt.setDisplayedValues(UsSizeShirt.toArray(new String[0]));
                            numberPain.setDisplayedValues(UsSizePain.toArray(new String[0]));
                            typeClothes = ClothesTypeEnum.US;
                            break;
                        case R.id.radioShirtUK:
                            numberShirt.setDisplayedValues(UKSizeShirt.toArray(new String[0]));
                            numberPain.setDisplayedValues(UKSizePain.toArray(new String[0]));
                            typeClothes = ClothesTypeEnum.UK;
                            break;
                        case R.id.radioShirtEU:
                            numberShirt.setDisplayedValues(EUSizeShirt.toArray(new String[0]));
                            numberPain.setDisplayedValues(EUSizePain.toArray(new String[0]));
                            typeClothes = ClothesTypeEnum.EU;
                            break;
                        case R.id.radioShirtInternational:
                            numberShirt.setDisplayedValues(InternationalSizeShirt.toArray(new String[0]));
                            numberPain.setDisplayedValues(InternationalSizePain.toArray(new String[0]));
                            typeClothes = ClothesTypeEnum.International;
                            break;
                        case R.id.radioShirtVN:
                            numberShirt.setDisplayedValues(VNSizeShirt.toArray(new String[0]));
                            numberPain.setDisplayedValues(VNSizePain.toArray(new String[0]));
                            typeClothes = ClothesTypeEnum.VN;
                            break;
                    }
                }catch (Exception ex){
                    GolfHCPCommon.handleException(ex);
                }
            }
        };

        /**
         * Writes the hand choice straight into mGolfer; it reaches the server only if the user
         * later picks Save.
         */
        private RadioGroup.OnCheckedChangeListener onGroupHandClick = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioLeftHand:
                        mGolfer.setPreferredHand(PreferredHandEnum.LeftHand.getValue());
                        break;
                    case R.id.radioRightHand:
                        mGolfer.setPreferredHand(PreferredHandEnum.RightHand.getValue());
                        break;
                }
            }
        };

        /**
         * Same swap as the clothes listener for the single shoe picker; the index is kept and only
         * the labels and typeShoe change.
         */
        private RadioGroup.OnCheckedChangeListener onShoesGroupListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioShoesUS:
                        numberShoe.setDisplayedValues(UsSizeShoe.toArray(new String[0]));
                        typeShoe = ShoeTypeEnum.US;
                        break;
                    case R.id.radioShoesUK:
                        numberShoe.setDisplayedValues(UKSizeShoe.toArray(new String[0]));
                        typeShoe = ShoeTypeEnum.UK;
                        break;
                    case R.id.radioShoesVietnam:
                        numberShoe.setDisplayedValues(VNSizeShoe.toArray(new String[0]));
                        typeShoe = ShoeTypeEnum.ShoesType_VN;
                        break;
                    case R.id.radioShoesFeetLength:
                        numberShoe.setDisplayedValues(DeskletShoe.toArray(new String[0]));
                        typeShoe = ShoeTypeEnum.ShoesType_LongFoot;
                        break;
                }
            }
        };
        /**
         * Clears every list first so a rebuild never appends to old data, then returns early if
         * nothing was fetched. For a golfer who is neither MALE nor FEMALE the titles keep their
         * layout visibility, all lists stay empty and the picker builders return at once, though
         * the hand radios are still set.
         */
        private void buildFashionData(GenderEnum genderEnum){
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

            if(fashions == null || fashions.isEmpty())
                return;
            if (genderEnum == GenderEnum.MALE){
                tvTitleMenShoeInfor.setVisibility(View.VISIBLE);
                tvTitleMenClothingInfor.setVisibility(View.VISIBLE);

                tvTitleWomenClothingInfor.setVisibility(View.GONE);
                tvTitleWomenShoeInfor.setVisibility(View.GONE);

                for (Fashion fashion :
                        fashions) {
                    // Each matching record appends one entry at the same position to every list of
                    // its kind, which is what keeps the per-system lists aligned.
                    if(FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == FashionTypeEnum.MaleShirt){
                        UsSizeShirt.add(String.valueOf(fashion.getUS()));
                        UKSizeShirt.add(String.valueOf(fashion.getUK()));
                        EUSizeShirt.add(String.valueOf(fashion.getEU()));
                        InternationalSizeShirt.add(String.valueOf(fashion.getInternaltional()));
                        VNSizeShirt.add(String.valueOf(fashion.getVN()));
                    }
                    else if(FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == FashionTypeEnum.MalePants){
                        UsSizePain.add(String.valueOf(fashion.getUS()));
                        UKSizePain.add(String.valueOf(fashion.getUK()));
                        EUSizePain.add(String.valueOf(fashion.getEU()));
                        InternationalSizePain.add(String.valueOf(fashion.getInternaltional()));
                        VNSizePain.add(String.valueOf(fashion.getVN()));
                    }
                    else if(FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == FashionTypeEnum.MaleShoes){
                        UsSizeShoe.add(String.valueOf(fashion.getUS()));
                        UKSizeShoe.add(String.valueOf(fashion.getUK()));
                        VNSizeShoe.add(String.valueOf(fashion.getVN()));
                        DeskletShoe.add(String.valueOf(fashion.getDesklet()));
                    }
                }
            }
            if(genderEnum == GenderEnum.FEMALE){
                tvTitleMenShoeInfor.setVisibility(View.GONE);
                tvTitleMenClothingInfor.setVisibility(View.GONE);

                tvTitleWomenClothingInfor.setVisibility(View.VISIBLE);
                tvTitleWomenShoeInfor.setVisibility(View.VISIBLE);

                for (Fashion fashion :
                        fashions) {
                    if(FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == FashionTypeEnum.FeMaleShirt){
                        UsSizeShirt.add(String.valueOf(fashion.getUS()));
                        UKSizeShirt.add(String.valueOf(fashion.getUK()));
                        EUSizeShirt.add(String.valueOf(fashion.getEU()));
                        InternationalSizeShirt.add(String.valueOf(fashion.getInternaltional()));
                        VNSizeShirt.add(String.valueOf(fashion.getVN()));
                    }
                    else if(FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == FashionTypeEnum.FeMalePants){
                        UsSizePain.add(String.valueOf(fashion.getUS()));
                        UKSizePain.add(String.valueOf(fashion.getUK()));
                        EUSizePain.add(String.valueOf(fashion.getEU()));
                        InternationalSizePain.add(String.valueOf(fashion.getInternaltional()));
                        VNSizePain.add(String.valueOf(fashion.getVN()));
                    }
                    else if(FashionTypeEnum.getFashtionTypeEnum(fashion.getFashionType()) == FashionTypeEnum.FeMaleShoes){
                        UsSizeShoe.add(String.valueOf(fashion.getUS()));
                        UKSizeShoe.add(String.valueOf(fashion.getUK()));
                        VNSizeShoe.add(String.valueOf(fashion.getVN()));
                        DeskletShoe.add(String.valueOf(fashion.getDesklet()));
                    }
                }
            }
            // Shirt and pants pickers must be set up before the hand radios; each builder bails
            // out by itself when its US list is empty.
            createNumberShirtPicker();
            createNumberPantPicker();
            createNumberShoePicker();
            createPreferredHandPicker();
        }

        /**
         * Runs before onGroupHandClick is attached, so these checks only reflect the stored hand
         * and do not write to mGolfer.
         */
        private void createPreferredHandPicker(){
            radioLeftHand.setChecked(true);
            if(mGolfer.getPreferredHand() == PreferredHandEnum.LeftHand.getValue()){
                radioLeftHand.setChecked(true);
            }
            else{
                radioRightHand.setChecked(true);
            }
        }

        /**
         * Sets the range and US labels first, then, if the golfer has a stored clothes type, swaps
         * in that system's labels and restores the saved size. A type matching none of the five
         * leaves the US labels and the initial value.
         */
        private void createNumberShirtPicker(){
            if (UsSizeShirt.isEmpty())
                return;
            numberShirt.setMinValue(0);
            // The range comes from the US list. This holds for every system because all shirt
            // lists have the same length.
            numberShirt.setMaxValue(UsSizeShirt.size() - 1);
            numberShirt.setWrapSelectorWheel(false);
            numberShirt.setDisplayedValues(UsSizeShirt.toArray(new String[0]));

            // The stored type is compared as a raw code against each enum value rather than going
            // through getEnumByValue.
            if(mGolfer.getClothesType() == ClothesTypeEnum.US.getValue()){
                buildListShirtPicker(radioShirtUS,UsSizeShirt);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.UK.getValue()){
                buildListShirtPicker(radioShirtUK,UKSizeShirt);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.EU.getValue()){
                buildListShirtPicker(radioShirtEU,EUSizeShirt);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.VN.getValue()){
                buildListShirtPicker(radioShirtVN,VNSizeShirt);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.International.getValue()){
                buildListShirtPicker(radioShirtInternational,InternationalSizeShirt);
            }
        }

        /**
         * Same pattern as the shirt picker; index 4, the fifth size, is used as the starting
         * selection.
         */
        private void createNumberShoePicker(){
            if (UsSizeShoe.isEmpty())
                return;
            numberShoe.setMinValue(0);
            numberShoe.setValue(4);
            numberShoe.setWrapSelectorWheel(false);
            numberShoe.setMaxValue(UsSizeShoe.size() - 1);
            numberShoe.setDisplayedValues(UsSizeShoe.toArray(new String[0]));

            if(mGolfer.getShoesType() == ShoeTypeEnum.US.getValue()){
                buildListShoePicker(radioShoesUS, UsSizeShoe);
            }
            else if(mGolfer.getShoesType() == ShoeTypeEnum.UK.getValue()){
                buildListShoePicker(radioShoesUK,UKSizeShoe);
            }
            else if(mGolfer.getShoesType() == ShoeTypeEnum.ShoesType_VN.getValue()){
                buildListShoePicker(radioShoesVietnam,VNSizeShoe);
            }
            else if(mGolfer.getShoesType() == ShoeTypeEnum.ShoesType_LongFoot.getValue()){
                buildListShoePicker(radioShoesFeetLength,DeskletShoe);
            }
        }
        /**
         * Pants follow the golfer's clothes type like the shirt, but no radio is passed because
         * the shirt builder already checks the shared system radio.
         */
        private void createNumberPantPicker(){
            if (UsSizePain.isEmpty())
                return;
            numberPain.setMinValue(0);
            numberPain.setMaxValue(UsSizePain.size() - 1);
            numberPain.setWrapSelectorWheel(false);
            numberPain.setDisplayedValues(UsSizePain.toArray(new String[0]));
            if(mGolfer.getClothesType() == ClothesTypeEnum.US.getValue()){
                buildListPantPicker(UsSizePain);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.UK.getValue()){
                buildListPantPicker(UKSizePain);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.EU.getValue()){
                buildListPantPicker(EUSizePain);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.VN.getValue()){
                buildListPantPicker(VNSizePain);
            }
            else if(mGolfer.getClothesType() == ClothesTypeEnum.International.getValue()){
                buildListPantPicker(InternationalSizePain);
            }
        }

        /**
         * One listener for all six arrow buttons, told apart by view id; each moves its picker's
         * index by one in either direction.
         */
        private View.OnClickListener onActionClickNext = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ivNextSizeShirt:
                        numberShirt.setValue(numberShirt.getValue() + 1);
                        break;
                    case R.id.ivNextSizePant:
                        numberPain.setValue(numberPain.getValue() + 1);
                        break;
                    case R.id.ivNextSizeShoe:
                        numberShoe.setValue(numberShoe.getValue() + 1);
                        break;
                    case R.id.ivPrevSizeShoe:
                        numberShoe.setValue(numberShoe.getValue() - 1);
                        break;
                    case R.id.ivPrevSizeShirt:
                        numberShirt.setValue(numberShirt.getValue() - 1);
                        break;
                    case R.id.ivPrevSizePant:
                        numberPain.setValue(numberPain.getValue() - 1);
                        break;
                }
            }
        };

        /**
         * Checks the system radio, shows its labels, starts at index 3, then moves to the first
         * label equal (ignoring case) to the saved shirt size. If no label matches, index 3 stays;
         * e.g. saved size "l" against labels S, M, L selects index 2.
         */
        private void buildListShirtPicker(RadioButton radioButton, List<String> sizes){
            radioButton.setChecked(true);
            numberShirt.setDisplayedValues(sizes.toArray(new String[0]));
            numberShirt.setValue(3);
            if(GolfHCPCommon.isNullOrEmpty(mGolfer.getShirtSize()))
                return;
            for (String size:
                 sizes) {
                // indexOf returns the first position with an equal string, so if a list holds
                // duplicate labels the first of them is chosen.
                int index = sizes.indexOf(size);
                if(size.equalsIgnoreCase(mGolfer.getShirtSize())){
                    numberShirt.setValue(index);
                    break;
                }
            }
        }

        /**
         * Shoe version of the restore: default index 4, replaced by the position of the first
         * label matching the saved shoe size.
         */
        private void buildListShoePicker(RadioButton radioButton, List<String> sizes){
            radioButton.setChecked(true);
            numberShoe.setDisplayedValues(sizes.toArray(new String[0]));
            numberShoe.setWrapSelectorWheel(false);
            numberShoe.setValue(4);
            if(GolfHCPCommon.isNullOrEmpty(mGolfer.getShoesSize()))
                return;
            for (String size:
                    sizes) {
                int index = sizes.indexOf(size);
                if(mGolfer.getShoesSize().equalsIgnoreCase(size)){
                    numberShoe.setValue(index);
                    break;
                }
            }
        }

        /**
         * Pants restore with default index 3; it takes only the list since the radio was already
         * checked for the shirt.
         */
        private void buildListPantPicker(List<String> sizes){
            numberPain.setDisplayedValues(sizes.toArray(new String[0]));
            numberPain.setValue(3);
            if(GolfHCPCommon.isNullOrEmpty(mGolfer.getPantsSize()))
                return;
            for (String size:
                    sizes) {
                int index = sizes.indexOf(size);
                if(size.equalsIgnoreCase(mGolfer.getPantsSize())){
                    numberPain.setValue(index);
                    break;
                }
            }
        }
    }



    /**
     * Posts the edited golfer; when the server reports success it refetches the current golfer and
     * stores the first returned record in the cache, then toasts the outcome.
     */
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pDialog;
        /**
         * Captured when onSaveChanges creates the task, after dismiss has been requested;
         * onPostExecute uses this reference for its toasts instead of asking the fragment again.
         */
        private final Activity mActivity = getActivity();

        /**
         * Each save builds a new task, so pDialog is null here and a non-cancelable spinner is
         * shown until onPostExecute.
         */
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
            ObjectResult updateInfoResult = null;
            List<Golfer> lstInfo = null;
            Golfer objInfo = null;
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // update golfer info

                if (mGolfer != null) {
                    updateInfoResult = hdcMobileService.updateGolferInfo(mGolfer);
                }
                // update to cache
                if (updateInfoResult != null && updateInfoResult.getStatus() == ObjectResultStatus.STATUS_OK.getValue()
                        && updateInfoResult.getValue() == ObjectResultValue.VALUE_TRUE.getValue()) {

                    // get current golfer
                    lstInfo = hdcMobileService.getCurrentGolfer();
                    // Only the first golfer in the list is cached; a null or empty list leaves the
                    // cache unchanged.
                    if (lstInfo != null && lstInfo.size() > 0) {
                        objInfo = lstInfo.get(0);
                    }
                    if (objInfo != null) {
                        // true > set cache data for golfer info
                        GolfHCPCache.getInstance().setPreferences_Golfer(objInfo);
                    }

                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // The result depends only on the update call. If the later refetch returns nothing or
            // throws, updateInfoResult is already set, so a successful update still returns true.
            if (updateInfoResult == null || updateInfoResult.getStatus() != ObjectResultStatus.STATUS_OK.getValue()
                    || updateInfoResult.getValue() != ObjectResultValue.VALUE_TRUE.getValue())
                return false;

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // The spinner is closed before the toast is chosen, and the try block keeps a
                // failure here from escaping onPostExecute.
                pDialog.cancel();
                if (result) {
                    GolfHCPCommon.showCustomToast(mActivity, mActivity.getString(R.string.update_update_successfull_message), false);
                } else {
                    GolfHCPCommon.showCustomToast(mActivity, mActivity.getString(R.string.update_update_fail_message), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }
    }
}
