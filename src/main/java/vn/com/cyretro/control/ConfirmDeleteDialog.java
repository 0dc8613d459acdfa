/*
 * Shows a delete confirmation built from the dialog_confirm_delete layout inside an AlertDialog
 * with a transparent background. The listener is given to newInstance, and optional strings are
 * set through setters. onCreateDialog looks up the views, and onResume fills them later. Sizing
 * and text are applied in onResume rather than onStart, so they are applied again whenever the
 * host resumes. Each button calls its listener method, when a listener is set, and then dismisses.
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

public class ConfirmDeleteDialog extends DialogFragment {
    private TextView tvNo, tvYes;
    private TextView tvContent, tvTitle;
    private String content;
    private String title;
    private String textPositive;
    private String textNagative;

    /**
     * The listener is held only in a field, not in the arguments Bundle, so it is lost if the
     * system re-creates the fragment.
     */
    public static ConfirmDeleteDialog newInstance(OnClickListenerDialog onClickListener) {
        ConfirmDeleteDialog fragment = new ConfirmDeleteDialog();
        fragment.setOnClickListener(onClickListener);
        return fragment;
    }

    private OnClickListenerDialog onClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Any exception while building the dialog goes to handleException, and the
            // superclass's default Dialog is returned instead.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_delete, null);
            tvContent = (TextView) view.findViewById(R.id.tvNoti);
            tvTitle = (TextView) view.findViewById(R.id.textView11);
            tvNo = (TextView) view.findViewById(R.id.tvYes);
            tvYes = (TextView) view.findViewById(R.id.tvCancel);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .create();
            if(dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The tvCancel view calls onClickNagative and the tvYes view calls onClickPostive; in
            // both cases the callback runs before dismiss.
            view.findViewById(R.id.tvCancel).setOnClickListener((view12) -> {
                if (onClickListener != null) onClickListener.onClickNagative();
                dismiss();
            });
            view.findViewById(R.id.tvYes).setOnClickListener((view1) -> {
                if (onClickListener != null) onClickListener.onClickPostive();
                dismiss();
            });

            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on each resume, not just the first. For example, a 720 px visible frame gives a
            // 576 px wide dialog with the height wrapping the content.
            Dialog dialog = getDialog();
            if (dialog != null) {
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


    /**
     * Only non-empty strings overwrite the view text, so any label left unset keeps the text from
     * the layout.
     */
    private void setText() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(content)) {
                tvContent.setText(content);
            }
            if (!GolfHCPCommon.isNullOrEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!GolfHCPCommon.isNullOrEmpty(textNagative)) {
                tvNo.setText(textNagative);
            }
            if (!GolfHCPCommon.isNullOrEmpty(textPositive)) {
                tvYes.setText(textPositive);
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

    public interface OnClickListenerDialog {
        void onClickNagative();

        void onClickPostive();
    }

}
