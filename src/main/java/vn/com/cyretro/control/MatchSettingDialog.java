/*
 * Offers two fixed choices in a single-choice dialog, the match-setting entry at position 0 and
 * the leave-match entry at position 1, with position 0 pre-checked. A tap records the tapped
 * position, calls the subclass's setResult with Activity.RESULT_OK and dismisses the dialog.
 * Callers read the choice back through getOptionPosition.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public abstract class MatchSettingDialog extends DialogFragment {
    /**
     * Starts at 0, so getOptionPosition reports the first entry even when nothing was tapped.
     */
    private int mChoosenPosition;

    public void onCreate(Bundle savedInstanceState) {
        // Retaining the fragment keeps mChoosenPosition through activity re-creation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.select_dialog_singlechoice, Arrays.asList(getString(R.string.match_setting),
                    getString(R.string.leave_match))) {
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // A new row view comes from the superclass only when none is recycled, and the
                    // text is set on every call.
                    if (convertView == null) {
                        convertView = super.getView(position, convertView, parent);
                    }

                    ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(this.getItem(position));

                    return convertView;
                }
            };

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(Html
                    .fromHtml("<font color=\"#33b5e5\">" + getString(R.string.choose_option) + "</font>"))
                    .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mChoosenPosition = which;
                            // setResult runs before dismissal, so mChoosenPosition is already set
                            // when the subclass reads it.
                            setResult(Activity.RESULT_OK);
                            dialog.dismiss();
                        }
                    });

            return alertDialogBuilder.create();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Fallback after an exception: the plain base dialog, without the two options.
        return super.onCreateDialog(savedInstanceState);
    }

    protected abstract void setResult(int result);

    public int getOptionPosition() {
        return mChoosenPosition;
    }
}
