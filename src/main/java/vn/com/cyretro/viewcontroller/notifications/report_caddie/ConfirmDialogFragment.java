/*
 * Builds a confirmation dialog for reporting to a caddie and passes the OK choice to an
 * IConfirmDialog callback. The callback is set through newInstance or setListener and is held only
 * in a field. Both buttons close the dialog with dismissAllowingStateLoss, which does not throw if
 * the host's state has already been saved.
 */
package vn.com.cyretro.viewcontroller.notifications.report_caddie;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lany.picker.R;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * May be null, in which case the OK button only closes the dialog.
     */
    private IConfirmDialog listener;

    public static ConfirmDialogFragment newInstance(IConfirmDialog listener) {

        Bundle args = new Bundle();

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message and OK label come from the app's resources, while the Cancel label comes
        // from the picker library's resources imported as R.
        builder.setMessage(getString(vn.com.cyretro.golfhcp.R.string.content_confirm_report_to_caddie))
                .setPositiveButton(vn.com.cyretro.golfhcp.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.clickPositive();
                        }
                        dismissAllowingStateLoss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // User cancelled the dialog
                        dismissAllowingStateLoss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(IConfirmDialog listener) {
        this.listener = listener;
    }
}
