/*
 * An ImageView that comes out square, with its height following the width its parent offers; for
 * example, an exact width of 120 pixels yields 120 by 120.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageview extends ImageView {
    public SquareImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height spec is derived from the width spec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
