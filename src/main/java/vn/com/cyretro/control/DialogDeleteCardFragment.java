/*
 * A simple alert dialog with an optional title, message, positive button and negative button,
 * whose texts come from the constructor and whose clicks go to OnClickListener. The four texts are
 * written to the saved state and read back in onCreate, so a dialog re-created by the framework
 * through the no-argument constructor keeps them; the listener is not saved. onCreateDialog adds
 * only the parts whose text is non-null, and onResume pads both buttons horizontally.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.MISACommon;

public class DialogDeleteCardFragment extends DialogFragment {
    private String message;
    private String title;
    private EditText inputText;
    OnClickListener onClickListener;

    private String postive;
    private String negative;

    public DialogDeleteCardFragment(Object properties, String positiveButtonText) {
    }

    public DialogDeleteCardFragment() {
    }

    public DialogDeleteCardFragment(String title, String message,String postive, String negative,OnClickListener onClickListener) {
        this.message = message;
        this.title=title;
        this.onClickListener = onClickListener;
        this.postive = postive;
        this.negative = negative;
    }

    /**
     * Leaves postive null, so onCreateDialog adds only the negative button.
     */
    public DialogDeleteCardFragment(String title, String message,String negative,OnClickListener onClickListener) {
        this.message = message;
        this.title=title;
        this.onClickListener = onClickListener;
        this.negative = negative;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, so the constructor values are kept. On
        // re-creation, the keys here, including the spelling "postive", must match those in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            postive = savedInstanceState.getString("postive");
            negative = savedInstanceState.getString("negative");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("postive", postive);
        outState.putString("negative", negative);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try{
            Context mContext = getContext();
            // Uses the AlertDialogTheme style. Any exception is passed to handleException and the
            // method returns null.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,R.style.AlertDialogTheme);
            if (title != null) alertDialog.setTitle(title);
            if (message != null) alertDialog.setMessage(message);
            if (postive != null) {
                // The listener is called only when set; it is not kept across re-creation.
                alertDialog.setPositiveButton(postive, (dialog, which) -> {
                    if (onClickListener != null) onClickListener.onClickPostive();
                });
            }
            if (negative != null) {
                alertDialog.setNegativeButton(negative, (dialog, which) -> {
                    if (onClickListener != null) onClickListener.onClickNegative();
                });
            }
            if (inputText != null) alertDialog.setView(inputText);
            return alertDialog.create();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
        return null;
    }

    /**
     * True only while a dialog exists and is on screen; false before creation and after dismissal.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Both buttons get the margin_normal_small offset on the left and right and no
            // vertical padding. This runs in onResume because the button views exist only once the
            // dialog is shown.
            buttonNegative.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0,getResources().getDimensionPixelOffset(R.dimen.margin_normal_small),0);
            buttonPositive.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0,getResources().getDimensionPixelOffset(R.dimen.margin_normal_small),0);
        }
    }


    /**
     * Because it extends DialogInterface, implementers must also provide cancel and dismiss.
     */
    public interface OnClickListener extends DialogInterface {
        void onClickPostive();
        void onClickNegative();
    }
}
