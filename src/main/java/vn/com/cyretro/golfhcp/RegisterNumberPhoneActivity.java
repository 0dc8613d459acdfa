/*
 * Collects a phone number or an email address and routes it according to the integer mode passed
 * in the REGISTER_TYPE extra. onCreate reads the extras, finds the views, sets the field up for
 * phone or email entry, and preselects a dialling code from the device locale. It then wires
 * listeners that keep the button disabled while the field is empty. On click, the text is
 * normalised into mPhone (dialling code plus digits, with leading zeros and spaces removed).
 * Depending on the mode, the value is checked on a background task before the OTP screen opens,
 * used to look up matching golfer accounts, or returned straight to the caller as an activity
 * result. strPhoneCode and mPhone are shared by the country picker result, the click handler and
 * the result that forwards a confirmed number back to the caller.
 */
package vn.com.cyretro.golfhcp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.caddie.ConfirmOTPPhoneNumberActivity;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;

public class RegisterNumberPhoneActivity extends AppCompatActivity {
    private String mPhone;
    private String strPhoneCode;
    /**
     * Request code for the country picker; onActivityResult matches it to update the flag, the
     * code label and strPhoneCode.
     */
    private int REQUEST_CODE = 1;
    private CustomTextView tvTitle;
    /**
     * Intent extra key holding the mode; read in bindUI and also sent to the OTP screen in the V2
     * edit-phone flow.
     */
    public static final String REGISTER_TYPE = "RegisterType";
    /**
     * Mode value from GolfHCPEnum.ConfirmAccountEnum. onClickContinues branches on it, and a value
     * that matches none of its branches makes the button do nothing.
     */
    public int type = 0;

    /**
     * Read from the FromEdit extra; it only changes the button label in the email modes.
     */
    private Boolean isFromEdit = false;
    private CustomProgressDialog dialog;

    ImageView ivFlagCountry, ivBack;
    TextView tvCodeCountry;
    Button btnLogin;
    EditText edtPhone;
    LinearLayout lnCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Order matters: isFromEdit must be read before bindUI uses it, and initView must find
            // the views before bindUI and onViewCreated touch them. Any exception skips the
            // remaining steps and goes to the common handler.
            setContentView(getLayout());
            isFromEdit = getIntent().getBooleanExtra("FromEdit", false);
            initView();
            bindUI();
            onViewCreated();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    public void bindUI() {
        // Falls back to plain phone entry when the extra is missing.
        type = getIntent().getIntExtra(REGISTER_TYPE, GolfHCPEnum.ConfirmAccountEnum.EnterNumberPhone.getValue());
        if (type == GolfHCPEnum.ConfirmAccountEnum.EnterNumberPhone.getValue()) {
            tvTitle.setText(getResources().getString(R.string.nhap_so_di_dong));
            btnLogin.setText(getResources().getString(R.string.continues));
            edtPhone.setHint(R.string.phone);
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The formatting watcher may change how the typed number looks; onClickContinues
            // removes spaces before the number is used.
            edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } else if (type == GolfHCPEnum.ConfirmAccountEnum.ConfirmNumberPhone.getValue()
                || type == GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue()
                || type == GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfoV2.getValue()) {
            // These confirm and edit-phone modes set up the field exactly like plain entry; they
            // differ only in what onClickContinues does with the number.
            tvTitle.setText(getResources().getString(R.string.nhap_so_di_dong));
            btnLogin.setText(getResources().getString(R.string.continues));
            edtPhone.setHint(R.string.phone);
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } else if (type == GolfHCPEnum.ConfirmAccountEnum.ConfirmEmail.getValue()
        || type == GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue()) {
            tvTitle.setText(getResources().getString(R.string.nhap_dia_chi_email_cua_ban));
            btnLogin.setText(!isFromEdit ? getResources().getString(R.string.continues) : getResources().getString(R.string.save_contact_title));
            // Email modes hide the country row, and their click branches use the trimmed text as
            // typed, so the dialling code plays no part.
            lnCountry.setVisibility(View.GONE);
            edtPhone.setHint(R.string.email);
            edtPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        // Runs for every mode so a dialling code is in place before any click composes mPhone.
        getLocalCountryCode();

    }

    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            ivFlagCountry = findViewById(R.id.ivFlagCountry);
            tvCodeCountry = findViewById(R.id.tvCodeCountry);
            lnCountry = findViewById(R.id.lnCountry);
            btnLogin = findViewById(R.id.btn_Login);
            // The edtPhone id belongs to a wrapper layout, so the actual EditText is looked up
            // inside it by custom_edit_text.
            edtPhone = findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text);
            // Phone defaults set here are overwritten by bindUI in the email modes.
            edtPhone.setHint(R.string.phone);
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            tvTitle = findViewById(R.id.tvTitle);
            edtPhone.requestFocus();
            GolfHCPCommon.showSoftKeyboard(this,edtPhone);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void onClickContinues() {
        try {
            // The regex strips leading zeros but keeps one if the text is only zeros. For example,
            // with +84 and "0912 345 678" this gives "+84912 345 678", and the next line makes it
            // "+84912345678". Input "000" leaves "0".
            mPhone = strPhoneCode + edtPhone.getText().toString().trim().replaceFirst("^0+(?!$)", "");
            mPhone = mPhone.replace(" ", "");
            if (type == GolfHCPEnum.ConfirmAccountEnum.EnterNumberPhone.getValue()) {
                GolfHCPCommon.hideSoftKeyboard(this);
                // Registration flow: the number is checked on a background thread, and the OTP
                // screen opens only if the server confirms it.
                new CheckPhoneAsystask(mPhone).execute();
            } else if (type == GolfHCPEnum.ConfirmAccountEnum.ConfirmNumberPhone.getValue()) {
                // Looks up the golfer accounts that match the full composed number.
                loadListAccountByPhone(mPhone);
            } else if (type == GolfHCPEnum.ConfirmAccountEnum.ConfirmEmail.getValue()) {
                // The email lookup uses the trimmed raw text rather than mPhone, so no dialling
                // code is prefixed.
                loadListAccount(edtPhone.getText().toString().trim());
            } else if (type == GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue()) {
                // Edit mode returns the composed number to the caller directly, with no server
                // check.
                Intent intent = new Intent();
                intent.putExtra(EditContactInformationActivity.KEY_PHONE, mPhone);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (type == GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue()) {
                Intent intent = new Intent();
                intent.putExtra(EditContactInformationActivity.KEY_EMAIL, edtPhone.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            else if (type == GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfoV2.getValue()) {
                // Same server check as registration, but the OTP screen is opened for a result so
                // the confirmed number can be passed back from onActivityResult.
                GolfHCPCommon.hideSoftKeyboard(this);
                new CheckPhoneAsystaskV2(mPhone).execute();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void onViewCreated() {
        try {
            // Sets the initial button state; after this the watcher keeps the button in sync as
            // the text changes.
            if (edtPhone.getText().toString().isEmpty()) {
                btnLogin.setEnabled(false);
                btnLogin.setClickable(false);
            } else {
                btnLogin.setClickable(true);
                btnLogin.setEnabled(true);
            }
            // In the phone modes this listener is added after the formatting watcher from bindUI,
            // and both run on each edit.
            edtPhone.addTextChangedListener(textWatcherPhone);
            btnLogin.setOnClickListener(view -> {
                try {
                    onClickContinues();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            lnCountry.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(RegisterNumberPhoneActivity.this, CountryActivity.class);
                    // The chosen country comes back in onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception ex) {
                    try {
                        GolfHCPCommon.handleException(ex);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            ivBack.setOnClickListener(view -> {
                try {
                    onBackPressed();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back returns result code 0, the same value as RESULT_CANCELED, together with an
            // empty PHONE_NUMBER extra.
            Intent mIntent = new Intent();
            mIntent.putExtra("PHONE_NUMBER","");
            setResult(0, mIntent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Called outside the try, so the screen still closes if building the result throws.
        super.onBackPressed();
    }

    TextWatcher textWatcherPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // The check does not trim the text, so a field holding only spaces still enables
                // the button.
                if (edtPhone.getText().toString().isEmpty()) {
                    btnLogin.setEnabled(false);
                    btnLogin.setClickable(false);
                } else {
                    btnLogin.setClickable(true);
                    btnLogin.setEnabled(true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void getLocalCountryCode() {
        try {
            Locale locale;
            // Uses the first system locale rather than the app's own configuration, and names its
            // country in the default locale's language.
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            String countryName = locale.getDisplayCountry(Locale.getDefault());
            // The same removeVietNameSign call is applied to each item name below, and the
            // comparison ignores case.
            countryName = GolfHCPCommon.removeVietNameSign(countryName);
            // If the JSON is empty or parses to an empty list, nothing is preselected.
            String reultJson = GolfHCPCommon.getCountryCode(this);
            if (!TextUtils.isEmpty(reultJson)) {
                Gson gson = new Gson();
                // A TypeToken is needed so Gson builds a list of CountryCodeItem and not of
                // generic maps.
                Type type = new TypeToken<ArrayList<CountryCodeItem>>() {
                }.getType();
                List<CountryCodeItem> lst = gson.fromJson(reultJson, type);
                if (lst != null && lst.size() > 0) {
                    // The first matching item sets the flag, the code and strPhoneCode, then
                    // returns. Each item that does not match resets the display to the Vietnam
                    // flag and +84, so +84 remains if no item matches.
                    for (CountryCodeItem item : lst) {
                        if (!TextUtils.isEmpty(item.getName())) {
                            if (GolfHCPCommon.removeVietNameSign(item.getName()).equalsIgnoreCase(countryName)) {
                                int resId = item.getFlagMasterResID(item.getCode());
                                ivFlagCountry.setImageResource(resId);
                                tvCodeCountry.setText(item.getPhone_code());
                                strPhoneCode = item.getPhone_code();
                                // This value is provisional; onClickContinues rebuilds mPhone from
                                // strPhoneCode and the current text.
                                mPhone = item.getPhone_code() + edtPhone.getText().toString().trim();
                                return;
                            }
                        }
                        int resId = item.getFlagMasterResID("vn");
                        ivFlagCountry.setImageResource(resId);
                        tvCodeCountry.setText("+84");
                        strPhoneCode = "+84";
                        mPhone = "+84" + edtPhone.getText().toString().trim();
                    }
                }
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Handles the country picker's result, which carries a serializable CountryCodeItem
            // under KEY_COUNTRY.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    CountryCodeItem item = (CountryCodeItem) bundle.getSerializable("KEY_COUNTRY");
                    if (item != null) {
                        int resId = item.getFlagMasterResID(item.getCode());
                        ivFlagCountry.setImageResource(resId);
                        tvCodeCountry.setText(item.getPhone_code());
                        // mPhone is left unchanged here; it picks up the new code at the next
                        // click.
                        strPhoneCode = item.getPhone_code();
                    }
                }
            }
            // Result from the OTP screen opened by CheckPhoneAsystaskV2. mPhone still holds the
            // number composed in the click that started that check.
            if (resultCode == Activity.RESULT_OK && requestCode == KEY_ENTER_PHONE_NUMBER) {
                Intent mIntent = new Intent();
                mIntent.putExtra("PHONE_NUMBER", mPhone);
                // Forwards the confirmed number under PHONE_NUMBER with the custom result code
                // 100001, then closes this screen.
                setResult(100001, mIntent);
                finish();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void loadListAccountByPhone(String phone) {

        // The connection is checked before emptiness; an empty number returns silently and no
        // toast is shown.
        if (GolfHCPCommon.checkConnection(RegisterNumberPhoneActivity.this)) {
            if (GolfHCPCommon.isNullOrEmpty(phone)) {
                return;
            }

            // MOBILE tells the lookup task to search by phone and to choose the phone-specific
            // message when no account is found.
            new GetListGolferByMobileOrEmailTask(GolfHCPEnum.ResetTypeEnum.MOBILE.getValue(), phone).execute();


        } else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }
    }

    private void loadListAccount(String email) {
        // Here emptiness is checked first, so an empty email returns silently even when offline.
        if (GolfHCPCommon.isNullOrEmpty(email)) {
            return;
        }
        if (GolfHCPCommon.checkConnection(RegisterNumberPhoneActivity.this)) {
            GetListGolferByMobileOrEmailTask task = new GetListGolferByMobileOrEmailTask(GolfHCPEnum.ResetTypeEnum.EMAIL.getValue(), email);
            task.execute();
        } else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    public int getLayout() {
        return R.layout.activity_register_number_phone;
    }

    /**
     * Registration check for a phone number: it calls HDCRegister.checkPhoneNumber off the main
     * thread and acts on the result on the main thread.
     */
    private class CheckPhoneAsystask extends AsyncTask<String, Void, ObjectResult> {
        /**
         * A copy of the number taken when the task is created, so later edits to the outer mPhone
         * do not affect it.
         */
        private String mPhone;

        CheckPhoneAsystask(String phone) {
            this.mPhone = phone;

        }

        @Override
        protected ObjectResult doInBackground(String... voids) {
            ObjectResult objectResult = null;
            try {
                // An exception leaves the result null, and onPostExecute then does nothing,
                // showing no message.
                objectResult = new HDCRegister().checkPhoneNumber(mPhone);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid != null) {
                try {
                    // STATUS_OK with VALUE_TRUE opens the OTP screen, STATUS_OK with VALUE_FALSE
                    // shows the not_phone toast, and any other result shows a generic error.
                    if (aVoid.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && aVoid.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent intent = new Intent(RegisterNumberPhoneActivity.this, ConfirmOTPPhoneNumberActivity.class);
                        intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                        // PASSWORD_FLOW marks the OTP screen as part of golfer registration.
                        intent.putExtra("PASSWORD_FLOW", GolfHCPEnum.PasswordFlow.registerGolferFlow.getValue());
                        RegisterNumberPhoneActivity.this.startActivity(intent);
                    } else if (aVoid.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && aVoid.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
                        GolfHCPCommon.showCustomToast(RegisterNumberPhoneActivity.this, getString(R.string.not_phone), true);
                    } else {
                        GolfHCPCommon.showCustomToast(RegisterNumberPhoneActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }

    /**
     * Same check as CheckPhoneAsystask, used by the V2 edit-phone mode; only the success branch
     * differs.
     */
    private class CheckPhoneAsystaskV2 extends AsyncTask<String, Void, ObjectResult> {
        private String mPhone;

        CheckPhoneAsystaskV2(String phone) {
            this.mPhone = phone;

        }

        @Override
        protected ObjectResult doInBackground(String... voids) {
            ObjectResult objectResult = null;
            try {
                objectResult = new HDCRegister().checkPhoneNumber(mPhone);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid != null) {
                try {
                    if (aVoid.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && aVoid.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent intent = new Intent(RegisterNumberPhoneActivity.this, ConfirmOTPPhoneNumberActivity.class);
                        intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                        // Passes the mode on and waits for a result, which onActivityResult turns
                        // into the PHONE_NUMBER result for this screen's caller.
                        intent.putExtra(REGISTER_TYPE, GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfoV2.getValue());
                        startActivityForResult(intent, KEY_ENTER_PHONE_NUMBER);
                    } else if (aVoid.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && aVoid.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
                        GolfHCPCommon.showCustomToast(RegisterNumberPhoneActivity.this, getString(R.string.not_phone), true);
                    } else {
                        GolfHCPCommon.showCustomToast(RegisterNumberPhoneActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }

    /**
     * task call api lấy danh sách kết quả khi nhâp part số điện thoại hoặc email
     */
    private class GetListGolferByMobileOrEmailTask extends AsyncTask<Void, List<GolferMini>, List<GolferMini>> {

        /**
         * ResetType selects phone or email search; StringFillter is the composed number or the
         * trimmed email.
         */
        private int ResetType;
        private String StringFillter;

        public GetListGolferByMobileOrEmailTask(int ResetType, String StringFillter) {
            this.ResetType = ResetType;
            this.StringFillter = StringFillter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<GolferMini> doInBackground(Void... voids) {
            List<GolferMini> listGolferMinis = null;
            try {
                // An exception leaves the list null, which onPostExecute treats the same as no
                // match.
                listGolferMinis = new HDCRegister().GetListGolferByMobileOrEmail(ResetType, StringFillter);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return listGolferMinis;
        }

        @Override
        protected void onPostExecute(List<GolferMini> golferMinis) {
            super.onPostExecute(golferMinis);

            try {
                // Any progress dialog that is showing is dismissed before the outcome is shown.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // A null or empty list shows an alert whose text depends on whether a phone number
                // or an email was searched.
                if (golferMinis == null || golferMinis.isEmpty()) {
                    String contentAlet = "";
                    if (ResetType == GolfHCPEnum.ResetTypeEnum.MOBILE.getValue()) {
                        contentAlet = getString(R.string.incorrect_phone_number);
                    } else {
                        contentAlet = getString(R.string.incorrect_email_address);
                    }
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment("", contentAlet, "OK", "", new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickNegative() {
                        }

                        @Override
                        public void onClickPostive() {
                        }

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                    alertDialogFragment.show(getSupportFragmentManager(), "alertDialogFragment");
                } else {
                    // Exactly one account goes straight to the reset-password screen, and more
                    // than one goes to a list for the user to pick from.
                    if (golferMinis.size() == 1) {
                        Intent intent = new Intent(RegisterNumberPhoneActivity.this, ResetPasswordActivity.class);
                        // IS_SET_EMAIL is true when the golfer has not yet set both an email and a
                        // password.
                        boolean isSetEmail = golferMinis.get(0).isHasSetEmailAndPassword() ? false : true;
                        intent.putExtra("GOLFER_MINI_INFO", golferMinis.get(0));
                        intent.putExtra("IS_SET_EMAIL", isSetEmail);

                        startActivity(intent);
                    } else if (golferMinis.size() > 1) {
                        Intent intent = new Intent(RegisterNumberPhoneActivity.this, ListAccountGolferInforActivity.class);
                        // The list is passed as a JSON string built by GolfHCPCommon.createGson.
                        String listString = GolfHCPCommon.createGson().toJson(golferMinis);
                        intent.putExtra("LIST_GOLFER_MINI", listString);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    /**
     * Request code for the OTP screen opened by CheckPhoneAsystaskV2; onActivityResult uses it to
     * return the confirmed number.
     */
    public static final int KEY_ENTER_PHONE_NUMBER = 1001;
}
