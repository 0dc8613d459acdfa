/*
 * Generic dialog with an optional title, a message and up to two text buttons that report taps
 * through OnClickListener. The constructors store the texts both in fields and in fragment
 * arguments. onCreateDialog reloads them from the arguments and adds each part only when its text
 * is non-null. The dialog cannot be cancelled by back or outside taps, and onResume gives both
 * buttons the same horizontal padding.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.MISACommon;

public class AlertDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private String postive;
    private String negative;
    /**
     * Set only by the constructors, so it is null for a dialog built with the no-argument
     * constructor or recreated by the system.
     */
    OnClickListener onClickListener;
    private EditText inputText;


    public AlertDialogFragment() {
    }

    public AlertDialogFragment(Object objActivity, String text) {

    }

    /**
     * The texts are also kept in the arguments, so a recreated dialog shows them again; the
     * listener is not, so its buttons then only close it.
     */
    public AlertDialogFragment(String title, String message, String postive, String negative, OnClickListener listener) {
        this.message = message;
        this.title = title;
        this.onClickListener = listener;
        this.postive = postive;
        this.negative = negative;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("postive", postive);
        args.putString("negative", negative);
        setArguments(args);
    }


    /**
     * This form stores no positive text, so the positive key is absent from the arguments and only
     * the negative button is shown.
     */
    public AlertDialogFragment(String title, String message, String negative, OnClickListener listener) {
        this.message = message;
        this.title = title;
        this.onClickListener = listener;
        this.negative = negative;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("negative", negative);
        setArguments(args);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Arguments override the fields; a missing key reads as null, so its part is left out,
            // for example no title when none was given.
            if (getArguments() != null) {
                title = getArguments().getString("title");
                message = getArguments().getString("message");
                postive = getArguments().getString("postive");
                negative = getArguments().getString("negative");
            }
            Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (postive != null) {
                builder.setPositiveButton(postive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener is null after the dialog is recreated.
                        if (onClickListener != null) {
                            onClickListener.onClickPostive();
                        }
                    }
                });
            }
            if (negative != null) {
                builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (onClickListener != null) {
                            onClickListener.onClickNegative();
                        }
                    }
                });
            }
            if (inputText != null) {
                builder.setView(inputText);
            }
            // With back and outside taps disabled, the dialog closes only through a button;
            // AlertDialog dismisses itself after a button click.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }


    /**
     * False before the dialog is created and after it is dismissed.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void onResume() {
        super.onResume();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Both buttons get the same left and right padding from margin_normal_small, with zero
            // top and bottom.
            Button btn1 = dialog.getButton(Dialog.BUTTON_NEGATIVE);
            Button btn2 = dialog.getButton(Dialog.BUTTON_POSITIVE);
            btn1.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0);
            btn2.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0);
        }
    }

    /**
     * Because this extends DialogInterface, implementers must also provide cancel and dismiss.
     */
    public interface OnClickListener extends DialogInterface {
        void onClickPostive();

        void onClickNegative();
    }

}
