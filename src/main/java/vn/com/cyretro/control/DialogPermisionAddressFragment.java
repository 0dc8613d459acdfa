/*
 * Shows the permission-address layout in a dialog with a transparent background and reports clicks
 * on a continue button and a skip text to OnClickListener. Create it with newInstance and set the
 * listener with setOnClickListener before showing it. onStart then sizes the window to 80% of the
 * visible screen width.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class DialogPermisionAddressFragment extends DialogFragment {

    /**
     * The listener is not kept in any saved state, so after re-creation it is null and clicks do
     * nothing until it is set again.
     */
    OnClickListener onClickListener;
    public static DialogPermisionAddressFragment newInstance(){
        Bundle bundle = new Bundle();
        DialogPermisionAddressFragment fragment=new DialogPermisionAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View promptView = layoutInflater.inflate(R.layout.dialog_permission_address, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setView(promptView);
            AlertDialog alert = alertDialogBuilder.create();
            if (alert.getWindow() != null) {
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }
            Button btnContinue = (Button) promptView.findViewById(R.id.btnContinue);
            TextView tvSkip = promptView.findViewById(R.id.tvSkip);

            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(onClickListener !=null){
                            // The click only notifies the listener; nothing here dismisses the
                            // dialog, so the listener must do it.
                            onClickListener.onClickAccpet();
                        }
                    }catch (Exception ex){
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(onClickListener!=null){
                            onClickListener.onClickSkip();
                        }
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Back presses and outside touches cannot close the dialog, so the continue and skip
            // handlers are the only way out.
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            return alert;
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
        return null;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The width is 80% of the activity's visible display frame, truncated to an int;
                // for example, a 1080-pixel frame gives 864. The height wraps the content. This
                // runs in onStart, after the dialog has been created, and any failure is only
                // printed.
                dialog.getWindow().setLayout((int) (displayRectangle.width() *
                        0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public interface OnClickListener{
        void onClickSkip();
        void onClickAccpet();
    }


}
