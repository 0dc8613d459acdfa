/*
 * A dialog for choosing a starting hole from 1 to a hole count. newInstance stores the count and
 * the current choice in the arguments, and onCreate reads them into fields. onCreateDialog builds
 * a single-choice list with ordinal labels and the current hole checked. A tap stores the chosen
 * hole, sends it to the target fragment's onActivityResult under EXTRA_CHOSEN_HOLE, and then
 * dismisses the dialog.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class HoleDialog extends DialogFragment {

        private int mChosenHole;
        private int mHoleCount;

        public static final String EXTRA_CHOSEN_HOLE = "vn.com.cyretro.control.DialogFragment.ChosenHole";
        public static final String EXTRA_HOLE_COUNT = "vn.com.cyretro.control.DialogFragment.HoleCount";

        /**
         * chosenHole is a hole number starting at 1, not a list position; 0, or any value above
         * holeCount, leaves no row checked.
         */
        public static HoleDialog newInstance(int holeCount, int chosenHole) {
            HoleDialog dialog = new HoleDialog();
            Bundle args = new Bundle();
            args.putInt(EXTRA_CHOSEN_HOLE, chosenHole);
            args.putInt(EXTRA_HOLE_COUNT, holeCount);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // A retained instance keeps its fields across configuration changes, so the values
            // read here stay available without onCreate running again.
            setRetainInstance(true);
            mChosenHole = getArguments().getInt(EXTRA_CHOSEN_HOLE);
            mHoleCount = getArguments().getInt(EXTRA_HOLE_COUNT);
            super.onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            try {
                List<Integer> holesList = new ArrayList<Integer>();
                // Hole numbers run from 1 to mHoleCount; a count of 0 or less gives an empty list.
                for (int i = 1; i <= mHoleCount; i++) {
                    holesList.add(i);
                }

                // Rows come from item_dialog_list in the overridden getView, not from the layout
                // resource passed to the constructor.
                ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.select_dialog_singlechoice, holesList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_list, null);
                        }

                        int curHole = getItem(position);

                        convertView.findViewById(R.id.dialog_item_image).setVisibility(View.GONE);

                        CheckedTextView checkedTextView = (CheckedTextView) convertView.findViewById(R.id.dialog_item_text);
                        checkedTextView.setText(GolfHCPCommon.getOrdinal(curHole));
                        // The check is set both ways because a recycled convertView may still
                        // carry the state of a previously checked row.
                        if (mChosenHole == curHole) {
                            checkedTextView.setChecked(true);
                        } else {
                            checkedTextView.setChecked(false);
                        }


                        return convertView;
                    }

                };

                // The second setTitle replaces the first, so the title shown is the string wrapped
                // in a font colour tag and rendered through Html.fromHtml.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.starting_hole_dialog_title)
                        .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" +  getString(R.string.starting_hole_dialog_title) + "</font>"))
                        .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // The adapter item is the hole number itself, so which 0 stores
                                // hole 1.
                                mChosenHole = adapter.getItem(which);
                                sendResult(Activity.RESULT_OK);
                                HoleDialog.this.dismiss();
                            }
                        }).create();
                return dialog;
            } catch (Exception exception) {
                GolfHCPCommon.handleException(exception);
                return super.onCreateDialog(savedInstanceState);
            }

        }

        /**
         * Returns without sending anything when no target fragment is set; otherwise the target's
         * own request code is passed back with the given result code.
         */
        private void sendResult(int resultCode) {
            if (getTargetFragment() == null) {
                return;
            }

            Intent i = new Intent();
            i.putExtra(EXTRA_CHOSEN_HOLE, mChosenHole);
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
        }
}
