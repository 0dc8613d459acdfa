/*
 * Tells the user that booking is blocked and shows when the block ends. That time is worked out
 * from an "hours:minutes" duration passed to newInstance. The duration travels in the fragment
 * arguments, so it is still there when the fragment is recreated. initView reads it, adds it to
 * the current time and fills the message, and onStart then makes the window non-cancelable.
 * Contact taps go to the listener set with setOnDialogListener, and close taps dismiss.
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

import java.util.Calendar;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class BlockBookingDialog extends BaseDialogFragment {

    private static final String KEY_TIME_TO_BLOCK = "KEY_TIME_TO_BLOCK";
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    OnDialogListener onDialogListener;


    public static BlockBookingDialog newInstance(String timeToBlock) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TIME_TO_BLOCK, timeToBlock);
        BlockBookingDialog dialogFragment = new BlockBookingDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        // Reuses the blocked-account layout, filling its image and message for the booking case.
        return R.layout.dialog_block_account;
    }

    @Override
    public String getTAG() {
        return BlockBookingDialog.class.getSimpleName();
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);
        // Any failure, such as absent arguments, is only printed and leaves the image and message
        // unfilled.
        try {
            String timeToBlock = getArguments().getString(KEY_TIME_TO_BLOCK);
            Calendar time = Calendar.getInstance();
            // The block lasts "hours:minutes" from now
            if (timeToBlock != null) {
                // Only the first two parts are used. "2:30" adds two hours and thirty minutes,
                // "1:30:00" ignores the last part, and "90" with no colon leaves the end time as
                // now. Calendar.add carries over, so 2:30 added at 22:45 ends at 01:15 the next
                // day.
                String[] timeToBlocks = timeToBlock.split(":");
                if (timeToBlocks.length > 1) {
                    time.add(Calendar.HOUR_OF_DAY, GolfHCPCommon.convertStringToInt(timeToBlocks[0]));
                    time.add(Calendar.MINUTE, GolfHCPCommon.convertStringToInt(timeToBlocks[1]));
                }
            }

            ivImage.setImageResource(R.drawable.ic_block_booking);
            // The end time is formatted as hours:minutes then day/month/year, put into the
            // msg_block_booking text and parsed as HTML.
            tvMessage.setText(Html.fromHtml(String.format(getString(R.string.msg_block_booking), GolfHCPCommon.convertDateToString(time.getTime(), "HH:mm dd/MM/yyyy"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout((int) (getDialogWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setBackgroundDrawable(null);
            }

            // Same 90 percent width and non-cancelable setup as the other block dialogs. If
            // getDialog returns null, the exception is only logged.
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnContact)
    void onClickContact() {
        if (onDialogListener != null) {
            // The dialog stays open. The listener receives it so it can dismiss it.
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
        void onClickAccept(BlockBookingDialog dialog);
    }
}
