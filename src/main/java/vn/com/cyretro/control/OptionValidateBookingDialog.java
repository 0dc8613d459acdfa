/*
 * Shows a confirmation with a message and a single button, and tapping the button dismisses the
 * dialog and then calls onClickPostive on the listener. Create it with newInstance, which attaches
 * the listener and an empty arguments Bundle, then set the texts with setDesc and setTextButton.
 * onCreateDialog inflates the layout and reads the texts back from the arguments. onStart sizes
 * the window to two thirds of the visible width, and onResume writes the texts into the views.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Dialog muốn confirm lại booking đang chọn
 */
public class OptionValidateBookingDialog extends DialogFragment {

    /**
     * Assigned in onCreateDialog and filled in onResume.
     */
    private TextView tvNoti, tvValidate;
    private OnClickListenerDialog onClickListener;

    private String description;
    private String buttonText;

    /**
     * The listener is held only in a field, not in the fragment arguments; the texts given later
     * are also kept in the arguments, so a recreated dialog shows them again.
     */
    public static OptionValidateBookingDialog newInstance(OnClickListenerDialog onClickListener) {

        OptionValidateBookingDialog fragment = new OptionValidateBookingDialog();
        fragment.setOnClickListener(onClickListener);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Arguments take precedence over the fields, and a key never set gives null.
            if (getArguments() != null) {
                description = getArguments().getString("description");
                buttonText = getArguments().getString("buttonText");
            }
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_option_validate_booking, null);
            tvNoti = view.findViewById(R.id.tvNoti);
            tvValidate = view.findViewById(R.id.tvValidate);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (alertDialog.getWindow() != null) {
                // Transparent so that only the inflated layout's own background is visible.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            view.findViewById(R.id.tvValidate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismissed before the callback, so the listener runs with the dialog
                        // already closing.
                        dismiss();
                        if (onClickListener != null) {
                            onClickListener.onClickPostive();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            return alertDialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onCreateDialog(savedInstanceState);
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
                // Example: a visible frame 1080 px wide gives (int)(1080 * 0.67f) = 723 px, and
                // the height wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.67f), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null description or button text leaves that view empty.
        tvNoti.setText(description);
        tvValidate.setText(buttonText);
    }

    public interface OnClickListenerDialog {
        void onClickPostive();
    }

    public void setDesc(String description) {
        try {
            this.description = description;
            // Needs the Bundle from newInstance. Without arguments the put throws and is caught,
            // and only the field keeps the text.
            getArguments().putString("description", description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Không cho đóng dialog khi click bên ngoài
     */
    public void onDisableClickOutSide() {
        // This also stops the back key from cancelling the dialog.
        setCancelable(false);
    }

    public void setTextButton(String buttonText) {
        try {
            this.buttonText = buttonText;
            getArguments().putString("buttonText", buttonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sét sự kiện cho click đồng ý
     */
    public void setOnClickListener(OnClickListenerDialog onClickListener) {
        // Because the listener lives only in this field, a dialog re-created by the system has
        // none, and its button then only dismisses.
        this.onClickListener = onClickListener;
    }
}
