/*
 * Shows a notice dialog whose title is read from the arguments bundle filled in newInstance, so it
 * is still there when the fragment is re-created. The close button calls the listener set with
 * setOnClickListener, or dismisses the dialog when none is set. onStart sizes the window to 80% of
 * the activity's visible width once the dialog exists.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Dialog thông báo của giải đấu (danh sách flight, kết quả xếp hạng) khi giải chưa có thông tin đó.
 * Tiêu đề do nơi gọi truyền vào, nút đóng gọi OnClickListener.
 */
public class DialogFlightFragment extends DialogFragment {

    /**
     * Arguments key shared by newInstance and onCreateDialog.
     */
    private static final String TITLE = "TITLE";
    /**
     * Held only in this field, so it is null after re-creation and the close button then falls
     * back to dismiss.
     */
    private OnClickListener onClickListener;

    public static DialogFlightFragment newInstance(String title) {
        DialogFlightFragment fragment = new DialogFlightFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Inflated with no parent because the view is handed to the AlertDialog through
            // setView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_flight, null);
            AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (alert.getWindow() != null) {
                // Clears the window background so only the layout's own background shows.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            if (getArguments() != null) {
                tvTitle.setText(getArguments().getString(TITLE));
            }
            view.findViewById(R.id.btnClose).setOnClickListener(v -> {
                try {
                    // With a listener set, closing is left to the caller; this branch does not
                    // dismiss.
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    } else {
                        dismiss();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            return alert;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // If building the custom dialog threw, the default DialogFragment dialog is returned so a
        // dialog is still produced.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Sized here because the dialog window exists by onStart; a visible frame 1080 px
                // wide gives 864 px, and the height wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
