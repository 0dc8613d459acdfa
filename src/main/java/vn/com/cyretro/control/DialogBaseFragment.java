/*
 * An abstract base for alert dialogs whose body layout comes from the subclass through getFormID
 * and dialogGettingStarted. Callers first use a configDialog overload to set the message, the
 * listener and, optionally, the buttons. onCreateDialog then adds the chosen buttons, and onResume
 * colours them, sets their font and routes their clicks to OnActionDialogListener. If no listener
 * was configured, getActionDialogListener supplies one; if no buttons were passed, the subclass's
 * getPositiveButton, getNegativeButton and getNeutralButton decide which buttons appear.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Dialog cơ sở: layout do lớp con cung cấp, các nút positive, negative, Neutral có thể config
 */
public abstract class DialogBaseFragment extends DialogFragment {

    /**
     * Stored for subclasses; nothing in this class displays it.
     */
    protected String message;
    protected OnActionDialogListener onActionDialogListener;
    protected ButtonDialogConfig positiveButton;
    protected ButtonDialogConfig negativeButton;
    protected ButtonDialogConfig neutralButton;

    /**
     * Cho phép ghi đè không hiển thị các nút positive, negative, Neutral default khi tạo Dialog
     */
    protected boolean hideDefaultButton;

    /**
     * Set only by the varargs configDialog when it receives a non-null array and never cleared, so
     * later dialogs from the same instance keep the passed buttons.
     */
    private boolean isConfigButtonWhenCall = false;

    public DialogBaseFragment() {
    }

    /**
     * Config các nút bấm ngay lúc gọi
     *
     * @param configs : Các nút sẽ config gồm: Positive, negative, Neutral
     */
    public void configDialog(String messageBody, OnActionDialogListener onActionDialogListener, ButtonDialogConfig... configs) {
        // Buttons are taken by position: first positive, second negative, third neutral. Calling
        // with no configs passes an empty array, not null, so the flag is still set and the
        // defaults are skipped. With nothing assigned, the fields stay as they were (null on a
        // fresh instance) and the dialog has no buttons. Only an explicit null array keeps the
        // defaults.
        this.onActionDialogListener = onActionDialogListener;
        this.message = messageBody;
        if (configs != null) {
            isConfigButtonWhenCall = true;
            if (configs.length > 0)
                this.positiveButton = configs[0];
            if (configs.length > 1)
                this.negativeButton = configs[1];
            if (configs.length > 2)
                this.neutralButton = configs[2];
        }
    }


    /**
     * Config dialog.
     *
     * @param message           : nội dung của Form
     * @param onActionListeners : OnActionDialogListener
     */
    public void configDialog(String message, OnActionDialogListener onActionListeners) {
        // Leaves the buttons alone, so onCreateDialog falls back to the subclass defaults unless
        // the varargs overload ran earlier.
        this.onActionDialogListener = onActionListeners;
        this.message = message;
    }

    public void configDialog(String message) {
        this.message = message;
    }




    /**
     * The defaults are a positive and a negative button and no neutral one; subclasses override
     * these methods to change which buttons appear.
     */
    protected ButtonDialogConfig getNeutralButton() {
        return null;
    }

    protected ButtonDialogConfig getPositiveButton() {
        return ButtonDialogConfig.createPositiveDefault();
    }

    protected ButtonDialogConfig getNegativeButton() {
        return ButtonDialogConfig.createNegativeDefault();
    }

    public abstract int getFormID();

    /**
     * đăng kí sự kiện khi hoat động của người dùng dialog
     */
    public abstract void dialogGettingStarted(View view);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Passing false to applyStyle adds the date-time style to the activity theme without
        // overriding attributes the theme already sets.
        getActivity().getTheme().applyStyle(R.style.Theme_SwitchDateTime, false);
        // When the activity has no dialogConfirm view, the parent is null and the subclass layout
        // is inflated unattached.
        View view = layoutInflater.inflate(getFormID(), (ViewGroup) getActivity().findViewById(R.id.dialogConfirm));
        // add view to builder
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setView(view);
        if (onActionDialogListener == null)
            onActionDialogListener = getActionDialogListener();
        // Buttons passed through configDialog win over the subclass's defaults.
        if (!isConfigButtonWhenCall) {
            positiveButton = getPositiveButton();
            negativeButton = getNegativeButton();
            neutralButton = getNeutralButton();
        }
        // Only the configured buttons are added; onResume colours them and wires their clicks.
        if (positiveButton != null)
            alertDialog.setPositiveButton(R.string.ok, null);
        if (negativeButton != null)
            alertDialog.setNegativeButton(R.string.cancel, null);
        if (neutralButton != null)
            alertDialog.setNeutralButton(R.string.close, null);
        // Runs before create so the subclass can bind its own views on the inflated layout. The
        // message is never put on the builder, so showing it is up to the subclass.
        dialogGettingStarted(view);

        AlertDialog dialog = alertDialog.create();
        // Hiding waits for onShow because the button views exist only once the dialog is shown.
        if (hideDefaultButton) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the dialog is shown, so getButton returns real views. Replacing a button's
        // click listener this way stops the automatic dismiss, so OnActionDialogListener
        // implementations must dismiss the dialog themselves.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button buttonNeutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

            if (positiveButton != null && buttonPositive != null) {
                // res_Color is a colour resource id taken from the button's config.
                buttonPositive.setTextColor(getResources().getColor(positiveButton.res_Color));
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (onActionDialogListener != null) {
                                onActionDialogListener.onPositveButtonListener(DialogBaseFragment.this);
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }

            if (negativeButton != null && buttonNegative != null) {
                buttonNegative.setTextColor(getResources().getColor(negativeButton.res_Color));
                buttonNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (onActionDialogListener != null)
                                onActionDialogListener.onNegativeButtonListener(DialogBaseFragment.this);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }

            if (neutralButton != null && buttonNeutral != null) {
                buttonNeutral.setTextColor(getResources().getColor(neutralButton.res_Color));
                buttonNeutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (onActionDialogListener != null)
                                onActionDialogListener.onNeutralButtonListener(DialogBaseFragment.this);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }
            // The font is loaded from the app assets on each resume and applied to all three
            // buttons.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Medium.ttf");
            buttonPositive.setTypeface(typeface);
            buttonNegative.setTypeface(typeface);
            buttonNeutral.setTypeface(typeface);
        }
    }

    /**
     * Fallback listener used by onCreateDialog when configDialog set none. It returns null here,
     * so clicks do nothing unless a subclass overrides it.
     */
    public OnActionDialogListener getActionDialogListener() {
        return null;
    }


    /**
     * Each callback receives the fragment itself, so a handler can read its state or dismiss it.
     */
    public interface OnActionDialogListener {
        void onPositveButtonListener(DialogBaseFragment dialog);

        void onNegativeButtonListener(DialogBaseFragment dialog);

        void onNeutralButtonListener(DialogBaseFragment dialog);
    }

}
