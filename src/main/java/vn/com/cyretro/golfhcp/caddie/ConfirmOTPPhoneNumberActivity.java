/*
 * Sends a one-time code to the phone number or email passed in the intent, then checks the
 * six-digit code the user types against the server. bindUI reads the intent extras and sends the
 * first code. SendOTPAsyncTask stores the returned request id, and CheckOTPAsyncTask sends that id
 * back with the typed code. After a verified code the screen routes by context: caddie info or the
 * register flow leads to password entry. The forgot-password flow looks up accounts with the
 * returned session id, and any other flow returns RESULT_OK. In non-release builds a switch lets
 * the server check be skipped.
 */
package vn.com.cyretro.golfhcp.caddie;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.text.HtmlCompat;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowTitleButtonv2;
import vn.com.cyretro.control.GolfHCPTitleBarV3;
import vn.com.cyretro.golfhcp.EnterPasswordActivity;
import vn.com.cyretro.golfhcp.ListAccountGolferInforActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.ResetPasswordActivity;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Màn xác thực số điện thoại
 */
public class ConfirmOTPPhoneNumberActivity extends BaseActivity {

    private TextView btnVerify;
    private TextView tvTimeRemain;
    private TextView tvVerifyDesc;
    private TextView tvSendOTP;
    private EditText edtOTP;
    /**
     * When this is non-null, both verification paths take the caddie branch and open password
     * entry with this string attached.
     */
    private String strCaddieInfo;
    private SwitchCompat swVerify;
    private ArrowTitleButtonv2 mBtnPrevious;
    /**
     * Holds a phone number or an email address, depending on resetPasswordType; it is used both in
     * the description text and in the account lookup.
     */
    private String mPhone;
    /**
     * Filled only when a send succeeds, and passed to checkOTP together with the typed code; it is
     * null until the first successful send.
     */
    private String requestID;
    /**
     * Kept so that a resend can cancel the running countdown and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    private boolean isSetEmail;
    GolferMini golfer;
    private int type;
    /**
     * MOBILE selects the phone wording and the phone lookup; any other value uses the email
     * wording and the email lookup.
     */
    private GolfHCPEnum.ResetTypeEnum resetPasswordType;
    /**
     * Decides where a verified code leads; none, the default, falls through to returning
     * RESULT_OK.
     */
    private GolfHCPEnum.PasswordFlow passwordFlow;
    GolfHCPTitleBarV3 titleBar;

    /**
     * OnClickListener cho nút back
     */
    private View.OnClickListener onBackListener = view -> {
        onBackPressed();
    };

    /**
     * Khởi tạo các giá trị cơ bản trên form
     */
    @Override
    public void bindUI() {
        try {
            strCaddieInfo = getIntent().getStringExtra("KEY_CADDIE_INFO");
            mPhone = getIntent().getStringExtra("KEY_ACCOUNT_KIT");
            // A missing extra defaults to MOBILE.
            resetPasswordType = GolfHCPEnum.ResetTypeEnum.
                    enumOf(getIntent().getIntExtra("RESET_PASSWORD_TYPE", GolfHCPEnum.ResetTypeEnum.MOBILE.getValue()));

            type = getIntent().getIntExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EnterNumberPhone.getValue());
            golfer = (GolferMini) getIntent().getSerializableExtra("GOLFER_MINI_INFO");
            isSetEmail = getIntent().getBooleanExtra("IS_SET_EMAIL", false);
            passwordFlow = GolfHCPEnum.PasswordFlow
                    .enumOf(getIntent().getIntExtra("PASSWORD_FLOW", GolfHCPEnum.PasswordFlow.none.getValue()));
            mBtnPrevious = new ArrowTitleButtonv2(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            mBtnPrevious.setOnClickListener(onBackListener);
            // titleBar and the text views are assigned in initView, so they must already exist
            // here; a null one throws, and the catch below skips the rest of setup.
            titleBar.addButtonToLeft(mBtnPrevious);
            titleBar.setText(getString(R.string.enter_otp));

            if (resetPasswordType == GolfHCPEnum.ResetTypeEnum.MOBILE) {
                // The string resource is a format with a placeholder for mPhone and is rendered as
                // legacy HTML.
                tvVerifyDesc.setText(HtmlCompat.fromHtml(String.format(getString(R.string.enter_otp_desc), mPhone), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                tvVerifyDesc.setText(HtmlCompat.fromHtml(String.format(getString(R.string.enter_otp_desc_email), mPhone), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }


            // Opening the screen sends the first code and starts the countdown at once.
            startTimer();
            // The link keeps this listener at all times, so each tap sends a new code and restarts
            // the countdown, even while one is still running.
            tvSendOTP.setOnClickListener(view -> {
                startTimer();

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gửi OTP và bắt đầu đếm ngược
     */
    private void startTimer() {
        try {
            // The send runs on a background thread, while the lines below switch the link to its
            // gray italic waiting state straight away.
            new SendOTPAsyncTask().execute();
            tvTimeRemain.setVisibility(View.VISIBLE);
            tvSendOTP.setTypeface(null, Typeface.ITALIC);

            tvSendOTP.setText(R.string.resend_otp);
            tvSendOTP.setTextColor(ActivityCompat.getColor(this, R.color.text_gray));
            // Cancelling first keeps two timers from writing to tvTimeRemain at the same time
            // after a resend.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for 120000 ms and ticks every 1000 ms.
            countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Shows whole seconds left: 119500 ms remaining becomes 119500 / 1000 = "119".
                    tvTimeRemain.setText(l / 1000 + "");
                }

                @Override
                public void onFinish() {
                    // When time runs out, the counter is hidden and the link turns back to the
                    // primary colour with the resend text.
                    tvTimeRemain.setVisibility(View.GONE);
                    tvSendOTP.setTypeface(null, Typeface.NORMAL);
                    tvSendOTP.setTextColor(ActivityCompat.getColor(ConfirmOTPPhoneNumberActivity.this, R.color.colorPrimary));
                    tvSendOTP.setText(R.string.resend_otp_v2);

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks don't update views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Khởi tạo các thành phần trên form
     */
    @Override
    public void initView() {
        try {
            GolfHCPCommon.setStatusBarColor(this, R.color.transparent);
            titleBar = findViewById(R.id.titleBar);
            btnVerify = findViewById(R.id.btnVerify);
            tvVerifyDesc = findViewById(R.id.tvVerifyDesc);
            edtOTP = findViewById(R.id.edtCaddieName);
            tvSendOTP = findViewById(R.id.tvSendOTP);
            tvTimeRemain = findViewById(R.id.tvTimeRemain);
            swVerify = findViewById(R.id.swVerify);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trả về id của layout
     */
    @Override
    public int getLayout() {
        return R.layout.activity_confirm_otp_phone_number;
    }

    /**
     * Thiết lập switch xác thực và sự kiện cho nút xác nhận
     */
    @Override
    public void onViewCreated() {
        // Release builds hide the switch, so every tap on verify goes through the server check.
        if (GolfHCPConstant.IS_RELEASE) {
            swVerify.setVisibility(View.GONE);
        } else {
            swVerify.setVisibility(View.VISIBLE);

        }
        btnVerify.setOnClickListener((view) -> {

            if (!isValidate()) {
                return;
            }
            if (GolfHCPConstant.IS_RELEASE) {
                new CheckOTPAsyncTask().execute();
            } else {

                // A checked switch runs the real check; an unchecked one skips it and jumps
                // straight to the same routing that a verified code uses.
                if (swVerify.isChecked()) {
                    new CheckOTPAsyncTask().execute();
                } else {
                    if (strCaddieInfo != null) {
                        startEnterPasswordScreen();
                    } else if (passwordFlow == GolfHCPEnum.PasswordFlow.registerGolferFlow) {
                        Intent intent = new Intent(ConfirmOTPPhoneNumberActivity.this, EnterPasswordActivity.class);
                        intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                        startActivity(intent);
                    } else if (passwordFlow == GolfHCPEnum.PasswordFlow.forgotPasswordFlow) {
                        // Without a server check there is no session id, so an empty string is
                        // sent as the x-session header.
                        loadListAccount("");

                    } else {
                        // Reached when there is no caddie info and no register or forgot flow; the
                        // caller gets RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Check dữ liệu hợp lệ
     */
    private boolean isValidate() {
        String otp = edtOTP.getText().toString().trim();
        // Accepts exactly six characters after trimming, so "12345" and "1234567" both fail; the
        // characters themselves are not checked.
        if (otp.length() < 6 || otp.length() > 6) {
            GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.otp_validate), true);
            edtOTP.setBackgroundResource(R.drawable.background_edittext_error);
            return false;
        }
        return true;
    }


    /**
     * Service Send OTP
     */
    private class SendOTPAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private ObjectResult objectResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCRegister hDCRegister = new HDCRegister();
            try {

                // An exception is handled here and leaves objectResult null, so the result below
                // becomes false.
                objectResult = hDCRegister.sendOTP(mPhone,resetPasswordType);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success needs status 1 and a non-empty data string; that data is the request id used
            // later by the check.
            return objectResult != null && objectResult.getStatus() == 1 && !objectResult.getData().isEmpty();
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            try {
                if (isSuccess) {
                    // Runs on the main thread, so requestID is set before any later tap on verify
                    // reads it.
                    requestID = objectResult.getData();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(isSuccess);
        }
    }

    /**
     * Service check OTP
     */
    private class CheckOTPAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private ObjectResult objectResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCRegister hDCRegister = new HDCRegister();
            try {

                // The trimmed input is sent together with the request id from the last successful
                // send.
                objectResult = hDCRegister.checkOTP(edtOTP.getText().toString().trim(), requestID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Status 1 only means the call went through; whether the code matched is carried in
            // the data string "true" checked below.
            return objectResult != null && objectResult.getStatus() == 1;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            try {
                if (isSuccess) {
                    if (strCaddieInfo != null) {
                        // The match test is case-sensitive here and in the register branch.
                        if (objectResult.getData().equals("true")) {
                            startEnterPasswordScreen();
                        } else {
                            GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.wrong_otp), true);
                        }
                    } else if (passwordFlow == GolfHCPEnum.PasswordFlow.registerGolferFlow) {
                        if (objectResult.getData().equals("true")) {
                            Intent intent = new Intent(ConfirmOTPPhoneNumberActivity.this, EnterPasswordActivity.class);
                            intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                            startActivity(intent);
                        } else {
                            GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.wrong_otp), true);
                        }
                    } else if (passwordFlow == GolfHCPEnum.PasswordFlow.forgotPasswordFlow) {
                        // The forgot flow matches "true" in any case and also needs a String
                        // custom data, which becomes the session id for the account lookup.
                        if (objectResult.getData().equalsIgnoreCase("true") && objectResult.getCustomData() instanceof String) {
                            loadListAccount((String) objectResult.getCustomData());
                        } else
                            GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.wrong_otp), true);
                    } else if (objectResult.getData().equals("true")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.wrong_otp), true);
                    }


                } else {
                    // A failed call shows "wrong OTP" when the device is online and "no
                    // connection" when it is not.
                    GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this,
                            getString(GolfHCPCommon.checkConnection(ConfirmOTPPhoneNumberActivity.this) ? R.string.wrong_otp : R.string.no_connection), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(isSuccess);
        }


    }

    /**
     * Lấy danh sách tài khoản theo số điện thoại hoặc email
     *
     * @param sessionId
     */
    private void loadListAccount(String sessionId) {
        try {
            // For a non-MOBILE type, mPhone holds the email address and is passed as such.
            if (resetPasswordType == GolfHCPEnum.ResetTypeEnum.MOBILE) {
                loadListAccountByPhone(mPhone, sessionId);
            } else loadListAccountEmail(mPhone, sessionId);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lấy danh sách tài khoản theo số điện thoại
     *
     * @param mPhone :số phone
     */
    private void loadListAccountByPhone(String mPhone, String sessionId) {
        try {

            // Connectivity is checked before the number; an empty number then does nothing and
            // shows no message.
            if (GolfHCPCommon.checkConnection(ConfirmOTPPhoneNumberActivity.this)) {
                if (!GolfHCPCommon.isNullOrEmpty(mPhone)) {
                    new GetListGolferByMobileOrEmailTask(GolfHCPEnum.ResetTypeEnum.MOBILE.getValue(), mPhone, sessionId).execute();
                }
            } else {
                GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.no_connection), true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lấy danh sách tài khoản theo email
     *
     * @param email :email
     */
    private void loadListAccountEmail(String email, String sessionId) {
        try {
            // Unlike the phone variant, emptiness is checked first, so an empty email does nothing
            // even when offline.
            if (!GolfHCPCommon.isNullOrEmpty(email)) {

                if (GolfHCPCommon.checkConnection(ConfirmOTPPhoneNumberActivity.this)) {
                    new GetListGolferByMobileOrEmailTask(GolfHCPEnum.ResetTypeEnum.EMAIL.getValue(), email, sessionId).execute();
                } else {
                    GolfHCPCommon.showCustomToast(ConfirmOTPPhoneNumberActivity.this, getString(R.string.no_connection), true);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * lấy danh sách golfer từ server theo số điện thoại hoặc email
     */
    private class GetListGolferByMobileOrEmailTask extends AsyncTask<Void, List<GolferMini>, List<GolferMini>> {
        /**
         * The int value of the ResetTypeEnum, used both in the request and to pick the error text.
         */
        private final int ResetType;
        private final String StringFillter;
        private final String sessionId;

        public GetListGolferByMobileOrEmailTask(int resetType, String strMobile, String sessionId) {
            ResetType = resetType;
            StringFillter = strMobile;
            this.sessionId = sessionId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<GolferMini> doInBackground(Void[] voids) {
            List<GolferMini> list = null;
            try {
                HDCRegister goflerMiniService = new HDCRegister();
                // The session id goes in the x-session header before the request is made; an empty
                // id is still sent.
                goflerMiniService.getAdditionHeaders().put("x-session", sessionId);
                list = goflerMiniService.GetListGolferByMobileOrEmail(ResetType, StringFillter);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Stays null when the request throws, which onPostExecute treats the same as an empty
            // list.
            return list;
        }

        @Override
        protected void onPostExecute(List<GolferMini> listGolferMini) {
            super.onPostExecute(listGolferMini);
            try {
                // No accounts found shows a dialog with only an OK button; its listener methods
                // are empty, so closing it just leaves the user on this screen.
                if (listGolferMini == null || listGolferMini.isEmpty()) {
                    String errorString = ResetType == GolfHCPEnum.ResetTypeEnum.MOBILE.getValue() ?
                            getString(R.string.incorrect_phone_number) :
                            getString(R.string.incorrect_email_address);
                    AlertDialogFragment.OnClickListener onClickListener = new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {

                        }

                        @Override
                        public void onClickNegative() {
                        }

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void cancel() {
                        }
                    };
                    AlertDialogFragment callServiceFailDlg = new AlertDialogFragment(
                            "", errorString, "OK", "", onClickListener);
                    callServiceFailDlg.show(getSupportFragmentManager(), "alertDialogFragment");
                } else {
                    // A single account goes straight to password reset; two or more open the
                    // account list for the user to pick one.
                    if (listGolferMini.size() == 1) {
                        Intent intent = new Intent(ConfirmOTPPhoneNumberActivity.this, ResetPasswordActivity.class);
                        // IS_SET_EMAIL is true when the golfer has not yet set an email and
                        // password.
                        boolean isSetEmail = !listGolferMini.get(0).isHasSetEmailAndPassword();
                        intent.putExtra("GOLFER_MINI_INFO", listGolferMini.get(0));
                        intent.putExtra("IS_SET_EMAIL", isSetEmail);
                        intent.putExtra("CHECK_OTP_SESSION_ID", sessionId);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ConfirmOTPPhoneNumberActivity.this, ListAccountGolferInforActivity.class);
                        // The list is passed as a Gson JSON string together with the flow and
                        // session id.
                        intent.putExtra("LIST_GOLFER_MINI", GolfHCPCommon.createGson().toJson(listGolferMini));
                        intent.putExtra("PASSWORD_FLOW", passwordFlow.getValue());
                        intent.putExtra("CHECK_OTP_SESSION_ID", sessionId);

                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Opens password entry with the phone and caddie info; both the unchecked-switch path and a
     * verified caddie code lead here.
     */
    private void startEnterPasswordScreen() {
        Intent intent = new Intent(ConfirmOTPPhoneNumberActivity.this, EnterPasswordActivity.class);
        intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
        intent.putExtra("KEY_CADDIE_INFO", strCaddieInfo);
        startActivity(intent);
    }
}
