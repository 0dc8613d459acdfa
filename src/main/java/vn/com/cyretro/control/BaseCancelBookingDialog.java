/*
 * Two-button confirmation dialog fragment on a custom layout. newInstance stores the click
 * callback. The optional title, content and button texts are plain fields that setText copies onto
 * the views in onStart, so they must be set before the dialog starts, and null or empty values
 * keep the layout's own text. onCreateDialog wires both buttons to report to the callback and then
 * dismiss, and onStart sizes the window to 80% of the visible screen width.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class BaseCancelBookingDialog extends DialogFragment
{

    private String title;
    private String content;
    /**
     * May be null; a click then only dismisses the dialog.
     */
    private OnClickListenerDialog onClickListener;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvNo;
    private TextView tvYes;
    /**
     * Shown on tvYes and tvNo respectively; null or empty leaves the layout's text in place.
     */
    private String textPositive, textNagative;

    public static BaseCancelBookingDialog newInstance(OnClickListenerDialog clickListener){
        BaseCancelBookingDialog dialog = new BaseCancelBookingDialog();
        dialog.setOnClickListener(clickListener);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Inflated without a parent because AlertDialog.setView attaches it.
            View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_base_cancel_booking, null);
            tvContent = v.findViewById(R.id.tvNoti);
            tvTitle = v.findViewById(R.id.textView11);
            // Field names and view IDs cross: tvNo holds the view with ID tvYes, which triggers
            // onClickNagative, and tvYes holds the view with ID tvCancel, which triggers
            // onClickPostive.
            tvNo = v.findViewById(R.id.tvYes);
            tvYes = v.findViewById(R.id.tvCancel);
            Dialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
            // A transparent window background (color 0) leaves only the inflated layout's own
            // background visible.
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //cancel Booking
            v.findViewById(R.id.tvCancel).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (onClickListener != null) {
                        onClickListener.onClickPostive();
                    }
                    // Dismisses after the callback, so the callback runs while the dialog is still
                    // showing.
                    dismiss();
                }
            });

            //NO
            v.findViewById(R.id.tvYes).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (onClickListener != null) {
                        onClickListener.onClickNagative();
                    }
                    dismiss();
                }
            });
            return dialog;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Reached only if building the custom dialog threw; the default dialog has none of the
        // custom views.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Width is 80% of the visible frame, and the height wraps the content; for
                // example, a 1080 px wide frame gives an 864 px wide dialog.
                int width = (int)(rect.width() * 0.8f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Runs on every start, after the views exist, so texts set before showing take effect.
            setText();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void setText(){
        try {
            if(!GolfHCPCommon.isNullOrEmpty(content)){
                tvContent.setText(content);
            }
            if(!GolfHCPCommon.isNullOrEmpty(title)){
                tvTitle.setText(title);
            }
            if(!GolfHCPCommon.isNullOrEmpty(textNagative)){
                tvNo.setText(textNagative);
            }
            if(!GolfHCPCommon.isNullOrEmpty(textPositive)){
                tvYes.setText(textPositive);
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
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

    public void setTextPositive(String textPositive) {
        this.textPositive = textPositive;
    }

    public void setTextNagative(String textNagative) {
        this.textNagative = textNagative;
    }

    public interface OnClickListenerDialog{
        void onClickPostive();
        void onClickNagative();
    }
}
