/*
 * An AlertDialog confirmation that keeps its title, message and optional button labels in the
 * arguments Bundle and reports the user's choice to a target fragment through onActivityResult.
 * The factories fill the Bundle and onCreate reads it back into fields. onCreateDialog fills in
 * default labels and builds the dialog, and each button calls sendResult with RESULT_OK or
 * RESULT_CANCELED. Because the data lives in the arguments, it is still available when the
 * fragment is re-created.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ConfirmationDialog extends DialogFragment {
    /**
     * These Bundle keys are also sent back to the target inside the result Intent, so the target
     * can read which title and message were answered.
     */
    public static final String EXTRA_TITLE = "vn.com.cyretro.control.ConfirmationDialog.title";
    public static final String EXTRA_MESSAGE = "vn.com.cyretro.control.ConfirmationDialog.message";

    public static final String EXTRA_PositiveButtonTitle = "vn.com.cyretro.control.ConfirmationDialog.positiveButtonTitle";
    public static final String EXTRA_NegativeButtonTitle = "vn.com.cyretro.control.ConfirmationDialog.negativeButtonTitle";

    private String mTitle;
    private String mMessage;
    private String positiveButtonTitle;
    private String negativeButtonTitle;

    /**
     * Leaves the button label keys out, so onCreate reads null and onCreateDialog substitutes the
     * ok and cancel strings.
     */
    public static ConfirmationDialog newInstance(String title, String message) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    public static ConfirmationDialog newInstance(String title, String message,String positiveButtonTitle, String negativeButtonTitle) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_PositiveButtonTitle, positiveButtonTitle);
        args.putString(EXTRA_NegativeButtonTitle, negativeButtonTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes instead of destroying and
        // re-creating it.
        setRetainInstance(true);

        // getArguments() is used without a null check, so the dialog needs to be created through
        // one of the newInstance factories.
        Bundle args = getArguments();
        mTitle = args.getString(EXTRA_TITLE);
        mMessage = args.getString(EXTRA_MESSAGE);
        positiveButtonTitle = args.getString(EXTRA_PositiveButtonTitle);
        negativeButtonTitle = args.getString(EXTRA_NegativeButtonTitle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing or empty label falls back to a string resource; for example, a null positive
        // label becomes R.string.ok.
        if(GolfHCPCommon.isNullOrEmpty(positiveButtonTitle)){
            positiveButtonTitle = getContext().getString(R.string.ok);
        }

        if(GolfHCPCommon.isNullOrEmpty(negativeButtonTitle)){
            negativeButtonTitle = getContext().getString(com.lany.picker.R.string.cancel);
        }

        // The title is concatenated into an HTML font tag, so the title "Delete" becomes <font
        // color="#33b5e5">Delete</font>, and any markup inside the title is interpreted as well.
        return new AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme)
                .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + mTitle + "</font>"))
                .setMessage(mMessage)
                .setPositiveButton(positiveButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendResult(Activity.RESULT_OK);
                    }
                })
                .setNegativeButton(negativeButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendResult(Activity.RESULT_CANCELED);
                    }
                })
                .create();
    }

    /**
     * Does nothing when no target fragment is set. Otherwise it copies all the original arguments
     * into a new Intent and calls the target's onActivityResult directly, with the target request
     * code.
     */
    public void sendResult(int resultCode) {
        if (getTargetFragment() == null) {
            return;
        }

        Intent i = new Intent();
        i.putExtras(getArguments());

        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
    }
}
