/*
 * Asks the user to confirm a cancellation that will lead to a block, choosing its icon and text
 * from the block status passed to newInstance. The status is stored in the arguments, read back in
 * initView, and kept in a field. That way a continue tap can return it to the listener set with
 * setOnDialogListener. The close text only dismisses, and onStart makes the window non-cancelable.
 */
package vn.com.cyretro.golfhcp.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.enums.BlockStatusIfCancel;
import vn.com.cyretro.golfhcp.R;

public class ConfirmBlockBookingDialog extends BaseDialogFragment {

    private static final String KEY_BLOCK_IF_CANCEL = "KEY_BLOCK_IF_CANCEL";

    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.ivWarning)
    ImageView ivWarning;
    private OnDialogListener onDialogListener;

    /**
     * Kept after initView so onClickContinue can pass the same status back.
     */
    private int blockStatusIfCancel;

    public static ConfirmBlockBookingDialog newInstance(int blockStatusIfCancel) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BLOCK_IF_CANCEL, blockStatusIfCancel);
        ConfirmBlockBookingDialog dialogFragment = new ConfirmBlockBookingDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm_block_booking;
    }

    @Override
    public String getTAG() {
        return ConfirmBlockBookingDialog.class.getSimpleName();
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
        // getInt returns 0 when the key is absent, so a dialog built without newInstance is
        // treated like any status whose value is 0.
        blockStatusIfCancel = getArguments().getInt(KEY_BLOCK_IF_CANCEL);
        // Only the BLOCK_BOOKING_24H value gets the booking warning and plain text. Every other
        // value gets the account warning and a message parsed as HTML.
        if (blockStatusIfCancel == BlockStatusIfCancel.BLOCK_BOOKING_24H.getValue()) {
            ivWarning.setImageResource(R.drawable.ic_block_warning);
            tvMessage.setText(getString(R.string.msg_confirm_block_booking));
        } else {
            ivWarning.setImageResource(R.drawable.ic_block_account_warning);
            tvMessage.setText(Html.fromHtml(getString(R.string.msg_confirm_block_booking_3)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog().getWindow() != null) {
                // The width is 90 percent of getDialogWidth, and the background is cleared. Errors
                // here, such as a null dialog, are only printed.
                getDialog().getWindow().setLayout((int) (getDialogWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setBackgroundDrawable(null);
            }

            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnContinue)
    void onClickContinue() {
        if (onDialogListener != null) {
            // The dialog stays open. The listener gets the dialog and the status so it can act on
            // the cancellation and dismiss.
            onDialogListener.onAccept(this, blockStatusIfCancel);
        }
    }

    @OnClick(R.id.tvClose)
    void onClickClose() {
        dismiss();
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnDialogListener {
        void onAccept(ConfirmBlockBookingDialog dialog, int blockStatusIfCancel);
    }
}
