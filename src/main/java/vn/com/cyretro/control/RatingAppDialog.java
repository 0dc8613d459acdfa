/*
 * Asks the user to rate the app, reusing the confirmation layout with its title, message and
 * button texts replaced from string resources. The listener from newInstance is stored on the
 * fragment and called by the rate button, which then dismisses. The other button only dismisses.
 * onResume widens the window to 80% of the visible display width. Errors while building or sizing
 * go to GolfHCPCommon.handleException.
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
 * Dialog mời người dùng đánh giá ứng dụng trên cửa hàng. Nút đánh giá gọi listener, nút còn lại chỉ đóng.
 */
public class RatingAppDialog extends DialogFragment {

    /**
     * Set only through newInstance. Without it the listener is null, and the rate button only
     * dismisses.
     */
    private OnClickListenerDialog onClickListener;

    public static RatingAppDialog newInstance(OnClickListenerDialog onClickListener) {
        RatingAppDialog fragment = new RatingAppDialog();
        fragment.onClickListener = onClickListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_delete, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.textView11);
            TextView tvContent = (TextView) view.findViewById(R.id.tvNoti);
            TextView tvRate = (TextView) view.findViewById(R.id.tvYes);
            TextView tvLater = (TextView) view.findViewById(R.id.tvCancel);
            // All four texts are fixed here while the dialog is built, so no setters are needed
            // afterwards.
            tvTitle.setText(R.string.rating_app_title);
            tvContent.setText(R.string.rating_app_content);
            tvRate.setText(R.string.write_rating);
            tvLater.setText(R.string.close);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (dialog.getWindow() != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            tvLater.setOnClickListener(v -> dismiss());
            tvRate.setOnClickListener(v -> {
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
        // Reached only when building the custom dialog threw; the fragment's default dialog is
        // returned instead.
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
                // Example: a 720 px wide visible frame gives a 576 px wide dialog. The height
                // wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cùng dạng với CancelBookingDialog.OnClickListenerDialog (onClickPostive)
     */
    public interface OnClickListenerDialog extends CancelBookingDialog.OnClickListenerDialog {
    }
}
