/*
 * Shows a one-button notice built from the dialog_cancel_tuoranment layout inside an AlertDialog
 * with a transparent background. The listener comes from newInstance. The content and the button
 * label are stored through setters and written onto the views in onStart, after onCreateDialog has
 * looked the views up. Pressing the tvNo view calls onClickNagative, if a listener is set, and
 * then dismisses.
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

public class ConfirmTuouramentDialog extends DialogFragment {
    private TextView tvNo;
    private TextView tvContent;
    private String content;
    private String title;
    private String textPositive;
    private String textNagative;

    /**
     * The listener lives only in a field, so a fragment re-created by the system has none and its
     * button only dismisses.
     */
    public static ConfirmTuouramentDialog newInstance(OnClickListenerDialog onClickListener) {
        ConfirmTuouramentDialog fragment = new ConfirmTuouramentDialog();
        fragment.setOnClickListener(onClickListener);
        return fragment;
    }

    private OnClickListenerDialog onClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // An exception while inflating or building goes to handleException, and the
            // superclass's default Dialog is returned instead.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cancel_tuoranment, null);
            tvContent = (TextView) view.findViewById(R.id.tvNoti);
            tvNo = (TextView) view.findViewById(R.id.tvNo);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .create();
            if(dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The tvNo view is the only control given a click listener here; the callback runs
            // before dismiss.
            view.findViewById(R.id.tvNo).setOnClickListener((view12) -> {
                if (onClickListener != null) onClickListener.onClickNagative();
                dismiss();
            });

            return dialog;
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
                // For example, a 1000 px visible frame gives an 800 px wide dialog, with the
                // height wrapping the content.
                Rect displayRectangle=new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            setText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setText() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(content)) {
                tvContent.setText(content);
            }
            // The label for the tvNo view comes from textPositive; a null or empty value keeps the
            // layout's text.
            if (!GolfHCPCommon.isNullOrEmpty(textPositive)) {
                tvNo.setText(textPositive);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    public void setOnClickListener(OnClickListenerDialog onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextPositive(String text) {
        this.textPositive = text;
    }

    public void setTextNagative(String text) {
        this.textNagative = text;
    }

    /**
     * A single callback for the one button.
     */
    public interface OnClickListenerDialog {
        void onClickNagative();
    }

}
