/*
 * Lets a golfer either set a login email plus a new password, or only set a new password,
 * depending on the IS_SET_EMAIL flag in the launching intent. bindUI reads the golfer, that flag
 * and an OTP session id from the intent, fills the profile header, and wires the fields so every
 * edit re-runs onValidateButton. The confirm button, Enter or Done all lead to resetPassword,
 * which runs validate and then starts SetGolfHCPAccountTask or ResetPasswordTask. On success each
 * task's onPostExecute caches the credentials and opens a login screen; otherwise it shows a
 * toast. The email is not chosen here: tapping or focusing its field opens
 * RegisterNumberPhoneActivity, and the chosen address comes back through onActivityResult.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import java.io.IOException;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;

public class ResetPasswordActivity extends BaseActivity {
    GolfHCPTitleBar titleBar;
    CardView cardViewEmail;
    TextView tvEmailGoogle, tvName, tvHCP;
    EditText edEmail, edPassword, edValidatePassword;
    ImageView ivAvatar, ivIcon;
    GolferMini golfer;
    AppCompatButton btnConfirm;
    private ArrowTitleButton mBtnPrevious;
    /**
     * Set once in bindUI from the IS_SET_EMAIL extra, which defaults to false. It decides which
     * views are shown, which fields onValidateButton requires and which task resetPassword starts.
     */
    private boolean isSetEmail;
    /**
     * Only ResetPasswordTask uses this id, sending it as the x-session header. It is null when the
     * launching intent has no CHECK_OTP_SESSION_ID extra.
     */
    private String checkOtpSessionId;

    @Override
    public void onViewCreated() {
    }

    @Override
    public void initView() {
        // bindUI uses every view looked up here, so this lookup must happen before bindUI.
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        edEmail = (EditText) findViewById(R.id.edEmail);
        cardViewEmail = (CardView) findViewById(R.id.cardViewEmail);
        edPassword = (EditText) findViewById(R.id.edPassword);
        edValidatePassword = (EditText) findViewById(R.id.edValidatePassword);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvName = (TextView) findViewById(R.id.tvName);
        tvHCP = (TextView) findViewById(R.id.tvHCP);
        tvEmailGoogle = (TextView) findViewById(R.id.tvEmailGoogle);
        btnConfirm = (AppCompatButton) findViewById(R.id.btnConfirm);
    }

    @Override
    public void bindUI() {
        // golfer is used below without a null check, so the launching intent must carry
        // GOLFER_MINI_INFO.
        golfer = (GolferMini) getIntent().getSerializableExtra("GOLFER_MINI_INFO");
        isSetEmail = getIntent().getBooleanExtra("IS_SET_EMAIL", false);
        checkOtpSessionId = getIntent().getStringExtra("CHECK_OTP_SESSION_ID");
        if (isSetEmail) {
            //set email and password
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GolfHCPCommon.showSoftKeyboard(ResetPasswordActivity.this, edEmail);
                }
            }, 200);
            titleBar.setText(getString(R.string.reset_password));
            tvEmailGoogle.setVisibility(View.GONE);
            edEmail.setVisibility(View.VISIBLE);
            cardViewEmail.setVisibility(View.VISIBLE);
            // Show the current email unless it is a generated placeholder address
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getEmail())
                    && !golfer.getEmail().contains("@random.misagolfhcp.com"))
                edEmail.setText(golfer.getEmail());
        } else {
            //reset password only
            cardViewEmail.setVisibility(View.GONE);
            // With no user name the label is hidden rather than left as an empty line.
            if (GolfHCPCommon.isNullOrEmpty(golfer.getUserName())) {
                tvEmailGoogle.setVisibility(View.GONE);
            } else {
                tvEmailGoogle.setVisibility(View.VISIBLE);
                tvEmailGoogle.setText(golfer.getUserName());
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GolfHCPCommon.showSoftKeyboard(ResetPasswordActivity.this, edPassword);
                }
            }, 200);
            titleBar.setText(getString(R.string.more_menu_changepassword));
        }

        // A tap and gaining focus both open the email screen. The field's text comes either from
        // the golfer above or from onActivityResult.
        edEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmEmail();
            }
        });
        edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //open the email confirmation screen on focus
                if (b) {
                    confirmEmail();
                }
            }
        });
        // The handicap index is formatted by convertDoubleToFloatString and placed into an HTML
        // string resource, which Html.fromHtml turns into styled text.
        tvHCP.setText(Html.fromHtml(getString(R.string.idx_handicap_golfer, GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()))));
        tvName.setText(golfer.getFullName());
        GolfHCPCommon.loadAvatar(this, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
        // A null provider hides the social badge. The Facebook value shows the Facebook icon, and
        // any other non-null value falls back to the Google icon.
        if (golfer.getProvider() == null) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            if (golfer.getProvider() == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue())
                ivIcon.setImageResource(R.drawable.ic_fb);
            else
                ivIcon.setImageResource(R.drawable.ic_gg);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPassword();
            }
        });
        // The three text watchers call onValidateButton after every edit, so the confirm button's
        // enabled state always follows the current field contents.
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onValidateButton();
            }
        });
        edValidatePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onValidateButton();
            }
        });
        edEmail.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                onValidateButton();
            }
        });
        edValidatePassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers confirm, so one press gives one click.
                // Returning true consumes the event so the field does not handle it too.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    btnConfirm.performClick();
                    return true;
                }
                return false;
            }
        });

        edValidatePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // handled stays false if performClick throws, which leaves the Done action to the
                // default handling.
                boolean handled = false;
                //on Done button on Keyboard clicked
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        btnConfirm.performClick();
                        handled = true;
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
                return handled;
            }
        });
        // The previous button is added to the title bar's left side and behaves like the system
        // back key.
        mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
        mBtnPrevious.setOnClickListener(onBackListener);
        titleBar.addButtonToLeft(mBtnPrevious);
    }

    /**
     * Nothing is sent unless validate passes. In set-email mode the typed email and password go to
     * SetGolfHCPAccountTask; otherwise the golfer id, password and OTP session id go to
     * ResetPasswordTask. Beyond the non-empty rule that enables the button, the email is not
     * checked here.
     */
    private void resetPassword() {
        try {
            if (validate()) {
                if (isSetEmail) {
                    //set email and password
                    new SetGolfHCPAccountTask(edEmail.getText().toString(), edPassword.getText().toString(), golfer.getGolferID()).execute();
                } else {
                    //reset password with the OTP session id
                    new ResetPasswordTask(golfer.getGolferID(), edPassword.getText().toString(), checkOtpSessionId).execute();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Request code 100 is what onActivityResult matches to receive the email picked on the next
     * screen. The EditEmailContactInfo value is passed as RegisterType.
     */
    private void confirmEmail() {
        //Go to RegisterNumberPhoneActivity screen
        Intent intent = new Intent(this, RegisterNumberPhoneActivity.class);
        intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so returning with no data leaves the field unchanged.
        // Only the presence of data and request code 100 are checked, not resultCode.
        if (data != null) {
            if (requestCode == 100) { // RegisterNumberPhoneActivity
                try {
                    String email = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
                    edEmail.setText(email);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }

    /**
     * Enables confirm only when every required field is non-empty: email, password and
     * confirmation in set-email mode, and just the two passwords otherwise. Example: password
     * "abc" with an empty confirmation disables it. Length and matching are checked later by
     * validate.
     */
    private void onValidateButton() {
        if (isSetEmail) {
            // Enable when: both Email, Password, Confirm Password not null
            if (!GolfHCPCommon.isNullOrEmpty(edEmail.getText().toString())
                    && !GolfHCPCommon.isNullOrEmpty(edPassword.getText().toString())
                    && !GolfHCPCommon.isNullOrEmpty(edValidatePassword.getText().toString()))
                btnConfirm.setEnabled(true);
            else
                btnConfirm.setEnabled(false);
        } else {
            // Enable when: both Password, Confirm Password not null
            if (!GolfHCPCommon.isNullOrEmpty(edPassword.getText().toString())
                    && !GolfHCPCommon.isNullOrEmpty(edValidatePassword.getText().toString()))
                btnConfirm.setEnabled(true);
            else
                btnConfirm.setEnabled(false);
        }
    }

    /**
     * Both values are trimmed first, so spaces around them do not count toward the 8-character
     * minimum; for example "  abc1234 " trims to 7 characters and fails. The first failing check
     * shows its toast, moves focus to its field and returns false, so the match check runs only
     * after the length check passes.
     */
    private boolean validate() {
        String pass = edPassword.getText().toString().trim();
        String pass2 = edValidatePassword.getText().toString().trim();
        //Check minimum password length
        if (pass.length() < 8) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.error_password_length), true);
            edPassword.requestFocus();
            return false;
        }
        //Compare Password Confirmation == Password
        if (!pass2.equals(pass)) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.incorrect_password), true);
            edValidatePassword.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_reset_password;
    }

    /**
     * Sends the new password for golferID on a background thread, then reports the outcome on the
     * UI thread in onPostExecute.
     */
    private class ResetPasswordTask extends AsyncTask<Void, ObjectResult, ObjectResult> {
        private final String golferID;
        private final String newPass;
        private final String sessionId;

        ResetPasswordTask(String golferID, String newPass, String sessionId) {
            this.golferID = golferID;
            this.newPass = newPass;
            this.sessionId = sessionId;
        }

        @Override
        protected ObjectResult doInBackground(Void[] params) {
            // Stays null when the request throws, and onPostExecute treats null as a failed
            // change.
            ObjectResult result = null;
            try {
                HDCRegister services = new HDCRegister();

                //add x-session into headers for this request
                //x-session => checkOtpSessionID
                services.getAdditionHeaders().put("x-session", sessionId);
                result = services.ResetPassword(golferID, newPass);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    // Success needs both STATUS_OK and VALUE_TRUE. STATUS_OK with any other value
                    // shows the change-failed toast, and a non-OK status shows the server's own
                    // message.
                    if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        //Change password successfully
                        if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                            // Caches the golfer's user name with the new password. It then opens
                            // LoginEmailActivity with the golfer and password; CLEAR_TOP removes
                            // any activities above an existing LoginEmailActivity in the task.
                            GolfHCPCache cache = GolfHCPCache.getInstance();
                            cache.setPreferences_UserName(golfer.getUserName());
                            cache.setPreferences_Password(edPassword.getText().toString());

                            // The application context stays valid after finish() below ends this
                            // activity.
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.change_pass_successfully), false);

                            //Go to LoginEmailActivity screen
                            Intent previousIntent = new Intent(ResetPasswordActivity.this, LoginEmailActivity.class);
                            previousIntent.putExtra(LoginEmailActivity.KEY_REGISTER_GOLFER, golfer);
                            previousIntent.putExtra(LoginEmailActivity.KEY_REGISTER_PASSWORD, edPassword.getText().toString());
                            previousIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(previousIntent);
                            finish();
                        } else {
                            GolfHCPCommon.showCustomToast(ResetPasswordActivity.this, getString(R.string.change_pass_failed), true);
                        }
                    } else
                        GolfHCPCommon.showCustomToast(ResetPasswordActivity.this, result.getMessage() ,true);
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), ResetPasswordActivity.this.getString(R.string.change_pass_failed), true);
                }
                // Reached after every branch that does not throw, so the keyboard is hidden
                // whether or not the change worked.
                GolfHCPCommon.hideSoftKeyboard(ResetPasswordActivity.this);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    //Call api set Email
    private class SetGolfHCPAccountTask extends AsyncTask<Void, ObjectResult, ObjectResult> {
        private String golferID;
        private String email;
        private String newPass;

        /**
         * Parameters come in the order email, password, golfer id, unlike ResetPasswordTask, which
         * takes the golfer id first.
         */
        public SetGolfHCPAccountTask(String parEmail, String parNewPass, String parGolferID) {
            golferID = parGolferID;
            newPass = parNewPass;
            email = parEmail;
        }

        @Override
        protected ObjectResult doInBackground(Void[] params) {
            // Only IOException is caught. It leaves result null, which onPostExecute reports as
            // something_went_wrong.
            ObjectResult result = null;
            HDCRegister services = new HDCRegister();
            try {
                result = services.SetGolfHCPAccount(email, newPass, golferID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        //Change Email successfully or not
                        if (result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                            // The typed email is cached as the user name along with the password.
                            // MainLoginActivity is then opened with CLEAR_TOP, and this screen
                            // finishes.
                            GolfHCPCache cache = GolfHCPCache.getInstance();
                            cache.setPreferences_UserName(edEmail.getText().toString());
                            cache.setPreferences_Password(edPassword.getText().toString());

                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.change_pass_successfully), false);

                            //Go to MainLoginActivity screen
                            Intent intent = new Intent(ResetPasswordActivity.this, MainLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (result.getValue() == 2) {
                            // duplicate email
                            GolfHCPCommon.showCustomToast(ResetPasswordActivity.this, getString(R.string.error_duplicate_email), true);
                        }else {
                            GolfHCPCommon.showCustomToast(ResetPasswordActivity.this, getString(R.string.something_went_wrong),true);
                        }
                    } else
                        GolfHCPCommon.showCustomToast(ResetPasswordActivity.this, result.getMessage(), true);
                } else {
                    GolfHCPCommon.showCustomToast(ResetPasswordActivity.this, getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * The title bar's previous button uses this listener, so it acts exactly like the back key.
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };
}
