/*
 * Asks what to do with a score card that still has unplayed holes. It shows the golfer's name, the
 * holes numbered from one, and one tappable row for each PostScoreOption value. A tap stores the
 * chosen option and reports RESULT_OK to the listener before it dismisses the dialog. The caller
 * then reads getChosenOption, which stays null until a row is tapped.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class PrePostScoreCardDialog extends DialogFragment {

    /**
     * Optional; when it is null a tap still stores the option and dismisses the dialog, but nobody
     * is told.
     */
    private IResultDialogListener dialogListener;
    /**
     * Zero-based hole indexes, as given to newInstance or read back from the arguments.
     */
    private List<Integer> mUnfinishedHoles;
    private GolfHCPEnum.PostScoreOption mChosenOption;

    private String golferName;

    public void setDialogListener(IResultDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The holes and golfer name go into fields, kept across configuration changes by
     * setRetainInstance in onCreate, and into the arguments, which onCreate reads back when the
     * system recreates the dialog. The listener is not kept, so a recreated dialog only records
     * the choice.
     */
    public static PrePostScoreCardDialog newInstance(List<Integer> unfinishedHoles, String golferName) {
        PrePostScoreCardDialog fragment = new PrePostScoreCardDialog();
        fragment.mUnfinishedHoles = unfinishedHoles;
        fragment.golferName = golferName;
        Bundle args = new Bundle();
        args.putIntegerArrayList("unfinishedHoles", unfinishedHoles == null ? null : new ArrayList<Integer>(unfinishedHoles));
        args.putString("golferName", golferName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // The null check keeps the retained fields when they are already set, and reads the
        // arguments only for a fresh instance.
        if (mUnfinishedHoles == null && getArguments() != null) {
            mUnfinishedHoles = getArguments().getIntegerArrayList("unfinishedHoles");
            golferName = getArguments().getString("golferName");
        }
    }

    /**
     * Adds one to each index and separates them with ", ", so [3, 4] becomes "4, 5". A list with
     * no entries makes get(0) throw; the catch in onCreateDialog then gives the plain default
     * dialog.
     */
    private String getUnfinishedHolesString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mUnfinishedHoles.get(0) + 1);
        for (int i = 1; i < mUnfinishedHoles.size(); i++) {
            sb.append(", " + (mUnfinishedHoles.get(i) + 1));
        }

        return sb.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_post_score, null);
            // Layout id 0 is harmless here: the overridden getView inflates item_dialog_option
            // itself.
            ArrayAdapter<GolfHCPEnum.PostScoreOption> adapter = new ArrayAdapter<GolfHCPEnum.PostScoreOption>(getActivity(), 0, GolfHCPEnum.PostScoreOption.values()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Recycled row views skip inflation, but the label and listener below are
                    // always rebound, so a reused row never reports a stale option.
                    if (convertView == null) convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_option, null);
                    final GolfHCPEnum.PostScoreOption option = getItem(position);
                    ((TextView) convertView.findViewById(R.id.option_name)).setText(getString(option.getResourceID()));
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The field is written first because the listener may read it from
                            // within onResult.
                            mChosenOption = option;
                            if (dialogListener != null) dialogListener.onResult(Activity.RESULT_OK);
                            // Dismiss comes last, after the result has been delivered.
                            dismiss();
                        }
                    });
                    return convertView;
                }
            };
            ((ListView) view.findViewById(R.id.option_list))
                    .setAdapter(adapter);

            ((TextView) view.findViewById(R.id.dialog_message)).setText(
                    getString(R.string.score_incomplete_message, golferName, getUnfinishedHolesString())
            );

            // The plain title string is then overridden by an HTML-colored version of the same
            // string.
            return new AlertDialog.Builder(getActivity()).setTitle(R.string.score_incomplete_title)
                    .setTitle(
                            Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.score_incomplete_title) + "</font>")
                    )
                    .setView(view)
                    .create();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Fallback used only if any step above threw; GolfHCPCommon has already handled the
        // exception.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Null until the user taps an option.
     */
    public GolfHCPEnum.PostScoreOption getChosenOption() {
        return mChosenOption;
    }
}
