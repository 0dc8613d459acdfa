/*
 * Lets the user pick one club from a list in a single-choice AlertDialog and sends the pick back
 * to the target fragment. newInstance puts the list and the current choice into the arguments, and
 * onCreate reads them back. onCreateDialog puts a "not tracked" placeholder with id DUMMY_CLUB_ID
 * at the top of the list, and marks the row equal to the current choice as checked. A tap stores
 * that item, sends it through sendResult and closes the dialog.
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

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ClubOffTee;
import vn.com.cyretro.util.GolfHCPCommon;

public class ClubOffTeeDialog extends DialogFragment {

    public static final String EXTRA_CHOSEN_CLUB = "vn.com.cyretro.control.DialogFragment.ChosenClub";
    public static final String EXTRA_CLUB_LIST = "vn.com.cyretro.control.DialogFragment.ClubList";
    /**
     * Id that marks the placeholder entry, so it never needs to match a real club.
     */
    public static final int DUMMY_CLUB_ID = -1;

    private ClubOffTee mChosenClub;
    private List<ClubOffTee> mClubList;

    public static ClubOffTeeDialog newInstance(List<ClubOffTee> ClubList, ClubOffTee chosenClub){

        ClubOffTeeDialog fragment = new ClubOffTeeDialog();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CHOSEN_CLUB, chosenClub);
        args.putSerializable(EXTRA_CLUB_LIST, (Serializable) ClubList);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        mChosenClub = (ClubOffTee) getArguments().getSerializable(EXTRA_CHOSEN_CLUB);
        mClubList = (List<ClubOffTee>) getArguments().getSerializable(EXTRA_CLUB_LIST);

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Checking the first item keeps the placeholder from being added again when the list
            // already starts with it. An empty list makes get(0) throw, and the catch falls
            // through to the plain dialog from super.
            if (mClubList.get(0).getClubOffTeeID() != DUMMY_CLUB_ID){
                ClubOffTee ct = new ClubOffTee();
                ct.setClubOffTeeID(DUMMY_CLUB_ID);
                ct.setClubOffTeeName(getString(R.string.not_tracked_club));
                // When no club was passed in, the placeholder shows as chosen.
                if (mChosenClub == null) {
                    mChosenClub = ct;
                }

                // Index 0 puts the placeholder at the top; this changes the list read from the
                // arguments.
                mClubList.add(0, ct);
            }

            final ArrayAdapter<ClubOffTee> adapter =
                    new ArrayAdapter<ClubOffTee>(getActivity(),
                            android.R.layout.select_dialog_singlechoice,
                            mClubList) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // A row view from the recycler is reused; a new one is inflated only
                            // when none is passed.
                            if(convertView == null) {
                                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_list, null);
                            }

                            ClubOffTee currentClub = getItem(position);
                            // Every row hides its image, so only the text shows.
                            convertView.findViewById(R.id.dialog_item_image).setVisibility(View.GONE);

                            CheckedTextView ctv =
                                    (CheckedTextView) convertView.findViewById(R.id.dialog_item_text);
                            ctv.setText(currentClub.getClubOffTeeName());

                            // The check mark follows mChosenClub through ClubOffTee.equals, and
                            // each row is set both ways because reused views keep their old state.
                            if(currentClub.equals(mChosenClub)) {
                                ctv.setChecked(true);
                            }
                            else {
                                ctv.setChecked(false);
                            }

                            return convertView;
                        }
                    };

            return new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.clubofftee_dialog_title) + "</font>"))
                    .setSingleChoiceItems(adapter,-1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mChosenClub = adapter.getItem(which);
                            // Only a tap sends a result; closing the dialog in any other way sends
                            // nothing.
                            sendResult(Activity.RESULT_OK);
                            dismiss();
                        }
                    })
                    .create();
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    private void sendResult(int resultCode) {
        // With no target fragment the choice goes nowhere, though the dialog still closes.
        if(getTargetFragment() == null) {
            return;
        }

        Intent i = new Intent();
        i.putExtra(EXTRA_CHOSEN_CLUB, mChosenClub);

        // The result is given straight to the target's onActivityResult with its request code, and
        // the chosen club sits under EXTRA_CHOSEN_CLUB.
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), resultCode, i);
    }
}
