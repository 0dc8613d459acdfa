/*
 * Non-cancelable dialog that shows an app-update change log, built from a custom layout with a
 * close icon and an update button. newInstance puts the change-log text in the fragment arguments
 * and the listener in a field. If the listener is missing, onAttach takes it from a parent
 * fragment or the host context. onCreateDialog renders the change log as HTML and wires the update
 * button to the listener's positive callback before the dialog closes. onResume sizes the window
 * to its content.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class AlerDialogUpdateApp extends DialogFragment {
    /**
     * Set by newInstance or onAttach and may stay null, in which case the update button only
     * closes the dialog.
     */
    private OnClickListener onClickListener;

    public AlerDialogUpdateApp() {
    }

    public static AlerDialogUpdateApp newInstance(String message, OnClickListener onClickListener) {
        Bundle args = new Bundle();
        args.putString("changeLog", message);
        AlerDialogUpdateApp fragment = new AlerDialogUpdateApp();
        // The listener lives only in a field, not in the arguments. A fragment recreated by the
        // system takes the listener from its host when the host implements OnClickListener.
        fragment.onClickListener = onClickListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only filled when still null, so a listener passed to newInstance wins; a parent fragment
        // is tried before the host context.
        if (onClickListener == null) {
            if (getParentFragment() instanceof OnClickListener) {
                onClickListener = (OnClickListener) getParentFragment();
            } else if (context instanceof OnClickListener) {
                onClickListener = (OnClickListener) context;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            View layoutinflater = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_app, null);
            Context context = getContext();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            alertDialogBuilder.setView(layoutinflater);

            ImageView ivClose = layoutinflater.findViewById(R.id.ivClose);
            TextView tvContent = layoutinflater.findViewById(R.id.tvChangLog);
            LinearLayout btnUpdate = layoutinflater.findViewById(R.id.btnUpdate);

            ivClose.setOnClickListener(v -> {
                try {
                    dismiss();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });

            Bundle bundle = getArguments();
            if (bundle != null) {
                String changeLog = bundle.getString("changeLog");
                if (changeLog != null) {
                    // Each line break is doubled into a blank line, for example "a<br>b" becomes
                    // "a<br><br>b" before HTML parsing.
                    changeLog = changeLog.replaceAll("<br>", "<br><br>");
                    tvContent.setText(GolfHCPCommon.fromHtml(changeLog));
                }
                // The update button is wired only when arguments exist; newInstance always sets
                // them, so otherwise the button does nothing.
                btnUpdate.setOnClickListener(v -> {
                    try {
                        // The dialog closes whether or not a listener is present.
                        if (onClickListener != null) {
                            onClickListener.onClickPostive();
                        }
                        dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                });
            }
            // Back and outside taps are ignored, so the close icon and the update button are the
            // only ways to close the dialog.
            alertDialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = alertDialogBuilder.create();

            // remove background dialog
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
        } catch (Exception e) {
            MISACommon.handleException(e);
            // On any failure building the dialog, null is returned.
            return null;
        }

    }


    public void onResume() {
        super.onResume();
        try {
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Runs on every resume, so the window is sized to wrap its content again after
                // each return to the screen.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Only onClickPostive is called from this class.
     */
    public interface OnClickListener {
        void onClickPostive();

        void onClickNegative();
    }
}
