/*
 * Shows an OK/cancel dialog with the message from R.string.delete_complaint_dialog_des and reports
 * only the OK answer to an IConfirmDialog listener. Both buttons dismiss the dialog. The listener
 * is passed to newInstance and kept in a plain field, not in the arguments Bundle.
 */
package vn.com.cyretro.golfhcp.caddie.complain;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;

public class ConfirmDialogFragment extends DialogFragment {
    private IConfirmDialog listener;
    public static ConfirmDialogFragment newInstance(IConfirmDialog listener){
            Bundle args = new Bundle();
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setListener(listener);
            // The arguments Bundle is empty; only the listener configures the dialog.
            dialog.setArguments(args);
            return dialog;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog
                .setMessage(getActivity().getString(R.string.delete_complaint_dialog_des))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With no listener, OK just closes the dialog.
                        if (listener != null) {
                            listener.clickPositive();
                        }
                        // Allowing state loss keeps the dismiss from throwing if the host's state
                        // has already been saved.
                        dismissAllowingStateLoss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dismissAllowingStateLoss();
                    }
                });
        return alertDialog.create();
    }

    public void setListener(IConfirmDialog listener) {
        this.listener = listener;
    }
}
