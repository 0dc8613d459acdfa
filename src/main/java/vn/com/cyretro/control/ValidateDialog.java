/*
 * Shows a confirmation dialog built from a custom layout with a message, two text buttons and a
 * close icon. Callers create it through one of the newInstance factories, which fill the text
 * fields and the click callback before the fragment is shown. onCreateDialog then builds the view
 * from those fields, or from the saved Bundle after recreation, and onSaveInstanceState writes the
 * four text values back under the same keys onCreateDialog reads. onStart runs after the dialog
 * exists, sizing its window and coloring the two buttons that onCreateDialog stored in fields.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ValidateDialog extends DialogFragment {

    /**
     * Fired only by the tvCancel button, just before the dialog dismisses itself.
     */
    private OnClickListenerDialog onClickListener;
    private String textPositive, textNegative, content;
    /**
     * When set, this styled text is shown instead of content.
     */
    private Spanned spanned;
    private TextView btnNegative, btnPositive;
    /**
     * Read in onStart to decide which button is red; it defaults to false and is not saved, so a
     * recreated dialog uses the default colors.
     */
    private boolean isChangeColor;

    /**
     * Returns an unshown dialog with every text and the callback set; nothing is built until the
     * fragment creates its dialog.
     */
    public static ValidateDialog newInstance(OnClickListenerDialog onClickListener, String content, String textPositive, String textNegative) {
        ValidateDialog validateDialog = new ValidateDialog();
        validateDialog.setOnClickListener(onClickListener);
        validateDialog.setContent(content);
        validateDialog.setTextPositive(textPositive);
        validateDialog.setTextNegative(textNegative);
        return validateDialog;
    }

    /**
     * Same as the four-argument factory, but textNegative stays null, so the tvYes label is given
     * null text.
     */
    public static ValidateDialog newInstance(OnClickListenerDialog onClickListener, String content, String textPositive) {
        ValidateDialog validateDialog = new ValidateDialog();
        validateDialog.setOnClickListener(onClickListener);
        validateDialog.setContent(content);
        validateDialog.setTextPositive(textPositive);
        return validateDialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try {
            // After recreation the values set by the factory are gone, so they are restored from
            // the keys written in onSaveInstanceState.
            if (savedInstanceState != null) {
                content = savedInstanceState.getString("content");
                textPositive = savedInstanceState.getString("textPositive");
                textNegative = savedInstanceState.getString("textNegative");
                CharSequence savedSpanned = savedInstanceState.getCharSequence("spanned");
                // getCharSequence may return plain text, so only a value that is still a Spanned
                // replaces the spanned field.
                if (savedSpanned instanceof Spanned)
                    spanned = (Spanned) savedSpanned;
            }
            // Inflated with a null parent because AlertDialog.setView attaches it to the dialog
            // later.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cancel_booking, null);
            TextView tvNoti = view.findViewById(R.id.tvNoti);
            btnPositive = view.findViewById(R.id.tvYes);
            btnNegative = view.findViewById(R.id.tvCancel);
            // Styled text takes priority, and content is shown only when no Spanned was set.
            if (spanned != null)
                tvNoti.setText(spanned);
            else
                tvNoti.setText(content);
            // The labels cross over: tvYes shows textNegative, while tvCancel shows textPositive
            // and is the button that fires onClickPostive.
            btnPositive.setText(textNegative);
            btnNegative.setText(textPositive);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setView(view);
            AlertDialog dialog = builder.create();
            // A transparent window background leaves only the inflated layout drawn; getWindow is
            // checked because it can be null.
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onClickListener is not kept across recreation, so it may be null here.
                    if (onClickListener != null)
                        onClickListener.onClickPostive();
                    dismiss();
                }
            });

            // tvYes only closes the dialog and never notifies the listener.
            view.findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });

            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any exception from dismiss is passed to handleException instead of escaping
                    // the click handler.
                    try {
                        dismiss();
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

    /**
     * Must be set before the dialog starts, because onStart reads it each time the fragment
     * starts.
     */
    public void setChangeColor(boolean changeColor) {
        isChangeColor = changeColor;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("textPositive", textPositive);
        outState.putString("textNegative", textNegative);
        // spanned may be null here; onCreateDialog then falls back to content.
        outState.putCharSequence("spanned", spanned);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Width is 90% of the activity's visible frame, truncated to int: a 1080 px frame
                // gives 972 px, and the height wraps the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // true makes tvCancel black and tvYes red; false gives the reverse.
            if (isChangeColor) {
                btnNegative.setTextColor(ActivityCompat.getColor(getActivity(), R.color.black));
                btnPositive.setTextColor(ActivityCompat.getColor(getActivity(), R.color.button_red));
            } else {
                btnNegative.setTextColor(ActivityCompat.getColor(getActivity(), R.color.button_red));
                btnPositive.setTextColor(ActivityCompat.getColor(getActivity(), R.color.black));
            }
        } catch (Exception e) {
            // Errors here, such as null buttons after the fallback dialog, are only printed, so
            // the fragment keeps starting.
            e.printStackTrace();
        }
    }

    public void setTextPositive(String textPositive) {
        this.textPositive = textPositive;
    }

    public void setTextNegative(String textNegative) {
        this.textNegative = textNegative;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes priority over content in onCreateDialog, so it must be called before the dialog is
     * created.
     */
    public void setTextHtml(Spanned spanned) {
        this.spanned = spanned;
    }

    public void setOnClickListener(OnClickListenerDialog onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Single callback, fired by the tvCancel button before the dialog dismisses itself.
     */
    public interface OnClickListenerDialog {
        void onClickPostive();
    }
}
