/*
 * Explains why a permission is needed before the system asks for it. The caller sets the
 * permission name and the explanation through setters that write both a field and the arguments
 * bundle. onCreateDialog reads both back from the bundle, so a re-created dialog still shows them,
 * while the listener lives only in a field. The continue and skip controls call onClickAccpet and
 * onClickSkip, declared through DialogPermisionAddressFragment.OnClickListener, and leave
 * dismissal to the caller. onStart sizes the window to 80% of the visible width.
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

/**
 * Dialog giải thích lý do cần quyền (máy ảnh, bộ nhớ, vị trí...) trước khi hệ thống hỏi quyền.
 * Cùng cách dùng với DialogPermisionAddressFragment nhưng tên quyền và nội dung do nơi gọi truyền vào.
 */
public class DialogRequirePermisionFragment extends DialogFragment {

    /**
     * Null after re-creation; both buttons then just dismiss.
     */
    private OnClickListener onClickListener;
    private String contentRequire;
    private String permissionName;

    /**
     * Starts with an empty bundle that the setters fill; the setters also create one if it is
     * missing.
     */
    public static DialogRequirePermisionFragment newInstance() {
        Bundle bundle = new Bundle();
        DialogRequirePermisionFragment fragment = new DialogRequirePermisionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Tên quyền và nội dung giữ trong arguments, nên dialog dựng lại (xoay máy) vẫn hiện chúng
            if (getArguments() != null) {
                // A key that was never set reads as null, which replaces any field value.
                permissionName = getArguments().getString("permissionName");
                contentRequire = getArguments().getString("contentRequire");
            }
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View promptView = layoutInflater.inflate(R.layout.dialog_require_permission, null);
            AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(promptView).create();
            if (alert.getWindow() != null) {
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView tvPermissionName = promptView.findViewById(R.id.tvPermissionName);
            TextView tvContentRequire = promptView.findViewById(R.id.tvContentRequire);
            Button btnContinue = promptView.findViewById(R.id.btnContinue);
            TextView tvSkip = promptView.findViewById(R.id.tvSkip);
            // When the value is null or empty, the text from the layout stays.
            if (!GolfHCPCommon.isNullOrEmpty(permissionName)) {
                tvPermissionName.setText(permissionName);
            }
            if (!GolfHCPCommon.isNullOrEmpty(contentRequire)) {
                tvContentRequire.setText(contentRequire);
            }
            // Nơi gọi tự đóng dialog trong listener; dialog dựng lại không còn listener thì tự đóng
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (onClickListener != null) {
                            onClickListener.onClickAccpet();
                        } else {
                            dismiss();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (onClickListener != null) {
                            onClickListener.onClickSkip();
                        } else {
                            dismiss();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            return alert;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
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
                // 80% of the visible width: 1080 px gives 864 px.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Nội dung giải thích vì sao cần quyền
     */
    public void setContentRequire(String contentRequire) {
        this.contentRequire = contentRequire;
        // The text on screen is set only in onCreateDialog, so a value set after the dialog is
        // built changes the field and bundle but not the displayed view.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        // The key must match the one read in onCreateDialog.
        getArguments().putString("contentRequire", contentRequire);
    }

    /**
     * Tên quyền hiển thị ở tiêu đề
     */
    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        // The key must match the one read in onCreateDialog.
        getArguments().putString("permissionName", permissionName);
    }

    /**
     * Cùng dạng với DialogPermisionAddressFragment.OnClickListener (onClickAccpet, onClickSkip)
     */
    public interface OnClickListener extends DialogPermisionAddressFragment.OnClickListener {
    }
}
