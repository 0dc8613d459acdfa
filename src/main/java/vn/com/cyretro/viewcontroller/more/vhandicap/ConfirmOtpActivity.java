/*
 * Second step of a phone login: shows which number the code went to, waits for a six-digit code in
 * the pin field, then sends it on a background task to HDCMobileService.loginWithOtp, together
 * with the phone and country handed over by ConfirmPhoneNumberActivity. The extras are read in
 * bindUI, and the pin listener sets otp just before the task starts, so doInBackground finds every
 * field already filled. While the activity is registered with EventBus, a posted Messages fills
 * the pin field. A true reply opens ConfirmVHandicapActivity, and a rejected code clears the field
 * and shows the error label.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.PinEntryEditText;
import vn.com.cyretro.control.synprogress.WP10ProgressBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Messages;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ConfirmOtpActivity extends BaseActivity {
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText txtPinEntry;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.confirmOtp)
    TextView confirmOtp;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressWin10)
    WP10ProgressBar progressWin10;
    /**
     * Used only for the title: the digits-only country code and the number as typed, for example
     * "84" and "912345678".
     */
    String countryCode;
    String number;
    private String otp;
    /**
     * Full number without parentheses or spaces and the lowercase country code; both are sent with
     * otp to loginWithOtp.
     */
    private String phone;
    private String country;

    @Override
    public void bindUI() {
        try {
            // The error label starts hidden and appears only after a rejected code.
            confirmOtp.setVisibility(View.INVISIBLE);
            Intent intent = getIntent();
            countryCode = intent.getStringExtra(ConfirmPhoneNumberActivity.COUNTRY_CODE);
            number = intent.getStringExtra(ConfirmPhoneNumberActivity.NUMBER_PHONE);
            phone = intent.getStringExtra(ConfirmPhoneNumberActivity.PHONE);
            country = intent.getStringExtra(ConfirmPhoneNumberActivity.COUNTRY);
            String numberSendOtp = getResources().getString(R.string.number_send_otp);
            // number_send_otp is a format string that takes the country code first and the number
            // second.
            tvTitle.setText(String.format(numberSendOtp, countryCode, number));
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    public void initView() {
        try {
            // The views used below, in bindUI and in onViewCreated stay null until this bind runs.
            ButterKnife.bind(this);
            // Paired with the unregister in onDestroy; without it the bus would keep delivering
            // to, and referencing, a finished activity.
            EventBus.getDefault().register(this);
            GolfHCPCommon.showSoftKeyboard(this, txtPinEntry);
            // A null transformation shows the digits as typed instead of masking them.
            txtPinEntry.setTransformationMethod(null);
            titleBar.showBackButton(v -> finish());
            titleBar.tvTitleName.setText(getResources().getString(R.string.title_bar_confirm_otp));
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Subscribe
    public void eventOtpResult(Messages messages) {
        try {
            // A null message is ignored; otherwise its text replaces whatever is in the pin field.
            if (messages != null) {
                txtPinEntry.setText(messages.getMessage());
            }
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            txtPinEntry.setOnPinEnteredListener(str -> {
                try {
                    // Only a full six-character code triggers a login, and every time the field
                    // reaches six characters a new task is started.
                    if (str.length() == 6) {
                        // The task reads otp from this field, so it must be set before execute.
                        otp = str.toString();
                        GolfHCPCommon.hideSoftKeyboard(this);
                        new ConfirmOtpLoginSyn().execute();
                    }
                } catch (Exception entry) {
                    GolfHCPCommon.handleException(entry);
                }
            });
        } catch (Exception entry) {
            GolfHCPCommon.handleException(entry);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_otp;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class ConfirmOtpLoginSyn extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressWin10.setVisibility(View.VISIBLE);
                progressWin10.showProgressBar();
            } catch (Exception entry) {
                GolfHCPCommon.handleException(entry);
            }
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            try {
                // Any exception is reported and becomes a null result, which onPostExecute treats
                // as no answer.
                return new HDCMobileService().loginWithOtp(phone, otp, country);
            } catch (Exception entry) {
                GolfHCPCommon.handleException(entry);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                progressWin10.setVisibility(View.GONE);
                progressWin10.hideProgressBar();
                // A null result only hides the progress bar and leaves the entered code and the
                // screen as they were.
                if (objectResult != null) {
                    if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {

                        Intent intent = new Intent(ConfirmOtpActivity.this, ConfirmVHandicapActivity.class);
                        // The result's data travels as the KEY_CONFIRM extra; this activity is not
                        // finished, so it stays behind the new screen.
                        intent.putExtra(ConfirmVHandicapActivity.KEY_CONFIRM, objectResult.getData());
                        startActivity(intent);

                    } else {
                        // Clearing the field lets the user type a fresh code, which fires the pin
                        // listener again at six characters.
                        txtPinEntry.setText("");
                        confirmOtp.setVisibility(View.VISIBLE);
                        GolfHCPCommon.showSoftKeyboard(ConfirmOtpActivity.this, txtPinEntry);
                    }
                }
            } catch (Exception entry) {
                GolfHCPCommon.handleException(entry);
            }
        }
    }
}
