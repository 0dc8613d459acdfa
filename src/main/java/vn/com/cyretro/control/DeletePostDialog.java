/*
 * A confirmation dialog for deleting a post, with a coloured title, a message, a back button that
 * cancels, and a delete button that runs the listener stored by newInstance. newInstance must be
 * called before the dialog is shown, because onCreateDialog reads the listener field when it
 * builds the buttons.
 */
package vn.com.cyretro.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;

public class DeletePostDialog extends DialogFragment {

    private DialogInterface.OnClickListener listener;

    public DeletePostDialog() {
    }

    /**
     * Stores the listener on this instance rather than creating a new fragment. A null listener is
     * replaced by one that cancels the dialog, so delete then behaves like back.
     */
    public void newInstance(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.listener = onClickListener;
        } else {
            this.listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the stored listener across configuration changes, since the
        // listener is never written to the state bundle.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getResources().getString(R.string.dialog_delete_post_title) + "</font>"))
                .setMessage(getResources().getString(R.string.dialog_delete_post_message))
                .setNegativeButton(getResources().getString(R.string.dialog_delete_post_go_back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.dialog_delete_post_delete), listener)
                .create();
        return dialog;
    }

}
