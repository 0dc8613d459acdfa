/*
 * KeyboardView subclass that forwards each constructor to the framework class and draws exactly as
 * the framework does.
 */
package vn.com.cyretro.util;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class CustomKeyBoardView extends KeyboardView {
    public CustomKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only calls super.onDraw, so drawing is unchanged.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
