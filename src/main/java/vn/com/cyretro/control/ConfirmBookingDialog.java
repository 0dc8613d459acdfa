/*
 * Shows a confirmation dialog built from the dialog_cancel_booking layout inside an AlertDialog
 * with a transparent background, with the close icon hidden. Callers create it with newInstance,
 * which stores the listener, and can set the title, content and button texts through the setters.
 * onCreateDialog inflates the view and keeps references to its text views. onStart later sizes the
 * window and copies the stored strings onto those views, so a setter only takes effect if it is
 * called before onStart. Either button calls the listener, if one is set, and then dismisses.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ConfirmBookingDialog extends DialogFragment {
    /**
     * tvNo holds the view with id tvYes and tvYes holds the view with id tvCancel; setText writes
     * the negative and positive labels through this mapping.
     */
    private TextView tvNo, tvYes;
    private TextView tvContent, tvTitle;
    private String content;
    private String title;
    private String textPositive;
    private String textNagative;


    /**
     * The listener is kept only in a field, not in the arguments Bundle, so a fragment that the
     * system re-creates has no listener and its buttons only dismiss.
     */
    public static ConfirmBookingDialog newInstance(OnClickListenerDialog onClickListener) {
        ConfirmBookingDialog fragment = new ConfirmBookingDialog();
        fragment.setOnClickListener(onClickListener);
        return fragment;
    }

    private OnClickListenerDialog onClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // If anything in this block throws, the catch passes the exception to handleException
            // and the method falls back to the superclass's plain Dialog.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cancel_booking, null);
            tvContent = (TextView) view.findViewById(R.id.tvNoti);
            tvTitle = (TextView) view.findViewById(R.id.textView11);
            tvNo = (TextView) view.findViewById(R.id.tvYes);
            tvYes = (TextView) view.findViewById(R.id.tvCancel);
            ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
            ivClose.setVisibility(View.INVISIBLE);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .create();
            if(dialog.getWindow() != null) {
                // With a transparent window background, only the inflated layout is drawn, without
                // the default dialog panel behind it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The tvCancel view reports a positive choice; the listener runs before dismiss.
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) onClickListener.onClickPostive();
                    dismiss();
                }
            });
            view.findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onClickListener != null) onClickListener.onClickNagative();
                    dismiss();
                }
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
                Rect displayRectangle=new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The width is 80% of the activity's visible display frame, so a 1080 px frame
                // gives an 864 px dialog; the height wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            setText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every onStart, so the labels are applied again each time the dialog becomes visible;
     * a null or empty string leaves that view's layout text in place.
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

    /**
     * Both callbacks run before the dialog is dismissed, and neither receives a reference to the
     * dialog.
     */
    public interface OnClickListenerDialog {
        void onClickNagative();

        void onClickPostive();
    }

}
