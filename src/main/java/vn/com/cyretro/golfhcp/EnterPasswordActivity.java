/*
 * Collects a password during phone sign-up, then registers the account, logs in, optionally
 * uploads a caddie avatar and moves on to the next screen. bindUI reads the phone and optional
 * caddie JSON from the intent. The next button or the keyboard Done action validates the input and
 * calls gotoEnterName, which starts RegisterUserTask. A register result value of 0 chains
 * UserLoginTask, plus UpdateAvatarTask for caddies with a picture. Login success caches the golfer
 * and credentials and sends the push registration id. The tasks share phone, mPassword,
 * caddieInfo, tempGolfer and the single pDialog, which showDialog opens before registration and
 * the tasks cancel.
 */
package vn.com.cyretro.golfhcp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.UserInfo;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * activity create golfer's password
 *
 */
public class EnterPasswordActivity extends BaseActivity {
    EditText edPassword,edRetypePassword;
    LinearLayout btnNext;
    TextView tvError, tvNote;
    private ProgressDialog pDialog;
    ImageView ivClose;

    private String phone;
    private Golfer tempGolfer;

    private boolean mBackPressedOnce;
    /**
     * A fresh Country that no shown code replaces; its getCountryID is what both register calls
     * send as the country.
     */
    private Country mChoosenCountry = new Country();
    /**
     * Read from the cache in bindUI and passed to the register calls, so bindUI must run before
     * any registration.
     */
    private int mChoosenLanguage;
    private GolfHCPCache mCache;
    /**
     * Starts empty and is passed to sendRegistrationIdToBackEnd as the previous device token; that
     * task then overwrites it with the newly sent id.
     */
    private String mOldDeviceToken = "";

    /**
     * Trimmed copy of the password, set in gotoEnterName and later used for login and stored in
     * the cache by getCurrentGolfer.
     */
    private String mPassword;
    /**
     * Non-null switches the screen to caddie mode: the retype field is shown, the two entries must
     * match, registerCaddie is used, an avatar may be uploaded and the caddie home opens.
     */
    private CaddieInfo caddieInfo;

    @Override
    public void bindUI() {
        try {
            // Initial value from the cache; getCurrentGolfer replaces it after login and
            // UpdateAvatarTask writes the avatar URL into it.
            tempGolfer = GolfHCPCommon.getCachedGolfer();

            mCache = GolfHCPCache.getInstance();
            mChoosenLanguage = mCache.getPreference_ChoosenLanguage();

            // Only changes the password hint, and only for languages other than Vietnamese.
            checkFirstAndLastName();
            //set cursor position to end
            edPassword.setSelection(edPassword.getText().toString().length());

            //show keyboard
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms after bindUI, so the keyboard is requested once the field is on
                    // screen rather than during setup.
                    GolfHCPCommon.showSoftKeyboard(EnterPasswordActivity.this, edPassword);
                }
            }, 200);

            //handle close button
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(v);
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // With no extras, phone stays null and caddieInfo stays null, which leaves the screen
            // in the plain golfer flow.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                phone = bundle.getString("KEY_ACCOUNT_KIT");
                String strData = bundle.getString("KEY_CADDIE_INFO");
                Gson gson = new Gson();
                // When the caddie extra is absent, the JSON string is null and Gson returns null,
                // so the golfer flow is chosen.
                caddieInfo = gson.fromJson(strData, CaddieInfo.class);
            }
            // Must follow the bundle parsing because the note embeds the phone; a null phone is
            // formatted as the text "null".
            tvNote.setText(GolfHCPCommon.fromHtml(String.format(
                    getString(R.string.note_password), phone)));

            if (caddieInfo!=null) {
                edRetypePassword.setVisibility(View.VISIBLE);
            } else {
                edRetypePassword.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.acitivity_enter_golfer_password;
    }

    @Override
    public void initView() {
        edPassword = (EditText) findViewById(R.id.edPassword);
        edRetypePassword = (EditText) findViewById(R.id.edRetypePassword);
        btnNext = (LinearLayout) findViewById(R.id.btnNext);
        tvError = (TextView) findViewById(R.id.tvError);
        tvNote = (TextView) findViewById(R.id.tvNote);
        ivClose = (ImageView) findViewById(R.id.ivClose);
    }

    @Override
    public void onViewCreated() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GolfHCPCommon.enableView(view);
                    // In caddie mode the two fields must match first; the golfer flow goes
                    // straight on, and gotoEnterName still rejects an empty password.
                    if (caddieInfo!=null) {
                        if (validateInputCaddie()) {
                            gotoEnterName();
                        }
                    } else {
                        gotoEnterName();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        edPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Done on the first field runs the same checks as the next button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Same rule as the next button, so Done on the first field cannot skip the
                    // caddie match check.
                    if (caddieInfo == null || validateInputCaddie()) {
                        gotoEnterName();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    /**
     * Compares the untrimmed texts exactly. Two empty fields therefore match and pass, and the
     * empty check in gotoEnterName then stops them. A mismatch marks only the retype field and
     * reopens its keyboard; a match resets both backgrounds.
     */
    private boolean validateInputCaddie() {
        //validate password
        if (!edPassword.getText().toString().equals(edRetypePassword.getText().toString())) {
            edRetypePassword.setBackgroundResource(R.drawable.background_edittext_error);
            GolfHCPCommon.showCustomToast(
                    EnterPasswordActivity.this, getString(R.string.password_not_match), true);
            GolfHCPCommon.showSoftKeyboard(EnterPasswordActivity.this, edRetypePassword);
            return false;
        } else {
            edPassword.setBackgroundResource(R.drawable.selector_edittext_register);
            edRetypePassword.setBackgroundResource(R.drawable.selector_edittext_register);
            return true;
        }
    }

    private void checkFirstAndLastName() {
        try {
            GolfHCPEnum.SelectedLanguageEnum selectedLanguageEnum =
                    GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().
                            getPreference_ChoosenLanguage());
            if (selectedLanguageEnum == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE) {
                return;
            }
            edPassword.setHint(R.string.password_);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Checks for empty input and a connection, builds the UserInfo and starts registration behind
     * the progress dialog. The move to the next screen happens only later, in
     * UserLoginTask.onPostExecute.
     */
    private void gotoEnterName() {
        try {
            // Hides any error left from an earlier attempt before the checks run again.
            tvError.setVisibility(View.GONE);

            //check password isEmpty
            if (TextUtils.isEmpty(edPassword.getText().toString())) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.error_password_required));
                edPassword.requestFocus();
                GolfHCPCommon.showSoftKeyboard(EnterPasswordActivity.this, edPassword);
                return;
            }

            // Only caddie mode checks the retype field; it is hidden in the golfer flow.
            if (caddieInfo!=null && TextUtils.isEmpty(edRetypePassword.getText().toString())) {
                edRetypePassword.setBackgroundResource(R.drawable.background_edittext_error);
                GolfHCPCommon.showCustomToast(
                        EnterPasswordActivity.this, getString(R.string.error_password_required)
                        , true);
                edRetypePassword.requestFocus();
                GolfHCPCommon.showSoftKeyboard(EnterPasswordActivity.this, edRetypePassword);
                return;
            }

            if (GolfHCPCommon.checkConnection(EnterPasswordActivity.this)) {
                //goto next step
                try {
                    // Leading and trailing spaces are dropped from the stored password and from
                    // the password sent in UserInfo, though the match check compared the raw text.
                    mPassword = edPassword.getText().toString().trim();

                    double initialHandicap = 36.4;
                    // For example, 36.4 formats as "36.4", or as "36,4" under a locale whose
                    // decimal separator is a comma. The replace turns that into "36.4" so
                    // Double.parseDouble does not throw.
                    DecimalFormat df = new DecimalFormat("0.#");             //0.# means show only 1 number in decimal
                    String formatted = df.format(initialHandicap);
                    if (!GolfHCPCommon.isNullOrEmpty(formatted)) {
                        formatted = formatted.replace(',', '.');
                    }
                    UserInfo userInfo = new UserInfo("", phone,
                            edPassword.getText().toString().trim(), "", "", 1,
                            Double.parseDouble(formatted));

                    // The dialog is opened here because both tasks only cancel or dismiss it and
                    // never create it.
                    showDialog();
                    new RegisterUserTask().execute(userInfo);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } else {
                GolfHCPCommon.showCustomToast(EnterPasswordActivity.this,
                        getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * User register task
     *
     */
    private class RegisterUserTask extends AsyncTask <UserInfo, Void, ObjectResult>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(UserInfo... params) {
            ObjectResult userClone = null;
            try {
                HDCRegister registerService = new HDCRegister();
                if (caddieInfo!= null) {
                    userClone = registerService.registerCaddie(params[0], mChoosenLanguage, mChoosenCountry.getCountryID(),
                            "", "", "", "", "", "", "", "", caddieInfo);
                } else {
                    userClone = registerService.register(params[0], mChoosenLanguage, mChoosenCountry.getCountryID(),
                            "", "", "", "", "", "", "", "");
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return userClone;
        }

        @Override
        protected void onPostExecute(ObjectResult user) {
            // A null result or a status other than 1 is a failure. Its toast appears only when the
            // dialog was still showing.
            if (user == null || user.getStatus() != 1) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                    GolfHCPCommon.showCustomToast(EnterPasswordActivity.this, getString(R.string.something_went_wrong), true);
                }
                super.onPostExecute(user);
                return;
            }

            try {
                //start activity completing registration
                AppMainTabActivity.mIsRegisterNew = true;
                // Value 0 continues to login. Values 5, 1, 6, 7 and 2 each show their own toast
                // and close the dialog. Any other value matches no case, and the dialog stays up.
                switch (user.getValue()) {
                    case 0:
                        //registered successfully
                        new UserLoginTask().execute();
                        if (caddieInfo!=null && RegisterNumberPhoneCaddieActivity.bitmap != null) {
                            // Under AsyncTask's default serial executor, this upload's background
                            // work starts only after the login task's background work, which
                            // refreshes tempGolfer.
                            new UpdateAvatarTask(RegisterNumberPhoneCaddieActivity.bitmap).execute();
                        }
                        break;
                    case 5:
                        //The phone number as the username field should not be empty or invalid.
                        GolfHCPCommon.showCustomToast(EnterPasswordActivity.this,
                                getString(R.string.error_invalid_phone), true);
                        pDialog.cancel();
                        break;
                    case 1://The user name should not be empty or invalid.
                        GolfHCPCommon.showCustomToast(EnterPasswordActivity.this,
                                getString(R.string.error_invalid_user), true);
                        pDialog.cancel();
                        break;
                    case 6:
                    case 7:
                        GolfHCPCommon.showCustomToast(EnterPasswordActivity.this,
                                getString(R.string.error_duplicate_phone), true);
                        pDialog.cancel();
                        break;
                    case 2:
                        GolfHCPCommon.showCustomToast(EnterPasswordActivity.this,
                                getString(R.string.error_invalid_pass), true);
                        pDialog.cancel();
                        break;
                }
            } catch (Exception ex) {
                // A failure while handling the result closes the dialog and reports a general
                // registration error.
                pDialog.cancel();
                GolfHCPCommon.handleException(ex);
                GolfHCPCommon.showCustomToast(EnterPasswordActivity.this,
                        getString(R.string.register_went_wrong), true);
            }
            super.onPostExecute(user);
        }
    }

    /**
     * Runs on the login task's background thread. Only the first golfer of the returned list is
     * used. It becomes the phone-login golfer, email and OAuth logins are cleared, and the phone
     * and password are stored. With an empty list nothing is cached.
     */
    private void getCurrentGolfer() {
        try {
            HDCMobileService mobileService = new HDCMobileService();
            List<Golfer> arrGolfer = mobileService.getCurrentGolfer();
            if (arrGolfer.size() > 0) {
                tempGolfer = arrGolfer.get(0);
                mCache.setPreferences_LastLoginEnum(GolfHCPEnum.LoginEnum.PHONE.getValue(), tempGolfer.getGolferID());
                mCache.setPreferences_Golfer(tempGolfer);
                mCache.clearCacheEmailNPass();
                mCache.clearCacheLoginOAuthInfo();
                mCache.setPreferences_UserName(phone);
                mCache.setPreferences_Password(mPassword);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * User Login task
     *
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Stays 0 if loginJson throws; onPostExecute then compares it against the login constants.
         */
        private int loginResult = 0;
        private AuthSvcClient authClient;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Whatever the login outcome, the method returns true; the actual outcome travels in
            // loginResult.
            authClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            try {
                loginResult = authClient.loginJson(phone, mPassword, "", false);
                if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    getCurrentGolfer();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (!success) {
                pDialog.cancel();
                super.onPostExecute(success);
                return;
            }
            try {
                if (loginResult == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                    // The push id is sent only when a connection exists and an id is cached; a
                    // missing connection shows a toast but still continues to the next screen.
                    String newRegId = mCache.getPreferences_RegId();
                    if (GolfHCPCommon.checkConnection(EnterPasswordActivity.this)) {
                        if (!GolfHCPCommon.isNullOrEmpty(newRegId)) {
                            sendRegistrationIdToBackEnd(newRegId, mOldDeviceToken);
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(EnterPasswordActivity.this, getString(R.string.no_connection), true);
                    }
                    //Register success => goto caddie home or enter your name screen
                    if (caddieInfo!= null) {
                        Intent homeIntent = new Intent(EnterPasswordActivity.this, AppMainTabCaddieActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
                        RegisterNumberPhoneCaddieActivity.bitmap = null;
                    } else {
                        Intent homeIntent = new Intent(EnterPasswordActivity.this, EnterGolferNameActivity.class);
                        // caddieInfo is null in this branch, so the extra carries Gson's
                        // serialization of null.
                        homeIntent.putExtra("KEY_CADDIE_INFO", new Gson().toJson(caddieInfo));
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
                    }
                    finish();
                } else if (loginResult == GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue()) {
                    GolfHCPCommon.showCustomToast(EnterPasswordActivity.this, getString(R.string.server_connection_failed), true);
                } else if (loginResult == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                    GolfHCPCommon.showCustomToast(EnterPasswordActivity.this, getString(R.string.incorrect_login_info), true);
                } else if (loginResult == GolfHCPEnum.LoginConstant.AT_ERROR.getValue()) {
                    GolfHCPCommon.showCustomToast(EnterPasswordActivity.this, getString(R.string.login_error), true);
                } else if (loginResult == GolfHCPEnum.LoginConstant.LOST_CONNECTION.getValue()) {
                    GolfHCPCommon.showCustomToast(EnterPasswordActivity.this, getString(R.string.no_connection), true);
                } else if (loginResult == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                    GolfHCPCommon.showBlockAccountDialog(EnterPasswordActivity.this);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Reached for every login outcome. On failure codes the activity stays open after the
            // toast, so the user can retry.
            pDialog.cancel();
            super.onPostExecute(success);
        }
    }

    private class UpdateAvatarTask extends AsyncTask <Void, ImageUploadResult, ImageUploadResult> {
        private Bitmap thePic;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        UpdateAvatarTask (Bitmap thePic) {
            this.thePic = thePic;
        }

        @Override
        protected ImageUploadResult doInBackground(Void... params) {
            HDCDataService dataService = new HDCDataService();
            // The result may be null; onPostExecute then returns after closing the dialog.
            return dataService.changeAvatar(thePic);
        }

        @Override
        protected void onPostExecute(ImageUploadResult result) {
            super.onPostExecute(result);

            // The dialog may already be gone because login finishes first; this check avoids
            // dismissing it twice.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (result == null) {
                return;
            }

            try {
                String imgUrl = result.getImageURL();
                // Keeps the text from just after "PhotoName=" (10 characters) through the last
                // "jpg". For example, "x?PhotoName=a/b.jpg" gives start 2+10=12 and end 16+3=19,
                // which yields "a/b.jpg". If "jpg" is absent, the end index is 2 and substring
                // throws, which the catch handles.
                String fullUrl = imgUrl.substring(imgUrl.indexOf(
                        "PhotoName=") + 10,
                        imgUrl.lastIndexOf("jpg") + 3);
                tempGolfer.setAvatarURL(fullUrl);

                //save golfer with new avatar to cache
                mCache.setPreferences_Golfer(tempGolfer);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * A dialog is built and shown only when none exists yet. An existing dialog is shown again.
     */
    private void showDialog() {
        try {
            if (pDialog != null) {
                pDialog.show();
            } else {
                pDialog = new ProgressDialog(EnterPasswordActivity.this);
                // The dialog cannot be dismissed by the user, so it stays until a task cancels or
                // dismisses it.
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.register_progress_dialog_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * send reg id to server
     *
     * @param newRegId
     * @param oldDeviceToken
     */
    private void sendRegistrationIdToBackEnd(String newRegId, String oldDeviceToken) {
        // params[0] is the new registration id and params[1] is the previously sent token,
        // matching the order of the execute call below.
        new AsyncTask<String, Void, ObjectResult>() {
            @Override
            protected ObjectResult doInBackground(String... params) {
                HDCMobileService serv = new HDCMobileService();
                ObjectResult result = null;
                try {
                    // The old token is sent only when it is non-null and differs from the new id,
                    // ignoring case. For example, on the first send mOldDeviceToken is "", which
                    // differs from any non-empty id, so "" is sent as the old token.
                    if (params[1] != null && !params[1].equalsIgnoreCase(params[0])) {
                        result = serv.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(),
                                params[1], GolfHCPCommon.getAndroidID(EnterPasswordActivity.this));
                    } else {
                        result = serv.registerDevice(params[0], GolfHCPEnum.DeviceTypeEnum.Android.getValue(), null,
                                GolfHCPCommon.getAndroidID(EnterPasswordActivity.this));
                    }
                    // The new id is recorded both in the field and in the cache even when
                    // registerDevice returned a failure result, but not when it threw.
                    mOldDeviceToken = params[0];
                    mCache.setPreferences_OldRegId(params[0]);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                return result;
            }
        }.execute(newRegId, oldDeviceToken);
    }

}
