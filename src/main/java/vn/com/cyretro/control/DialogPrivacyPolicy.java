/*
 * Shows a consent dialog that closes only through its accept button, because back presses and
 * outside touches are disabled. Two hide flags travel in the arguments bundle and choose which of
 * the privacy and use-agreement links are visible. The listener given to newInstance is held only
 * in a field, so onAttach dismisses a re-created instance that has lost it. Tapping a link
 * forwards to the listener without closing; accept calls the listener and then dismisses. onStart
 * sets the width to 90% of the visible display frame.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Dialog yêu cầu đồng ý chính sách quyền riêng tư / điều khoản sử dụng.
 * Phần nào không có (hidePrivacy / hideUseAgreement) thì ẩn liên kết tương ứng.
 */
public class DialogPrivacyPolicy extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read in onCreateDialog.
     */
    private static final String HIDE_PRIVACY = "HIDE_PRIVACY";
    private static final String HIDE_USE_AGREEMENT = "HIDE_USE_AGREEMENT";

    /**
     * Set only by newInstance and not kept across re-creation.
     */
    private OnClickListener onClickListener;

    /**
     * @param hidePrivacy      true nếu không có chính sách quyền riêng tư
     * @param hideUseAgreement true nếu không có điều khoản sử dụng
     */
    public static DialogPrivacyPolicy newInstance(boolean hidePrivacy, boolean hideUseAgreement, OnClickListener onClickListener) {
        DialogPrivacyPolicy fragment = new DialogPrivacyPolicy();
        Bundle bundle = new Bundle();
        bundle.putBoolean(HIDE_PRIVACY, hidePrivacy);
        bundle.putBoolean(HIDE_USE_AGREEMENT, hideUseAgreement);
        fragment.setArguments(bundle);
        // Assigned to the field rather than the bundle, so it does not survive re-creation;
        // onAttach depends on that to detect a restored copy.
        fragment.onClickListener = onClickListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Tạo lại (xoay màn hình...) thì mất listener: đóng hộp thoại này, màn hình hiện lại hộp thoại mới có listener
        if (onClickListener == null) {
            // The allowing-state-loss variant still dismisses when the activity state has already
            // been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_privacy_policy, null);
            AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (alert.getWindow() != null) {
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView tvPrivacy = view.findViewById(R.id.tvPrivacy);
            TextView tvUseAgreement = view.findViewById(R.id.tvUseAgreement);
            Button btnAccept = view.findViewById(R.id.btnAccept);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing key reads as false, so a flag that was never set leaves its link
                // visible.
                tvPrivacy.setVisibility(bundle.getBoolean(HIDE_PRIVACY) ? View.GONE : View.VISIBLE);
                tvUseAgreement.setVisibility(bundle.getBoolean(HIDE_USE_AGREEMENT) ? View.GONE : View.VISIBLE);
            }
            // Link taps keep the dialog open so the user can return and accept.
            tvPrivacy.setOnClickListener(v -> {
                try {
                    if (onClickListener != null) {
                        onClickListener.onClickPrivacy();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            tvUseAgreement.setOnClickListener(v -> {
                try {
                    if (onClickListener != null) {
                        onClickListener.onClickUseAgreement();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // The listener runs before dismiss; if it throws, the catch skips dismiss and the
            // dialog stays open.
            btnAccept.setOnClickListener(v -> {
                try {
                    if (onClickListener != null) {
                        onClickListener.onClickAccept();
                    }
                    dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Chỉ đóng được khi bấm đồng ý
            setCancelable(false);
            // setCancelable(false) above blocks the back button; this line also blocks closing by
            // a touch outside the dialog.
            alert.setCanceledOnTouchOutside(false);
            return alert;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Fallback when building the custom dialog threw.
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
                // 90% of the visible width: 1080 px gives 972 px.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public interface OnClickListener {
        void onClickAccept();

        void onClickPrivacy();

        void onClickUseAgreement();
    }
}
