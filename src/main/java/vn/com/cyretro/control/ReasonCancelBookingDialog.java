/*
 * Shows a dialog where the user picks a booking-cancellation reason from a radio group, with a
 * text field that appears only for the "other" choice. The listener comes from newInstance, or
 * from the parent fragment or host context when it is still null at attach time. onCreateDialog
 * inflates the layout and wires the radio group, which shows or hides the field and the soft
 * keyboard. onStart widens the window, and a confirm click runs through onClick into
 * onRejectBooking. That method turns the checked radio id into a TypeCancel value, checks it,
 * reports it through onCancelBooking and dismisses.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * dialog cancel booking
 */

public class ReasonCancelBookingDialog extends DialogFragment implements View.OnClickListener {
    private EditText edtCause;
    private RadioGroup rgReason;
    private Button btnCancelBook;
    private TextView tvTite;
    private OnClickListenerDialog onClickListener;
    private Context mActiviy;
    private ScrollView scrollView;

    /**
     * The listener is held only in a field, not in the arguments Bundle, so an instance recreated
     * by the system takes it from the parent fragment or host activity when either implements it.
     */
    public static ReasonCancelBookingDialog newInstance(OnClickListenerDialog data) {
        ReasonCancelBookingDialog frm = new ReasonCancelBookingDialog();
        frm.setOnClickListener(data);
        return frm;
    }

    public static ReasonCancelBookingDialog newInstance(Context context, OnClickListenerDialog data) {
        ReasonCancelBookingDialog frm = new ReasonCancelBookingDialog();
        frm.setOnClickListener(data);
        return frm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the listener only when newInstance set none, so a listener passed in code wins
        // over the parent fragment, and the parent fragment wins over the host context.
        if (onClickListener == null) {
            if (getParentFragment() instanceof OnClickListenerDialog) {
                onClickListener = (OnClickListenerDialog) getParentFragment();
            } else if (context instanceof OnClickListenerDialog) {
                onClickListener = (OnClickListenerDialog) context;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If building the custom view fails, the base DialogFragment dialog is returned instead,
        // and it has none of the reason controls.
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_cancel_booking_2, null);
            tvTite = (TextView) view.findViewById(R.id.textView11);
            AlertDialog builder = new AlertDialog.Builder(getActivity()).setView(view).create();
            if (builder.getWindow() != null) {
                // Clears the default window background so only the inflated view's own drawing is
                // visible.
                builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            rgReason = (RadioGroup) view.findViewById(R.id.rgReason);
            edtCause = (EditText) view.findViewById(R.id.edtCause);
            // The field starts hidden, and only checking rdOther reveals it.
            edtCause.setVisibility(View.GONE);
            scrollView = (ScrollView) view.findViewById(com.facebook.R.id.scrollView);
            rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rdOther) {
                        edtCause.setVisibility(View.VISIBLE);
                        edtCause.setHint(getResources().getString(R.string.reason_cancle_booking));
                        edtCause.clearFocus();
                        // The keyboard is opened only if it is not already up. The 200 ms delay
                        // runs the request after the current check-change event finishes.
                        if (!GolfHCPCommon.isShowKeyboard(getContext())) {
                            edtCause.requestFocus();
                            new Handler().postDelayed(() -> {
                                try {
                                    GolfHCPCommon.showSoftKeyboard(getActivity(), edtCause);
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }, 200);
                        }
                    } else {
                        // toggleSoftInput flips the keyboard's state, so it is called only while
                        // the keyboard is shown, which makes it a hide. The delayed
                        // hideSoftKeyboard below hides it a second time.
                        if (GolfHCPCommon.isShowKeyboard(getContext())) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }
                        edtCause.clearFocus();
                        new Handler().postDelayed(() -> {
                            try {
                                GolfHCPCommon.hideSoftKeyboard(getActivity());
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }, 200);
                        // Typed text stays in the hidden field, but onRejectBooking sends it only
                        // when rdOther is checked.
                        edtCause.setVisibility(View.GONE);
                    }
                }
            });

            // Any touch on the dialog's root view hides the keyboard. Returning false lets the
            // touch go on to normal handling.
            view.setOnTouchListener((v, event) -> {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                return false;
            });
            btnCancelBook = (Button) view.findViewById(R.id.btnCancelBook);
            tvTite.setText(R.string.reason_cancle_booking);
            btnCancelBook.setOnClickListener(this);
            view.findViewById(R.id.tvClose).setOnClickListener(this);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return super.onCreateDialog(savedInstanceState);

        }
    }

    /**
     * reject booking
     */
    private void onRejectBooking() {
        try {
            // With no listener, the confirm button does nothing and the dialog stays open.
            if (onClickListener != null) {
                // Starts as OTHER, so any checked id not listed below is also treated as OTHER and
                // needs typed text.
                int typeReason = GolfHCPEnum.TypeCancel.OTHER.getValue();
                int id = rgReason.getCheckedRadioButtonId();
                String textReason = "";
                switch (id) {
                    case R.id.rdOtherTeetime:
                        typeReason = GolfHCPEnum.TypeCancel.CHOOSE_OTHER_TEETIME.getValue();
                        break;
                    case R.id.rdOtherCourse:
                        typeReason = GolfHCPEnum.TypeCancel.CHOOSE_OTHER_COURSE.getValue();
                        break;
                    case R.id.rdBusy:
                        typeReason = GolfHCPEnum.TypeCancel.BUSY.getValue();
                        break;
                    // textReason set here is never sent, because the OTHER branch below passes the
                    // field's text instead.
                    case R.id.rdOther:
                        typeReason = GolfHCPEnum.TypeCancel.OTHER.getValue();
                        textReason = getString(R.string.other);
                        break;
                    default:
                        textReason = getString(R.string.other);
                        break;
                }

                // RadioGroup returns -1 when nothing is checked, which leads to the "please
                // choose" toast.
                if (id != -1) {
                    if (typeReason == GolfHCPEnum.TypeCancel.OTHER.getValue()) {
                        // Empty text keeps the dialog open, shows a toast, then focuses the field
                        // and opens the keyboard. Whitespace-only text passes, because isEmpty
                        // checks only the length.
                        if (TextUtils.isEmpty(edtCause.getText().toString())) {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.reason_desc_1), true);
                            edtCause.requestFocus();
                            showKeyboard();
                        } else {
                            onClickListener.onCancelBooking(typeReason, edtCause.getText().toString());
                            dismiss();
                        }
                    } else {
                        // For the listed reasons the text is empty, so rdBusy gives
                        // onCancelBooking(BUSY value, "").
                        onClickListener.onCancelBooking(typeReason, textReason);
                        dismiss();
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.please_choose_reason), true);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same 200 ms delayed pattern as the radio handler, so the keyboard opens after the
     * focus request has been handled.
     */
    private void showKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    GolfHCPCommon.showSoftKeyboard(getActivity(), edtCause);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }, 200);
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            //set percent size for dialog
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Sets the width to 90% of the activity window's visible frame, so 1080 px becomes
                // 972 px, while the height wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            switch (id) {
                // Confirm runs validation and may keep the dialog open. tvClose dismisses without
                // calling the listener.
                case R.id.btnCancelBook:
                    onRejectBooking();
                    break;
                case R.id.tvClose:
                    dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnClickListener(OnClickListenerDialog onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * whichReason is a TypeCancel value. reason is the typed text for OTHER and empty for the
     * other choices.
     */
    public interface OnClickListenerDialog {
        void onCancelBooking(int whichReason, String reason);
    }
}
