/*
 * Asks the user to confirm cancelling a booking and states the cancellation fee that applies under
 * the booking's policy. newInstance takes the confirm listener and the booking detail, keeping the
 * detail both in a field and in the arguments. onCreateDialog picks the message from the policy
 * code with help from getPolicy, builds a transparent AlertDialog around a custom layout and wires
 * its three controls. onStart then sets the window to 90 percent of the visible display width. A
 * failure while building falls back to the superclass's default dialog.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.util.GolfHCPCommon;

public class CancelBookingDialog extends DialogFragment {
    private OnClickListenerDialog onClickListener;

    /**
     * Booking whose fee code and free-cancel time decide the message; also held in the arguments
     * under "bkCourseDetail".
     */
    private BookingCourseDetail bkCourseDetail;

    /**
     * Ham khoi tao dialog
     *
     * @param onclickListener
     * @param bkCourseDetail
     * @return dialog huy booking
     */
    public static CancelBookingDialog newInstance(OnClickListenerDialog onclickListener,
                                                  BookingCourseDetail bkCourseDetail) {
        // The booking detail is also kept in the arguments, so a recreated dialog shows it again;
        // the listener is a plain field and is not restored.
        CancelBookingDialog cancelBookingDialog = new CancelBookingDialog();
        cancelBookingDialog.setOnClickListener(onclickListener);
        cancelBookingDialog.bkCourseDetail = bkCourseDetail;
        Bundle args = new Bundle();
        args.putSerializable("bkCourseDetail", bkCourseDetail);
        cancelBookingDialog.setArguments(args);
        return cancelBookingDialog;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // The field is empty when the framework recreated the fragment through its no-argument
            // constructor, so the detail is read back from the arguments.
            if (bkCourseDetail == null && getArguments() != null) {
                bkCourseDetail = (BookingCourseDetail) getArguments().getSerializable("bkCourseDetail");
            }
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_cancel_booking, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tvNoti);
            // Policy code "3", compared ignoring case, means no fee applies, so only the
            // free-cancel time is formatted into the message.
            if (bkCourseDetail != null && bkCourseDetail.getPolicyCancelFee().equalsIgnoreCase("3")) {
                String policy = String.format(getResources().getString(R.string.policy_no_fee),
                        bkCourseDetail.getPolicyTimeForFreeCancel());
                tvContent.setText(policy);
            } else {
                // Other codes are parsed as an int, so text that is not a number throws and ends
                // in the catch below; getPolicy gives a fee text for 0, 1 and 2, and for any other
                // number null, which selects the plain free-cancel message.
                String policy = getPolicy(Integer.parseInt(bkCourseDetail.getPolicyCancelFee()));
                if (!GolfHCPCommon.isNullOrEmpty(policy)) {
                    // Code 2 uses the green-fee wording and codes 0 and 1 the general one; e.g.
                    // code 1 formats the free-cancel time and "50%" into R.string.notifi, and
                    // fromHtml renders the markup in the result.
                    if (Integer.parseInt(bkCourseDetail.getPolicyCancelFee()) == 2) {
                        tvContent.setText(GolfHCPCommon.fromHtml(String.format(getContext().getString(R.string.notifi_green_fee),
                                bkCourseDetail.getPolicyTimeForFreeCancel(), policy)));
                    } else {
                        tvContent.setText(GolfHCPCommon.fromHtml(String.format(getContext().getString(R.string.notifi),
                                bkCourseDetail.getPolicyTimeForFreeCancel(), policy)));
                    }
                } else {
                    tvContent.setText(getString(R.string.content_dialog_cancel_booking_free));
                }
            }

            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the inflated layout's own background
                // visible, without the default dialog frame behind it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Defines the positive action for the alert dialog
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null after the dialog is recreated.
                    if (onClickListener != null) {
                        onClickListener.onClickPostive();
                    }
                }
            });
            view.findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelBookingDialog.this.dismiss();
                }
            });
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CancelBookingDialog.this.dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // safety check
            Dialog dialog = getDialog();
            if (dialog != null) {
                // getWindowVisibleDisplayFrame fills rect with the part of the activity window not
                // covered by system decorations; the dialog takes 90 percent of that width, e.g.
                // 1080 gives 972 pixels.
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                dialog.getWindow()
                        .setLayout((int) (rect.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback run when the user confirms the cancellation.
     */
    public interface OnClickListenerDialog {
        public void onClickPostive();


    }

    public void setOnClickListener(OnClickListenerDialog onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Maps a fee policy code to the fee text placed in the message: 0 gives "100%", 1 gives "50%",
     * 2 gives "100% green fee", and any other code gives null, which onCreateDialog treats as a
     * cancellation without a fee.
     */
    public String getPolicy(int feeType) {
        switch (feeType) {
            case 0:
                return "100%";
            case 1:
                return "50%";
            case 2:
                return "100% green fee";
            default:
                return null;
        }
    }
}
