/*
 * Shows the end-game choices as a list dialog and reports which one the user tapped. getView
 * builds each row. Tapping a row stores its option, calls the IResult callback with RESULT_OK or
 * RESULT_CANCELED, then dismisses. The caller reads getChosenOption inside that callback. onStart
 * then sets the window width to 80% of the visible screen.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.EndGameOption;

/**
 * dialog letting the user choose how to end the game
 * 
 */
public class EndGameDialog extends DialogFragment {
    /**
     * Optional callback. Every use checks for null, so when none is set a tap only records the
     * choice and dismisses.
     */
    IResult iResult;
    /**
     * Set to POST_SCORECARD in onCreate and changed only by a non-cancel tap, so a cancel leaves
     * the earlier value in place.
     */
    private EndGameOption mChosenOption;

    public void setResult(IResult iResult) {
        this.iResult = iResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment object, with iResult and the chosen option, when the activity is
        // recreated.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        mChosenOption = EndGameOption.POST_SCORECARD;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_post_scorecard, null);
            // The layout id 0 is never used because getView builds each row itself. The rows are
            // all EndGameOption values in declaration order.
            ArrayAdapter<EndGameOption> arrAdapter = new ArrayAdapter<EndGameOption>(getActivity(), 0,
                    EndGameOption.values()
            ) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_option_endgame,
                                null);
                    }
                    final EndGameOption option = getItem(position);
                    TextView view = (TextView) convertView.findViewById(R.id.option_name);
                    // Only the post_this_score option is colored birdie. Every other row is set
                    // back to black, which matters because recycled rows keep their old color.
                    if (option.getResourceID() == R.string.post_this_score) {
                        view.setTextColor(getResources().getColor(R.color.birdie));
                    } else {
                        view.setTextColor(getResources().getColor(R.color.black));
                    }
                    view.setText(getString(option.getResourceID()));
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Options are compared by getValue, so any option with the same value
                            // as CANCEL counts as a cancel.
                            if (option.getValue() != EndGameOption.CANCEL.getValue()) {
                                // save result if not cancel
                                mChosenOption = option;
                                // The choice is stored before the callback runs, so
                                // getChosenOption already returns it inside onResult.
                                if (iResult != null) {
                                    iResult.onResult(Activity.RESULT_OK);
                                }

                            } else {
                                if (iResult != null) {
                                    iResult.onResult(Activity.RESULT_CANCELED);
                                }
                            }
                            dismiss();
                        }

                    });
                    return convertView;
                }
            };
            ((ListView) v.findViewById(R.id.option_list)).setAdapter(arrAdapter);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Reached only when building the custom dialog threw. It returns the default dialog, which
        // has no option list.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: a visible frame 1080 px wide gives a dialog 864 px wide. The height
                // follows the content.
                int width = (int) (0.8f * rect.width());
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EndGameOption getChosenOption() {
        return mChosenOption;
    }

    public interface IResult {
        public void onResult(int resultCode);
    }
}
