/*
 * First step of a phone login: the user picks a country, defaulting to "(+84)" and "vn", and types
 * a number. confirmNumber checks the number, builds the full international form and requests an
 * OTP for it on a background task. On a true reply it starts ConfirmOtpActivity with the code
 * digits, the typed number, the full number and the lowercase country under the four public keys.
 * Tapping btnContact and pressing Enter in the number field take the same path. The country picker
 * answers through onActivityResult, which replaces the code and country that later confirmations
 * use.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomEditTextNumber;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.CountryActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ConfirmPhoneNumberActivity extends BaseActivity {
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1213;
    private static final int REQUEST_CODE = 1;
    /**
     * Extra keys shared with ConfirmOtpActivity, which reads all four in its bindUI.
     */
    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String NUMBER_PHONE = "NUMBER_PHONE";
    public static final String PHONE = "PHONE";
    public static final String COUNTRY = "COUNTRY";
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivFlagCountry)
    ImageView ivFlagCountry;
    @BindView(R.id.lnCountry)
    LinearLayout lnCountry;
    @BindView(R.id.edtPhone)
    CustomEditTextNumber edtPhone;
    @BindView(R.id.lnPhone)
    LinearLayout lnPhone;
    @BindView(R.id.tvPayNow)
    CustomTextView tvPayNow;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.progressWin10)
    ProgressBar progressWin10;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.tvErrorPhone)
    TextView tvErrorPhone;
    EditText editPhone;
    private Unbinder unbinder;
    /**
     * Mirrors the field's current text through the watcher below.
     */
    private String strPhone = "";
    /**
     * Country calling code in parentheses, for example "(+84)"; the parentheses are stripped for
     * phone, and every non-digit is stripped for the COUNTRY_CODE extra.
     */
    private String strPhoneCode;
    private String hintNumber;
    /**
     * Number sent for the OTP, built in confirmNumber, for example "+840912345678".
     */
    private String phone;
    /**
     * Lowercase country code, "vn" until a country is picked.
     */
    private String country;
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Typing hides the error label, but deleting back to empty does not show it again.
                if (s.length() > 0) {
                    tvErrorPhone.setVisibility(View.INVISIBLE);
                }
                strPhone = s.toString();
            } catch (Exception entry) {
                GolfHCPCommon.handleException(entry);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void bindUI() {
        try {
            hintNumber = getResources().getString(R.string.number_hint);
            // Defaults until onActivityResult receives a country; strPhoneCode keeps the
            // parenthesized form that confirmNumber later strips.
            strPhoneCode = "(+84)";
            country = "vn";
            tvCountryCode.setText(strPhoneCode);
            edtPhone.setHintText(hintNumber);
            edtPhone.setTransformationMethod(null);
            tvErrorPhone.setVisibility(View.INVISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
            titleBar.tvTitleName.setText(R.string.confirm_phone);
            titleBar.showBackButton(v -> {
                try {
                    finish();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // The custom control wraps an inner EditText, and all text, focus and listeners go
            // through that inner view, so onViewCreated and confirmNumber depend on this line
            // having run.
            editPhone = edtPhone.findViewById(R.id.custom_edit_text);
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    private void confirmNumber() {
        try {
            // Empty input only shows the required message; input that fails isValidatePhoneNumber
            // shows the validation message and selects the text for retyping.
            if (!TextUtils.isEmpty(editPhone.getText().toString())) {
                if (GolfHCPCommon.isValidatePhoneNumber(editPhone.getText().toString())) {
                    // With Vietnamese chosen, a missing leading zero is added: "912345678" becomes
                    // "0912345678", giving "(+84)0912345678" and, after the replaces,
                    // "+840912345678". Other languages keep the text as typed, for example
                    // "+84912345678". substring(0, 1) cannot fail here because the text was
                    // checked non-empty.
                    if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                        if (editPhone.getText().toString().substring(0, 1).equalsIgnoreCase("0")) {
                            phone = strPhoneCode + editPhone.getText().toString();
                        } else {

                            String numStr = "0" + editPhone.getText().toString();
                            phone = strPhoneCode + numStr;
                        }

                    } else {
                        phone = strPhoneCode + editPhone.getText().toString();
                    }
                    // Only the parentheses are removed; any plus sign stays in phone.
                    phone = phone.replace("(", "");
                    phone = phone.replace(")", "");
                    GolfHCPCommon.hideSoftKeyboard(this);
                    // The task reads phone from the field, so it must be built before execute.
                    new AsynGetVhandicapOTP().execute();
                } else {
                    tvErrorPhone.setText(getString(R.string.validate_phone_number));
                    tvErrorPhone.setVisibility(View.VISIBLE);
                    editPhone.requestFocus();
                    // Selecting all lets the next keystrokes replace the rejected number.
                    editPhone.selectAll();
                    tvErrorPhone.setSelectAllOnFocus(true);
                    new Handler().postDelayed(() -> {
                        try {
                            GolfHCPCommon.showSoftKeyboard(this, editPhone);
                        } catch (Exception entry) {
                            GolfHCPCommon.handleException(entry);
                        }
                    }, 200L);
                }
            } else {
                tvErrorPhone.setText(getResources().getString(R.string.require_phone_number));
                tvErrorPhone.setVisibility(View.VISIBLE);
            }
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            btnContact.setOnClickListener(v -> {
                try {
                    // The event is logged on every attempt, valid or not, including Enter presses
                    // that reach this listener through callOnClick.
                    GolfHCPCommon.analysticFunction(FireBaseConstant.fb_VHandicap_XacNhanSDT);
                    GolfHCPCommon.enableView(v);
                    confirmNumber();
                } catch (Exception entry) {
                    GolfHCPCommon.handleException(entry);
                }
            });
            lnCountry.setOnClickListener(v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    Intent intent = new Intent(this, CountryActivity.class);
                    // The chosen country comes back in onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception entry) {
                    GolfHCPCommon.handleException(entry);
                }
            });
            // The input type is set on the wrapper control; the keyboard is shown 200 ms after the
            // inner field takes focus.
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            editPhone.requestFocus();
            new Handler().postDelayed(() -> {
                try {
                    GolfHCPCommon.showSoftKeyboard(this, editPhone);
                } catch (Exception entry) {
                    GolfHCPCommon.handleException(entry);
                }
            }, 200L);
            editPhone.addTextChangedListener(edKeyWordWatcher);
            editPhone.setOnKeyListener((v, keyCode, event) -> {
                // Only the key-down of Enter is consumed and turned into a btnContact click; the
                // key-up and all other keys fall through to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    btnContact.callOnClick();
                    return true;
                }
                return false;
            });
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A second unbind, or a null unbinder when initView failed before binding, throws here
            // and is only reported.
            unbinder.unbind();
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled picks are ignored; a missing extras bundle
        // throws and is reported by the catch.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            try {
                CountryCodeItem countryCodeItem = (CountryCodeItem) data.getExtras().getSerializable("KEY_COUNTRY");
                if (countryCodeItem != null) {
                    int flagMasterResID = countryCodeItem.getFlagMasterResID(countryCodeItem.getCode());
                    ivFlagCountry.setImageResource(flagMasterResID);
                    String phoneCode = countryCodeItem.getPhone_code();
                    // Wrapped in parentheses to match the "(+84)" default, so the later replace
                    // and \D stripping treat a picked code the same way.
                    strPhoneCode = "(" + phoneCode + ")";
                    // Stored lowercase like the "vn" default.
                    country = countryCodeItem.getCode().toLowerCase();
                    tvCountryCode.setText(strPhoneCode);
                    new Handler().postDelayed(() -> {
                        try {
                            GolfHCPCommon.showSoftKeyboard(this, editPhone);
                        } catch (Exception entry) {
                            GolfHCPCommon.handleException(entry);
                        }
                    }, 200L);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_number_phone;
    }

    /**
     * Requests an OTP for phone with spaces removed. On success it opens ConfirmOtpActivity to enter
     * the code that was sent.
     */
    private class AsynGetVhandicapOTP extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressWin10.setVisibility(View.VISIBLE);
            } catch (Exception entry) {
                GolfHCPCommon.handleException(entry);
            }
        }


        @Override
        protected ObjectResult doInBackground(Void... voids) {
            return new HDCMobileService().getVhandicapOtp(phone.replaceAll(" ", ""));
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {

                progressWin10.setVisibility(View.GONE);
                if (objectResult != null) {
                    if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        // Mã OTP đã gửi tới số điện thoại: nhập mã ở ConfirmOtpActivity, màn hình này
                        // mở tiếp ConfirmVHandicapActivity với tài khoản mà LoginWithOTP trả về.
                        Intent intent = new Intent(ConfirmPhoneNumberActivity.this, ConfirmOtpActivity.class);
                        // \D strips everything but digits, so "(+84)" gives "84", which the OTP
                        // screen shows in its title.
                        intent.putExtra(COUNTRY_CODE, strPhoneCode.replaceAll("\\D", ""));
                        // The number as typed, without the zero that confirmNumber may have added.
                        intent.putExtra(NUMBER_PHONE, editPhone.getText().toString());
                        intent.putExtra(PHONE, phone.replaceAll(" ", ""));
                        intent.putExtra(COUNTRY, country);
                        startActivity(intent);
                    } else {
                        // Only visibility changes here, so tvErrorPhone keeps whatever text it
                        // last had.
                        tvConfirm.setVisibility(View.GONE);
                        tvErrorPhone.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception entry) {
                GolfHCPCommon.handleException(entry);
                progressWin10.setVisibility(View.GONE);
            }
        }
    }
}
