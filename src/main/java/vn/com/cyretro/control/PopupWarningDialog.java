/*
 * Builds a confirmation dialog from a shared layout inside a DialogFragment. newInstance stores
 * the listener on the fragment. onCreateDialog inflates the layout, keeps its three text views and
 * wires the two buttons. onResume then sizes the window and applies any message and button texts
 * given through the setters. Exceptions in any of these steps go to GolfHCPCommon.handleException
 * instead of propagating.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Popup cảnh báo hỏi xác nhận (dùng layout dialog_confirm_delete): nút đồng ý gọi listener, nút còn lại chỉ đóng.
 */
public class PopupWarningDialog extends DialogFragment {
    private TextView tvContent, tvPositive, tvNegative;
    private String content;
    private String textPositive;
    private String textNagative;
    /**
     * Set only through newInstance. A fragment built any other way has a null listener, and the
     * positive button then only dismisses.
     */
    private OnClickListener onClickListener;

    public static PopupWarningDialog newInstance(OnClickListener onClickListener) {
        PopupWarningDialog fragment = new PopupWarningDialog();
        fragment.onClickListener = onClickListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Inflated with no parent because it becomes the AlertDialog's custom view.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_delete, null);
            tvContent = (TextView) view.findViewById(R.id.tvNoti);
            tvPositive = (TextView) view.findViewById(R.id.tvYes);
            tvNegative = (TextView) view.findViewById(R.id.tvCancel);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (dialog.getWindow() != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            tvNegative.setOnClickListener(v -> dismiss());
            tvPositive.setOnClickListener(v -> {
                try {
                    if (onClickListener != null) {
                        // The listener runs before dismiss. If it throws, the exception is handled
                        // and the dialog stays open.
                        onClickListener.onClickPostive();
                    }
                    dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Reached only when building the custom dialog threw. The fragment's default dialog is
        // returned, and the text view fields may still be null.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The width is 80% of the visible display frame; for example, a 1080 px frame
                // gives an 864 px wide dialog. The height wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Null or empty values keep the layout's own texts. Values set after this runs are
            // shown only on the next onResume.
            if (!GolfHCPCommon.isNullOrEmpty(content)) {
                tvContent.setText(content);
            }
            if (!GolfHCPCommon.isNullOrEmpty(textPositive)) {
                tvPositive.setText(textPositive);
            }
            if (!GolfHCPCommon.isNullOrEmpty(textNagative)) {
                tvNegative.setText(textNagative);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTextPositive(String text) {
        this.textPositive = text;
    }

    public void setTextNagative(String text) {
        this.textNagative = text;
    }

    public interface OnClickListener {
        void onClickPostive();
    }
}
