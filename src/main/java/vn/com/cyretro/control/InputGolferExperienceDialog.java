/*
 * Shows a dialog for editing one block of free text, with a live "n/500" character counter, and
 * reports the outcome through IConfirmDialog. One of the newInstance factories sets the title,
 * starting text, listener and button mode directly on the new instance. initView then fills the
 * views and button labels, onViewCreated brings up the soft keyboard after a short delay, and
 * onClick closes the dialog before calling the listener. The text being edited lives in mContent:
 * it starts as the passed message, is overwritten on every edit, and is read back through
 * getContent, typically from a listener callback.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.enums.ConfirmType;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class InputGolferExperienceDialog extends BaseDialogFragment implements View.OnClickListener {
    private IConfirmDialog mListener;
    private Context mContext;
    /**
     * Chooses the preset button labels in initView; null means the custom texts mContentPositive
     * and mContentNegative are shown instead.
     */
    private ConfirmType mConfirmType = null;

    private TextView tvDialogTitle;
    private EditText edtDialogContent;
    private TextView tvDialogContentCount;
    private Button btnDialogCancel;
    private Button btnDialogAccept;
    private String mTitle;
    private String mContentPositive;
    private String mContentNegative;
    /**
     * Holds the starting text and then the latest edited text; it must not be null when initView
     * runs, because its length is read there.
     */
    private String mContent;

    /**
     * Returns the text as last edited. It is still readable after the dialog is dismissed, so a
     * listener can call it from onClickAccept.
     */
    public String getContent() {
        return mContent;
    }

    /**
     * Uses the Accept/Cancel preset labels.
     */
    public static InputGolferExperienceDialog newInstance(Context ctx, String title, String mess, IConfirmDialog listener) {
        InputGolferExperienceDialog dialog = new InputGolferExperienceDialog();
        dialog.mContext = ctx;
        dialog.mListener = listener;
        dialog.mTitle = title;
        dialog.mContent = mess;
        dialog.mConfirmType = ConfirmType.ACCEPT_CANCEL;
        return dialog;
    }

    public static InputGolferExperienceDialog newInstance(Context ctx, String title, String mess,
                                                          ConfirmType confirmType, IConfirmDialog listener) {
        InputGolferExperienceDialog dialog = new InputGolferExperienceDialog();
        dialog.mContext = ctx;
        dialog.mListener = listener;
        dialog.mConfirmType = confirmType;
        dialog.mTitle = title;
        dialog.mContent = mess;
        return dialog;
    }

    /**
     * Leaves mConfirmType null, so initView puts mContentPositive and mContentNegative on the
     * accept and cancel buttons as given.
     */
    public static InputGolferExperienceDialog newInstance(Context ctx, String title, String mess, String mContentPositive, String mContentNegative, IConfirmDialog listener) {
        InputGolferExperienceDialog dialog = new InputGolferExperienceDialog();
        dialog.mContext = ctx;
        dialog.mListener = listener;
        dialog.mContentPositive = mContentPositive;
        dialog.mContentNegative = mContentNegative;
        dialog.mTitle = title;
        dialog.mContent = mess;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window to 97% of the screen width, with the height fitted to the content;
            // for a 1080-pixel-wide screen, 1080 * 0.97 = 1047.6, which the int cast truncates to
            // 1047.
            getDialog().getWindow().setLayout((int) (GolfHCPCommon.getScreenWidth(getActivity()) * 0.97),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // With this set, back presses and outside touches do not close the dialog, so only the
            // two buttons end it.
            setCancelable(false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void initView(View view) {
        try {
            tvDialogTitle = ((TextView) view.findViewById(R.id.tvDialogTitle));
            edtDialogContent = ((EditText) view.findViewById(R.id.edtDialogContent));
            tvDialogContentCount = ((TextView) view.findViewById(R.id.tvDialogContentCount));
            btnDialogCancel = ((Button) view.findViewById(R.id.btnDialogCancel));
            btnDialogAccept = ((Button) view.findViewById(R.id.btnDialogAccept));

            tvDialogTitle.setText(mTitle);
            // Shows the current length against 500, e.g. "12/500" for a 12-character starting
            // text. A null mContent throws here; the exception goes to handleException and the
            // rest of the setup, including the button listeners, is skipped.
            tvDialogContentCount.setText(String.format("%s/500", String.valueOf(mContent.length())));
            edtDialogContent.setHint(getString(R.string.dialog_exp_hint));
            edtDialogContent.setText(mContent);
            // Puts the cursor after the last character; this must follow setText, since the index
            // has to lie within the new text.
            edtDialogContent.setSelection(mContent.length());
            // Attached after setText, so loading the starting text does not fire the watcher; the
            // counter for that text was already set by hand above.
            edtDialogContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Updates the counter and the stored text together on every change, so
                        // getContent always matches the field.
                        tvDialogContentCount.setText(String.format("%s/500", String.valueOf(editable.length())));
                        mContent = editable.toString();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // Null only comes from the factory that takes custom button texts.
            if (mConfirmType == null) {
                btnDialogCancel.setText(mContentNegative);
                btnDialogAccept.setText(mContentPositive);
            } else {
                switch (mConfirmType) {
                    case ACCEPT_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setText(mContext.getString(R.string.accept_title));
                        break;
                    case YES_NO:
                        // The cancel label for YES_NO comes from the picker library's string
                        // resources, not the app's.
                        btnDialogCancel.setText(mContext.getString(com.lany.picker.R.string.cancel));
                        btnDialogAccept.setText(mContext.getString(R.string.ok));
                        break;
                    case ONLY_ACCEPT:
                        // Single-button modes hide the other button with GONE, so it also takes no
                        // space; the hidden button still gets its click listener below but cannot
                        // be tapped.
                        btnDialogCancel.setVisibility(View.GONE);
                        btnDialogAccept.setText(mContext.getString(R.string.accept_title));
                        break;
                    case ONLY_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setVisibility(View.GONE);
                        break;
                    case RETRY_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setText(mContext.getString(R.string.try_again));
                        break;
                    case SAVE_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.dialog_cancel_exp));
                        btnDialogAccept.setText(mContext.getString(R.string.dialog_save_exp));
                        break;
                    case UPDATE_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.dialog_cancel_exp));
                        btnDialogAccept.setText(mContext.getString(R.string.dialog_update_exp));
                        break;
                    // Gives any other enum constant the Accept/Cancel labels.
                    default:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setText(mContext.getString(R.string.accept_title));
                        break;
                }
            }

            btnDialogCancel.setOnClickListener(this);
            btnDialogAccept.setOnClickListener(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The Handler is created on the calling thread, so the keyboard request runs there 200
            // ms after view creation instead of immediately.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    try {
                        GolfHCPCommon.showSoftKeyboard(getActivity(), edtDialogContent);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            };
            handler.postDelayed(r, 200);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Both buttons dismiss first and then notify the listener with this dialog; with a
            // null listener the dialog simply closes. The outer try only guards the switch itself.
            switch (view.getId()) {
                case R.id.btnDialogCancel:
                    try {
                        dismiss();
                        if (mListener != null) {
                            mListener.onClickCancel(this);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case R.id.btnDialogAccept:
                    try {
                        dismiss();
                        if (mListener != null) {
                            mListener.onClickAccept(this);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Callbacks for the two buttons; each receives the dialog, so the receiver can read
     * getContent.
     */
    public interface IConfirmDialog {
        void onClickCancel(InputGolferExperienceDialog dialog);

        void onClickAccept(InputGolferExperienceDialog dialog);
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_input_golfer_exp;
    }

    @Override
    public String getTAG() {
        // Fixed tag string that identifies this dialog.
        return "InputGolferExperienceDialog";
    }

}
