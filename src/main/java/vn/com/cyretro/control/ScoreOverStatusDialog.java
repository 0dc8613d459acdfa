/*
 * Shows a no-title dialog holding a table of score-name rows and reveals the rows that match the
 * integer codes it is given. newInstance puts the list in the arguments Bundle, and onCreate reads
 * it back into mListScoreCardDetails. onCreateDialog then looks up every row and sets the matching
 * row to VISIBLE for each code. Codes -5 through 4 each map to one named row, and any other code
 * reveals trOther.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TableRow;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;

/**
 * Alert dialog for name of score per hole
 * ColumnName: HIO,Condor, Albatross, Eagle, Birdie, Par, Bogey, D.Bogey, Triple, QuadBogey,Others
 */

public class ScoreOverStatusDialog extends DialogFragment {
    TableRow trEagle;
    TableRow trBirdie;
    TableRow trPar;
    TableRow trBogey;
    TableRow trDBogey;
    TableRow trTripleBogey;
    TableRow trQuadBogey;
    TableRow trOther;
    /**
     * This key ties newInstance's Bundle entry to the read in onCreate, so both must use the same
     * string.
     */
    private static final String KEY_SCOREOVER = "vn.com.cyretro.control.ScoreOverStatusDialog.ListScoreDetail";
    private List<Integer> mListScoreCardDetails;
    TableRow trHIO, trCondor, trAlbatross;

    public static ScoreOverStatusDialog newInstance(ArrayList<Integer> lstScoreCardDetails) {
        ScoreOverStatusDialog frm = new ScoreOverStatusDialog();
        Bundle bundle = new Bundle();
        // The list travels in the arguments Bundle, which is restored when the system recreates
        // the fragment.
        bundle.putSerializable(KEY_SCOREOVER,lstScoreCardDetails);
        frm.setArguments(bundle);
        return frm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment and its loaded list across activity
        // configuration changes.
        setRetainInstance(true);
        Bundle bundle = getArguments();
        mListScoreCardDetails = (List<Integer>) bundle.get(KEY_SCOREOVER);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme); // Create custom dialog object
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_over_status);
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        trHIO = (TableRow) dialog.findViewById(R.id.trHIO);
        trCondor = (TableRow) dialog.findViewById(R.id.trCondor);
        trAlbatross = (TableRow) dialog.findViewById(R.id.trAlbatross);
        trEagle = (TableRow) dialog.findViewById(R.id.trEagle);
        trBirdie = (TableRow) dialog.findViewById(R.id.trBirdie);
        trPar = (TableRow) dialog.findViewById(R.id.trPar);
        trBogey = (TableRow) dialog.findViewById(R.id.trBogey);
        trDBogey = (TableRow) dialog.findViewById(R.id.trDBogey);
        trTripleBogey = (TableRow) dialog.findViewById(R.id.trTripleBogey);
        trQuadBogey = (TableRow) dialog.findViewById(R.id.trQuadBogey);
        trOther = (TableRow) dialog.findViewById(R.id.trOther);
        // For example, [0, -1, 0, 7] shows trPar, trBirdie and trOther, and the repeated 0 is
        // harmless. Rows with no matching code keep the visibility the layout gives them, so an
        // empty list changes no row.
        for (int i=0;i<mListScoreCardDetails.size();i++) {
            switch (mListScoreCardDetails.get(i)) {
                case -5:{
                    trHIO.setVisibility(View.VISIBLE);
                    break;
                }
                case -4:{
                    trCondor.setVisibility(View.VISIBLE);
                    break;
                }
                case -3:{
                    trAlbatross.setVisibility(View.VISIBLE);
                    break;
                }
                case -2:{
                    trEagle.setVisibility(View.VISIBLE);
                    break;
                }
                case -1:{
                    trBirdie.setVisibility(View.VISIBLE);
                    break;
                }
                case 0:{
                    trPar.setVisibility(View.VISIBLE);
                    break;
                }
                case 1:{
                    trBogey.setVisibility(View.VISIBLE);
                    break;
                }
                case 2:{
                    trDBogey.setVisibility(View.VISIBLE);
                    break;
                }
                case 3:{
                    trTripleBogey.setVisibility(View.VISIBLE);
                    break;
                }
                case 4:{
                    trQuadBogey.setVisibility(View.VISIBLE);
                    break;
                }
                default:{
                    trOther.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }

        return dialog;
    }
}
