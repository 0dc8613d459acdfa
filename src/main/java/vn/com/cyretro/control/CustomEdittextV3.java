/*
 * EditText that applies the Roboto Medium font from the app assets and a hint colour on
 * construction, and can be set to hide the soft keyboard when the IME "done" action fires. Every
 * constructor calls init, and init skips the styling in the layout editor's preview mode.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class CustomEdittextV3 extends AppCompatEditText {

    public CustomEdittextV3(Context context) {
        super(context);
        init();
    }

    public CustomEdittextV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEdittextV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // The asset font and resource lookups are skipped in the layout editor. Any failure
            // while loading them is handed to the shared handler, and the default typeface stays.
            if (!isInEditMode()) {
                Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Roboto_Medium.ttf");
                setHintTextColor(getContext().getResources().getColor(R.color.v2_color_text_hint));
                setTypeface(customFont);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * This replaces any editor action listener already set on the field. The activity is used only
     * to hide the keyboard.
     */
    public void setActionDoneKeyBoard(final Activity activity) {
        this.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the DONE action hides the keyboard. Other actions such as NEXT pass through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        GolfHCPCommon.hideSoftKeyboard(activity);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
                // Returning false lets the framework go on with its default handling of the
                // action.
                return false;
            }
        });
    }
}
