/*
 * A TextView measured with its height spec for both dimensions, so its width follows the height it
 * is given rather than the other way round.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView {
    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A parent offering exactly 48 pixels of height makes the view 48 by 48, whatever width it
        // offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
