/*
 * Shows a warning dialog when the scorecard still has empty holes, with the given message and two
 * actions. "Back to hole" notifies the listener and then closes, while "close" only dismisses. The
 * message and the listener live in plain fields rather than in fragment arguments. They survive
 * only because the instance is retained across configuration changes.
 */
package vn.com.cyretro.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CheckEmptyHoleDialog extends DialogFragment {
    private String message;
    private IPrePostScorecard dialogListener;

    public void setDialogListener(IPrePostScorecard dialogListener) {
        this.dialogListener = dialogListener;
    }

    public static CheckEmptyHoleDialog newInstance(String message) {
        CheckEmptyHoleDialog f = new CheckEmptyHoleDialog();
        f.message = message;
        return f;
    }

    public static CheckEmptyHoleDialog newInstance() {
        CheckEmptyHoleDialog f = new CheckEmptyHoleDialog();
        return f;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps message and dialogListener, which are not saved anywhere
        // else, when the activity is recreated. It is set before super.onCreate.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View itemView = inflater.inflate(R.layout.dialog_check_empty_hole, null);
            TextView dialogMessage = itemView.findViewById(R.id.dialog_message);
            TextView tbBackToHole = itemView.findViewById(R.id.tbBackToEmptyHole);
            TextView tvClose = itemView.findViewById(R.id.tvClose);
            // newInstance() without a message leaves the field null, and a null text displays as
            // empty.
            dialogMessage.setText(message);

            tbBackToHole.setOnClickListener(v -> {
                if (dialogListener != null) {
                    dialogListener.backToEmptyHole();
                }
                // Allowing state loss avoids an exception when the tap comes after the host's
                // state has been saved. The listener runs first, so it sees the dialog still
                // showing.
                dismissAllowingStateLoss();
            });

            tvClose.setOnClickListener(v -> dismissAllowingStateLoss());

            // The second setTitle replaces the first one. The shown title is the same string,
            // wrapped in an HTML font tag to colour it.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.score_incomplete_title)
                    .setTitle(Html.fromHtml("<font color=\"" + "#33b5e5" + "\">" + getString(R.string.score_incomplete_title) + "</font>"))
                    .setView(itemView)
                    .create();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // If building the custom dialog throws, a default Dialog without these views and buttons
        // is returned instead.
        return super.onCreateDialog(savedInstanceState);
    }

    public interface IPrePostScorecard {
        void backToEmptyHole();
    }
}
