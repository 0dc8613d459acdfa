/*
 * Lets the user pick which profile fields to export and, for clothes and shoe sizes, which sizing
 * standard to use, keeping every choice in one int array indexed by field position 0 to 11. A slot
 * holds a positive code when its field is chosen and -1 when it is not: slots 0 to 8 use their
 * index plus one, slot 9 a clothes standard code from 10 to 14, slot 10 a shoe standard code from
 * 15 to 18, and slot 11 the code 19. Row taps, standard taps and the select-all switch write into
 * that array. The update methods then redraw the check marks, the standard rows, the switch and
 * the Done button from it. Done hands the array to the registered IExportContent listener and goes
 * back.
 */
package vn.com.cyretro.viewcontroller.more.export;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Man hinh export noi dung export
 */

public class ExportContentFragment extends BaseFragmentV2 {
    /**
     * Working copy of the caller's selection, in the same slot order as mListCheckID and
     * mListLinearID; a value of 1 or more means the field is chosen, -1 means it is not.
     */
    private int[] mListSelectedContent; // danh sach noi dung da duoc chon
    private GolfHCPTitleBar titleBar;
    private TitleButton titleButton;
    private TextView tvSizeClothesUS;
    private TextView tvSizeClothesUK;
    private TextView tvSizeClothesEU;
    private TextView tvSizeClothesInternational;
    private TextView tvSizeClothesVietnamese;
    private TextView tvSizeShoesUS;
    private TextView tvSizeShoesUK;
    private TextView tvSizeShoesVN;
    private TextView tvSizeShoesLengthFoot;
    private View lnSizeClothesStandard;
    private View lnSizeShoesStandard;
    private SwitchCompat swAll;
    /**
     * Last clothes standard code seen in slot 9, restored when the clothes row or the switch turns
     * the field back on; it starts at 10, the code the US clothes button writes.
     */
    private int mClothesStandardValue = 10;
    /**
     * Same role for slot 10 and the shoe standards; it starts at 15, the code of the US shoe
     * button.
     */
    private int mShoesStandardValue = 15;

    /**
     * May stay null, in which case Done only closes the screen.
     */
    private IExportContent mIExportContent;

    /**
     * Check icon IDs in slot order: entry i shows whether slot i of mListSelectedContent is
     * chosen, so this order must match mListLinearID and the codes used in onLinearContentClick.
     */
    private int[] mListCheckID = {
            R.id.ivCheckFullName,
            R.id.ivCheckHandicap,
            R.id.ivCheckGender,
            R.id.ivCheckBirthDate,
            R.id.ivCheckEmail,
            R.id.ivCheckTel,
            R.id.ivCheckTotalMatch,
            R.id.ivCheckCompany,
            R.id.ivCheckWebsiteCompany,
            R.id.ivCheckSizeClothes,
            R.id.ivCheckSizeShoes,
            R.id.ivCheckPreferredHand,
    };

    /**
     * Tappable row IDs in the same slot order; initView gives each one onLinearContentClick, which
     * tells them apart by ID.
     */
    private int[] mListLinearID = {
            R.id.lnFullName,
            R.id.lnHandicap,
            R.id.lnGender,
            R.id.lnBirthDate,
            R.id.lnEmail,
            R.id.lnTel,
            R.id.lnTotalMatch,
            R.id.lnCompany,
            R.id.lnCompanyWebsite,
            R.id.lnSizeClothes,
            R.id.lnSizeShoes,
            R.id.lnPreferredHand
    };

    
    public ExportContentFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the fragment with a copy of the given selection, so later toggles don't write into
     * the caller's array; the list must not be null, since clone is called on it.
     */
    public static ExportContentFragment newInstance(int[] listSelectedContent) {
        ExportContentFragment fragment = new ExportContentFragment();
        fragment.setMListSelectedContent(listSelectedContent);
        return fragment;
    }

    @Override
    protected void bindUI() {
        // The title bar is built before updateView so that titleButton exists when
        // updateSwitchView enables or disables Done.
        setupTitleBar();
        updateView();
    }

    @Override
    protected void initView(View view) {
        titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
        tvSizeClothesUS = (TextView) view.findViewById(R.id.tvSizeClothesUS);
        tvSizeClothesUK = (TextView) view.findViewById(R.id.tvSizeClothesUK);
        tvSizeClothesEU = (TextView) view.findViewById(R.id.tvSizeClothesEU);
        tvSizeClothesInternational = (TextView) view.findViewById(R.id.tvSizeClothesInternational);
        tvSizeClothesVietnamese = (TextView) view.findViewById(R.id.tvSizeClothesVietnamese);
        // All five clothes standard labels share one listener, which picks the code from the
        // tapped view's ID.
        tvSizeClothesUS.setOnClickListener(onClothesStandardClick);
        tvSizeClothesUK.setOnClickListener(onClothesStandardClick);
        tvSizeClothesEU.setOnClickListener(onClothesStandardClick);
        tvSizeClothesInternational.setOnClickListener(onClothesStandardClick);
        tvSizeClothesVietnamese.setOnClickListener(onClothesStandardClick);
        lnSizeClothesStandard = view.findViewById(R.id.lnSizeClothesStandard);
        tvSizeShoesUS = (TextView) view.findViewById(R.id.tvSizeShoesUS);
        tvSizeShoesUK = (TextView) view.findViewById(R.id.tvSizeShoesUK);
        tvSizeShoesVN = (TextView) view.findViewById(R.id.tvSizeShoesVN);
        tvSizeShoesLengthFoot = (TextView) view.findViewById(R.id.tvSizeShoesLengthFoot);
        // The four shoe standard labels likewise share onShoesStandardClick.
        tvSizeShoesUS.setOnClickListener(onShoesStandardClick);
        tvSizeShoesUK.setOnClickListener(onShoesStandardClick);
        tvSizeShoesVN.setOnClickListener(onShoesStandardClick);
        tvSizeShoesLengthFoot.setOnClickListener(onShoesStandardClick);
        lnSizeShoesStandard = view.findViewById(R.id.lnSizeShoesStandard);
        // set onclick
        for (int id:mListLinearID){
            view.findViewById(id).setOnClickListener(onLinearContentClick);
        }
        swAll = (SwitchCompat) view.findViewById(R.id.swAll);
        swAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SwitchCompat flips its checked state before the click listener runs, so swOn is
                // the new state that the whole array is set to.
                boolean swOn = swAll.isChecked();
                int selectedID = -1;
                for (int i = 0; i < mListSelectedContent.length; i++){
                    if (i == 9){
                        // A positive clothes code is kept before being overwritten, so switching
                        // off and on again restores it; e.g. slot 9 = 12 (EU) becomes -1, then 12
                        // again rather than the default 10.
                        if (mListSelectedContent[i] > 0){ //  luu lai size standard dang chon
                            // gan lai size standrad value
                            mClothesStandardValue = mListSelectedContent[i];
                        }

                        mListSelectedContent[i] = swOn ? mClothesStandardValue : selectedID;

                    }else if (i == 10){
                        if (mListSelectedContent[i] > 0){ //  luu lai size standard dang chon
                            // gan lai size standrad value
                            mShoesStandardValue = mListSelectedContent[i];
                        }

                        mListSelectedContent[i] = swOn ? mShoesStandardValue : selectedID;
                    }else if (i == 11){
                        // Preferred hand always uses the fixed code 19.
                        mListSelectedContent[i] = swOn ? 19 : selectedID;
                    }else {
                        // Plain fields get their index plus one, e.g. slot 4 becomes 5 when the
                        // switch turns on.
                        mListSelectedContent[i] = swOn ? i + 1 : selectedID;
                    }

                }
                // Full redraw; updateSwitchView re-derives the switch, which stays checked only if
                // all 12 slots end up positive.
                updateView();
            }
        });

    }

    /**
     * hien thi title bar
     */
    private void setupTitleBar() {
        titleBar.tvTitleName.setText(getString(R.string.title_export_content));
        titleButton = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
        titleButton.tvButtonName.setText(R.string.done);
        titleButton.tvButtonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIExportContent != null){
                    // The listener receives the fragment's own array, not a copy, and the screen
                    // closes right after.
                    mIExportContent.onDoneClick(mListSelectedContent);
                }
                getActivity().onBackPressed();
            }
        });
        titleBar.addButtonToRight(titleButton);
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without calling the listener, so any changes made here are not
                // reported.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * cap nhat lai toan bo giao dien
     */
    private void updateView() {
        updateCheckView();
        updateSizeClothesStandardView();
        updateSizeShoesStandardView();
        updateSwitchView();
    }

    /**
     * Cap nhat switch all
     */
    private void updateSwitchView() {
        // Counts the positive slots: 12 means every field is chosen, so the switch shows on, and
        // any positive slot enables Done. E.g. 11 of 12 chosen leaves the switch off and Done
        // enabled; 0 chosen disables Done.
        int count = 0;
        for (int selID:mListSelectedContent){
            if (selID > 0){
                count++;
            }
        }
        swAll.setChecked(count == 12);

        // titleButton is null until setupTitleBar has run, and then the Done state is left
        // untouched.
        if (titleButton != null) { // enable button done
            titleButton.setEnabled(count > 0);
        }
    }

    /**
     * Cap nhat lai giao dien standard size clothes
     */
    private void updateSizeClothesStandardView() {
        // All labels are cleared first, so that exactly one ends up selected, or none for a code
        // outside 10 to 14.
        tvSizeClothesUS.setSelected(false);
        tvSizeClothesUK.setSelected(false);
        tvSizeClothesEU.setSelected(false);
        tvSizeClothesInternational.setSelected(false);
        tvSizeClothesVietnamese.setSelected(false);

        // Arrays too short to have slot 9 leave the labels cleared and the standard row as it is.
        if (mListSelectedContent.length > 9){
            int sizeClothesType = mListSelectedContent[9];
            switch (sizeClothesType){
                case 10:
                    tvSizeClothesUS.setSelected(true);
                    break;
                case 11:
                    tvSizeClothesUK.setSelected(true);
                    break;
                case 12:
                    tvSizeClothesEU.setSelected(true);
                    break;
                case 13:
                    tvSizeClothesInternational.setSelected(true);
                    break;
                case 14:
                    tvSizeClothesVietnamese.setSelected(true);
                    break;
            }

            // The standard picker is hidden while the clothes field is off (-1), although
            // mClothesStandardValue still remembers the last code.
            lnSizeClothesStandard.setVisibility(sizeClothesType < 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     *cap nhat lai giao dien size shoe standard
     */
    private void updateSizeShoesStandardView() {
        tvSizeShoesUS.setSelected(false);
        tvSizeShoesUK.setSelected(false);
        tvSizeShoesVN.setSelected(false);
        tvSizeShoesLengthFoot.setSelected(false);

        // Same handling for slot 10: one shoe label is selected for codes 15 to 18, and the row is
        // hidden while the field is off.
        if (mListSelectedContent.length > 10){
            int sizeShoesType = mListSelectedContent[10];
            switch (sizeShoesType){
                case 15:
                    tvSizeShoesUS.setSelected(true);
                    break;
                case 16:
                    tvSizeShoesUK.setSelected(true);
                    break;
                case 17:
                    tvSizeShoesVN.setSelected(true);
                    break;
                case 18:
                    tvSizeShoesLengthFoot.setSelected(true);
                    break;
            }

            lnSizeShoesStandard.setVisibility(sizeShoesType < 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * event click linear content
     */
    private View.OnClickListener onLinearContentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each plain row toggles its slot between -1 and its code; e.g. tapping Email with
            // slot 4 = 5 sets -1, and tapping again sets 5.
            int selectedID = -1;
            switch (v.getId()){
                case R.id.lnFullName:
                    mListSelectedContent[0] = mListSelectedContent[0] >= 1 ? selectedID : 1;
                    break;
                case R.id.lnHandicap:
                    mListSelectedContent[1] = mListSelectedContent[1] >= 1 ? selectedID : 2;
                    break;
                case R.id.lnGender:
                    mListSelectedContent[2] = mListSelectedContent[2] >= 1 ? selectedID : 3;
                    break;
                case R.id.lnBirthDate:
                    mListSelectedContent[3] = mListSelectedContent[3] >= 1 ? selectedID : 4;
                    break;
                case R.id.lnEmail:
                    mListSelectedContent[4] = mListSelectedContent[4] >= 1 ? selectedID : 5;
                    break;
                case R.id.lnTel:
                    mListSelectedContent[5] = mListSelectedContent[5] >= 1 ? selectedID : 6;
                    break;
                case R.id.lnTotalMatch:
                    mListSelectedContent[6] = mListSelectedContent[6] >= 1 ? selectedID : 7;
                    break;
                case R.id.lnCompany:
                    mListSelectedContent[7] = mListSelectedContent[7] >= 1 ? selectedID : 8;
                    break;
                case R.id.lnCompanyWebsite:
                    mListSelectedContent[8] = mListSelectedContent[8] >= 1 ? selectedID : 9;
                    break;
                case R.id.lnSizeClothes:
                    // luu lai size standard dang chon
                    if (mListSelectedContent[9] > 0){
                        mClothesStandardValue = mListSelectedContent[9];
                    }

                    mListSelectedContent[9] =
                            mListSelectedContent[9] < 1 ?
                            mClothesStandardValue : // set size clothes standard last update
                            selectedID;
                    // The standard row is redrawn here because updateCheckView and
                    // updateSwitchView below don't touch it.
                    updateSizeClothesStandardView();
                    break;
                case R.id.lnSizeShoes:
                    // luu lai size standard dang chon
                    if (mListSelectedContent[10] > 0){
                        mShoesStandardValue = mListSelectedContent[10];
                    }

                    // Same toggle for shoes: the remembered standard (15 by default) when off, -1
                    // when on.
                    mListSelectedContent[10] =
                            mListSelectedContent[10] < 1 ?
                            mShoesStandardValue : // set size shoe standard last update
                            selectedID;
                    updateSizeShoesStandardView();
                    break;
                case R.id.lnPreferredHand:
                    mListSelectedContent[11] =
                            mListSelectedContent[11] >= 1 ?
                            selectedID : 19;
                    break;
                default:break;
            }
            // Check marks and the switch are refreshed after every row tap, so selecting the last
            // missing field also turns the switch on.
            updateCheckView();
            updateSwitchView();
        }
    };

    /**
     * event click clothes standard
     */
    private View.OnClickListener onClothesStandardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Standard taps only replace the code in slot 9; mClothesStandardValue picks up the
            // new code the next time the field or the switch turns it off.
            switch (v.getId()){
                case R.id.tvSizeClothesUS:
                    mListSelectedContent[9] = 10;
                    break;
                case R.id.tvSizeClothesUK:
                    mListSelectedContent[9] = 11;
                    break;
                case R.id.tvSizeClothesEU:
                    mListSelectedContent[9] = 12;
                    break;
                case R.id.tvSizeClothesInternational:
                    mListSelectedContent[9] = 13;
                    break;
                case R.id.tvSizeClothesVietnamese:
                    mListSelectedContent[9] = 14;
                    break;
                default:break;
            }

            // Check marks and the switch don't change, since slot 9 stays positive; the labels are
            // only reachable while the row is visible, that is while the field is on.
            updateSizeClothesStandardView();
        }
    };

    /**
     * event click shoe standard
     */
    private View.OnClickListener onShoesStandardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Writes the shoe standard code 15 to 18 into slot 10, matching the cases in
            // updateSizeShoesStandardView.
            switch (v.getId()){
                case R.id.tvSizeShoesUS:
                    mListSelectedContent[10] = 15;
                    break;
                case R.id.tvSizeShoesUK:
                    mListSelectedContent[10] = 16;
                    break;
                case R.id.tvSizeShoesVN:
                    mListSelectedContent[10] = 17;
                    break;
                case R.id.tvSizeShoesLengthFoot:
                    mListSelectedContent[10] = 18;
                    break;
                default:break;
            }
            updateSizeShoesStandardView();
        }
    };

    /**
     * cap nhat lai giao dien cho phan check
     */
    private void updateCheckView() {
        // Every icon is hidden first, then one is shown per slot with a code of 1 or more; slots
        // past the last icon ID are skipped.
        setCheckView(false);
        for (int i = 0; i < mListSelectedContent.length; i++){
            int selectedID = mListSelectedContent[i];

            if (i < mListCheckID.length) {
                mRootview.findViewById(mListCheckID[i]).setVisibility(
                        selectedID >= 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * chi update ra check view
     */
    private void setCheckView(boolean visible) {
        for (int id:mListCheckID){
            // Applies the same visibility to all twelve check icons.
            mRootview.findViewById(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_export_content;
    }

    /**
     * gan noi dung da chon
     */
    public void setMListSelectedContent(int[] list) {
        // clone gives the fragment its own int array, so toggles stay local until Done passes that
        // array out.
        this.mListSelectedContent = list.clone();
    }

    public void setmIExportContent(IExportContent mIExportContent) {
        this.mIExportContent = mIExportContent;
    }

    /**
     * interface chua buoc done xac dinh export content
     */
    public interface IExportContent{
        /**
         * Receives the final array: positive codes for the chosen fields and standards, -1 for the
         * rest.
         */
        void onDoneClick(int[] listSelectContentID);
    }
}
