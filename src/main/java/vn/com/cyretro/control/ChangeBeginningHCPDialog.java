/*
 * Lets the user enter a new beginning handicap index, keeps the typed value within 0 to 54, and
 * hands the accepted number to the target fragment. onCreateDialog inflates the input, attaches
 * the clamping watcher and prefills it with the cached golfer's current value. The dialog is shown
 * inside onCreateDialog so that the positive button exists and its click can be replaced by a
 * validating one that keeps the dialog open on bad input. sendResult then puts the value under
 * NEW_HCP_EXTRA and calls the target fragment's onActivityResult directly.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Dialog for changing the beginning handicap index.
 */
public class ChangeBeginningHCPDialog extends DialogFragment {
    /**
     * Intent extra key for the new handicap, stored as a double in the data passed to the target's
     * onActivityResult.
     */
    public static final String NEW_HCP_EXTRA = "NewHCP";

    private Golfer mCachedGolfer;
    private EditText mNewHCP;

    /**
     * Keeps the entered handicap between 0 and 54.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty or non-numeric text makes Double.valueOf throw, and the catch logs it and
                // leaves the text alone; a negative value becomes "0", and 54 or more becomes
                // "54", so typing 60 shows 54.
                if (0.0 > Double.valueOf(s.toString())) {
                    // The watcher is removed around setText because setText fires afterTextChanged
                    // again and would re-enter this method; selectAll lets the next keystroke
                    // replace the clamped value.
                    mNewHCP.removeTextChangedListener(this);
                    mNewHCP.setText("0");
                    mNewHCP.addTextChangedListener(this);
                    mNewHCP.selectAll();
                } else if ((Double.valueOf(s.toString())) >= 54.0) {
                    mNewHCP.removeTextChangedListener(this);
                    mNewHCP.setText("54");
                    mNewHCP.addTextChangedListener(this);
                    mNewHCP.selectAll();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_change_hcp, null);
            mNewHCP = (EditText) v.findViewById(R.id.new_beg_hcp);
            mNewHCP.addTextChangedListener(textWatcher);

            // Both builder listeners are empty: the negative button still dismisses through
            // AlertDialog's default handling, and the positive one is replaced after show.
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.change_beg_hcp_title) + "</font>"))
                    // No cancel on cancelable hit back or touch outside
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_title, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton(R.string.cancel_title, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setView(v)
                    .create();

            // show() creates the dialog's buttons, and getButton returns null before that, so this
            // call must come before the override below.
            dialog.show();
            // Overwrite positive button behavior
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // An empty field shows an error and keeps the dialog open; a value
                            // above 54 clears the field with an error; anything else is sent and
                            // the dialog closes.
                            if (TextUtils.isEmpty(mNewHCP.getText())) {
                                mNewHCP.setError(getString(R.string.error_no_hcp));
                                mNewHCP.requestFocus();
                            } else {
                                if (Double.parseDouble(mNewHCP.getText().toString()) > 54.0) {
                                    mNewHCP.setError(getString(R.string.error_invalid_handicap, 54.0));
                                    mNewHCP.setText(null);
                                } else {
                                    sendResult(Activity.RESULT_OK);
                                }
                            }
                        }
                    });

            // The prefill runs after the watcher is attached, so a cached value outside 0 to 54 is
            // clamped as it is shown.
            mCachedGolfer = GolfHCPCache.getInstance()
                    .getPreferences_Golfer();
            // Set the current beg hdc to blank field
            mNewHCP.setText("" + mCachedGolfer.getBeginningHandicapIndexV2());

            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return super.onCreateDialog(savedInstanceState);
        }
    }

    /**
     * Only RESULT_OK sends anything, and other codes return without effect. The caller must set a
     * target fragment before showing the dialog, because the result goes straight to that
     * fragment's onActivityResult with the target request code.
     */
    protected void sendResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                Intent data = new Intent();
                data.putExtra(NEW_HCP_EXTRA, Double.parseDouble(mNewHCP.getText()
                        .toString()));

                // Calling onActivityResult directly delivers the result synchronously, before
                // dismiss runs.
                getTargetFragment().onActivityResult(getTargetRequestCode(),
                        resultCode, data);
                dismiss();

                break;

            default:
                break;
        }
    }

    /**
     * onResume runs after the dialog has been shown, so both buttons exist here, and each gets the
     * same small horizontal padding.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Add horizontal padding to the dialog buttons
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
            Button negativeButton = dialog.getButton(Dialog.BUTTON_POSITIVE);

            positiveButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0,
                    getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0);
            negativeButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0,
                    getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0);
        }
    }

    /**
     * Exposes the input field so callers can read or change the entered handicap.
     */
    public EditText getmNewHCP() {
        return mNewHCP;
    }


}
