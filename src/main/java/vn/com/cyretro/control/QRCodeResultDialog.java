/*
 * Alert dialog fragment with an optional title, message, positive button and negative button, each
 * shown only when its string was passed to the constructor. Button taps go to the caller's
 * OnClickListener, and the dialog is set so that back press and outside touches do not cancel it.
 * The values live only in instance fields, so a copy that the system recreates through the empty
 * constructor shows none of them.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.MISACommon;

public class QRCodeResultDialog extends DialogFragment {

    private String title;
    private String message;
    private String positive;
    private String negative;
    private OnClickListener onClickListener;
    private EditText inputText;

    /**
     * Used when the system recreates the fragment; every field is then null, so the dialog has no
     * title, message or buttons.
     */
    public QRCodeResultDialog() {
    }

    public QRCodeResultDialog(String title, String message, String positive, String negative, OnClickListener onClickListener) {
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.onClickListener = onClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            Context context = getContext();
            // Uses this app's AlertDialogTheme style.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

            if (title != null) {
                builder.setTitle(title);
            }

            if (message != null) {
                builder.setMessage(message);
            }

            // A null label means no button, so the label strings also decide which buttons exist.
            if (positive != null)
                builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check, so it must be supplied
                        // whenever a button label is.
                        onClickListener.onClickPositive();
                    }
                });
            if (negative != null)
                builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickListener.onClickNegative();
                    }
                });

            if (inputText != null)
                builder.setView(inputText);
            AlertDialog alertDialog = builder.create();
            // With cancelling turned off, only the buttons close the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            return alertDialog;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Returned only when building the dialog threw.
        return null;
    }

    /**
     * Interface to use for listener actions
     */
    public interface OnClickListener extends DialogInterface {
        /**
         * Called for the positive button. Implementers must also provide DialogInterface's
         * methods, because this interface extends it.
         */
        void onClickPositive();

        void onClickNegative();
    }
}
