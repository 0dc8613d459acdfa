/*
 * Shows a fixed blocked-account notice from the dialog_block_account layout that the user cannot
 * dismiss with back or outside taps. ButterKnife.bind in initView wires the contact and close taps
 * through BlockAccountDialog_ViewBinding. The contact tap does nothing until the caller registers
 * a listener with setOnDialogListener.
 */
package vn.com.cyretro.golfhcp.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;

public class BlockAccountDialog extends BaseDialogFragment {
    OnDialogListener onDialogListener;

    @Override
    protected int getLayout() {
        return R.layout.dialog_block_account;
    }

    @Override
    public String getTAG() {
        return BlockAccountDialog.class.getSimpleName();
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog().getWindow() != null) {
                // Width is 90 percent of getDialogWidth, so a value of 1000 gives 900. Clearing
                // the window background leaves only the layout's own drawing.
                getDialog().getWindow().setLayout((int) (getDialogWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setBackgroundDrawable(null);
            }

            // Back presses and outside taps no longer close it, so closing needs the close text or
            // a dismiss call from the caller.
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnContact)
    void onClickContact() {
        if (onDialogListener != null) {
            // The dialog stays open here. The listener receives it so it can dismiss it itself.
            onDialogListener.onClickAccept(this);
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
        void onClickAccept(BlockAccountDialog dialog);
    }
}
