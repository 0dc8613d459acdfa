/*
 * A dialog fragment that asks the user to pick one MarkAsReadEnum option from a single-choice list
 * and reports which button closed it. The option is stored in a field when a row is tapped, the
 * button callback gets only a result code, and the caller reads the option back through
 * getChosenOption. The callback is held in a plain field set by newInstance, and the fragment
 * retains its instance so that field survives configuration changes.
 */
package vn.com.cyretro.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;

import androidx.fragment.app.DialogFragment;

import com.lany.picker.R;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class MarkAsReadDialog extends DialogFragment {
    public interface IOnResult {
        public void onResult(int result);
    }

    IOnResult iOnResult;

    private GolfHCPEnum.MarkAsReadEnum markOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps iOnResult and markOption, which are not saved in arguments
        // or state, across activity re-creation.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    public static MarkAsReadDialog newInstance(IOnResult iOnResult) {
        MarkAsReadDialog markAsReadDialog = new MarkAsReadDialog();
        markAsReadDialog.iOnResult = iOnResult;
        return markAsReadDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            final ListAdapter adapter = new ArrayAdapter<GolfHCPEnum.MarkAsReadEnum>(getActivity(), android.R.layout.select_dialog_singlechoice, GolfHCPEnum.MarkAsReadEnum.values()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled row is reused as is and only its text is rewritten, so every row
                    // shows the enum's localized string rather than its toString.
                    if (convertView == null) {
                        convertView = super.getView(position, convertView, parent);
                    }
                    GolfHCPEnum.MarkAsReadEnum notificationScopeEnum = getItem(position);
                    CheckedTextView textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                    textView.setText(getString(notificationScopeEnum.getResourceID()));
                    return convertView;
                }
            };
            return new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(vn.com.cyretro.golfhcp.R.string.notification_dialog_title) + "</font>"))
                    .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            markOption = (GolfHCPEnum.MarkAsReadEnum) adapter.getItem(which);

                        }
                    })
                    .setPositiveButton(vn.com.cyretro.golfhcp.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                if (iOnResult != null) {
                                    // Reports the positive-button constant, which is -1, while the
                                    // negative button reports 0.
                                    iOnResult.onResult(AlertDialog.BUTTON_POSITIVE);
                                }
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                if (iOnResult != null) {
                                    iOnResult.onResult(0);
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }).create();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Reached only when building the AlertDialog throws; the fragment then falls back to the
        // base class's default dialog.
        return super.onCreateDialog(savedInstanceState);
    }

    public GolfHCPEnum.MarkAsReadEnum getChosenOption() {
        return markOption;
    }
}
