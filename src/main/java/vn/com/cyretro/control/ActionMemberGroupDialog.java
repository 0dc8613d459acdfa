/*
 * Shows a fixed dialog with two options for a group member, delete or view timeline, and passes
 * the chosen option to an optional IActionMember listener. The listener must be set through
 * setActionMemberListener before the dialog is shown. Either tap calls the listener, if one is
 * set, and then dismisses the dialog. The fragment instance is retained across configuration
 * changes, so the listener set on it survives.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ActionMemberGroupDialog extends DialogFragment {

   private IActionMember actionMemberListener;

    public void setActionMemberListener(IActionMember actionMemberListener) {
        this.actionMemberListener = actionMemberListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_action_member_group);

            dialog.findViewById(R.id.lnDeleteMember).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionMemberListener != null) {
                        actionMemberListener.onDeleteMember();
                    }
                    // The dialog is dismissed even when no listener is set, unlike
                    // ActionBaseDialog, where a tap without a listener leaves the dialog open.
                    getDialog().dismiss();
                }
            });

            dialog.findViewById(R.id.lnViewTimeLine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionMemberListener != null) {
                        actionMemberListener.onViewTimeLine();
                    }
                    getDialog().dismiss();
                }
            });
            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // This is reached only if building the layout throws. The exception is logged, and the
        // default dialog without these options is returned.
        return super.onCreateDialog(savedInstanceState);
    }

    public interface IActionMember {
        void onDeleteMember();
        void onViewTimeLine();
    }
}
