/*
 * Lets a user recover a password through either the phone number or the email address. Tapping
 * either option opens RegisterNumberPhoneActivity for a result, with a RegisterType value that
 * selects phone or email. The request codes 99 and 100 tell onActivityResult which extra to read.
 * The entered contact is then forwarded to ConfirmOTPPhoneNumberActivity in the forgot-password
 * flow, together with the matching reset type. The title bar's left arrow delegates to the normal
 * back behaviour.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.caddie.ConfirmOTPPhoneNumberActivity;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;

public class ForgetPasswordActivity extends BaseActivity {

    TextView tvPhoneNumber, tvEmail;
    private ArrowTitleButton mBtnPrevious;
    GolfHCPTitleBar titleBar;

    /**
     * A single listener shared by the title bar's previous button, delegating to onBackPressed.
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };
    @Override
    public void bindUI() {
        // Runs after initView has found titleBar; the previous button is created here and placed
        // on the left.
        titleBar.setText(getString(R.string.forgot_password));
        mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
        mBtnPrevious.setOnClickListener(onBackListener);
        titleBar.addButtonToLeft(mBtnPrevious);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
            // A failed lookup is only handed to the handler, so the later listener setup would
            // then hit null views.
            try {
                tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
                tvEmail = (TextView) findViewById(R.id.tvEmail);
                titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
    }

    @Override
    public void onViewCreated() {
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    confirmEmail();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    confirmMobilePhone();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    private void confirmEmail() {
        try {
            Intent intent = new Intent(ForgetPasswordActivity.this, RegisterNumberPhoneActivity.class);
            intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
            // Request code 100 must match the email branch in onActivityResult.
            startActivityForResult(intent, 100);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void confirmMobilePhone() {
        try {
            Intent intent = new Intent(ForgetPasswordActivity.this, RegisterNumberPhoneActivity.class);
            intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue());//register phone
            // Request code 99 must match the phone branch in onActivityResult.
            startActivityForResult(intent, 99);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other non-OK results are ignored. OK results with null data or an unknown
        // request code also do nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (data != null && requestCode == 99) {
                // getStringExtra returns null when the extra is missing, and that null is
                // forwarded unchanged to the OTP screen.
                String phone = data.getStringExtra(EditContactInformationActivity.KEY_PHONE);
                goToCheckOtpScreen(GolfHCPEnum.ResetTypeEnum.MOBILE.getValue(), phone);
            } else if (data != null && requestCode == 100) {
                String email = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
                goToCheckOtpScreen(GolfHCPEnum.ResetTypeEnum.EMAIL.getValue(), email);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Both phone numbers and email addresses travel under the KEY_ACCOUNT_KIT key. typeLogin is a
     * ResetTypeEnum value that tells the OTP screen which one it holds.
     */
    private void goToCheckOtpScreen(int typeLogin, String info) {
        try {
            Intent intent = new Intent(ForgetPasswordActivity.this, ConfirmOTPPhoneNumberActivity.class);
            intent.putExtra("PASSWORD_FLOW", GolfHCPEnum.PasswordFlow.forgotPasswordFlow.getValue());
            intent.putExtra("KEY_ACCOUNT_KIT", info);
            intent.putExtra("RESET_PASSWORD_TYPE", typeLogin);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
