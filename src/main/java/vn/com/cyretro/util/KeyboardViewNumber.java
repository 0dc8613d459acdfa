/*
 * Keyboard view that, on a long press of the delete key, sends CustomKeyboard.KEYCODE_CLEAR to the
 * action listener before the default long-press handling runs.
 */
package vn.com.cyretro.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class KeyboardViewNumber extends KeyboardView {

    Context context;

    public KeyboardViewNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeyboardViewNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        if (popupKey.codes[0] == Keyboard.KEYCODE_DELETE) {
            // long press on delete sends the app's own key code
            getOnKeyboardActionListener().onKey(CustomKeyboard.KEYCODE_CLEAR, null);
        }
        // The default handling still runs after the clear code is sent, and its return value
        // decides whether the press counts as handled.
        return super.onLongPress(popupKey);
    }
}
