/*
 * Shows a single-choice list of every MatchPrivacyEnum value, each labelled by the string resource
 * its getPrivacyName returns, with the row at checkedItem pre-selected. Tapping a row stores that
 * value, calls the subclass's onResult with Activity.RESULT_OK and then closes the dialog, so
 * onResult can already read getChosenOption. The fragment is retained across activity re-creation,
 * which keeps the constructor's position and the chosen value.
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

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public abstract class MatchPrivacyDialog extends DialogFragment {
    private int checkedItem;
    private GolfHCPEnum.MatchPrivacyEnum mChoosenOption;

    public MatchPrivacyDialog(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Rows follow the order of MatchPrivacyEnum.values(), so checkedItem and the which
            // index in the click handler are ordinal positions.
            final ArrayAdapter<GolfHCPEnum.MatchPrivacyEnum> adapter = new ArrayAdapter<GolfHCPEnum.MatchPrivacyEnum>(getActivity(), android.R.layout.select_dialog_singlechoice,
                    GolfHCPEnum.MatchPrivacyEnum.values()) {
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    if (convertView == null) {
                        convertView = super.getView(position, convertView, parent);
                    }

                    // The row text is replaced by the localized name, where the adapter would
                    // otherwise show the enum's toString.
                    final GolfHCPEnum.MatchPrivacyEnum item = this.getItem(position);

                    ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(getResources().getString(
                            item.getPrivacyName()));

                    return convertView;
                }
            };

            // The title is passed as HTML so that the font tag colours it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(
                    Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.dialog_choose_match_privacy_title)
                            + "</font>")).setSingleChoiceItems(adapter, checkedItem,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mChoosenOption = adapter.getItem(which);

                            // The result is reported before dismiss, while the fragment is still
                            // attached.
                            onResult(Activity.RESULT_OK);
                            dismiss();
                        }
                    });

            return alertDialogBuilder.create();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // Reached only when building the list dialog threw, and it returns the base DialogFragment
        // dialog with no list.
        return super.onCreateDialog(savedInstanceState);
    }

    protected abstract void onResult(int result);

    /**
     * Null until a row has been tapped.
     */
    public GolfHCPEnum.MatchPrivacyEnum getChosenOption() {
        return mChoosenOption;
    }
}
