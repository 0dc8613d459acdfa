/*
 * Lays out its children like a LinearLayout but forces its own height to a fixed ratio of the
 * width it is given.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLayoutFrame extends LinearLayout {
    public CustomLayoutFrame(Context context) {
        super(context);
    }

    public CustomLayoutFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLayoutFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    // height is 41/240 of the width
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates: a width of 480 gives 82, and a width of 100 gives 4100 / 240 =
        // 17.
        int height = width * 41 / 240;
        // EXACTLY makes the parent's height spec irrelevant, and children are measured against
        // this height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
