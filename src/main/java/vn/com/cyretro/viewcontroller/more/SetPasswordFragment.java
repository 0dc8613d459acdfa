/*
 * Lets a golfer set an email and password for the account from inside the app. The golfer arrives
 * in the fragment arguments through newInstance. The email field cannot be typed into; touching it
 * opens RegisterNumberPhoneActivity, and the email chosen there comes back through
 * onActivityResult. setPassword validates the three fields and starts SetPasswordTask. That task
 * calls the service and, on success, stores the email, password and updated golfer in GolfHCPCache
 * before closing the screen.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SetPasswordFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the golfer and onCreate reads it back.
     */
    private static final String KEY_GOLFER = "vn.com.cyretro.viewcontroller.more.SetPasswordFragment.golfer";
    public static final int APP_REQUEST_CODE = 99;

    private Golfer mCachedGolfer;
    private GolfHCPCache mCache;
    private EditText mCurrentEmail;
    private EditText mNewPass;
    private EditText mNewPassRetype;
    private String currentEmail;

    /**
     * Use this factory rather than the constructor, because onCreate reads the golfer from the
     * arguments it sets.
     */
    public static SetPasswordFragment newInstance(Golfer golfer) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GOLFER, golfer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCache = GolfHCPCache.getInstance();
        // The arguments are read before super.onCreate, so the cache and golfer are set before any
        // later lifecycle step runs.
        mCachedGolfer = (Golfer) getArguments().getSerializable(KEY_GOLFER);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_set_password;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {

            // Set title
            titleBar.setText(getString(R.string.set_pass_title));
            // Show back button
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

            mCurrentEmail = (EditText)view.findViewById(R.id.current_email).findViewById(R.id.custom_edit_text);
            // An account whose email is random shows an empty field with a hint rather than that
            // email.
            if (mCachedGolfer != null && !mCachedGolfer.isIsRandomEmail()) {
                mCurrentEmail.setText(mCachedGolfer.getEmail());
            } else {
                mCurrentEmail.setHint(getString(R.string.current_email));
            }
            mNewPass = (EditText)view.findViewById(R.id.new_pass).findViewById(R.id.custom_edit_text);
            mNewPass.setHint(R.string.new_pass_hint);
            mNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mNewPassRetype = (EditText)view.findViewById(R.id.new_pass_retype).findViewById(R.id.custom_edit_text);
            mNewPassRetype.setHint(R.string.retype_pass_hint);
            mNewPassRetype.setTransformationMethod(PasswordTransformationMethod.getInstance());

            // Returning true consumes every touch, so the field never gets keyboard input; a
            // finger lift opens the email-edit flow with request code 100 instead.
            mCurrentEmail.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(getActivity(), RegisterNumberPhoneActivity.class);
                    intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
                    startActivityForResult(intent, 100);
                }
                return true;
            });
            view.findViewById(R.id.btn_set_pass).setOnClickListener(v -> setPassword());

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onBackPressed();
    }

    /**
     * Validates in a fixed order: length, match, email format, then the three emptiness checks.
     * Each failing check overwrites focusView, so the check run last wins focus. For example, with
     * an empty email and a 5-character password, the email field gets focus.
     */
    private void setPassword() {
        mCurrentEmail.setError(null);
        mNewPass.setError(null);
        mNewPassRetype.setError(null);

        currentEmail = mCurrentEmail.getText().toString();
        String newPass = mNewPass.getText().toString();
        String retypedPass = mNewPassRetype.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // A new password needs at least 8 characters; "abc12345" passes and "abc1234" fails.
        if (newPass.length() < 8) {
            mNewPass.setError(getString(R.string.error_pass_length));
            focusView = mNewPass;
            cancel = true;
        }

        // On a mismatch both password fields get the error and focus moves to the retype field.
        if (!newPass.equals(retypedPass)) {
            mNewPass.setError(getString(R.string.pass_not_match));
            mNewPassRetype.setError(getString(R.string.pass_not_match));
            focusView = mNewPassRetype;
            cancel = true;
        }

        if(!GolfHCPCommon.isEmailValid(currentEmail)) {
            mCurrentEmail.setError(getString(R.string.error_invalid_email));
            focusView = mCurrentEmail;
            cancel = true;
        }

        if (TextUtils.isEmpty(retypedPass)) {
            // there was an error
            mNewPassRetype.setError(getString(R.string.error_retyped_pass));
            focusView = mNewPassRetype;
            cancel = true;
        }

        if (TextUtils.isEmpty(newPass)) {
            // there was an error
            mNewPass.setError(getString(R.string.error_new_pass));
            focusView = mNewPass;
            cancel = true;
        }

        if (TextUtils.isEmpty(currentEmail)) {
            // there was an error
            mCurrentEmail.setError(getString(R.string.error_current_email));
            focusView = mCurrentEmail;
            cancel = true;
        }

        // Any failed check stops the request, and focusView is never null here because every check
        // that sets cancel also sets it.
        if (cancel) {
            // There was an error. Don't attempt to set password and focus on the last checked
            // field with an error.
            focusView.requestFocus();
        } else {

            //Check Connection before calling web-service
            boolean isConnected = GolfHCPCommon.checkConnection(GolfHCPApplication.getContext());

            if (isConnected) {
                new SetPasswordTask(currentEmail, newPass).execute();
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
            }
        }
    }

    /**
     * Only request code 100, the email-edit flow, is handled. A missing data intent throws inside
     * the try and is handled, leaving the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of editing the email
        if (requestCode == 100) {
            try {
                currentEmail = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
                mCurrentEmail.setText(currentEmail);
                System.out.println("currentEmail ==== " + currentEmail);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Sends the email and password in the background while a progress dialog is shown, then
     * reports the service outcome on the UI thread.
     */
    private class SetPasswordTask extends AsyncTask<Void, Void, ObjectResult> {
        private String password;
        private String email;
        private CustomProgressDialog pDialog;

        public SetPasswordTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            // Cancels an existing dialog before creating a new one, so at most one is shown by
            // this task.
            if (pDialog != null) {
                pDialog.cancel();
            }
            pDialog = new CustomProgressDialog(getActivity());
            pDialog.show();

            GolfHCPCommon.hideSoftKeyboard(getActivity());
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            HDCMobileService hdcService = new HDCMobileService();

            ObjectResult objResult = null;
            try {
                // The case-insensitive comparison with the cached email picks the call: the same
                // email uses setGolfHCPAccount, and a different or absent email uses
                // setGolfHCPAccountAndGetCookie.
                if (mCachedGolfer.getEmail() != null && mCachedGolfer.getEmail().equalsIgnoreCase(email)) {
                    objResult = hdcService.setGolfHCPAccount(email, password);
                } else {
                    objResult = hdcService.setGolfHCPAccountAndGetCookie(email, password);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                // Dismiss loading dialog
                if (pDialog != null) {
                    pDialog.cancel();
                }

                // Only a STATUS_OK result has its value mapped to an update outcome; a null result
                // or any other status gives the generic error toast.
                if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    switch (GolfHCPEnum.OAuthUpdateAccountEnum.getEnumByValue(result.getValue())) {
                        case SUCCESSFULLY:
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.set_pass_success), false);
                            // On success the cached golfer is updated first and then saved with
                            // the stored credentials, so later cache reads see the new email and
                            // the set-password flag.
                            mCachedGolfer.setEmail(email);
                            mCachedGolfer.setHasSetEmailAndPassword(true);
                            mCache.setPreferences_UserName(email);
                            mCache.setPreferences_Password(password);
                            mCache.setPreferences_Golfer(mCachedGolfer);
                            getActivity().onBackPressed();
                            break;
                        case FAILED:
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                            break;
                        case INVALID_EMAIL:
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error_invalid_email),true);
                            break;
                        case DUPLICATE_EMAIL:
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error_duplicate_email), true);
                            break;
                        default:
                            break;
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }
}
