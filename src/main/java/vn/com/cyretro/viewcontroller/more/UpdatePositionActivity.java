/*
 * Lets the user edit a golfer's country and address and hands the edited golfer back to the
 * calling screen. bindUI reads the golfer and a JSON-encoded bitmap from the launching intent, and
 * it relies on initView having already looked up etAddress and stepProgressbar. Tapping the
 * country row opens SelectCountryActivity; the chosen country comes back through onActivityResult
 * and is copied into both mChoosenCountry and mGolfer. After each change, getStepUpdateInfo counts
 * how many of eight profile groups are filled, and bindStepInfo turns that count into a progress
 * value and percentage texts. Save returns the golfer, country and address text with result code
 * 18.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class UpdatePositionActivity extends BaseActivity implements SelectCountryActivity.IChooseCountryCompleteListener {
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on results
     * carrying it.
     */
    public static final int SELECT_COUNTRY = 23;

    /**
     * Result-extra key for the raw address text returned by onBtnSaveClicked.
     */
    public static final String ADDRESS = "ADDRESS";

    @BindView(R.id.tvStep)
    TextView tvStep;

    @BindView(R.id.rlStepper)
    RelativeLayout rlStepper;

    @BindView(R.id.toastStep)
    TextView toastStep;

    @BindView(R.id.rlStepProgress)
    RelativeLayout rlStepProgress;

    @BindView(R.id.ic_national)
    ImageView icNational;

    @BindView(R.id.tvCountry)
    TextView tvCountry;

    @BindView(R.id.rlCountry)
    RelativeLayout rlCountry;

    @BindView(R.id.ic_location)
    ImageView icLocation;

    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;

    @BindView(R.id.btnSave)
    LinearLayout btnSave;

    private List<Country> mListCountry;
    private List<Country> mListCountryFull;

    EditText etAddress;
    CircularProgressBar stepProgressbar;
    private ImageView ivBack;
    private TextView tvTitleName;

    /**
     * Starts as an empty Country and takes the golfer's ID and name only when the golfer already
     * has a non-empty country ID; it is sent to the picker and replaced by whatever the picker
     * returns.
     */
    private Country mChoosenCountry;
    private GolfHCPCache mGolfCache;
    private Golfer mGolfer;
    /**
     * Decoded from the "BITMAP" extra; a non-null value counts as the avatar group in
     * getStepUpdateInfo, and it is re-encoded when forwarded to the country picker.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_position;
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            ivBack = findViewById(R.id.ivBack);
            tvTitleName = findViewById(R.id.tvTitleName);
            stepProgressbar = findViewById(R.id.stepProgressbar);
            ivBack.setOnClickListener(onPreviousClickListener);

            //step progress bar
            stepProgressbar.setProgressMax(8);

            etAddress = findViewById(R.id.etAddress);
            etAddress.setHint(R.string.choose_address);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }


    @Override
    public void bindUI() {
        try {
            // If this extra is absent, the check below throws, and the catch skips the rest of the
            // setup, including the editor listener.
            mGolfer = (Golfer) getIntent().getSerializableExtra("UPDATE_GOLFER");
            String strBitmap = getIntent().getStringExtra("BITMAP");
            bitmap = GolfHCPCommon.createGson().fromJson(strBitmap, Bitmap.class);

            mChoosenCountry = new Country();
            if (mGolfer.getCountryID() != null && !mGolfer.getCountryID().isEmpty()) {
                mChoosenCountry.setCountryID(mGolfer.getCountryID());
                mChoosenCountry.setCountryName(mGolfer.getCountryName());
            }

            mListCountry = new ArrayList<>();
            mListCountryFull = new ArrayList<>();
            mGolfCache = GolfHCPCache.getInstance();

            etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the IME "next" action stores the address. Returning false leaves the
                    // event unconsumed, so the keyboard's default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // A check icon is shown only for non-empty text, but the golfer's address
                        // is overwritten either way, including with an empty string.
                        if (!etAddress.getText().toString().isEmpty()){
                            etAddress.setCompoundDrawablesWithIntrinsicBounds ( null, null,getResources().getDrawable(R.drawable.ic_check_update), null);
                            mGolfer.setAddress(etAddress.getText().toString());
                        } else {
                            etAddress.setCompoundDrawablesWithIntrinsicBounds ( null, null,null, null);
                            mGolfer.setAddress(etAddress.getText().toString());
                        }
                        bindStepInfo();
                    }
                    return false;
                }
            });

            binDataUI();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void binDataUI() {
        try {
            bindStepInfo();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void bindStepInfo() {
        try {
            //update timeline part
            int importantInf = getStepUpdateInfo(mGolfer);
            String strToast = String.valueOf(getResources().getString(R.string.toast_step_info));
            // At 8 of 8, the finish message is shown. Otherwise the toast gets the remainder: 5
            // filled groups give 62.5, which rounds to 63 and shows "63%", so the toast reads
            // "37%".
            if (importantInf == 8) {
                rlStepProgress.setVisibility(View.VISIBLE);
                stepProgressbar.setProgress(importantInf);

                // This is the share of the 8 groups. For example, 4 filled groups shows "50%",
                // and the toast then gets "50%".
                float updateInfoPercent = importantInf / 8.0f * 100;
                String number = String.valueOf(Math.round(updateInfoPercent) + "%");
                tvStep.setText(number);
                toastStep.setText(getResources().getString(R.string.finish_timeline));
            } else {
                rlStepProgress.setVisibility(View.VISIBLE);
                stepProgressbar.setProgress(importantInf);

                float updateInfoPercent = importantInf / 8.0f * 100;
                String number = String.valueOf(Math.round(updateInfoPercent) + "%");
                tvStep.setText(number);
                toastStep.setText(String.format(strToast, 100 - Math.round(updateInfoPercent) + "%"));
            }
            // ẩn step timeline đi
            rlStepProgress.setVisibility(View.GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @OnClick(R.id.rlCountry)
    public void onRlCountryClicked() {
        try {
            Intent intent = new Intent(this, SelectCountryActivity.class);
            // The country key is the same one read back in onActivityResult and written by
            // onBtnSaveClicked; the golfer and bitmap are forwarded so the picker has the same
            // data.
            intent.putExtra("vn.com.cyretro.viewcontroller.more.SelectCountryActivity.country", mChoosenCountry);
            intent.putExtra("Golfer", mGolfer);
            intent.putExtra("BITMAP", GolfHCPCommon.createGson().toJson(bitmap));
            startActivityForResult(intent, SELECT_COUNTRY);

        } catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.btnSave)
    public void onBtnSaveClicked() {
        try {
            // Copies the on-screen values into the golfer right before returning; the country name
            // comes from the label text, not from mChoosenCountry.
            mGolfer.setAddress(etAddress.getText().toString());
            mGolfer.setCountryName(tvCountry.getText().toString());

            Intent intent = new Intent();
            intent.putExtra(ADDRESS, etAddress.getText().toString());
            intent.putExtra("vn.com.cyretro.viewcontroller.more.SelectCountryActivity.country", mChoosenCountry);
            intent.putExtra("UPDATE_GOLFER", mGolfer);
            // The caller receives result code 18, with the address, the chosen country and the
            // updated golfer as extras.
            setResult(18, intent);
            finish();

        } catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onPreviousClickListener = new View.OnClickListener() {

        /**
         * Sự kiện khi click  vào iv_previous
         *
         * @param v
         */
        @Override
        public void onClick(View v) {

            try {
                //close keyboard
                GolfHCPCommon.hideKeyboardInputDevice(v);

                //go to previous step
                onBackPressed();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is accepted as long as data is non-null, so a picker that returns an
        // intent on cancel still replaces the country.
        if (requestCode == SELECT_COUNTRY && data != null){
            mChoosenCountry = (Country)data.getSerializableExtra("vn.com.cyretro.viewcontroller.more.SelectCountryActivity.country");
            tvCountry.setText(mChoosenCountry.getCountryName());
            mGolfer.setCountryID(mChoosenCountry.getCountryID());
            mGolfer.setCountryName(mChoosenCountry.getCountryName());

            etAddress.requestFocus();
            // After a 300 ms delay, the cursor moves to the trimmed text length and the soft
            // keyboard opens. For "ab  " the cursor lands at 2, before the trailing spaces.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        etAddress.setSelection(etAddress.getText().toString().trim().length());
                        GolfHCPCommon.showSoftKeyboard(UpdatePositionActivity.this, etAddress);

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 300);

            // The current address text is stored before recounting, so the location group reflects
            // both the new country and the typed address.
            mGolfer.setAddress(etAddress.getText().toString());
            binDataUI();
        }
    }

    @Override
    public void chooseCountryComplete(Country country) {
        try {
            tvCountry.setText(country.getCountryName());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Each of the eight checks adds at most 1, so the result is 0 to 8. An exception returns 0
     * after handleException.
     */
    private int getStepUpdateInfo(Golfer golfer) {
        try {
            int importantInf = 0;

            if (golfer.getAvatarURL() != null || bitmap != null) {
                importantInf += 1;
            }
            if (golfer.getFirstName() != null || golfer.getLastName() != null) {
                importantInf += 1;
            }
            // The mobile number counts only if it is longer than 8 characters: 9 digits count, 8
            // do not.
            if (golfer.getMobile() != null && golfer.getMobile().length() > 8) {
                importantInf += 1;
            }
            if (golfer.getEmail() != null && !golfer.getEmail().isEmpty()) {
                importantInf += 1;
            }
            if (golfer.getBirthDate() != null) {
                importantInf += 1;
            }


            // Gender counts whenever it differs from the UNKNOWN enum value.
            if (golfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
                importantInf += 1;
            }
            if ((golfer.getCountryID() != null && !golfer.getCountryID().isEmpty())
                    || (golfer.getAddress() != null && !golfer.getAddress().isEmpty())) {
                importantInf += 1;
                // This branch writes into the views, so each recount resets tvCountry and
                // etAddress to the golfer's stored values.
                if(golfer.getCountryName() != null){
                    tvCountry.setText(golfer.getCountryName());
                }
                if(golfer.getAddress() != null){
                    etAddress.setText(golfer.getAddress());
                }
            }

            // Any one of company, title or business segment being non-empty fills this group.
            if ((golfer.getCompany() != null && !golfer.getCompany().isEmpty())
                    || (golfer.getTitle() != null && !golfer.getTitle().isEmpty())
                    || (golfer.getBusinessSegment() != null && !golfer.getBusinessSegment().isEmpty())) {
                importantInf += 1;
            }
            return importantInf;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return 0;
    }
}
