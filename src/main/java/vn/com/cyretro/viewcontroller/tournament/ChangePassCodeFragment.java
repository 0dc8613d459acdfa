/*
 * Lets the user change a match's passcode. newInstance packs the match ID and the current passcode
 * into the arguments, and onCreate reads them back. fragmentGettingStarted pre-fills the
 * current-passcode field and wires the button to changePasscode. That method checks the entered
 * values and, when they pass and a connection exists, starts ChangePasscodeTask. The task calls
 * the service off the main thread and, on STATUS_OK, reports the new passcode to the static
 * listener and leaves the screen.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChangePassCodeFragment extends BaseFragment {

    // KEY
    private static final String KEY_MATCHID = "ChangePassCodeFragment.matchID";
    private static final String KEY_OLD_PASSCODE = "ChangePassCodeFragment.oldPassCode";

    // LISTENER
    public static IChangePassListener listener;

    /**
     * VARIABLE
     */
    // EditText
    private EditText mCurrentPasscode;
    private EditText mNewPasscode;

    // long
    private long mMatchID;

    // String
    private String mOldPassCode;

    /**
     * Creates the fragment for the given match and its current passcode.
     */
    public static ChangePassCodeFragment newInstance(long MatchID, String oldPassCode) {
        ChangePassCodeFragment fragment = new ChangePassCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_MATCHID, MatchID);
        bundle.putString(KEY_OLD_PASSCODE, oldPassCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_change_passcode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values come from the Bundle built in newInstance; if the fragment was made without
        // arguments, getArguments() returns null, the exception is handled, and the fields stay 0
        // and null.
        try {
            // Get arguments
            mMatchID = getArguments().getLong(KEY_MATCHID);
            mOldPassCode = getArguments().getString(KEY_OLD_PASSCODE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            titleBar.setText(getString(R.string.change_passcode_title));
            titleBar.showBackButton(onBackPressed);
            mCurrentPasscode = rootView.findViewById(R.id.old_passcode);
            mNewPasscode = rootView.findViewById(R.id.new_passcode);

            // Pre-filling means the current-passcode check in changePasscode passes unless the
            // user edits this field.
            if (!GolfHCPCommon.isNullOrEmpty(mOldPassCode)) {
                mCurrentPasscode.setText(mOldPassCode);
            }

            rootView.findViewById(R.id.btn_change_passcode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePasscode();
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onBackPressed = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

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
     * Checks run in a fixed order and each failing one overwrites focusView, so the last failure
     * gets focus. Example with both fields empty and mOldPassCode "123": the mismatch puts an
     * incorrect-passcode error on the current field, the empty new field takes focus, then the
     * empty current field replaces its error with the required message and takes focus back.
     */
    private void changePasscode(){

        // Reset errors.
        mCurrentPasscode.setError(null);
        mNewPasscode.setError(null);

        // Store the entered values.
        String currentPasscode = mCurrentPasscode.getText().toString();
        String newPasscode = mNewPasscode.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // The comparison ignores case; with mOldPassCode null, equalsIgnoreCase returns false, so
        // any entry is flagged incorrect.
        if (!currentPasscode.equalsIgnoreCase(mOldPassCode)) {
            mCurrentPasscode.setError(getString(R.string.error_incorrect_passcode));
            focusView = mCurrentPasscode;
            cancel = true;
        }

        if (TextUtils.isEmpty(newPasscode)) {
            mNewPasscode.setError(getString(R.string.error_new_passcode));
            focusView = mNewPasscode;
            cancel = true;
        }

        if (TextUtils.isEmpty(currentPasscode)) {
            mCurrentPasscode.setError(getString(R.string.error_current_passcode));
            focusView = mCurrentPasscode;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't change the passcode and focus the
            // field with an error.
            focusView.requestFocus();
        } else {
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // The first argument is the match ID as a decimal string and the second is the new
                // passcode; doInBackground parses them back in that order.
                new ChangePasscodeTask().execute(Long.toString(mMatchID),mNewPasscode.getText().toString());
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection),true);
            }
        }
    }

    private class ChangePasscodeTask extends AsyncTask<String, Void, ObjectResult> {

        // VARIABLE
        private ProgressDialog pDialog;
        private String mNewPassCode;

        @Override
        protected void onPreExecute() {
            if (pDialog != null) {
                pDialog.cancel();
            }
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.changing_passcode));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(String... strings) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            // Kept in a field so onPostExecute, which only receives the ObjectResult, can pass the
            // new passcode to the listener.
            mNewPassCode = strings[1];
            try {
                // Any exception, including a non-numeric strings[0], is handled here and leaves
                // result null, so onPostExecute does nothing beyond closing the dialog.
                result = service.changeMatchPasscode(Long.parseLong(strings[0]),strings[1]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // The dialog is closed before any result check, so it goes away on failure as well as
            // success.
            pDialog.cancel();
            super.onPostExecute(objectResult);

            if (objectResult != null) {
                try {
                    // Only STATUS_OK leads to the toast, the listener call and going back; any
                    // other status leaves the screen as it is.
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.change_passcode_successfully),false);
                        if (listener != null) {
                            listener.onChangeSuccess(ChangePassCodeEnum.SUCCESS.getValue(), mNewPassCode);
                        }
                        // Go back
                        GolfHCPCommon.hideSoftKeyboard(getActivity());
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        }
    }


    /**
     * ENUM
     * Change Passcode Enum
     */
    public enum ChangePassCodeEnum {
        /**
         * These values are passed as the result code to onChangeSuccess; only SUCCESS is sent in
         * this file.
         */
        SUCCESS(168),
        FAIL(1992);

        private int value;

        private ChangePassCodeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Interface
     * IChangePassListener
     */
    public interface IChangePassListener {
        void onChangeSuccess(int result, String newPassCode);
    }
}
