/*
 * Shows a dialog saying a golfer's score is incomplete, lists the unplayed holes and offers every
 * PostScoreCaddieOption value as a row. onCreate fills the fields from the arguments when they are
 * null. onCreateDialog builds the view. Tapping a row stores the option, calls the listener with
 * RESULT_OK and then dismisses, so the caller reads getChosenOption inside onResult.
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

public class PrePostScoreCardCaddieDialog extends DialogFragment {

	/**
	 * Set only by setDialogListener and not stored in the arguments; while it is null, a tap still
	 * records the option and closes the dialog.
	 */
	private IResultDialogListener dialogListener;
	/**
	 * Zero-based hole indexes, shown one-based.
	 */
	private List<Integer> mUnfinishedHoles;
	private GolfHCPEnum.PostScoreCaddieOption mChosenOption;
	private String golferName;

	public void setDialogListener(IResultDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	/**
	 * The holes and name are kept in fields and also copied into the arguments Bundle, so
	 * onCreate can restore them when the fragment is recreated.
	 */
	public static PrePostScoreCardCaddieDialog newInstance(List<Integer> unfinishedHoles, String golferName) {
		PrePostScoreCardCaddieDialog fragment = new PrePostScoreCardCaddieDialog();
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
		// Runs before super.onCreate so the same fragment object, fields and listener included, is
		// kept across configuration changes.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
		// The fields are null only when the fragment was built without newInstance, so the
		// arguments serve as the fallback.
		if (mUnfinishedHoles == null && getArguments() != null) {
			mUnfinishedHoles = getArguments().getIntegerArrayList("unfinishedHoles");
			golferName = getArguments().getString("golferName");
		}
	}

	/**
	 * Joins the indexes one-based: [0, 2, 8] gives "1, 3, 9". It needs at least one hole, because
	 * get(0) on an empty or null list throws and onCreateDialog then returns the default dialog.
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
			// Resource 0 is never inflated because getView is overridden.
			ArrayAdapter<GolfHCPEnum.PostScoreCaddieOption> adapter = new ArrayAdapter<GolfHCPEnum.PostScoreCaddieOption>(getActivity(), 0, GolfHCPEnum.PostScoreCaddieOption.values()) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled row keeps its view, but its text and click listener are reset
					// below for the option at this position.
					if (convertView == null) convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_option, null);
					final GolfHCPEnum.PostScoreCaddieOption option = getItem(position);
					((TextView) convertView.findViewById(R.id.option_name)).setText(getString(option.getResourceID()));
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Set before onResult so a listener calling getChosenOption sees this
							// choice.
							mChosenOption = option;
							if (dialogListener != null) dialogListener.onResult(Activity.RESULT_OK);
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

			// The second setTitle replaces the first with the same title, colored through an HTML
			// font tag.
			return new AlertDialog.Builder(getActivity()).setTitle(R.string.score_incomplete_title)
					.setTitle(
							Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.score_incomplete_title) + "</font>")
					)
					.setView(view)
					.create();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// Reached only when building the custom dialog threw.
		return super.onCreateDialog(savedInstanceState);
	}

	public GolfHCPEnum.PostScoreCaddieOption getChosenOption(){
		return mChosenOption;
	}
}
